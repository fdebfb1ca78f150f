/*
 * Creates a video collection from a typed title and one chosen type. onCreate limits the tag
 * layout to a single selection and fills it from the video-type request. Tapping confirm checks
 * the title, then the selection, and posts collection_title and type_id as a JSON body. On success
 * it returns a Collection built locally to the caller with RESULT_OK. Types can be chosen only
 * after that first request has answered, since the tags come only from its reply.
 */
package com.callevan.order.modules.videoTrain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.modules.videoTrain.bean.Collection;
import com.callevan.order.modules.videoTrain.bean.VideoType;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Creates a video collection with a title and a type. On success the new collection is returned
 * under the "collection" extra (its id stays unset: the backend does not return one).
 */
public class CreateCollectionActivity extends BaseActivityImpl {

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With at most one selection, getSelectedList holds zero or one index, and onViewClicked
        // relies on this when it takes the first element.
        tagFlowLayout.setMaxSelectCount(1);
        requestManager.request(requestManager.mVideoRetrofitService.getVideoType(), new BaseObserverImpl<ArrayList<VideoType>>() {
            @Override
            public void onSuccess(ArrayList<VideoType> videoTypes) {
                super.onSuccess(videoTypes);
                // The adapter keeps videoTypes, so a selected index later maps back to the same
                // entry through getItem.
                tagFlowLayout.setAdapter(new TagAdapter<VideoType>(videoTypes) {
                    @Override
                    public View getView(FlowLayout parent, int position, VideoType videoType) {
                        TextView tvTag = (TextView) inflater.inflate(R.layout.layout_tag, parent, false);
                        tvTag.setText(videoType.getType_name());
                        return tvTag;
                    }
                });
            }
        });
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        String title = etTitle.getText().toString();
        // TextUtils.isEmpty rejects only null or "". A title of spaces only passes this check.
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(mContext, "请输入合集名称", Toast.LENGTH_SHORT).show();
            return;
        }
        Set<Integer> selectedList = tagFlowLayout.getSelectedList();
        if (selectedList.size() <= 0) {
            Toast.makeText(mContext, "请选择合集类型", Toast.LENGTH_SHORT).show();
            return;
        }
        // The only selected index becomes a VideoType again through the adapter; for example, a
        // selection {2} yields the third type in the list.
        VideoType videoType = (VideoType) tagFlowLayout.getAdapter().getItem(selectedList.iterator().next());
        HashMap<String, Object> params = new HashMap<>();
        params.put("collection_title", title);
        params.put("type_id", videoType.getId());
        // The reply body is not read. The result is built from title and videoType, which this
        // callback captures.
        requestManager.request(requestManager.mVideoRetrofitService.addVideoCollection(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>(mContext) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                Collection collection = new Collection();
                collection.setCollection_title(title);
                collection.setType_name(videoType.getType_name());
                Intent intent = new Intent();
                intent.putExtra("collection", collection);
                // The caller gets this Collection under "collection" in its activity-result
                // callback. It holds only the title and type name.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_collection;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return "新建合集";
    }
}
