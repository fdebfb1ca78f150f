/*
 * Shows the team as a list that reloads through pull-to-refresh, lets a member be removed after a
 * confirmation dialog, and opens another screen to add members. onCreate wires the list and its
 * removal handler. onResume calls autoRefresh on the inherited refresh layout, which runs the
 * listener from registerOnRefreshListener to fetch the team and replace the adapter's data. The
 * add-member label is shared state: both the fetch and a successful removal set its visibility and
 * its "n/5" count text.
 */
package com.callevan.order.modules.chx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.order.R;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.modules.chx.adapter.TeamMemberAdapter;
import com.callevan.order.modules.chx.bean.TeamMemberInfo;
import com.callevan.order.network.BaseObserverImpl;
import com.callevan.order.network.RequestManager;
import com.callevan.order.utils.DialogHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class MyTeamActivity extends BaseActivityImpl {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_add_team_member)
    TextView tvAddTeamMember;
    TeamMemberAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // recyclerView must already be bound when super.onCreate returns, or this line throws a
        // NullPointerException.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new TeamMemberAdapter(mContext);
        // One listener serves every row, so the clicked view's tag must hold that row's
        // TeamMemberInfo for the removal below to work.
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                DialogHelper.showNormalDialog(mContext, "确定移除该成员", new DialogHelper.Callback() {
                    @Override
                    public void onRightClick(final AlertDialog alertDialog) {
                        super.onRightClick(alertDialog);
                        RequestManager instance = RequestManager.getInstance();
                        // The tag is cast at confirm time, so a view tagged with anything other
                        // than a TeamMemberInfo throws ClassCastException here.
                        final TeamMemberInfo tag = (TeamMemberInfo) v.getTag();
                        // The whole member object is serialized as the JSON body of the delete
                        // request.
                        instance.request(instance.mChxJavaRetrofitService.deleteTeamMemberInfo(RequestManager.getJsonRequestBody(tag)), new BaseObserverImpl<Object>() {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                Toast.makeText(mContext, "移除成员成功", Toast.LENGTH_SHORT).show();
                                // The dialog is dismissed only when the request finishes, so it
                                // stays open while the request is pending.
                                alertDialog.dismiss();
                                // The local list is updated only after the server confirms; on
                                // error the row stays.
                                adapter.deleteTeamMemberInfo(tag);
                                tvAddTeamMember.setVisibility(View.VISIBLE);
                                // The count comes from the adapter after the deletion. For
                                // example, 5 members were loaded, so the label was hidden;
                                // removing one leaves 4, so the label reappears as "(4/5)".
                                tvAddTeamMember.setText("+添加团队成员（" + adapter.getItemCount() + "/5）");

                            }
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                Toast.makeText(mContext, "移除成员失败", Toast.LENGTH_SHORT).show();
                                alertDialog.dismiss();

                            }
                        });
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestManager.request(requestManager.mChxJavaRetrofitService.getMyTeam(), new BaseObserverImpl<ArrayList<TeamMemberInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<TeamMemberInfo> teamMemberInfos) {
                        super.onSuccess(teamMemberInfos);
                        adapter.setTeamMemberInfos(teamMemberInfos);
                        // Five is the cap. A list of 5 or more hides the add label, and a list of
                        // 3 shows it with "(3/5)".
                        if (teamMemberInfos.size() >= 5) {
                            tvAddTeamMember.setVisibility(View.GONE);
                        } else {
                            tvAddTeamMember.setVisibility(View.VISIBLE);
                            tvAddTeamMember.setText("+添加团队成员（" + teamMemberInfos.size() + "/5）");

                        }

                        // finishRefresh is called in both the success and error paths, so the
                        // refresh indicator always stops.
                        refreshlayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshlayout.finishRefresh();
                    }
                });


            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list refreshes on every resume, so members added on the edit screen appear on
        // return.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @OnClick(R.id.tv_add_team_member)
    public void onViewClicked() {
        // No result is read back; the new member shows up through the refresh in onResume.
        show(mContext, EditTeamMemberInfoActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_team;
    }

    @Override
    public String getTitleStr() {
        return "我的团队";
    }
}
