/*
 * Binds each ChxOrderItem to a shared list row: submit time, an initial from the served person's
 * name, a one-line HTML summary, a truncated creator tag, a copyable address, a dialable phone,
 * colored tags, and a strip of tip cards built from order notices and a remark. Subclasses supply
 * the holder type and row layout, and may use createSwipeItem to wrap that layout in a swipe
 * container whose delete button reports the bound position to OnSwipeMenuClickListener. Sizes,
 * colors, the HTML template and icon drawables are prepared once in the constructor and reused on
 * every bind. getOrderDetail fetches an order's detail, fills the insurant type name into its
 * assessment forms from the global type list, and then notifies an optional listener.
 */
package com.callevan.order.modules.chx.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.adapter.base.BaseNormalListAdapter;
import com.callevan.order.base.App;
import com.callevan.order.bean.BaseOrderDetail;
import com.callevan.order.modules.chx.activity.OrderRemarkActivity;
import com.callevan.order.modules.chx.bean.ChxOrderItem;
import com.callevan.order.modules.chx.bean.ChxTypes;
import com.callevan.order.modules.chx.bean.InsurantInfo;
import com.callevan.order.modules.chx.bean.OrderDetail;
import com.callevan.order.modules.chx.bean.OrderInfo;
import com.callevan.order.modules.chx.bean.PrimaryAssessment;
import com.callevan.order.modules.chx.bean.PrimaryAssessmentInfo;
import com.callevan.order.modules.chx.bean.RemarkRecord;
import com.callevan.order.modules.chx.interfaces.OnRequestOrderDetailFinishListener;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.PopupWindowHelper;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public abstract class BaseChxAdapter<K extends BaseChxAdapter.ViewHolder> extends BaseNormalListAdapter<ChxOrderItem, K> {
    /**
     * Template with four %s slots filled in order with name, sex, age and insurance type; the name
     * is dark, bold and enlarged, the rest lighter and separated by em spaces.
     */
    private String userInfoHtml;
    /**
     * 10dp in pixels, used as the gap between tip cards when several are shown side by side.
     */
    private int dp_10;
    private Drawable drawable;
    /**
     * Fixed width for each tip card when more than one is shown, so the next card peeks in from
     * the scroll strip.
     */
    private int width;
    private int grayText;
    private Drawable drawableReject;
    private int blue;
    private Drawable drawableRemark;

    /**
     * Passes a null listener, so no click handler is set on the swipe delete button.
     */
    public BaseChxAdapter(Context context) {
        this(context, null);
    }

    /**
     * Checked on each bind; when set, tapping the row's delete view reports that row's position.
     */
    public OnSwipeMenuClickListener onSwipeMenuClickListener;

    public BaseChxAdapter(Context context, OnSwipeMenuClickListener onSwipeMenuBtnClickListener) {
        super(context);
        this.onSwipeMenuClickListener = onSwipeMenuBtnClickListener;
        dp_10 = ScreenUtils.dp2px(mContext, 10);
        grayText = mContext.getResources().getColor(R.color.gray_text);
        blue = Color.parseColor("#48A6F8");
        drawable = mContext.getResources().getDrawable(R.mipmap.icon_red_star);
        // Bounds must be set because setCompoundDrawables draws a drawable only within bounds it
        // is given.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Divides before multiplying, so the width is 70% of the screen rounded down in steps of
        // seven: a 1080px screen gives 1080 / 10 = 108, times 7 = 756px.
        width = ScreenUtils.getScreenSize(mContext)[0] / 10 * 7;
        userInfoHtml = "<font color='#333333'><big><b>%s</b></big></font>" +
                "<font color='#666666'>&emsp;%s</font>" +
                "<font color='#666666'>&emsp;%s</font>" +
                "<font color='#666666'>&emsp;%s</font>";
        // The reject icon sits left of each notice title and the remark icon left of the remark
        // title; both need bounds for setCompoundDrawables.
        drawableReject = mContext.getResources().getDrawable(R.mipmap.icon_chx_order_reject);
        drawableReject.setBounds(0, 0, drawableReject.getMinimumWidth(), drawableReject.getMinimumHeight());
        drawableRemark = mContext.getResources().getDrawable(R.mipmap.icon_chx_order_remark);
        drawableRemark.setBounds(0, 0, drawableRemark.getMinimumWidth(), drawableRemark.getMinimumHeight());
    }

    @Override
    public void onBindViewHolder(K holder, final int position) {
        final ChxOrderItem orderItem = getDatas().get(position);
        holder.tvTime.setText("提交时间：" + orderItem.getSubmit_datetime());

        String name = orderItem.getServed_name();
        // An empty or null served name shows the placeholder as the initial and leaves the name
        // slot of the summary blank.
        String firstName = "无";
        String available = "";
        if (!TextUtils.isEmpty(name)) {
            available = orderItem.getServed_name();
            firstName = name.substring(0, 1);
        }
        holder.tvFirstName.setText(firstName);

        String sex = "";
        if (!TextUtils.isEmpty(orderItem.getServed_sex_name())) {
            sex = orderItem.getServed_sex_name();
        }
        String age = "";
        // Only a positive age is shown; zero or negative leaves the slot empty, so the summary
        // still has its separator but no text.
        if (orderItem.getServed_age() > 0) {
            age = orderItem.getServed_age() + "岁";
        }
        String policy = "";
        if (!TextUtils.isEmpty(orderItem.getInsurant_type_name())) {
            policy = orderItem.getInsurant_type_name();
        }
        holder.tvUserInfo.setText(Html.fromHtml(String.format(userInfoHtml, available, sex, age, policy)));
        holder.tvAgent.setText(TextUtils.isEmpty(orderItem.getReceiver_name()) ? "--" : orderItem.getReceiver_name());

        String userid = orderItem.getCreate_name();

        // A name longer than six characters is cut to its first five plus "..", so "abcdefgh"
        // shows as "abcde.."; exactly six shows whole. INVISIBLE keeps the tag's space when empty.
        if (TextUtils.isEmpty(userid)) {
            holder.tvTagRightTop.setVisibility(View.INVISIBLE);
        } else {
            holder.tvTagRightTop.setVisibility(View.VISIBLE);
            char[] array = userid.toCharArray();
            if (array.length > 6) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 5; i++) {
                    char item = array[i];
                    sb.append(item);
                }
                holder.tvTagRightTop.setText(sb.append("..").toString());
            } else {
                holder.tvTagRightTop.setText(userid);
            }
        }
        //设置复制地址
        if (TextUtils.isEmpty(orderItem.getReceiver_addr())) {
            holder.tvAddress.setText("--");
        } else {
            String origin = orderItem.getReceiver_addr();
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // The link label is two characters, so both spans run from origin.length() to
            // origin.length() + 2; for a 10-character address they cover [10, 12).
            ssb.append(origin).append("复制");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the address read from the item at tap time, without the appended
                    // label.
                    ClipData clipData = ClipData.newPlainText("address", orderItem.getReceiver_addr());
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(mContext, "地址已复制到剪贴板", Toast.LENGTH_SHORT).show();
                }
            };
            ssb.setSpan(clickableSpan, origin.length(), origin.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(blue), origin.length(), origin.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what routes taps on the text to the ClickableSpan; without it
            // the label shows in blue but does nothing.
            holder.tvAddress.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tvAddress.setText(ssb);
        }

        String phone = "--";
        String tag = null;
        if (!TextUtils.isEmpty(orderItem.getReceiver_phone())) {
            // The tag is set only for a real number, so tapping the "--" placeholder finds a null
            // tag and opens nothing.
            phone = tag = orderItem.getReceiver_phone();
        }
        holder.tvAgentPhone.setTag(tag);
        holder.tvAgentPhone.setText(phone);
        holder.tvAgentPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be an AppCompatActivity here, or the cast throws when a number is
                // tapped.
                if (v.getTag() != null)
                    PopupWindowHelper.getInstance(((AppCompatActivity) mContext)).showCallPopupWindow(String.valueOf(v.getTag()));
            }
        });

        // Not every row layout has a tag flow view, so a null view skips tags entirely.
        if (holder.tagFlowLayout != null) {
            List<ChxOrderItem.Tag> tags = orderItem.getTags();
            if (tags == null || tags.size() <= 0)
                holder.tagFlowLayout.setVisibility(View.GONE);
            else {
                holder.tagFlowLayout.setVisibility(View.VISIBLE);
                holder.tagFlowLayout.setAdapter(new TagAdapter<ChxOrderItem.Tag>(tags) {
                    @Override
                    public View getView(FlowLayout parent, int position, ChxOrderItem.Tag tag) {
                        TextView view = new TextView(mContext);
                        view.setTextAppearance(R.style.NormalText_Small);
                        view.setText(tag.getTag_name());

                        // Missing colors fall back to fixed defaults; a non-empty color must be a
                        // format Color.parseColor accepts, or it throws while the tag is drawn.
                        if (TextUtils.isEmpty(tag.getFont_color())) {
                            view.setTextColor(Color.parseColor("#DB722D"));
                        } else {
                            view.setTextColor(Color.parseColor(tag.getFont_color()));
                        }

                        GradientDrawable gradientDrawable = new GradientDrawable();
                        // Corner radius and padding are raw pixels, not dp, so their size varies
                        // with screen density.
                        gradientDrawable.setCornerRadius(10);

                        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                        if (TextUtils.isEmpty(tag.getBackground_color())) {
                            gradientDrawable.setColor(Color.parseColor("#FFF3E4"));
                        } else {
                            gradientDrawable.setColor(Color.parseColor(tag.getBackground_color()));
                        }
                        view.setPadding(10, 5, 10, 5);
                        view.setBackgroundDrawable(gradientDrawable);
                        return view;
                    }
                });
            }
        }
        // The handler captures the position passed to this bind and reports that value when
        // tapped.
        if (onSwipeMenuClickListener != null) {
            // The row must contain a tv_delete view, as createSwipeItem layouts do, or this call
            // fails on a null view.
            getSwipeDeleteView(holder.itemView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSwipeMenuClickListener.onClick(position);
                }
            });
        }

        // Clears the old cards first because the holder may be recycled from another item.
        if (holder.llTipsRoot != null) {
            holder.llTipsRoot.removeAllViews();
            List<View> views = new ArrayList<>();
            RemarkRecord note_info = orderItem.getNote_info();
            // Copies the list so appending the single orderInfo does not change the item's own
            // list; getOrderInfos must not return null, since the ArrayList constructor rejects
            // null.
            ArrayList<OrderInfo> orderInfos = new ArrayList<>(orderItem.getOrderInfos());
            // The appended entry may be null; accept skips it along with any entry lacking a
            // datetime.
            orderInfos.add(orderItem.getOrderInfo());
            orderInfos.forEach(new Consumer<OrderInfo>() {
                @Override
                public void accept(OrderInfo orderInfo) {
                    if (orderInfo == null || TextUtils.isEmpty(orderInfo.getDatetime()))
                        return;
                    // Inflating against llTipsRoot without attaching gives the card
                    // LinearLayout.LayoutParams, which the cast in the multi-card branch relies
                    // on.
                    View tipsView = inflater.inflate(R.layout.item_chx_order_tips, holder.llTipsRoot, false);
                    TextView tvTitle = tipsView.findViewById(R.id.tv_title);
                    TextView tvTime = tipsView.findViewById(R.id.tv_time);
                    TextView tvContent = tipsView.findViewById(R.id.tv_content);
                    tvTitle.setText(orderInfo.getTitle() + "：");
                    tvTitle.setTextColor(Color.RED);
                    tvTitle.setCompoundDrawables(drawableReject, null, null, null);
                    tvTime.setText(orderInfo.getDatetime());
                    tvContent.setMaxLines(3);
                    tvContent.setEllipsize(TextUtils.TruncateAt.END);
                    tvContent.setText(orderInfo.getContent());
                    views.add(tipsView);
                }
            });
            // The remark card always comes after the notice cards and, unlike them, opens the
            // remark screen for this order when tapped.
            if (note_info != null && !TextUtils.isEmpty(note_info.getDatetime())) {
                View tipsView = inflater.inflate(R.layout.item_chx_order_tips, holder.llTipsRoot, false);
                TextView tvTitle = tipsView.findViewById(R.id.tv_title);
                TextView tvTime = tipsView.findViewById(R.id.tv_time);
                TextView tvContent = tipsView.findViewById(R.id.tv_content);
                tvTitle.setText("备注提示：");
                tvTitle.setTextColor(grayText);
                tvTitle.setCompoundDrawables(drawableRemark, null, null, null);
                tvTime.setText(note_info.getDatetime());
                tvContent.setMaxLines(3);
                tvContent.setEllipsize(TextUtils.TruncateAt.END);
                tvContent.setText(note_info.getContent());
                tipsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderRemarkActivity.show(mContext, orderItem.getId());
                    }
                });
                views.add(tipsView);
            }
            int count = views.size();
            if (count > 0) {
                holder.llTipsRoot.setVisibility(View.VISIBLE);
                if (holder.llTipsRoot.getChildCount() > 0) {
                    holder.llTipsRoot.removeAllViews();
                }
                // One card is added directly at its layout width; two or more go into a horizontal
                // scroll strip, each at the fixed width with a 10dp end gap on all but the last,
                // so three cards get gaps after the first two.
                if (count == 1) {
                    holder.llTipsRoot.addView(views.get(0));
                } else {
                    HorizontalScrollView scrollView = new HorizontalScrollView(mContext);
                    LinearLayout linearLayout = new LinearLayout(mContext);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    for (int i = 0; i < count; i++) {
                        View view = views.get(i);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.width = width;
                        if (i < count - 1)
                            layoutParams.setMarginEnd(dp_10);
                        view.setLayoutParams(layoutParams);
                        linearLayout.addView(view);
                    }
                    scrollView.addView(linearLayout);
                    holder.llTipsRoot.addView(scrollView);
                }
            } else {
                // With no cards the container is GONE, so it takes no space in the row.
                holder.llTipsRoot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same request with no listener, so only the fill-in of type names and the progress or error
     * feedback happen.
     */
    public void getOrderDetail(ChxOrderItem orderItem) {
        getOrderDetail(orderItem, null);
    }

    /**
     * Posts the item's order status and order id as a JSON body; the observer is given a progress
     * message while loading. On success, each assessment form present gets its insurant type name
     * from the receiver's insurant_type, and only then is the listener called with the item and
     * detail. On error a toast is shown and the listener is not called.
     */
    public void getOrderDetail(final ChxOrderItem orderItem, final OnRequestOrderDetailFinishListener onRequestOrderDetailFinishListener) {
        final int tag = orderItem.getOrder_status();
        Map<String, Object> map = new HashMap<>();
        map.put("status", tag);
        map.put("order_id", orderItem.getOrder_id());
        RequestManager requestManager = RequestManager.getInstance();
        requestManager.request(
                requestManager.mChxJavaRetrofitService.getChxOrderDetail(RequestManager.getJsonRequestBody(map)),
                new BaseObserverImpl<OrderDetail>(mContext, "正在获取订单详情，请稍后...") {
                    @Override
                    public void onSuccess(OrderDetail bean) {
                        super.onSuccess(bean);
                        BaseOrderDetail.OrderCreater receiver_user = bean.getReceiver_user();
                        // Without a receiver user there is no insurant type to look up, so the
                        // forms are left as received.
                        if (receiver_user != null) {
                            PrimaryAssessmentInfo reviewInfo = bean.getReview_info();
                            if (reviewInfo != null) {
                                PrimaryAssessment.PrimaryAssessmentForm form = reviewInfo.getFirst_review_table();
                                if (form != null) {
                                    setInsurantTypeName(form.getBase_info(), receiver_user.getInsurant_type());
                                }
                                PrimaryAssessment.NursingAssessmentForm form2 = reviewInfo.getNeeds_table();
                                if (form2 != null) {
                                    setInsurantTypeName(form2.getInsurant_info(), receiver_user.getInsurant_type());
                                }
                                PrimaryAssessment.DisabilityAssessmentForm form3 = reviewInfo.getDisability_review_table();
                                if (form3 != null) {
                                    setInsurantTypeName(form3.getInsurant_info(), receiver_user.getInsurant_type());
                                }
                            }
                        }
                        if (onRequestOrderDetailFinishListener != null)
                            onRequestOrderDetailFinishListener.onSuccess(orderItem, bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(mContext, "获取订单详情失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Scans the global insurance type list for a matching id; with no match the name is left
     * unchanged, and with duplicate ids the last match wins. A null info skips the lookup.
     */
    private void setInsurantTypeName(InsurantInfo insurantInfo, int insurantType) {
        if (insurantInfo != null) {
            List<ChxTypes.InsuranceType> insurant_types = App.getGlobalParams().getChanghuxian_types().getInsurant_type();
            for (ChxTypes.InsuranceType item : insurant_types) {
                if (item.getId() == insurantType) {
                    insurantInfo.setInsurant_type_name(item.getName());
                }
            }
        }
    }

    /**
     * Casts the view with id swipe_menu_layout inside the row; the row must come from a swipe
     * layout.
     */
    public SwipeMenuLayout getSwipeView(View view) {
        return (SwipeMenuLayout) view.findViewById(R.id.swipe_menu_layout);
    }

    public TextView getSwipeDeleteView(View view) {
        return (TextView) view.findViewById(R.id.tv_delete);
    }

    /**
     * Wraps a row layout in the swipe-delete container and moves the child's margins onto the
     * container's padding, then zeroes them. A child with a 12px left margin thus gives the
     * container 12px left padding and sits flush in the content frame. Children without margin
     * params are added as they are.
     */
    public ViewGroup createSwipeItem(int childItemRes, ViewGroup parent) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.item_base_swipe_delete_corner, parent, false);
        FrameLayout flContent = viewGroup.findViewById(R.id.fl_content);
        View childView = inflater.inflate(childItemRes, viewGroup, false);
        ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) layoutParams;
            viewGroup.setPadding(margin.leftMargin, margin.topMargin, margin.rightMargin, margin.bottomMargin);
            margin.leftMargin = 0;
            margin.rightMargin = 0;
            margin.topMargin = 0;
            margin.bottomMargin = 0;
            childView.setLayoutParams(margin);
        }
        flContent.addView(childView);
        return viewGroup;
    }

    /**
     * Receives the adapter position that was bound when the row's delete view was tapped.
     */
    public interface OnSwipeMenuClickListener {
        void onClick(int position);
    }

    /**
     * Looks up every shared row view once per holder. tagFlowLayout and llTipsRoot may be null and
     * are checked on bind; tv_tag_right_top must exist, since its gravity is set here
     * unconditionally.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public TextView tvTime, tvFirstName, tvUserInfo, tvAgent, tvAgentPhone, tvAddress, tvTagRightTop;
        public TagFlowLayout tagFlowLayout;
        public LinearLayout llTipsRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            tvTime = itemView.findViewById(R.id.tv_time);
            tvFirstName = itemView.findViewById(R.id.tv_first_name);
            tagFlowLayout = itemView.findViewById(R.id.tag_flow_layout);
            tvAgent = itemView.findViewById(R.id.tv_agent);
            tvAgentPhone = itemView.findViewById(R.id.tv_agent_phone);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvUserInfo = itemView.findViewById(R.id.tv_user_info);
            tvTagRightTop = itemView.findViewById(R.id.tv_tag_right_top);
            tvTagRightTop.setGravity(Gravity.CENTER);
            llTipsRoot = itemView.findViewById(R.id.ll_tips_root);
        }

    }
}
