/*
 * Renders the user's order list. Each row shows the shop, creation time, status text, left and
 * right action buttons chosen by status, the goods count, the total and the freight. Each row also
 * holds a nested goods list built with OrderManagerItemAdapter. Button taps go to the
 * OrderBtnClickListener with the row position. Goods taps open the goods detail screen, and
 * appraise taps open the appraisal screen unless the order is already commented. Call
 * setOrderBtnClickListener before any button can be tapped.
 */
package com.zenmeto.meeting.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.MTimeHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.OrderGoodsModel;
import com.zenmeto.meeting.model.OrderModel;
import com.zenmeto.meeting.views.AppraiseGoodsActivity;
import com.zenmeto.meeting.views.GoodsDetailActivity;

import java.util.List;

public class OrderManagerAdapter extends BaseQuickAdapter<OrderModel,BaseViewHolder>{

    /**
     * Null until setOrderBtnClickListener is called.
     */
    OrderBtnClickListener listener;
    /**
     * These two fields are overwritten on every bind, so they only ever hold the nested list of
     * the most recently bound row.
     */
    RecyclerView recycler;
    OrderManagerItemAdapter adapter;
    List<OrderModel> data;

    public OrderManagerAdapter(int layoutResId, List<OrderModel> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final OrderModel item) {
        holder.setImageWithImageLoader(R.id.order_manager_item_shop_icon,item.getShop().getPhoto());
        holder.setText(R.id.order_manager_item_shop_name,item.getShop().getShop_name());
        holder.setText(R.id.create_time,MTimeHelper.timeStr2Str(item.getCreate_time(),"yyyy-MM-dd HH:mm:ss"));
        // True only for "received". It is passed to the nested adapter so that appraise buttons
        // appear only for completed orders.
        boolean isOver = false;
        String state = "";
        // Reset on every bind because recycled rows may come from a paid or received order, which
        // hide these buttons.
        holder.setVisible(R.id.tv_btn_left,true);
        holder.setVisible(R.id.tv_btn_right,true);
        // A status matching none of the cases leaves the state text empty and both buttons visible
        // with their previous text.
        switch (item.getStatus()){
            case "unpaid":
                state= "待支付";
                holder.setText(R.id.tv_btn_left,"取消订单");
                holder.setText(R.id.tv_btn_right,"付款");
                break;
            case "paid":
                state = "已付款";
                holder.setText(R.id.tv_btn_left,"提醒发货");
                // INVISIBLE hides the left button but keeps its space in the layout, so the text
                // set just above is never shown.
                holder.getView(R.id.tv_btn_left).setVisibility(View.INVISIBLE);
                holder.setVisible(R.id.tv_btn_right,false);
                break;
            case "delivered":
                state = "已发货";
                holder.setText(R.id.tv_btn_left,"查看物流");
                holder.setText(R.id.tv_btn_right,"确认收货");
                break;
            case "received":
                state = "交易完成";
                isOver = true;
                holder.setText(R.id.tv_btn_left,"删除订单");
                holder.setText(R.id.tv_btn_right,"评价");
                holder.setVisible(R.id.tv_btn_right,false);
                break;
        }
        holder.setText(R.id.order_manager_item_state,state);
        holder.setText(R.id.order_manager_item_num,"共"+ item.getItems().size()+"件商品");
        // Both amounts are in cents; for example, a total of 12900 and a fee of 1000 show
        // "合计：¥129.0（运费：10.0）".
        holder.setText(R.id.order_manager_item_all_price,"合计：¥"+(item.getTotal_price() * 1.0 / 100)+"（运费："+(item.getExpress_fee() * 1.0 / 100)+"）");
        TextView tv_btn_left = holder.getView(R.id.tv_btn_left);
        TextView tv_btn_right = holder.getView(R.id.tv_btn_right);
        tv_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at tap time, so it reflects the row's current
                // position after any insertions or removals since binding.
                listener.leftBtnClick(holder.getAdapterPosition(),item);
            }
        });
        tv_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.rightBtnClick(holder.getAdapterPosition(),item);
            }
        });
        List<OrderGoodsModel> datas = item.getItems();
        recycler = holder.getView(R.id.order_manager_item_recycler);
        // Every bind creates a new layout manager and a new nested adapter for this row's goods,
        // using the application context.
        recycler.setLayoutManager(new LinearLayoutManager(MyAppLike.mContext));
        adapter = new OrderManagerItemAdapter(R.layout.order_detail_item,datas,isOver);
        recycler.setAdapter(adapter);
        MLogHelper.i("商品信息",datas.toString());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MLogHelper.i("商品position",""+position);
                // The adapter parameter here is the nested goods adapter, not the outer one, so
                // the position indexes the order's goods.
                List<OrderGoodsModel> temps = adapter.getData();
                int goods_id = (temps.get(position)).getGoods_id();
                GActHelper.startAct(MyAppLike.mContext,GoodsDetailActivity.class,""+ goods_id);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<OrderGoodsModel> temps = adapter.getData();
                // The check uses the outer order's is_commented flag, not the tapped goods, so
                // once the order is marked commented, every goods item in it shows the toast
                // instead.
                if (item.getIs_commented() == 1){
                    Toast.makeText(MyAppLike.mContext, "不能多次评价", Toast.LENGTH_SHORT).show();
                    return true;
                }
                Intent intent = new Intent();
                // The goods id and the order id are both sent to AppraiseGoodsActivity as strings,
                // under "message" and "order_id".
                intent.putExtra("message",""+((temps.get(position)).getGoods_id()));
                intent.putExtra("order_id",""+item.getOrder_id());
                GActHelper.startAct(MyAppLike.mContext,AppraiseGoodsActivity.class,intent);
                return false;
            }
        });
    }

    public void setOrderBtnClickListener(final OrderBtnClickListener listener){
        this.listener = listener;
    }

    public interface OrderBtnClickListener {
        void leftBtnClick(int position, OrderModel order);
        void rightBtnClick(int position, OrderModel order);
    }

}
