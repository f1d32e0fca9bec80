/*
 * Shows one goods item for group buying: it loads the item's detail and the list of open group
 * orders, then lets the user add to cart, buy alone, start a group order or join one. Requests
 * from HttpTasks and NewHttpTasks report back through the shared handler. Its detail-success
 * branch fills the banner, HTML description, spec dialog and shop info from the GoodsModel.
 * Buttons only set the purchase mode fields (where_tag, is_ecbuy, ecbuy_id) and open the spec
 * dialog, whose footer click reads those fields to choose between a cart request and one of three
 * order requests. Selected specs live in tagMap across dialog callbacks, and an EventBus
 * subscription opens order management after a payment event.
 */
package com.zenmeto.meeting.views.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.CollageOrderAdapter;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.custom.MyDialogs;
import com.zenmeto.meeting.custom.PayEventMsg;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.listener.MyTagSelectListener;
import com.zenmeto.meeting.model.CollageOrderModel;
import com.zenmeto.meeting.model.DefaultModel;
import com.zenmeto.meeting.model.GoodsModel;
import com.zenmeto.meeting.model.OrderModel;
import com.zenmeto.meeting.model.SelectTagModel;
import com.zenmeto.meeting.model.SkusModel;
import com.zenmeto.meeting.model.TagModel;
import com.zenmeto.meeting.model.TempOrderModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.GoodsCartActivity;
import com.zenmeto.meeting.views.LoginActivity;
import com.zenmeto.meeting.views.LoginSelectActivity;
import com.zenmeto.meeting.views.OrderDetailActivity;
import com.zenmeto.meeting.views.OrderManagerActivity;
import com.zenmeto.meeting.views.SellerShopActivity;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CollageDetailActivity extends BaseActivity implements View.OnClickListener, OnBannerListener, CollageOrderAdapter.CollageClickListener {

    private Banner banner;
    private WebView webview;
    private WebSettings settings;
    /**
     * Spec groups from the goods detail; each group's item list seeds tagMap and feeds the spec
     * dialog.
     */
    private List<SelectTagModel> SpecsDatas;
    /**
     * SKU list searched by name once every spec group has a selection, to show that SKU's price,
     * stock and photo.
     */
    private List<SkusModel> skusDatas;
    private TextView mBuyCar;
    private GoodsModel gm;
    /**
     * tagDia stays null when the goods has no specs, and showBuyDialog then reports that there are
     * no specs.
     */
    private DialogPlus loadDia, tagDia;

    private TextView phone;
    private TextView address;
    private ImageView shop_icon;
    private TextView shop_name;
    private TextView mGoodsDetailTitle;
    private TextView mGoodsDetailSales;
    private TextView mTvExpress;
    private TextView mDetailPrice;
    private TextView mTvCollect;

    private RecyclerView mCollageRv;
    private CollageOrderAdapter mAdapter;
    private TextView mTvCollageNo;

    /**
     * Only read when is_ecbuy is "1": a non-empty value joins that group order, an empty one
     * starts a new group order.
     */
    private String ecbuy_id = "";//拼单ID
    private String is_ecbuy = "0";//是否拼单
    /**
     * Set by the buttons before the dialog opens: 0 adds to the cart, 1 places an order.
     */
    private int where_tag;
    private String goodsId = "";
    private List<OrderModel> tempDatas = new ArrayList<>();
    /**
     * The adapter is built on this list; later results are appended to the adapter through
     * addData.
     */
    private List<CollageOrderModel> mCollageList = new ArrayList<>();

    /**
     * Single-entry order list rebuilt on each order submission.
     */
    private List<TempOrderModel> datas = new ArrayList<>();
    /**
     * Keyed by the selected item's id, not its group id, and sorted ascending, so
     * OtherUtils.tagMapToString gets entries in the same order whatever order they were tapped in.
     * Its size is compared with the number of spec groups to tell whether every group has a
     * choice.
     */
    private Map<Integer, String> tagMap = new TreeMap<Integer, String>(new Comparator<Integer>() {
        @Override
        public int compare(Integer obj1, Integer obj2) {// 升序排序
            return obj1.compareTo(obj2);
        }
    });//已选规格，按标签id保存

    /**
     * Receives the results of every request started here; each message first hides the loading
     * indicator, whatever its type.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            OtherUtils.hideLoading();
            switch (msg.what) {
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    // -11 and unlisted codes show the same error toast; 30001 and 30003 use a
                    // short toast and also close loadDia when it is set.
                    switch (em.getError_code()) {
                        case -11:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                        case 30001:
                        case 30003:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            if (loadDia != null) {
                                loadDia.dismiss();
                            }
                            break;
                        default:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                    }
                    break;
                case HttpContans.GET_GOODS_DETAIL_SUCCESS:
                    // gm must be assigned before the init calls below, since each of them reads
                    // it.
                    gm = (GoodsModel) msg.obj;
                    initBanner();
                    initWebView();
                    initSelectDia();
                    initTagDia();
                    initGoodsData();
                    break;
                case HttpContans.ORDER_GOODS_SUCCESS:
                    // The created orders are saved under "order_model_list" before
                    // OrderDetailActivity starts.
                    tempDatas = (List<OrderModel>) msg.obj;
                    SPHelper.savObj(mActivity, "order_model_list", tempDatas);
                    GActHelper.startAct(mActivity, OrderDetailActivity.class);
                    break;
                case HttpContans.COLLECT_GOODS_SUCCESS:
                    // Collect state is held only in this label's text and icon, which the collect
                    // button reads back to choose its next request.
                    mTvCollect.setText("已收藏");
                    mTvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collect_ed, 0, 0);
                    break;
                case HttpContans.DEL_COLLECT_GOODS_SUCCESS:
                    mTvCollect.setText("收藏");
                    mTvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collect, 0, 0);
                    break;
                case HttpContans.GET_GOODS_APPRAISE_SUCCESS:
                    break;
                case HttpContans.ADD_REMOVE_SHOP_CAR_SUCCESS:
                    MToastHelper.errToast(mActivity, "添加成功", 2000);
                    break;
                case HttpContans.COLLAGE_PEOPLE_RESULT:
                    // The count label shows the size of the list returned by this request, and its
                    // rows are appended to the adapter.
                    mCollageList = (List<CollageOrderModel>) msg.obj;
                    mAdapter.addData(mCollageList);
                    mTvCollageNo.setText(mCollageList.size() + "人在拼单");
                    break;
            }
        }
    };


    /**
     * The right icon is hidden but still wired; both icons go to onClick(View), which closes the
     * activity.
     */
    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        right_icon.setVisibility(View.INVISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("商品详情");
        right_icon.setImageResource(R.drawable.icon_shopcar);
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
        return R.layout.activity_collage_detail;
    }


    /**
     * initView runs first so the views exist before initData starts requests whose replies update
     * them, and before initEvent attaches listeners to them.
     */
    @Override
    protected void initViews() {
        initView();
        initData();
        initEvent();
    }

    /**
     * After a payment event, opens order management with currentItem 1.
     */
    @Subscribe
    public void onPayEvent(PayEventMsg pem) {
        Intent intent = new Intent(this, OrderManagerActivity.class);
        intent.putExtra("currentItem", 1);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscription made in initEvent, so the bus stops delivering to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initEvent() {
        EventBus.getDefault().register(this);
        // Opens the cart and closes this screen.
        mBuyCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GActHelper.startAct(mActivity, GoodsCartActivity.class);
                AppMgr.getInstance().closeAct(mActivity);
            }
        });

        mTvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginActivity.class);
                    return;
                }
                // The request is chosen from the label text, so nothing is sent if the label shows
                // neither collect state.
                if ("收藏".equals(mTvCollect.getText().toString())) {
                    NewHttpTasks.collectGoods(handler, goodsId);
                } else if ("已收藏".equals(mTvCollect.getText().toString())) {
                    NewHttpTasks.delCollectGoods(handler, goodsId);
                }

            }
        });
    }

    private void initData() {
        // The extra "message" gives the goods id; a launching Uri with a goodsId query parameter
        // overrides it, so a goodsId of 42 in the Uri loads goods 42.
        goodsId = getIntent().getStringExtra("message");
        Uri uri = getIntent().getData();
        if (uri != null) {
            String sdParam = uri.getQueryParameter("goodsId");
            if (sdParam != null) {
                goodsId = sdParam;
            }
        }
        // The handler hides this indicator on the first reply, whichever of the two requests
        // answers first.
        OtherUtils.showLoading(this);
        HttpTasks.getGoodsDetail(handler, goodsId);
        NewHttpTasks.getCollagePeople(handler, "1", "3", goodsId);
    }

    private void initView() {
        mTvCollageNo = (TextView) findViewById(R.id.tv_collage_num);
        phone = (TextView) findViewById(R.id.goods_detail_phone);
        address = (TextView) findViewById(R.id.goods_detail_address);
        shop_name = (TextView) findViewById(R.id.goods_detail_shop_name);
        shop_icon = (ImageView) findViewById(R.id.goods_detail_shop_icon);
        mGoodsDetailTitle = (TextView) findViewById(R.id.goods_detail_title);
        mGoodsDetailSales = (TextView) findViewById(R.id.goods_detail_sales);
        mTvExpress = (TextView) findViewById(R.id.goods_detail_express);
        mDetailPrice = (TextView) findViewById(R.id.goods_detail_price);
        mBuyCar = (TextView) findViewById(R.id.chat_qq);

        banner = (Banner) findViewById(R.id.goods_detail_banner);
        webview = (WebView) findViewById(R.id.webview);

        mCollageRv = (RecyclerView) findViewById(R.id.rv_collage_people);
        // Vertical list of open group orders; its rows call back into onClick(View, Object) to
        // join one.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mCollageRv.setLayoutManager(manager);
        mAdapter = new CollageOrderAdapter(R.layout.item_collage_people, mCollageList);
        mAdapter.setOnAdapterItemClickListener(this);
        mAdapter.setContext(this);
        mCollageRv.setAdapter(mAdapter);

        mTvCollect = (TextView) findViewById(R.id.btn_collect);
    }

    @Override
    public void onClick(View view) {
        AppMgr.getInstance().closeAct(this);
    }

    /**
     * 商品及店铺信息展示
     */
    private void initGoodsData() {
        initCollect();
        // Prices arrive in cents: an ecbuy_price of "1990" shows as ¥ 19.9, and an express fee of
        // 500 shows as ¥5.0.
        mDetailPrice.setText("¥ " + (Double.parseDouble(gm.getEcbuy_price()) * 1.0 / 100));
        mTvExpress.setText("快递：¥" + (gm.getShop().getExpress_fee() * 1.0 / 100));
        mGoodsDetailSales.setText("月销售：" + gm.getMonthly_sales_count() + "笔");
        mGoodsDetailTitle.setText(gm.getTitle() + "");

        shop_name.setText(gm.getShop().getShop_name());
        address.setText("地址：" + gm.getShop().getAddr());
        // Shows "无" when the shop has no phone number.
        phone.setText("联系电话：" + (TextUtils.isEmpty(gm.getShop().getTel()) ? "无" : gm.getShop().getTel()));
        MyAppLike.getImageLoader().displayImage(gm.getShop().getPhoto(), shop_icon);
    }

    private void initCollect() {
        // A null collected field means the goods is not yet collected.
        if (gm.getCollected() == null) {
            mTvCollect.setText("收藏");
            mTvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collect, 0, 0);
        } else {
            mTvCollect.setText("已收藏");
            mTvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collect_ed, 0, 0);
        }
    }

    private void initCollageAdapter() {

    }

    /**
     * 规格选显框初始化
     */
    private void initSelectDia() {
        SpecsDatas = gm.getSpecs();
    }


    private void initWebView() {
        settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        // The description is loaded as HTML with a null base URL after getNewContent has resized
        // its images.
        webview.loadDataWithBaseURL(null, getNewContent(gm.getDetails()), "text/html", "utf-8", null);
    }

    /**
     * 顶部轮播图初始化
     */
    private void initBanner() {
        banner.setBannerStyle(0);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                MyAppLike.getImageLoader().displayImage((String) path, new ImageViewAware(imageView, false));
            }
        });
        // Sets the banner height to the screen width, giving a square slide area.
        banner.getLayoutParams().height = ScreenHelper.getScreenWidth(mActivity);
        //设置点击事件
        banner.setOnBannerListener(this);
        banner.setImages(gm.getPhoto());
        //开始轮播
        banner.start();
    }

    @Override
    public void OnBannerClick(int position) {

    }

    /**
     * Sets every img element's style to full width with auto height, replacing any style it had,
     * so pictures fit the WebView. If parsing throws, the original HTML is returned unchanged.
     */
    public static String getNewContent(String htmltext) {
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("style", "width:100%;height:auto");
            }
            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
    }

    /**
     * 规格选择框
     */
    private void initTagDia() {
        // Returns without building tagDia when specs are null; an empty list also leaves it null.
        SpecsDatas = gm.getSpecs();
        skusDatas = gm.getSkus();
        if (SpecsDatas == null)
            return;
        if (SpecsDatas.size() > 0) {
            // Each group starts with its first item preselected, so tagMap holds one entry per
            // group when those item ids differ.
            tagMap.clear();
            for (SelectTagModel stm : SpecsDatas) {
                tagMap.put(stm.getItems().get(0).getId(), stm.getItems().get(0).getVal());
            }
            // The dialog header uses the title, first photo, ecbuy_price and the first SKU's
            // stock, so the photo and SKU lists must both be non-empty here.
            tagDia = MyDialogs.showSTDia(mActivity, new DefaultModel(gm.getTitle(), gm.getPhoto().get(0), Integer.parseInt(gm.getEcbuy_price()), gm.getSkus().get(0).getStock()), SpecsDatas, new OnClickListener() {
                @Override
                public void onClick(DialogPlus dialog, View view) {
                    switch (view.getId()) {
                        case R.id.tv_footer:
                            // A getSku value of "0" blocks submission with a no-stock message
                            // before the spec check runs.
                            if ("0".equals(MyDialogs.getSku())) {
                                MToastHelper.showShort(mActivity, "没有库存");
                            } else {
                                MLogHelper.i("map的值——前", tagMap.toString());
                                // Fewer entries than spec groups means at least one group has no
                                // selection.
                                if (tagMap.size() < SpecsDatas.size()) {
                                    MToastHelper.showShort(mActivity, "请选择完所有购买规格");
                                } else {
                                    // Cart mode sends the dialog's quantity and the joined spec
                                    // string.
                                    if (where_tag == 0) {
                                        HttpTasks.addOrRemoveShopCar(handler, gm.getGoods_id(), "" + MyDialogs.mNum, 0, OtherUtils.tagMapToString(tagMap));
                                        MLogHelper.i("quantity", "" + MyDialogs.mNum);
                                        MLogHelper.i("SKU", OtherUtils.tagMapToString(tagMap));
                                    } else if (where_tag == 1) {//普通购买
                                        datas.clear();
                                        datas.add(new TempOrderModel(gm.getGoods_id(), MyDialogs.mNum, MyDialogs.mPrive, OtherUtils.tagMapToString(tagMap)));
                                        // With is_ecbuy "1", a stored ecbuy_id joins that group
                                        // and is cleared after the request, so it cannot be reused
                                        // later. An empty id starts a new group with a null id;
                                        // otherwise a plain order is placed.
                                        if ("1".equals(is_ecbuy)) {
                                            if (!"".equals(ecbuy_id)) { //拼单购买
                                                HttpTasks.orderGoods(handler, datas, 0, 0, is_ecbuy, ecbuy_id);
                                                ecbuy_id = "";
                                            } else { //发起拼单
                                                HttpTasks.orderGoods(handler, datas, 0, 0, is_ecbuy, null);
                                            }
                                        } else {
                                            HttpTasks.orderGoods(handler, datas, 0, 0);
                                        }
                                    }
                                }
                            }
                            break;
                    }
                }
            }, new MyTagSelectListener() {
                @Override
                public void onSelect(int id, TagModel tagModel) {//id是整个类型的标签的id
                    MLogHelper.i("MyTagSelectListener", "组的id = " + id + "\n项的内容 = " + tagModel.toString());
                    tagMap.put(tagModel.getId(), tagModel.getVal());
                    // Once every group has an entry, the joined spec string is matched against SKU
                    // names to refresh price, stock and photo; a missing or empty photo list
                    // passes "".
                    if (tagMap.size() == SpecsDatas.size()) {
                        String tagStr = OtherUtils.tagMapToString(tagMap);
                        MLogHelper.i("tagMapToString", tagStr);
                        for (SkusModel sm : skusDatas) {
                            if (sm.getName().equals(tagStr)) {
                                if (sm.getPhoto() == null) {
                                    MyDialogs.refrush(sm.getPrice(), sm.getStock(), "");
                                } else {
                                    if (sm.getPhoto().size() == 0) {
                                        MyDialogs.refrush(sm.getPrice(), sm.getStock(), "");
                                    } else {
                                        MyDialogs.refrush(sm.getPrice(), sm.getStock(), sm.getPhoto().get(0));
                                    }
                                }

                            }
                        }

                    }
                }

                @Override
                public void onUnSelect(int id, TagModel tagModel) {
                    // Removing the item makes the size checks in the footer and in onSelect treat
                    // that group as unselected.
                    if (tagMap.containsKey(tagModel.getId())) {
                        tagMap.remove(tagModel.getId());
                    }
                    MLogHelper.i("MyTagSelectListener", "组的id = " + id + "\n项的内容 = " + tagModel.toString());
                }
            });
        }

    }

    private void showBuyDialog(View view) {
        // Buying requires login; unlike the collect button, this goes to LoginSelectActivity.
        if (!OtherUtils.isLogined(mActivity)) {
            MToastHelper.showShort(mActivity, "请先登录");
            GActHelper.startAct(mActivity, LoginSelectActivity.class);
            return;
        }
        // The dialog exists only after the detail reply has built it from specs; until then, or
        // when there are no specs, the no-specs message shows.
        if (tagDia != null) {
            if (gm != null) {
                tagDia.show();
            }
        } else {
            MToastHelper.showLong(mActivity, "没有规格");
        }
    }


    /**
     * 发起拼单
     */
    public void startCollage(View view) {
        // Starts a new collage. ecbuy_id is reset here so no earlier join selection carries over.
        where_tag = 1;
        is_ecbuy = "1";
        ecbuy_id = "";
        showBuyDialog(view);
    }

    /**
     * 立即购买
     */
    public void buyNow(View view) {
        // ecbuy_id is left as it is, but with is_ecbuy "0" the footer places a plain order and
        // never reads it.
        where_tag = 1;
        is_ecbuy = "0";
        showBuyDialog(view);
    }

    /**
     * 加入购物车
     */
    public void addToBuyCar(View view) {
        // where_tag 0 makes the footer add to the cart instead of ordering.
        where_tag = 0;
        is_ecbuy = "0";
        showBuyDialog(view);
    }

    /**
     * 拼单列表“立即拼单”
     */
    @Override
    public void onClick(View view, Object data) {
        // Joining takes the group id from the tapped row; the footer sends it with the order and
        // then clears it.
        where_tag = 1;
        is_ecbuy = "1";
        ecbuy_id = ((CollageOrderModel) data).getEcbuy_id();
        showBuyDialog(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding finds its views in the window's decor view and fails if they are missing, so
        // it runs after super.onCreate.
        super.onCreate(savedInstanceState);
        // 将butterknife 绑定到本Activity
        ButterKnife.bind(this);
    }


    @OnClick(R.id.goods_detail_address)
    public void onViewClicked() {
    }

    @OnClick(R.id.goods_detail_shop_name)
    public void onShopDetailClicked() {
        // Opens the seller's shop, passing the shop id as a string.
        GActHelper.startAct(this, SellerShopActivity.class, gm.getShop_id() + "");
    }
}
