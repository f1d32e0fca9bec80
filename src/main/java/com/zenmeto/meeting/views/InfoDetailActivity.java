/*
 * Shows one news article with its replies and handles liking, bookmarking, replying, sharing and
 * opening images for it. The article is fetched first; when it arrives, the handler loads its HTML
 * into a WebView inside the list header, sets the like and bookmark state, and then asks for one
 * page of replies. The reply result replaces or extends replyDatas, depending on page. The page
 * counter and isLoadDataOver coordinate pull-to-refresh with load-more, and three busy flags block
 * repeat taps on like and bookmark until a success or HTTP_ERROR message clears them. Most click
 * handlers read idm, which is first assigned when the article arrives.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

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
import com.zenmeto.meeting.adapter.InfomationReplyAdapter;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.MyDialogs;
import com.zenmeto.meeting.custom.decoration.FragTotalListDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.InfoDetailModel;
import com.zenmeto.meeting.model.InfoReplyListModel;
import com.zenmeto.meeting.model.InfoReplyModel;
import com.zenmeto.meeting.model.InfomationModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资讯正文详情
 */
public class InfoDetailActivity extends BaseActivity implements
        View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    CircleImageView go_to_top;
    RecyclerView recycler;
    RecyclerView.LayoutManager layoutManager;
    InfoDetailModel idm;
    InfomationModel imm;
    UserModel um;
    InfomationReplyAdapter adapter;
    View header_view;
    WebView webView;
    LinearLayout ll_reply;
    TextView reward, zan, collect, total_reply_num;
    TextView total_reply_refrush;
    LinearLayout ll_total_reply_header;
    WebSettings settings;
    DialogPlus shareDia;
    /**
     * info_id comes from the intent's article model. mReplyZanPosi is the tapped reply's index
     * into replyDatas, which the handler reads when a reply like result comes back.
     */
    int info_id, mReplyZanPosi;
    MSwipeRefreshLayout swipelayout;
    /**
     * One-based reply page requested next; page 1 means the result replaces the list, and any
     * higher page means it is appended.
     */
    int page = 1;
    int per_page = 10;
    /**
     * The adapter holds this same list object, so the handler edits it in place and then notifies
     * the adapter instead of passing it a new list.
     */
    List<InfoReplyModel> replyDatas;
    List<InfoReplyModel> tempDatas;
    /**
     * True while no refresh or load-more request is in flight. It is set false when one starts,
     * and set back to true when a reply page or an HTTP_ERROR message arrives.
     */
    boolean isLoadDataOver = true;
    /**
     * Total reply count reported by the server's page model, refreshed with every reply page and
     * used to decide when load-more ends.
     */
    int mTotalCount ;

    /**
     * Shows the back icon, the title and a share label; the back icon and share label are routed
     * to onClick.
     */
    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("资讯正文");
        right_text.setVisibility(View.VISIBLE);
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
        return R.layout.activity_info_detail;
    }

    /**
     * Wires the list, adapter, header WebView and listeners, then starts the only request made
     * here, the article fetch, which drives everything else through the handler.
     */
    @Override
    protected void initViews() {
        replyDatas = new ArrayList<>();
        tempDatas = new ArrayList<>();
        // The intent must carry an InfomationModel under "message"; its article id is used for the
        // first fetch and for like and bookmark calls.
        imm = (InfomationModel) getIntent().getSerializableExtra("message");
        info_id = imm.getArticle_id();
        MLogHelper.i("InfomationModel", imm.toString());
        // The stored user is kept so the reply button can refuse a reply to the user's own
        // comment.
        um = (UserModel) SPHelper.readObj(mActivity, "usermodel");
        MLogHelper.i("id打印", "uid = " + um.getUser_id() + "info_id = " + info_id);
        go_to_top = (CircleImageView) findViewById(R.id.go_to_top);
        go_to_top.setOnClickListener(this);
        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.info_detail_swipe);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        ll_reply = (LinearLayout) findViewById(R.id.info_detail_ll_reply);
        ll_reply.setOnClickListener(this);
        recycler = (RecyclerView) findViewById(R.id.info_detail_recycler);
        layoutManager = new LinearLayoutManager(mActivity);
        /**布局设置*/
        recycler.setLayoutManager(layoutManager);
        /**增加分隔线*/
        recycler.addItemDecoration(new FragTotalListDecoration(1));
        // The adapter is built over replyDatas itself, so later additions to that list show up
        // after a notify call.
        adapter = new InfomationReplyAdapter(R.layout.dynamic_reply_item, replyDatas, new InfomationReplyAdapter.ShowReply2Listener() {
            @Override
            public void showReply2(int replyId, int posi) {
            }
        });
        // The position given here indexes replyDatas directly. The positional list starts with a
        // flag, "0" here and "1" from the reply button below, followed by the same ten reply
        // fields in the same order.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<String> datas = new ArrayList<>();
                datas.add("0");
                datas.add(replyDatas.get(position).getAuthor().getFace());
                datas.add(replyDatas.get(position).getAuthor().getNickname());
                datas.add(replyDatas.get(position).getHuman_time());
                datas.add(replyDatas.get(position).getIs_zan() + "");
                datas.add(replyDatas.get(position).getZans_count() + "");
                datas.add(replyDatas.get(position).getContent());
                datas.add(replyDatas.get(position).getId() + "");
                datas.add(replyDatas.get(position).getArticle_id() + "");
                datas.add(replyDatas.get(position).getAuthor().getUser_id() + "");
                datas.add(replyDatas.get(position).getAuthor().getRole() + "");

                GActHelper.startAct(mActivity, InfoReply2Activity.class, datas);
            }
        });
        recycler.setAdapter(adapter);
        // Registered after setAdapter, with the RecyclerView passed in, so scrolling near the end
        // calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recycler);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before the switch because the like result comes back later in the
                // handler, which needs to know which reply to update.
                mReplyZanPosi = position;
                switch (view.getId()) {
                    case R.id.reply_comment:
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else if (um.getUser_id() == replyDatas.get(position).getAuthor().getUser_id()) {
                            MToastHelper.showShort(mActivity,"不能回复自己的评论");
                        } else {
                            ArrayList<String> datas = new ArrayList<>();
                            datas.add("1");
                            datas.add(replyDatas.get(position).getAuthor().getFace());
                            datas.add(replyDatas.get(position).getAuthor().getNickname());
                            datas.add(replyDatas.get(position).getHuman_time());
                            datas.add(replyDatas.get(position).getIs_zan() + "");
                            datas.add(replyDatas.get(position).getZans_count() + "");
                            datas.add(replyDatas.get(position).getContent());
                            datas.add(replyDatas.get(position).getId() + "");
                            datas.add(replyDatas.get(position).getArticle_id() + "");
                            datas.add(replyDatas.get(position).getAuthor().getUser_id() + "");
                            datas.add(replyDatas.get(position).getAuthor().getRole() + "");

                            GActHelper.startAct(mActivity, InfoReply2Activity.class, datas);
                        }
                        break;
                    case R.id.reply_delete:
                        // Sends the delete request with no login check here; on success the
                        // handler reloads replies from page 1.
                        HttpTasks.deleteInfoReply(handler, replyDatas.get(position).getId());
                        break;
                    case R.id.reply_icon:
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else {
                            GActHelper.startAct(mActivity, PersonalMsgActivity.class, "" + replyDatas.get(position).getAuthor().getUser_id());
                        }
                        break;
                    case R.id.reply_zan:
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity,"请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        } else if (!isReplyZaning) {
                            isReplyZaning = true;
                            // The current state picks the call: 0 sends a like and 1 sends an
                            // unlike.
                            if (replyDatas.get(position).getIs_zan() == 0) {
                                HttpTasks.zanInfomationReply(handler, replyDatas.get(position).getId());
                            } else if (replyDatas.get(position).getIs_zan() == 1) {
                                HttpTasks.deleteZanInfoReply(handler, replyDatas.get(position).getId());
                            }
                        } else {
                            MToastHelper.showShort(mActivity, "请勿频繁点赞!");
                        }
                        break;
                }
                return false;
            }
        });
        // The header is inflated with no parent and added to the adapter at the end, so it becomes
        // adapter row 0 above the replies.
        header_view = LayoutInflater.from(mActivity).inflate(R.layout.info_detail_header, null);
        collect = (TextView) header_view.findViewById(R.id.info_detail_collect);
        webView = (WebView) header_view.findViewById(R.id.info_detail_webview);
        settings = webView.getSettings();
        // JavaScript is needed for the injected image-click script, which calls back through the
        // "imageListener" interface registered below.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        webView.addJavascriptInterface(new MyJavascriptInterface(mActivity), "imageListener");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) { //点击网页里面的链接仍在当前的webview里跳转，不跳到浏览器那边
                view.removeJavascriptInterface("imageListener");
                view.loadUrl(url);
                return true;
            }

            /**
             * 网页加载完成调用js，添加点击网页图片后显示大图的功能
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                // The script is injected only after the page has loaded, because it needs the img
                // elements to already be in the document.
                super.onPageFinished(view, url);

                //添加点击图片放大支持
                addImageClickListener();
            }
        });
        zan = (TextView) header_view.findViewById(R.id.info_detail_zan);
        ll_total_reply_header = (LinearLayout) header_view.findViewById(R.id.ll_total_reply_header);
        total_reply_num = (TextView) header_view.findViewById(R.id.total_reply_num);
        total_reply_refrush = (TextView) header_view.findViewById(R.id.total_reply_refrush);
        total_reply_refrush.setOnClickListener(this);
        zan.setOnClickListener(this);
        collect.setOnClickListener(this);
        // Because of this header, a reply's view in the adapter sits one position after its index
        // in replyDatas, which is why the handler adds 1.
        adapter.addHeaderView(header_view);
        HttpTasks.getInfomation(handler, "" + info_id);
    }

    /**
     * Runs a javascript: URL that gives every img element an onclick handler calling
     * imageListener.openImage with that image's src. Images added to the page after this runs get
     * no handler.
     */
    private void addImageClickListener() {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{"
                + "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imageListener.openImage(this.src);  " +
                "    }  " +
                "}" +
                "})()");
    }

    /**
     * Busy flags for the article like and the bookmark: set before a request and cleared by its
     * success case or by HTTP_ERROR.
     */
    boolean isZaning, isComm, isCollecting;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.total_reply_refrush://点击全部评论的刷新
                // Fetches replies only, not the article. Resetting page to 1 makes the handler
                // replace the list instead of appending to it.
                page = 1;
                HttpTasks.getInfoReply(handler, idm.getArticle_id(), page, per_page);
                break;
            case R.id.info_detail_zan://赞
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity,"请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else if (!isZaning) {
                    isZaning = true;
                    // Uses idm's current is_zan, which the handler updates after each success, so
                    // the next tap sends the opposite call.
                    if (idm.getIs_zan() == 0) {
                        HttpTasks.zanInfoOrVideo(handler, info_id);
                    } else if (idm.getIs_zan() == 1) {
                        HttpTasks.deleteZanInfoOrVideo(handler, info_id);
                    }
                } else {
                    MToastHelper.showShort(mActivity,"请勿频繁点赞!");
                }
                break;
            case R.id.info_detail_ll_reply://评论
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity,"请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else {
                    // The dialog's send button posts a top-level reply with 0 as the second
                    // argument. The atId it receives is not passed on.
                    MyDialogs.showReplyDialog(mActivity, null, 0, new MyDialogs.MyReplyListener() {
                        @Override
                        public void leftClick(DialogPlus dialog) {
                            KeyBoardHelper.closeKeybord2(mActivity);
                            dialog.dismiss();
                        }

                        @Override
                        public void rightClick(DialogPlus dialog, String content, int atId) {
                            // TextUtils.isEmpty rejects only null or zero-length text, so text
                            // made only of spaces is still sent.
                            if (TextUtils.isEmpty(content)) {
                                MToastHelper.showShort(mActivity,"说点什么吧…");
                            } else {
                                HttpTasks.replyInfoOrReply(handler, idm.getArticle_id(), 0, content);
                                KeyBoardHelper.closeKeybord2(mActivity);
                                dialog.dismiss();
                            }
                        }
                    });
                }
                break;
            case R.id.info_detail_collect://收藏
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity,"请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                } else if (!isCollecting) {
                    isCollecting = true;
                    if (idm.getIs_favorite() == 0) {
                        HttpTasks.collectInfoOrVideo(handler, info_id);
                    } else if (idm.getIs_favorite() == 1) {
                        HttpTasks.deleteCollectInfoOrVideo(handler, info_id);
                    }
                } else {
                    MToastHelper.showShort(mActivity,"请勿频繁点击!");
                }
                break;
            case R.id.go_to_top:
                ((LinearLayoutManager) recycler.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                break;
            case R.id.right_text:
                // The dialog is created by MyDialogs.showShareDia on the first tap and kept; later
                // taps call show() on the same instance.
                if (shareDia == null) {
                    shareDia = MyDialogs.showShareDia(mActivity, new OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View view) {
                            switch (view.getId()) {
                                case R.id.share_icon_friends:
                                    // All four targets pass an empty path, so showShare always
                                    // uses its fixed image URL.
                                    showShare("", WechatMoments.NAME);
                                    break;
                                case R.id.share_icon_wechat:
                                    showShare("", Wechat.NAME);
                                    break;
                                case R.id.share_icon_qq:
                                    showShare("", QQ.NAME);
                                    break;
                                case R.id.share_icon_qzone:
                                    showShare("", QZone.NAME);
                                    break;
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    shareDia.show();
                }
                break;
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
        }
    }

    /**
     * 分享
     */
    private void showShare(String path, String platform) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        if (WechatMoments.NAME.equals(platform)) {//朋友圈分享
            oks.setTitle(idm.getTitle());
        } else {
            oks.setTitle("帕友+ 百万帕友信赖的精神家园");
        }
        oks.setTitleUrl("http://www.share-site.example/mobile/news/detail?article_id=" + idm.getArticle_id());
        oks.setUrl("http://www.share-site.example/mobile/news/detail?article_id=" + idm.getArticle_id());
        oks.setText(idm.getTitle());
        if (TextUtils.isEmpty(path)) {
            oks.setImageUrl("http://img-host.example/images/0.png");
        } else {
            oks.setImageUrl(path);
        }
        oks.setPlatform(platform);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                MLogHelper.i("分享回调", "onComplete");
                MToastHelper.showShort(mActivity, " 分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                MLogHelper.i("分享回调", "onError");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                MLogHelper.i("分享回调", i + "  ————  onCancel");
            }
        });

        // 启动分享GUI
        oks.show(mActivity);
    }

    @Override
    public void onLoadMoreRequested() {
        if (!isLoadDataOver) {
            adapter.loadMoreComplete();
        } else {
            // Pull-to-refresh is disabled while load-more runs, so refresh cannot reset page in
            // the middle of a fetch; each branch that does not fetch turns it back on.
            swipelayout.setEnabled(false);
            /**本次返回数据数量小于请求数量，在第一次进来也表现为小于，总数量与每次请求的数量之差也小于每次请求的数量*/
            if (adapter.getData().size() < per_page) {
                adapter.loadMoreEnd(true);
                swipelayout.setEnabled(true);
            } else if (adapter.getData().size() >= mTotalCount) {
                adapter.loadMoreEnd(false);
                swipelayout.setEnabled(true);
            } else {
                page ++;
                if (isLoadDataOver) {
                    // Loads the next page by fetching the article again; its success case reloads
                    // the WebView and then requests replies for the page just incremented.
                    HttpTasks.getInfomation(handler, "" + idm.getArticle_id());
                    isLoadDataOver = false;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        if (isLoadDataOver) {
            adapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getInfomation(handler, "" + idm.getArticle_id());
            isLoadDataOver = false;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.GET_INFO_DETAIL_SUCCESS://资讯详情
                    idm = (InfoDetailModel) msg.obj;
                    // Adds a full-width attribute to every img tag, for example turning <img
                    // src=a> into <img width="100%" src=a>, so pictures fit the single-column
                    // layout.
                    String content = idm.getDetails().replace("<img", "<img width=\"100%\"");
                    MLogHelper.i("空不空", content);
                    // Registered again because following a link removes the interface in
                    // shouldOverrideUrlLoading.
                    webView.addJavascriptInterface(new MyJavascriptInterface(mActivity), "imageListener");
                    webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                    if (1 == idm.getIs_zan()) {
                        zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
                    } else if (idm.getIs_zan() == 0) {
                        zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                    }
                    zan.setText(idm.getZan() + "");
                    if (1 == idm.getIs_favorite()) {
                        collect.setText("已收藏");
                        collect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_ed, 0, 0, 0);
                    } else if (idm.getIs_favorite() == 0) {
                        collect.setText("收藏");
                        collect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect, 0, 0, 0);
                    }
                    // Initial load, pull-to-refresh and load-more all reach the reply list through
                    // this call, using whatever page is at that moment.
                    HttpTasks.getInfoReply(handler, idm.getArticle_id(), page, per_page);
                    break;
                case HttpContans.GET_INFO_REPLY_SUCCESS://评论列表
                    InfoReplyListModel irlm = (InfoReplyListModel) msg.obj;
                    tempDatas = irlm.getDatas();
                    mTotalCount = irlm.getPageModel().getTotal_row();

                    // page>1 appends after the existing rows and ends the load-more footer. Page 1
                    // replaces the list, stops the refresh spinner and turns load-more back on.
                    // Either way, isLoadDataOver is set back to true.
                    if (page > 1) {
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        replyDatas.addAll(replyDatas.size(), tempDatas);
                        isLoadDataOver = true;
                    } else {
                        replyDatas.clear();
                        replyDatas.addAll(tempDatas);
                        isLoadDataOver = true;
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }

                    // The reply-count header stays hidden until a result leaves at least one reply
                    // in the list.
                    if (replyDatas.size() > 0) {
                        ll_total_reply_header.setVisibility(View.VISIBLE);
                        total_reply_num.setText("全部评论 (" + mTotalCount +")");
                    }
                    refreshReplyList(replyDatas);
                    break;
                case HttpContans.ZAN_INFO_OR_VIDEO_SUCCESS://赞资讯
                    // The new count is computed from the label text, which was set from
                    // idm.getZan, and not from the model; idm.is_zan is updated so the next tap
                    // sends the opposite call.
                    zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
                    String zanText = zan.getText().toString().trim();
                    zan.setText((Integer.parseInt(zanText) + 1) + "");
                    idm.setIs_zan(1);
                    isZaning = false;
                    break;
                case HttpContans.ZAN_REPLY_INFOMATION_SUCCESS://赞评论
                    // Adds 1 to the stored index to step past the header. getViewByPosition
                    // returns null when that row is not currently laid out.
                    TextView reply_zan = (TextView) adapter.getViewByPosition(mReplyZanPosi + 1, R.id.reply_zan);
                    if (reply_zan != null) {
                        reply_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
                        String replyZanNum = reply_zan.getText().toString().trim();
                        reply_zan.setText((Integer.parseInt(replyZanNum) + 1) + "");
                    } else {
                        adapter.notifyItemChanged(mReplyZanPosi + 1); // off screen: rebound from the model when shown
                    }
                    // Writing the count and state back to the model keeps them when the row is
                    // rebound after scrolling, and is all that changes while it is off screen.
                    replyDatas.get(mReplyZanPosi).setZans_count(replyDatas.get(mReplyZanPosi).getZans_count() + 1);
                    replyDatas.get(mReplyZanPosi).setIs_zan(1);
                    isReplyZaning = false;
                    break;
                case HttpContans.DELETE_ZAN_REPLY_INFOMATION_SUCCESS://取消赞评论
                    TextView reply_delete_zan = (TextView) adapter.getViewByPosition(mReplyZanPosi + 1, R.id.reply_zan);
                    if (reply_delete_zan != null) {
                        reply_delete_zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                        String replyDeleteZanNum = reply_delete_zan.getText().toString().trim();
                        reply_delete_zan.setText((Integer.parseInt(replyDeleteZanNum) - 1) + "");
                    } else {
                        adapter.notifyItemChanged(mReplyZanPosi + 1); // off screen: rebound from the model when shown
                    }
                    replyDatas.get(mReplyZanPosi).setZans_count(replyDatas.get(mReplyZanPosi).getZans_count() - 1);
                    replyDatas.get(mReplyZanPosi).setIs_zan(0);
                    isReplyZaning = false;
                    break;
                case HttpContans.DELETE_ZAN_INFO_OR_VIDEO_SUCCESS://取消赞资讯
                    zan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                    String zanText2 = zan.getText().toString().trim();
                    zan.setText((Integer.parseInt(zanText2) - 1) + "");
                    idm.setIs_zan(0);
                    isZaning = false;
                    break;
                // Reuses the refresh label's click path, which reloads replies from page 1 so the
                // new reply shows up.
                case HttpContans.REPLY_INFO_OR_REPLY_SUCCESS://评论成功
                    MToastHelper.showShort(mActivity,"评论成功！");
                    total_reply_refrush.performClick();
                    break;
                case HttpContans.COLLECT_INFO_OR_VIDEO_SUCCESS://收藏成功
                    collect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_ed, 0, 0, 0);
                    collect.setText("已收藏");
                    idm.setIs_favorite(1);
                    MToastHelper.showShort(mActivity,"收藏成功");
                    isCollecting = false;
                    break;
                case HttpContans.DELETE_COLLECT_INFO_OR_VIDEO_SUCCESS://删除收藏成功
                    collect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect, 0, 0, 0);
                    collect.setText("收藏");
                    idm.setIs_favorite(0);
                    MToastHelper.showShort(mActivity,"删除收藏成功");
                    isCollecting = false;
                    break;
                // Clears all three busy flags whichever request failed. If a list request was in
                // flight, a failed load-more moves page back by one (page 3 failing returns to 2,
                // so the next attempt asks for 3 again), and both refresh and load-more are turned
                // back on.
                case HttpContans.HTTP_ERROR://请求出错
                    ErrModel em = (ErrModel) msg.obj;
                    em.getError_code();
                    isZaning = false;
                    isReplyZaning = false;
                    isCollecting = false;
                    if (!isLoadDataOver) {
                        if (page > 1) {
                            page --;
                            adapter.loadMoreComplete();
                        }
                        isLoadDataOver = true;
                        swipelayout.setRefreshing(false);
                        swipelayout.setEnabled(true);
                        adapter.setEnableLoadMore(true);
                    }
                    MToastHelper.showShort(mActivity,em.getMessage());
                    break;
                case HttpContans.DELETE_INFO_REPLY_SUCCESS://删除评论成功
                    MToastHelper.showShort(mActivity,"删除成功！");
                    // Reloads from page 1 so the deleted reply disappears and the total is
                    // refreshed.
                    page = 1;
                    HttpTasks.getInfoReply(handler, idm.getArticle_id(), page, per_page);
                    break;
            }
        }
    };
    /**reply防止连点*/
    boolean isReplyZaning = false;

    class MyJavascriptInterface {
        private Context context;

        public MyJavascriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String url) {
            ArrayList<String> images = idm.getImages();
            if (images != null && images.size() > 0) {
                for (int i = 0; i < images.size(); i ++) {
                    if (url.equals(images.get(i))) {
                        int posi = i;
                        Bundle bundle = new Bundle();
                        bundle.putInt("posi", posi);
                        bundle.putStringArrayList("picList", images);
                        GActHelper.startAct(MyAppLike.mContext, ShowBigPicActivity.class, bundle);
                        MLogHelper.i("onClick", "posi = " + posi + "\nsize = " + images.size());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Called once per reply page after replyDatas has been replaced or extended. The argument is
     * the same list the adapter already holds.
     */
    private void refreshReplyList(List<InfoReplyModel> replyDatas) {
        // Rebinds every row so inserted and removed replies stay in step with replyDatas.
        adapter.notifyDataSetChanged();
    }
}
