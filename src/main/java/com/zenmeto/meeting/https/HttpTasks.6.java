package com.zenmeto.meeting.https;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.http.MyHttpUtils;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.model.ResultModel;
import com.cydador.mylibrary.utils.JWTHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.AddressModel;
import com.zenmeto.meeting.model.GoodsAppraiseListModel;
import com.zenmeto.meeting.model.GoodsAppraiseModel;
import com.zenmeto.meeting.model.GoodsCardRefreshModel;
import com.zenmeto.meeting.model.GoodsModel;
import com.zenmeto.meeting.model.OrderModel;
import com.zenmeto.meeting.model.PayModel;
import com.zenmeto.meeting.model.RecommendListModel;
import com.zenmeto.meeting.model.TempOrderModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Static helpers that each send one HTTP request and report back through the caller's Handler.
 * Failures always arrive as what = 10000 with an ErrModel in obj; each success uses its own what
 * code.
 */
public class HttpTasks {

    //获取商品评价
    public static void getGoodsAppraise(final Handler handler, String goodsId, int page, int per_page){
        // The saved token is sent as the authorization value; when none has been saved an empty
        // string is passed instead.
        String authorization = (String) SPHelper.get(MyAppLike.mContext,"token", "");

        Map<String,Object> map = new HashMap<>();
        map.put("page",""+page);
        map.put("per_page",""+per_page);
        // Paging parameters travel inside a JWT in the jwt query parameter, not as plain query
        // fields. The values are strings, so page 2 with per_page 10 encodes "page":"2" and
        // "per_page":"10".
        String url = HttpApi.GET_GOODS_APPRAISE+"/"+goodsId+"/comments?jwt="+ JWTHelper.encodeJwt(map);

        MLogHelper.i("getGoodsAppraise-- url", url);

        MyHttpUtils.getInstance().doGet(url, authorization, new MyHttpUtils.ResultCallback<ResultModel>(){
            // Both callbacks fill and send this same Message, so only one of onError or onResponse
            // may run per request.
            Message msg = Message.obtain();
            @Override public void onError(ErrModel em) {
                MLogHelper.i("getGoodsAppraise-- onError","错误码 = "+em.getError_code()+"\n错误信息 = "+ em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                // The response data arrives untyped, so it is turned back into JSON and parsed
                // again into the concrete model list.
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getGoodsAppraise-- onResponse",jwt_string);
                List<GoodsAppraiseModel> datas = gson.fromJson(jwt_string
                        , new TypeToken<List<GoodsAppraiseModel>>(){}.getType());
                // Wraps the page of appraisals together with the server pagination, so the caller
                // receives both in one obj.
                GoodsAppraiseListModel galm = new GoodsAppraiseListModel(datas,rm.getPagination());
                msg.obj = galm;
                msg.what = 10058;
                handler.sendMessage(msg);
            }
        });
    }

    //添加商品至/删除商品自购物车
    public static void addOrRemoveShopCar(final Handler handler,int goods_id, int act, String sku){
        String authorization = (String) SPHelper.get(MyAppLike.mContext,"token", "");

        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", ""+goods_id);
        // This overload always changes the cart by exactly one unit.
        map.put("count", "1");
        // act 0 maps to increment and 1 maps to reduce. Any other value sends no act field at all.
        if (act == 0){
            map.put("act", "increment");
        }else if (1 == act){
            map.put("act", "reduce");
        }
        map.put("sku",sku);
        String url = HttpApi.ADD_INTO_SHOP_CAR;

        MLogHelper.i("addOrRemoveShopCar-- url", url);

        MyHttpUtils.getInstance().doPut(url,map,authorization, new MyHttpUtils.ResultCallback<ResultModel>(){
            Message msg = Message.obtain();
            @Override public void onError(ErrModel em) {
                MLogHelper.i("addOrRemoveShopCar-- onError","错误码 = "+em.getError_code()+"\n错误信息 = "+ em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("addOrRemoveShopCar-- onResponse",jwt_string);
                // A success carries no obj; the response data is only logged.
                msg.what = 10041;
                handler.sendMessage(msg);
            }
        });
    }

    //添加商品至/删除商品自购物车
    public static void addOrRemoveShopCar(final Handler handler,int goods_id, String quantity, int act, String sku){
        String authorization = (String) SPHelper.get(MyAppLike.mContext,"token", "");

        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", ""+goods_id);
        // An empty or null quantity leaves the field out rather than sending a blank value.
        if (!TextUtils.isEmpty(quantity))
            map.put("quantity", quantity);
        map.put("sku",sku);
        if (act == 0){
            map.put("act", "increment");
        }else if (1 == act){
            map.put("act", "reduce");
        }

        String url = HttpApi.ADD_INTO_SHOP_CAR;

        MLogHelper.i("addOrRemoveShopCar-- url", url);

        MyHttpUtils.getInstance().doPut(url,map,authorization, new MyHttpUtils.ResultCallback<ResultModel>(){
            Message msg = Message.obtain();
            @Override public void onError(ErrModel em) {
                em.getError_code();
                MLogHelper.i("addOrRemoveShopCar-- onError","错误码 = "+em.getError_code()+"\n错误信息 = "+ em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("addOrRemoveShopCar-- onResponse",jwt_string);
                msg.what = 10041;
                handler.sendMessage(msg);
                // This runs after the handler message and tells EventBus subscribers to
                // GoodsCardRefreshModel that the cart changed. The other cart methods do not post
                // this event.
                EventBus.getDefault().post(new GoodsCardRefreshModel());
            }
        });
    }

    //添加商品至/删除商品自购物车
    public static void addOrRemoveShopCar1(final Handler handler,int goods_id, String quantity, int act, String sku){
        String authorization = (String) SPHelper.get(MyAppLike.mContext,"token", "");

        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", ""+goods_id);
        if (!TextUtils.isEmpty(quantity))
            map.put("quantity", quantity);
        map.put("sku",sku);
        if (act == 0){
            map.put("act", "increment");
        }else if (1 == act){
            map.put("act", "reduce");
        }

        // Uses this fixed URL instead of HttpApi.ADD_INTO_SHOP_CAR.
        String url = "http://api.example/malls/carts";

        MLogHelper.i("addOrRemoveShopCar-- url", url);

        MyHttpUtils.getInstance().doPut(url,map,authorization, new MyHttpUtils.ResultCallback<ResultModel>(){
            Message msg = Message.obtain();
            @Override public void onError(ErrModel em) {
                MLogHelper.i("addOrRemoveShopCar-- onError","错误码 = "+em.getError_code()+"\n错误信息 = "+ em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            // A success sends nothing to the handler and posts no event; only failures reach the
            // caller.
            @Override public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("addOrRemoveShopCar-- onResponse",jwt_string);
            }
        });
    }


    //下单订单
    public static void orderGoods(final Handler handler, List<TempOrderModel> items,int address_id, int is_cart){
        // Ordinary orders pass is_ecbuy "0", so neither is_ecbuy nor ecbuy_id is sent.
        orderGoods(handler,items,address_id,is_cart,"0",null);
    }


    //下单订单
    public static void orderGoods(final Handler handler, List<TempOrderModel> items,int address_id, int is_cart,String is_ecbuy,String ecbuy_id){
        String authorization = (String) SPHelper.get(MyAppLike.mContext,"token", "");

        Map<String,Object> map = new HashMap<>();
        // The TempOrderModel list is put into the body as objects, not as a string.
        map.put("items",items);

        // An address_id of 0 omits the field from the body.
        if (address_id != 0)
            map.put("address_id",""+address_id);

        map.put("is_cart",""+is_cart);

        // Only the exact string "1" adds the ecbuy fields, and ecbuy_id is sent only in that case.
        if ("1".equals(is_ecbuy)){
            map.put("is_ecbuy", "1");
            map.put("ecbuy_id",ecbuy_id);
        }

        String url = HttpApi.ORDER_GOODS;

        MLogHelper.i("orderGoods-- url", url);

        MyHttpUtils.getInstance().doPost(url, map, authorization, new MyHttpUtils.ResultCallback<ResultModel>(){
            Message msg = Message.obtain();
            @Override public void onError(ErrModel em) {
                MLogHelper.i("orderGoods-- onError","错误码 = "+em.getError_code()+"\n错误信息 = "+ em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("orderGoods-- onResponse",jwt_string);
                List<OrderModel> datas = gson.fromJson(jwt_string
                        , new TypeToken<List<OrderModel>>(){}.getType());
                // On success obj holds a List<OrderModel>.
                msg.obj = datas;
                msg.what = 10042;
                handler.sendMessage(msg);
            }
        });
    }

    //付款
    public static void payGoods(final Handler handler,String channel, String order_ids){
        String authorization = (String) SPHelper.get(MyAppLike.mContext,"token", "");

        Map<String,Object> map = new HashMap<>();
        map.put("channel",channel);
        // order_ids is passed through as one string, so the caller decides how several ids are
        // joined.
        map.put("order_ids",order_ids);


        String url = HttpApi.PAY_GOODS;

        MLogHelper.i("payGoods-- url", url);

        MyHttpUtils.getInstance().doPost(url, map, authorization, new MyHttpUtils.ResultCallback<ResultModel>(){
            Message msg = Message.obtain();
            @Override public void onError(ErrModel em) {
                MLogHelper.i("payGoods-- onError","错误码 = "+em.getError_code()+"\n错误信息 = "+ em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("payGoods-- onResponse",jwt_string);
                // The data is parsed as a single PayModel object, not as a list.
                PayModel pm = gson.fromJson(jwt_string,PayModel.class);
                msg.obj = pm;
                msg.what = 10043;
                handler.sendMessage(msg);
            }
        });
    }

    //获取收货地址
    public static void getAddress(final Handler handler){
        String authorization = (String) SPHelper.get(MyAppLike.mContext,"token", "");

        String url = HttpApi.GET_ADDRESS;

        MLogHelper.i("getAddress-- url", url);

        MyHttpUtils.getInstance().doGet(url, authorization, new MyHttpUtils.ResultCallback<ResultModel>(){
            Message msg = Message.obtain();
            @Override public void onError(ErrModel em) {
                MLogHelper.i("getAddress-- onError","错误码 = "+em.getError_code()+"\n错误信息 = "+ em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getAddress-- onResponse",jwt_string);
                List<AddressModel> datas = gson.fromJson(jwt_string
                        , new TypeToken<List<AddressModel>>(){}.getType());
                msg.obj = datas;
                msg.what = 10044;
                handler.sendMessage(msg);
            }
        });
    }

    //增加收货地址
    public static void addAddress(final Handler handler,String name, String mobile, String province,
                                  String city, String district, String detail){
        String authorization = (String) SPHelper.get(MyAppLike.mContext,"token", "");

        Map<String,Object> map = new HashMap<>();
        map.put("name", name);
        map.put("mobile",mobile);
        map.put("province",province);
        map.put("city", city);
        map.put("district", district);
        map.put("detail",detail);
        // New addresses are always created as non-default.
        map.put("is_default","0");

        String url = HttpApi.ADD_ADDRESS;

        MLogHelper.i("addAddress-- url", url);

        MyHttpUtils.getInstance().doPost(url, map, authorization, new MyHttpUtils.ResultCallback<ResultModel>(){
            Message msg = Message.obtain();
            @Override public void onError(ErrModel em) {
                MLogHelper.i("addAddress-- onError","错误码 = "+em.getError_code()+"\n错误信息 = "+ em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("addAddress-- onResponse",jwt_string);
                AddressModel am = gson.fromJson(jwt_string,AddressModel.class);
                msg.obj = am;
                msg.what = 10046;
                handler.sendMessage(msg);
            }
        });
    }

    //修改收货地址
    public static void alertAddress(final Handler handler,AddressModel addressModel){
        String authorization = (String) SPHelper.get(MyAppLike.mContext,"token", "");

        Map<String,Object> map = new HashMap<>();
        map.put("name",addressModel.getName());
        map.put("mobile",addressModel.getMobile());
        map.put("province",addressModel.getProvince());
        map.put("city",addressModel.getCity());
        map.put("district",addressModel.getDistrict());
        map.put("detail",addressModel.getDetail());
        // Any non-zero flag is sent as "1", so both 2 and -1 become "1".
        map.put("is_default",
                addressModel.getIs_default() == 0 ? "0" : "1");

        // The address id goes into the path, and the body holds only the editable fields.
        String url = HttpApi.ALERT_ADDRESS +"/"+addressModel.getAddr_id();

        MLogHelper.i("alertAddress-- url", url);

        MyHttpUtils.getInstance().doPut(url,map,authorization, new MyHttpUtils.ResultCallback<ResultModel>(){
            Message msg = Message.obtain();
            @Override public void onError(ErrModel em) {
                MLogHelper.i("alertAddress-- onError","错误码 = "+em.getError_code()+"\n错误信息 = "+ em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("alertAddress-- onResponse",jwt_string);
                msg.what = 10047;
                handler.sendMessage(msg);
            }
        });
    }

    //更改订单收货地址
    public static void alertOrderAddress(final Handler handler,String order_ids,int address_id){
        String authorization = (String) SPHelper.get(MyAppLike.mContext,"token", "");

        Map<String,Object> map = new HashMap<>();
        map.put("order_ids",order_ids);
        // Unlike the other bodies here, address_id is put as an Integer, not as a string.
        map.put("address_id",address_id);

        String url = HttpApi.ALERT_ORDER_ADDRESS;

        MLogHelper.i("alertOrderAddress-- url", url);

        MyHttpUtils.getInstance().doPut(url,map,authorization, new MyHttpUtils.ResultCallback<ResultModel>(){
            Message msg = Message.obtain();
            @Override public void onError(ErrModel em) {
                MLogHelper.i("alertOrderAddress-- onError","错误码 = "+em.getError_code()+"\n错误信息 = "+ em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("alertOrderAddress-- onResponse",jwt_string);
                AddressModel am = gson.fromJson(jwt_string,AddressModel.class);
                msg.obj = am;
                // This shares what 10048 with deleteAddress, so a handler that gets both cannot
                // tell them apart by what alone. Here obj holds an AddressModel; in deleteAddress
                // obj is left unset.
                msg.what = 10048;
                handler.sendMessage(msg);
            }
        });
    }

    //删除收货地址
    public static void deleteAddress(final Handler handler,int addressId){
        String authorization = (String) SPHelper.get(MyAppLike.mContext,"token", "");

        String url = HttpApi.DELETE_ADDRESS +"/"+addressId;

        MLogHelper.i("deleteAddress-- url", url);

        MyHttpUtils.getInstance().doDelete(url,authorization, new MyHttpUtils.ResultCallback<ResultModel>(){
            Message msg = Message.obtain();
            @Override public void onError(ErrModel em) {
                MLogHelper.i("deleteAddress-- onError","错误码 = "+em.getError_code()+"\n错误信息 = "+ em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteAddress-- onResponse",jwt_string);
                msg.what = 10048;
                handler.sendMessage(msg);
            }
        });
    }

    //搜索商品
    public static void searchGoods(final Handler handler
            , String keyword, String orderby, int page, int per_page, int cate_id, int direction){
        String authorization = (String) SPHelper.get(MyAppLike.mContext,"token", "");
        Map<String, Object> map = new HashMap<>();
        // A non-empty keyword replaces the category filter. cate_id is sent only when keyword is
        // null or empty.
        if (!TextUtils.isEmpty(keyword))
            map.put("keyword", keyword);
        else
            map.put("cate_id",""+cate_id);
        if (!TextUtils.isEmpty(orderby))
            map.put("orderby", orderby);
        map.put("page", ""+page);
        map.put("per_page", ""+per_page);
        // 0 sorts descending and any other value sorts ascending.
        map.put("direction", direction==0? "desc" : "asc");

        // Search parameters go as a JWT in the query string. For example, an empty keyword with
        // cate_id 5, page 1 and direction 0 puts cate_id "5", page "1" and direction "desc" inside
        // the token.
        String url = HttpApi.SEARCH_GOODS+"?jwt="+JWTHelper.encodeJwt(map);

        MLogHelper.i("searchGoods-- url", url);

        MyHttpUtils.getInstance().doGet(url, authorization, new MyHttpUtils.ResultCallback<ResultModel>(){
            Message msg = Message.obtain();
            @Override public void onError(ErrModel em) {
                MLogHelper.i("searchGoods-- onError","错误码 = "+em.getError_code()+"\n错误信息 = "+ em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("searchGoods-- onResponse",jwt_string);
                List<GoodsModel> datas = gson.fromJson(jwt_string
                        , new TypeToken<List<GoodsModel>>(){}.getType());
                RecommendListModel rlm = new RecommendListModel(datas,rm.getPagination());
                msg.obj = rlm;
                msg.what = 10049;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Builds the same request as searchGoods, but a success is only logged; only errors reach the
     * handler.
     */
    public static void testGoods(final Handler handler
            , String keyword, String orderby, int page, int per_page, int cate_id, int direction){
        String authorization = (String) SPHelper.get(MyAppLike.mContext,"token", "");
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(keyword))
            map.put("keyword", keyword);
        else
            map.put("cate_id",""+cate_id);
        if (!TextUtils.isEmpty(orderby))
            map.put("orderby", orderby);
        map.put("page", ""+page);
        map.put("per_page", ""+per_page);
        map.put("direction", direction==0? "desc" : "asc");

        String url = HttpApi.SEARCH_GOODS+"?jwt="+JWTHelper.encodeJwt(map);

        MLogHelper.i("testGoods-- url", url);

        MyHttpUtils.getInstance().doGet(url, authorization, new MyHttpUtils.ResultCallback<ResultModel>(){
            Message msg = Message.obtain();
            @Override public void onError(ErrModel em) {
                MLogHelper.i("testGoods-- onError","错误码 = "+em.getError_code()+"\n错误信息 = "+ em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("testGoods-- onResponse",jwt_string);
            }
        });
    }
}
