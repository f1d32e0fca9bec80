/*
 * Binds collected resume models into list rows: name, a summary line, salary, an optional
 * description, avatar and two action buttons with fixed labels. Both buttons report to the one
 * CollectResumeListener set through setCollectCheckListener, passing the clicked button and the
 * item. The receiver tells the two actions apart by the button view. The position it gets is
 * always -1.
 */
package com.zenmeto.meeting.views.job.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.bean.ViewResumeModel;

import java.util.List;
import java.util.Objects;

public class CollectResumeAdapter extends BaseQuickAdapter<ViewResumeModel,BaseViewHolder> {
    public CollectResumeAdapter(int layoutResId, List<ViewResumeModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ViewResumeModel item) {
        // The summary joins work life, education and category with "  |  ", so values A, B and C
        // show as "A  |  B  |  C".
        helper.setText(R.id.name,item.getName())
                .setText(R.id.category,item.getWork_life()+"  |  "+item.getEducation()+"  |  "+item.getCategory_title())
                .setText(R.id.salary,item.getSalary())
                .setText(R.id.desc,item.getDesc()
        );

        // Both branches set visibility because rows are reused: a null or empty description hides
        // the view, and any other text shows it again.
        if(item.getDesc()!=null&&!item.getDesc().isEmpty()){
            helper.getView(R.id.desc).setVisibility(View.VISIBLE);
        }
        else
            helper.getView(R.id.desc).setVisibility(View.GONE);


        // Each row shows the same two fixed button labels.
        helper.setText(R.id.btn_function_left,"取消收藏");
        helper.setText(R.id.btn_function_right,"邀约面试");

        TextView textView=(TextView)helper.getView(R.id.name);
        // Sex "1" and "2" each choose an icon. Any other value clears the name's drawables on this
        // view.
        if(Objects.equals(item.getSex(), "1")){

            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_boy, 0);
        }else if(Objects.equals(item.getSex(), "2")){

            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sex_girl, 0);
        }else{
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        MyAppLike.getImageLoader().displayImage(item.getHead_img(),(ImageView) helper.getView(R.id.circleImageView));
        helper.getView(R.id.collect_or_not);
        // Listeners are set again on every bind so they capture the item now shown, not the one
        // that used the recycled view before.
        helper.getButton(R.id.btn_function_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so it must be set before a button
                // is clicked; position is passed as -1.
                listener.CheckitChange(helper.getButton(R.id.btn_function_left),item,-1);
            }
        });
        helper.getButton(R.id.btn_function_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.CheckitChange(helper.getButton(R.id.btn_function_right),item,-1);
            }
        });
    }
    /**
     * Receiver for both button clicks; it stays null until setCollectCheckListener is called.
     */
    CollectResumeListener listener;
    public void setCollectCheckListener(CollectResumeListener listener) {
        this.listener = listener;
    }
    public interface CollectResumeListener{
        void CheckitChange(View view, ViewResumeModel data, int position);
    }
}
