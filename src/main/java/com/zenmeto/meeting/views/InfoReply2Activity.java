/*
 * Shows one first-level comment as a list header above a paged list of its second-level replies.
 * From here the user can like or unlike the header comment or any reply, reply to either, open an
 * author's profile, or delete a reply. Starting data comes from the launching intent's string
 * list. Each server call goes through HttpTasks and posts its result back to the single Handler,
 * which updates the shared fields and the adapter. Pull-to-refresh and load-more share page and
 * isLoadDataOver, so only one list request runs at a time. The two like flags hold back new like
 * clicks and tell the handler which view a like result belongs to.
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
import com.zenmeto.meeting.adapter.InfoReply2Adapter;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.MyDialogs;
import com.zenmeto.meeting.custom.decoration.FragTotalListDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.InfoReplyListModel;
import com.zenmeto.meeting.model.InfoReplyModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.dialogplus.DialogPlus;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

//资讯的二级评论回复页面的Activity
public class InfoReply2Activity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Set while a like or unlike request for the header comment is outstanding; the success
     * handler uses it to update the header, and every error path clears it.
     */
    boolean isZaning;//点赞标识
    /**
     * Set while a like or unlike request for one reply row is outstanding; mReplyZanPosi then
     * holds that row's data index.
     */
    boolean isReplyZaning;//回复列表点赞标识
    MSwipeRefreshLayout swipelayout;
    RecyclerView reply2_recycler;
    InfoReply2Adapter r2Adapter;
    ArrayList<String> topDatas;
    String iconStr, nameStr, timeStr, contentStr;
    ImageLoader imageLoader;
    //二级评论的信息数据
    List<InfoReplyModel> replyDatas, tempDatas;
    /**
     * Page requested from the server, counted from 1. Load-more raises it before requesting, the
     * generic error path steps it back, and refresh, posting and deleting reset it to 1.
     */
    private int page = 1;
    /**
     * Page size sent with each request, and also the row count below which load-more treats the
     * list as shorter than one page.
     */
    private int per_page = 10;

    /**
     * True when no list request is in flight. Refresh and load-more only request while it is true
     * and then set it false; the list success case and the generic error path set it back.
     */
    boolean isLoadDataOver = true;

    /**
     * Parsed from the intent: replyIdStr is the first-level comment id used to fetch replies and
     * to like the header. isZanStr (0 or 1) and zanNumStr mirror the header's like state.
     * mReplyZanPosi is the data index of the reply being liked. mTotalCount is the server's total
     * row count.
     */
    int postIdStr, replyIdStr, isZanStr, userId, role, zanNumStr, mReplyZanPosi, mTotalCount;

    View header_view;
    CircleImageView icon, level_icon;
    TextView name, time, zan, comment, content;
    /**
     * Saved user read in initHeadView; hides reply controls on one's own comment and blocks
     * replying to oneself.
     */
    UserModel um;
    LinearLayout ll_reply;

    @Override
    protected void initTitleBar() {
        // The back icon is routed to onClick, whose left_icon case closes this activity.
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("评论回复");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    InfoReplyListModel irlm;
    /**
     * First intent entry; the value 1 makes initHeadView open the reply dialog straight away.
     */
    int enter_type;

    /**
     * Receives every HttpTasks result, keyed by msg.what. Each case clears the in-flight flags
     * that belong to it, so later clicks and page requests are accepted again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    // Codes 80002, 80003 and 80006 fall through to one break. They and 80007 then
                    // reach the shared flag reset and toast. Any other code clears the in-flight
                    // flags and returns early, with no toast.
                    switch (em.getError_code()) {
                        case 80002:
                            isZaning = false;
                            isReplyZaning = false;
                        case 80003:
                            isZaning = false;
                            isReplyZaning = false;
                        case 80006:
                            isZaning = false;
                            isReplyZaning = false;
                            break;
                        case 80007:
                            break;
                        default:
                            //其他错误码不提示
                            isZaning = false;
                            isReplyZaning = false;
                            if (!isLoadDataOver) {
                                isLoadDataOver = true;
                                // Example: a failed request for page 3 drops page to 2, so the
                                // next load-more asks for 3 again; page 1 is never lowered.
                                if (page > 1) {
                                    page--;
                                }
                                // Ends whichever spinner was showing and re-enables both refresh
                                // and load-more, which the requests had disabled.
                                swipelayout.setRefreshing(false);
                                swipelayout.setEnabled(true);
                                r2Adapter.loadMoreComplete();
                                r2Adapter.setEnableLoadMore(true);
                            }
                            return;
                    }
                    // Reached by codes 80002, 80003, 80006 and 80007 and shows the server's
                    // message.
                    isZaning = false;
                    isReplyZaning = false;
                    MToastHelper.showShort(mActivity, em.getMessage());
                    break;
                case HttpContans.GET_INFO_REPLY2_SUCCESS://获取二级评论回复列表成功
                    irlm = (InfoReplyListModel) msg.obj;
                    tempDatas = irlm.getDatas();
                    // Used by onLoadMoreRequested to tell when every row has arrived.
                    mTotalCount = irlm.getPageModel().getTotal_row();
                    // page > 1 means this is a load-more result, appended after the current rows;
                    // page 1 replaces all rows, which also ends a pull-to-refresh.
                    if (page > 1) {
                        r2Adapter.loadMoreComplete();
                        // Pull-to-refresh was disabled by onLoadMoreRequested while the next page
                        // loaded.
                        swipelayout.setEnabled(true);
                        replyDatas.addAll(replyDatas.size(), tempDatas);
                        isLoadDataOver = true;
                    } else {
                        replyDatas.clear();
                        replyDatas.addAll(tempDatas);
                        isLoadDataOver = true;
                        swipelayout.setRefreshing(false);
                        r2Adapter.setEnableLoadMore(true);
                    }
                    refreshReplyList(replyDatas);
                    break;
                case HttpContans.ZAN_REPLY_INFOMATION_SUCCESS://点赞成功
                    // The header count is read back from its TextView and changed by one, e.g.
                    // "12" becomes "13". zanNumStr and isZanStr are kept in step so the next click
                    // sends the matching request.
                    if (isZaning) {
                        zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
                        String zanNum = zan.getText().toString().trim();
                        zan.setText("" + (Integer.parseInt(zanNum) + 1));
                        zanNumStr++;
                        isZanStr = 1;
                        isZaning = false;
                    } else if (isReplyZaning) {
                        // The header occupies adapter position 0, so the reply at data index
                        // mReplyZanPosi sits at adapter position mReplyZanPosi + 1.
                        TextView reply_zan = ((TextView) r2Adapter.getViewByPosition(mReplyZanPosi + 1, R.id.reply2_2zan));
                        if (reply_zan != null) {
                            reply_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
                            String replyZanNum = reply_zan.getText().toString().trim();
                            reply_zan.setText("" + (Integer.parseInt(replyZanNum) + 1));
                        } else {
                            r2Adapter.notifyItemChanged(mReplyZanPosi + 1); // off screen: rebound from the model when shown
                        }
                        // The model is updated as well as the view, so a rebind keeps the new
                        // count and the liked state, also when the row is off screen.
                        replyDatas.get(mReplyZanPosi).setZans_count(replyDatas.get(mReplyZanPosi).getZans_count() + 1);
                        replyDatas.get(mReplyZanPosi).setIs_zan(1);
                        isReplyZaning = false;
                    }
                    break;
                case HttpContans.DELETE_ZAN_REPLY_INFOMATION_SUCCESS://取消点赞成功
                    // Mirrors the like case: the shown count drops by one, e.g. "13" becomes "12",
                    // and isZanStr returns to 0 so the next click likes again.
                    if (isZaning) {
                        zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                        String zanNum = zan.getText().toString().trim();
                        zan.setText("" + (Integer.parseInt(zanNum) - 1));
                        zanNumStr--;
                        isZanStr = 0;
                        isZaning = false;
                    } else if (isReplyZaning) {
                        TextView reply_zan = ((TextView) r2Adapter.getViewByPosition(mReplyZanPosi + 1, R.id.reply2_2zan));
                        if (reply_zan != null) {
                            reply_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                            String replyZanNum = reply_zan.getText().toString().trim();
                            reply_zan.setText("" + (Integer.parseInt(replyZanNum) - 1));
                        } else {
                            r2Adapter.notifyItemChanged(mReplyZanPosi + 1); // off screen: rebound from the model when shown
                        }
                        // The model is changed even when the view was updated directly, so a later
                        // rebind shows the same count and icon.
                        replyDatas.get(mReplyZanPosi).setZans_count(replyDatas.get(mReplyZanPosi).getZans_count() - 1);
                        replyDatas.get(mReplyZanPosi).setIs_zan(0);
                        isReplyZaning = false;
                    }
                    break;
                case HttpContans.REPLY_INFO_OR_REPLY_SUCCESS://回复成功
                    MToastHelper.showShort(mActivity, "评论成功！");
                    // A new reply can land on any page, so the list is reloaded from page 1.
                    page = 1;
                    HttpTasks.getInfoReply2(handler, "" + replyIdStr, page, per_page);
                    break;
                case HttpContans.DELETE_INFO_REPLY_SUCCESS://删除回复资讯评论成功
                    MToastHelper.showShort(mActivity, "删除成功！");
                    // Reloads from page 1 so the deleted row disappears and later rows move up.
                    page = 1;
                    HttpTasks.getInfoReply2(handler, "" + replyIdStr, page, per_page);
                    break;
            }
        }
    };

    private void refreshReplyList(final List<InfoReplyModel> datas) {
        // Every success path passes replyDatas itself, so the adapter shows the same list the
        // click listener indexes into.
        r2Adapter.setNewData(datas);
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
        replyDatas = new ArrayList<>();
        tempDatas = new ArrayList<>();
        //1.获取传递的数据
        topDatas = getIntent().getStringArrayListExtra("message");
        // The intent list must hold at least eleven strings in fixed order: entry type, icon,
        // name, time, like flag, like count, content, first-level comment id, post id, author user
        // id, role. Integer.parseInt throws on any non-numeric entry.
        enter_type = Integer.parseInt(topDatas.get(0));
        iconStr = topDatas.get(1);
        nameStr = topDatas.get(2);
        timeStr = topDatas.get(3);
        isZanStr = Integer.parseInt(topDatas.get(4));
        zanNumStr = Integer.parseInt(topDatas.get(5));
        contentStr = topDatas.get(6);
        replyIdStr = Integer.parseInt(topDatas.get(7));//一级评论ID
        postIdStr = Integer.parseInt(topDatas.get(8));
        userId = Integer.parseInt(topDatas.get(9));
        role = Integer.parseInt(topDatas.get(10));
        imageLoader = MyAppLike.getImageLoader();
        //2.设置swipelayout
        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.reply2_swipe);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        //3.设置list
        reply2_recycler = (RecyclerView) findViewById(R.id.reply2_list);
        reply2_recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        reply2_recycler.addItemDecoration(new FragTotalListDecoration(1));
        // The adapter is built over replyDatas, which the handler later fills.
        r2Adapter = new InfoReply2Adapter(R.layout.reply2_item, replyDatas);
        r2Adapter.setOnLoadMoreListener(this, reply2_recycler);
        reply2_recycler.setAdapter(r2Adapter);
        r2Adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                MLogHelper.i("position", "" + position);
                final InfoReplyModel irm = replyDatas.get(position);
                switch (view.getId()) {
                    case R.id.reply2_2icon:
                        //头像点击事件
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else {
                            int user_id = irm.getAuthor().getUser_id();
                            GActHelper.startAct(mActivity, PersonalMsgActivity.class, user_id + "");
                        }
                        break;
                    case R.id.reply2_delete://删除回复
                        // Deletes at once with the row's id; a success reloads page 1.
                        HttpTasks.deleteInfoReply(handler, replyDatas.get(position).getId());
                        break;
                    case R.id.reply2_2reply://回复二级评论
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else if (um.getUser_id() == irm.getAuthor().getUser_id()) {
                            MToastHelper.showShort(mActivity, "不能回复自己的评论");
                        } else {
                            // The dialog receives the reply's id. The atId it hands back to
                            // rightClick is what gets sent, together with postIdStr.
                            MyDialogs.showReplyDialog(mActivity, irm.getAuthor().getNickname(), irm.getId(), new MyDialogs.MyReplyListener() {
                                @Override
                                public void leftClick(DialogPlus dialog) {
                                    KeyBoardHelper.closeKeybord2(mActivity);
                                    dialog.dismiss();
                                }

                                @Override
                                public void rightClick(DialogPlus dialog, String content, int atId) {
                                    // With empty text the dialog stays open and only a toast is
                                    // shown.
                                    if (TextUtils.isEmpty(content)) {
                                        MToastHelper.showShort(mActivity, "说点什么吧…");
                                    } else {
                                        HttpTasks.replyInfoOrReply(handler, postIdStr, atId, content);
                                        KeyBoardHelper.closeKeybord2(mActivity);
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                        break;
                    case R.id.reply2_2zan://回复点赞事件
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else if (!isReplyZaning && !isZaning) {
                            isReplyZaning = true;
                            mReplyZanPosi = position;
                            // is_zan 0 sends a like and 1 sends an unlike; the success case then
                            // flips the row to the other state.
                            if (irm.getIs_zan() == 0) {//未点赞
                                HttpTasks.zanInfomationReply(handler, irm.getId());
                            } else if (irm.getIs_zan() == 1) {//点过赞
                                HttpTasks.deleteZanInfoReply(handler, irm.getId());
                            }
                        } else {
                            MToastHelper.showShort(mActivity, "请勿频繁点赞!");
                        }
                        break;
                }
                return false;
            }
        });
        //4.设置头的布局
        initHeadView();
        //5.加载具体的评论数据
        HttpTasks.getInfoReply2(handler, "" + replyIdStr, page, per_page);
    }

    //设置list的头布局
    public void initHeadView() {
        // Added as the adapter's header, so it takes adapter position 0 and scrolls with the
        // replies.
        header_view = LayoutInflater.from(mActivity).inflate(R.layout.reply2_header, null);
        r2Adapter.addHeaderView(header_view);
        icon = ((CircleImageView) header_view.findViewById(R.id.reply2_icon));
        level_icon = ((CircleImageView) header_view.findViewById(R.id.reply2_level_icon));
        name = ((TextView) header_view.findViewById(R.id.reply2_name));
        time = ((TextView) header_view.findViewById(R.id.reply2_time));
        zan = ((TextView) header_view.findViewById(R.id.reply2_zan));
        comment = ((TextView) header_view.findViewById(R.id.reply2_comment));
        // Taken from the activity layout rather than the header view.
        ll_reply = (LinearLayout) findViewById(R.id.reply2_ll_reply);
        um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
        MLogHelper.i("userId", "\n" + um.getUser_id() + "\n" + userId);
        // comment is made INVISIBLE, which keeps its space in the header, while ll_reply is
        // removed with GONE.
        if (userId == um.getUser_id()) {//自己的评论回复部分屏蔽
            comment.setVisibility(View.INVISIBLE);
            ll_reply.setVisibility(View.GONE);
        }
        content = ((TextView) header_view.findViewById(R.id.reply2_content));
        imageLoader.displayImage(iconStr, icon);
        //判断身份
        if (role == 1) {
            level_icon.setVisibility(View.GONE);
        } else if (role == 2) {
            level_icon.setVisibility(View.VISIBLE);
            imageLoader.displayImage(getString(R.string.real_name_url_v), level_icon);
        } else if (role == 3) {
            level_icon.setVisibility(View.VISIBLE);
            imageLoader.displayImage(getString(R.string.real_name_url_e), level_icon);
        }
        name.setText(nameStr);
        time.setText(timeStr);
        // Sets the header icon from the intent's like flag; the text below shows the starting
        // count.
        if (isZanStr == 0) {//未点赞
            zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
        } else if (isZanStr == 1) {//点过赞
            zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
        }
        zan.setText(zanNumStr + "");
        content.setText(OtherUtils.handleEmoticon(contentStr));
        icon.setOnClickListener(this);
        zan.setOnClickListener(this);
        ll_reply.setOnClickListener(this);
        comment.setOnClickListener(this);
        icon.setOnClickListener(this);
        // Goes through onClick like a real tap, so the login check still applies before the dialog
        // opens.
        if (1 == enter_type) {
            comment.performClick();
        }
        MLogHelper.i("isZanStr", isZanStr + "");
    }

    @Override
    public void onClick(View v) {
        // Handles the back icon and the header's avatar, like and reply controls.
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.reply2_icon://头像点击事件
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else {
                    // Opens the header author's profile, using the author user id taken from the
                    // intent.
                    GActHelper.startAct(mActivity, PersonalMsgActivity.class, userId + "");
                }
                break;
            case R.id.reply2_zan://一级评论头赞点击事件
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else if (!isZaning && !isReplyZaning) {
                    isZaning = true;
                    if (isZanStr == 0) {//未点赞
                        // The header comment is liked by its own id, replyIdStr, using the same
                        // calls as reply rows.
                        HttpTasks.zanInfomationReply(handler, replyIdStr);
                    } else if (isZanStr == 1) {//点过赞
                        HttpTasks.deleteZanInfoReply(handler, replyIdStr);
                    }
                } else {
                    MToastHelper.showShort(mActivity, "请勿频繁点赞!");
                }
                break;
            case R.id.reply2_ll_reply:
            case R.id.reply2_comment://回复评论
                // Both the reply bar and the header's comment control open the dialog with no name
                // and id 0; the reply is then sent against replyIdStr.
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else {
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
                                HttpTasks.replyInfoOrReply(handler, postIdStr, replyIdStr, content);
                                KeyBoardHelper.closeKeybord2(mActivity);
                                dialog.dismiss();
                            }
                        }
                    });
                }
                break;
        }
    }

    //下拉刷新与加载更多
    @Override
    public void onRefresh() {
        // Skipped while a list request is in flight. Otherwise load-more is disabled so it can't
        // change page during the refresh, and page 1 is requested.
        if (isLoadDataOver) {
            r2Adapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getInfoReply2(handler, "" + replyIdStr, page, per_page);
            isLoadDataOver = false;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // A request is already running, so only the load-more indicator is closed.
        if (!isLoadDataOver) {
            r2Adapter.loadMoreComplete();
        } else {
            // Pull-to-refresh is disabled so it can't reset page while a next page loads; the list
            // success and error paths turn it back on.
            swipelayout.setEnabled(false);
            // Example with per_page 10: 7 rows ends load-more because the first page was short. 30
            // rows with mTotalCount 30 ends it because all rows are in. 20 of 35 raises page to 3
            // and requests it.
            if (r2Adapter.getData().size() < per_page) {//此种情况是判断当前数据是否铺满屏幕（防止初始加载）
                r2Adapter.loadMoreEnd(true);
                swipelayout.setEnabled(true);
            } else if (r2Adapter.getData().size() >= mTotalCount) {//此种情况是数据加载完成（最后一条）
                r2Adapter.loadMoreEnd(false);
                swipelayout.setEnabled(true);
            } else {//加载下一页
                page++;
                if (isLoadDataOver) {
                    HttpTasks.getInfoReply2(handler, "" + replyIdStr, page, per_page);
                    isLoadDataOver = false;
                }
            }
        }
    }
}
