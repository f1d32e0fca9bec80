/*
 * Searches videos by the keyword held by the host TotalSearchActivity and shows them in a paged,
 * pull-to-refresh list. Rows open a video's details, open its author's profile or toggle a like.
 * Every request, for list pages, banner images and likes, answers to the one handler, which
 * replaces or extends datas (the list the adapter shows) and updates the like counter of the row
 * in mZanPosi. isLoadDataOver keeps list requests to one at a time and isZaning does the same for
 * likes, while page, per_page and mTotalCount decide when paging ends. The pull gesture is
 * disabled while a further page loads and enabled again when it finishes or fails.
 */
package com.zenmeto.meeting.fragment.search_fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.VideoListAdapter;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.decoration.OnlyBottomDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.AdsModel;
import com.zenmeto.meeting.model.InfomationListModel;
import com.zenmeto.meeting.model.InfomationModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.LoginSelectActivity;
import com.zenmeto.meeting.views.PersonalMsgActivity;
import com.zenmeto.meeting.views.TotalSearchActivity;
import com.zenmeto.meeting.views.VideoDetailActivity2;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.orhanobut.dialogplus.DialogPlus;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchVideoFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        OnBannerListener {
    DialogPlus loadDia;
    Banner banner;
    VideoListAdapter adapter;
    MSwipeRefreshLayout swipelayout;
    RecyclerView recycler;
    /**
     * Header view holding the banner; inflated hidden in initHeadView.
     */
    View view;
    /**
     * Backing list given to the adapter; handler refills or extends this same object, and tapped
     * row positions index into it.
     */
    List<InfomationModel> datas;
    List<InfomationModel> temp;
    /**
     * Image paths from banner responses; each response appends to this list rather than replacing
     * it.
     */
    List<String> banner_list;
    InfomationListModel ilm;
    TextView null_result;
    List<AdsModel> adsDatas;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.GET_INFO_List_SUCCESS://正常的资讯列表界面
                    ilm = (InfomationListModel) msg.obj;
                    temp = ilm.getDatas();
                    mTotalCount = ilm.getPm().getTotal_row();
                    // A later page appends its rows, closes the footer and re-enables the pull
                    // that onLoadMoreRequested disabled.
                    if (page > 1) {
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        datas.addAll(datas.size(), temp);
                        isLoadDataOver = true;
                    } else {
                        // The empty-result text depends only on page 1; a later page with no rows
                        // leaves it as it was.
                        if (temp == null || temp.size() == 0) {
                            null_result.setVisibility(View.VISIBLE);
                        } else {
                            null_result.setVisibility(View.GONE);

                        }
                        datas.clear();
                        datas.addAll(temp);
                        isLoadDataOver = true;
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                    // Both branches hand the same datas back to the adapter so it redraws with the
                    // changed contents.
                    adapter.setNewData(datas);
                    break;

                case HttpContans.GET_BANNER_SUCCESS://banner图片
                    // The message object is cast to a list of AdsModel; each entry adds its photo
                    // path.
                    adsDatas = (List<AdsModel>) msg.obj;
                    for (AdsModel adsModel : adsDatas) {
                        banner_list.add(adsModel.getPhoto());
                    }
                    banner.setImages(banner_list);
                    banner.start();
                    break;
                case HttpContans.ZAN_INFO_OR_VIDEO_SUCCESS://点赞
                    // mZanPosi is the position of the last like tap. The counter is read from
                    // the shown text and changed by one, for example "12" becomes "13". Text that
                    // is not an integer makes parseInt throw NumberFormatException.
                    TextView tv1 = (TextView) adapter.getViewByPosition(mZanPosi, R.id.video_zan_num);
                    if (tv1 != null) {
                        tv1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed, 0, 0, 0);
                        String intStr1 = tv1.getText().toString().trim();
                        tv1.setText((Integer.parseInt(intStr1) + 1) + "");
                    }
                    // The model flag changes even when the row is off screen and tv1 is null, so
                    // the next tap on this row sends an unlike.
                    datas.get(mZanPosi).setIs_zan(1);
                    // Releasing the lock lets the next like tap send a request.
                    isZaning = false;
                    break;
                case HttpContans.DELETE_ZAN_INFO_OR_VIDEO_SUCCESS://取消点赞
                    TextView tv2 = (TextView) adapter.getViewByPosition(mZanPosi, R.id.video_zan_num);
                    if (tv2 != null) {
                        tv2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan, 0, 0, 0);
                        String intStr2 = tv2.getText().toString().trim();
                        tv2.setText((Integer.parseInt(intStr2) - 1) + "");
                    }
                    // Flag 0 makes the next tap on this row send a like again.
                    datas.get(mZanPosi).setIs_zan(0);
                    isZaning = false;
                    break;
                case HttpContans.HTTP_ERROR://请求出错
                    if (loadDia != null) {
                        loadDia.dismiss();
                    }
                    // Only a pending list request is unwound. page steps back so the next
                    // load-more asks for the same page again, for example a failed page 3 leaves
                    // page 2 and the retry raises it to 3.
                    if (!isLoadDataOver) {
                        isLoadDataOver = true;
                        if (page > 1) {
                            page--;
                            adapter.loadMoreComplete();
                        } else {
                            swipelayout.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        }
                        swipelayout.setEnabled(true);
                    }
                    // Any error releases the like lock, whichever request failed.
                    isZaning = false;
                    ErrModel em = (ErrModel) msg.obj;
                    // -11 is silent, 10013 and 60004 show the server message, and other codes show
                    // nothing.
                    switch (em.getError_code()) {
                        case -11:
                            break;
                        case 10013:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            break;
                        case 60004:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            break;
                    }
                    break;
            }
        }
    };
    String cate_id;
    int mZanPosi;
    @Override
    protected void lazyLoad() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.frag_live_list_item2;
    }

    boolean isZaning = false;
    @Override
    public void initView() {
        //banner的图片数据，
        adsDatas = new ArrayList<>();
        banner_list = new ArrayList<>();
        // The fragment needs arguments holding cate_id; without arguments getArguments() returns
        // null and this line throws. cate_id goes with every list request.
        cate_id = getArguments().getString("cate_id");
        //刷新适配的datas，每次刷新都是InfomationListModel
        temp = new ArrayList<>();
        datas = new ArrayList<>();
        // Runs before the list is built; it sends the banner request at once, and the reply goes
        // to handler.
        initHeadView();
        null_result = (TextView) findViewById(R.id.null_result);
        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.live_item_swipelayout);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        recycler = (RecyclerView) findViewById(R.id.live_item_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.addItemDecoration(new OnlyBottomDecoration(10));
        adapter = new VideoListAdapter(R.layout.video_list_item, datas);
        adapter.setOnLoadMoreListener(this, recycler);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole model of the tapped row goes to the detail screen.
                InfomationModel imm = datas.get(position);
                GActHelper.startAct(mActivity, VideoDetailActivity2.class, imm);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                switch (viewId) {
                    case R.id.video_icon:
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                            return false;
                        }
                        // The author's user id reaches the profile screen as a string.
                        GActHelper.startAct(mActivity, PersonalMsgActivity.class, "" + datas.get(position).getAuthor().getUser_id());
                        break;
                    case R.id.video_zan_num:
                        if (!OtherUtils.isLogined(mActivity)) {
                            MToastHelper.showShort(mActivity, "请先登录");
                            GActHelper.startAct(mActivity, LoginSelectActivity.class);
                            return false;
                        }
                        // Only one like request runs at a time; the like, unlike or error response
                        // releases the lock.
                        if (isZaning == false) {
                            isZaning = true;
                            // Recorded when a like or unlike is sent. The responses use it to find
                            // the row to update.
                            mZanPosi = position;
                            // The row's is_zan flag picks the request: 0 likes, 1 unlikes, and
                            // other values send nothing.
                            if (datas.get(position).getIs_zan() == 0) {
                                HttpTasks.zanInfoOrVideo(handler, datas.get(position).getArticle_id());
                            } else if (datas.get(position).getIs_zan() == 1) {
                                HttpTasks.deleteZanInfoOrVideo(handler, datas.get(position).getArticle_id());
                            }
                        } else {
                            MToastHelper.showShort(mActivity, "请勿频繁点赞!");
                            break;
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void initHeadView() {
        view = LayoutInflater.from(mActivity).inflate(R.layout.frag_live_item_header, null);
        view.setVisibility(View.GONE);
        banner = (Banner) view.findViewById(R.id.live_item_header_banner);
        banner.setBannerStyle(0);
        //初始化ImageLoader
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each banner path is cast to a String and loaded through the app's shared image
                // loader.
                MyAppLike.getImageLoader().displayImage((String) path, new ImageViewAware(imageView, false));
            }
        });
        // Banner height is 40% of the screen width, for example 1080 px wide gives 432 px.
        banner.getLayoutParams().height = (int) (ScreenHelper.getScreenWidth(mActivity) * 0.4f);
        banner.setOnBannerListener(this);
        HttpTasks.getBannerImages(handler, 6);
    }

    private void initTitleBar() {
    }

    /**
     * Nothing is sent while a list request is pending; otherwise a non-empty keyword restarts the
     * list at page 1.
     */
    @Override
    public void onRefresh() {
        //刷新的时候要禁用加载更多
        if (isLoadDataOver) {
            //搜索记录处理
            String tempStr = ((TotalSearchActivity) getActivity()).getSearchStr();
            // With no keyword the list is emptied and the spinner stopped without a request.
            if (TextUtils.isEmpty(tempStr)) {
                MToastHelper.showShort(mActivity, "请输入搜索关键字!");
                adapter.setNewData(null);
                swipelayout.setRefreshing(false);
                return;
            }
            // Load-more stays off until the page-1 reply or an error turns it back on.
            adapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getInfoList(handler, page, per_page, cate_id, tempStr, "video");
            isLoadDataOver = false;
        }
    }

    /**
     * Server's total row count from the latest list reply.
     */
    int mTotalCount = 0;

    int page = 1;
    int per_page = 8;
    /**
     * False from sending a list request until its reply or an error arrives; refrushData leaves it
     * as it is.
     */
    boolean isLoadDataOver = true;
    @Override
    public void onLoadMoreRequested() {
        // A list request is pending; closing the footer lets load-more fire again later.
        if (!isLoadDataOver) {
            adapter.loadMoreComplete();
            return;
        }
        //搜索记录处理
        String tempStr = ((TotalSearchActivity) getActivity()).getSearchStr();
        if (TextUtils.isEmpty(tempStr)) {
            MToastHelper.showShort(mActivity, "请输入搜索关键字!");
            adapter.setNewData(null);
            adapter.loadMoreComplete();
            return;
        }
        // The pull is disabled for the duration of load-more and enabled again by the branches
        // below or by the reply or error.
        swipelayout.setEnabled(false);
        // Fewer rows than one page, or all mTotalCount rows shown, means no further page. With
        // mTotalCount 20 and 8 per page: 8 rows asks for page 2, 16 for page 3, and 20 ends
        // loading.
        if (adapter.getData().size() < per_page) {
            //不足一页，没有更多数据
            adapter.loadMoreEnd(true);
            swipelayout.setEnabled(true);
        } else if (adapter.getData().size() >= mTotalCount) {
            //已加载全部数据
            adapter.loadMoreEnd(false);
            swipelayout.setEnabled(true);
        } else {
            // page advances first, so the reply takes the append branch; an error steps it back.
            page++;
            if (isLoadDataOver) {
                HttpTasks.getInfoList(handler, page, per_page, cate_id, tempStr, "video");
                isLoadDataOver = false;
            }
        }
    }

    @Override
    public void OnBannerClick(int position) {
    }
    /**
     * Clears the rows when isSetNull is true; otherwise restarts at page 1 with keyword. The reply
     * goes straight to handler, and isLoadDataOver, the spinner and load-more are left as they
     * are.
     */
    public void refrushData(boolean isSetNull, String keyword) {
        if (isSetNull) {
            adapter.setNewData(null);
            return;
        }
        page = 1;
        HttpTasks.getInfoList(handler, page, per_page, cate_id, keyword, "video");
    }

}
