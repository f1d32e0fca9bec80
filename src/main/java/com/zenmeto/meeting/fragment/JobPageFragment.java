/*
 * Shows a paged, pull-to-refresh list of jobs for one category, identified by a tab index.
 * initView reads the category and index from the arguments, binds the views and sets up the list,
 * adapter and refresh layout. search, onRefresh and onLoadmore each call
 * NewHttpTasks.job_index_first with the stored keywords, district, page and category. Their
 * callbacks pass results to initData only when the returned index equals this fragment's index.
 * initData keeps job_datas and the adapter rows in step and turns load-more on only while ten or
 * more jobs are held; refresh and load-more reuse the query saved by the last search.
 */
package com.zenmeto.meeting.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.JobModel;
import com.zenmeto.meeting.fragment.job.activityjob_adapter.JobRecomItemAdapter;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.JobDetailActivity;
import com.zenmeto.meeting.views.LoginActivity;
import com.zenmeto.meeting.views.normal_person.MyResumeViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class JobPageFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {


    /**
     * Default category, sent to the server if neither getInstance nor the arguments supply one.
     */
    private String mCategoryId = "-1";
    @BindView(R.id.rv_job_list)
    RecyclerView rvJobList;
    @BindView(R.id.srl_job_list)
    SmartRefreshLayout srlJobList;
    Unbinder unbinder;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    Unbinder unbinder1;
    private String mDistrict = "";
    private String mKeywords = "";
    private JobRecomItemAdapter adapter_job;


    /**
     * Mirrors the adapter's rows in the same order. The click handler indexes it by adapter
     * position, so every add or clear here must match one on the adapter.
     */
    private List<JobModel> job_datas = new ArrayList<>();
    private String role = "";
    /**
     * Reset to 1 by search and refresh, and raised by one on each load-more.
     */
    private int pageNum = 1;
    /**
     * Tab position of this fragment. Callback results carrying a different index are ignored.
     */
    private int index = -1;
    /**
     * Becomes true after the first initData, meaning data has arrived at least once; it is
     * readable through isInit().
     */
    private boolean isInit = false;

    public boolean isInit() {
        return isInit;
    }

    @Override
    public int setLayoutId() {
        return R.layout.frag_job_page;
    }

    @Override
    public void initView() {
        // The arguments carry the same values getInstance set, so a fragment the system recreates
        // without getInstance still gets its category and index.
        if (getArguments() != null) {
            mCategoryId = getArguments().getString("categoryId");
            index = getArguments().getInt("index");
        }
        // Binding must come before initUI, which uses srlJobList and the other bound views.
        unbinder = ButterKnife.bind(this, mRootView);
        initUI();

    }

    private void initUI() {

        role = (String) SPHelper.get(mActivity, "role", "");


        // A missing or empty stored role finishes the host activity and opens login, but the rest
        // of the setup below still runs.
        if (role == null || "".equals(role)) {
            getActivity().finish();
            GActHelper.startAct(mActivity, LoginActivity.class);
        }

        if ("5".equals(role) || "6".equals(role)) {
            adapter_job = new JobRecomItemAdapter(R.layout.job_recom_item, new ArrayList<JobModel>());
        } else {
            adapter_job = new JobRecomItemAdapter(R.layout.job_recom_item, new ArrayList<JobModel>());
        }


        adapter_job.setOnClickDetailListener(new JobRecomItemAdapter.OnClickDetailListener() {
            @Override
            public void onClick(View view, Object data, int position) {
                if (job_datas != null) {
                    // Roles "5" and "6" open the résumé of the tapped row through the stored
                    // "resume_view_id". Every other role opens JobDetailActivity with the row's
                    // position_id as a string.
                    if ("5".equals(role) || "6".equals(role)) {
                        JobModel jobModel = job_datas.get(position);
                        SPHelper.put(mActivity, "resume_view_id", jobModel.getResume_id());
                        Log.e("PUSHID", jobModel.getResume_id() + "SB");
                        GActHelper.startAct(mActivity, MyResumeViewActivity.class);
                    } else {
                        job_datas.get(position).getPosition_id();

                        GActHelper.startAct(mActivity, JobDetailActivity.class, "" + job_datas.get(position).getPosition_id());
                    }
                } else {
                    MToastHelper.showShort(mActivity, "当前没有网络");
                }


            }
        });


        // 刷新监听
        srlJobList.setOnRefreshListener(this);
        srlJobList.setOnLoadmoreListener(this);
        srlJobList.setEnableLoadmore(true);


        rvJobList = (RecyclerView) findViewById(R.id.rv_job_list);
        rvJobList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        rvJobList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Gives each row a 6 dp top gap, converted to pixels for the current screen.
                outRect.top = OtherUtils.dpToPx(getContext(), 6);
            }

        });


        adapter_job.setRole(this.role);

        // Paging is driven by the SmartRefreshLayout's load-more, not by the adapter's own
        // load-more.
        adapter_job.setEnableLoadMore(false);


        // 刷新监听
        srlJobList.setOnRefreshListener(this);
        srlJobList.setOnLoadmoreListener(this);
        srlJobList.setEnableLoadmore(true);


        rvJobList.setAdapter(adapter_job);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds only once and then drops the reference, because a second unbind on the generated
        // binding throws.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected void lazyLoad() {


    }

    //提供一个外部方法暴露给activit，加载模糊查询的结果
    public void search(final String keywords, final String district) {
        try {
            role = (String) SPHelper.get(mActivity, "role", "");
            // A new search starts again at page 1 and stores the keywords and district for later
            // refresh and load-more calls.
            pageNum = 1;
            mKeywords = keywords;
            mDistrict = district;
            NewHttpTasks.job_index_first(null, keywords, district, pageNum, mCategoryId, true, getContext(), index, new JobPageListener() {
                @Override
                public void getIndex(int index, List<JobModel> list, boolean refreshOrLoad) {
                    // Results for another tab, or results arriving after the views or adapter are
                    // gone, are dropped here.
                    if (JobPageFragment.this.index == index && adapter_job != null && srlJobList != null) {
                        initData(list, refreshOrLoad);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //填充数据
    private void initData(List<JobModel> list, boolean refreshOrLoad) {
        try {
            // Both indicators are stopped whichever action started the request.
            srlJobList.finishRefresh();
            srlJobList.finishLoadmore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter gets its own copy, so the adapter's list and job_datas are never the same
        // list object.
        List<JobModel> tempList = new ArrayList<>();
        tempList.addAll(list);
        if (list.size() > 0) {
            ivNoData.setVisibility(View.GONE);
            // Replace versus append is chosen by the first item's isRefreshOrLoad flag, not by the
            // refreshOrLoad argument. The argument is only consulted when the list is empty.
            if (list.get(0).isRefreshOrLoad()) {
                //当前是刷新操作
                job_datas.clear();
                job_datas.addAll(list);
                adapter_job.setNewData(tempList);
            } else {
                //加载更多

                job_datas.addAll(tempList);
                adapter_job.addData(tempList);
            }
        } else {
            // An empty refresh clears all rows and shows the no-data image. An empty load-more
            // only shows a "no more data" toast.
            if (refreshOrLoad) {
                job_datas.clear();
                adapter_job.getData().clear();
                adapter_job.notifyDataSetChanged();
                ivNoData.setVisibility(View.VISIBLE);

            } else {
                Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
            }

        }
        // Uses the total held, not the last page's size. For example, a refresh returning 8 jobs
        // disables load-more. With 10 jobs on page 1 and an empty page 2, the toast shows but
        // load-more stays on, because 10 are still held.
        if (job_datas == null || job_datas.size() < 10) {
            //没有更多数据了,可以让用户进行下拉刷新操作
            srlJobList.setEnableLoadmore(false);
        } else {
            if (job_datas.size() >= 10) {
                srlJobList.setEnableLoadmore(true);
            }
        }


        isInit = true;

    }


    //得到当前页面的实例
    public static JobPageFragment getInstance(String categoryId, int index) {
        // Category and index are also kept in arguments, so a fragment recreated by the system
        // through the no-arg constructor reads them back in initView.
        JobPageFragment fragment = new JobPageFragment();
        // Sets the fields directly as well as in the arguments, so they hold values even before
        // initView reads the arguments.
        fragment.mCategoryId = categoryId;
        fragment.index = index;
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh restarts at page 1 with the last search's keywords and district.
        pageNum = 1;
        NewHttpTasks.job_index_first(null, mKeywords, mDistrict, pageNum, mCategoryId, true, getContext(), index, new JobPageListener() {
            @Override
            public void getIndex(int index, List<JobModel> list, boolean refreshOrLoad) {
                if (JobPageFragment.this.index == index && adapter_job != null && srlJobList != null) {
                    initData(list, refreshOrLoad);
                }
            }
        });
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // pageNum goes up before the request, and nothing in this class lowers it again.
        pageNum++;
        NewHttpTasks.job_index_first(null, mKeywords, mDistrict, pageNum, mCategoryId, false, getContext(), index, new JobPageListener() {
            @Override
            public void getIndex(int index, List<JobModel> list, boolean refreshOrLoad) {
                if (JobPageFragment.this.index == index && adapter_job != null && srlJobList != null) {
                    initData(list, refreshOrLoad);
                }
            }
        });
    }

    /**
     * Callback for a job list request. initData reads refreshOrLoad only when the list is empty.
     */
    public interface JobPageListener {
        void getIndex(int index, List<JobModel> list, boolean refreshOrLoad);
    }
}
