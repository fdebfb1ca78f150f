/*
 * Base adapter for order list rows. It resolves theme colors once, inflates one row layout and
 * fills the fields every order row shares. It then passes the row to a subclass hook, which sets
 * status labels and buttons through the setOrderStatus, setButton and setOtherButton helpers.
 * getOrderDetail fetches one order's detail and fills in insurance type names inside its review
 * forms from the app's global type list. It then hands the result to the listener the subclass
 * supplies.
 */
package com.callevan.order.modules.chx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.order.R;
import com.callevan.order.adapter.base.BaseNormalListAdapter;
import com.callevan.order.base.App;
import com.callevan.order.bean.BaseOrderDetail;
import com.callevan.order.modules.chx.bean.ChxOrderItem;
import com.callevan.order.modules.chx.bean.ChxTypes;
import com.callevan.order.modules.chx.bean.InsurantInfo;
import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.modules.chx.bean.PrimaryAssessment;
import com.callevan.order.modules.chx.bean.PrimaryAssessmentInfo;
import com.callevan.order.modules.chx.interfaces.OnRequestOrderDetailFinishListener;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.GlideHelper;
import com.bumptech.glide.Glide;

import java.util.HashMap;

/**
 * Base for order lists. Rows are the adapter's data, filled through refresh and loadMore.
 */
public abstract class BaseOrderAdapter<T extends ChxOrderItem, K extends BaseOrderAdapter.ViewHolder>
        extends BaseNormalListAdapter<T, K> {

    /**
     * Text colors are resolved once from resources in the constructor, so each bind reuses these
     * ints instead of looking colors up per row.
     */
    int green;
    int white;
    int blue;
    int grayLight;
    int grayText;
    /**
     * Shared request singleton, used by getOrderDetail to send the detail request.
     */
    public RequestManager requestManager;
    int orange;
    int red;
    /**
     * These three are drawable resource ids, not colors, and are meant for the background argument
     * of setButton and setOtherButton.
     */
    int buttonGreen = R.drawable.selector_bg_green_180;
    int buttonStrokeGreen = R.drawable.shape_bg_corner_stroke_green;
    int buttonStrokeGrayLight = R.drawable.shape_bg_corner_stroke_gray_180;

    BaseOrderAdapter(Context context) {
        super(context);
        green = context.getResources().getColor(R.color.green_theme);
        white = context.getResources().getColor(R.color.white);
        blue = context.getResources().getColor(R.color.blue_dark);
        grayLight = context.getResources().getColor(R.color.gray_light);
        grayText = context.getResources().getColor(R.color.gray_text);
        orange = context.getResources().getColor(R.color.orange);
        red = context.getResources().getColor(R.color.red);
        requestManager = RequestManager.getInstance();
    }


    /**
     * Holds one row's views. orderItem is the item last bound to this holder and is set at the
     * start of every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvArea;
        TextView tvInsuranceType;
        TextView tvButton;
        ImageView iv;
        View llOrderStatus;
        TextView tvOrderStatus;
        TextView tvOtherButton;
        TextView tvOrderCreateTime;
        View llRemarkContainer;
        TextView tvRemarkCreateTime;
        TextView tvRemarkContent;

        TextView tvSubordinateToSalesMan;
        TextView tvRoleUserName;
        ChxOrderItem orderItem;

        public ViewHolder(View view) {
            super(view);
            tvOrderStatus = (TextView) view.findViewById(R.id.tv_order_status);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvArea = (TextView) view.findViewById(R.id.tv_area);
            tvInsuranceType = (TextView) view.findViewById(R.id.tv_insurance_type);
            tvButton = (TextView) view.findViewById(R.id.tv_button);
            iv = (ImageView) view.findViewById(R.id.iv);
            llOrderStatus = view.findViewById(R.id.ll_status);
            tvOtherButton = (TextView) view.findViewById(R.id.tv_other_button);
            tvOrderCreateTime = (TextView) view.findViewById(R.id.tv_order_create_time);

            tvSubordinateToSalesMan = (TextView) view.findViewById(R.id.tv_subordinate_to_sales_man);
            tvRoleUserName = (TextView) view.findViewById(R.id.tv_role_user_name);
            tvRemarkCreateTime = (TextView) view.findViewById(R.id.tv_remark_create_time);
            tvRemarkContent = (TextView) view.findViewById(R.id.tv_remark_content);
            llRemarkContainer = view.findViewById(R.id.ll_remark_container);

        }
    }

    /**
     * The cast to K is unchecked and the created holder is always this base ViewHolder, so a
     * subclass whose K is its own holder class must override this to build that class.
     */
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        return (K) new ViewHolder(inflater.inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        ChxOrderItem orderItem = getData(position);
        holder.orderItem = orderItem;
        holder.tvName.setText("参保人：" + orderItem.getServed_name());
        holder.tvArea.setText("地区：" + orderItem.getReceiver_addr());
        holder.tvInsuranceType.setText("社保类型：" + orderItem.getInsurant_type_name());
        Glide.with(mContext)
                .load(GlideHelper.getGlideUrl(orderItem.getPreview_img()))
                .centerCrop()
                .placeholder(R.mipmap.default_4_3)
                .error(R.mipmap.default_4_3)
                .into(holder.iv);
        holder.tvOrderCreateTime.setText("下单时间：" + orderItem.getCreate_datetime());
        // The second button and the status row are hidden on every bind so a recycled holder does
        // not show the previous row's state; subclasses re-show them through setOtherButton and
        // setOrderStatus. tvButton is not reset here, so its visibility and listener carry over
        // unless the subclass sets them.
        holder.tvOtherButton.setVisibility(View.GONE);
        holder.llOrderStatus.setVisibility(View.GONE);
        // Status 7 is shown as cancelled in light gray, with both buttons hidden.
        if (orderItem.getOrder_status() == 7) {
            setOrderStatus(holder, "已取消", grayLight);
            holder.tvOtherButton.setVisibility(View.GONE);
            holder.tvButton.setVisibility(View.GONE);
        }
        // The subclass hook runs last, so anything it sets overrides the defaults above, including
        // the cancelled-state buttons.
        onBindViewHolder(holder, position, orderItem);
    }

    public abstract void onBindViewHolder(@NonNull K holder, int position, ChxOrderItem orderItem);

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Counts the parent's row list directly.
        return getDatas().size();
    }

    /**
     * Posts the item's status and order_id as a JSON body. On success the listener is called
     * whether or not the type names could be filled. On failure only a toast is shown and the
     * listener is not called.
     */
    public void getOrderDetail(ChxOrderItem orderItem) {
        int order_status = orderItem.getOrder_status();
        HashMap map = new HashMap();
        map.put("status", order_status);
        map.put("order_id", orderItem.getOrder_id());
        requestManager.request(requestManager.mChxJavaRetrofitService.getChxOrderDetail(RequestManager.getJsonRequestBody(map)),
                new BaseObserverImpl<OrderDetail>(mContext, "正在获取订单详情，请稍后...") {
                    @Override
                    public void onSuccess(OrderDetail data) {
                        super.onSuccess(data);
                        // Type names are filled only when both the receiver user and the review
                        // info exist. Each of the three review forms is handled on its own and
                        // skipped when absent, and all use the receiver's insurant type id.
                        BaseOrderDetail.OrderCreater receiver_user = data.getReceiver_user();
                        if (receiver_user != null) {
                            PrimaryAssessmentInfo review_info = data.getReview_info();
                            if (review_info != null) {
                                PrimaryAssessment.PrimaryAssessmentForm first_review_table = review_info.getFirst_review_table();
                                if (first_review_table != null) {
                                    setInsurantTypeName(first_review_table.getBase_info(), receiver_user.getInsurant_type());
                                }
                                PrimaryAssessment.NursingAssessmentForm needs_table = review_info.getNeeds_table();
                                if (needs_table != null) {
                                    setInsurantTypeName(needs_table.getInsurant_info(), receiver_user.getInsurant_type());
                                }
                                PrimaryAssessment.DisabilityAssessmentForm disability_review_table = review_info.getDisability_review_table();
                                if (disability_review_table != null) {
                                    setInsurantTypeName(disability_review_table.getInsurant_info(), receiver_user.getInsurant_type());
                                }
                            }
                        }
                        if (getOnRequestOrderDetailFinishListener() != null) {
                            getOnRequestOrderDetailFinishListener().onSuccess(orderItem, data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(BaseOrderAdapter.this.mContext, "获取订单详情失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Scans the global insurance type list for an id equal to insurant_type and copies that
     * entry's name; with ids 1 and 2 and insurant_type 2, the name of the id-2 entry is set. No
     * match leaves the name unchanged, duplicate ids leave the last match's name, and a null info
     * does nothing.
     */
    private void setInsurantTypeName(InsurantInfo info, int insurant_type) {
        if (info != null) {
            for (ChxTypes.InsuranceType insuranceType : App.getGlobalParams().getChanghuxian_types().getInsurant_type()) {
                if (insuranceType.getId() == insurant_type) {
                    info.setInsurant_type_name(insuranceType.getName());
                }
            }
        }

    }

    /**
     * Read when the response arrives, not when the request starts, so the listener in place at
     * that moment receives the detail; null means no one is told.
     */
    public abstract OnRequestOrderDetailFinishListener getOnRequestOrderDetailFinishListener();

    public void showOrHide(View v, boolean show) {
        // Uses GONE, so a hidden view also gives up its space.
        v.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * This is the only path in this class that makes the status row visible again after bind hides
     * it.
     */
    void setOrderStatus(ViewHolder holder, String status, @ColorInt int color) {
        holder.llOrderStatus.setVisibility(View.VISIBLE);
        holder.tvOrderStatus.setText(status);
        holder.tvOrderStatus.setTextColor(color);
    }

    /**
     * Shows the main button. This form leaves any click listener from an earlier bind of the same
     * holder attached.
     */
    void setButton(ViewHolder holder, String text, @ColorInt int color, @DrawableRes int background) {
        holder.tvButton.setText(text);
        holder.tvButton.setTextColor(color);
        holder.tvButton.setBackgroundResource(background);
        holder.tvButton.setVisibility(View.VISIBLE);
    }


    /**
     * Same as the four-argument form, then replaces the click listener.
     */
    void setButton(ViewHolder holder, String text, @ColorInt int color, @DrawableRes int background, View.OnClickListener l) {
        setButton(holder, text, color, background);
        holder.tvButton.setOnClickListener(l);
    }

    /**
     * Counterpart of setButton for the second button; bind hides that button first, so calling
     * this is what shows it.
     */
    void setOtherButton(ViewHolder holder, String text, @ColorInt int color, @DrawableRes int background) {
        holder.tvOtherButton.setVisibility(View.VISIBLE);
        holder.tvOtherButton.setText(text);
        holder.tvOtherButton.setTextColor(color);
        holder.tvOtherButton.setBackgroundResource(background);
    }

    void setOtherButton(ViewHolder holder, String text, @ColorInt int color, @DrawableRes int background, View.OnClickListener l) {
        setOtherButton(holder, text, color, background);
        holder.tvOtherButton.setOnClickListener(l);
    }

    /**
     * Row layout inflated by onCreateViewHolder. A subclass can override it with another layout
     * that provides the ids ViewHolder looks up.
     */
    public int getItemLayoutId() {
        return R.layout.item_chx_my_order;
    }
}
