package com.zenmeto.meeting.https;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.http.MyHttpUtils;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.model.ResultModel;
import com.cydador.mylibrary.utils.JWTHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.ExpressModel;
import com.zenmeto.meeting.model.GoodsCartModel;
import com.zenmeto.meeting.model.MoneyListModel;
import com.zenmeto.meeting.model.OrderListModel;
import com.zenmeto.meeting.model.OrderModel;
import com.zenmeto.meeting.model.PayModel;
import com.zenmeto.meeting.model.RealModel;
import com.zenmeto.meeting.model.UserModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Static helpers that send HTTP requests and pass each result back to a Handler as a message.
public class HttpTasks {

    /**
     * 获取商品购物车列表
     *
     * @param handler
     */
    public static void getGoodsCartGoods(final Handler handler) {
        // When no token has been saved, the default is an empty string, so the request is still
        // sent with an empty token. The cast assumes the value stored under "token" is a String.
        final String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.GET_GOODS_CART_GOODS;

        MLogHelper.i("getGoodsCartGoods-- url", url);
        // The call returns at once. The result reaches the Handler later through sendMessage and
        // is handled on the Handler's own thread.
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            // One Message per request, created along with the callback and sent from exactly one
            // of its two paths. Android refuses to queue a Message that is already in use, so each
            // path must call sendMessage only once and must not touch msg after sending it.
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getGoodsCartGoods-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                // Every method here reports failure with what = 10000 and an ErrModel in obj,
                // while each success gets its own code (10050 for this list). A Handler serving
                // several requests can't tell from what alone which request failed.
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                // data is turned back into JSON text so Gson can read it again as a typed model,
                // and the same text is logged. If data is null this gives "null", fromJson then
                // returns null, and msg.obj arrives null.
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getGoodsCartGoods-- onResponse", jwt_string);

                // The anonymous TypeToken subclass keeps the List element type at runtime. With a
                // plain List.class, Gson would fill the list with maps, not GoodsCartModel
                // objects.
                List<GoodsCartModel> datas = gson.fromJson(jwt_string, new TypeToken<List<GoodsCartModel>>() {
                }.getType());

                msg.obj = datas;
                msg.what = 10050;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 从购物车中删除商品
     *
     * @param handler
     * @param goods_ids
     * @param skus
     */
    public static void deleteGoodsCart(Handler handler, String goods_ids, String skus) {
        // handler is used inside the anonymous callback, so it must stay effectively final.
        // Reassigning it in this method won't compile.
        final String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("goods_ids", goods_ids);
        map.put("skus", skus);
        // The parameters don't go as plain query fields. The map is passed through
        // JWTHelper.encodeJwt and sent as the single jwt query parameter. Both values are put even
        // when null.
        String url = HttpApi.DELETE_GOODS_CART_GOODS + "?jwt=" + JWTHelper.encodeJwt(map);

        MLogHelper.i("deleteGoodsCart-- url", url);
        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("deleteGoodsCart-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteGoodsCart-- onResponse", jwt_string);

                // Success carries no payload: obj stays null and only what = 10051 tells the
                // Handler the delete went through. data is converted only so it can be logged.
                msg.what = 10051;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取订单
     *
     * @param handler
     */
    public static void getOrders(Handler handler, String orderNum, String status, int page, int pageSize) {
        final String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        // keyword and status are left out of the encoded map when they are null or empty, so the
        // server gets no filter for them. page and per_page are always sent. Example: ("", null,
        // 1, 10) encodes only page = 1 and per_page = 10.
        if (!TextUtils.isEmpty(orderNum)) {
            map.put("keyword", orderNum);
        }
        if (!TextUtils.isEmpty(status)) {
            map.put("status", status);
        }
        map.put("page", page);
        map.put("per_page", pageSize);
        String url = HttpApi.GET_ORDERS + "?jwt=" + JWTHelper.encodeJwt(map);

        MLogHelper.i("getOrders-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getOrders-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getOrders-- onResponse", jwt_string);

                List<OrderModel> datas = gson.fromJson(jwt_string, new TypeToken<List<OrderModel>>() {
                }.getType());
                // Pagination is read from the response envelope, not from data, so it is paired
                // with the list here.
                OrderListModel olm = new OrderListModel(datas, rm.getPagination());

                msg.obj = olm;
                msg.what = 10052;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 关闭订单
     *
     * @param handler
     * @param orderId
     */
    public static void closeOrder(Handler handler, int orderId) {
        final String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // The order id is a path segment. Closing is a DELETE on that path, while deleteOrder
        // below uses a PUT on .../hidden.
        String url = HttpApi.CLOSE_ORDER + "/" + orderId;

        MLogHelper.i("closeOrder-- url", url);
        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("closeOrder-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("closeOrder-- onResponse", jwt_string);

                msg.what = 10053;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 查询物流信息
     *
     * @param handler
     */
    public static void getExpressDetail(Handler handler, int orderId) {
        final String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // The order id sits between the base path and "/expresses".
        String url = HttpApi.GET_EXPRESS_DETAIL + "/" + orderId + "/expresses";

        MLogHelper.i("getExpressDetail-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getExpressDetail-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getExpressDetail-- onResponse", jwt_string);

                Log.e("ShitData", jwt_string);

                // Here data is one object, not a list, so the class is passed directly and no
                // TypeToken is needed.
                ExpressModel em = gson.fromJson(jwt_string, ExpressModel.class);

                msg.obj = em;
                msg.what = 10054;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 确认收货
     *
     * @param handler
     * @param orderId
     */
    public static void affirmGetGoods(Handler handler, int orderId) {
        final String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.AFFIRM_GET_GOODS + "/" + orderId + "/receive-status";

        MLogHelper.i("affirmGetGoods-- url", url);
        // This PUT has no body, so the order id in the path is all the server receives.
        MyHttpUtils.getInstance().doPut(url, null, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("affirmGetGoods-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("affirmGetGoods-- onResponse", jwt_string);
                msg.what = 10055;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 发布评论
     *
     * @param handler
     * @param body
     * @param pics
     */
    public static void publishAppraise(Handler handler, String id, String order_id, String body, String pics) {
        final String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.PUBLISH_GOODS_APPRAISE + "/" + id + "/comments";

        MLogHelper.i("publishAppraise-- url", url);
        Map<String, Object> map = new HashMap<>();
        // body is always sent, even when null or empty. pics and order_id are added only when
        // non-empty.
        map.put("body", body);
        if (!TextUtils.isEmpty(pics)) {
            map.put("pics", pics);
        }
        if (!TextUtils.isEmpty(order_id)) {
            map.put("order_id", order_id);
        }
        // This query string is built only for the log. The POST sends the map as its body, and the
        // real URL has no query. pics and order_id that were left out of the map still appear
        // here, as empty or "null".
        Log.e("评价订单", "评价订单。url = " + url + "?body=" + body + "&pics=" + pics + "&order_id=" + order_id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("publishAppraise-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("publishAppraise-- onResponse", jwt_string);
                msg.what = 10056;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 删除订单
     *
     * @param handler
     * @param order_id
     */
    public static void deleteOrder(Handler handler, int order_id) {
        final String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // The order id is a path segment ahead of "/hidden". Unlike closeOrder, this is a PUT with
        // no body.
        String url = HttpApi.DELETE_ORDER + "/" + order_id + "/hidden";

        MLogHelper.i("deleteOrder-- url", url);
        MyHttpUtils.getInstance().doPut(url, null, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("deleteOrder-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteOrder-- onResponse", jwt_string);

                msg.what = 10057;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 充值 提现 列表
     *
     * @param handler
     */
    public static void getMoneyList(Handler handler) {
        final String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.GET_MONEY_LIST;

        MLogHelper.i("getMoneyList-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getMoneyList-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getMoneyList-- Resp", jwt_string);

                // data is parsed as one MoneyListModel object, not as a list.
                MoneyListModel mlm = gson.fromJson(jwt_string, MoneyListModel.class);

                msg.obj = mlm;
                msg.what = 10059;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 充值操作
     *
     * @param handler
     * @param type
     * @param channel
     * @param amount
     */
    public static void reCharge(Handler handler, String type, String channel, String amount) {
        final String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("channel", channel);
        map.put("amount", amount);
        String url = HttpApi.RECHARGE;

        MLogHelper.i("reCharge-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("reCharge-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("reCharge-- onResponse", jwt_string);

                // The parsed PayModel is handed to the Handler in obj with what = 10060.
                PayModel pm = gson.fromJson(jwt_string, PayModel.class);

                msg.obj = pm;
                msg.what = 10060;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 修改用户头像昵称等
     *
     * @param nickname
     * @param intro
     */
    public static void changeUserInfo(Handler handler, String nickname, String intro, int sex, String face, String city, String pro_intro, String birthday) {
        final String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // Every field goes into the map on each call, whether null or not. sex is boxed to an
        // Integer.
        Map<String, Object> map = new HashMap<>();
        map.put("nickname", nickname);
        map.put("intro", intro);
        map.put("sex", sex);
        map.put("face", face);
        map.put("birthday", birthday);
        map.put("city", city);
        map.put("pro_intro", pro_intro);

        String url = HttpApi.CHANGE_USER_INFO;

        MLogHelper.i("changeUserInfo-- url", url);
        MyHttpUtils.getInstance().doPut(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("changeUserInfo-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("changeUserInfo-- onResponse", jwt_string);

                // The user returned by the server is passed on in obj with what = 10061.
                UserModel um = gson.fromJson(jwt_string, UserModel.class);

                msg.obj = um;
                msg.what = 10061;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 绑定手机号
     *
     * @param handler
     */
    public static void bindPhone(Handler handler, String mobile, String mobile_code) {
        final String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("mobile_code", mobile_code);

        String url = HttpApi.BIND_PHONE;

        MLogHelper.i("bindPhone-- url", url);
        MyHttpUtils.getInstance().doPut(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("bindPhone-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("bindPhone-- onResponse", jwt_string);

                msg.what = 10062;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 修改密码
     *
     * @param handler
     */
    public static void changePwd(Handler handler, String old_password, String new_password) {
        final String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("old_password", old_password);
        map.put("new_password", new_password);

        String url = HttpApi.CHANGE_PWD;

        MLogHelper.i("changePwd-- url", url);
        MyHttpUtils.getInstance().doPut(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("changePwd-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("changePwd-- onResponse", jwt_string);

                // This success code is 10068, outside the 10050–10064 run used by the other calls
                // here.
                msg.what = 10068;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 查看实名认证信息
     *
     * @param handler
     */
    public static void getRealNameInfo(Handler handler, int uid) {
        final String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // uid is a path segment ahead of "/certifications".
        String url = HttpApi.GET_REAL_INFO + "/" + uid + "/certifications";

        MLogHelper.i("getRealNameInfo-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getRealNameInfo-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getRealNameInfo-- onResponse", jwt_string);

                RealModel realModel = gson.fromJson(jwt_string, RealModel.class);

                msg.obj = realModel;
                msg.what = 10063;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 提交实名认证
     *
     * @param handler
     * @param realname
     * @param id_no
     * @param certify_pic
     */
    public static void submitReal(Handler handler, String realname, String id_no, String certify_pic) {
        final String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.SUBMIT_REAL_INFO;

        MLogHelper.i("submitReal-- url", url);
        Map<String, Object> map = new HashMap<>();
        // All three fields are sent even when null or empty. Nothing here checks them first.
        map.put("realname", realname);
        map.put("id_no", id_no);
        map.put("certify_pic", certify_pic);

        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("submitReal-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("submitReal-- onResponse", jwt_string);
                // Like the other update calls, success sends only the what code and leaves obj
                // null.
                msg.what = 10064;
                handler.sendMessage(msg);
            }
        });
    }

}
