/*
 * Shows one comment at the top of a list with its paged replies beneath it, and lets the user
 * like, reply to or delete them. The header is filled once from a string list passed in the
 * launching intent. The replies come from HttpTasks.getReply2, and the result of every request
 * made here arrives as a message on one Handler. That handler merges or replaces the page of
 * replies, updates like counts on screen and in the models, and reloads from page one after a new
 * reply or a deletion. The fields page, isLoadDataOver, isZaning and isReplyZaning are shared by
 * the refresh, load-more and click paths, and they decide which request may start next.
 */
package com.zenmeto.meeting.views;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.KeyBoardHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.Reply2Adapter;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.MyDialogs;
import com.zenmeto.meeting.custom.decoration.FragTotalListDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.ReplyListModel;
import com.zenmeto.meeting.model.ReplyModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.dialogplus.DialogPlus;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论二级列表
 */
public class Reply2Activity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    RecyclerView reply2_recycler;
    /**
     * One-based page number sent to getReply2; refresh, a new reply and a deletion reset it to 1,
     * load-more raises it, and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Page size for each request; onLoadMoreRequested also treats a list shorter than this as
     * complete.
     */
    private int per_page = 10;
    /**
     * Index in replyDatas of the row whose like request is in flight; its adapter position is one
     * higher because the header view sits at position 0.
     */
    int mReplyZanPosi;
    /**
     * Total row count reported by the last successful page; load-more stops once the adapter holds
     * this many rows.
     */
    int mTotalCount;
    MSwipeRefreshLayout swipelayout;
    ImageLoader imageLoader;
    /**
     * Intent extras in a fixed order, from entry type at index 0 to role at index 10, parsed one
     * by one in initViews.
     */
    ArrayList<String> topDatas;
    View header_view;
    CircleImageView icon;
    CircleImageView level_icon;
    TextView name;
    TextView time;
    TextView zan;
    TextView content;
    TextView comment;
    String iconStr;
    String nameStr;
    String timeStr;
    String contentStr;
    int enter_type;
    int role;
    /**
     * Header like state, 0 or 1, which decides whether a header tap sends a like or an unlike;
     * zanNumStr tracks the header count alongside the displayed text.
     */
    int isZanStr;
    int zanNumStr;
    int replyIdStr;
    int postIdStr;
    int userId;
    Reply2Adapter r2Adapter;
    /**
     * The same list object is passed to the adapter constructor and to setNewData, so rows bind
     * from whatever the handler writes into it.
     */
    List<ReplyModel> replyDatas;
    List<ReplyModel> tempDatas;
    ReplyListModel rlm;
    /**
     * isZaning is true while a header like request is in flight, and isReplyZaning while a row
     * like request is; both kinds of request share the same success codes, so these flags decide
     * whether a response updates the header or a row.
     */
    boolean isZaning;
    boolean isReplyZaning;
    /**
     * False only while a refresh or load-more request is outstanding. The first load in initViews
     * leaves it true, so an error on that load skips the paging rollback in the handler.
     */
    boolean isLoadDataOver = true;
    /**
     * Logged-in user read from SharedPreferences in initHeadView; it may be null when no user is
     * stored.
     */
    UserModel um;
    LinearLayout ll_reply;

    /**
     * Built without a Looper argument, so it binds to the thread that creates the activity, the
     * main thread, and each case can touch views directly.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.GET_REPLY2_SUCCESS://回复列表获取成功
                    rlm = (ReplyListModel) msg.obj;
                    tempDatas = rlm.getDatas();
                    // Kept for onLoadMoreRequested, which compares it with the number of rows
                    // already loaded.
                    mTotalCount = rlm.getPageModel().getTotal_row();
                    //page!=1为加载更多;page==1为下拉刷新
                    if (page > 1) {//包括两种情况：1.数据都大于一页的；2.数据不足一页，加载更多时，直接提示已经加载全部
                        r2Adapter.loadMoreComplete();//数据加载完成
                        swipelayout.setEnabled(true);

                        // New rows are appended at the end so earlier pages keep their positions;
                        // with 10 rows loaded, page 2's rows become indices 10 to 19.
                        replyDatas.addAll(replyDatas.size(), tempDatas);
                        isLoadDataOver = true;
                    } else {//下拉刷新
                        // A refresh replaces the whole list with page one, dropping every page
                        // loaded before it.
                        replyDatas.clear();
                        replyDatas.addAll(tempDatas);
                        isLoadDataOver = true;
                        swipelayout.setRefreshing(false);
                        r2Adapter.setEnableLoadMore(true);
                    }
                    // Both branches end by handing the updated list to the adapter.
                    refreshReplyList(replyDatas);
                    break;
                case HttpContans.HTTP_ERROR://请求失败
                    ErrModel em = (ErrModel) msg.obj;
                    // Paging state is rolled back only when a list request was outstanding, so
                    // errors from other requests leave page and the footer alone.
                    if (!isLoadDataOver) {
                        if (page > 1) {
                            // page was raised before the request was sent; lowering it makes the
                            // next scroll ask for the same page again, so a failed page 2 goes
                            // back to 1 and is requested as 2 once more.
                            page -= 1;
                            r2Adapter.loadMoreComplete();
                            swipelayout.setEnabled(true);
                        } else {
                            swipelayout.setRefreshing(false);
                            r2Adapter.setEnableLoadMore(true);
                        }
                        isLoadDataOver = true;
                    }
                    // These three codes clear both like flags so that a later like tap is accepted
                    // again.
                    switch (em.getError_code()) {
                        case 80002:
                            isZaning = false;
                            isReplyZaning = false;
                            break;
                        case 80003:
                            isZaning = false;
                            isReplyZaning = false;
                            break;
                        case 80006:
                            isZaning = false;
                            isReplyZaning = false;
                            break;
                    }
                    break;
                case HttpContans.REPLY_DYNAMIC_SUCCESS://评论成功
                    MToastHelper.showShort(mActivity, "评论成功！");
                    // Reloading from page one puts the new reply into a fresh first page instead
                    // of merging it into the pages already shown.
                    page = 1;
                    HttpTasks.getReply2(handler, "" + replyIdStr, page, per_page);
                    break;
                case HttpContans.ZAN_REPLY_SUCCESS://点赞成功
                    // Header branch: the count is read back from the TextView and incremented, so
                    // "12" becomes "13"; isZanStr becomes 1, so the next header tap sends
                    // deleteZanReply.
                    if (isZaning) {
                        zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
                        String zanNum = zan.getText().toString().trim();
                        zan.setText("" + (Integer.parseInt(zanNum) + 1));
                        zanNumStr++;
                        isZanStr = 1;
                        isZaning = false;
                    } else if (isReplyZaning) {
                        // Adds one to skip the header. getViewByPosition gives null when the row
                        // is not laid out, which the next line handles.
                        TextView reply_zan = (TextView) r2Adapter.getViewByPosition(mReplyZanPosi + 1, R.id.reply2_2zan);
                        // The count is taken from the visible text, or from the model's zan_num
                        // when the row is off screen, so both paths start from the same number.
                        String replyZanNum1 = reply_zan != null ? reply_zan.getText().toString().trim() : (replyDatas.get(mReplyZanPosi).getZan_num() + "").trim();
                        if (reply_zan != null) {
                            reply_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
                            reply_zan.setText("" + (Integer.parseInt(replyZanNum1) + 1));
                        } else {
                            r2Adapter.notifyItemChanged(mReplyZanPosi + 1); // off screen: rebound from the model when shown
                        }
                        // The model is updated from the displayed count, or from its own when the
                        // row is off screen, so the row keeps the new number when it is rebound.
                        // Setting is_zan makes the next tap on this row send the opposite request.
                        replyDatas.get(mReplyZanPosi).setZan_num("" + (Integer.parseInt(replyZanNum1) + 1));
                        replyDatas.get(mReplyZanPosi).setIs_zan(1);
                        isReplyZaning = false;
                    }
                    break;
                case HttpContans.DELETE_ZAN_REPLY_SUCCESS://取消点赞成功
                    // Mirror of the like branch: "13" becomes "12", and isZanStr drops to 0 so the
                    // next header tap sends a like again.
                    if (isZaning) {
                        zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                        String zanNum = zan.getText().toString().trim();
                        zan.setText("" + (Integer.parseInt(zanNum) - 1));
                        zanNumStr--;
                        isZanStr = 0;
                        isZaning = false;
                    } else if (isReplyZaning) {
                        TextView reply_zan = (TextView) r2Adapter.getViewByPosition(mReplyZanPosi + 1, R.id.reply2_2zan);
                        // Same source choice as in the like branch: the visible text when the row
                        // is shown, the model otherwise.
                        String replyZanNum1 = reply_zan != null ? reply_zan.getText().toString().trim() : (replyDatas.get(mReplyZanPosi).getZan_num() + "").trim();
                        if (reply_zan != null) {
                            reply_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                            reply_zan.setText("" + (Integer.parseInt(replyZanNum1) - 1));
                        } else {
                            r2Adapter.notifyItemChanged(mReplyZanPosi + 1); // off screen: rebound from the model when shown
                        }
                        // The decremented count and is_zan 0 go into the model, so a rebound row
                        // shows the unliked state and the next tap sends a like.
                        replyDatas.get(mReplyZanPosi).setZan_num("" + (Integer.parseInt(replyZanNum1) - 1));
                        replyDatas.get(mReplyZanPosi).setIs_zan(0);
                        isReplyZaning = false;
                    }
                    break;
                case HttpContans.DELETE_DYNAMIC_REPLY_SUCCESS://删除成功
                    MToastHelper.showShort(mActivity, "删除成功！");
                    // Reloading page one after a deletion removes the deleted row and refreshes
                    // the total count.
                    page = 1;
                    HttpTasks.getReply2(handler, "" + replyIdStr, page, per_page);
                    break;
            }
        }
    };


    //重新设置列表
    private void refreshReplyList(List<ReplyModel> replyDatas) {
        // Receives the same list the adapter already holds, so the call serves to rebind every
        // row.
        r2Adapter.setNewData(replyDatas);
    }

    @Override
    protected void initTitleBar() {
        // Shows the back icon and the title; a tap on the icon is handled in onClick under
        // left_icon.
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("评论回复");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        //设置监听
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

        // Both lists must exist before the adapter is built, because the adapter wraps replyDatas.
        replyDatas = new ArrayList<ReplyModel>();
        tempDatas = new ArrayList<ReplyModel>();
        // Needs at least eleven entries; getStringArrayListExtra returns null when the extra is
        // absent, which fails on get, and parseInt throws NumberFormatException on entries 0, 4,
        // 5, 7, 8, 9 and 10 if they are not integers.
        topDatas = this.getIntent().getStringArrayListExtra("message");
        enter_type = Integer.parseInt(topDatas.get(0));
        iconStr = topDatas.get(1);
        nameStr = topDatas.get(2);
        timeStr = topDatas.get(3);
        isZanStr = Integer.parseInt(topDatas.get(4));
        zanNumStr = Integer.parseInt(topDatas.get(5));
        contentStr = topDatas.get(6);
        replyIdStr = Integer.parseInt(topDatas.get(7));
        postIdStr = Integer.parseInt(topDatas.get(8));
        userId = Integer.parseInt(topDatas.get(9));
        role = Integer.parseInt(topDatas.get(10));

        imageLoader = MyAppLike.getImageLoader();

        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.reply2_swipe);
        // The four colours are cycled by the refresh spinner.
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);

        //绑定RecyclerView
        reply2_recycler = (RecyclerView) findViewById(R.id.reply2_list);
        //设置RecyclerView的布局方式为竖向布局
        reply2_recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        //添加分割线
        reply2_recycler.addItemDecoration(new FragTotalListDecoration(0x1));

        // The adapter holds replyDatas by reference, so later edits to that list show after a
        // rebind.
        r2Adapter = new Reply2Adapter(R.layout.reply2_item, replyDatas);
        //开启加载更多
        r2Adapter.setOnLoadMoreListener(this, reply2_recycler);// 自动加载更多实现
        //将适配器绑定到RecyclerView
        reply2_recycler.setAdapter(r2Adapter);
        //子view点击
        r2Adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MLogHelper.i("position", "" + position);
                final ReplyModel rm = replyDatas.get(position);
                switch (view.getId()) {
                    case R.id.reply2_2icon:
                        // A user who is not logged in is sent to the login selection screen, and
                        // the tap does nothing else.
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else {
                            int userId = rm.getAuthor().getUser_id();
                            GActHelper.startAct(mActivity, PersonalMsgActivity.class, "" + userId);
                        }
                        break;
                    case R.id.reply2_2zan:
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else if (!isReplyZaning && !isZaning) {
                            isReplyZaning = true;
                            mReplyZanPosi = position;
                            // is_zan 0 sends a like and 1 sends an unlike; the handler flips it on
                            // success.
                            if (rm.getIs_zan() == 0) {
                                HttpTasks.zanReply(handler, rm.getReply_id());
                            } else if (rm.getIs_zan() == 1) {
                                HttpTasks.deleteZanReply(handler, rm.getReply_id());
                            }
                        } else {
                            MToastHelper.showShort(mActivity, "请勿频繁点赞!");
                        }
                        break;
                    case R.id.reply2_2reply:
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else if (um.getUser_id() == rm.getAuthor().getUser_id()) {//自己的评论
                            MToastHelper.showShort(mActivity, "不能回复自己的评论");
                        } else {
                            // The dialog is given the author's nickname and reply id; rightClick
                            // passes the returned atId with postIdStr, so the new reply is
                            // addressed to this row's author.
                            MyDialogs.showReplyDialog(mActivity, rm.getAuthor().getNickname(), rm.getReply_id(), new MyDialogs.MyReplyListener() {
                                @Override
                                public void leftClick(DialogPlus dialog) {
                                    KeyBoardHelper.closeKeybord2(mActivity);
                                    dialog.dismiss();
                                }

                                @Override
                                public void rightClick(DialogPlus dialog, String content, int atId) {
                                    // Empty text keeps the dialog open with a prompt, and no
                                    // request is sent.
                                    if (TextUtils.isEmpty(content)) {
                                        MToastHelper.showShort(mActivity, "说点什么吧…");
                                    } else {
                                        HttpTasks.replyDynamic(handler, postIdStr, content, atId);
                                        KeyBoardHelper.closeKeybord2(mActivity);
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                        break;

                    case R.id.reply2_delete:
                        // Sends this row's reply id; on success the handler shows a toast and
                        // reloads page one.
                        HttpTasks.deleteDynamicReply(handler, replyDatas.get(position).getReply_id());
                        break;
                }
                return false;
            }
        });

        // Must run after the adapter exists, because the header view is added to r2Adapter.
        initHeadView();

        // First page load; it leaves isLoadDataOver true, unlike refresh and load-more.
        HttpTasks.getReply2(handler, "" + replyIdStr, page, per_page);
    }

    public void initHeadView() {
        // Inflated with no parent and added as the adapter's header, so it scrolls with the list
        // at position 0.
        header_view = LayoutInflater.from(mActivity).inflate(R.layout.reply2_header, null);//实例化head布局

        r2Adapter.addHeaderView(header_view);//添加head布局

        icon = (CircleImageView) header_view.findViewById(R.id.reply2_icon);
        level_icon = (CircleImageView) header_view.findViewById(R.id.reply2_level_icon);
        name = (TextView) header_view.findViewById(R.id.reply2_name);
        time = (TextView) header_view.findViewById(R.id.reply2_time);
        zan = (TextView) header_view.findViewById(R.id.reply2_zan);
        comment = (TextView) header_view.findViewById(R.id.reply2_comment);
        // Looked up in the activity layout, not in the header view.
        ll_reply = (LinearLayout) findViewById(R.id.reply2_ll_reply);
        um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
        MLogHelper.i("userId", "\n" + (um == null ? "" : "" + um.getUser_id()) + "\n" + userId);
        // On the user's own comment, the comment button is hidden but keeps its space, and the
        // reply bar is removed; this also stops the automatic open of the reply dialog below.
        if (um != null && userId == um.getUser_id()) {//判断是否是自己的评论
            comment.setVisibility(View.INVISIBLE);
            ll_reply.setVisibility(View.GONE);
        }
        content = (TextView) header_view.findViewById(R.id.reply2_content);

        // Role 1 hides the badge, while 2 and 3 load a badge image from string resources; any
        // other value leaves the badge as the layout sets it.
        if (role == 1) {//普通会员
            level_icon.setVisibility(View.GONE);
        } else if (role == 2) {//V认证
            level_icon.setVisibility(View.VISIBLE);
            imageLoader.displayImage(getString(R.string.real_name_url_v), level_icon);
        } else if (role == 3) {//E认证
            level_icon.setVisibility(View.VISIBLE);
            imageLoader.displayImage(getString(R.string.real_name_url_e), level_icon);
        }
        imageLoader.displayImage(iconStr, icon);
        name.setText(nameStr);
        time.setText(timeStr);
        // The drawable follows isZanStr and the text follows zanNumStr, the same pair the handler
        // keeps up to date.
        if (isZanStr == 0) {
            zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
        } else if (isZanStr == 1) {
            zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
        }
        zan.setText("" + zanNumStr);
        // Emoticons in the text are handled by OtherUtils before display.
        content.setText(OtherUtils.handleEmoticon(contentStr));

        //设置监听
        icon.setOnClickListener(this);
        zan.setOnClickListener(this);
        ll_reply.setOnClickListener(this);
        comment.setOnClickListener(this);
        //进入方式为1时直接弹出评论框
        if (1 == enter_type && comment.getVisibility() == View.VISIBLE) {
            comment.performClick();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the title bar back icon and the header's own views; taps on rows go to the item
        // child listener instead.
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.reply2_icon:
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else {
                    // Author id of the header comment, taken from intent entry 9.
                    int userId = this.userId;
                    GActHelper.startAct(mActivity, PersonalMsgActivity.class, "" + userId);
                }
                break;
            case R.id.reply2_zan:
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else if (!isZaning && !isReplyZaning) {
                    // This flag is separate from the row flag, but a header like does not start
                    // while a row like is in flight.
                    isZaning = true;
                    // replyIdStr is the header comment's id; the success codes are the same as for
                    // row likes, so isZaning is what routes the response to the header.
                    if (isZanStr == 0) {
                        HttpTasks.zanReply(handler, replyIdStr);
                    } else if (isZanStr == 1) {
                        HttpTasks.deleteZanReply(handler, replyIdStr);
                    }
                } else {
                    MToastHelper.showShort(mActivity, "请勿频繁点赞!");
                }
                break;
            case R.id.reply2_ll_reply:
            case R.id.reply2_comment:
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else {
                    // Opened with a null nickname and id 0; rightClick ignores the atId it
                    // receives and sends replyIdStr, so the reply always targets the header
                    // comment.
                    MyDialogs.showReplyDialog(mActivity, null, 0, new MyDialogs.MyReplyListener() {
                        @Override
                        public void leftClick(DialogPlus dialog) {
                            KeyBoardHelper.closeKeybord2(mActivity);
                            dialog.dismiss();
                        }

                        @Override
                        public void rightClick(DialogPlus dialog, String content, int atId) {
                            if (TextUtils.isEmpty(content)) {
                                MToastHelper.showShort(mActivity, "说点什么吧…");
                            } else {
                                HttpTasks.replyDynamic(handler, postIdStr, content, replyIdStr);
                                KeyBoardHelper.closeKeybord2(mActivity);
                                dialog.dismiss();
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh is ignored while another list load is outstanding; load-more is switched off
        // until the handler turns it back on after success or error.
        if (isLoadDataOver) {
            r2Adapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getReply2(handler, "" + replyIdStr, page, per_page);
            isLoadDataOver = false;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // While a refresh is running, the load-more footer is closed at once and no page is
        // requested.
        if (!isLoadDataOver) {
            r2Adapter.loadMoreComplete();
        } else {
            // Swiping is disabled during load-more so a refresh cannot start; each branch that
            // ends here, or the handler, turns it back on.
            swipelayout.setEnabled(false);
            // Fewer rows than one page means the list is complete, so 7 rows with a page size of
            // 10 hide the footer through loadMoreEnd(true).
            if (r2Adapter.getData().size() < per_page) {
                r2Adapter.loadMoreEnd(true);//true is gone,false is visible
                swipelayout.setEnabled(true);
            } else {
                // With 20 rows and a total of 20, the end footer stays visible; with 20 rows and a
                // total of 35, page goes from 2 to 3 and that page is requested.
                if (r2Adapter.getData().size() >= mTotalCount) {
                    r2Adapter.loadMoreEnd(false);//true is gone,false is visible
                    swipelayout.setEnabled(true);
                } else {
                    page += 1;
                    if (isLoadDataOver) {
                        HttpTasks.getReply2(handler, "" + replyIdStr, page, per_page);
                        isLoadDataOver = false;
                    }
                }
            }
        }
    }
}
