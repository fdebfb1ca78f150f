/*
 * Lets the user attach a remark to an order: onCreate reads the order id, then issues two
 * requests, one for tag groups and one for existing remark records. getTags builds, for each
 * group, a title TextView followed by a single-choice TagFlowLayout inside llTagContainer, and
 * addRemark later walks those children in that order to validate and collect the chosen tag ids.
 * The time field is shared state written by the time-picker tag, cleared when another tag in a
 * group is chosen, and sent with the remark. Each record row is tagged with its record id so
 * deleteRemark can find and remove it after the server confirms.
 */
package com.callevan.order.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.gbp.ScreenUtils;
import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.modules.chx.bean.Remark;
import com.callevan.order.modules.chx.bean.RemarkRecord;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.DialogHelper;
import com.callevan.order.utils.PopupWindowHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class OrderRemarkActivity extends BaseActivityImpl {
	
	@BindView(R.id.ll_tag_container)
	LinearLayout llTagContainer;
	private ArrayList<Remark> remarks;
	private HashSet<Integer> selected = new HashSet<>();
	/**
	 * Time text picked for the time-choice tag; null until a pick, reset to "" when another tag in
	 * its group is chosen, and sent only when non-empty.
	 */
	private String time;
	@BindView(R.id.et_remark)
	EditText etRemark;
	@BindView(R.id.tv_count_down)
	TextView tvCountDown;
	@BindView(R.id.tv_save)
	TextView tvSave;
	/**
	 * Order id from the launching intent; 0 if the extra is missing.
	 */
	private int id;
	private int dp_5;
	private int dp_12;
	private int green;
	/**
	 * Pixel width of one tag cell, chosen so that two cells plus three dp_12 gaps fill the screen
	 * width.
	 */
	private int tagWidth;
	
    public static void show(Context mContext,int id,boolean isDraft){
        Intent intent=new Intent(mContext, OrderRemarkActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("isDraft",isDraft);
        mContext.startActivity(intent);
    }

    public static void show(Context mContext,int id){
        Intent intent=new Intent(mContext, OrderRemarkActivity.class);
        intent.putExtra("id",id);
        mContext. startActivity(intent);
    }
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_chx_order_remark;
	}
	
	@Override
	public String getTitleStr() {
		return "备注";
	}
	
	@Override
	public AppCompatActivity getSelfActivity() {
		return this;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		id = getIntent().getIntExtra("id", 0);
		dp_5 = ScreenUtils.dp2px(mContext, 5);
		dp_12 = ScreenUtils.dp2px(mContext, 12);
		green = getResources().getColor(R.color.green_theme);
		// Example: a 1080 px wide screen with dp_12 = 36 px gives (1080 - 108) / 2 = 486 px per
		// tag.
		tagWidth = (ScreenUtils.getScreenSize(mContext)[0] - dp_12 * 3) / 2;
		
		etRemark.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			
			}
			
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			
			}
			
			@Override
			public void afterTextChanged(Editable e) {
				// Shows the current length against 200, e.g. "15/200" after 15 characters.
				tvCountDown.setText(e.length() + "/200");
			}
		});
		
		// Both requests are fired right away; each success handler adds views only to its own
		// container, so their completion order does not matter.
		getTags();
		getRemarkRecord();
		
	}
	
	@OnClick({R.id.tv_save})
	public void onViewClicked() {
		addRemark();
	}
	
	@BindView(R.id.ll_remark_record_container)
	LinearLayout llRemarkRecordContainer;
	
	@BindView(R.id.tv_tips)
	TextView tvTips;
	
	private void getTags() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("tag_type", 1);
		requestManager.request(requestManager.mJavaRetrofitService.getNewOrderRemarkTags(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<ArrayList<Remark>>(mContext) {
			@Override
			public void onSuccess(ArrayList<Remark> t) {
				super.onSuccess(t);
				remarks = t;
				// An empty list leaves tvTips and the tag container untouched.
				if (t.size() > 0) {
					tvTips.setVisibility(View.VISIBLE);
					int gray = getResources().getColor(R.color.gray_text);
					// One drawable instance is reused as the leading star icon on every group
					// title.
					Drawable drawable = getResources().getDrawable(R.mipmap.icon_red_star);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					for (Remark remark : t) {
						TextView tvTitle = new TextView(mContext);
						tvTitle.setCompoundDrawables(drawable, null, null, null);
						tvTitle.setCompoundDrawablePadding(5);
						tvTitle.setTextColor(gray);
						tvTitle.setText(remark.getCate_name());
						tvTitle.setPadding(0, dp_12 * 2, 0, dp_12);
						
						TagFlowLayout tagFlowLayout = new TagFlowLayout(mContext);
						// One selected tag per group; addRemark requires at least one to be chosen
						// in every group.
						tagFlowLayout.setMaxSelectCount(1);
						tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
							@Override
							public boolean onTagClick(View view, int position, FlowLayout parent) {
								TagView tagView = (TagView) view;
								TextView textView = (TextView) tagView.getChildAt(0);
								Remark.Tag tag = (Remark.Tag) textView.getTag();
								// The time tag is matched by its name; tapping it keeps it
								// selected even on a second tap, marking both the view and the
								// adapter's selected list, then opens the picker whose result
								// replaces the tag's text and sets time.
								if (tag.getTag_name().equals("选择时间")) {
									if (!tagView.isChecked()) {
										tagView.setChecked(true);
										tagFlowLayout.getAdapter().setSelectedList(new int[]{position});
									}
									PopupWindowHelper.getInstance(getSelfActivity()).showSelectTimePopupWindow(true, new PopupWindowHelper.SelectDateTime.OnSelectTimeListener() {
										@Override
										public void onSelected(String selectTime, long timestamp, int year, int month, int day, int hour, int min) {
											textView.setText(selectTime);
											time = selectTime;
										}
									});
								} else {
									// Tapping any other tag unchecks its siblings and, if one of
									// them is the time tag, restores its placeholder text and
									// clears time.
									int childCount = parent.getChildCount();
									for (int i = 0; i < childCount; i++) {
										if (i != position) {
											TagView tagView1 = (TagView) parent.getChildAt(i);
											if (tagView1.isChecked()) {
												tagView1.setChecked(false);
											}
											TextView tvTag = (TextView) tagView1.getChildAt(0);
											Remark.Tag tag1 = (Remark.Tag) tvTag.getTag();
											if (tag1.getTag_name().equals("选择时间")) {
												tvTag.setText("选择时间");
												time = "";
											}
										}
									}
								}
								
								return false;
							}
						});
						tagFlowLayout.setAdapter(new TagAdapter<Remark.Tag>(remark.getTags()) {
							@Override
							public View getView(FlowLayout parent, int position, Remark.Tag t) {
								// Two tags per row: odd positions get a dp_12 left margin as the
								// gap between columns, and every tag has dp_12 of space below it.
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tagWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
								int i = position % 2 != 0 ? dp_12 : 0;
								lp.setMargins(i, 0, 0, dp_12);
								String tag_name = t.getTag_name();
								TextView textView = (TextView) inflater.inflate(R.layout.tag_chx_order_remakr_tag, parent, false);
								textView.setLayoutParams(lp);
								textView.setText(tag_name);
								// The Remark.Tag is stored on the view so the click listener and
								// addRemark can read its name and id back.
								textView.setTag(t);
								if (tag_name.equals("选择时间")) {
									Drawable drawable = getResources().getDrawable(R.mipmap.icon_chx_remark_calendar);
									drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
									textView.setCompoundDrawablesRelative(null, null, drawable, null);
								}
								return textView;
							}
						});
						// The title is added before its flow layout; addRemark depends on this
						// pairing, reading child i - 1 as the title of the flow layout at i.
						llTagContainer.addView(tvTitle);
						llTagContainer.addView(tagFlowLayout);
					}
				}
			}
		});
	}
	
	private void getRemarkRecord() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("order_id", id);
		requestManager.request(requestManager.mChxJavaRetrofitService.getRemarkRecord(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<ArrayList<RemarkRecord>>() {
			@Override
			public void onSuccess(ArrayList<RemarkRecord> t) {
				super.onSuccess(t);
				for (RemarkRecord remarkRecord : t) {
					View view = inflater.inflate(R.layout.item_remark_record, llRemarkRecordContainer, false);
					TextView tv_remark_create_time = view.findViewById(R.id.tv_remark_create_time);
					TextView tv_remark = view.findViewById(R.id.tv_remark);
					TagFlowLayout tag_flow_layout = view.findViewById(R.id.tag_flow_layout);
					tv_remark_create_time.setText(remarkRecord.getDatetime());
					tv_remark.setText(remarkRecord.getContent());
					tag_flow_layout.setAdapter(new TagAdapter<String>(remarkRecord.getTag_names()) {
						
						@Override
						public View getView(FlowLayout parent, int position, String s) {
							TextView textView = new TextView(mContext);
							textView.setPadding(dp_12, dp_5, dp_12, dp_5);
							textView.setTextColor(green);
							textView.setBackgroundResource(R.drawable.shape_bg_corner_stroke_green);
							textView.setText(s);
							return textView;
						}
					});
					view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							deleteRemark(remarkRecord.getId());
						}
					});
					// The record id kept as the row's tag is what deleteRemark compares against to
					// remove the row.
					view.setTag(remarkRecord.getId());
					llRemarkRecordContainer.addView(view);
				}
			}
		});
	}
	
	private void addRemark() {
		HashSet<Integer> tag_ids = new HashSet<>();
		boolean isCorrect = true;
		// Groups are checked in display order; the first group with no selection shows its title
		// as a toast and stops the scan.
		for (int i = 0; i < llTagContainer.getChildCount(); i++) {
			View child = llTagContainer.getChildAt(i);
			
			if (child instanceof TagFlowLayout) {
				TagFlowLayout tagFlowLayout = (TagFlowLayout) child;
				Set<Integer> selectedList = tagFlowLayout.getSelectedList();
				if (selectedList.size() == 0) {
					isCorrect = false;
					TextView textView = (TextView) llTagContainer.getChildAt(i - 1);
					CharSequence text = textView.getText();
					Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
					break;
				}
				for (Integer integer : selectedList) {
					TagView tagView = (TagView) tagFlowLayout.getChildAt(integer);
					TextView tvTag = (TextView) tagView.getChildAt(0);
					Remark.Tag tag = (Remark.Tag) tvTag.getTag();
					// The text still equals the placeholder only while no time has been picked for
					// this tag, since a pick replaces the text; time is then checked as well.
					if (tvTag.getText().equals("选择时间")) {
						if (TextUtils.isEmpty(time)) {
							isCorrect = false;
							Toast.makeText(mContext, "请选择时间", Toast.LENGTH_SHORT).show();
							break;
						}
					}
					tag_ids.add(tag.getTag_id());
				}
			}
		}
		// Any failed tag check stops here, before the remark text is checked.
		if (!isCorrect) return;
		
		HashMap<String, Object> map = new HashMap<>();
		map.put("order_id", id);
		if (TextUtils.isEmpty(etRemark.getText())) {
			Toast.makeText(mContext, "请填写备注", Toast.LENGTH_SHORT).show();
			return;
		}
		map.put("content", etRemark.getText().toString());
		// Sent as a set, so the same tag id is never duplicated.
		map.put("tag_ids", tag_ids);
		if (!TextUtils.isEmpty(time)) {
			map.put("server_datetime", time);
		}
		// Only a successful save closes the screen.
		requestManager.request(requestManager.mChxJavaRetrofitService.addRemark(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<Object>() {
			@Override
			public void onSuccess() {
				super.onSuccess();
				Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}
	
	/**
	 * The id parameter is the record id passed from a row's delete button and shadows the order id
	 * field.
	 */
	private void deleteRemark(int id) {
		DialogHelper.showNormalDialog(mContext, "请确定是否删除备注信息？", new DialogHelper.Callback() {
			@Override
			public void onRightClick(AlertDialog dialog) {
				HashMap<String, Object> map = new HashMap<>();
				map.put("order_id", id);
				requestManager.request(requestManager.mChxJavaRetrofitService.deleteRemark(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<Object>(mContext) {
					@Override
					public void onSuccess() {
						super.onSuccess();
						Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
						for (int i = 0; i < llRemarkRecordContainer.getChildCount(); i++) {
							View childAt = llRemarkRecordContainer.getChildAt(i);
							// getTag() holds the boxed record id set in getRemarkRecord, so equals
							// compares Integer values; only the first matching row is removed.
							if (childAt.getTag().equals(id)) {
								llRemarkRecordContainer.removeViewAt(i);
								break;
							}
						}
					}
				});
			}
		});
	}
}
