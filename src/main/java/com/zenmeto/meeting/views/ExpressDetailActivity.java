/*
 * Shipment tracking screen for an ExpressModel read from stored preferences under "expressModel".
 * When a model is present, it fills the header with the shop photo, logistics state, shipper name
 * and tracking number. It then lists the trace entries in a reversed RecyclerView through
 * ExpressAdapter. The back arrow closes the screen.
 */
package com.zenmeto.meeting.views;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.ExpressAdapter;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.model.ExpressModel;
import com.zenmeto.meeting.model.ExpressTracesModel;

import java.util.ArrayList;
import java.util.List;

public class ExpressDetailActivity extends BaseActivity implements View.OnClickListener {
    ImageView express_icon;
    TextView express_state;
    TextView express_name;
    TextView express_num;
    TextView express_phone;
    RecyclerView express_recycler;

    ExpressAdapter adapter;
    ExpressModel em;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final int what = msg.what;
            switch (what) {
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    int code = em.getError_code();

                    break;
            }
        }
    };

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("物流查询");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_express_detail;
    }

    @Override
    protected void initViews() {
        // Can be null when nothing is stored. In that case the header views keep their layout
        // defaults and the list is empty.
        em = (ExpressModel) SPHelper.readObj(mActivity, "expressModel");
        express_icon = (ImageView) findViewById(R.id.express_icon);
        express_state = (TextView) findViewById(R.id.express_state);
        express_name = (TextView) findViewById(R.id.express_name);
        express_num = (TextView) findViewById(R.id.express_num);
        express_phone = (TextView) findViewById(R.id.express_phone);
        express_recycler = (RecyclerView) findViewById(R.id.express_recycler);
        if (em != null) {
            // The shop photo comes from the order and is loaded into express_icon by the app-wide
            // image loader.
            MyAppLike.getImageLoader().displayImage(em.getOrder().getShop().getPhoto(), express_icon);
            express_state.setText("物流状态：" + em.getExpress().getState());
            express_name.setText("物流公司：" + em.getExpress().getShipperName());
            express_num.setText(em.getOrder().getExpress_no());
        }
        // With no model an empty list is used, so the adapter always gets a non-null list.
        List<ExpressTracesModel> datas = em != null ? em.getExpress().getTraces() : new ArrayList<ExpressTracesModel>();
        LinearLayoutManager llm = new LinearLayoutManager(mActivity);
        // With reverse layout, adapter position 0 is drawn at the bottom. Scrolling to size - 1
        // brings the last trace entry into view. Example: with 5 traces it scrolls to position 4.
        llm.setReverseLayout(true);//列表翻转
        llm.scrollToPosition(datas.size() - 1);
        express_recycler.setLayoutManager(llm);
        adapter = new ExpressAdapter(R.layout.express_item, datas);
        express_recycler.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                // Closes the screen through AppMgr rather than finishing it directly.
                AppMgr.getInstance().closeAct(mActivity);
                break;

        }
    }

}
