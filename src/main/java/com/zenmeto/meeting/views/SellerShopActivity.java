/*
 * Shows one shop's details and its goods in a two-column grid. The shop id comes from the intent
 * extra "message". initView requests the shop details with an empty keyword, and the search icon
 * repeats the request with the keyword typed in jobRecomEdit. Both requests reply to handler,
 * which fills the header views and swaps the goods shown by the adapter. ButterKnife.bind is
 * called from both initViews and onCreate.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.GoodsSellerAdapter;
import com.zenmeto.meeting.bean.SellerShopModel;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

public class SellerShopActivity extends BaseActivity implements View.OnClickListener {

    private GoodsSellerAdapter adapter;
    /**
     * The starting list handed to the adapter; replies replace or clear the adapter's data.
     */
    private List<SellerShopModel.GoodsBean> list = new ArrayList<>();

    @BindView(R.id.iv_shop_img)
    ImageView ivShopImg;
    @BindView(R.id.job_recom_edit)
    EditText jobRecomEdit;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.tv_selling_time)
    TextView tvSellingTime;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.tv_shop_phone)
    TextView tvShopPhone;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    private SellerShopModel model;
    /**
     * Shop id sent with every detail request; it stays empty when the intent carries no "message"
     * extra.
     */
    private String id="";

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the screen was closed is dropped.
            if (isDestroyed()) {
                return;
            }
            // Only SHOPDETAIL replies are handled; messages with any other what value are ignored.
            if (msg.what == HttpContans.SHOPDETAIL) {
                model = (SellerShopModel) msg.obj;

                // The selling-time row is hidden on every detail reply.
                tvSellingTime.setVisibility(View.GONE);
                tvShopName.setText(model.getShop().getShop_name());
                tvShopAddress.setText("地址："+model.getShop().getAddr());
                tvShopPhone.setText("联系电话："+model.getShop().getTel());
                Glide.with(SellerShopActivity.this)
                        .load(model.getShop().getPhoto())
                        .into(ivShopImg);
                // A reply with goods replaces the adapter's list. An empty result clears the
                // current list in place and refreshes it, so a keyword with no matches empties the
                // grid.
                if(((SellerShopModel) msg.obj).getGoods().size() > 0) {
                    adapter.setNewData(((SellerShopModel) msg.obj).getGoods());
                }else{
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        right_icon.setVisibility(View.INVISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("商户详情");
        right_icon.setImageResource(R.drawable.icon_shopcar);
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
        fl_title_bar.setVisibility(View.GONE);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_goods_seller;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to "" rather than null.
            id = intent.getStringExtra("message") == null ? "" : intent.getStringExtra("message");
        }

        adapter = new GoodsSellerAdapter(R.layout.goods_recom_item, list);
        adapter.setContext(this);
        rvGoods.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        // Each cell gets a 6dp top offset and 3dp on each side, which leaves a 6dp gap between the
        // two columns.
        rvGoods.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = OtherUtils.dpToPx(SellerShopActivity.this, 6.0f);
                outRect.left = OtherUtils.dpToPx(SellerShopActivity.this, 3.0f);
                outRect.right = OtherUtils.dpToPx(SellerShopActivity.this, 3.0f);
            }
        });
        rvGoods.setAdapter(adapter);
        // The second argument is the keyword; empty here, so the first load shows the unfiltered
        // goods.
        NewHttpTasks.shopDetail(handler, id,"");
    }

    @Override
    public void onClick(View v) {
        // Only left_icon is registered with this listener, so any call closes the screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_search)
    public void onSearchClicked() {
        // A search re-fetches the whole shop detail with the trimmed keyword, and the reply
        // updates the header views as well as the grid.
        NewHttpTasks.shopDetail(handler, id,jobRecomEdit.getText().toString().trim());
    }

    @OnClick(R.id.iv_back)
    public void onViewBackClicked() {
        finish();
    }

    @OnClick(R.id.iv_back)
    public void onCloseClicked() {
        finish();
    }
}
