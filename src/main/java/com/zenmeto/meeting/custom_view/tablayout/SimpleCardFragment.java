/*
 * Shows one card for a Live item. A getInstance factory stores the item in a fresh instance.
 * onCreateView inflates the card and fills the image and two text views from it. A click anywhere
 * on the card reports the item to the listener given through setListener.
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
import com.zenmeto.meeting.bean.Live;

@SuppressLint("ValidFragment")
public class SimpleCardFragment extends Fragment {
    private String mTitle;
    private String mCreate_time;
    private String mAddress;
    private String mCompany;
    private String mSalary;
    private String mEducation;
    private SimpleCardFragment3.OnSimpleCardClickListener mListener;
    private Live live;


    /**
     * Returns this so the call can be chained after getInstance. Until it is called, clicks on the
     * card do nothing.
     */
    public SimpleCardFragment setListener(SimpleCardFragment3.OnSimpleCardClickListener pListener) {
        mListener = pListener;
        return this;
    }

    /**
     * Only mTitle is set here, so live stays null. The card keeps the layout's own image and text,
     * and clicks report a null object.
     */
    public static SimpleCardFragment getInstance(String title) {
        SimpleCardFragment sf = new SimpleCardFragment();
        sf.mTitle = title;

        return sf;
    }

    public static SimpleCardFragment getInstance(Live live) {
        SimpleCardFragment sf = new SimpleCardFragment();
        sf.live = live;
        return sf;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fr_simple_card_choose, null);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener interface is shared with the other card fragments, so the Object
                // passed is this card's Live, possibly null, and the position is always -1.
                if (mListener != null) mListener.onClick(v, live, -1);
            }
        });
        ImageView t1 = v.findViewById(R.id.t1);//封面
        v.findViewById(R.id.t2);//直播状态
        TextView t3 = v.findViewById(R.id.t3);//主播名
        TextView t4 = v.findViewById(R.id.t4);//直播内容
        v.findViewById(R.id.t5);//直播时间
        v.findViewById(R.id.t6);//参与按钮
        if (live != null) {
            // Glide is skipped when there is no face URL, so the layout's default image stays in
            // t1.
            if (live.getFace() != null) {
                Glide.with(getContext()).load(live.getFace()).into(t1);
            }
        }

        if (live != null) {
            t3.setText(live.getNickname());
            t4.setText(live.getTitle());
        }
        return v;
    }

}
