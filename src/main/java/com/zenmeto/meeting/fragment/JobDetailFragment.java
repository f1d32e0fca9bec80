/*
 * Shows the details of one job position in a closable panel, loaded from the server by its
 * position id. The caller sets the id with setPositionId before the view is built, because
 * initView sends the query with it. ButterKnife binds the view fields in onCreateView and unbinds
 * them in onDestroyView. The handler stores the returned Company and copies it into those fields,
 * turns error codes into toasts, and shows status messages. hideView and isViewShowing let the
 * host hide the panel and check whether it is still visible.
 */
package com.zenmeto.meeting.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.Company;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.StatusModel;
import com.zenmeto.meeting.views.company.CompanyDetailActivity;
import com.orhanobut.dialogplus.DialogPlus;

public class JobDetailFragment extends BaseFragment implements View.OnClickListener {


    /**
     * These fields are filled by ButterKnife in onCreateView and set back to null when it unbinds
     * in onDestroyView.
     */
    @BindView(R.id.jobs_detail_money)
    TextView jobs_detail_money;
    @BindView(R.id.jobs_detail_name)
    TextView jobs_detail_name;

    @BindView(R.id.jobs_detail_locate)
    TextView jobs_detail_locate;
    @BindView(R.id.jobs_demand)
    TextView jobs_detail_describe;
    //公司信息
    @BindView(R.id.jobs_company_logo)
    ImageView jobs_detail_company;
    @BindView(R.id.jobs_company_title)
    TextView jobs_detail_companyName;

    @BindView(R.id.jobs_company_cat)
    TextView jobs_company_cat;

    @BindView(R.id.jobs_industry_field)
    TextView jobs_detail_companySub;
    //HR信息
    @BindView(R.id.jobs_publisher)
    TextView jobs_detail_pusher;
    @BindView(R.id.jobs_company_logo2)
    ImageView jobs_detail_pusherImg;

    @BindView(R.id.jobs_position)
    TextView jobs_detail_pusherName;

    @BindView(R.id.jobs_detail_locateMore)
    ImageView jobs_detail_locateMore;
    //公司信息更多
    @BindView(R.id.jobs_detail_companyMore)
    ImageView jobs_detail_companyMore;

    @BindView(R.id.jobs_work_life)
    TextView jobs_detail_workTime;
    @BindView(R.id.jobs_detail_submit)
    LinearLayout jobs_detail_submit;

    @BindView(R.id.jobs_detail_edu)
    TextView jobs_detail_edu;

    @BindView(R.id.show1)
    RelativeLayout show1;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    @Override
    public int setLayoutId() {
        return R.layout.activity_jobs_detail;
    }

    @OnClick(R.id.iv_close)
    public void onCloseClicked() {
        hideView();
    }

    /**
     * Stays empty until setPositionId is called; initView sends whatever value it holds at that
     * point.
     */
    private String position_id = "";

    /**
     * Built with no Looper, this Handler runs replies on the thread that constructs the fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    // Codes 30001 and 30003 show a short toast and close loadDia if one exists;
                    // any other code shows an error toast lasting 2000 ms.
                    switch (em.getError_code()) {
                        case 30001:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            if (loadDia != null) {
                                loadDia.dismiss();
                            }
                            break;
                        case 30003:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            if (loadDia != null) {
                                loadDia.dismiss();
                            }
                            break;
                        default:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                    }
                    break;
                case HttpContans.INTJOB_COMPANY_QUERYPOSITION_SUCCESS:
                    company = (Company) msg.obj;
                    // ButterKnife's unbind sets bound fields to null, so a reply arriving after
                    // onDestroyView only stores the company and does not fill the views.
                    if (jobs_detail_name != null) {
                        initViewData();
                    }
                    break;
                case HttpContans.Status:
                    StatusModel applyPosition = new StatusModel();
                    applyPosition = (StatusModel) msg.obj;
                    // Shows the message carried by the status reply.
                    MToastHelper.showShort(mActivity, applyPosition.getMessage());
                    break;
            }
        }
    };
    private DialogPlus loadDia;

    /**
     * Null until the query succeeds; a tap on show1 does nothing before then.
     */
    private Company company;

    private String role;

    @BindView(R.id.ll_job_detail)
    LinearLayout llJobDetail;

    @BindView(R.id.tv_job_require)

    TextView mTvJobRequire;


    /**
     * 当前视图显示状态
     */
    public boolean isViewShowing() {
        // Reports only llJobDetail's visibility; after hideView it returns false while the
        // fragment stays attached.
        return llJobDetail.getVisibility() == View.VISIBLE;
    }

    public void setPositionId(String position_id) {
        this.position_id = position_id;
    }

    public void hideView() {

        llJobDetail.setVisibility(View.GONE);

    }

    @Override
    public void initView() {

        // Shows the title bar and close button and hides the submit bar, so the layout serves as a
        // closable panel.
        rlTitle.setVisibility(View.VISIBLE);

        jobs_detail_submit.setVisibility(View.GONE);

        ivClose.setVisibility(View.VISIBLE);


        // role is read from shared preferences, or is empty if it was never saved.
        role = (String) SPHelper.get(mActivity, "role", "");
        NewHttpTasks.job_company_QueryPosition(handler, position_id);
        jobs_detail_submit.setOnClickListener(this);
        show1.setOnClickListener(this);
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Called only from the handler, once company is set and the views are still bound.
     */
    private void initViewData() {
        jobs_detail_name.setText(company.getTitle());
        jobs_detail_money.setText(company.getSalary());
        jobs_detail_workTime.setText(company.getWork_life());
        jobs_detail_edu.setText(company.getEducation());
        jobs_detail_companyName.setText(company.getCompany_title());
        jobs_company_cat.setText(company.getWelfare());
        jobs_detail_companySub.setText(company.getIndustry_field());
        jobs_detail_locate.setText(company.getAddress());
        jobs_detail_describe.setText(company.getDemand());
        jobs_detail_pusher.setText(company.getPosition());
        jobs_detail_pusherName.setText(company.getPublisher());
        // The company logo is loaded into both the company image and the publisher image.
        Glide.with(this).load(company.getCompany_logo()).into(jobs_detail_company);
        Glide.with(this).load(company.getCompany_logo()).into(jobs_detail_pusherImg);
        // This overwrites the demand text set above, so jobs_detail_describe ends up showing the
        // duty text and the demand appears in mTvJobRequire.
        jobs_detail_describe.setText(company.getDuty());
        mTvJobRequire.setText(company.getDemand());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.show1:
                if (company == null) {
                    break;
                }
                // Opens the company screen with the loaded company's id.
                GActHelper.startAct(mActivity, CompanyDetailActivity.class, company.getCompany_id());
                break;
            default:
                break;

        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the layout returned by super.onCreateView and keeps the
        // Unbinder for onDestroyView.
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    Unbinder unbinder;
    Unbinder unbinder1;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings and nulls the bound fields, which is what the handler's null check
        // on jobs_detail_name relies on.
        unbinder1.unbind();
    }
}
