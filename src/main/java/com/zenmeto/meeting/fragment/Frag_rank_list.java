/*
 * Shows one rank list and lets the user follow or unfollow the users in it. The list is fetched
 * once in initView for the category type_1 and the period type_2 from the arguments, and the
 * handler replaces the adapter data with the reply. Follow taps send their replies through a
 * per-tap handler, which stores the tapped label in tempTV before passing the message on to the
 * shared handler. The shared handler then rewrites that label's text.
 */
package com.zenmeto.meeting.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.RankAdapter;
import com.zenmeto.meeting.custom.decoration.OnlyTopDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.LoginSelectActivity;
import com.zenmeto.meeting.views.PersonalMsgActivity;

import java.util.ArrayList;
import java.util.List;

public class Frag_rank_list extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    RecyclerView recycler;
    int type_1;
    int type_2;
    RankAdapter adapter;
    List<UserModel> datas;
    /**
     * The label that follow replies and error 40004 rewrite; only a tap's labelHandler sets it.
     */
    TextView tempTV;

    @Override
    public int setLayoutId() {
        // Reuses the category detail layout, whose RecyclerView has the id fenlei_detail.
        return R.layout.fragment_fenlei_fetail;
    }

    @Override
    protected void lazyLoad() {

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.GET_RANK_LIST_SUCCESS: // rank list loaded
                    // The reply list becomes datas, replacing the list the adapter was built with.
                    datas = (List) msg.obj;
                    adapter.setNewData(datas);
                    break;

                case HttpContans.HTTP_ERROR: // request error
                    ErrModel em = (ErrModel) msg.obj;
                    // Only codes -11 and 40004 are handled; any other error code shows nothing.
                    switch (em.getError_code()) {
                        case -11:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            break;

                        // The "not followed yet" toast goes with setting the label back to "关注"
                        // (follow), so the next tap sends a follow request.
                        case 40004:
                            MToastHelper.showShort(mActivity, "您还未关注");
                            tempTV.setText("关注");
                            break;
                    }
                    break;

                case HttpContans.ATTENTION_SUCCESS: // followed
                    // The label becomes "取消" (cancel), which the click listener reads on the next
                    // tap as a request to unfollow; this list uses "取消" where the expert list uses
                    // "已关注".
                    tempTV.setText("取消");
                    MToastHelper.showShort(mActivity, "关注成功");
                    break;

                case HttpContans.DELETE_ATTENTION_SUCCESS: // unfollowed
                    tempTV.setText("关注");
                    MToastHelper.showShort(mActivity, "取消成功");
                    break;
            }
        }
    };
    @Override
    public void initView() {
        UserModel um = (UserModel) SPHelper.readObj(mActivity,"usermodel");
        datas = new ArrayList<>();
        Bundle bundle = getArguments();
        type_1 = bundle.getInt("type_1");
        type_2 = bundle.getInt("type_2");
        MLogHelper.i("排行榜类型", "type_1 = " + type_1+"\n"+"type_2 = "+type_2);
        recycler = (RecyclerView) findViewById(R.id.fenlei_detail);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.addItemDecoration(new OnlyTopDecoration(1));
        adapter = new RankAdapter(R.layout.rank_item, datas, type_1);
        recycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()){
                    case R.id.rank_icon: //跳转个人空间
                        if (!OtherUtils.isLogined(mActivity)){
                            MToastHelper.showShort(mActivity,"请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        }else{
                            GActHelper.startAct(mActivity, PersonalMsgActivity.class,""+datas.get(position).getUser_id());
                        }
                        break;

                    case R.id.rank_attention:
                        // Each request gets its own handler that points tempTV at the label that
                        // was tapped before the replies 10011, 10012 and 40004 update it.
                        final TextView label = (TextView) view;
                        Handler labelHandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                tempTV = label;
                                handler.handleMessage(msg);
                            }
                        };
                        String tempStr = ((TextView) view).getText().toString();
                        // Only the exact texts "关注" and "取消" send a request, and the tapped user
                        // is taken from the adapter's item.
                        if ("关注".equals(tempStr)) {
                            HttpTasks.attention(labelHandler,((UserModel)(adapter.getItem(position))).getUser_id());
                        } else if ("取消".equals(tempStr)) {
                            HttpTasks.deleteAttention(labelHandler,((UserModel)(adapter.getItem(position))).getUser_id());
                        }
                        break;
                }
                return false;
            }
        });
        if (um != null) {
            // No request is made without a saved user, so the list stays empty. type_2 maps to the
            // period string: 0 gives "day", 1 gives "week", and any other value, such as 2, gives
            // "all".
            HttpTasks.getRankList(handler,um.getUser_id(),type_1,(type_2 == 0 ? "day" : (type_2 == 1 ? "week" : "all")),30,0,0);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
