/*
 * Shows the details of one job position. On start it reads the position id saved under
 * "position_id", requests that position, and fills the text views and both logo images when the
 * reply arrives. Requests and replies meet in the handler: a success reply stores the
 * PositionModel and calls initViewData, while an error reply only shows a message whose form
 * depends on the error code. The views are looked up before the request is sent, so they are ready
 * when the reply is handled.
 */
package com.zenmeto.meeting.views.job.work;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.bean.PositionModel;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.orhanobut.dialogplus.DialogPlus;

public class PositionViewActivity extends BaseActivity implements View.OnClickListener {

    TextView jobs_salary;
    TextView jobs_work_life;
    TextView jobs_education;
    TextView jobs_welfare;
    TextView jobs_company_title;
    TextView jobs_industry_field;
    TextView jobs_address;
    TextView jobs_demand;
    TextView jobs_publisher;
    TextView jobs_position;
    TextView jobs_duty;
    TextView jobs_category_title;
    ImageView jobs_company_logo;
    ImageView jobs_company_logo2;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("岗位详情");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);

    }


    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_position_view;

    }

    @Override
    protected void initViews() {
        // Falls back to an empty id when nothing has been stored; the list screen writes this key
        // just before it starts this one.
        position_id = (String) SPHelper.get(mActivity, "position_id", "");
        jobs_duty = findViewById(R.id.jobs_duty);
        jobs_category_title = findViewById(R.id.jobs_category_title);
        jobs_salary = findViewById(R.id.jobs_salary);
        jobs_work_life = findViewById(R.id.jobs_work_life);
        jobs_education = findViewById(R.id.jobs_education);
        jobs_welfare = findViewById(R.id.jobs_welfare);
        jobs_company_title = findViewById(R.id.jobs_company_title);
        jobs_industry_field = findViewById(R.id.jobs_industry_field);
        jobs_address = findViewById(R.id.jobs_address);
        jobs_demand = findViewById(R.id.jobs_demand);
        jobs_publisher = findViewById(R.id.jobs_publisher);
        jobs_position = findViewById(R.id.jobs_position);
        jobs_company_logo = findViewById(R.id.jobs_company_logo);
        jobs_company_logo2 = findViewById(R.id.jobs_company_logo2);
        // Sent last, after every view field is set, because initViewData writes to all of them.
        NewHttpTasks.job_company_QueryPosition1(handler, position_id);
    }


    String position_id;
    PositionModel positionModel;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.INTJOB_COMPANY_QUERYPOSITION_SUCCESS:
                    // Kept in a field so initViewData can read it without parameters.
                    positionModel = (PositionModel) msg.obj;
                    initViewData();
                    break;
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    switch (em.getError_code()) {
                        // These two codes show the server message and dismiss the loading dialog
                        // if one exists; -11 uses the error toast style, and every other code gets
                        // a short toast.
                        case 30001:
                        case 30003:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            if (loadDia != null) {
                                loadDia.dismiss();
                            }
                            break;
                        case -11:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                        default:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                // Only the back icon is registered with this listener.
                AppMgr.getInstance().closeAct(this);
                break;
        }
    }

    /**
     * Copies each field of positionModel into its view, so it must run only after a success reply
     * has set positionModel. The same company logo URL goes to both image views, each loaded by
     * the app's shared image loader.
     */
    private void initViewData() {
        jobs_category_title.setText(positionModel.getTitle());
        jobs_salary.setText(positionModel.getSalary());
        jobs_work_life.setText(positionModel.getWork_life());
        jobs_education.setText(positionModel.getEducation());
        jobs_welfare.setText(positionModel.getWelfare());
        jobs_company_title.setText(positionModel.getCompany_title());
        jobs_industry_field.setText(positionModel.getIndustry_field());
        jobs_address.setText(positionModel.getAddress());
        jobs_demand.setText(positionModel.getDemand());
        jobs_publisher.setText(positionModel.getPublisher());
        jobs_position.setText(positionModel.getPosition());
        jobs_duty.setText(positionModel.getDuty());
        MyAppLike.getImageLoader().displayImage(positionModel.getCompany_logo(), jobs_company_logo);
        MyAppLike.getImageLoader().displayImage(positionModel.getCompany_logo(), jobs_company_logo2);
    }

    DialogPlus loadDia;
}
