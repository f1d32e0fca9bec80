/*
 * Shows one answer as a list header, with the paged comments posted under it. The viewer can
 * refresh or page that list, post and delete comments, toggle the answer's is_like and is_unlike
 * state through tv_zan and tv_cai, and accept the answer by paying through WeChat or Alipay. Every
 * request goes through HttpTasks with the same handler, and every result comes back to
 * handleMessage keyed by msg.what, including the Alipay result posted from a worker thread. Setup
 * runs initViews, which ends in initHeadView; the answer-detail request sent there starts the
 * chain, since only a detail success requests page 1 of the comments. The fields page,
 * isLoadDataOver and isZaningOrCaiing carry paging and busy state between the click, refresh and
 * load-more callbacks and the handler.
 */
package com.zenmeto.meeting.views;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.KeyBoardHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.AnswerReplyAdapter;
import com.zenmeto.meeting.adapter.InfoItemImageAdapter;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.MyDialogs;
import com.zenmeto.meeting.custom.PayResult;
import com.zenmeto.meeting.custom.decoration.AnswerReplyDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.AnswerListModel;
import com.zenmeto.meeting.model.AnswerModel;
import com.zenmeto.meeting.model.PayModel;
import com.zenmeto.meeting.model.QuestionModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.model.WXPayModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuestionReplyActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * 1-based page number of the comment list. Load-more raises it before requesting and a failed
     * load-more lowers it back. Refresh, a new comment and a deletion reset it to 1.
     */
    private int page = 1;
    /**
     * Page size sent with every list request. onLoadMoreRequested also compares the loaded count
     * against it to decide that a short first page is the whole list.
     */
    private int per_page = 10;
    /**
     * Total comment count from the last list response's page model, used as the stop point for
     * load-more.
     */
    int mTotalCount;
    /**
     * Parsed from the intent extra in initViews and used as the id for every detail, list, comment
     * and accept request.
     */
    int answer_id;
    List<AnswerModel> tempDatas;
    AnswerModel am;
    QuestionModel qm;
    AnswerListModel alm;
    UserModel um;
    /**
     * True while no comment-list request is pending. Refresh and load-more only start a request
     * when it is true, and the list success and error paths set it back.
     */
    boolean isLoadDataOver = true;
    /**
     * isZaningOrCaiing blocks a second tv_zan or tv_cai request until the pending one answers,
     * with success or error.
     */
    boolean isZaning, isZaningOrCaiing;
    boolean isReplyZaning;
    String answerIdStr;
    int enter_type;
    int mReplyZanPosi;

    /**
     * Created on the main thread, so handleMessage runs there and no message is handled until the
     * method that sent the request has returned. That is why callers can set their busy flags
     * after calling HttpTasks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Fills the header from the answer. um must already be loaded, which initViews
                // does before initHeadView sends this request.
                case HttpContans.GET_ANSWER_DETAIL_SUCCESS:
                    am = (AnswerModel) msg.obj;
                    MLogHelper.i("AnswerModel空不空", am.toString());
                    imageLoader.displayImage(am.getAuthor().getFace(), icon);
                    // Role 1 hides level_icon, roles 2 and 3 show one of two images named by
                    // string resources, and any other role leaves the icon as inflated.
                    if (am.getAuthor().getRole() == 1) {
                        level_icon.setVisibility(View.GONE);
                    } else if (am.getAuthor().getRole() == 2) {
                        level_icon.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(getString(R.string.real_name_url_v), level_icon);
                    } else if (am.getAuthor().getRole() == 3) {
                        level_icon.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(getString(R.string.real_name_url_e), level_icon);
                    }
                    name.setText(am.getAuthor().getNickname());
                    time.setText(am.getHuman_time());
                    content.setText(OtherUtils.handleEmoticon(am.getBody()));
                    views.setText(am.getViews_count() + "浏览");
                    comment.setText(am.getComments_count() + "评论");
                    qm = am.getQuestion();
                    if (am.getIs_adopted() == 1) {  //已采纳
                        accept.setVisibility(View.VISIBLE);
                        accept.setText("已采纳");
                    } else {    //未采纳
                        // The accept button is clickable only when all four conditions hold: the
                        // viewer did not write the answer, the viewer wrote the question, the
                        // question's is_closed is not 1, and its reward is above 0. For example, a
                        // viewer who asked a question with reward 5 gets it on someone else's
                        // answer but not on their own.
                        if (am.getAuthor().getUser_id() != um.getUser_id() && qm.getAuthor().getUser_id() == um.getUser_id() && qm.getIs_closed() != 1 && qm.getReward() > 0) {
                            accept.setVisibility(View.VISIBLE);
                            accept.setText("采纳");
                            accept.setOnClickListener(QuestionReplyActivity.this);
                        } else {
                            accept.setVisibility(View.GONE);
                        }
                    }

                    // The field is replaced, not filled, so the picture click listener reads this
                    // new list when opening the viewer.
                    picDatas = am.getPics();
                    picAdapter.setNewData(picDatas);
                    //是否赞踩
                    if (am.getIs_like() == 1) { //赞过
                        tv_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
                        tv_cai.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_cai, 0, 0, 0);
                    } else if (am.getIs_unlike() == 1) {   //踩过
                        tv_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                        tv_cai.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_yicai, 0, 0, 0);
                    }
                    tv_zan.setText("" + am.getLikes_count());
                    tv_cai.setText("" + am.getUnlikes_count());
                    //获取评论列表
                    HttpTasks.getQuestionReply2(handler, answer_id, page, per_page);
                    break;
                case HttpContans.REPLY_ANSWER_SUCCESS:
                    MToastHelper.showShort(mActivity, "评论成功！");
                    // A new comment reloads from page 1 so it shows in the list; isLoadDataOver is
                    // left unchanged here.
                    page = 1;
                    HttpTasks.getQuestionReply2(handler, answer_id, page, per_page);
                    break;
                case HttpContans.GET_QUESTION_REPLY2_SUCCESS:
                    // Handles both first and later pages; page tells them apart because it still
                    // holds the value the request was sent with.
                    alm = (AnswerListModel) msg.obj;
                    tempDatas = alm.getDatas();
                    mTotalCount = alm.getPageModel().getTotal_row();
                    if (page > 1) {
                        r2Adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        // Appends the new page after the rows already shown, e.g. 10 shown plus 10
                        // received gives 20.
                        replyDatas.addAll(replyDatas.size(), tempDatas);
                        isLoadDataOver = true;
                    } else {
                        // A first page replaces the list, ends the refresh spinner and turns
                        // load-more back on after onRefresh switched it off.
                        replyDatas.clear();
                        replyDatas.addAll(tempDatas);
                        isLoadDataOver = true;
                        swipelayout.setRefreshing(false);
                        r2Adapter.setEnableLoadMore(true);
                    }
                    // setNewData receives the same replyDatas list the adapter was built with.
                    refreshReplyList(replyDatas);
                    // The count shown is the number of rows loaded so far, not mTotalCount; with
                    // 35 comments and one page loaded it reads 10.
                    comment.setText(replyDatas.size() + "评论");
                    break;
                case HttpContans.ZAN_ANSWER_SUCCESS:
                    // Each toggle result clears the busy flag and updates the local flags so the
                    // next tap picks the opposite request. Both counts are taken from the returned
                    // answer rather than adjusted locally.
                    isZaningOrCaiing = false;
                    AnswerModel am_zan = (AnswerModel) msg.obj;
                    am.setIs_like(1);
                    am.setIs_unlike(0);
                    tv_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
                    tv_cai.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_cai, 0, 0, 0);
                    tv_zan.setText("" + am_zan.getLikes_count());
                    tv_cai.setText("" + am_zan.getUnlikes_count());
                    break;
                case HttpContans.DELETE_ZAN_ANSWER_SUCCESS:
                    isZaningOrCaiing = false;
                    AnswerModel am_del_zan = (AnswerModel) msg.obj;
                    am.setIs_like(0);
                    am.setIs_unlike(0);
                    tv_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                    tv_cai.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_cai, 0, 0, 0);
                    tv_zan.setText("" + am_del_zan.getLikes_count());
                    tv_cai.setText("" + am_del_zan.getUnlikes_count());
                    break;
                case HttpContans.CAI_ANSWER_SUCCESS:
                    isZaningOrCaiing = false;
                    AnswerModel am_cai = (AnswerModel) msg.obj;
                    am.setIs_like(0);
                    am.setIs_unlike(1);
                    tv_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                    tv_cai.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_yicai, 0, 0, 0);
                    tv_zan.setText("" + am_cai.getLikes_count());
                    tv_cai.setText("" + am_cai.getUnlikes_count());
                    break;
                case HttpContans.DELETE_CAI_ANSWER_SUCCESS:
                    isZaningOrCaiing = false;
                    AnswerModel am_del_cai = (AnswerModel) msg.obj;
                    am.setIs_like(0);
                    am.setIs_unlike(0);
                    tv_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                    tv_cai.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_cai, 0, 0, 0);
                    tv_zan.setText("" + am_del_cai.getLikes_count());
                    tv_cai.setText("" + am_del_cai.getUnlikes_count());
                    break;
                case HttpContans.DELETE_ANSWER_REPLY_SUCCESS:
                    MToastHelper.showShort(mActivity, "删除成功！");
                    page = 1;
                    HttpTasks.getQuestionReply2(handler, answer_id, page, per_page);
                    break;
                // Every failed request lands here, so the busy flag is cleared even when the
                // failure came from an unrelated request.
                case HttpContans.HTTP_ERROR:
                    isZaningOrCaiing = false;
                    // Paging is undone only when a list request was pending. A failed load-more
                    // steps page back so the next attempt asks for the same page; a failed refresh
                    // stops the spinner and re-enables load-more.
                    if (!isLoadDataOver) {
                        isLoadDataOver = true;
                        if (page > 1) {
                            page--;
                            r2Adapter.loadMoreComplete();
                        } else {
                            swipelayout.setRefreshing(false);
                            r2Adapter.setEnableLoadMore(true);
                        }
                        // Swipe refresh was disabled when load-more began, so it is re-enabled
                        // here in both cases.
                        swipelayout.setEnabled(true);
                    }
                    ErrModel em = (ErrModel) msg.obj;
                    int error_code = em.getError_code();
                    // These three codes also clear isZaning and isReplyZaning; any other code
                    // changes nothing more.
                    switch (error_code) {
                        case 80002:
                        case 80003:
                        case 80006:
                            isZaning = false;
                            isReplyZaning = false;
                            break;
                        default:
                            break;
                    }
                    break;
                // Carries the Alipay result posted by the worker thread below; msg.obj is the map
                // payV2 returned.
                case SDK_PAY_FLAG:    //接收支付宝支付返回结果
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    MLogHelper.i("支付回调", "resultInfo = " + resultInfo + "\nresultStatus = " + resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        // On success the activity reports RESULT_OK to its caller and closes; on
                        // failure it stays open.
                        setResult(Activity.RESULT_OK);
                        AppMgr.getInstance().closeAct(mActivity);
                    } else {
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // The accept request returns payment parameters and the channel string picks the
                // path; a channel other than the two below does nothing.
                case HttpContans.ACCEPT_ANSWER_SUCCESS:
                    //得到支付宝和微信的支付数据
                    PayModel pm = (PayModel) msg.obj;
                    //根据渠道判断是微信还是支付宝
                    if ("wxpay".equals(pm.getChannel())) {
                        WXPayModel wxpm = pm.getParam_obj();
                        // The activity closes right after handing off to WeChat, so no WeChat
                        // result is handled here.
                        OtherUtils.wechatPay(wxpm);
                        AppMgr.getInstance().closeAct(mActivity);
                    } else if ("alipay".equals(pm.getChannel())) {
                        //付款开启线程
                        orderInfo = pm.getParam_str();
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // payV2 blocks until Alipay finishes, so it runs on a new thread.
                                // Its result goes back through handler to reach the main thread;
                                // orderInfo is a field so this runnable can read it.
                                PayTask alipay = new PayTask(mActivity);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            }
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    String nameStr, contentStr, timeStr, iconStr;
    int isZanStr, zanNumStr, postIdStr, userId, replyIdStr;
    View header_view;
    TextView name, time, content, views, comment, accept, tv_zan, tv_cai;
    TextView zan;
    LinearLayout reply2_ll_reply, ll_reply;
    RecyclerView reply2_recycler;
    AnswerReplyAdapter r2Adapter;
    MSwipeRefreshLayout swipelayout;
    CircleImageView icon, level_icon;
    ImageLoader imageLoader;
    List<AnswerModel> replyDatas;

    /**
     * Pushes the list into the adapter after each page arrives.
     */
    private void refreshReplyList(List<AnswerModel> replyDatas) {
        r2Adapter.setNewData(replyDatas);
    }

    /**
     * The back icon routes to onClick, which closes this activity.
     */
    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("评论回复");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_reply2;
    }

    @Override
    protected void initViews() {
        // Needs a user object saved under "usermodel"; its user_id is compared in the accept check
        // when the detail arrives.
        um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
        MLogHelper.i("usermodel空不空", um.toString());
        replyDatas = new ArrayList<>();
        tempDatas = new ArrayList<>();
        // The intent must carry a bundle "message" whose "answer_id" is a decimal string; anything
        // else makes parseInt throw NumberFormatException.
        answerIdStr = getIntent().getBundleExtra("message").getString("answer_id");
        answer_id = Integer.parseInt(answerIdStr);
        imageLoader = MyAppLike.getImageLoader();
        //评论列表
        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.reply2_swipe);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(QuestionReplyActivity.this);
        reply2_recycler = (RecyclerView) findViewById(R.id.reply2_list);
        reply2_recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        reply2_recycler.addItemDecoration(new AnswerReplyDecoration(1));
        // The adapter is built over replyDatas itself, so that list is what it shows.
        r2Adapter = new AnswerReplyAdapter(R.layout.question_reply_item, replyDatas);
        r2Adapter.setOnLoadMoreListener(this, reply2_recycler);
        reply2_recycler.setAdapter(r2Adapter);
        // These clicks come from list rows, so position picks a comment in replyDatas. The
        // header's icon is handled by onClick instead.
        r2Adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.quest_reply_icon: //头像
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else {
                            int user_id = replyDatas.get(position).getAuthor().getUser_id();
                            GActHelper.startAct(mActivity, PersonalMsgActivity.class, user_id + "");
                        }
                        break;
                    case R.id.quest_reply_delete:   //删除
                        // Deletes the comment at that row; the success message reloads page 1.
                        HttpTasks.deleteAnswerReply(handler, replyDatas.get(position).getId());
                        break;
                }
                return false;
            }
        });
        reply2_ll_reply = (LinearLayout) findViewById(R.id.reply2_ll_reply);
        reply2_ll_reply.setOnClickListener(this);
        // Must follow the adapter creation, since initHeadView adds its header to r2Adapter and
        // its detail request feeds that adapter.
        initHeadView();
    }

    public void initHeadView() {
        // The header reuses the comment row layout, so its views share ids with the rows. onClick
        // only sees header clicks because only the header views get this activity as listener.
        header_view = LayoutInflater.from(mActivity).inflate(R.layout.question_reply_item, null);
        accept = (TextView) header_view.findViewById(R.id.quest_reply_accept);
        icon = (CircleImageView) header_view.findViewById(R.id.quest_reply_icon);
        level_icon = (CircleImageView) header_view.findViewById(R.id.quest_reply_level_icon);
        name = (TextView) header_view.findViewById(R.id.quest_reply_name);
        time = (TextView) header_view.findViewById(R.id.quest_reply_time);
        content = (TextView) header_view.findViewById(R.id.quest_reply_content);
        content.setTextIsSelectable(true);
        pic_recycler = (RecyclerView) header_view.findViewById(R.id.quest_reply_recycler);
        views = (TextView) header_view.findViewById(R.id.quest_reply_views);
        comment = (TextView) header_view.findViewById(R.id.quest_reply_comment);
        pic_recycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // picDatas is the empty list set at construction until the detail success replaces it.
        picAdapter = new InfoItemImageAdapter(R.layout.info_image_item, picDatas);
        pic_recycler.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("posi", position);
                // Reads the field at click time, so it passes the answer's current pictures along
                // with the tapped index.
                bundle.putStringArrayList("picList", picDatas);
                GActHelper.startAct(MyAppLike.mContext, ShowBigPicActivity.class, bundle);
                MLogHelper.i("onClick", "posi = " + position + "\nsize = " + picDatas.size());
            }
        });
        r2Adapter.addHeaderView(header_view);
        tv_zan = (TextView) header_view.findViewById(R.id.quest_reply_tv_zan);
        tv_cai = (TextView) header_view.findViewById(R.id.quest_reply_tv_cai);
        tv_zan.setOnClickListener(this);
        tv_cai.setOnClickListener(this);
        icon.setOnClickListener(this);
        // Starts the load chain: the detail success fills the header and only then requests the
        // first comment page.
        HttpTasks.getAnswerDetail(handler, answer_id + "");
    }

    /**
     * Message code for the Alipay result. It shares the handler's switch with HttpContans codes,
     * and Java rejects duplicate case labels, so it cannot equal any of them.
     */
    private static final int SDK_PAY_FLAG = 1;
    String orderInfo;

    /**
     * Routes clicks from the title bar, the reply bar and the header views.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.reply2_ll_reply:
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else {
                    // Empty text keeps the dialog open with a prompt. Otherwise the comment is
                    // sent, the keyboard closed and the dialog dismissed, and the success message
                    // reloads page 1; atId is not used.
                    MyDialogs.showReplyDialog(mActivity, null, 0, new MyDialogs.MyReplyListener() {
                        @Override
                        public void leftClick(DialogPlus dialog) {
                            KeyBoardHelper.closeKeybord2(mActivity);    //关闭软键盘
                            dialog.dismiss();
                        }

                        @Override
                        public void rightClick(DialogPlus dialog, String content, int atId) {
                            if (TextUtils.isEmpty(content)) {
                                MToastHelper.showShort(mActivity, "说点什么吧…");
                            } else {
                                HttpTasks.replyAnswer(handler, answer_id + "", content);
                                KeyBoardHelper.closeKeybord2(mActivity);    //关闭软键盘
                                dialog.dismiss();
                            }
                        }
                    });
                }
                break;
            case R.id.quest_reply_accept:   //采纳
                // The left option sends "wx_app" and the right "ali_app". The server's answer
                // arrives as ACCEPT_ANSWER_SUCCESS and starts the matching payment.
                MDiaLogHelper.showTipDia(mActivity, "请选择支付方式", "", "微信支付", "支付宝支付", true, new MDiaLogHelper.OnMyTipDiaListener() {
                    @Override
                    public void OnLeftClick(DialogPlus dialog, View v) {
                        HttpTasks.acceptAnswer(handler, answer_id + "", "wx_app");
                    }

                    @Override
                    public void OnRightClick(DialogPlus dialog, View v) {
                        HttpTasks.acceptAnswer(handler, answer_id + "", "ali_app");
                    }
                }, new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                });
                break;
            case R.id.quest_reply_icon: //头像
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else if (am != null) {
                    int user_id = am.getAuthor().getUser_id();
                    GActHelper.startAct(mActivity, PersonalMsgActivity.class, user_id + "");
                }
                break;
            case R.id.quest_reply_tv_cai:   //踩
                // A tap is ignored while a toggle request is pending or before the detail arrives.
                // Otherwise an existing is_unlike is removed, or set if absent.
                if (!isZaningOrCaiing && am != null) {
                    //是否赞踩
                    if (am.getIs_unlike() == 1) {   //踩过
                        HttpTasks.deleteCaiAnswer(handler, am.getId() + "");
                    } else {    //没踩过
                        HttpTasks.caiAnswer(handler, am.getId() + "");
                    }
                    // Setting the flag after the call still blocks the next tap, because the
                    // result cannot be handled until this method returns.
                    isZaningOrCaiing = true;
                }
                break;
            case R.id.quest_reply_tv_zan:   //赞
                // Same pattern for is_like: remove it when it is 1, set it otherwise.
                if (!isZaningOrCaiing && am != null) {
                    //是否赞踩
                    if (am.getIs_like() == 1) { //赞过
                        HttpTasks.deleteZanAnswer(handler, am.getId() + "");
                    } else {    //没赞过
                        HttpTasks.zanAnswer(handler, am.getId() + "");
                    }
                    isZaningOrCaiing = true;
                }
                break;
        }
    }

    /**
     * Ignored while a list request is pending. Load-more is switched off so it cannot raise page
     * during the refresh, and it comes back on when page 1 or an error arrives.
     */
    @Override
    public void onRefresh() {
        if (isLoadDataOver) {
            r2Adapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getQuestionReply2(handler, answer_id, page, per_page);
            isLoadDataOver = false;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Another list request is pending, so the load-more spinner is dismissed without sending a
        // request.
        if (!isLoadDataOver) {
            r2Adapter.loadMoreComplete();
            return;
        } else {
            // Swipe refresh is disabled so a refresh cannot reset page in the middle of a
            // load-more. Each end branch turns it back on, as do the list success and error paths.
            swipelayout.setEnabled(false);
            //数据全部加载完毕
            if (r2Adapter.getData().size() < per_page) {
                // With per_page 10, a first page of 7 rows means there is nothing more, so
                // loadMoreEnd(true) ends paging.
                r2Adapter.loadMoreEnd(true);
                swipelayout.setEnabled(true);
            } else {
                // With 20 rows loaded and mTotalCount 20, paging ends. With mTotalCount 35, page
                // goes from 2 to 3 and page 3 is requested.
                if (r2Adapter.getData().size() >= mTotalCount) {   //最后一页
                    r2Adapter.loadMoreEnd(false);
                    swipelayout.setEnabled(true);
                } else {  //不是最后一页
                    page++;
                    if (isLoadDataOver) {
                        //获取评论列表
                        HttpTasks.getQuestionReply2(handler, answer_id, page, per_page);
                        isLoadDataOver = false;
                    }
                }
            }
        }
    }

    /**
     * Adapter for the answer's pictures, shown in a three-column staggered grid inside the header.
     */
    InfoItemImageAdapter picAdapter;
    ArrayList<String> topDatas;
    RecyclerView pic_recycler;
    /**
     * Starts empty so the picture adapter has a list before the detail arrives.
     */
    ArrayList<String> picDatas = new ArrayList<>();
}
