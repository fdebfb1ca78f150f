/*
 * Asks the user to mark an order's clue as valid or invalid and sends that verdict. The choice
 * made in a popup is stored as the confirm button's tag, which stays null until something is
 * picked. Picking the second option also reveals a reason field, which must then be filled.
 * Confirming asks once more in a dialog, then posts the order id, the state and any reason; on
 * success it broadcasts a ChxEvent and closes.
 */
package com.callevan.order.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.callevan.chx.event.ChxEvent;
import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.DialogHelper;
import com.callevan.order.utils.PopupWindowHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ClueConfirmActivity extends BaseActivityImpl {

    @Override
    public int getLayoutId() {
        return R.layout.activity_chx_clue_confirm;
    }

    /**
     * name is only shown in the prompt text, while orderId is sent as the request's id.
     */
    public static void show(Context context,String name ,int orderId){
        Intent intent = new Intent(context,ClueConfirmActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("orderId",orderId);
        context.startActivity(intent);
    }
    @Override
    public String getTitleStr() {
        return " ";
    }

    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_valid_or_not)
    TextView tvValidOrNot;
    @BindView(R.id.et_invalid_reason)
    EditText etInvalidReason;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_invalid_reason)
    LinearLayout llInvalidReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        // A missing orderId reads as 0.
        int orderId = intent.getIntExtra("orderId",0);
        tvTips.setText("请确认用户【"+name+"】\n是否符合长护险申请要求");
        tvValidOrNot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> sources = new ArrayList<>();
                sources.add("有效线索，符合要求");
                sources.add("无效线索，不符合要求");
                PopupWindowHelper.getInstance(mContext).showSingleSelectPopupWindow(sources, new PopupWindowHelper.SingleSelect.CallBackImpl(){
                    @Override
                    public void onSelect(String text, int position) {
                        super.onSelect(text, position);
                        // The chosen option is kept on the confirm button: position 0 stores -4
                        // and the other option stores -5, and this value is later sent as
                        // clue_state.
                        tvConfirm.setTag(position == 0 ? -4:-5);
                        tvValidOrNot.setText(text);
                        // The reason field is shown, and so required, only for the second option.
                        llInvalidReason.setVisibility(position == 0 ? View.GONE :View.VISIBLE);
                    }
                });
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                // A null tag means no option has been picked yet.
                if(tag == null){
                    DialogHelper.showTipsDialog(mContext,"请选择线索类型");
                }else{
                    HashMap<String,Object> hashMap = new HashMap<>();
                    hashMap.put("id",orderId);
                    hashMap.put("clue_state",tag);
                    // The field's visibility stands in for the choice here: when it is visible the
                    // second option was picked, and its reason must not be empty.
                    if(llInvalidReason.getVisibility() == View.VISIBLE){
                        if(TextUtils.isEmpty(etInvalidReason.getText())){
                            DialogHelper.showTipsDialog(mContext,"请填写线索无效原因");
                            return;
                        }else{
                            hashMap.put("invalid_reason",etInvalidReason.getText().toString());
                        }
                    }
                    // The map is built before the dialog opens, and the request is sent only when
                    // the user presses the dialog's right button.
                    DialogHelper.showNormalDialog(mContext, "是否确认线索", new DialogHelper.Callback() {
                        @Override
                        public void onRightClick(AlertDialog alertDialog) {
                            super.onRightClick(alertDialog);
                            requestManager.request(requestManager.mChxJavaRetrofitService.confirmClue(RequestManager.getJsonRequestBody(hashMap)), new BaseObserverImpl<Object>(mContext) {
                                @Override
                                public void onSuccess() {
                                    super.onSuccess();
                                    Toast.makeText(mContext,"线索确认成功",Toast.LENGTH_SHORT).show();
                                    // Other screens get to react to the confirmed clue before this
                                    // one closes.
                                    EventBus.getDefault().post(new ChxEvent(ChxEvent.Type.CLUE_CONFIRM));
                                    finish();
                                }
                            });
                        }
                    });
                }
            }
        });
    }
}
