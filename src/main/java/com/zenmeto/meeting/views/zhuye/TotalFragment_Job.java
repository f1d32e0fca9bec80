/*
 * Shows a one-column list of JobModel items and pages it with a SmartRefreshLayout. initView
 * builds the adapter, picking the item layout from the "role" value stored in SPHelper, and
 * registers this fragment for refresh and load-more. It then asks NewHttpTasks.job_index_first for
 * the first page. The reply comes back to handler, which replaces the list after a refresh or
 * appends to it after a load-more. pageNum and refreshOrLoad are shared state that onRefresh and
 * onLoadmore set before each request, and tapping a row opens either a resume view or a job detail
 * screen, depending on the role.
 */
package com.zenmeto.meeting.views.zhuye;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.GoodsRecomItemAdapter;
import com.zenmeto.meeting.bean.JobModel;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.fragment.job.activityjob_adapter.JobRecomItemAdapter;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.AdsModel;
import com.zenmeto.meeting.model.GoodsModel;
import com.zenmeto.meeting.views.JobDetailActivity;
import com.zenmeto.meeting.views.normal_person.MyResumeViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class TotalFragment_Job extends BaseFragment implements View.OnClickListener, OnBannerListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, AdapterView.OnItemSelectedListener, OnRefreshListener, OnLoadmoreListener {
    ImageView iv_search;
    ImageView job_choose_city;
    protected AppBarLayout barLayout;
    protected LinearLayout lLSearch;
    Spinner job_spinner_zh;
    Spinner job_spinner_jl;
    private TextView mTvFavourite;
    protected int pageNum = 1;
    GoodsRecomItemAdapter adapter;
    MSwipeRefreshLayout swipelayout;
    RecyclerView recycler;
    ImageView job_recom_type;
    Banner job_recom_banner;
    TextView job_recom_edit;
    List<GoodsModel> datas;
    List<AdsModel> adsDatas;
    List<String> banner_list;
    View view;
    protected List<JobModel> job_datas;
    protected JobRecomItemAdapter adapter_job;
    protected String role;
    protected boolean refreshOrLoad = true;
    protected SmartRefreshLayout smartRefreshLayout;

    @Override
    public int setLayoutId() {
        return R.layout.activity_job_recom;
    }

    @Override
    protected void lazyLoad() {

    }

    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10128:
                    // A non-empty page is either replacing or appending, and isLoading() decides
                    // which. A refresh or the first load replaces both job_datas and the adapter
                    // data, while a load-more appends to both so that positions in job_datas still
                    // match the rows shown.
                    if (((List) msg.obj).size() > 0) {
                        if (!smartRefreshLayout.isLoading()) {
                            job_datas.clear();
                            job_datas.addAll((List<JobModel>) msg.obj);
                            adapter_job.setNewData((List<JobModel>) msg.obj);
                        } else {
                            job_datas.addAll((List<JobModel>) msg.obj);
                            adapter_job.addData((List<JobModel>) msg.obj);
                        }
                    } else {
                        // An empty page clears the list only when it did not come from a
                        // load-more. In both cases further load-more is switched off until
                        // onRefresh turns it on again.
                        if (!smartRefreshLayout.isLoading()) {
                            job_datas.clear();
                            adapter_job.getData().clear();
                            adapter_job.notifyDataSetChanged();
                        }
                        smartRefreshLayout.setEnableLoadmore(false);
                    }
                    // Both finish calls run whichever action started the request, so the header or
                    // footer indicator stops in either case.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    break;
                // Each ad's photo value is appended to banner_list before the banner gets the
                // whole list and starts.
                case HttpContans.GET_BANNER_SUCCESS:
                    adsDatas = (List<AdsModel>) msg.obj;
                    for (AdsModel adsModel : adsDatas) {
                        banner_list.add(adsModel.getPhoto());
                    }
                    job_recom_banner.setImages(banner_list);
                    job_recom_banner.start();
                    break;
            }

        }
    };

    @Override
    public void initView() {
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_job_list);
        smartRefreshLayout.setVisibility(View.VISIBLE);
        lLSearch = (LinearLayout) findViewById(R.id.ll_search);
        barLayout = (AppBarLayout) findViewById(R.id.bar_app);
        // The list is created before the adapter because the adapter is built on it, and the click
        // listener below indexes it by position.
        job_datas = new ArrayList();
        role = (String) SPHelper.get(getActivity(), "role", "");
        recycler = (RecyclerView) findViewById(R.id.rv_job_list);
        recycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        // Roles "5" and "6" get job_recom_item1 and, in the click listener, the resume route. Any
        // other value, including the "" default when no role is stored, gets job_recom_item and
        // the job detail route.
        if ("5".equals(role) || "6".equals(role)) {
            adapter_job = new JobRecomItemAdapter(R.layout.job_recom_item1, job_datas);
        } else {
            adapter_job = new JobRecomItemAdapter(R.layout.job_recom_item, job_datas);
        }
        adapter_job.setRole(role);
        // The adapter's own load-more is off because paging is driven by SmartRefreshLayout
        // through initRefreshAndLoad.
        adapter_job.setEnableLoadMore(false);
        initRefreshAndLoad();
        adapter_job.setOnClickDetailListener(new JobRecomItemAdapter.OnClickDetailListener() {
            @Override
            public void onClick(View view, Object obj, int position) {
                if (job_datas != null) {
                    if ("5".equals(role) || "6".equals(role)) {
                        // role is the value read once in initView, so a role saved to SPHelper
                        // later has no effect until the view is built again.
                        JobModel job = job_datas.get(position);
                        // The resume id is handed over through SPHelper under "resume_view_id",
                        // not as a start argument. MyResumeViewActivity has to read it from
                        // there.
                        SPHelper.put(mActivity, "resume_view_id", job.getResume_id());

                        Log.e("PUSHID", job.getResume_id() + "SB");
                        GActHelper.startAct(mActivity, MyResumeViewActivity.class);
                    } else {
                        // The job's position id is passed as the start argument that the detail
                        // screen receives.
                        GActHelper.startAct(mActivity, JobDetailActivity.class, job_datas.get(position).getPosition_id());
                    }
                } else {
                    MToastHelper.showShort(mActivity, "当前没有网络");
                }

            }
        });
        recycler.setAdapter(adapter_job);
        if (role.equals("1") && role.equals("2")) {
            adapter_job.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (job_datas != null) {
                        GActHelper.startAct(mActivity, JobDetailActivity.class, job_datas.get(position).getPosition_id());
                    } else {
                        MToastHelper.showShort(mActivity, "当前没有网络");
                    }

                }
            });
        }

        // First request, sent with pageNum 1 and refreshOrLoad true, so handler treats the reply
        // as a replace.
        initData("");
    }


    /**
     * Turns load-more on, clears any pending load-more state, and makes this fragment the receiver
     * of both the pull-to-refresh and the load-more callbacks.
     */
    protected void initRefreshAndLoad() {
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.finishLoadmore();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
    }


    /**
     * Sends the request for the current pageNum, and the reply lands in handler as the 10128
     * message. The status argument is not read here.
     */
    protected void initData(String status) {

        // The role is read from SPHelper again here instead of from the field, and the label is
        // changed only when the header text view exists.
        if (mTvFavourite != null && ("5".equals(SPHelper.get(getContext(), "role", "")) || "6".equals(SPHelper.get(getContext(), "role", "")))) {
            mTvFavourite.setText("推荐人才");
        }
        // refreshOrLoad goes with the request, so it has to be set by the caller before this call.
        NewHttpTasks.job_index_first(handler, "", null, pageNum, "-1", refreshOrLoad, getContext());
    }

    /**
     * Inflates the header layout, fills both spinners with fixed option arrays, and registers this
     * fragment as their selection listener and as the click listener for the city and edit views.
     */
    private void initHeadView_Job() {
        //HEAD View
        view = LayoutInflater.from(mActivity).inflate(R.layout.job_recom_header, null);
        banner_list = new ArrayList<>();
        job_recom_edit = (TextView) view.findViewById(R.id.job_recom_edit);
        iv_search = (ImageView) view.findViewById(R.id.iv_search);
        job_recom_type = (ImageView) view.findViewById(R.id.job_recom_type);
        job_spinner_zh = (Spinner) view.findViewById(R.id.job_spinner_zh);
        job_spinner_jl = (Spinner) view.findViewById(R.id.job_spinner_jl);
        job_choose_city = (ImageView) view.findViewById(R.id.job_choose_city);
        job_choose_city.setOnClickListener(this);
        //下拉框的数据
        String str[] = {"Android", "IOS", "PHP"};
        //声明数据适配器
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, str);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);//下拉样式
        job_spinner_zh.setAdapter(spinnerAdapter);
        String strJl[] = {"0-1000米", "1000-2000米", "2000-3000米"};

        ArrayAdapter<String> spinnerAdapterJL = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, strJl);
        spinnerAdapterJL.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);//下拉样式
        job_spinner_jl.setAdapter(spinnerAdapterJL);

        job_spinner_zh.setOnItemSelectedListener(this);
        job_spinner_jl.setOnItemSelectedListener(this);
        job_recom_edit.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void OnBannerClick(int position) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pulling down restarts from page 1 and turns load-more back on in case an empty page
        // switched it off. For example, if page 3 came back empty, paging stopped, and a refresh
        // lets it resume from page 1.
        pageNum = 1;
        refreshOrLoad = true;
        smartRefreshLayout.setEnableLoadmore(true);
        initData("");
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page number goes up before the request, so a load-more after page 1 asks for page 2.
        // handler appends that reply because the layout is still loading.
        pageNum++;
        refreshOrLoad = false;
        initData("");
    }
}
