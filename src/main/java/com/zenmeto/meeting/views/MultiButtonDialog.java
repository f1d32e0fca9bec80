/*
 * Dialog that shows five fixed welfare options in a two-column grid and lets the user toggle any
 * number of them. Each item is a string "label&flag", where flag "1" means selected. A tap
 * rebuilds the adapter data with that item's flag flipped. The right button joins the selected
 * labels and hands them to the listener, and the left button just dismisses.
 */
package com.zenmeto.meeting.views;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 支持多选和取消选择的button dialog
 */
public class MultiButtonDialog extends DialogFragment implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {


    private TextView mTvLeft;
    private TextView mTvRight;
    private RecyclerView mRvSelection;
    /**
     * Working buffer that onItemClick refills from the adapter's data before each toggle.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Must be set through setOnClickButtonListener before the right button is pressed, because
     * onClick calls it directly.
     */
    private OnClickWelfareListener mListener;
    private MyAdapter adapter;

    public void setOnClickButtonListener(OnClickWelfareListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_multi_btn, container, false);
        mTvLeft = (TextView) view.findViewById(R.id.tv_left);
        mTvRight = (TextView) view.findViewById(R.id.tv_right);
        mRvSelection = (RecyclerView) view.findViewById(R.id.rv_selection);

        // This local list shadows the field. The adapter holds this list, and the field receives a
        // copy of its entries.
        List<String> list = new ArrayList<>();
        list.add("五险一金&0");
        list.add("带薪休假&0");
        list.add("公司旅游&0");
        list.add("绩效奖金&0");
        list.add("周末双休&0");

        this.list.addAll(list);

        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);

        adapter = new MyAdapter(R.layout.item_welfare_selection, list);
        adapter.setOnItemClickListener(this);

        mRvSelection.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2, GridLayoutManager.VERTICAL, false));
        mRvSelection.setAdapter(adapter);


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sizing is done in onResume, when the dialog window exists. The height is 220dp and the
        // width is two thirds of the screen width.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();

        lp.height = OtherUtils.dpToPx(getContext(), 220f); //具体的数值

        // Divides before multiplying. For example, a 1080 px wide screen gives 1080 / 3 * 2 = 720
        // px.
        lp.width = ((OtherUtils.getScreenProperties(getContext())).widthPixels / 3) * 2;

        getDialog().getWindow().setAttributes(lp);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<String> tempList = new ArrayList<>();
        String s1 = (String) adapter.getData().get(position);
        String s3 = s1.split("&")[1];
        String s2 = s1.split("&")[0];
        if ("0".equals(s3))
            s3 = "1";
        else
            s3 = "0";
        // Rebuilds the whole list with only the tapped position replaced, then swaps it into the
        // adapter to redraw.
        list.clear();
        list.addAll(adapter.getData());
        for (int i = 0; i < list.size(); i++) {
            if (position == i)
                tempList.add(s2 + "&" + s3);
            else
                tempList.add(list.get(i));
        }
        adapter.setNewData(tempList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                dismiss();
                break;
            // Joins the labels flagged "1" with two spaces, in list order. For example, the first
            // and last chosen give "五险一金  周末双休". With none chosen, an empty string is passed.
            case R.id.tv_right:
                //保存数据
                String datas = "";
                for (int i = 0; i < adapter.getData().size(); i++) {
                    String s1 = adapter.getData().get(i);
                    String s2 = s1.split("&")[0];
                    String s3 = s1.split("&")[1];
                    if ("1".equals(s3)) {
                        if ("".equals(datas))
                            datas += s2;
                        else
                            datas = datas + "  " + s2;
                    }
                }
                mListener.onClick(datas);
                dismiss();

                break;


        }
    }

    public interface OnClickWelfareListener {
        void onClick(String content);

    }

    /**
     * Each row has two overlaid buttons, one for normal and one for selected, and exactly one is
     * visible per item.
     */
    private class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

        }

        @Override
        protected void convert(BaseViewHolder helper, String item, int position) {
            // Both are hidden first so that a reused view never shows two states.
            helper.getButton(R.id.btn_welfare_normal).setVisibility(View.GONE);
            helper.getButton(R.id.btn_welfare_select).setVisibility(View.GONE);
            String[] strings = item.split("&");
            // item &分割后，后项为是否选中
            if (strings[1].equals("1")) { //选中状态
                helper.getButton(R.id.btn_welfare_select).setVisibility(View.VISIBLE);
            } else {
                helper.getButton(R.id.btn_welfare_normal).setVisibility(View.VISIBLE);
            }

            //无论什么状态，都要设置text
            helper.getButton(R.id.btn_welfare_normal).setText(strings[0]);
            helper.getButton(R.id.btn_welfare_select).setText(strings[0]);

        }
    }
}
