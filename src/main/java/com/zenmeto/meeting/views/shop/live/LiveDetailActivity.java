/*
 * Shows one goods item fetched by the id in the launching intent's "message" extra, and lets the
 * user collect it, add it to the cart or order it. initViews binds the views and sends two
 * requests, goods detail and the first page of appraisals, whose results come back as messages to
 * the single handler. The detail result drives initDatas, which fills the screen and then builds
 * the spec-selection dialog. The dialog's shared state is tagMap (chosen tag ids to values) plus
 * where_tag, which the cart and buy buttons set just before showing the dialog and which its
 * footer reads to choose between a cart request and an order request. EventBus registration in
 * initViews is paired with unregistration in onDestroy, so a pay result can open the order list.
 */
package com.zenmeto.meeting.views.shop.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.GoodsAppraiseAdapter;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.custom.MyDialogs;
import com.zenmeto.meeting.custom.PayEventMsg;
import com.zenmeto.meeting.custom.decoration.OnlyBottomDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.listener.MyTagSelectListener;
import com.zenmeto.meeting.model.DefaultModel;
import com.zenmeto.meeting.model.GoodsAppraiseListModel;
import com.zenmeto.meeting.model.GoodsAppraiseModel;
import com.zenmeto.meeting.model.GoodsModel;
import com.zenmeto.meeting.model.OrderModel;
import com.zenmeto.meeting.model.SelectTagModel;
import com.zenmeto.meeting.model.SkusModel;
import com.zenmeto.meeting.model.TagModel;
import com.zenmeto.meeting.model.TempOrderModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.GoodsAppraiseListActivity;
import com.zenmeto.meeting.views.GoodsCartActivity;
import com.zenmeto.meeting.views.LoginActivity;
import com.zenmeto.meeting.views.LoginSelectActivity;
import com.zenmeto.meeting.views.OrderDetailActivity;
import com.zenmeto.meeting.views.OrderManagerActivity;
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
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Acts as its own click listener for the title icons and bottom buttons, and as the banner
 * listener, whose click callback does nothing.
 */
public class LiveDetailActivity extends BaseActivity implements View.OnClickListener, OnBannerListener {
    TextView title;
    TextView price;
    TextView express;
    TextView sales;

    ImageView shop_icon;
    TextView shop_name;

    TextView address;
    TextView phone;

    LinearLayout ll_btns;
    TextView add_shop_car;//加入购物车
    TextView buy_now;//立即下单

    WebView webview;
    LinearLayout ll_comment;
    TextView tv_appraise_count;
    TextView tv_appraise_show_more;
    RecyclerView comm_recycler;
    GoodsAppraiseAdapter adapter;
    List<GoodsAppraiseModel> appraiseList;

    WebSettings settings;

    Banner banner;
    /**
     * Only page 1 with 3 rows is requested, one more than the two shown, so a third row tells the
     * handler to reveal the show-more link.
     */
    int page=1;
    int per_page=3;
    String goodsId;

    /**
     * Built only once the goods detail arrives, and only when the goods has specs; while it is
     * null the cart and buy buttons show a no-spec toast instead.
     */
    DialogPlus tagDia;
    int where_tag;  //0--------加入购物车  1--------立即购买
    /**
     * Single-entry order list, rebuilt on each buy confirmation and sent to the order request.
     */
    List<TempOrderModel> datas;

    /**
     * Spec groups and SKUs copied from the goods model in initTagDia; a SKU is matched when its
     * name equals the string built from tagMap.
     */
    List<SelectTagModel> SpecsDatas;
    List<SkusModel> skusDatas;
    DialogPlus loadDia;
    /**
     * Sets the inherited title bar's icons, text and listeners but hides the bar and its icons, so
     * this screen shows no title bar.
     */
    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.GONE);
        middle_text1.setVisibility(View.GONE);
        right_icon.setVisibility(View.GONE);
        fl_title_bar.setVisibility(View.GONE);

        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("商城详情");
        right_icon.setImageResource(R.drawable.icon_shopcar);
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));

        left_icon.setOnClickListener(this);
        right_icon.setOnClickListener(this);

        fl_title_bar.setVisibility(View.GONE);

    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.live_detail_activity;
    }

    @Override
    protected void initViews() {
        // Must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The lists exist before the adapter and the requests below, because both the adapter and
        // the handler use them.
        datas=new ArrayList<>();
        tempDatas=new ArrayList<>();
        appraiseList=new ArrayList<>();

        // Every request on this screen uses this id.
        goodsId=getIntent().getStringExtra("message");
        banner=findViewById(R.id.goods_detail_banner);

        ll_comment=findViewById(R.id.ll_comment);
        tv_appraise_count=findViewById(R.id.tv_appraise_count);
        tv_appraise_show_more=findViewById(R.id.tv_appraise_show_more);

        ll_comment=findViewById(R.id.ll_comment);

        comm_recycler=findViewById(R.id.comm_recycler);
        comm_recycler.setLayoutManager(new  LinearLayoutManager(mActivity));
        comm_recycler.addItemDecoration(new OnlyBottomDecoration(1));
        adapter=new GoodsAppraiseAdapter(R.layout.goods_appraise_item,appraiseList);
        comm_recycler.setAdapter(adapter);

        title=findViewById(R.id.goods_detail_title);
        price=findViewById(R.id.goods_detail_price);
        express=findViewById(R.id.goods_detail_express);
        sales=findViewById(R.id.goods_detail_sales);

        shop_icon=findViewById(R.id.goods_detail_shop_icon);
        shop_name=findViewById(R.id.goods_detail_shop_name);

        address=findViewById(R.id.goods_detail_address);
        phone=findViewById(R.id.goods_detail_phone);
        ll_btns=findViewById(R.id.ll_btns);
        add_shop_car=findViewById(R.id.add_shop_car);
        buy_now=findViewById(R.id.buy_now);
        webview=findViewById(R.id.webview);
        // Returning true consumes every touch, so the user cannot scroll, zoom or tap inside the
        // description web view.
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        chat_qq=findViewById(R.id.chat_qq);
        btn_collect=findViewById(R.id.btn_collect);

        phone.setOnClickListener(this);
        add_shop_car.setOnClickListener(this);
        buy_now.setOnClickListener(this);
        chat_qq.setOnClickListener(this);
        btn_collect.setOnClickListener(this);

        // Both requests run asynchronously and report back through handler; only the detail result
        // builds the spec dialog.
        HttpTasks.getGoodsDetail(handler, goodsId);
        HttpTasks.getGoodsAppraise(handler,goodsId,page,per_page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_qq:

                GActHelper.startAct(mActivity, GoodsCartActivity.class);
                AppMgr.getInstance().closeAct(mActivity);
                break;

            case R.id.goods_detail_phone:

                GActHelper.startAct(mActivity, GoodsCartActivity.class);
                AppMgr.getInstance().closeAct(mActivity);
                break;

            case R.id.btn_collect:
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginActivity.class);
                    return;
                }

                // The button's label holds the collect state: its text picks which request to
                // send, and the handler flips the text and icon on success.
                if ("收藏".equals(btn_collect.getText().toString())) {
                    NewHttpTasks.collectGoods(handler, goodsId);
                    return;
                }

                if ("已收藏".equals(btn_collect.getText().toString())) {
                    NewHttpTasks.delCollectGoods(handler, goodsId);
                }

                break;

            case R.id.buy_now:
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                    return;
                }
                // where_tag must be set before the dialog opens, because the dialog footer reads
                // it to choose ordering over adding to the cart.
                where_tag = 1;
                if(tagDia!=null){
                    tagDia.show();
                }else{
                    MToastHelper.showLong(mActivity,"没有规格");
                }

                break;

            case R.id.add_shop_car:
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                    return;
                }
                // 0 makes the dialog footer send a cart request.
                where_tag = 0;
                if(tagDia!=null){
                    tagDia.show();
                }else{
                    MToastHelper.showLong(mActivity,"没有规格");
                }

                break;
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(LiveDetailActivity.this);

                break;
            case R.id.right_icon:
                if (!OtherUtils.isLogined(mActivity)) {
                    MToastHelper.showShort(mActivity, "请先登录");
                    GActHelper.startAct(mActivity, LoginSelectActivity.class);
                    return;
                }

                GActHelper.startAct(mActivity, GoodsCartActivity.class);
                AppMgr.getInstance().closeAct(mActivity);
                break;


        }
    }

    @Override
    public void OnBannerClick(int position) {
    }
    /**
     * Runs on the posting thread whenever a PayEventMsg is posted while this activity is
     * registered, opening OrderManagerActivity with currentItem set to 1.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void showPayResult(PayEventMsg payEventMsg) {
        Intent intent = new Intent();
        intent.putExtra("currentItem", 1);
        GActHelper.startAct(mActivity, OrderManagerActivity.class, intent);
    }
    /**
     * Orders returned by the order request, kept so they can be saved before the order detail
     * screen starts.
     */
    List<OrderModel> tempDatas;
    OrderModel om;
    /**
     * Goods detail from the last detail response; initTagDia and the dialog callbacks read it, so
     * they only work after it is set.
     */
    GoodsModel gm;
    TextView chat_qq;
    TextView btn_collect;
    /**
     * Receives every request result keyed by msg.what, with the payload in msg.obj cast to the
     * type each case expects.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.HTTP_ERROR://错误信息
                    ErrModel em = (ErrModel) msg.obj;

                    // Codes -11, 30001 and 30003 show a toast, the latter two also dismissing
                    // loadDia when it exists; any other code is ignored.
                    switch (em.getError_code()) {
                        case -11:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                        case 30001:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            if (loadDia != null) {
                                loadDia.dismiss();
                            }
                            break;
                        case 30003:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            if (loadDia != null) {
                                loadDia.dismiss();
                            }
                            break;
                        default:
                            break;
                    }


                    break;
                // Only the label and icon change; the label then decides which request the next
                // tap sends.
                case HttpContans.COLLECT_GOODS_SUCCESS://收藏成功
                    btn_collect.setText("已收藏");
                    btn_collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collect_ed, 0, 0);

                    break;
                case HttpContans.DEL_COLLECT_GOODS_SUCCESS://取消收藏
                    btn_collect.setText("收藏");
                    btn_collect.setCompoundDrawablesWithIntrinsicBounds(0,  R.drawable.icon_collect, 0, 0);
                    break;
                case HttpContans.GET_GOODS_DETAIL_SUCCESS://商品详情
                    gm = (GoodsModel) msg.obj;
                    initDatas(gm);

                    break;

                case HttpContans.GET_GOODS_APPRAISE_SUCCESS://商品评价
                    GoodsAppraiseListModel galm = (GoodsAppraiseListModel) msg.obj;
                    appraiseList = galm.getDatas();
                    // With no rows the comment section keeps the layout's own visibility. Example:
                    // 3 rows returned shows the first 2 plus the more link; 2 rows shows both and
                    // no link.
                    if(appraiseList.size()>0){
                        ll_comment.setVisibility(View.VISIBLE);
                        // The count is the server's total row count, not the number of rows
                        // received.
                        tv_appraise_count.setText("评价("+galm.getPm().getTotal_row()+")");
                        if(appraiseList.size()>2){
                            tv_appraise_show_more.setVisibility(View.VISIBLE);
                            tv_appraise_show_more.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GActHelper.startAct(mActivity,GoodsAppraiseListActivity.class,goodsId);

                                }
                            });
                        }
                        if(appraiseList.size()>2){
                            // subList is a view over the response list, not a copy.
                            adapter.setNewData(appraiseList.subList(0,2));
                        }else{
                            adapter.setNewData(appraiseList);
                        }

                    }

                    break;

                // The orders are stored under the key order_model_list before OrderDetailActivity
                // starts; nothing is put in the intent.
                case HttpContans.ORDER_GOODS_SUCCESS://下单
                    tempDatas =(List<OrderModel>) msg.obj;

                    SPHelper.savObj(mActivity,"order_model_list", tempDatas);

                    GActHelper.startAct(mActivity, OrderDetailActivity.class);

                    break;
                case HttpContans.ADD_REMOVE_SHOP_CAR_SUCCESS://加入购物车

                    MToastHelper.errToast(mActivity,"添加成功",2000);

                    break;
                default:
                    break;

            }

        }
    };

    /**
     * Fills the screen from the detail model, then builds the spec dialog last because that reads
     * the same model through the gm field.
     */
    private void initDatas(GoodsModel gm) {
        //不显示指示器
        banner.setBannerStyle(0);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                MyAppLike.getImageLoader().displayImage((String) path, new ImageViewAware(imageView, false));
            }
        });

        // Setting the height to the screen width makes the banner square.
        banner.getLayoutParams().height= ScreenHelper.getScreenWidth(mActivity);

        //设置点击事件
        banner.setOnBannerListener(this);
        //设置图片集合
        banner.setImages(gm.getPhoto());
        //banner设置方法全部调用完毕时最后调用
        banner.start();

        title.setText(gm.getTitle());
        // Price and express fee are divided by 100 as doubles, so a price of 1999 shows as ¥ 19.99
        // and 2000 as ¥ 20.0.
        price.setText("¥ "+gm.getPrice()*1.0/100);
        express.setText("快递：" + gm.getShop().getExpress_fee()*1.0/100);
        sales.setText("月销售：" + gm.getMonthly_sales_count());
        address.setText("地址：" + gm.getShop().getAddr());
        // A null or empty phone number shows 无.
        phone.setText("联系电话：" + (TextUtils.isEmpty(gm.getShop().getTel()) ? "无" : gm.getShop().getTel()));
        MyAppLike.getImageLoader().displayImage(gm.getShop().getPhoto(), shop_icon);
        shop_name.setText(gm.getShop().getShop_name());

        // JavaScript is on and zoom is supported with the on-screen controls hidden; getNewContent
        // first forces the HTML's images to full width.
        settings=webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        // With a null base URL, relative links in the HTML do not resolve against any site.
        webview.loadDataWithBaseURL(null, getNewContent(gm.getDetails()), "text/html", "utf-8", null);

        //收藏状态
        if (gm.getCollected() == null) {
            btn_collect.setText("收藏");
            btn_collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collect, 0, 0);

        } else {
            btn_collect.setText("已收藏");
            btn_collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collect_ed, 0, 0);

        }

        initTagDia();


    }

    /**
     * Leaves tagDia null when the goods has no specs; it reads gm, so it must run after the detail
     * response sets it.
     */
    private void initTagDia() {
        SpecsDatas=gm.getSpecs();
        skusDatas=gm.getSkus();

        if (SpecsDatas != null && SpecsDatas.size() > 0) {
            // tagMap is reset and preloaded with the first item of each spec group, so a
            // confirmation with no taps uses the first item of every group.
            tagMap.clear();
            for (SelectTagModel stm : SpecsDatas) {
                tagMap.put(stm.getItems().get(0).getId(), stm.getItems().get(0).getVal());
            }
            // The dialog opens with the goods title, first photo, price and the first SKU's stock,
            // which requires the photo and SKU lists to be non-empty.
            tagDia = MyDialogs.showSTDia(mActivity,new DefaultModel(gm.getTitle(),gm.getPhoto().get(0),gm.getPrice(),gm.getSkus().get(0).getStock()), SpecsDatas, new OnClickListener() {
                @Override
                public void onClick(DialogPlus dialog, View view) {
                    switch (view.getId()) {
                        case R.id.tv_footer:

                            // When MyDialogs.getSku() holds "0", the current choice has no stock
                            // and nothing is sent.
                            if ("0".equals(MyDialogs.getSku())) {
                                MToastHelper.showShort(mActivity, "没有库存");

                            }else {
                                MLogHelper.i("map的值——前",tagMap.toString());

                                // Entries are counted against spec groups, so confirmation needs
                                // at least as many chosen tags as groups.
                                if(tagMap.size()<SpecsDatas.size()){

                                    MToastHelper.showShort(mActivity,"请选择完所有购买规格");

                                    return;
                                }

                                // Quantity and price come from static fields of MyDialogs, and the
                                // tag string is built from tagMap.
                                if (where_tag == 0) {//添加购物车
                                    HttpTasks.addOrRemoveShopCar(handler, gm.getGoods_id(), MyDialogs.mNum+"", 0, OtherUtils.tagMapToString(tagMap));
                                    MLogHelper.i("quantity", MyDialogs.mNum+"");
                                } else if (where_tag == 1) {
                                    // Clearing first makes each buy send only this one item.
                                    datas.clear();
                                    datas.add(new TempOrderModel(gm.getGoods_id(),MyDialogs.mNum, MyDialogs.mPrive,OtherUtils.tagMapToString(tagMap)));
                                    HttpTasks.orderGoods(handler, datas, 0, 0);
                                }
                            }


                            break;
                        default:
                            break;
                    }
                }
            }, new MyTagSelectListener() {
                @Override
                public void onSelect(int id, TagModel tagModel) {

                    MLogHelper.i("MyTagSelectListener", "组的id = " + id + "\n" + "项的内容 = " + tagModel.toString());
                    // Each selection adds or overwrites its tag id. Once the count equals the
                    // group count, the SKU whose name equals the built string refreshes the
                    // dialog's price, stock and photo.
                    tagMap.put(tagModel.getId(), tagModel.getVal());
                    if(tagMap.size()==SpecsDatas.size()){
                        String tagStr=OtherUtils.tagMapToString(tagMap);
                        MLogHelper.i("tagMapToString",tagStr);

                        for(SkusModel sm:skusDatas){
                            if(sm.getName().equals(tagStr)){
                                // A SKU with a null or empty photo list refreshes with an empty
                                // photo string.
                                if(sm.getPhoto()==null){

                                    MyDialogs.refrush( sm.getPrice(), sm.getStock(), "");

                                }else if(sm.getPhoto().size()==0){
                                    MyDialogs.refrush( sm.getPrice(), sm.getStock(), "");
                                }else{

                                    MyDialogs.refrush( sm.getPrice(), sm.getStock(), sm.getPhoto().get(0));
                                }

                            }
                        }

                    }

                }

                @Override
                public void onUnSelect(int id, TagModel tagModel) {

                    if(tagMap.containsKey(tagModel.getId())){
                        tagMap.remove(tagModel.getId());

                    }

                }
            });

        }
    }
    /**
     * Tag id to tag value. The comparator gives ascending id order, so entries iterate the same
     * way whatever order the tags were tapped. The trailing braces make this an anonymous TreeMap
     * subclass.
     */
    Map<Integer,String> tagMap=new TreeMap<Integer,String>(new Comparator<Integer>() {
        @Override
        public int compare(Integer obj1, Integer obj2) {
            return obj1.compareTo(obj2); //自然排序
        }
    }) {};


    /**
     * Parses the HTML with Jsoup and sets each img's style to full width with automatic height,
     * replacing any inline style it had.
     */
    public static String getNewContent(String htmltext) {
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("style", "width:100%;height:auto");
            }
            // Jsoup returns a full document, so a fragment comes back wrapped in html, head and
            // body tags.
            return doc.toString();
        } catch (Exception e) {
            // On any parse failure, the input is shown unchanged.
            return htmltext;
        }
    }

    //在onDestroy中反注册EventBus
    @Override
    protected void onDestroy() {
        // After this call, no further PayEventMsg reaches the finished activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

}
