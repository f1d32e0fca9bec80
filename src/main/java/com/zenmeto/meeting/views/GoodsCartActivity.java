/*
 * Shows the shopping cart as shop headers, each followed by its goods rows. It keeps a running
 * selection of checked rows with their total, and sends a delete or checkout request for that
 * selection. initViews asks for the cart, and the handler flattens the reply into ods, which backs
 * the adapter, so ods positions are adapter positions. Row callbacks, the select-all box and the
 * edit toggle all rewrite datas and recompute allPrice from it, while isMyHit stops row callbacks
 * from editing datas during bulk updates. The submit button reads its own label to choose between
 * deleting and ordering.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.GoodsCartAdapter;
import com.zenmeto.meeting.custom.decoration.OnlyBottomDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.GoodsCartModel;
import com.zenmeto.meeting.model.GoodsCartSection;
import com.zenmeto.meeting.model.GoodsModel;
import com.zenmeto.meeting.model.OrderModel;
import com.zenmeto.meeting.model.TempOrderModel;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsCartActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Flat list backing the adapter: one header section per shop, then one section per goods item
	 * in that shop. It is rebuilt on each cart fetch.
	 */
	List<GoodsCartSection> ods = new ArrayList<>();
	RecyclerView recycler;
	GoodsCartAdapter adapter;

	TextView go_home;
	CheckBox all_check;
	TextView all_price;
	/**
	 * Total of the entries in datas; each update recomputes it from scratch rather than adjusting
	 * it.
	 */
	double allPrice;
	TextView submit;

	/**
	 * Checked rows as order entries, keyed by goods id and SKU. They feed the total, the submit
	 * count, and the delete or order request.
	 */
	List<TempOrderModel> datas = new ArrayList<>();
	List<OrderModel> tempDatas;

	DialogPlus loadDia;

	@Override
	protected void initTitleBar() {
		left_icon.setVisibility(View.VISIBLE);
		middle_text1.setVisibility(View.VISIBLE);
		left_icon.setImageResource(R.drawable.back);
		middle_text1.setText("购物车");
		right_text.setVisibility(View.VISIBLE);
		right_text.setText("编辑");
		ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
		left_icon.setOnClickListener(this);
		right_text.setOnClickListener(this);
	}

	@Override
	protected int loadTitleBarXml() {
		return 0;
	}

	@Override
	protected int loadContentXml() {
		return R.layout.activity_goods_cart;
	}

	@Override
	protected void initViews() {
		go_home = (TextView) findViewById(R.id.go_home);
		all_check = (CheckBox) findViewById(R.id.goods_cart_check_box);
		all_price = (TextView) findViewById(R.id.goods_cart_all_price);
		submit = (TextView) findViewById(R.id.goods_cart_submit);
		submit.setOnClickListener(this);

		// Select-all sets every goods row's check flag, then rebuilds datas from all rows or
		// empties it, instead of relying on per-row callbacks.
		all_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox view = (CheckBox) v;
				boolean isCheck = view.isChecked();
				for (GoodsCartSection gcs : ods) {
					if (!gcs.isHeader) {
						GoodsModel gm = gcs.t;
						gm.setCheck(isCheck);
					}
				}

				// isMyHit stays false until the rebuild below is done, so onGoodsCheckChange
				// leaves datas alone meanwhile.
				isMyHit = false;
				adapter.notifyDataSetChanged();
				datas.clear();
				if (isCheck) {
					for (GoodsCartSection gcs : ods) {
						if (!gcs.isHeader) {
							GoodsModel gm = gcs.t;
							// The SKU price is divided by 100 as a double, so a SKU price of 1999
							// becomes 19.99.
							datas.add(new TempOrderModel(gm.getGoods_id(), gm.getQuantity(), gm.getPrice(), gm.getSelectedSku().getName(), gm.getSelectedSku().getPrice() * 1.0 / 100));
						}
					}
					// The total is the sum of sku_price times quantity, e.g. 19.99 × 3 = 59.97. It
					// is a double, so the text shows it rounded to whole cents.
					allPrice = 0;
					for (TempOrderModel tom : datas) {
						allPrice += (tom.getSku_price() * tom.getQuantity());
						Log.e("SHIT_P", tom.getSku_price() + "SB");
					}
					all_price.setText("总价：¥" + Math.round(allPrice * 100) / 100.0);
					Log.e("FUCCCCCCCCCK3", allPrice + "SB");
				} else {
					all_price.setText("总价：¥0.0");
				}
				isMyHit = true;
				// In edit mode the submit button holds the delete label, so the count is written
				// only outside it.
				if (!isEdit) {
					submit.setText("结算(" + datas.size() + ")");
				}
			}
		});

		recycler = (RecyclerView) findViewById(R.id.goods_cart_recycler);
		recycler.setLayoutManager(new LinearLayoutManager(mActivity));
		recycler.addItemDecoration(new OnlyBottomDecoration(1));
		adapter = new GoodsCartAdapter(R.layout.goods_cart_item, R.layout.order_detail_header_item, ods);
		adapter.setMyGoodsCartListener(new GoodsCartAdapter.MyGoodsCartListener() {
			@Override
			public void onGoodsCheckChange(boolean isCheck, TempOrderModel tempOrderModel) {
				// Only single-row check changes edit datas; while isMyHit is false, just the
				// submit count below is refreshed.
				if (isMyHit) {
					if (!isCheck) {
						for (TempOrderModel tom : datas) {
							// Entries are matched by goods id and SKU, and only the first match is
							// removed.
							if (tempOrderModel.getGoods_id() == tom.getGoods_id() && String.valueOf(tempOrderModel.getSku()).equals(String.valueOf(tom.getSku()))) {
								datas.remove(tom);
								break;
							}
						}
					} else {
						datas.add(tempOrderModel);
					}
					allPrice = 0;
					for (TempOrderModel tom : datas) {
						allPrice += (tom.getSku_price() * tom.getQuantity());
					}
					all_price.setText("总价：¥" + Math.round(allPrice * 100) / 100.0);
					Log.e("FUCCCCCCCCCK2", allPrice + "SB");
				}

				if (!isEdit) {
					submit.setText("结算(" + datas.size() + ")");
				}
			}

			@Override
			public void onGoodsCountChange(int type, boolean isCheck, TempOrderModel tempOrderModel, int position) {
				// position indexes ods directly, which works because ods holds the same sections,
				// headers included, that the adapter shows.
				ods.get(position).t.setQuantity(tempOrderModel.getQuantity());
				Log.e("Value", "++"+tempOrderModel.getSku());
				// The new quantity is stored locally before the request is sent, with type passed
				// through unchanged along with the goods id and SKU.
				HttpTasks.addOrRemoveShopCar(handler, tempOrderModel.getGoods_id(), type,tempOrderModel.getSku());
				// The old entry for this goods id and SKU is replaced so the total uses the new
				// quantity. Unchecked rows do not change the total.
				if (isCheck) {
					for (TempOrderModel tom : datas) {
						if (tempOrderModel.getGoods_id() == tom.getGoods_id() && String.valueOf(tempOrderModel.getSku()).equals(String.valueOf(tom.getSku()))) {
							datas.remove(tom);
							break;
						}
					}
					datas.add(tempOrderModel);
					allPrice = 0;
					for (TempOrderModel tom : datas) {
						allPrice += (tom.getSku_price() * tom.getQuantity());
					}
					Log.e("FUCCCCCCCCCK", allPrice + "SB");
					all_price.setText("总价：¥" + Math.round(allPrice * 100) / 100.0);
				}
			}
		});
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Header rows open nothing; goods rows open the detail screen with the goods id
				// passed as a string.
				boolean isHeader = ods.get(position).isHeader;
				if (!isHeader) {
					GoodsModel gm = ods.get(position).t;
					int goods_id = gm.getGoods_id();
					GActHelper.startAct(mActivity, GoodsDetailActivity.class, goods_id + "");
				}
			}
		});
		recycler.setAdapter(adapter);
		// Initial cart fetch; the handler below handles its result.
		HttpTasks.getGoodsCartGoods(handler);
	}

	/**
	 * False only while bulk code rewrites row check flags and rebuilds datas itself.
	 */
	boolean isMyHit = true;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HttpContans.HTTP_ERROR:
					if (loadDia != null) {
						loadDia.dismiss();
					}
					ErrModel em = (ErrModel) msg.obj;
					if (em.getError_code() == 30011) {
						MToastHelper.showShort(mActivity, em.getMessage());
					} else {
						MToastHelper.showShort(mActivity, em.getMessage());
					}
					break;
				case HttpContans.GET_GOODS_CART_SUCCESS:
					// Each shop becomes a header carrying its photo and name, followed by one
					// section per goods item; for example, two shops with 3 and 1 items give 6
					// sections.
					ods.clear();
					List<GoodsCartModel> temp = (List<GoodsCartModel>) msg.obj;
					// An empty cart shows the go_home link, whose click goes to onClick and closes
					// the activity.
					if (temp.size() == 0) {
						go_home.setVisibility(View.VISIBLE);
						go_home.setOnClickListener(GoodsCartActivity.this);
					} else {
						go_home.setVisibility(View.GONE);
						for (GoodsCartModel gcm : temp) {
							ods.add(new GoodsCartSection(true, gcm.getShop().getPhoto(), gcm.getShop().getShop_name()));
							for (GoodsModel gm : gcm.getGoodslist()) {
								ods.add(new GoodsCartSection(gm));
							}
						}
					}
					adapter.setNewData(ods);
					break;
				case HttpContans.DELETE_GOODS_CART_SUCCESS:
					MToastHelper.showShort(mActivity, "移除成功");
					// After a delete, the selection is emptied and the cart is fetched again, so
					// ods is rebuilt from the new reply.
					datas.clear();
					all_price.setText("总价：¥0.0");
					HttpTasks.getGoodsCartGoods(handler);
					break;
				case HttpContans.ORDER_GOODS_SUCCESS:
					loadDia.dismiss();
					tempDatas = (List<OrderModel>) msg.obj;
					// The order list is saved in preferences under this key before the order
					// detail screen starts.
					SPHelper.savObj(mActivity, "order_model_list", tempDatas);
					GActHelper.startAct(mActivity, OrderDetailActivity.class);
					break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.go_home:
			case R.id.left_icon:
				// The empty-cart link and the back icon both close the activity through AppMgr.
				AppMgr.getInstance().closeAct(mActivity);
				break;
			case R.id.right_text:
				// The right title text doubles as the edit-mode state: its label decides which way
				// to toggle.
				String temp = right_text.getText().toString().trim();
				if ("编辑".equals(temp)) {
					// Entering edit mode turns submit into delete, hides the total, and clears
					// every check and the selection, so a delete starts from nothing.
					isEdit = true;
					right_text.setText("完成");
					submit.setText("删除");
					all_price.setVisibility(View.GONE);
					all_check.setChecked(false);
					for (GoodsCartSection gcs : ods) {
						if (!gcs.isHeader) {
							GoodsModel gm = gcs.t;
							gm.setCheck(false);
						}
					}
					isMyHit = false;
					adapter.notifyDataSetChanged();

					datas.clear();
					all_price.setText("总价：¥0.0");
					isMyHit = true;
				} else if ("完成".equals(temp)) {
					// Leaving edit mode clears the selection the same way, so nothing picked for
					// deletion carries over to checkout.
					isEdit = false;
					right_text.setText("编辑");
					submit.setText("结算(0)");
					all_price.setVisibility(View.VISIBLE);
					for (GoodsCartSection gcs : ods) {
						if (!gcs.isHeader) {
							GoodsModel gm = gcs.t;
							gm.setCheck(false);
						}
					}
					isMyHit = false;
					adapter.notifyDataSetChanged();
					datas.clear();
					all_price.setText("总价：¥0.0");
					isMyHit = true;
				}
				break;
			case R.id.goods_cart_submit:
				// An empty selection does nothing, which also keeps the substring calls below from
				// getting a negative end.
				if (datas.size() == 0) {
					return;
				}
				if ("删除".equals(submit.getText().toString().trim())) {
					String tempStr = "";
					String skuStr = "";
					// Goods ids and SKUs are joined in the same order with commas, and the
					// trailing comma is cut; for example, ids 5 and 8 with SKUs a and b give "5,8"
					// and "a,b".
					for (TempOrderModel tom : datas) {
						tempStr += tom.getGoods_id() + ",";
						skuStr += tom.getSku() + ",";
					}
					tempStr = tempStr.substring(0, tempStr.length() - 1);
					skuStr = skuStr.substring(0, skuStr.length() - 1);
					Log.e("Vaules", "ABC" + skuStr + "AA" + tempStr);
					HttpTasks.deleteGoodsCart(handler, tempStr,skuStr);
				} else {
					// A loading dialog covers the order request. Back dismisses it, and the
					// handler dismisses it on success or error.
					loadDia = MDiaLogHelper.showLoadingDia(mActivity, "正在下单中", new OnBackPressListener() {
						@Override
						public void onBackPressed(DialogPlus dialogPlus) {
							dialogPlus.dismiss();
						}
					});
					HttpTasks.orderGoods(handler, datas, 0, 1);
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * True while the title is in edit mode; checks on it keep the submit label from being
	 * overwritten with the checkout count.
	 */
	boolean isEdit;
}
