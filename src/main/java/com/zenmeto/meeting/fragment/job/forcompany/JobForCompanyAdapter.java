/*
 * Binds each JobModel to a list row: its name, one line joining work life, education and category,
 * salary, description, a sex icon beside the name and a head image.
 */
package com.zenmeto.meeting.fragment.job.forcompany;

import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.bean.JobModel;

import java.util.List;
import java.util.Objects;

public class JobForCompanyAdapter extends BaseQuickAdapter<JobModel, BaseViewHolder> {

    public JobForCompanyAdapter(int layoutResId, List<JobModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobModel item) {
        helper.setText(R.id.name, item.getName());
        // Joins three fields with space-padded bars, e.g. "3 years  |  Bachelor  |  Design".
        helper.setText(R.id.category, item.getWork_life() + "  |  " + item.getEducation() + "  |  " + item.getCategory_title());
        helper.setText(R.id.salary, item.getSalary());
        helper.setText(R.id.desc, item.getDesc());
        TextView tv =  helper.getView(R.id.name);
        // Every branch sets the icon, clearing it for any other value, because rows are reused and
        // would keep the last item's icon; Objects.equals also handles a null sex.
        if(Objects.equals(item.getSex(),"1")){
            tv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.sex_boy,0);
        }else if(Objects.equals(item.getSex(),"2")){
            tv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.sex_girl,0);
        }else{
            tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
        ImageView logo = helper.getView(R.id.circleImageView);
        // Loads the head image URL into the row's round image view through the app-wide image
        // loader.
        MyAppLike.getImageLoader().displayImage(item.getHead_img(), logo);
    }
}
