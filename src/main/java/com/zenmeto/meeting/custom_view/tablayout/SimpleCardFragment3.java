/*
 * Shows one card for a GoodsModel and declares the click interface that all three card fragments
 * use. getInstance stores the goods, and onCreateView fills the photo, title, labelled original
 * and current prices and the comment count. A click on the card hands the goods and position -1 to
 * the listener set through setListener.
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
import com.zenmeto.meeting.model.GoodsModel;

@SuppressLint("ValidFragment")
public class SimpleCardFragment3 extends Fragment {
    private OnSimpleCardClickListener mListener;
    private GoodsModel goods;

    /**
     * Returns this for chaining. With no listener, a card click has no effect.
     */
    public SimpleCardFragment3 setListener(OnSimpleCardClickListener pListener) {
        mListener = pListener;
        return this;
    }


    public static SimpleCardFragment3 getInstance(GoodsModel goods) {
        SimpleCardFragment3 sf = new SimpleCardFragment3();
        sf.goods = goods;
        return sf;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fr_simple_card_choose3, null);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v, goods, -1);
                }
            }
        });
        ImageView t1 = v.findViewById(R.id.t1);//图标
        TextView t2 = v.findViewById(R.id.t2);//标题
        TextView t3 = v.findViewById(R.id.t3);//原价
        TextView t4 = v.findViewById(R.id.t4);//现价
        TextView t5 = v.findViewById(R.id.t5);//评价条数
        v.findViewById(R.id.t6);//按钮
        if (goods != null) {
            t2.setText(goods.getTitle());
            // Prices are appended to the labels as the getters return them, with no formatting.
            // For example, a price of 12.5 shows as "原价: 12.5".
            t3.setText("原价: " + goods.getPrice());
            t4.setText("现价: " + goods.getMall_price());
            t5.setText(goods.getComments_count() + "条评价");
            // Glide is given the fragment itself, so the image request follows this fragment's
            // lifecycle.
            Glide.with(this).load(goods.getPhoto()).into(t1);
        }
        return v;
    }

    /**
     * Card click callback. o is whatever model the card holds (Live, Recruit or GoodsModel,
     * possibly null), and every card in this package passes -1 as pos.
     */
    public interface OnSimpleCardClickListener {
        void onClick(View v, Object o, int pos);
    }
}
