/*
 * Lets the user pick one salesman for an order and sends that assignment, with the list optionally
 * filtered by a search keyword. getChxOrganizations loads the list into a two-column grid in which
 * String entries take a full row. The adapter reports checked-state changes through a Consumer,
 * and the chosen salesman's id is stored as the confirm button's tag, which is null while nothing
 * is checked. Confirming posts the order id and user id; on success it broadcasts a ChxEvent that
 * carries the order id, then closes.
 */
package com.callevan.order.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.chx.event.ChxEvent;
import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.modules.chx.adapter.ClueSelectSalesManAdapter;
import com.callevan.order.modules.chx.bean.ChxOrganization;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.littlejerk.rvdivider.builder.XGridBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;

public class ClueSelectSalesManActivity extends BaseActivityImpl {

    @Override
    public int getLayoutId() {
        return R.layout.activity_chx_clue_select_sales_man;
    }
    /**
     * orderId is read back in the confirm handler when the request is built.
     */
    public static void show(Context context,int orderId){
        Intent intent = new Intent(context,ClueSelectSalesManActivity.class);
        intent.putExtra("orderId",orderId);
        context.startActivity(intent);
    }
    @Override
    public String getTitleStr() {
        return null;
    }
    @Override
    public boolean unuseRefreshLayout() {
        return false;
    }
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the search box has text.
                if(TextUtils.isEmpty(s)){
                    ivClear.setVisibility(View.GONE);
                }else{
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text first makes the reload below run with no keyword.
                etSearch.setText("");
                getChxOrganizations();
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty search box does nothing here; the clear icon is what reloads without a
                // keyword.
                if(!TextUtils.isEmpty(etSearch.getText())){
                    getChxOrganizations();
                }
            }
        });
        adapter = new ClueSelectSalesManAdapter(mContext, new Consumer<ChxOrganization.Salesman>() {
            @Override
            public void accept(ChxOrganization.Salesman salesman) {
                // Called with the salesman whose checked state changed. Checking enables confirm
                // and stores that salesman's id as the tag; unchecking disables confirm and clears
                // the tag.
                tvConfirm.setEnabled(salesman.isChecked());
                tvConfirm.setTag(salesman.isChecked() ? salesman.getId():null);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                // Without a tag nothing is checked, so the click is ignored.
                if(tag != null){
                    // A missing orderId reads as 0.
                    int orderId = getIntent().getIntExtra("orderId",0);
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("id",orderId);
                    hashMap.put("user_id",tag);
                    requestManager.request(requestManager.mChxJavaRetrofitService.allotSalesMan(RequestManager.getJsonRequestBody(hashMap)), new BaseObserverImpl<Object>(mContext) {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            Toast.makeText(mContext,"分配成功",Toast.LENGTH_SHORT).show();
                            // The event carries orderId so that listeners can tell which order was
                            // assigned.
                            EventBus.getDefault().post(new ChxEvent(ChxEvent.Type.CLUE_ALLOT_SALES_MAN,orderId));
                            finish();
                        }
                    });
                }
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ArrayList<Object> datas = adapter.getDatas();
                // String entries span both columns and all other entries take one. The size check
                // stops the lookup from indexing into an empty list.
                if(datas.size()>0 && datas.get(position) instanceof String){
                    return 2;
                }else{
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Cells are spaced by 12 and the gaps are drawn in white.
        recyclerView.addItemDecoration(new XGridBuilder(mContext).setSpacing(12).setColor(Color.WHITE).build());
        recyclerView.setAdapter(adapter);
        getChxOrganizations();
    }
    private ClueSelectSalesManAdapter adapter;

    private void getChxOrganizations() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // With an empty search box no keyword key is put into the map.
        if(!TextUtils.isEmpty(etSearch.getText())){
            hashMap.put("keyword",etSearch.getText().toString());
        }
        requestManager.request(requestManager.mChxJavaRetrofitService.getChxOrganizations(RequestManager.getJsonRequestBody(hashMap)),new BaseObserverImpl<ArrayList<ChxOrganization>>(mContext){
            @Override
            public void onSuccess(ArrayList<ChxOrganization> beans) {
                super.onSuccess(beans);
                // The adapter is refilled with the new list, and the no-data view is shown only
                // when that list is empty.
                adapter.refresh(beans);
                if(beans.size() == 0){
                    llNoData.setVisibility(View.VISIBLE);
                }else{
                    llNoData.setVisibility(View.GONE);
                }
            }
        });
    }
}
