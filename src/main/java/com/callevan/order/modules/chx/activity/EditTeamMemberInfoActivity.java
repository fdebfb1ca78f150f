/*
 * Shows a form that either adds a new team member or edits an existing one, depending on whether a
 * TeamMemberInfo arrives in the launching intent. onCreate sets up the fields. For an existing
 * member it fills them, locks the phone field and adds a remove option. The save click posts the
 * form as JSON to either the add endpoint or the edit endpoint. onActivityResult takes a captured
 * or album photo, uploads it and shows its online address in the header picker. The teamMemberInfo
 * field is set in onCreate, and both the remove path and the save path read it to choose their
 * behaviour.
 */
package com.callevan.order.modules.chx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.modules.chx.bean.TeamMemberInfo;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.DialogHelper;
import com.callevan.order.view.FormInfoItem;
import com.callevan.order.view.UploadImageHorizontalScrollView;
import com.gbp.camera.CameraActivity;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EditTeamMemberInfoActivity extends BaseActivityImpl {
    /**
     * Starts the screen in edit mode for the given member, or in add mode when it is null, because
     * onCreate only fills the form and adds the remove option when this extra is non-null. The
     * member travels as a Serializable extra under the key that onCreate reads back.
     */
    public static void show(Context context, TeamMemberInfo teamMemberInfo) {
        Intent intent = new Intent(context, EditTeamMemberInfoActivity.class);
        intent.putExtra("teamMemberInfo", teamMemberInfo);
        context.startActivity(intent);
    }

    @BindView(R.id.upload_header)
    UploadImageHorizontalScrollView uploadHeader;
    @BindView(R.id.form_info_team_member_name)
    FormInfoItem formInfoTeamMemberName;
    @BindView(R.id.form_info_team_member_phone)
    FormInfoItem formInfoTeamMemberPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phone entry is limited to 11 characters of numeric input, and the field is made
        // read-only below when editing, so a phone number can only be typed when adding.
        formInfoTeamMemberPhone.setEtContentMaxLength(11);
        formInfoTeamMemberPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        formInfoTeamMemberName.setInputType(InputType.TYPE_CLASS_TEXT);
        // The picker is given request code 10038, and onActivityResult matches on the same value,
        // so the two must change together. setMax(1) keeps one header image, which is why save
        // reads only index 0.
        uploadHeader.init(getSelfActivity(), 10038);
        uploadHeader.setMax(1);

        teamMemberInfo = (TeamMemberInfo) getIntent().getSerializableExtra("teamMemberInfo");
        if (teamMemberInfo != null) {
            formInfoTeamMemberName.setContent(teamMemberInfo.getName());
            formInfoTeamMemberPhone.setContent(teamMemberInfo.getPhone());
            formInfoTeamMemberPhone.setType(FormInfoItem.READ_ONLY);
            uploadHeader.setSelectedImages(teamMemberInfo.getUser_img());
            // The remove option is added to the title bar only in edit mode. After the user
            // confirms the dialog, it sends the whole member object as the delete body. The screen
            // closes only on success, so a failed removal leaves the form open with a message.
            TextView tvMoreOptions = new TextView(mContext);
            tvMoreOptions.setText("删除");
            tvMoreOptions.setTextColor(getResources().getColor(R.color.gray_text));
            tvMoreOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogHelper.showNormalDialog(mContext, "确定移除该成员", new DialogHelper.Callback() {
                        @Override
                        public void onRightClick(AlertDialog dialog) {
                            requestManager.request(requestManager.mChxJavaRetrofitService.deleteTeamMemberInfo(RequestManager.getJsonRequestBody(teamMemberInfo)), new BaseObserverImpl<Object>(mContext) {
                                @Override
                                public void onSuccess() {
                                    super.onSuccess();
                                    Toast.makeText(mContext, "移除成员成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    Toast.makeText(mContext, "移除成员失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });

                }
            });
            setOptions(tvMoreOptions);
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_team_member_info;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "编辑团队资料";
    }

    /**
     * Null means add mode. Otherwise it is the member being edited: its id is sent with edits, and
     * the whole object is sent for removal.
     */
    TeamMemberInfo teamMemberInfo;
    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        // Returns before any request is built when checkFormInfoItem rejects the name or phone
        // field.
        if (!FormInfoItem.checkFormInfoItem(mContext, formInfoTeamMemberName, formInfoTeamMemberPhone)) {
            return;
        }
        String name = formInfoTeamMemberName.getContent();
        String phone = formInfoTeamMemberPhone.getContent();

        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("name", name);
        jsonMap.put("phone", phone);
        // When no header image was chosen, user_img is sent as an empty string rather than being
        // left out of the map.
        jsonMap.put("user_img", uploadHeader.getImages().size() > 0 ? uploadHeader.getImages().get(0) : "");
        if (teamMemberInfo == null) {
            // New members are sent with role_id 8 and no id. The edit branch sends the existing id
            // instead and adds no role_id.
            jsonMap.put("role_id", 8);
            requestManager.request(requestManager.mChxJavaRetrofitService.addTeamMemberInfo(RequestManager.getJsonRequestBody(jsonMap)), new BaseObserverImpl<Object>() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Toast.makeText(mContext, "团队成员添加成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } else {
            jsonMap.put("id", teamMemberInfo.getId());
            requestManager.request(requestManager.mChxJavaRetrofitService.editTeamMemberInfo(RequestManager.getJsonRequestBody(jsonMap)), new BaseObserverImpl<Object>() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Toast.makeText(mContext, "团队资料保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and of the successful results only request code
        // 10038 is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10038:
                    ArrayList<String> photos = new ArrayList<>();
                    // A camera result path takes priority. Only when that path is empty does the
                    // code read the album photo list from the intent extras, so photos holds
                    // either one captured path or every album pick.
                    String resultPath = CameraActivity.getResult(data);
                    if (!TextUtils.isEmpty(resultPath)) {
                        photos.add(resultPath);
                    } else if (data != null) {
                        ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                        if (resultPhotos != null) {
                            for (Photo photo : resultPhotos) {
                                photos.add(photo.path);
                            }
                        }
                    }
                    if (photos.size() > 0) {
                        for (String photoPath : photos) {
                            // Each path is compressed and uploaded on its own, and each successful
                            // upload replaces the header's selected image with its online URI.
                            // With several picks, the last upload to succeed is the one shown, and
                            // the header changes only on success.
                            compressAndUploadImage(photoPath, new OnUploadFinishListener() {
                                @Override
                                public void onSuccess(String onlineUri) {
                                    uploadHeader.setSelectedImages(onlineUri);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });
                        }
                    }
                    break;
            }

        }
    }
}
