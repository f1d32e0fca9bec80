/*
 * Shows goods as a paged two-column staggered grid, either for one category (intent type "sort",
 * carrying a GoodsSortModel) or for a search keyword (type "search"). Every request goes through
 * HttpTasks.searchGoods and is answered on handler. A SEARCH_GOODS_SUCCESS message replaces the
 * list when page is 1 and appends to it otherwise, and HTTP_ERROR undoes a load-more step.
 * Refresh, load-more, the two sort buttons and the price picker all check and clear the shared
 * isLoadDataOver flag, and they set page, tag and orderby before calling. The handler sets the
 * flag again when a reply arrives.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.GoodsRecomItemAdapter;
import com.zenmeto.meeting.custom.JsonBean;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.decoration.GoodsListDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.GoodsModel;
import com.zenmeto.meeting.model.GoodsSortModel;
import com.zenmeto.meeting.model.RecommendListModel;
import com.zenmeto.meeting.views.order.CollageDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *  商品列表
 */
public class GoodsListActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Last successful response, kept so its page of goods and its total row count can be read.
     */
    RecommendListModel rlm;

    /**
     * Category from the intent; whether it is null picks between category requests and keyword
     * requests in every request branch.
     */
    GoodsSortModel gsm;

    RecyclerView recycler;
    GoodsRecomItemAdapter adapter;

    /**
     * Server's total row count for the current query, compared with the loaded item count before
     * asking for another page.
     */
    int mTotalCount;
    /**
     * page is 1-based: load-more increments it, while refresh and re-sorting reset it to 1.
     * per_page is 6, which is both the request size and the short-first-page threshold.
     */
    int page = 1, per_page = 6;
    MSwipeRefreshLayout swipelayout;
    /**
     * Backing list shared with the adapter and the item click listener; temp holds only the most
     * recent page.
     */
    List<GoodsModel> datas;
    List<GoodsModel> temp;

    TextView type_01,type_02,type_03;

    /**
     * Read from the intent bundle; values other than "sort" and "search" start no initial request.
     */
    String type;
    String keyWord;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.HTTP_ERROR:   //错误信息
                    ErrModel em = (ErrModel) msg.obj;
                    int error_code = em.getError_code();
                    // A failed load-more steps page back, so the next load-more asks for the same
                    // page again (a failed page 3 leaves page at 2).
                    if (page > 1) {
                        page--;
                        adapter.loadMoreComplete();
                    }
                    // Whatever request failed, pull-to-refresh and load-more are re-enabled and
                    // the busy flag is cleared.
                    swipelayout.setRefreshing(false);
                    swipelayout.setEnabled(true);
                    adapter.setEnableLoadMore(true);
                    isLoadDataOver = true;
                    break;
                case HttpContans.SEARCH_GOODS_SUCCESS: //本地服务器商品搜索
                    rlm=(RecommendListModel)msg.obj;
                    temp = rlm.getDatas();
                    mTotalCount = rlm.getPm().getTotal_row();
                    // page > 1 means this reply answers a load-more, so the new goods go after the
                    // existing ones; otherwise the list is replaced.
                    if (page > 1) {
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        datas.addAll(datas.size(),temp);
                    } else {
                        datas.clear();
                        datas.addAll(temp);
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                    isLoadDataOver = true;
                    // Hands the same list back to the adapter so it redraws with the merged
                    // contents.
                    adapter.setNewData(datas);
                    break;

            }
        }
    };

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        right_icon.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("商品列表");
        right_icon.setImageResource(R.drawable.index_search_white);
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
        right_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void initViews() {
        datas = new ArrayList<>();
        temp = new ArrayList<>();
        type_01=findViewById(R.id.type_01);
        type_02=findViewById(R.id.type_02);
        type_03=findViewById(R.id.type_03);
        type_01.setOnClickListener(this);
        type_02.setOnClickListener(this);
        type_03.setOnClickListener(this);

        swipelayout = findViewById(R.id.goods_list_swipelayout);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);

        recycler = findViewById(R.id.goods_list_recycler);

        recycler.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        // Item spacing is 8 sp converted to pixels for the current screen.
        recycler.addItemDecoration(new GoodsListDecoration(ScreenHelper.sp2px(mActivity, 8)));
        adapter = new GoodsRecomItemAdapter(R.layout.goods_recom_item, datas);
        adapter.setOnLoadMoreListener(this, recycler);
        recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Goods whose is_ecbuy is "1" open the collage detail screen; any other value,
                // null included, opens the normal goods detail. The id is passed as a string.
                if ("1".equals(datas.get(position).getIs_ecbuy())){
                    int goods_id = datas.get(position).getGoods_id();
                    GActHelper.startAct(mActivity, CollageDetailActivity.class, goods_id + "");
                }else {
                    int goods_id = datas.get(position).getGoods_id();
                    GActHelper.startAct(mActivity, GoodsDetailActivity.class, goods_id + "");
                }
            }
        });


        // The starting intent must carry a bundle under "message" holding "type", plus "model" or
        // "keyword".
        Bundle bundle = getIntent().getBundleExtra("message");
        type = bundle.getString("type");
        if ("sort".equals(type)) {
            gsm = (GoodsSortModel) bundle.getSerializable("model");
            middle_text1.setText(gsm.getCate_name());
            // A category request sends an empty keyword, the current tag ("price" at first) and
            // orderby 0.
            HttpTasks.searchGoods(handler, "", tag, page,per_page, gsm.getCate_id(),orderby);
        } else if ("search".equals(type)) {
            keyWord = bundle.getString("keyword");
            middle_text1.setText(keyWord);
            // A keyword request sends an empty tag and category 0.
            HttpTasks.searchGoods(handler, keyWord, "", page, per_page,0,orderby);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.right_icon:
                GActHelper.startAct(mActivity, SearchGoodsActivity.class);
                // Search opens in place of this screen, because this one is closed right after
                // starting it.
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.type_01:
                ShowPickerView();
                break;
            case R.id.type_02:
                // Ignored while a request is pending.
                if (!isLoadDataOver) {
                    break;
                }
                // page goes back to 1 so the success branch replaces the list instead of
                // appending.
                tag = "sold_num";
                page=1;
                orderby=0;
                isLoadDataOver = false;
                if (gsm == null) {
                    HttpTasks.searchGoods(handler, keyWord, "", page, per_page,0,orderby);
                } else {
                    HttpTasks.searchGoods(handler, "", tag, page, per_page, gsm.getCate_id(),orderby);
                }
                break;
            case R.id.type_03:
                if (!isLoadDataOver) {
                    break;
                }
                tag = "comments_count";
                page=1;
                orderby=0;
                isLoadDataOver = false;
                // In keyword mode the tag is not sent, so only the category request carries
                // "sold_num".
                if (gsm == null) {
                    HttpTasks.searchGoods(handler, keyWord, "", page, per_page,0,orderby);
                } else {
                    HttpTasks.searchGoods(handler, "", tag, page, per_page, gsm.getCate_id(),orderby);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Built anew on each ShowPickerView call.
     */
    OptionsPickerView pvOptions;
    /**
     * 显示价格排序选择器
     */
    private void ShowPickerView() {
        // The switch below matches these exact label texts, so the labels and the cases must stay
        // identical.
        ArrayList<JsonBean> options1Items = new ArrayList<>();
        //选项1
        options1Items.add(new JsonBean("价格↑"));
        options1Items.add(new JsonBean("价格↓"));
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (!isLoadDataOver) {
                    return;
                }
                String tx = options1Items.get(options1).getPickerViewText();
                type_01.setText(tx);
                isLoadDataOver = false;
                page=1;
                tag="price";
                switch (tx){
                    case "价格↑":
                        // The ascending label sends orderby 1 and the descending label sends 0,
                        // which is also the default.
                        orderby=1;
                        if (gsm == null) {
                            HttpTasks.searchGoods(handler, keyWord, "", page, per_page,0,orderby);
                        } else {
                            HttpTasks.searchGoods(handler, "", tag, page, per_page, gsm.getCate_id(),orderby);
                        }
                        break;
                    case "价格↓":
                        orderby=0;
                        if (gsm == null) {
                            HttpTasks.searchGoods(handler, keyWord, "", page, per_page,0,orderby);
                        } else {
                            HttpTasks.searchGoods(handler, "", tag, page, per_page, gsm.getCate_id(),orderby);
                        }
                        break;
                }
            }
        })
                .setTitleText("类型")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    /**
     * Both values persist across pages, so refresh and load-more repeat the last chosen ordering.
     */
    String tag="price";
    int orderby=0;

    boolean isLoadDataOver = true;//判断网络请求是否结束

    @Override
    public void onLoadMoreRequested() {
        // While a request is pending, the load-more spinner is closed at once and nothing is
        // requested.
        if (!isLoadDataOver) {
            adapter.loadMoreComplete();
            return;
        }
        // Pull-to-refresh is turned off during paging; each early return turns it back on, and
        // otherwise the handler does.
        swipelayout.setEnabled(false);
        // Fewer items than one page means the first page was already short, e.g. 4 < 6, so there
        // are no more pages.
        if (adapter.getData().size() < per_page) {//如果本页列表少于每页请求个数，则不执行
            adapter.loadMoreEnd(true);//结束加载更多
            swipelayout.setEnabled(true);
            return;
        }

        // Stops once the loaded count reaches the server total, e.g. 12 loaded with total_row 12.
        if (adapter.getData().size() >= mTotalCount) {//如果本地总数大于等于服务器返回的总数，则不执行
            adapter.loadMoreEnd(false);//结束加载更多
            swipelayout.setEnabled(true);
            return;
        }

        // Incremented before the request; the error branch of the handler decrements it again.
        page++;
        if (isLoadDataOver) {
            if (gsm == null) {
                HttpTasks.searchGoods(handler, keyWord, "", page, per_page,0,orderby);
            } else {
                HttpTasks.searchGoods(handler, "", tag, page, per_page, gsm.getCate_id(),orderby);
            }
            isLoadDataOver = false;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh is ignored while a request is pending; load-more stays off until a page-1
        // success turns it back on.
        if (isLoadDataOver) {
            adapter.setEnableLoadMore(false);
            page = 1;
            if (gsm == null) {
                HttpTasks.searchGoods(handler, keyWord, "", page, per_page,0,orderby);
            } else {
                HttpTasks.searchGoods(handler, "", tag, page, per_page, gsm.getCate_id(),orderby);
            }
            isLoadDataOver = false;
        }
    }
}
