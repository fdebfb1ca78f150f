/*
 * Shows notification messages in swipe-to-delete rows and offers an edit mode for deleting several
 * at once. Rows come from mNotices, which refresh or loadMore fill. Tapping a row outside edit
 * mode marks it read on the server and opens a screen chosen by the message type, while the swipe
 * delete button removes one message after a confirmation dialog. In edit mode, checkboxes record
 * ids in selectedSet, and calling edit(false) then deletes those ids on the server and shrinks the
 * list once the request succeeds. The edit flag, selectedSet and mNotices are shared by every bind
 * and every public method, so each state change ends with a redraw.
 */
package com.callevan.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.order.R;
import com.callevan.order.activity.SystemNoticeActivity;
import com.callevan.order.base.BaseActivity;
import com.callevan.order.base.BaseSwipeDeleteAdapter;
import com.callevan.order.bean.Notice;
import com.callevan.order.bean.PushMessage;
import com.callevan.order.modules.alarm.activity.TotalAlarmActivity;
import com.callevan.order.modules.chx.activity.OrderEditActivty;
import com.callevan.order.modules.chx.activity.OrderListActivity;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.DialogHelper;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class NoticeAdapter extends BaseSwipeDeleteAdapter {

    /**
     * Backing list for all rows, in display order.
     */
    private ArrayList<Notice> mNotices = new ArrayList<>();

    private int size;

    /**
     * When true, rows show checkboxes, swiping is turned off and taps do not open messages.
     */
    private boolean edit = false;
    private ArrayList<Integer> deleteIds = new ArrayList<>();
    /**
     * 选中的消息通知的id
     */
    private HashSet<Integer> selectedSet = new HashSet<>();

    public static interface OnEditListener {
        void delete(HashSet<Integer> ids);
    }

    private boolean selectAll = false;

    /**
     * Wraps the holder built by the base class and looks up the notice views inside its content
     * area, which is inflated from getContentLayout.
     */
    public static class ViewHolder extends BaseSwipeDeleteAdapter.ViewHolder {

        View llRoot;
        ImageView iv;
        TextView tvTitle, tvDate, tvMessage;
        View redPoint;
        CheckBox cb;

        public ViewHolder(BaseSwipeDeleteAdapter.ViewHolder holder) {
            super(holder.itemView);
            iv = holder.flContent.findViewById(R.id.iv);
            tvTitle = holder.flContent.findViewById(R.id.tv_title);
            tvDate = holder.flContent.findViewById(R.id.tv_date);
            tvMessage = holder.flContent.findViewById(R.id.tv_message);
            redPoint = holder.flContent.findViewById(R.id.red_point);
            cb = holder.flContent.findViewById(R.id.cb);
        }
    }

    public NoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base class builds the swipe layout with its content area and delete button; this
        // holder only adds the view lookups.
        return new ViewHolder(super.onCreateViewHolder(parent, viewType));
    }

    private Gson gson = new Gson();

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final Notice notice = mNotices.get(position);
        Notice.NoticeContent noticeContent = notice.getContent();
        String title = notice.getChildren_type_name();
        // Going through a StringBuilder leaves the title empty rather than null when the type name
        // is missing.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            sb.append(title);
        }
        holder.tvTitle.setText(sb.toString());
        holder.tvMessage.setText(noticeContent.getContent());
        // Round-trips the extras through JSON to turn them into a PushMessage; extras must be
        // present, because a JSON null parses to null and the next line reads from the result.
        final PushMessage pushMessage = gson.fromJson(gson.toJson(noticeContent.getExtras()), PushMessage.class);
        final int messageType = pushMessage.getMessage_type();

        holder.flContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode taps do nothing, so the checkbox is the only way to act on a row.
                if (!edit) {
                    // The red dot is hidden at once, without waiting for the read request to
                    // finish.
                    holder.redPoint.setVisibility(View.GONE);
                    readMessage(notice.getId());
                    // Types 1, 3, 4 and 5 each open their own screen; a row of any other type is
                    // only marked read.
                    switch (messageType) {
                        case 3:    //通知
                            SystemNoticeActivity.show(mContext, notice);
                            break;
                        case 1:
                            OrderListActivity.show(mContext, pushMessage);
                            break;
                        case 5:
                            OrderEditActivty.show(mContext, pushMessage);
                            break;
                        case 4:
                            BaseActivity.show(mContext, TotalAlarmActivity.class);
                            break;
                    }
                }
            }
        });

        Glide.with(mContext).load(notice.getIcon_url())
                .error(R.mipmap.icon_notice_order_normal)
                .into(holder.iv);
        holder.redPoint.setVisibility(notice.isIs_read() ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(notice.getCreate_datetime())) {
            holder.tvDate.setText(notice.getCreate_datetime());
        }
        // The notice is stored on the button's tag, so the dialog callback deletes the row that
        // was bound when the button was clicked.
        holder.delete.setTag(notice);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showNormalDialog(mContext, "是否删除该消息", new DialogHelper.Callback() {
                    @Override
                    public void onRightClick(AlertDialog dialog) {
                        super.onRightClick(dialog);
                        // Deletes one message by sending a one-element list under "ids", the same
                        // key the batch delete uses.
                        ArrayList<Integer> ids = new ArrayList<>();
                        HashMap<String, Object> params = new HashMap<>();
                        ids.add(((Notice)v.getTag()).getId());
                        params.put("ids", ids);
                        RequestManager manager = RequestManager.getInstance();
                        manager.request(manager.mJavaRetrofitService.deleteNotices(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>() {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                // The row is removed only after the server confirms, but the
                                // dialog closes right away whatever the outcome.
                                mNotices.remove(v.getTag());
                                notifyDataSetChanged();
                            }
                        });
                        dialog.dismiss();
                    }
                });

            }
        });
        // Swiping is disabled in edit mode, so the delete button cannot open while checkboxes are
        // shown.
        holder.swipeMenuLayout.setSwipeEnable(!edit);


        holder.cb.setTag(notice);
        // The tag is set before setChecked, so a listener left over from an earlier bind records
        // this notice; because the new state is read from selectedSet, the set does not change.
        holder.cb.setChecked(selectedSet.contains(notice.getId()));
        holder.cb.setVisibility(edit ? View.VISIBLE : View.GONE);
        holder.cb.setTag(notice);
        // Checking or unchecking adds or removes the notice id in selectedSet, which edit(false)
        // later deletes.
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Notice notice = (Notice) buttonView.getTag();
                if (isChecked) {
                    selectedSet.add(notice.getId());
                } else {
                    selectedSet.remove(notice.getId());
                }
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.item_notice_new;
    }


    @Override
    public int getItemCount() {
        return mNotices.size();
    }

    @Override
    public boolean isFullDeleteButton() {
        return true;
    }

    public void loadMore(ArrayList<Notice> orders) {
        // Example: with 20 notices loaded and 10 more arriving, rows 20 to 29 are announced as
        // inserted, so the existing rows are not redrawn.
        int position = mNotices.size();
        mNotices.addAll(orders);
        notifyItemRangeInserted(position, orders.size());
    }

    public void refresh(ArrayList<Notice> notices) {
        this.mNotices.clear();
        mNotices.addAll(notices);
        notifyDataSetChanged();
    }

    /**
     * Tells the server the message was read; the observer overrides nothing, so the result is not
     * acted on.
     */
    private void readMessage(int id) {
        RequestManager manager = RequestManager.getInstance();
        manager.request(manager.mRetrofitServiceServer.readMessage(id), new BaseObserverImpl<Object>() {
        });
    }

    public void selectAll(boolean selectAll) {
        // Only ids of loaded notices are touched; any other selected ids stay as they are.
        for (Notice notice : mNotices) {
            if (selectAll) {
                selectedSet.add(notice.getId());
            } else {
                selectedSet.remove(notice.getId());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Leaves edit mode and drops the selection without deleting anything; does nothing outside
     * edit mode.
     */
    public void cancleEdit() {
        if (edit) {
            edit = false;
            selectedSet.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 删除批量消息
     */
    public void edit(boolean edit) {
        // Entering edit mode starts with an empty selection, so the request below is skipped and
        // only a redraw happens.
        if (edit) {
            selectedSet.clear();
        }
        this.edit = edit;
        final ArrayList<Notice> newNotices = new ArrayList<>();
        // The kept list is filled only when leaving edit mode. Example: with ids 1 to 5 loaded and
        // 2 and 4 selected, the kept list holds 1, 3 and 5.
        for (Notice notice : mNotices) {
            if (!edit && !selectedSet.contains(notice.getId())) {
                newNotices.add(notice);
            }
        }
        if (selectedSet.size() > 0) {
            RequestManager manager = RequestManager.getInstance();
            HashMap<String, Object> params = new HashMap<>();
            // The whole selection is sent as the "ids" value in a single request.
            params.put("ids", selectedSet);
            manager.request(manager.mJavaRetrofitService.deleteNotices(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>() {
                @Override
                public void onSuccess() {
                    super.onSuccess();

                    // The list is replaced only on success; if the request fails, the selected
                    // rows stay in the list.
                    mNotices.clear();
                    mNotices.addAll(newNotices);
                    notifyDataSetChanged();
                    Toast.makeText(mContext, "消息删除成功", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            notifyDataSetChanged();
        }

    }

    /**
     * Number of ids currently in selectedSet, whether they were added through checkboxes or
     * through selectAll.
     */
    public int getSelectedCount() {
        return selectedSet.size();
    }
}
