/*
 * Shows a paged list of the user's collected video items and lets the user like or unlike a row.
 * The list paging works as in the text fragment: onResume, onRefresh and onLoadMoreRequested call
 * HttpTasks.getCollectInfo with "video", guarded by isLoadDataOver and page. handleMessage
 * replaces datas for page 1 and appends for later pages. A tap on a row's like count sends a like
 * or unlike request. The row is kept in mZanPosi and the isZaning flag blocks a second request
 * until a success or error reply clears it. initHeadView builds a banner view and requests its
 * images.
 */
package com.zenmeto.meeting.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zenmeto.meeting.views.VideoDetailActivity;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.orhanobut.dialogplus.DialogPlus;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CollectVideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, OnBannerListener {

    MSwipeRefreshLayout swipelayout;
    RecyclerView recycler;
    View view;
    Banner banner;
    String cate_id;
    /**
     * The adapter is built on this list object, and handleMessage refills or appends to it in
     * place.
     */
    List<InfomationModel> datas;
    List<InfomationModel> temp;
    InfomationListModel ilm;
    VideoListAdapter adapter;
    /**
     * mZanPosi holds the row of the most recent like or unlike request. The 10073 and 10079
     * replies update both the view and the model at that row.
     */
    int mTotalCount = 0,mZanPosi;
    int page = 1,per_page = 8;
    boolean isLoadDataOver = true;
    List<AdsModel> adsDatas;
    List<String> banner_list;
    DialogPlus loadDia;
    @Override
    public int setLayoutId() {
        return R.layout.frag_live_list_item;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void initView() {
        adsDatas = new ArrayList<>();
        banner_list = new ArrayList<>();
        // Needs an arguments Bundle; with none, getArguments() returns null and this line throws.
        cate_id = getArguments().getString("cate_id");
        temp = new ArrayList<>();
        datas = new ArrayList<>();
        initHeadView();
        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.live_item_swipelayout);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright,android.R.color.holo_green_light,android.R.color.holo_orange_light,android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        recycler = (RecyclerView) findViewById(R.id.live_item_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.addItemDecoration(new OnlyBottomDecoration(1));
        // No header is added to this adapter here, so the positions passed to the click listeners
        // index datas directly.
        adapter = new VideoListAdapter(R.layout.video_list_item,datas);
        adapter.setOnLoadMoreListener(this,recycler);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InfomationModel imm = datas.get(position);
                GActHelper.startAct(mActivity,VideoDetailActivity.class,imm);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.video_icon:
                        // The author's profile opens only for a logged-in user. Otherwise a toast
                        // shows and the login screen opens.
                        if(!OtherUtils.isLogined(mActivity)){
                            MToastHelper.showShort(mActivity,"请先登录");
                        GActHelper.startAct(mActivity,LoginSelectActivity.class);
                        }else{
                            // The author's user id is passed to the profile screen as a string.
                            int uid = datas.get(position).getAuthor().getUser_id();
                            GActHelper.startAct(mActivity, PersonalMsgActivity.class,uid+"");
                        }
                        break;
                    case R.id.video_zan_num:
                        if(!OtherUtils.isLogined(mActivity)){
                            MToastHelper.showShort(mActivity,"请先登录");
                            GActHelper.startAct(mActivity,LoginSelectActivity.class);
                        }else{
                            // Only one like or unlike request may run at a time. The flag is
                            // cleared by the 10073 or 10079 reply, or by a failed request.
                            if(!isZaning){
                                isZaning = true;
                                mZanPosi = position;
                                // The success cases set is_zan to 1 after a like and to 0 after an
                                // unlike. So 0 sends a like and 1 removes it.
                                if(datas.get(position).getIs_zan() == 0){
                                    HttpTasks.zanInfoOrVideo(handler,datas.get(position).getArticle_id());
                                }else if(datas.get(position).getIs_zan() == 1){
                                    HttpTasks.deleteZanInfoOrVideo(handler,datas.get(position).getArticle_id());
                                }else{
                                    // Any other is_zan value sends no request, so the flag is
                                    // cleared here, or every later tap would be refused.
                                    isZaning = false;
                                }
                            }else{
                                // Shown while an earlier like or unlike request is still running.
                                MToastHelper.showShort(mActivity,"请勿频繁点赞!");
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // When no request is running, each resume reloads page 1 and replaces the list.
        if(isLoadDataOver){
            page = 1;
            HttpTasks.getCollectInfo(handler,page,per_page,"video");
            isLoadDataOver = false;
        }
    }

    private void initHeadView(){
        view = LayoutInflater.from(mActivity).inflate(R.layout.frag_live_item_header,null);
        banner = view.findViewById(R.id.live_item_header_banner);
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImageLoader(new ImageLoader(){
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                MyAppLike.getImageLoader().displayImage((String) path,new ImageViewAware(imageView,false));
            }
        });
        banner.getLayoutParams().height = (int) (ScreenHelper.getScreenWidth(mActivity)*0.4f);
        banner.setOnBannerListener(this);
        // The banner reply comes back through handler as GET_BANNER_SUCCESS.
        HttpTasks.getBannerImages(handler,6);
    }

    private void initTitleBar() {
    }

    @Override
    public void onRefresh() {
        if(isLoadDataOver){
            // Load-more stays off while page 1 reloads. The success or error reply turns it back
            // on.
            adapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getCollectInfo(handler,page,per_page,"video");
            isLoadDataOver = false;
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // A list request is still running, so this load-more is marked complete and no request is
        // sent.
        if(!isLoadDataOver){
            adapter.loadMoreComplete();
            return;
        }
        // Pull-to-refresh is off during a load-more so page can't be reset under it. Each branch
        // below turns it back on, or the reply does.
        swipelayout.setEnabled(false);
        // Fewer rows than per_page means page 1 held everything.
        if(adapter.getData().size() < per_page){
            adapter.loadMoreEnd(true);
            swipelayout.setEnabled(true);
        }else{
            // With 20 rows in all, 16 held after page 2 sends page 3. After that reply, 20 held
            // ends loading.
            if(adapter.getData().size() >= mTotalCount){
                adapter.loadMoreEnd(false);
                swipelayout.setEnabled(true);
            }else{
                page++;
                if(isLoadDataOver){
                    HttpTasks.getCollectInfo(handler,page,per_page,"video");
                    isLoadDataOver = false;
                }
            }
        }
    }

    /**
     * True while a like or unlike request runs. The child click listener sets it, and HTTP_ERROR
     * and both like reply cases clear it.
     */
    boolean isZaning = false;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // banner images loaded
                case HttpContans.GET_BANNER_SUCCESS:
                    adsDatas = (List<AdsModel>) msg.obj;
                    for(AdsModel am : adsDatas){
                        banner_list.add(am.getPhoto());
                    }
                    banner.setImages(banner_list);
                    banner.start();
                    break;
                // request failed
                case HttpContans.HTTP_ERROR:
                    if(loadDia != null){
                        loadDia.dismiss();
                    }
                    // HTTP_ERROR doesn't say which request failed, so any failure clears the like
                    // flag, even one from a list or banner request.
                    isZaning = false;
                    if(!isLoadDataOver){
                        // A failed load-more steps page back, so page 3 failing leaves page at 2
                        // and the same page is asked for next time. A failed page-1 load ends the
                        // refresh spinner and turns load-more back on.
                        if(page > 1){
                            page--;
                            adapter.loadMoreComplete();
                        }else{
                            swipelayout.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        }
                        swipelayout.setEnabled(true);
                        isLoadDataOver = true;
                    }
                    // msg.obj is cast to ErrModel. Only codes 10013 and 60004 show the server's
                    // message.
                    ErrModel em = (ErrModel) msg.obj;
                    switch (em.getError_code()){
                        case -11:
                            break;
                        case 10013:
                            MToastHelper.showShort(mActivity,em.getMessage());
                            break;
                        case 60004:
                            MToastHelper.showShort(mActivity,em.getMessage());
                            break;
                    }
                    break;
                // collected list loaded
                case HttpContans.GET_COLLECT_INFO_SUCCESS:
                    ilm = (InfomationListModel) msg.obj;
                    temp = ilm.getDatas();
                    mTotalCount = ilm.getPm().getTotal_row();
                    // page above 1 marks a load-more reply, which is appended. Page 1 replaces the
                    // list.
                    if(page > 1){
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        datas.addAll(datas.size(),temp);
                        isLoadDataOver = true;
                    }else{
                        datas.clear();
                        datas.addAll(temp);
                        isLoadDataOver = true;
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                    // The adapter gets the same datas object back, now holding the new rows.
                    adapter.setNewData(datas);
                    break;
                // like succeeded
                case HttpContans.ZAN_INFO_OR_VIDEO_SUCCESS:
                    // getViewByPosition returns null when the row's view can't be found. In that
                    // case only the model below changes.
                    TextView tv1 = (TextView) adapter.getViewByPosition(mZanPosi,R.id.video_zan_num);
                    if(tv1 != null){
                        tv1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan_ed,0,0,0);
                        String intStr1 = tv1.getText().toString().trim();
                        // The new count is read from the TextView's own text, so "12" becomes
                        // "13". Text that isn't a number makes parseInt throw.
                        tv1.setText(""+ (Integer.parseInt(intStr1)+1));
                    }
                    // mZanPosi is the row saved when the like was tapped.
                    datas.get(mZanPosi).setIs_zan(1);
                    isZaning = false;
                    break;
                // like removed
                case HttpContans.DELETE_ZAN_INFO_OR_VIDEO_SUCCESS:
                    TextView tv2 = (TextView) adapter.getViewByPosition(mZanPosi,R.id.video_zan_num);
                    if(tv2 != null){
                        tv2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_zan,0,0,0);
                        String intStr2 = tv2.getText().toString().trim();
                        // The shown count goes down by one, so "12" becomes "11", and the icon
                        // switches back to the not-liked drawable.
                        tv2.setText(""+ (Integer.parseInt(intStr2)-1));
                    }
                    // Setting is_zan back to 0 makes the next tap on this row send a like again.
                    datas.get(mZanPosi).setIs_zan(0);
                    isZaning = false;
                    break;
            }
        }
    };

    @Override
    public void OnBannerClick(int position) {

    }
}
