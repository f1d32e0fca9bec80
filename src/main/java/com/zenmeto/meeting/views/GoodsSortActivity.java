/*
 * Shows a vertical list of goods categories beside a detail area that holds a Frag_fenlei_detail
 * fragment. initViews builds the list adapter, shows a loading dialog and asks HttpTasks for the
 * categories, which arrive as messages to handler. On success the handler fills the adapter and
 * places the first detail fragment; on an error it dismisses the dialog and toasts the error text.
 * Tapping a row other than the one at index post repaints every held row white, highlights the
 * tapped row and swaps in a fresh detail fragment, so post and the adapter's holders list together
 * hold the selection state.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.model.ErrModel;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.FenLeiLeftAdapter;
import com.zenmeto.meeting.fragment.Frag_fenlei_detail;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.GoodsModel;
import com.zenmeto.meeting.model.GoodsSortModel;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;

import java.util.List;

public class GoodsSortActivity extends BaseActivity implements View.OnClickListener{


    RecyclerView recycler;

    /**
     * Null until the category request succeeds; the adapter is built with this null reference and
     * only gets the real list through setNewData in the handler.
     */
    public List<GoodsSortModel> data;

    FenLeiLeftAdapter leftRecyclerAdapter;


    DialogPlus loadDia;

    public List<GoodsModel> content_data;


    /**
     * Index of the highlighted category row; as an int field it starts at 0, so tapping the first
     * row before any other row is ignored.
     */
    public int post;

    FrameLayout fl_content;

    FragmentManager fragmentManager;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("商城分类");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));

        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }



    @Override
    protected int loadContentXml() {
        return R.layout.activity_goods_sort;
    }

    @Override
    protected void initViews() {
        recycler = (RecyclerView) findViewById(R.id.store_sort_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

        leftRecyclerAdapter = new FenLeiLeftAdapter(R.layout.left_recycler_item, data, this);
        leftRecyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A repeat tap on the selected row does nothing, so the detail fragment is not
                // rebuilt without a change.
                if(position != post) {
                    post = position;
                    // Clears the highlight from every row holder the adapter keeps before the
                    // tapped view is coloured, so only one row stays highlighted.
                    for (int i = 0; i < leftRecyclerAdapter.holders.size(); i++) {
                        MLogHelper.i("FenLeiLeftAdapter", "dianji");
                        leftRecyclerAdapter.holders.get(i).setBackgroundColor(R.id.ll_left_item, ActivityCompat.getColor(mActivity, R.color.white));
                        leftRecyclerAdapter.holders.get(i).setBackgroundColor(R.id.left_cy_line, ActivityCompat.getColor(mActivity, R.color.white));
                    }
                    ((LinearLayout) view.findViewById(R.id.ll_left_item)).setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.back_gray));
                    (view.findViewById(R.id.left_cy_line)).setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));

                    // Passing true keeps the swap off the back stack, so Back leaves the activity
                    // instead of stepping through earlier categories.
                    selectFragment(new Frag_fenlei_detail(), true);
                }
            }
        });
        recycler.setAdapter(leftRecyclerAdapter);

        fl_content = (FrameLayout) findViewById(R.id.goods_sort_detail);

        fragmentManager = getSupportFragmentManager();

        // Back while loading only dismisses the dialog; the request still runs and the handler
        // dismisses the dialog again when it answers.
        loadDia = MDiaLogHelper.showLoadingDia(mActivity, "", new OnBackPressListener() {
            @Override
            public void onBackPressed(DialogPlus dialog) {
                dialog.dismiss();
            }
        });

        // The result comes back through handler below, which must exist before this call; as a
        // field initializer it does.
        HttpTasks.getGoodsSorts(handler);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(this);
                break;
        }
    }




    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // goods sort list loaded
            if (msg.what == HttpContans.GET_GOODS_SORT_SUCCESS) {
                loadDia.dismiss();
                 data = (List<GoodsSortModel>) msg.obj;
                leftRecyclerAdapter.setNewData(data);
                // The first detail fragment appears only after the categories arrive.
                selectFragment(new Frag_fenlei_detail(), true);
            } else if (msg.what == HttpContans.HTTP_ERROR) {
                loadDia.dismiss();
                MToastHelper.showShort(mActivity, ((ErrModel) msg.obj).getMessage());
            }
        }
    };


    /**
     * Replaces whatever sits in the detail container; commitAllowingStateLoss lets a commit made
     * after the state is saved go through instead of throwing, at the cost of that change being
     * lost if the activity is restored.
     */
    private void selectFragment(Fragment fragment, boolean isInit) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.goods_sort_detail, fragment);
        if(!isInit){
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

}
