/*
 * Searches orders by keyword and lets each result be acted on in place. A typed search or a
 * history tag resets to page 1 and calls HttpTasks.getOrders with this activity's handler; search
 * results, errors and the outcomes of order actions all return as messages to that handler, which
 * fills, pages or trims the list. page, mTotalCount and the isLoadDataOver flag are shared by the
 * search entry points, onLoadMoreRequested and the handler, so load-more waits while a request is
 * pending. Order buttons record their row in posi before sending a request. EventBus registration
 * spans initViews to onDestroy for payment events.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.HistoryTagAdapter;
import com.zenmeto.meeting.adapter.OrderManagerAdapter;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.components.im.SpacesHItemDecoration;
import com.zenmeto.meeting.custom.PayEventMsg;
import com.zenmeto.meeting.custom.decoration.OnlyTopDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.ExpressModel;
import com.zenmeto.meeting.model.LiveListModel;
import com.zenmeto.meeting.model.OrderListModel;
import com.zenmeto.meeting.model.OrderModel;
import com.zenmeto.meeting.model.SearchHistoryModel;
import com.zenmeto.meeting.utils.SearchHistoryUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchOrderActivity extends BaseActivity implements View.OnClickListener, TextWatcher, BaseQuickAdapter.RequestLoadMoreListener {
    View header;
    View footer;

    RecyclerView search_recycler;
    RecyclerView tuijian_recycler;
    RecyclerView like_recycler;

    LinearLayout history_ll;
    RecyclerView history_recycler;

    EditText search_edit;
    TextView search;

    HistoryTagAdapter historyTagAdapter;
    /**
     * Starts empty for the tag adapter and is replaced by the stored list from "HistoryOrderTag"
     * when one exists.
     */
    List<String> tagList;

    TextView clear_history;
    /**
     * Rows currently shown; a page-1 response replaces its contents and later pages are appended
     * to it in the handler.
     */
    List<OrderModel> searchList;
    /**
     * Holds the last page received from the server before it is merged into searchList.
     */
    List<OrderModel> temp;
    TextView tempTV;
    OrderManagerAdapter searchVAdapter;
    /**
     * Row index of the last clicked order button; the handler removes this row when a close,
     * receipt or delete request succeeds, so only the latest click's position is kept.
     */
    int posi;
    /**
     * Loading dialog built on the first button press that needs it and re-shown on later presses.
     */
    DialogPlus loadDia;
    LiveListModel llm;

    String image1 = "http://i1.973.com/c/1201141000.jpg";
    String image2 = "http://p4.so.qhimgs1.com/t01ee6f9e7789af9824.jpg";
    String image3 = "http://www.look58.cn/images/neytalrxgjts4y3pnu/201511/14466935121813.jpg";

    /**
     * page is the 1-based page last requested, per_page the page size sent to the server, and
     * mTotalCount the total row count from the last successful response.
     */
    int page = 1;
    int per_page = 10;
    int mTotalCount = 0;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);

        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("订单搜索");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));

        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_live_search;
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so showPayResult receives PayEventMsg
        // events only while this activity exists.
        EventBus.getDefault().register(this);


        // Created before initSearchView, which builds the adapters around tagList and searchList.
        tagList = new ArrayList<>();
        searchList = new ArrayList<>();
        temp = new ArrayList<>();

        initSearchView();
    }

    private void initSearchView() {
        search_edit = (EditText) findViewById(R.id.live_search_edit);
        search_edit.addTextChangedListener(this);
        search = (TextView) findViewById(R.id.live_search_search);
        search_recycler = (RecyclerView) findViewById(R.id.live_search_recycler);
        search.setOnClickListener(this);

        history_ll = (LinearLayout) findViewById(R.id.live_search_history_ll);

        history_recycler = (RecyclerView) findViewById(R.id.live_search_history_recycler);
        clear_history = (TextView) findViewById(R.id.live_search_clear_history);
        clear_history.setOnClickListener(this);

        // Reversed horizontal layout puts the first tag at the far end of the row; spacing is 10
        // sp converted to pixels.
        history_recycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, true));
        history_recycler.addItemDecoration(new SpacesHItemDecoration(ScreenHelper.sp2px(MyAppLike.mContext, 10)));
        historyTagAdapter = new HistoryTagAdapter(R.layout.history_label_item, tagList);
        history_recycler.setAdapter(historyTagAdapter);

        historyTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String tempStr = (String) adapter.getData().get(position);
                // setText fires onTextChanged, which empties the results and may show the history
                // panel; the panel is hidden after it for that reason.
                search_edit.setText(tempStr);
                search_edit.setSelection(tempStr.length());
                history_ll.setVisibility(View.GONE);
                page = 1;
                // Ends any pending load-more footer and turns load-more off so scrolling cannot
                // ask for page 2 while page 1 is loading; the page-1 branch of the handler turns
                // it back on.
                searchVAdapter.loadMoreComplete();
                searchVAdapter.setEnableLoadMore(false);
                HttpTasks.getOrders(handler, tempStr, "", page, per_page);
                // Marks a request in flight; onLoadMoreRequested backs off until the handler sets
                // the flag again on success or error.
                isLoadDataOver = false;
            }
        });

        // The history panel is shown only when stored tags exist and the list is not empty.
        SearchHistoryModel searchHistoryModel = (SearchHistoryModel) SPHelper.readObj(MyAppLike.mContext, "HistoryOrderTag");
        if (null != searchHistoryModel) {
            tagList = searchHistoryModel.getTagList();
            MLogHelper.i("SearchHistory", tagList.toString());

            if (tagList.size() > 0) {
                history_ll.setVisibility(View.VISIBLE);
                historyTagAdapter.setNewData(tagList);
            }
        }

        search_recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        search_recycler.addItemDecoration(new OnlyTopDecoration(10));
        // The result adapter is created here, before any click can run, so the tag listener above
        // finds searchVAdapter already set.
        searchVAdapter = new OrderManagerAdapter(R.layout.order_manager_item, searchList);
        search_recycler.setAdapter(searchVAdapter);

        searchVAdapter.setOrderBtnClickListener(new OrderManagerAdapter.OrderBtnClickListener() {
            @Override
            public void leftBtnClick(int position, OrderModel om) {
                MLogHelper.i("OrderModel_state", om.getStatus());

                // The row index is stored before the request is sent, because the handler's
                // success branches need it to remove the row.
                posi = position;

                // The back key only dismisses the dialog; it does not stop the request already
                // sent.
                if (null == loadDia) {
                    loadDia = MDiaLogHelper.showLoadingDia(mActivity, "", new OnBackPressListener() {
                        @Override
                        public void onBackPressed(DialogPlus dialog) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    loadDia.show();
                }
                // The left button acts by status: "unpaid" closes the order, "delivered" fetches
                // courier details and "received" deletes the order. For "paid" or any other status
                // the dialog is closed again and no request is sent.
                switch (om.getStatus()) {
                    case "unpaid"://未支付
                        HttpTasks.closeOrder(handler, om.getOrder_id());
                        break;
                    case "paid"://已支付
                    default:
                        loadDia.dismiss();
                        break;
                    case "delivered"://物流中
                        HttpTasks.getExpressDetail(handler, om.getOrder_id());
                        break;
                    case "received"://收货
                        HttpTasks.deleteOrder(handler, om.getOrder_id());
                        break;

                }
            }

            @Override
            public void rightBtnClick(int position, OrderModel om) {
                posi = position;
                MLogHelper.i("OrderModel_state", om.getStatus());
                switch (om.getStatus()) {
                    case "unpaid"://未支付
                        // The unpaid order is handed to OrderDetailActivity through SPHelper under
                        // "order_model_list" as a one-element list, not in the intent; request
                        // code 666 identifies the result.
                        List<OrderModel> data = new ArrayList<>();

                        data.add(om);

                        SPHelper.savObj(mActivity, "order_model_list", data);

                        GActHelper.startActForResult(mActivity, OrderDetailActivity.class, 666);
                        break;
                    // Paid and received orders have no right-button action here.
                    case "paid"://已支付
                        break;
                    case "delivered"://物流中
                        if (null == loadDia) {
                            loadDia = MDiaLogHelper.showLoadingDia(mActivity, "", new OnBackPressListener() {
                                @Override
                                public void onBackPressed(DialogPlus dialog) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            loadDia.show();
                        }
                        // On AFFIRM_GET_GOODS_SUCCESS the handler dismisses the dialog and removes
                        // the row at posi.
                        HttpTasks.affirmGetGoods(handler, om.getOrder_id());
                        break;
                    case "received"://收货

                        break;

                }
            }
        });
        searchVAdapter.setOnLoadMoreListener(this, search_recycler);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case HttpContans.HTTP_ERROR:
                    ErrModel errModel = (ErrModel) msg.obj;
                    int error_code = errModel.getError_code();

                    // Only these two error codes show the server's message as a toast; other
                    // errors end silently apart from the state reset below.
                    if (error_code == -60004 || error_code == -11) {
                        MToastHelper.showShort(mActivity, errModel.getMessage());
                    }
                    // A failed load-more steps page back so the next scroll asks for the same
                    // page: page 3 failing returns page to 2, and the next load-more raises it to
                    // 3 again. A failed first page leaves page at 1.
                    if (!isLoadDataOver && page > 1) {
                        page--;
                        searchVAdapter.loadMoreComplete();
                    }
                    isLoadDataOver = true;
                    // The dialog may not exist yet when the failing request was a search, hence
                    // the null check.
                    if (null != loadDia) {
                        loadDia.dismiss();
                    }
                    break;
                case HttpContans.GET_ORDERS_SUCCESS:
                    OrderListModel orderListModel = (OrderListModel) msg.obj;
                    temp = orderListModel.getDatas();
                    // total_row drives the end-of-list test in onLoadMoreRequested.
                    mTotalCount = orderListModel.getPageModel().getTotal_row();
                    MLogHelper.i("订单总数", mTotalCount + "");

                    // Later pages are appended to the current rows and the load-more footer is
                    // finished.
                    if (page > 1) {
                        searchVAdapter.loadMoreComplete();
                        searchList.addAll(searchList.size(), temp);
                    } else {
                        // Page 1 replaces the list; an empty result shows a toast, and load-more
                        // is switched back on after being turned off when the search started.
                        searchList.clear();
                        searchList.addAll(temp);

                        if (searchList.size() == 0) {
                            MToastHelper.showShort(mActivity, "找不到该订单");
                        }
                        searchVAdapter.setNewData(searchList);
                        searchVAdapter.setEnableLoadMore(true);
                    }
                    isLoadDataOver = true;
                    // Runs for both branches, so appended pages are also shown by passing the same
                    // list to setNewData.
                    searchVAdapter.setNewData(searchList);
                    break;
                case HttpContans.CLOSE_ORDER_SUCCESS:
                    // A closed order leaves the result set, so the total is lowered by one to keep
                    // the end-of-list test in onLoadMoreRequested in line with the shown rows.
                    mTotalCount = mTotalCount - 1;

                    // loadDia is set at this point because this message follows only the
                    // left-button close request, which creates the dialog before sending.
                    loadDia.dismiss();
                    searchVAdapter.remove(posi);
                    break;
                case HttpContans.GET_EXPRESS_DETAIL_SUCCESS://查看物流详情
                    ExpressModel expressModel = (ExpressModel) msg.obj;
                    loadDia.dismiss();
                    // The express data is handed to ExpressDetailActivity through SPHelper under
                    // "expressModel" rather than in the intent; the order row stays in the list.
                    SPHelper.savObj(mActivity, "expressModel", expressModel);
                    GActHelper.startAct(mActivity, ExpressDetailActivity.class);
                    break;
                // Confirming receipt here and deleting an order below both dismiss the dialog and
                // drop the row at posi.
                case HttpContans.AFFIRM_GET_GOODS_SUCCESS:
                    loadDia.dismiss();
                    searchVAdapter.remove(posi);
                    break;
                case HttpContans.DELETE_ORDER_SUCCESS:
                    loadDia.dismiss();
                    searchVAdapter.remove(posi);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(this);
                break;
            case R.id.live_search_search:
                // Input is trimmed, so a query of only spaces just shows the toast and sends
                // nothing.
                String editTx = search_edit.getText().toString().trim();
                if (TextUtils.isEmpty(editTx)) {
                    MToastHelper.showShort(mActivity, "请输入搜索关键字!");
                } else {
                    // A new search always restarts at page 1 with load-more disabled until the
                    // handler's first-page branch re-enables it.
                    page = 1;
                    searchVAdapter.loadMoreComplete();
                    searchVAdapter.setEnableLoadMore(false);
                    HttpTasks.getOrders(handler, editTx, "", page, per_page);
                    isLoadDataOver = false;
                    history_ll.setVisibility(View.GONE);
                    // The tag is saved first and the list read back from "HistoryOrderTag", so the
                    // tag row matches what is stored.
                    MLogHelper.i("SearchHistory", "" + SearchHistoryUtils.addOrderHistoryTag(editTx));
                    SearchHistoryModel searchHistoryModel = (SearchHistoryModel) SPHelper.readObj(MyAppLike.mContext, "HistoryOrderTag");
                    historyTagAdapter.setNewData(searchHistoryModel.getTagList());
                }
                break;
            case R.id.live_search_clear_history:
                // Removing the stored entry and emptying the adapter keeps onTextChanged from
                // showing the panel until a new search adds a tag.
                SPHelper.remove(mActivity, "HistoryOrderTag");
                historyTagAdapter.setNewData(null);
                history_ll.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke empties the result list, so the rows on screen always belong to the last
        // submitted search; the setText in a tag click clears it too, before the new request is
        // sent.
        searchVAdapter.setNewData(null);
        if (historyTagAdapter.getItemCount() > 0) {
            history_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * False while a getOrders request is pending; the handler sets it back to true on success or
     * error.
     */
    boolean isLoadDataOver = true;

    /**
     * With a request pending it only ends the footer. Otherwise it stops when fewer rows than one
     * page are shown or all mTotalCount rows are loaded, and otherwise fetches the next page.
     * Example with per_page 10 and mTotalCount 25: 10 rows ask for page 2, 20 rows ask for page 3,
     * and 25 rows end the list.
     */
    @Override
    public void onLoadMoreRequested() {
        MLogHelper.i("onLoadMoreRequested", "1");
        if (!isLoadDataOver) {
            searchVAdapter.loadMoreComplete();
        } else {
            // Fewer rows than one page means the first response was already short, or typing
            // cleared the list, so there is nothing to add.
            if (searchVAdapter.getData().size() < per_page) {
                searchVAdapter.loadMoreEnd(false);
                MLogHelper.i("onLoadMoreRequested", "2");
            } else if (searchVAdapter.getData().size() >= mTotalCount) {
                searchVAdapter.loadMoreEnd(false);
                MLogHelper.i("onLoadMoreRequested", "3");
            } else {
                // page is advanced before the request; if it fails, the handler's error branch
                // steps it back.
                page++;
                MLogHelper.i("onLoadMoreRequested", "4");

                if (isLoadDataOver) {
                    // The keyword is read again from the edit box; because any edit clears the
                    // rows, it matches the search that produced them.
                    String editTx = search_edit.getText().toString().trim();
                    MLogHelper.i("onLoadMoreRequested", "5");
                    HttpTasks.getOrders(handler, editTx, "", page, per_page);
                    isLoadDataOver = false;
                }
            }
        }
    }

    /**
     * ThreadMode.POSTING runs this on whichever thread posts the PayEventMsg; it opens
     * OrderManagerActivity with "currentItem" set to 1 in the intent.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void showPayResult(PayEventMsg payEventMsg) {
        Intent intent = new Intent();
        intent.putExtra("currentItem", 1);
        GActHelper.startAct(mActivity, OrderManagerActivity.class,intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so EventBus no longer delivers events to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
