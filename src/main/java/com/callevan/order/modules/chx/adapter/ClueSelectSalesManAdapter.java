/*
 * Shows organizations and their salesmen in one flat list and lets the user pick a salesman.
 * refresh flattens the input into datas: each organization adds a String header followed by its
 * salesmen. The row type is chosen by whether an entry is a String. Clicking a salesman toggles
 * it, passes it to the consumer and unchecks one other checked salesman, so at most one stays
 * selected.
 */
package com.callevan.order.modules.chx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.callevan.order.R;
import com.callevan.order.modules.chx.bean.ChxOrganization;

import java.util.ArrayList;
import java.util.function.Consumer;

public class ClueSelectSalesManAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mixed list of String headers and salesman objects, in display order.
     */
    private ArrayList<Object> datas = new ArrayList<>();
    private Context mContext;
    private int dp12;
    private int grayText;
    private int grayLight;
    private int green;
    private LayoutInflater inflater;
    private Consumer<ChxOrganization.Salesman> consumer;

    public ClueSelectSalesManAdapter(Context mContext, Consumer<ChxOrganization.Salesman> consumer) {
        this.mContext = mContext;
        // Header padding in pixels, computed once.
        dp12 = SizeUtils.dp2px(12);
        grayText = ContextCompat.getColor(mContext, R.color.gray_text);
        grayLight = ContextCompat.getColor(mContext, R.color.gray_FA_FA_FA);
        green = ContextCompat.getColor(mContext, R.color.green_theme);
        inflater = LayoutInflater.from(mContext);
        this.consumer = consumer;
    }

    public ArrayList<Object> getDatas() {
        return datas;
    }

    /**
     * Replaces the list entirely, and a null argument leaves it empty. Example: two organizations
     * with 2 and 3 salesmen give 7 entries, with a header at 0, salesmen at 1–2, a header at 3 and
     * salesmen at 4–6.
     */
    public void refresh(ArrayList<ChxOrganization> organizations) {
        if (datas.size() > 0) {
            datas.clear();
        }
        if (organizations == null) {
            organizations = new ArrayList<>();
        }
        for (ChxOrganization organization : organizations) {
            Object care_center_name = organization.getCare_center_name();
            // A missing name becomes an empty string, so the header row and its type are still
            // kept.
            if (care_center_name==null) {
                datas.add("");
            } else {
                datas.add(care_center_name);
            }
            datas.addAll(organization.getSalesman_list());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any String is a header (type 0); every other entry is bound as a salesman (type 1).
        if (datas.get(position) instanceof String) {
            return 0;
        }
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Header rows are plain TextViews built in code rather than inflated.
            TextView tv = new TextView(mContext);
            tv.getPaint().setFakeBoldText(true);
            tv.setTextAppearance(R.style.NormalText_Large);
            tv.setPadding(dp12, dp12, dp12, dp12);
            return new OrganizationViewHolder(tv);
        }
        View view = inflater.inflate(R.layout.item_chx_clue_select_sales_man, parent, false);
        return new SalesManViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object o = datas.get(position);
        if (holder instanceof OrganizationViewHolder) {
            ((OrganizationViewHolder) holder).tvOrganization.setText(String.valueOf(o));
        } else {
            ChxOrganization.Salesman salesman = (ChxOrganization.Salesman) o;
            // Checked rows use white text on green; unchecked rows use gray text on a light
            // background.
            boolean checked = salesman.isChecked();
            ClueSelectSalesManAdapter.SalesManViewHolder viewHolder = (ClueSelectSalesManAdapter.SalesManViewHolder) holder;
            viewHolder.tvName.setText(salesman.getName());
            viewHolder.tvName.setTextColor(checked?Color.WHITE:grayText);
            viewHolder.tvSex.setText(salesman.getSex());
            viewHolder.tvSex.setTextColor(checked?Color.WHITE:grayText);
            viewHolder.tvPhone.setText(salesman.getPhone());
            viewHolder.tvPhone.setTextColor(checked?Color.WHITE:grayText);
            // The cast holds because SalesManViewHolder installs a GradientDrawable as the item
            // background.
            GradientDrawable bg = (GradientDrawable) viewHolder.itemView.getBackground();
            bg.setColor(checked ? green : grayLight);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    salesman.toggle();
                    // The consumer sees the clicked salesman's new state before any other salesman
                    // is unchecked.
                    if (consumer != null) {
                        consumer.accept(salesman);
                    }
                    notifyItemChanged(position);
                    // Only one salesman may stay checked: uncheck the previously checked one
                    for (int i = 0; i < datas.size(); i++) {
                        Object o = datas.get(i);
                        if (o instanceof Checkable) {
                            Checkable checkable = (Checkable) o;
                            if (checkable.isChecked()) {
                                if (i!=position) {
                                    checkable.toggle();
                                    notifyItemChanged(i);
                                    // Stops at the first other checked entry. Clicking an already
                                    // checked salesman unchecks it and finds no other, leaving no
                                    // one selected.
                                    return;
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class SalesManViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvSex;
        TextView tvPhone;

        public SalesManViewHolder(@NonNull View view) {
            super(view);

            // Replaces the layout's background with a rounded GradientDrawable so bind can recolor
            // it for each state.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(SizeUtils.dp2px(10));
            view.setBackground( gradientDrawable);
            tvName = view.findViewById(R.id.tv_name);
            tvSex = view.findViewById(R.id.tv_sex);
            tvPhone = view.findViewById(R.id.tv_phone);
        }
    }

    public static class OrganizationViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrganization;

        public OrganizationViewHolder(@NonNull View view) {
            super(view);
            // The header view itself is the TextView.
            tvOrganization = (TextView) view;
        }
    }
}
