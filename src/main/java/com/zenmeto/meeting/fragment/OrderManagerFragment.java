/*
 * Shows the orders for one status filter as a paged list with pull-to-refresh, and runs per-order
 * actions against the server. initView reads the "state" argument, wires the adapter and requests
 * page 1. Every server reply arrives as a Message on the single handler, which appends or replaces
 * rows, removes the row that was acted on, or opens a follow-up screen. The fields page,
 * isLoadDataOver and refreshPending are shared by the refresh, load-more and handler paths, so
 * swipe refresh and load-more are ignored while a list request is pending.
 */
package com.zenmeto.meeting.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.base.BaseFragment;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.OrderManagerAdapter;
import com.zenmeto.meeting.custom.GetGoodsEventMsg;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.decoration.OnlyTopDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.ExpressModel;
import com.zenmeto.meeting.model.OrderListModel;
import com.zenmeto.meeting.model.OrderModel;
import com.zenmeto.meeting.model.PayModel;
import com.zenmeto.meeting.views.ExpressDetailActivity;
import com.zenmeto.meeting.views.OrderDetailActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderManagerFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    //内容栏组件
    RecyclerView recycler;
    OrderManagerAdapter adapter;
    MSwipeRefreshLayout swipelayout;
    //变量
    List<OrderModel> datas;
    List<OrderModel> tempDatas;
    /**
     * 1-based index of the last requested page; the handler tests page > 1 to choose between
     * appending and replacing rows.
     */
    int page = 1;
    /**
     * Page size sent with every getOrders call; load-more also treats a list shorter than this as
     * complete.
     */
    int per_page = 5;
    /**
     * Filter read from the arguments in initView and passed to every getOrders call.
     */
    public String state;

    private void initTitleBar() {}

    @Override
    public int setLayoutId() {
        return R.layout.frag_order_manager;
    }

    @Override
    protected void lazyLoad() {

    }


    @Override
    public void initView() {
        // The fragment must be created with an arguments Bundle, otherwise getArguments() returns
        // null here.
        state = getArguments().getString("state");
        datas = new ArrayList<>();
        tempDatas = new ArrayList<>();
        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.frag_order_manager_swipelayout);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipelayout.setOnRefreshListener(this);
        recycler = (RecyclerView) findViewById(R.id.frag_order_manager_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.addItemDecoration(new OnlyTopDecoration(10));
        // The adapter is built on datas itself, so the handler refills this same list and passes
        // it back through setNewData.
        adapter = new OrderManagerAdapter(R.layout.order_manager_item, datas);
        recycler.setAdapter(adapter);
        adapter.setOrderBtnClickListener(new OrderManagerAdapter.OrderBtnClickListener() {
            @Override
            public void leftBtnClick(int position, final OrderModel om) {
                // Remembered so that the success cases in the handler know which adapter row to
                // remove.
                posi = position;
                // The loading dialog is created on the first action and re-shown on later ones;
                // the handler dismisses it when the reply arrives.
                if (loadDia == null) {
                    loadDia = MDiaLogHelper.showLoadingDia(mActivity, "", new OnBackPressListener() {
                        @Override
                        public void onBackPressed(DialogPlus dialogPlus) {
                            dialogPlus.dismiss();
                        }
                    });
                } else {
                    loadDia.show();
                }
                // The order status picks the request: unpaid closes the order, delivered fetches
                // its express detail, and received deletes it.
                switch (om.getStatus()) {
                    case "unpaid":
                        HttpTasks.closeOrder(handler, om.getOrder_id());
                        break;
                    case "paid":

                        break;
                    case "delivered":
                        HttpTasks.getExpressDetail(handler, om.getOrder_id());
                        break;
                    case "received":
                        HttpTasks.deleteOrder(handler, om.getOrder_id());
                        break;
                }
            }

            @Override
            public void rightBtnClick(int position, final OrderModel om) {
                posi = position;
                switch (om.getStatus()) {
                    case "unpaid":
                        List<OrderModel> data = new ArrayList<>();
                        data.add(om);
                        // Hands the order to OrderDetailActivity through SPHelper as a one-element
                        // list under "order_model_list"; 666 is the request code for the result
                        // delivered to mActivity.
                        SPHelper.savObj(mActivity, "order_model_list", data);
                        GActHelper.startActForResult(mActivity, OrderDetailActivity.class, 666);
                        break;
                    case "delivered":
                        // Delivered orders are confirmed in a dialog before affirmGetGoods sends
                        // the request.
                        reaffirmGetGoods(om);
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(this, recycler);
        // Initial page-1 load; clearing the flag marks a list request as pending until the handler
        // sets it again.
        HttpTasks.getOrders(handler, "", state, page, per_page);
        isLoadDataOver = false;


    }

    /**
     * Row position of the most recent button action, shared between the click callbacks and the
     * handler.
     */
    int posi;

    private void reaffirmGetGoods(final OrderModel om) {
        MDiaLogHelper.showTipDia(mActivity, "",
                "确定收货",
                "取消",
                "确认", false, new MDiaLogHelper.OnMyTipDiaListener() {
                    @Override
                    public void OnLeftClick(DialogPlus dialog, View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void OnRightClick(DialogPlus dialog, View v) {
                        // Only the right ("确认") button sends the receipt request; the left button
                        // and Back just close the dialog.
                        affirmGetGoods(om);
                        dialog.dismiss();
                    }
                }, new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                });
    }

    private void affirmGetGoods(OrderModel om) {
        if (loadDia == null) {
            loadDia = MDiaLogHelper.showLoadingDia(mActivity, "", new OnBackPressListener() {
                @Override
                public void onBackPressed(DialogPlus dialogPlus) {
                    dialogPlus.dismiss();
                }
            });
        } else {
            loadDia.show();
        }
        HttpTasks.affirmGetGoods(handler, om.getOrder_id());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onLoadMoreRequested() {
        // While a list request is pending, the indicator is closed and no new page is asked for.
        if (!isLoadDataOver) {
            adapter.loadMoreComplete();
            return;
        }
        // Swipe refresh stays off during load-more so that a pull cannot reset page mid-request;
        // each exit below and the handler turn it back on.
        swipelayout.setEnabled(false);
        // Example: 3 rows with per_page 5 means the first page was not full, so the list ends here
        // with true.
        if (adapter.getData().size() < per_page) {
            adapter.loadMoreEnd(true);
            swipelayout.setEnabled(true);
        } else {
            // Example: 10 rows against a mTotalCount of 10 ends the list with false; against 12,
            // page goes from 2 to 3 and is requested.
            if (adapter.getData().size() >= mTotalCount) {
                adapter.loadMoreEnd(false);
                swipelayout.setEnabled(true);
            } else {
                page++;
                if (isLoadDataOver) {
                    HttpTasks.getOrders(handler, "", state, page, per_page);
                    isLoadDataOver = false;
                }
            }
        }
    }


    @Override
    public void onRefresh() {
        if (isLoadDataOver) {
            // Load-more is off while page 1 reloads; the page-1 branch of the handler turns it on
            // again.
            adapter.setEnableLoadMore(false);
            page = 1;
            HttpTasks.getOrders(handler, "", state, page, per_page);
            isLoadDataOver = false;
        }
    }

    /**
     * Unlike onRefresh, this reloads page 1 even if a request is still in flight; while a later
     * page is loading, the reload starts once that page has answered.
     */
    public void refresh() {
        MLogHelper.i("刷新", "refresh");
        // A page-1 request in flight is simply replaced. A later page is left to finish, and the
        // success and error branches of the handler call refresh again when refreshPending is set.
        if (!isLoadDataOver && page > 1) {
            refreshPending = true;
            return;
        }
        page = 1;
        isLoadDataOver = false;
        HttpTasks.getOrders(handler, "", state, page, per_page);
    }

    DialogPlus loadDia;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.GET_ORDERS_SUCCESS:
                    OrderListModel olm = (OrderListModel) msg.obj;
                    tempDatas = olm.getDatas();
                    // Total row count reported by the server; load-more compares the adapter size
                    // with it to detect the end.
                    mTotalCount = olm.getPageModel().getTotal_row();
                    MLogHelper.i("订单总数", mTotalCount + "");
                    // Later pages are appended to datas; page 1 replaces its contents and ends the
                    // swipe spinner.
                    if (page > 1) {
                        adapter.loadMoreComplete();
                        swipelayout.setEnabled(true);
                        datas.addAll(datas.size(), tempDatas);
                    } else {
                        datas.clear();
                        datas.addAll(tempDatas);
                        swipelayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    }
                    // Marks the list request as finished, so refresh and load-more are accepted
                    // again.
                    isLoadDataOver = true;
                    adapter.setNewData(datas);
                    if (refreshPending) {
                        refreshPending = false;
                        refresh();
                    }
                    break;
                case HttpContans.CLOSE_ORDER_SUCCESS:
                    // The closed order leaves the list, so the total shrinks with it and the size
                    // check in onLoadMoreRequested stays aligned.
                    mTotalCount--;
                    loadDia.dismiss();
                    adapter.remove(posi);
                    break;
                case HttpContans.AFFIRM_GET_GOODS_SUCCESS:
                    loadDia.dismiss();
                    adapter.remove(posi);
                    // Announces the receipt on the default EventBus so that other subscribers can
                    // update.
                    EventBus.getDefault().post(new GetGoodsEventMsg());
                    break;
                case HttpContans.GET_EXPRESS_DETAIL_SUCCESS:
                    ExpressModel em = (ExpressModel) msg.obj;
                    loadDia.dismiss();
                    // The express data reaches ExpressDetailActivity through SPHelper under
                    // "expressModel".
                    SPHelper.savObj(mActivity, "expressModel", em);
                    GActHelper.startAct(mActivity, ExpressDetailActivity.class);
                    break;
                case HttpContans.DELETE_ORDER_SUCCESS:
                    loadDia.dismiss();
                    adapter.remove(posi);
                    break;
                case HttpContans.PAY_GOODS_SUCCESS:
                    MToastHelper.showShort(mActivity, "付款成功");
                    PayModel pm = (PayModel) msg.obj;
                    MLogHelper.i("支付参数", pm.getParam_str());
                    MLogHelper.i("支付链接", pm.getRedirect_url());
                    // The paid row is removed from this list, so it no longer counts toward the
                    // total.
                    mTotalCount--;
                    adapter.remove(posi);
                    break;
                case HttpContans.HTTP_ERROR:
                    // the loading dialog only exists once a button action has been started
                    if (loadDia != null) {
                        loadDia.dismiss();
                    }
                    // Only a pending list request needs its paging state restored; errors from
                    // button actions just show the toast.
                    if (!isLoadDataOver) {
                        if (page > 1) {
                            // Rolls back the increment from onLoadMoreRequested. Example: a failed
                            // page 3 sets page back to 2, so the next load-more asks for page 3
                            // again.
                            page--;
                            adapter.loadMoreComplete();
                            swipelayout.setEnabled(true);
                        } else {
                            swipelayout.setRefreshing(false);
                            adapter.setEnableLoadMore(true);
                        }
                        isLoadDataOver = true;
                        if (refreshPending) {
                            refreshPending = false;
                            refresh();
                        }
                    }
                    ErrModel errModel = (ErrModel) msg.obj;
                    MToastHelper.showShort(mActivity, errModel.getMessage());
                    break;
            }
        }
    };
    /**
     * True when no list request is pending. It is set to false when getOrders is sent and back to
     * true by the success and error branches.
     */
    boolean isLoadDataOver = true;
    /**
     * Set by refresh() when it has to wait for a later page to answer, and consumed by the handler
     * after that reply.
     */
    boolean refreshPending;
    /**
     * Copied from each list reply and decremented when a closed or paid order is removed.
     */
    int mTotalCount;
}
