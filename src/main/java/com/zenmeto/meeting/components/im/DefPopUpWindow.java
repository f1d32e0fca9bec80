/*
 * Shows a small popup listing two drawable icons in a vertical RecyclerView and forwards icon taps
 * to the caller's MItemClickListener. The constructor inflates sort_popup_window, fills the icon
 * list, wires the adapter and sets the window to wrap content, take focus and close on outside
 * touches. showPopupWindow toggles the popup near an anchor view and dims the host activity to 80%
 * alpha; the dismiss listener restores full alpha, so closing it by any route undoes the dim.
 */
package com.zenmeto.meeting.components.im;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter.OnItemClickListener;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;

import java.util.ArrayList;
import java.util.List;

public class DefPopUpWindow extends PopupWindow {

    private View conentView;

    TextView sort_pop_time;
    TextView sort_pop_watch;
    TextView sort_pop_zan;

    //icon的控件
    RecyclerView icons_recycler;
    MyIconsAdapter adapter;

    //内容
    List<Integer> iconPaths;
    /**
     * Number of icons; showPopupWindow uses it to compute how far up the popup is placed.
     */
    int iconCount = 0;

    Activity mContext;

    public interface MItemClickListener {
        void onMItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * The activity is kept so its window can be dimmed and restored; the listener receives the
     * adapter, row view and position of each tapped icon.
     */
    public DefPopUpWindow(final Activity context, final MItemClickListener mItemClickListener) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.sort_popup_window, null);

        iconPaths = new ArrayList<>();
        iconPaths.add(R.drawable.live_biao);
        // Entries are drawable resource ids; their order here is the row order and the position
        // reported on click.
        iconPaths.add(R.drawable.live_gao);

        for (int icon : iconPaths) {
            MLogHelper.i("lalalalla", "" + icon);
        }

        //List
        icons_recycler = (RecyclerView) conentView.findViewById(R.id.icons_recycler);
        icons_recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyIconsAdapter(R.layout.icons_item, iconPaths);
        icons_recycler.setAdapter(adapter);

        // Set after the list is final; adding icons later without updating this count would
        // misplace the popup.
        iconCount = iconPaths.size();

        //Click
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter passed on is the icon adapter, so the position indexes iconPaths.
                mItemClickListener.onMItemClick(adapter, view, position);
            }
        });

        // 设置SelectPicPopupWindow的View
        this.setContentView(conentView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置外部可点击的
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Runs on every dismissal, including outside touches and the toggle in showPopupWindow, so
        // the dim set on show is cleared.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow()
                        .getAttributes();
                lp.alpha = 1.0f;
                context.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {

        // Calling this while the popup is shown closes it instead, making the method a toggle.
        if (!this.isShowing()) {

            MLogHelper.i("高度", "getMeasuredHeight = " + icons_recycler.getMeasuredHeight() + "\ngetHeight = " + icons_recycler.getHeight());

            // Offsets move the popup 5 dp left and, from the anchor's bottom edge, 45 dp per icon
            // plus 50 dp up; with the two icons that is 140 dp up.
            showAsDropDown(parent, -ScreenHelper.dp2px(MyAppLike.mContext, 5.0F), -ScreenHelper.dp2px(MyAppLike.mContext, 45 * iconCount + 35 + 10 + 5));
            WindowManager.LayoutParams lp = mContext.getWindow()
                    .getAttributes();
            // Dims the activity behind the popup; the dismiss listener sets alpha back to 1.0.
            lp.alpha = 0.8f;
            mContext.getWindow().setAttributes(lp);
        } else {
            this.dismiss();
        }
    }

    /**
     * Binds each drawable id into a circular icon in the icons_item layout.
     */
    class MyIconsAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        public MyIconsAdapter(int layoutResId, List<Integer> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Integer item) {
            MLogHelper.i("icon_name", "drawable://" + item);
            helper.setCircleWithDrawable(R.id.icons_item_icon, item);
        }
    }
}
