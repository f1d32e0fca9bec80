/*
 * Shows one goods item. It reads the goods id from the launching intent, requests the detail and
 * the first page of appraisals through the shared handler, and fills the banner, price texts, shop
 * block, HTML description and collect button when the detail message arrives. The spec dialog is
 * built only at that point, so the cart and buy buttons toast instead of opening it until the
 * detail has loaded. Inside the dialog, tagMap collects the chosen values. A full selection is
 * matched against the SKU list to refresh price and stock, and the footer either adds to the cart
 * or places an order depending on where_tag.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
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

public class GoodsDetailActivity extends BaseActivity
implements View.OnClickListener, OnBannerListener {
	TextView address;
	TextView btn_collect;
	TextView buy_now;
	TextView chat_qq;
	RecyclerView comm_recycler;
	/**
	 * Holds the single line item sent when buying now; the footer clears and refills it for each
	 * order request.
	 */
	List<TempOrderModel> datas;
	TextView express;
	/**
	 * Null until GET_GOODS_DETAIL_SUCCESS is handled; initTagDia and onShopDetailClicked read it,
	 * so they need that message first.
	 */
	GoodsModel gm;
	/**
	 * Taken from the "message" intent extra and reused for the detail, appraisal and collect
	 * requests.
	 */
	String goodsId;
	LinearLayout ll_btns;
	LinearLayout ll_comment;
	DialogPlus loadDia;
	OrderModel om;
	TextView phone;
	TextView price;
	TextView sales;
	TextView shop_name;
	List<SkusModel> skusDatas;
	/**
	 * Stays null while the detail has not arrived or when the goods has no specs; onClick then
	 * toasts instead of showing it.
	 */
	DialogPlus tagDia;
	/**
	 * Replaced by the list returned with ORDER_GOODS_SUCCESS, then persisted before the order
	 * detail screen opens.
	 */
	List<OrderModel> tempDatas;
	TextView title;
	TextView tv_appraise_count;
	TextView tv_appraise_show_more;
	WebView webview;
	WebSettings settings;
	ImageView shop_icon;
	TextView add_shop_car;
	Banner banner;
	List<SelectTagModel> SpecsDatas;
	GoodsAppraiseAdapter adapter;
	/**
	 * Replaced by the server list on each appraisal response; the adapter is given at most its
	 * first two entries.
	 */
	List<GoodsAppraiseModel> appraiseList;

	/**
	 * Asks for three appraisals while showing two, so a third entry is what reveals the show-more
	 * link in the handler.
	 */
	int page = 1;
	int per_page = 3;

	/**
	 * Opens the order manager with no extras, unlike showPayResult, which passes currentItem 1.
	 */
	public void onPayEvent(PayEventMsg pem){
		GActHelper.startAct(this, OrderManagerActivity.class);
	}
	/**
	 * Runs from the handler on the detail response; it fills every detail view from gm and ends by
	 * building the spec dialog.
	 */
	private void initDatas(GoodsModel gm) {
		this.banner.setBannerStyle(0);
		this.banner.setImageLoader(new ImageLoader() {
			public void displayImage(Context context, Object path, ImageView imageView) {
				MyAppLike.getImageLoader().displayImage((String) path, new ImageViewAware(imageView, false));
			}
		});
		// Height is set to the screen width in pixels before images are set.
		this.banner.getLayoutParams().height = ScreenHelper.getScreenWidth(this.mActivity);
		this.banner.setOnBannerListener(this);
		this.banner.setImages(gm.getPhoto());
		this.banner.start();
		this.title.setText(gm.getTitle());
		TextView textView = this.price;
		StringBuilder sb = new StringBuilder();
		sb.append("¥ ");
		// Example: getPrice() of 1999 is appended as 19.99, giving "¥ 19.99"; 2000 gives "¥ 20.0"
		// because the double is appended without formatting.
		double price = (double) gm.getPrice();
		Double.isNaN(price);
		// prices are stored in cents
		sb.append(1.0d * price / 100.0d);
		textView.setText(sb.toString());
		TextView textView2 = this.express;
		StringBuilder sb2 = new StringBuilder();
		sb2.append("快递：");
		// Same cents rule as the price, e.g. a fee of 500 shows as 5.0.
		double express_fee = (double) gm.getShop().getExpress_fee();
		Double.isNaN(express_fee);
		sb2.append(1.0d * express_fee / 100.0d);
		textView2.setText(sb2.toString());
		this.sales.setText("月销售：" + gm.getMonthly_sales_count());
		this.address.setText("地址：" + gm.getShop().getAddr());
		TextView textView3 = this.phone;
		StringBuilder sb3 = new StringBuilder();
		sb3.append("联系电话：");
		// A null or empty phone shows the placeholder text instead.
		sb3.append(TextUtils.isEmpty(gm.getShop().getTel()) ? "无" : gm.getShop().getTel());
		textView3.setText(sb3.toString());
		MyAppLike.getImageLoader().displayImage(gm.getShop().getPhoto(), this.shop_icon);
		this.shop_name.setText(gm.getShop().getShop_name());
		this.settings = this.webview.getSettings();
		this.settings.setJavaScriptEnabled(true);
		this.settings.setJavaScriptCanOpenWindowsAutomatically(true);
		this.settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		this.settings.setDisplayZoomControls(false);
		this.settings.setSupportZoom(true);
		// Image tags are rewritten by getNewContent first so they scale to the web view width.
		this.webview.loadDataWithBaseURL(null, getNewContent(gm.getDetails()), "text/html", "utf-8", null);
		// Any non-null collected value counts as collected; the label set here is what onClick
		// later compares to choose collect or uncollect.
		if (gm.getCollected() == null) {
			this.btn_collect.setText("收藏");
			this.btn_collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collect, 0, 0);
		} else {
			this.btn_collect.setText("已收藏");
			this.btn_collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collect_ed, 0, 0);
		}
		initTagDia();
	}

	// Makes every image in the detail HTML fit the screen width
	public static String getNewContent(String htmltext) {
		// On any parse exception the input is returned unchanged; otherwise each img gets a style
		// that replaces any inline style it had, and the whole parsed document is returned.
		try {
			Document doc = Jsoup.parse(htmltext);
			Elements elements = doc.getElementsByTag("img");
			Iterator it = elements.iterator();
			while (it.hasNext()) {
				Element element = (Element)it.next();
				element.attr("style", "width:100%;height:auto");
			}
			return doc.toString();
		} catch (Exception e) {
			return htmltext;
		}
	}

	/**
	 * Both icons route to onClick, where left_icon closes the screen and right_icon opens the
	 * cart.
	 */
	protected void initTitleBar() {
		this.left_icon.setVisibility(View.VISIBLE);
		this.middle_text1.setVisibility(View.VISIBLE);
		this.right_icon.setVisibility(View.VISIBLE);
		this.left_icon.setImageResource(R.drawable.back);
		this.middle_text1.setText("商城详情");
		this.right_icon.setImageResource(R.drawable.icon_shopcar);
		this.ll_titleBar.setBackgroundColor(ActivityCompat.getColor(this.mActivity, R.color.title_back));
		this.left_icon.setOnClickListener(this);
		this.right_icon.setOnClickListener(this);
	}

	protected int loadTitleBarXml() {
		return 0;
	}

	protected int loadContentXml() {
		return R.layout.activity_goods_detail;
	}

	/**
	 * Registers for EventBus events (undone in onDestroy), looks up the views, then starts the
	 * detail and appraisal requests; their replies reach the handler independently and in either
	 * order.
	 */
	protected void initViews() {
		EventBus.getDefault().register(this);
		ButterKnife.bind(this);

		this.datas = new ArrayList();
		this.tempDatas = new ArrayList();
		this.appraiseList = new ArrayList();
		this.goodsId = getIntent().getStringExtra("message");
		this.banner = (Banner) findViewById(R.id.goods_detail_banner);
		this.ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		this.tv_appraise_count = (TextView) findViewById(R.id.tv_appraise_count);
		this.tv_appraise_show_more = (TextView) findViewById(R.id.tv_appraise_show_more);
		this.ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		this.comm_recycler = (RecyclerView) findViewById(R.id.comm_recycler);
		this.comm_recycler.setLayoutManager(new LinearLayoutManager(this.mActivity));
		this.comm_recycler.addItemDecoration(new OnlyBottomDecoration(1));
		// The adapter starts with the empty appraiseList; the handler later swaps in data with
		// setNewData.
		this.adapter = new GoodsAppraiseAdapter(R.layout.goods_appraise_item, this.appraiseList);
		this.comm_recycler.setAdapter(this.adapter);
		this.title = (TextView) findViewById(R.id.goods_detail_title);
		this.price = (TextView) findViewById(R.id.goods_detail_price);
		this.express = (TextView) findViewById(R.id.goods_detail_express);
		this.sales = (TextView) findViewById(R.id.goods_detail_sales);
		this.shop_icon = (ImageView) findViewById(R.id.goods_detail_shop_icon);
		this.shop_name = (TextView) findViewById(R.id.goods_detail_shop_name);
		this.address = (TextView) findViewById(R.id.goods_detail_address);
		this.phone = (TextView) findViewById(R.id.goods_detail_phone);
		this.ll_btns = (LinearLayout) findViewById(R.id.ll_btns);
		this.add_shop_car = (TextView) findViewById(R.id.add_shop_car);
		this.buy_now = (TextView) findViewById(R.id.buy_now);
		this.webview = (WebView) findViewById(R.id.webview);
		// Consume every touch on the detail web view
		this.webview.setOnTouchListener(new View.OnTouchListener() {
			// Returning true keeps the web view from scrolling, zooming or following links by
			// touch, even though zoom is enabled in initDatas.
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return true;
			}
		});
		this.chat_qq = (TextView) findViewById(R.id.chat_qq);
		this.btn_collect = (TextView) findViewById(R.id.btn_collect);
		this.add_shop_car.setOnClickListener(this);
		this.buy_now.setOnClickListener(this);
		this.chat_qq.setOnClickListener(this);
		this.btn_collect.setOnClickListener(this);
		HttpTasks.getGoodsDetail(this.handler, this.goodsId);
		HttpTasks.getGoodsAppraise(this.handler, this.goodsId, this.page, this.per_page);
	}

	/**
	 * Cart, buy, collect and the cart icon need a login; without it a toast shows and a login
	 * screen opens (LoginActivity for collect, LoginSelectActivity for the others).
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_shop_car:
			if (OtherUtils.isLogined(this.mActivity)) {
				// where_tag tells the shared dialog footer which request to send: 0 adds to the
				// cart, 1 places an order.
				this.where_tag = 0;
				if (this.tagDia != null) {
					this.tagDia.show();
					return;
				} else {
					MToastHelper.showLong(this.mActivity, "没有规格");
					return;
				}
			}
			MToastHelper.showShort(this.mActivity, "请先登录");
			GActHelper.startAct(this.mActivity, LoginSelectActivity.class);
			return;
		case R.id.btn_collect:
			if (OtherUtils.isLogined(this.mActivity)) {
				// The label changes only when the matching success message arrives, so the request
				// chosen here follows the last confirmed state.
				if ("收藏".equals(this.btn_collect.getText().toString())) {
					NewHttpTasks.collectGoods(this.handler, this.goodsId);
				} else if ("已收藏".equals(this.btn_collect.getText().toString())) {
					NewHttpTasks.delCollectGoods(this.handler, this.goodsId);
				}
				return;
			}
			MToastHelper.showShort(this.mActivity, "请先登录");
			GActHelper.startAct(this.mActivity, LoginActivity.class);
			return;
		case R.id.buy_now:
			if (OtherUtils.isLogined(this.mActivity)) {
				this.where_tag = 1;
				if (this.tagDia != null) {
					this.tagDia.show();
					return;
				} else {
					MToastHelper.showLong(this.mActivity, "没有规格");
					return;
				}
			}
			MToastHelper.showShort(this.mActivity, "请先登录");
			GActHelper.startAct(this.mActivity, LoginSelectActivity.class);
			return;
		// Opens the cart screen and closes this activity.
		case R.id.chat_qq:
		case R.id.goods_detail_phone:
			GActHelper.startAct(this.mActivity, GoodsCartActivity.class);
			AppMgr.getInstance().closeAct(this.mActivity);
			return;
		case R.id.left_icon:
			AppMgr.getInstance().closeAct(this);
			return;
		case R.id.right_icon:
			if (OtherUtils.isLogined(this.mActivity)) {
				GActHelper.startAct(this.mActivity, GoodsCartActivity.class);
				AppMgr.getInstance().closeAct(this.mActivity);
				return;
			}
			MToastHelper.showShort(this.mActivity, "请先登录");
			GActHelper.startAct(this.mActivity, LoginSelectActivity.class);
			return;
		default:
			return;
		}
	}

	public void OnBannerClick(int position) {
	}

	/**
	 * Runs on the thread that posted the event and opens the order manager with currentItem set to
	 * 1.
	 */
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void showPayResult(PayEventMsg payEventMsg) {
		Intent intent = new Intent();
		intent.putExtra("currentItem",1);
		GActHelper.startAct(this.mActivity,OrderManagerActivity.class,intent);
	}
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	/**
	 * Builds the dialog only when specs exist; it reads index 0 of each group's items, of the
	 * photos and of the SKUs, so each must be non-empty.
	 */
	private void initTagDia() {
		this.SpecsDatas = this.gm.getSpecs();
		this.skusDatas = this.gm.getSkus();
		if (this.SpecsDatas != null && this.SpecsDatas.size() > 0) {
			// Clearing drops selections left from an earlier detail response before the first item
			// of each group is preselected.
			this.tagMap.clear();
			// preselect the first item of every spec group
			for (SelectTagModel stm : this.SpecsDatas) {
				this.tagMap.put(stm.getItems().get(0).getId(), stm.getItems().get(0).getVal());
			}
			// The dialog opens with the title, first photo, base price and the first SKU's stock.
			this.tagDia = MyDialogs.showSTDia(this.mActivity, new DefaultModel(this.gm.getTitle(), this.gm.getPhoto().get(0), this.gm.getPrice(), this.gm.getSkus().get(0).getStock()), this.SpecsDatas, new OnClickListener() {
				public void onClick(DialogPlus dialog, View view) {
					// Checks stock first, then that tagMap has at least as many entries as there
					// are spec groups, then branches on where_tag. Example: two groups with one
					// entry in tagMap gives 1 < 2, and the toast asks for a full selection.
					if (view.getId() == R.id.tv_footer) {
						if ("0".equals(MyDialogs.getSku())) {
							MToastHelper.showShort(GoodsDetailActivity.this.mActivity, "没有库存");
							return;
						}
						MLogHelper.i("map的值——前", GoodsDetailActivity.this.tagMap.toString());
						if (GoodsDetailActivity.this.tagMap.size() < GoodsDetailActivity.this.SpecsDatas.size()) {
							MToastHelper.showShort(GoodsDetailActivity.this.mActivity, "请选择完所有购买规格");
						} else if (GoodsDetailActivity.this.where_tag == 0) {
							// Sends mNum as a string, flag 0, and the selected values joined in
							// tagMap's ascending key order.
							HttpTasks.addOrRemoveShopCar(GoodsDetailActivity.this.handler, GoodsDetailActivity.this.gm.getGoods_id(), MyDialogs.mNum + "", 0, OtherUtils.tagMapToString(GoodsDetailActivity.this.tagMap));
							MLogHelper.i("quantity", "" + MyDialogs.mNum);
							MLogHelper.i("SKU", OtherUtils.tagMapToString(GoodsDetailActivity.this.tagMap));
						} else if (GoodsDetailActivity.this.where_tag == 1) {
							// Clearing first means each tap sends only the current selection,
							// never earlier ones.
							GoodsDetailActivity.this.datas.clear();
							GoodsDetailActivity.this.datas.add(new TempOrderModel(GoodsDetailActivity.this.gm.getGoods_id(), MyDialogs.mNum, MyDialogs.mPrive, OtherUtils.tagMapToString(GoodsDetailActivity.this.tagMap)));
							HttpTasks.orderGoods(GoodsDetailActivity.this.handler, GoodsDetailActivity.this.datas, 0, 0);
						}
					}
				}
			}, new MyTagSelectListener() {
				// tagMap is keyed by item id. When its size equals the group count, the joined
				// string is compared with every SKU name, and each match refreshes price, stock
				// and photo. An empty string is passed when the SKU has no photos.
				public void onSelect(int id, TagModel tagModel) {
					MLogHelper.i("MyTagSelectListener", "组的id = " + id + "\n项的内容 = " + tagModel.toString());
					GoodsDetailActivity.this.tagMap.put(tagModel.getId(), tagModel.getVal());
					if (GoodsDetailActivity.this.tagMap.size() == GoodsDetailActivity.this.SpecsDatas.size()) {
						String tagStr = OtherUtils.tagMapToString(GoodsDetailActivity.this.tagMap);
						MLogHelper.i("tagMapToString", tagStr);
						for (SkusModel sm : GoodsDetailActivity.this.skusDatas) {
							if (sm.getName().equals(tagStr)) {
								if (sm.getPhoto() == null) {
									MyDialogs.refrush(sm.getPrice(), sm.getStock(), "");
								} else if (sm.getPhoto().size() == 0) {
									MyDialogs.refrush(sm.getPrice(), sm.getStock(), "");
								} else {
									MyDialogs.refrush(sm.getPrice(), sm.getStock(), sm.getPhoto().get(0));
								}
							}
						}
					}
				}

				public void onUnSelect(int id, TagModel tagModel) {
					// Unselecting removes the item's entry, so the footer check fails until
					// another item is chosen.
					if (GoodsDetailActivity.this.tagMap.containsKey(tagModel.getId())) {
						GoodsDetailActivity.this.tagMap.remove(Integer.valueOf(tagModel.getId()));
					}
					MLogHelper.i("MyTagSelectListener", "组的id = " + id + "\n项的内容 = " + tagModel.toString());
				}
			});
		}
	}

	/**
	 * Ascending integer order makes the string built by tagMapToString independent of the order in
	 * which items were picked; this order has to agree with how SKU names are written for the
	 * onSelect lookup to match.
	 */
	Map<Integer, String> tagMap = new TreeMap(new Comparator<Integer>() {
		public int compare(Integer obj1, Integer obj2) {
			return obj1.compareTo(obj2);
		}
	});

	/**
	 * Set in onClick before the dialog shows: 0 for add to cart, 1 for buy now.
	 */
	int where_tag;
	@OnClick(R.id.goods_detail_shop_name)
	public void onShopDetailClicked() {
		// Passes the shop id as a string; gm must already be loaded.
		GActHelper.startAct(this, SellerShopActivity.class, gm.getShop_id() + "");
	}
@OnClick(R.id.goods_detail_address)
public void onGoodsAddressClicked(){}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@SuppressLint({"HandlerLeak"})

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			ErrModel em;
			switch (msg.what) {
			// Code -11 shows an error toast for 2000 ms; 30001 and 30003 show the message and
			// dismiss loadDia if it was set; other codes are ignored.
			case HttpContans.HTTP_ERROR:
				em = (ErrModel) msg.obj;
				switch (em.getError_code()) {
				case -11:
					MToastHelper.errToast(GoodsDetailActivity.this.mActivity, em.getMessage(), 2000);
					return;
				case 30001:
				case 30003:
					MToastHelper.showShort(GoodsDetailActivity.this.mActivity, em.getMessage());
					if (GoodsDetailActivity.this.loadDia != null) {
						GoodsDetailActivity.this.loadDia.dismiss();
					}
					return;
				default:
					return;
				}
			case HttpContans.GET_GOODS_DETAIL_SUCCESS:
				GoodsDetailActivity.this.gm = (GoodsModel) msg.obj;
				GoodsDetailActivity.this.initDatas(GoodsDetailActivity.this.gm);
				return;
			case HttpContans.ADD_REMOVE_SHOP_CAR_SUCCESS:
				MToastHelper.errToast(GoodsDetailActivity.this.mActivity, "添加成功", 2000);
				return;
			case HttpContans.ORDER_GOODS_SUCCESS:
				GoodsDetailActivity.this.tempDatas = (List) msg.obj;
				// The list is saved under "order_model_list" before OrderDetailActivity starts,
				// and the activity is started with no extras.
				SPHelper.savObj(GoodsDetailActivity.this.mActivity, "order_model_list", GoodsDetailActivity.this.tempDatas);
				GActHelper.startAct(GoodsDetailActivity.this.mActivity, OrderDetailActivity.class);
				return;
			case HttpContans.GET_GOODS_APPRAISE_SUCCESS:
				GoodsAppraiseListModel galm = (GoodsAppraiseListModel) msg.obj;
				// Example: with 3 entries, the count label shows total_row from the page model,
				// the show-more link appears and only the first two are shown. With 1 or 2 entries
				// all are shown and the link stays hidden. An empty list leaves the section as
				// laid out.
				GoodsDetailActivity.this.appraiseList = galm.getDatas();
				if (GoodsDetailActivity.this.appraiseList.size() > 0) {
					GoodsDetailActivity.this.ll_comment.setVisibility(View.VISIBLE);
					GoodsDetailActivity.this.tv_appraise_count.setText("评价(" + galm.getPm().getTotal_row() + ")");
					if (GoodsDetailActivity.this.appraiseList.size() > 2) {
						GoodsDetailActivity.this.tv_appraise_show_more.setVisibility(View.VISIBLE);
						GoodsDetailActivity.this.tv_appraise_show_more.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								GActHelper.startAct(GoodsDetailActivity.this.mActivity, GoodsAppraiseListActivity.class, GoodsDetailActivity.this.goodsId);
							}
						});
					}
					if (GoodsDetailActivity.this.appraiseList.size() > 2) {
						GoodsDetailActivity.this.adapter.setNewData(GoodsDetailActivity.this.appraiseList.subList(0, 2));
						return;
					} else {
						GoodsDetailActivity.this.adapter.setNewData(GoodsDetailActivity.this.appraiseList);
						return;
					}
				}
				return;
			// Flips the label and icon to the collected state, so the next tap uncollects.
			case HttpContans.COLLECT_GOODS_SUCCESS:
				GoodsDetailActivity.this.btn_collect.setText("已收藏");
				GoodsDetailActivity.this.btn_collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collect_ed, 0, 0);
				return;
			case HttpContans.DEL_COLLECT_GOODS_SUCCESS:
				GoodsDetailActivity.this.btn_collect.setText("收藏");
				GoodsDetailActivity.this.btn_collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_collect, 0, 0);
				return;
			default:
				return;
			}
		}
	};
}
