/*
 * Shows one job position's details and lets the user collect it, cancel the collection, send a
 * resume or open the company's page. initViews reads the position id from the intent and starts a
 * lookup. NewHttpTasks answers through the handler, which stores the returned Company and fills
 * the views. The collect button's state lives in the text of right_text: onClick reads that text
 * to choose between collecting and cancelling, and the handler rewrites it when either request
 * succeeds. Error replies are mapped by error code to toasts, to dismissing a dialog, or to a
 * warning dialog that closes the screen.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.Company;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.StatusModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.company.CompanyDetailActivity;
import com.orhanobut.dialogplus.DialogPlus;

public class JobDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View fields filled in initViews; initViewData writes the fetched Company into them.
     */
    TextView jobs_detail_name, jobs_company_cat, jobs_detail_money, jobs_detail_edu, jobs_detail_companyName,
            jobs_detail_companySub, jobs_detail_locate, jobs_detail_describe, jobs_detail_pusher, jobs_detail_pusherName,jobs_detail_workTime;
    ImageView jobs_detail_company, jobs_detail_companyMore, jobs_detail_locateMore, jobs_detail_pusherImg;
    LinearLayout jobs_detail_submit;
    DialogPlus loadDia;
    RelativeLayout show1;
    private TextView mTvJobRequire;
    /**
     * Id taken from the "message" intent extra; it is passed to the lookup, the resume send and
     * both collection requests.
     */
    String position_id;
    /**
     * Role read from shared preferences, defaulting to an empty string. The value "1" blocks
     * sending a resume.
     */
    String role;

    @Override
    protected void initTitleBar() {
        // Starts with an empty Company so a tap on show1 before the lookup reply arrives still has
        // an object to read.
        company=new Company();
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        right_icon.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("职位详情");
        right_icon.setImageResource(R.drawable.job_icon_uncollect);
        // This label also stores the collection state that onClick compares against. It must stay
        // exactly "收藏" or "已收藏", or taps on right_icon do nothing.
        right_text.setText("收藏");
        right_text.setTextColor(getResources().getColor(R.color.title_back));
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
        right_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_jobs_detail;
    }

    @Override
    protected void initViews() {
    	position_id=getIntent().getStringExtra("message");
    	role = (String) SPHelper.get(mActivity, "role", "");
    	// viewSend is the same submit view bound again below; it is hidden when the intent's
    	// "status" extra equals "delivery".
    	viewSend = findViewById(R.id.jobs_detail_submit);
    	if("delivery".equals(getIntent().getStringExtra("status"))){
    		viewSend.setVisibility(View.GONE);
    	}
    	mTvJobRequire = (TextView) findViewById(R.id.tv_job_require);
        jobs_detail_name = (TextView) findViewById(R.id.jobs_detail_name);
        jobs_company_cat = (TextView) findViewById(R.id.jobs_company_cat);
        jobs_detail_money = (TextView) findViewById(R.id.jobs_detail_money);
        jobs_detail_workTime = (TextView) findViewById(R.id.jobs_work_life);
        jobs_detail_edu = (TextView) findViewById(R.id.jobs_detail_edu);
        jobs_detail_company = (ImageView) findViewById(R.id.jobs_company_logo);
        jobs_detail_companyName = (TextView) findViewById(R.id.jobs_company_title);
        jobs_detail_companySub = (TextView) findViewById(R.id.jobs_industry_field);
        jobs_detail_companyMore = (ImageView) findViewById(R.id.jobs_detail_companyMore);
        jobs_detail_locate = (TextView) findViewById(R.id.jobs_detail_locate);
        jobs_detail_locateMore = (ImageView) findViewById(R.id.jobs_detail_locateMore);
        jobs_detail_describe = (TextView) findViewById(R.id.jobs_demand);
        jobs_detail_pusherImg = (ImageView) findViewById(R.id.jobs_company_logo2);
        jobs_detail_pusher = (TextView) findViewById(R.id.jobs_publisher);
        jobs_detail_pusherName = (TextView) findViewById(R.id.jobs_position);
        jobs_detail_submit = (LinearLayout) findViewById(R.id.jobs_detail_submit);
        // The reply reaches the handler as INTJOB_COMPANY_QUERYPOSITION_SUCCESS with a Company in
        // msg.obj.
        NewHttpTasks.job_company_QueryPosition(handler,position_id);
        show1 = (RelativeLayout) findViewById(R.id.show1);

        jobs_detail_submit.setOnClickListener(this);
        show1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jobs_detail_submit:
            	// With role "1" the user only sees a prompt. Any other role sends the resume and
            	// closes the screen without waiting for the reply.
            	if("1".equals(role)){
            		Toast.makeText(mActivity, "请先认证", Toast.LENGTH_SHORT).show();
            	}else{
            		NewHttpTasks.job_personal_sendresume(handler, position_id);
            		AppMgr.getInstance().closeAct(this);
            	}
                break;
            case R.id.show1:
            	// Uses the id from the most recently stored Company, which is the empty one from
            	// initTitleBar until the lookup succeeds.
            	GActHelper.startAct(mActivity,CompanyDetailActivity.class,company.getCompany_id());
                break;
           
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(this);
                break;
            case R.id.right_icon:
	        	// The current label picks the request. "收藏" sends a collect request and "已收藏"
	        	// sends a cancel request; any other text sends nothing. The label changes only
	        	// when the handler gets a success message, so it follows the server's answer
	        	// rather than the tap.
	        	if("收藏".equals(right_text.getText().toString())){
	        		NewHttpTasks.job_collection(handler, 2,"",position_id);
	        	}else if("已收藏".equals(right_text.getText().toString())){
	        		NewHttpTasks.job_cancel_collection(handler, 2,position_id);
				}
        }
    }
    /**
     * Last Company received from the lookup; it is replaced on every
     * INTJOB_COMPANY_QUERYPOSITION_SUCCESS message.
     */
    Company company;
    private View viewSend;
    /**
     * Copies the Company into the views. A collection_status of 1 shows the collected icon and
     * "已收藏"; any other value shows the uncollected state, which keeps the label in step with
     * onClick's comparison.
     */
    private void initViewData(){
    	jobs_detail_name.setText(company.getTitle());
    	jobs_detail_money.setText(company.getSalary());
    	jobs_detail_workTime.setText(company.getWork_life());
    	jobs_detail_edu.setText(company.getEducation());
    	jobs_detail_companyName.setText(company.getCompany_title());
    	jobs_company_cat.setText(company.getWelfare());
    	jobs_detail_companySub.setText(company.getIndustry_field());
    	jobs_detail_locate.setText(company.getAddress());
    	jobs_detail_describe.setText(company.getDuty());
    	mTvJobRequire.setText(company.getDemand());
    	jobs_detail_pusher.setText(company.getPosition());
    	jobs_detail_pusherName.setText(company.getPublisher());
    	Glide.with(this).load(company.getCompany_logo()).into(jobs_detail_company);
    	Glide.with(this).load(company.getCompany_logo()).into(jobs_detail_pusherImg);
    	if(company.getCollection_status()==1){
    		right_icon.setImageResource(R.drawable.job_icon_collected);
    		right_text.setText("已收藏");
    	}else{
    		right_icon.setImageResource(R.drawable.job_icon_uncollect);
    		right_text.setText("收藏");
    	}
	}

    // Message codes delivered by NewHttpTasks for the requests made above
    @SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // A reply that arrives after the screen was closed is dropped.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
				case HttpContans.INTJOB_COMPANY_QUERYPOSITION_SUCCESS:
					// The Company is stored before initViewData runs, because that method reads
					// only the field.
					company= (Company) msg.obj;
					initViewData();
					break;
				// After a successful collect, the label becomes "已收藏", so the next tap on
				// right_icon sends a cancel request.
				case HttpContans.JOB_COLLECT:
                    right_icon.setImageResource(R.drawable.job_icon_collected);
                    right_text.setText("已收藏");
                    break;
                case HttpContans.JOB_CANCEL_COLLECT:
                    right_icon.setImageResource(R.drawable.job_icon_uncollect);
                    right_text.setText("收藏");
                    break;
                // Status replies only show their message; they do not change the collection label.
                case HttpContans.Status:
                    StatusModel model = new StatusModel();
                    model = (StatusModel) msg.obj;
                    MToastHelper.showShort(mActivity, model.getMessage());
                    break;
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    // -11 and unlisted codes get a 2000 ms error toast. 30001 and 30003 get a
                    // short toast and dismiss loadDia if one exists. 120004 hides the loading
                    // indicator, toasts the message and shows a one-button warning.
                    switch (em.getError_code()) {
                        case -11:
							MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                        	break;
							case 30001:
							case 30003:
								MToastHelper.showShort(mActivity, em.getMessage());
								if (loadDia != null) {
									loadDia.dismiss();
								}
								break;
							case 120004:
								OtherUtils.hideLoading();
								Toast.makeText(BaseActivity.getContext(), ((ErrModel) msg.obj).getMessage(), Toast.LENGTH_SHORT).show();
								// Pressing the dialog's button finishes the activity, so this
								// error ends the screen once the user acknowledges it.
								OtherUtils.showOneButtonWarningDialog(BaseActivity.getContext(), "提示", ((ErrModel) msg.obj).getMessage(), new ButtonDialog.NewOnClickListener() {
									@Override
									public void onClick(Object content, String buttonText) {
										finish();
									}
								});
								break;
                        default:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                    }
                    break;
            }
        }
    };
    
    
}
