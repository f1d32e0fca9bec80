/*
 * Shows one question with its author header and a paged list of answers, and lets the user vote on
 * answers, follow the author, share, reply and pay for charged answers. Every HttpTasks call here
 * is given the single handler, and its results are dispatched in handleMessage by msg.what.
 * onResume requests the question detail. Its success fills the header through initDatas and then
 * requests page 1 of the answers. Each answer page is copied into replyDatas, the same list the
 * adapter displays, so the list is changed in place and the adapter is then notified. The fields
 * page, isLoadDataOver, mPosition, isZaningOrCaiing and rechargeType carry state between a click
 * and the handler case that later answers it.
 */
package com.zenmeto.meeting.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alipay.sdk.app.PayTask;
import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.InfoItemImageAdapter;
import com.zenmeto.meeting.adapter.QuestionDetailAdapter;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.MyDialogs;
import com.zenmeto.meeting.custom.PayResult;
import com.zenmeto.meeting.custom.decoration.OnlyBottomDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.AnswerListModel;
import com.zenmeto.meeting.model.AnswerModel;
import com.zenmeto.meeting.model.InfomationModel;
import com.zenmeto.meeting.model.PayModel;
import com.zenmeto.meeting.model.QuestionModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.model.WXPayModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuestionDetailActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code for the reply screen; onActivityResult reloads the answers only when a
     * RESULT_OK comes back with this code.
     */
    public static final int REQUEST_REPLY_ANSWER = 666;
    //支付宝支付结果
    private static final int SDK_PAY_FLAG = 1;
    //需要处理的问题数据
    QuestionModel qm, qqm;
    /**
     * qqm holds the question from the detail response and stays null until that response arrives,
     * which is why sharing and pull-to-refresh check it first.
     */
    MSwipeRefreshLayout swipelayout;
    RecyclerView recycler;
    QuestionDetailAdapter adapter;
    /**
     * page is the 1-based answer page last requested, and per_page stays at 10;
     * onLoadMoreRequested also uses per_page to tell that the first page was short.
     */
    int page = 1, per_page = 10;
    /**
     * replyDatas is the list instance the adapter was built on, so it must only be cleared or
     * appended, never reassigned; tempDatas holds the most recent page from the server.
     */
    List<AnswerModel> replyDatas, tempDatas;
    RecyclerView.LayoutManager layoutManager;
    View header_view;
    CircleImageView icon, level_icon;
    TextView name, time, views_num, attention, zan_num, reward, content;
    RecyclerView head_recycler;
    LinearLayout answer, ll_reply;
    InfoItemImageAdapter head_adapter;
    ArrayList<String> headDatas;
    TextView zan, reply_num, total_reply_num;
    //数据总条数
    int mTotalCount;
    int info_id;
    InfomationModel imm;
    /**
     * True while no refresh or load-more request for answers is in flight; it is set false when
     * such a request is sent and true when the answer page arrives.
     */
    boolean isLoadDataOver = true;
    /**
     * Taken from the intent; a value of 1 opens the reply screen as soon as the views are built.
     */
    int enter_type;
    DialogPlus shareDia;
    ImageView sex;
    WebView webView;
    WebSettings settings;
    int quest_id;
    String role;
    UserModel um;
    /**
     * new Handler() with no Looper binds to the thread that creates the activity, so every case
     * below runs on the UI thread, including results posted from the pay thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.GET_QUESTION_DETAIL_SUCCESS: // 问题详情
                    // The question detail arrived: the header is filled first, then answers
                    // restart from page 1, so each resume also reloads the answer list.
                    qqm = (QuestionModel) msg.obj;
                    initDatas();
                    page = 1;
                    HttpTasks.getQuestionReply(handler, qqm.getId(), page, per_page);
                    break;
                case HttpContans.GET_QUESTION_REPLY_SUCCESS: // 回答列表
                    AnswerListModel alm = (AnswerListModel) msg.obj;
                    tempDatas = alm.getDatas();
                    mTotalCount = alm.getPageModel().getTotal_row();
                    // A page above 1 means load-more, which appends; page 1 means first load,
                    // refresh, or a reload after paying, deleting or replying, which replaces. For
                    // example, with 10 answers shown, page 2 with 10 rows makes 20.
                    if (page > 1) {
                        adapter.loadMoreComplete();
                        // Pull-to-refresh was disabled when load-more began and is turned back on
                        // here.
                        swipelayout.setEnabled(true);
                        // Inserting at replyDatas.size() appends the new page after the rows
                        // already shown.
                        replyDatas.addAll(replyDatas.size(), tempDatas);
                        isLoadDataOver = true;
                    } else {
                        // Clearing and refilling the same list, instead of assigning a new one,
                        // keeps the adapter pointed at the data it shows.
                        replyDatas.clear();
                        replyDatas.addAll(tempDatas);
                        isLoadDataOver = true;
                        swipelayout.setRefreshing(false);
                        // Load-more was disabled by onRefresh and is turned back on once page 1 is
                        // in place.
                        adapter.setEnableLoadMore(true);
                    }
                    // The count label is shown only when at least one answer is loaded; when the
                    // list becomes empty, the label keeps whatever visibility and text it had
                    // before.
                    if (replyDatas.size() > 0) {
                        reply_num.setVisibility(View.VISIBLE);
                        reply_num.setText("全部回答 (" + mTotalCount + ")");
                    }
                    // The argument is ignored; refreshReplyList only notifies the adapter, which
                    // already holds replyDatas.
                    refreshReplyList(replyDatas);
                    break;
                case HttpContans.ZAN_ANSWER_SUCCESS: // 点赞
                    // A like succeeded. The vote lock is released, and liked and disliked are kept
                    // mutually exclusive in the model.
                    isZaningOrCaiing = false;
                    AnswerModel am_zan = (AnswerModel) msg.obj;
                    replyDatas.get(mPosition).setIs_like(1);
                    replyDatas.get(mPosition).setIs_unlike(0);
                    // mPosition is an index into replyDatas, but the adapter's first position is
                    // the header, so 1 is added; answer 0 is adapter position 1.
                    TextView tv_zan = (TextView) adapter.getViewByPosition(mPosition + 1, R.id.quest_reply_tv_zan);
                    TextView tv_cai = (TextView) adapter.getViewByPosition(mPosition + 1, R.id.quest_reply_tv_cai);
                    // getViewByPosition can return null when the row is not on screen; the model
                    // flags are still updated, so the row shows the right state when it is bound
                    // again.
                    if (tv_zan != null && tv_cai != null) {
                        tv_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
                        tv_cai.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_cai, 0, 0, 0);
                        // The counts come from the AnswerModel the server returned, not from local
                        // arithmetic.
                        tv_zan.setText("" + am_zan.getLikes_count());
                        tv_cai.setText("" + am_zan.getUnlikes_count());
                    }
                    break;
                case HttpContans.CAI_ANSWER_SUCCESS: // 踩
                    // A dislike succeeded, which also clears any like on that answer, so the like
                    // icon goes back to its neutral state.
                    isZaningOrCaiing = false;
                    AnswerModel am_cai = (AnswerModel) msg.obj;
                    replyDatas.get(mPosition).setIs_like(0);
                    replyDatas.get(mPosition).setIs_unlike(1);
                    TextView tv_zan1 = (TextView) adapter.getViewByPosition(mPosition + 1, R.id.quest_reply_tv_zan);
                    TextView tv_cai1 = (TextView) adapter.getViewByPosition(mPosition + 1, R.id.quest_reply_tv_cai);
                    if (tv_zan1 != null && tv_cai1 != null) {
                        tv_zan1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                        tv_cai1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_yicai, 0, 0, 0);
                        tv_zan1.setText("" + am_cai.getLikes_count());
                        tv_cai1.setText("" + am_cai.getUnlikes_count());
                    }
                    break;
                case HttpContans.DELETE_ZAN_ANSWER_SUCCESS: // 取消点赞
                    // Cancelling a like sets both flags to 0 and shows both neutral icons, with
                    // the server's counts.
                    isZaningOrCaiing = false;
                    AnswerModel am_del_zan = (AnswerModel) msg.obj;
                    replyDatas.get(mPosition).setIs_like(0);
                    replyDatas.get(mPosition).setIs_unlike(0);
                    TextView tv_del_zan = (TextView) adapter.getViewByPosition(mPosition + 1, R.id.quest_reply_tv_zan);
                    TextView tv_del_cai = (TextView) adapter.getViewByPosition(mPosition + 1, R.id.quest_reply_tv_cai);
                    if (tv_del_zan != null && tv_del_cai != null) {
                        tv_del_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                        tv_del_cai.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_cai, 0, 0, 0);
                        tv_del_zan.setText("" + am_del_zan.getLikes_count());
                        tv_del_cai.setText("" + am_del_zan.getUnlikes_count());
                    }
                    break;
                case HttpContans.DELETE_CAI_ANSWER_SUCCESS: // 取消踩
                    // Cancelling a dislike is handled the same way as cancelling a like: both
                    // flags go to 0, both icons go neutral, and the server's counts are shown.
                    isZaningOrCaiing = false;
                    AnswerModel am_del_cai = (AnswerModel) msg.obj;
                    replyDatas.get(mPosition).setIs_like(0);
                    replyDatas.get(mPosition).setIs_unlike(0);
                    TextView tv_del_zan1 = (TextView) adapter.getViewByPosition(mPosition + 1, R.id.quest_reply_tv_zan);
                    TextView tv_del_cai1 = (TextView) adapter.getViewByPosition(mPosition + 1, R.id.quest_reply_tv_cai);
                    if (tv_del_zan1 != null && tv_del_cai1 != null) {
                        tv_del_zan1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                        tv_del_cai1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_cai, 0, 0, 0);
                        tv_del_zan1.setText("" + am_del_cai.getLikes_count());
                        tv_del_cai1.setText("" + am_del_cai.getUnlikes_count());
                    }
                    break;
                case HttpContans.ATTENTION_SUCCESS: // 关注成功
                    // The button text set here is what onClick reads to choose between follow and
                    // unfollow, so it must stay exactly "已关注" or "关注".
                    attention.setText("已关注");
                    attention.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.explain));
                    attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_ed_concern, 0, 0, 0);
                    break;
                case HttpContans.DELETE_ATTENTION_SUCCESS: // 取消关注成功
                    attention.setText("关注");
                    attention.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
                    attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_un_concern, 0, 0, 0);
                    break;
                // The Alipay result map is wrapped in PayResult. Only a resultStatus of "9000"
                // counts as success, which then reloads the first page of answers; any other
                // status shows a failure toast.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    MLogHelper.i("支付回调", "resultInfo = " + resultInfo + "\nresultStatus = " + resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        page = 1;
                        HttpTasks.getQuestionReply(handler, qqm.getId(), page, per_page);
                    } else {
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case HttpContans.DELETE_QUESTION_ANSWER_SUCCESS: // 删除回答成功
                    // After a delete, answers restart from page 1 so the removed row disappears
                    // and the total is refreshed.
                    MToastHelper.showShort(mActivity, "删除成功！");
                    page = 1;
                    HttpTasks.getQuestionReply(handler, qqm.getId(), page, per_page);
                    break;
                // The purchase order was created. rechargeType, set by the dialog button that
                // placed the order, chooses the payment path.
                case HttpContans.BUY_ANSWER_SUCCESS: // 购买回答下单成功
                    PayModel pm;
                    pm = (PayModel) msg.obj;
                    if ("ali_app".equals(rechargeType)) {
                        MLogHelper.i("支付参数", pm.getParam_str());
                        MLogHelper.i("支付链接", pm.getRedirect_url());
                        final String orderInfo = pm.getParam_str();
                        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new
                        // thread and hands its result back to the handler as an SDK_PAY_FLAG
                        // message.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(mActivity);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            }
                        };
                        // 在子线程中发起支付
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if ("wx_app".equals(rechargeType)) {
                        // The WeChat path passes the order parameters to OtherUtils.wechatPay, and
                        // no result message for it comes back to this handler.
                        WXPayModel wxpm = pm.getParam_obj();
                        OtherUtils.wechatPay(wxpm);
                    }
                    break;
                case HttpContans.HTTP_ERROR:
                    // A failed request only releases the vote lock, so the user can tap like or
                    // dislike again.
                    isZaningOrCaiing = false;
                    break;
                default:
                    break;
            }
        }
    };
    boolean isComm;

    /**
     * Fills the header from qqm and must run after qqm is set. Author roles 1, 2 and 3 hide the
     * badge, show the V badge or show the E badge; any other role leaves the badge as it was. Sex
     * values other than 1 or 2 add no icon. The follow button is hidden on the user's own
     * question. A reward of 1250 shows as 悬赏12.5元, because it is divided by 100 as a double; 0
     * shows 未悬赏.
     */
    private void initDatas() {
        MyAppLike.getImageLoader().displayImage(qqm.getAuthor().getFace(), icon);
        if (qqm.getAuthor().getRole() == 1) {
            level_icon.setVisibility(View.GONE);
        } else if (qqm.getAuthor().getRole() == 2) {
            level_icon.setVisibility(View.VISIBLE);
            MyAppLike.getImageLoader().displayImage(getString(R.string.real_name_url_v), level_icon);
        } else if (qqm.getAuthor().getRole() == 3) {
            level_icon.setVisibility(View.VISIBLE);
            MyAppLike.getImageLoader().displayImage(getString(R.string.real_name_url_e), level_icon);
        }
        name.setText(qqm.getAuthor().getNickname());
        if (qqm.getAuthor().getSex() == 1) {
            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_boy, 0);
        } else if (qqm.getAuthor().getSex() == 2) {
            name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_girl, 0);
        }
        time.setText(qqm.getHuman_time());
        if (um.getUser_id() != qqm.getAuthor().getUser_id()) {
            if (1 == qqm.getAuthor().getIs_like()) {
                attention.setText("已关注");
                attention.setBackgroundColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.explain));
                attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_ed_concern, 0, 0, 0);
            } else if (qqm.getAuthor().getIs_like() == 0) {
                attention.setText("关注");
                attention.setBackgroundColor(ActivityCompat.getColor(MyAppLike.mContext, R.color.title_back));
                attention.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_un_concern, 0, 0, 0);
            }
        } else {
            attention.setVisibility(View.GONE);
        }
        content.setText(qqm.getBody());
        // headDatas is reassigned to the question's picture list, which the header picture click
        // listener reads later, so that listener always gets the current list.
        headDatas = qqm.getPics();
        head_adapter.setNewData(headDatas);
        views_num.setText(qqm.getViews_count() + "浏览");
        if(qqm.getReward() != 0){
            reward.setText("悬赏"+qqm.getReward() * 1.0 / 100 + "元");
        }else{
            reward.setText("未悬赏");
        }
    }

    /**
     * Only calls notifyDataSetChanged; the parameter is not used.
     */
    private void refreshReplyList(List<AnswerModel> replyDatas) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets up the back button and the 分享 (share) text, both handled in this class's onClick.
     */
    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        right_text.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("答疑专区");
        right_text.setText("分享");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
        right_text.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_question_detail;
    }

    /**
     * The intent must carry a "message" string list with at least three entries: enter type and
     * question id, both parsed with Integer.parseInt, then the reply role. A missing list or a
     * non-numeric entry throws here.
     */
    @Override
    protected void initViews() {
        replyDatas = new ArrayList<AnswerModel>();
        tempDatas = new ArrayList<AnswerModel>();
        headDatas = new ArrayList<String>();
        ArrayList<String> msgList = getIntent().getStringArrayListExtra("message");
        enter_type = Integer.parseInt(msgList.get(0));
        quest_id = Integer.parseInt(msgList.get(1));
        role = msgList.get(2);
        // The logged-in user read from SharedPreferences; initDatas and the answer button read its
        // id and role.
        um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.question_detail_swipe);
        swipelayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        recycler = (RecyclerView) findViewById(R.id.question_detail_recycler);
        layoutManager = new LinearLayoutManager(mActivity);
        recycler.setLayoutManager(layoutManager);
        recycler.addItemDecoration(new OnlyBottomDecoration(1));
        // The adapter is built on replyDatas itself, so later changes to that list are what it
        // shows.
        adapter = new QuestionDetailAdapter(R.layout.question_reply_item, replyDatas);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used directly as an index into replyDatas; the header offset is
                // added only later, when the handler looks up row views.
                AnswerModel am = replyDatas.get(position);
                if (!isZaningOrCaiing) {
                    // mPosition changes only while no vote is pending, so the response updates the
                    // row that sent the request, not a row tapped later.
                    mPosition = position;
                }
                switch (view.getId()) {
                    case R.id.quest_reply_tv_zan:
                        if (!isZaningOrCaiing) {
                            // Tapping like on an answer already liked cancels the like; otherwise
                            // it likes. The lock then blocks all votes until a success case or
                            // HTTP_ERROR clears it.
                            if (am.getIs_like() == 1) {
                                HttpTasks.deleteZanAnswer(handler, "" + am.getId());
                            } else {
                                HttpTasks.zanAnswer(handler, "" + am.getId());
                            }
                            isZaningOrCaiing = true;
                        }
                        break;
                    case R.id.quest_reply_tv_cai:
                        if (!isZaningOrCaiing) {
                            // Dislike toggles the same way, using the answer's is_unlike flag.
                            if (am.getIs_unlike() == 1) {
                                HttpTasks.deleteCaiAnswer(handler, "" + am.getId());
                            } else {
                                HttpTasks.caiAnswer(handler, "" + am.getId());
                            }
                            isZaningOrCaiing = true;
                        }
                        break;
                    case R.id.quest_reply_icon:
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else {
                            // Avatar taps on an answer need login and open that answer author's
                            // profile, with the user id passed as a string.
                            int user_id = replyDatas.get(position).getAuthor().getUser_id();
                            GActHelper.startAct(mActivity, PersonalMsgActivity.class, user_id + "");
                        }
                        break;
                    case R.id.quest_reply_delete:
                        // The handler reloads page 1 when the delete succeeds.
                        HttpTasks.deleteQuestionReply(handler, replyDatas.get(position).getId());
                        break;
                }
                return false;
            }
        });
        recycler.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recycler);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // An unpaid charged answer opens the payment dialog; any other answer opens the
                // answer detail, with its id passed as a string.
                if (!judgeIsPaid(replyDatas.get(position))) {
                    buyDia = MyDialogs.showBuyVideoDia(mActivity, new OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View view) {
                            switch (view.getId()) {
                                case R.id.close_pay:
                                    dialog.dismiss();
                                    break;
                                case R.id.ali_pay:
                                    // rechargeType must be set before buyAnswer, because the
                                    // BUY_ANSWER_SUCCESS case reads it to pick Alipay or WeChat.
                                    rechargeType = "ali_app";
                                    HttpTasks.buyAnswer(handler, rechargeType, replyDatas.get(position).getId());
                                    dialog.dismiss();
                                    break;
                                case R.id.weixin_pay:
                                    rechargeType = "wx_app";
                                    HttpTasks.buyAnswer(handler, rechargeType, replyDatas.get(position).getId());
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("answer_id", "" + replyDatas.get(position).getId());
                    GActHelper.startActForResult(mActivity, QuestionReplyActivity.class, 1233, bundle);
                }
            }
        });
        // The header is inflated without a parent and added to the adapter as a header view below,
        // which is why answer rows sit one adapter position after their list index.
        header_view = LayoutInflater.from(mActivity).inflate(R.layout.question_detail_header, null);
        icon = (CircleImageView) header_view.findViewById(R.id.quest_detail_icon);
        level_icon = (CircleImageView) header_view.findViewById(R.id.quest_detail_level_icon);
        name = (TextView) header_view.findViewById(R.id.quest_detail_name);
        time = (TextView) header_view.findViewById(R.id.quest_detail_time);
        reward = (TextView) header_view.findViewById(R.id.question_detail_reward);
        views_num = (TextView) header_view.findViewById(R.id.quest_detail_views_num);
        attention = (TextView) header_view.findViewById(R.id.quest_detail_attention);
        content = (TextView) header_view.findViewById(R.id.quest_detail_content);
        content.setTextIsSelectable(true);
        reply_num = (TextView) header_view.findViewById(R.id.video_detail_reply_num);
        head_recycler = (RecyclerView) header_view.findViewById(R.id.quest_detail_recycler);
        // The question's pictures are laid out as a three-column staggered grid inside the header.
        head_recycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        head_adapter = new InfoItemImageAdapter(R.layout.info_image_item, headDatas);
        head_recycler.setAdapter(head_adapter);
        head_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The full picture list and the tapped index are passed on, so the viewer can open
                // at the chosen picture.
                ArrayList<String> datas = headDatas;
                Bundle bundle = new Bundle();
                bundle.putInt("posi", position);
                bundle.putStringArrayList("picList", datas);
                GActHelper.startAct(MyAppLike.mContext, ShowBigPicActivity.class, bundle);
                MLogHelper.i("onClick", "posi = " + position + "\nsize = " + datas.size());
            }
        });
        adapter.addHeaderView(header_view);
        icon.setOnClickListener(this);
        attention.setOnClickListener(this);
        views_num.setOnClickListener(this);
        answer = (LinearLayout) findViewById(R.id.quest_detail_answer);
        answer.setOnClickListener(this);
        // Enter type 1 simulates a tap on the answer button, so the same login and role checks
        // apply before the reply screen opens.
        if (1 == enter_type) {
            answer.performClick();
        }
    }

    /**
     * Only an answer of type "charge" whose is_paid is "N" counts as unpaid; any other type, or
     * any other is_paid value including null, counts as paid.
     */
    public boolean judgeIsPaid(AnswerModel answerModel) {
        if ("charge".equals(answerModel.getType())) {
            if ("N".equals(answerModel.getIs_paid())) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Runs on every resume, including the first, and starts the detail request whose success then
     * reloads answers, so returning from replying or paying refreshes the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        HttpTasks.getQuestionDetail(handler, quest_id);
    }

    /**
     * After a reply is posted with RESULT_OK, answers reload from page 1 of the question already
     * loaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && requestCode == REQUEST_REPLY_ANSWER) {
            page = 1;
            HttpTasks.getQuestionReply(handler, qqm.getId(), page, per_page);
        }
    }

    /**
     * WeChat Moments gets the question title as the share title; the other platforms get a fixed
     * slogan. The link is built from the question id, and an empty image path falls back to a
     * default image. setPlatform sends the share straight to that platform instead of showing a
     * platform picker.
     */
    private void showShare(String path, String platform) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        if (WechatMoments.NAME.equals(platform)){
            oks.setTitle(qqm.getTitle());
        }else{
            oks.setTitle("帕友+ 百万帕友信赖的精神家园");
        }
        oks.setTitleUrl("http://share.example/mobile/wenda/details?id=" + qqm.getId());
        oks.setUrl("http://share.example/mobile/wenda/details?id=" + qqm.getId());
        oks.setText(qqm.getBody());
        if (TextUtils.isEmpty(path)) {
            oks.setImageUrl("http://images.example/images/0.png");
        } else {
            oks.setImageUrl(path);
        }
        oks.setPlatform(platform);
        oks.show(mActivity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.right_text:
                // Sharing is ignored until the question detail has loaded, since the dialog
                // actions read qqm.
                if (null == qqm) {
                    break;
                }
                // The first tap builds the share dialog through MyDialogs.showShareDia and keeps
                // it; later taps show the same instance.
                if (null == shareDia) {
                    shareDia = MyDialogs.showShareDia(mActivity, new OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View view) {
                            switch (view.getId()) {
                                case R.id.share_icon_qq:
                                    // The question's first picture, when there is one, becomes the
                                    // share image; a null or empty list passes "", which showShare
                                    // turns into the default image.
                                    List<String> picList = qqm.getPics();
                                    if(null != picList){
                                        if(picList.size() > 0){
                                            showShare(picList.get(0),QQ.NAME);
                                        }else{
                                            showShare("",QQ.NAME);
                                        }
                                    }else{
                                        showShare("",QQ.NAME);
                                    }
                                    break;
                                case R.id.share_icon_qzone:
                                    List<String> picList4 = qqm.getPics();
                                    if(null != picList4){
                                        if(picList4.size() > 0){
                                            showShare(picList4.get(0),QZone.NAME);
                                        }else{
                                            showShare("",QZone.NAME);
                                        }
                                    }else{
                                        showShare("",QZone.NAME);
                                    }
                                    break;
                                case R.id.share_icon_friends:
                                    List<String> picList3 = qqm.getPics();
                                    if(null != picList3){
                                        if(picList3.size() > 0){
                                            showShare(picList3.get(0),WechatMoments.NAME);
                                        }else{
                                            showShare("",WechatMoments.NAME);
                                        }
                                    }else{
                                        showShare("",WechatMoments.NAME);
                                    }
                                    break;
                                case R.id.share_icon_wechat:
                                    List<String> picList2 = qqm.getPics();
                                    if(null != picList2){
                                        if(picList2.size() > 0){
                                            showShare(picList2.get(0),Wechat.NAME);
                                        }else{
                                            showShare("",Wechat.NAME);
                                        }
                                    }else{
                                        showShare("",Wechat.NAME);
                                    }
                                    break;
                                case R.id.share_icon_sina:
                                    // 微博分享未实现
                                    List<String> picList5 = qqm.getPics();
                                    if(null != picList5){
                                        picList5.size();
                                    }
                                    break;
                            }
                            // Every option, including one that starts no share, closes the dialog
                            // afterwards.
                            dialog.dismiss();
                        }
                    });
                } else {
                    shareDia.show();
                }
                break;
            case R.id.quest_detail_attention:
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else {
                    // Follow or unfollow is chosen from the button's current text, which initDatas
                    // and the attention cases in the handler keep in sync.
                    String text = attention.getText().toString().trim();
                    if ("关注".equals(text)) {
                        HttpTasks.attention(handler, qqm.getAuthor().getUser_id());
                    } else if ("已关注".equals(text)) {
                        HttpTasks.deleteAttention(handler, qqm.getAuthor().getUser_id());
                    }
                }
                break;
            case R.id.quest_detail_answer:
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else {
                    // With role "all", any logged-in user may answer; with "pro", only a user
                    // whose role is 3 may; any other role value does nothing.
                    if ("all".equals(role)) {
                        GActHelper.startActForResult(mActivity, ReplyAnswerActivity.class, REQUEST_REPLY_ANSWER, quest_id + "");
                    } else if ("pro".equals(role)) {
                        // 3 为专家角色
                        if (um.getRole() == 3) {
                            GActHelper.startActForResult(mActivity, ReplyAnswerActivity.class, REQUEST_REPLY_ANSWER, quest_id + "");
                        } else {
                            MToastHelper.showShort(mActivity, "只有专家才能进行回答！");
                        }
                    }
                }
                break;

            case R.id.quest_detail_icon:
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else {
                    // Tapping the header avatar opens the question author's profile, and needs
                    // login first.
                    int user_id = qqm.getAuthor().getUser_id();
                    GActHelper.startAct(mActivity, PersonalMsgActivity.class, user_id + "");
                }
                break;
        }
    }

    /**
     * Pull-to-refresh is disabled while load-more runs and turned back on when it finishes, so the
     * two never change page at the same time. If an answer request is already pending, the
     * indicator is simply closed.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!isLoadDataOver) {
            adapter.loadMoreComplete();
            return;
        }
        swipelayout.setEnabled(false);
        // Fewer rows than one page means the first page was the last. Otherwise load-more stops
        // once the loaded count reaches the total: with a total of 23, pages 1, 2 and 3 give 10,
        // 20 and 23 rows, and 23 >= 23 ends it.
        if (adapter.getData().size() < per_page) {
            adapter.loadMoreEnd(true);
            swipelayout.setEnabled(true);
        } else if (adapter.getData().size() >= mTotalCount) {
            adapter.loadMoreEnd(false);
            swipelayout.setEnabled(true);
        } else {
            // page is raised before the request, so the handler sees page > 1 and appends the new
            // rows.
            ++page;
            if (isLoadDataOver) {
                HttpTasks.getQuestionReply(handler, qqm.getId(), page, per_page);
                isLoadDataOver = false;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Until the detail has loaded there is no question id to request, so the spinner is just
        // stopped.
        if (null == qqm) {
            swipelayout.setRefreshing(false);
            return;
        }
        if (isLoadDataOver) {
            // Load-more stays off during a refresh and is turned back on by the handler's page-1
            // branch.
            adapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getQuestionReply(handler, qqm.getId(), page, per_page);
            isLoadDataOver = false;
        }
    }

    /**
     * Payment dialog returned by MyDialogs.showBuyVideoDia when an unpaid answer is tapped.
     */
    DialogPlus buyDia;
    /**
     * "ali_app" or "wx_app", set by the payment dialog and read when the order result arrives.
     */
    String rechargeType;
    /**
     * Index in replyDatas of the answer whose vote request is pending.
     */
    int mPosition;
    /**
     * isZaningOrCaiing is true from the moment a vote is sent until a vote success case or
     * HTTP_ERROR clears it.
     */
    boolean isZaning, isZaningOrCaiing;

    boolean isReplyZaning = false;
    int mReplyZanPosi;
}
