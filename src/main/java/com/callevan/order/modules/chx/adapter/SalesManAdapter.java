/*
 * Binds salesperson order rows and supports an edit mode for selecting orders in bulk and removing
 * them from the list. The action button's text and target screen depend first on orderListType,
 * which is fixed at construction, and then on each item's order status. The swipe wrapper and
 * checkbox exist only when a swipe-menu listener was given. In edit mode, checked ids collect in
 * selectedId. edit(boolean) later drops those ids from the data and clears the set.
 */
package com.callevan.order.modules.chx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.callevan.order.R;
import com.callevan.order.modules.chx.activity.AttendantInfoActivity;
import com.callevan.order.modules.chx.activity.ClueConfirmActivity;
import com.callevan.order.modules.chx.activity.OrderEditActivty;
import com.callevan.order.modules.chx.activity.OrderExitActivity;
import com.callevan.order.modules.chx.activity.OrderRemarkActivity;
import com.callevan.order.modules.chx.bean.ChxOrderItem;

import java.util.ArrayList;
import java.util.HashSet;

public class SalesManAdapter extends BaseChxAdapter<SalesManAdapter.ViewHolder> {
    /**
     * Whether rows show checkboxes and disable swiping; read on each bind, so changing it needs a
     * notify to take effect.
     */
    private boolean edit;
    /**
     * Ids of the checked orders, shared by the checkbox callbacks, selectAll, edit and
     * getSelectedId.
     */
    private HashSet<Integer> selectedId = new HashSet<>();
    private int orderListType;

    public SalesManAdapter(Context mContext, int orderListType, OnSwipeMenuClickListener onSwipeMenuClickListener) {
        super(mContext, onSwipeMenuClickListener);
        this.orderListType = orderListType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Without a swipe-menu listener the row is inflated plainly; with one, it is wrapped by
        // createSwipeItem so swipe actions are available.
        return new ViewHolder(onSwipeMenuClickListener == null ? inflater.inflate(R.layout._item_sales_man, parent, false) : createSwipeItem(R.layout._item_sales_man, parent));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The base binding runs first, and the list-specific buttons and texts set below are
        // layered on top of it.
        super.onBindViewHolder(holder, position);
        final ChxOrderItem itme = getData(position);
        holder.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderRemarkActivity.show(mContext, itme.getId());
            }
        });
        holder.tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderEditActivty.show(mContext, itme);
            }
        });

        // Only list types -1, 801 and 3002 overwrite the time text with the creation datetime.
        switch (orderListType) {
            case -1:
            case 801:
            case 3002:
                holder.tvTime.setText("创建时间：" + itme.getCreate_datetime());
                break;
        }

        switch (orderListType) {
            case -1:
            case 801:
            case 3002:
                holder.tv2.setVisibility(View.GONE);
                // For these list types, status -3 leads to clue confirmation with the served name
                // and order id. Every other status opens the order editor instead.
                if (itme.getOrder_status() == -3) {
                    holder.tv3.setText("确认线索");
                    holder.tv3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClueConfirmActivity.show(mContext, itme.getServed_name(), itme.getId());
                        }
                    });
                } else {
                    holder.tv3.setText("完善资料");
                    holder.tv3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            OrderEditActivty.show(mContext, itme);
                        }
                    });
                }
                break;
            case 803:
            case 3003:
                holder.tv3.setText("完善护理证");
                holder.tv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AttendantInfoActivity.show(mContext, itme);
                    }
                });
                // These list types label the swipe delete action with a two-line text instead of
                // the base label.
                getSwipeDeleteView(holder.itemView).setText("忽略\n提示");
                break;
            default:
                holder.tv2.setVisibility(View.VISIBLE);
                // For all other list types tv2 is shown again, because recycled rows may have
                // hidden it. tv3's action then depends on status: 23 or 62 opens the attendant
                // info screen, 25 or 64 opens the exit request, and anything else opens the
                // editor.
                switch (itme.getOrder_status()) {
                    case 23:
                    case 62:
                        holder.tv3.setText("完善护理证");
                        holder.tv3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AttendantInfoActivity.show(mContext, itme);
                            }
                        });
                        break;
                    case 25:
                    case 64:
                        holder.tv3.setText("退出申请");
                        holder.tv3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                OrderExitActivity.show(mContext, itme.getId());
                            }
                        });
                        break;
                    default:
                        holder.tv3.setText("完善资料");
                        holder.tv3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                OrderEditActivty.show(mContext, itme);
                            }
                        });
                        break;
                }
                break;
        }
        if (onSwipeMenuClickListener != null) {
            // Swiping is turned off while editing so a row's swipe gesture does not compete with
            // checkbox taps.
            getSwipeView(holder.itemView).setSwipeEnable(!edit);
            holder.cb.setVisibility(edit ? View.VISIBLE : View.GONE);
            // The tag is set before the listener and before setChecked. The callback that
            // setChecked triggers therefore records this row's id and not the id of the row the
            // holder showed before recycling.
            holder.cb.setTag(itme.getId());
            holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (compoundButton.getTag() != null) {
                        if (b)
                            selectedId.add((Integer) compoundButton.getTag());
                        else
                            selectedId.remove((Integer) compoundButton.getTag());
                    }
                }
            });
            // The checked state is restored from selectedId only in edit mode; outside it the
            // checkbox is hidden and its state is not reset.
            if (edit)
                holder.cb.setChecked(selectedId.contains(itme.getId()));
        }
    }

    private TextView getTvTitle(String title) {
        TextView tv = new TextView(mContext);
        tv.setText(title);
        tv.getPaint().setFakeBoldText(true);
        return tv;
    }

    static class ViewHolder extends BaseChxAdapter.ViewHolder {
        CheckBox cb;
        TextView tv1, tv2, tv3;

        public ViewHolder(View itemView) {
            super(itemView);
            cb = itemView.findViewById(R.id.cb);
            tv1 = itemView.findViewById(R.id.tv_1);
            tv2 = itemView.findViewById(R.id.tv_2);
            tv3 = itemView.findViewById(R.id.tv_3);
        }
    }

    /**
     * Leaves edit mode and forgets the selection without removing any items.
     */
    public void cancelEdit() {
        edit = false;
        selectedId.clear();
        notifyDataSetChanged();
    }

    /**
     * A non-empty selection removes the selected items. For example, data ids [1,2,3] with {2}
     * selected are refreshed to [1,3] and the set is emptied. With nothing selected, the rows are
     * only re-bound so the new edit flag shows.
     */
    public void edit(boolean edit) {
        this.edit = edit;
        if (selectedId.size() > 0) {//有选中项
            ArrayList<ChxOrderItem> items = new ArrayList<>();
            for (ChxOrderItem item : getDatas()) {
                if (!selectedId.contains(item.getId()))//未选项
                    items.add(item);
            }
            selectedId.clear();
            refresh(items);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Selecting adds every current item's id, and deselecting empties the set. The re-bind then
     * reflects the result through the checkboxes.
     */
    public void selectAll(boolean select) {
        if (select) {
            for (ChxOrderItem item : getDatas())
                selectedId.add(item.getId());
        } else {
            selectedId.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live set itself, so changes made by the caller change this adapter's selection.
     */
    public HashSet<Integer> getSelectedId() {
        return selectedId;
    }
}
