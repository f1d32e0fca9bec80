/*
 * Shows one card for a Recruit item. getInstance keeps the item in a field, and onCreateView
 * copies its category, salary, education, logo, title and address into the inflated card. A click
 * anywhere on the card passes the item and position -1 to the listener set through setListener,
 * whose interface is declared in SimpleCardFragment3.
 */
package com.zenmeto.meeting.custom_view.tablayout;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.bean.Recruit;

@SuppressLint("ValidFragment")
public class SimpleCardFragment2 extends Fragment {
    private String mTitle;
    private SimpleCardFragment3.OnSimpleCardClickListener mListener;
    private Recruit recruit1;

    /**
     * Returns this so it can be chained onto getInstance. Without it, card clicks are ignored.
     */
    public SimpleCardFragment2 setListener(SimpleCardFragment3.OnSimpleCardClickListener pListener) {
        mListener = pListener;
        return this;
    }

    /**
     * The Recruit lives only in a plain field. An instance made any other way has recruit1 null
     * and shows the layout content unchanged.
     */
    public static SimpleCardFragment2 getInstance(Recruit recruit) {
        SimpleCardFragment2 sf = new SimpleCardFragment2();
        sf.recruit1 = recruit;
        return sf;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fr_simple_card_choose2, null);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recruit1 may be null here when the fragment was not built by getInstance. The
                // listener must accept that.
                if (mListener != null) mListener.onClick(v, recruit1, -1);
            }
        });
        TextView t1 = v.findViewById(R.id.t1);//状态
        TextView t2 = v.findViewById(R.id.t2);//薪资
        v.findViewById(R.id.t3);//名字
        TextView t4 = v.findViewById(R.id.t4);//学历
        v.findViewById(R.id.t5);//经验
        ImageView t6 = v.findViewById(R.id.t6);//图标
        TextView t7 = v.findViewById(R.id.t7);//标题
        TextView t8 = v.findViewById(R.id.t8);//地址
        // All six views are filled together only when a Recruit is present. Otherwise nothing is
        // set and the logo is not loaded.
        if (recruit1 != null) {
            t1.setText(recruit1.getCategory_title());
            t2.setText(recruit1.getSalary());
            t4.setText(recruit1.getEducation());
            Glide.with(getContext()).load(recruit1.getLogo()).into(t6);
            t7.setText(recruit1.getTitle());
            t8.setText(recruit1.getAddress());
        }


        return v;
    }

}
