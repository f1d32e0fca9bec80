package com.zenmeto.meeting.https;

import android.os.Handler;
import android.os.Message;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.http.MyHttpUtils;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.model.ResultModel;
import com.cydador.mylibrary.utils.JWTHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.anewshop.adapter.GoodsAndTypeModel;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.BankCardModel;
import com.zenmeto.meeting.model.IllListModel;
import com.zenmeto.meeting.model.IllModel;
import com.zenmeto.meeting.model.InfomationListModel;
import com.zenmeto.meeting.model.InfomationModel;
import com.zenmeto.meeting.model.MyCollectListModel;
import com.zenmeto.meeting.model.MyCollectModel;
import com.zenmeto.meeting.model.PayModel;
import com.zenmeto.meeting.model.ScoreDetailListModel;
import com.zenmeto.meeting.model.ScoreDetailModel;
import com.zenmeto.meeting.model.SignDetailModel;
import com.zenmeto.meeting.model.UnReadModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helper methods that send network requests and pass the parsed
 * results back through a Handler.
 */
public class HttpTasks {

    //删除银行卡
    public static void deleteBankCard(final Handler handler) {
        // The token is read from shared preferences on every call, so a token saved after login is
        // picked up by the next request. If none is stored, the request still goes out with an
        // empty token.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.DELETE_BANK_CARD;
        MLogHelper.i("deleteBankCard-- url", url);
        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {

            // The Message is created once per callback object and is sent by exactly one of
            // onError or onResponse. Each request therefore delivers at most one message, and the
            // callback must not be reused for a second request.
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("deleteBankCard-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                // Every method in this class reports failure with what = 10000 and the ErrModel in
                // obj. The handler cannot tell from what alone which request failed, so a screen
                // should run one request at a time or check obj.
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                // The data is serialized back to JSON text here. The other methods parse this text
                // again to read it as their model type; this one only inspects the text.
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteBankCard-- onResponse", jwt_string);
                // This is a plain substring test on the JSON text, so {"deleted":true} passes, and
                // so does any string value that happens to contain "true". When data is null, Gson
                // produces "null", which fails the test, and no message is sent at all, so the
                // handler never hears back.
                if (jwt_string.contains("true")) {
                    msg.what = 10126;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    //修改银行卡
    public static void changeBindBankCard(final Handler handler, String bankId, String bank, String account, String sub_branch, String cardholder, String mobile) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // The card id goes in the path and the new card fields go in the PUT body. For example,
        // bankId "7" gives BIND_BANK_CARD + "/7".
        String url = HttpApi.BIND_BANK_CARD + "/" + bankId;
        Map<String, Object> map = new HashMap<>();
        map.put("bank", bank);
        map.put("account", account);
        map.put("sub_branch", sub_branch);
        map.put("cardholder", cardholder);
        map.put("mobile", mobile);

        MLogHelper.i("changeBindBankCard-- url", url);
        MyHttpUtils.getInstance().doPut(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("changeBindBankCard-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("changeBindBankCard-- onResponse", jwt_string);
                // The response data is read as the updated card and handed to the handler in obj
                // under 10100.
                BankCardModel bcm = gson.fromJson(jwt_string, BankCardModel.class);
                msg.obj = bcm;
                msg.what = 10100;
                handler.sendMessage(msg);
            }
        });
    }

    //提现
    public static void withDrawMoney(final Handler handler, String amount) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.WITH_DRAW_MONEY;

        Map<String, Object> map = new HashMap<>();
        map.put("amount", amount);

        MLogHelper.i("withDrawMoney-- url", url);
        MyHttpUtils.getInstance().doPut(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("withDrawMoney-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("withDrawMoney-- onResponse", jwt_string);
                // Success is reported without a payload. The response body is only logged.
                msg.what = 10101;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取提现明细
     */
    public static void getWithDrawMoneyDetail(final Handler handler, String page, String per_page) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("per_page", per_page);
        // Query parameters for this GET travel inside the jwt value rather than as separate
        // parameters. For example, page "1" and per_page "10" are both encoded into one token.
        String url = HttpApi.WITH_DRAW_MONEY_LIST + "?jwt=" + JWTHelper.encodeJwt(map);

        MLogHelper.i("getWithDrawMoneyDetail-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getWithDrawMoneyDetail-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;

                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String str = gson.toJson(rm.getData());
                MLogHelper.json("getWithDrawMoneyDetail-- onResponse", str);
                // The anonymous TypeToken subclass keeps the List<ScoreDetailModel> element type
                // at runtime. A plain List.class would give Gson no element type to build.
                List<ScoreDetailModel> datas = gson.fromJson(str, new TypeToken<List<ScoreDetailModel>>() {
                }.getType());
                // The list and the pagination from the same response are wrapped together, so the
                // caller can decide whether to load another page. If data is null, datas is null
                // here.
                ScoreDetailListModel sdlm = new ScoreDetailListModel(datas, rm.getPagination());
                msg.obj = sdlm;
                msg.what = 10102;
                handler.sendMessage(msg);

            }
        });
    }

    /**
     * 获取签到详情信息
     */
    public static void getSignDetail(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url =HttpApi.GET_SIGN_DETAIL;

        MLogHelper.i("getSignDetail-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getSignDetail-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getSignDetail-- onResponse", jwt_string);
                SignDetailModel sdm = gson.fromJson(jwt_string, SignDetailModel.class);
                msg.obj = sdm;
                msg.what = 10111;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 进行签到
     */
    public static void sign(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // This is the same URL that getSignDetail reads with GET. Signing in is the POST to that
        // address.
        String url = HttpApi.GET_SIGN_DETAIL;

        MLogHelper.i("sign-- url", url);
        // The POST has no body; only the token identifies the user.
        MyHttpUtils.getInstance().doPost(url, null, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("sign-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("sign-- onResponse", jwt_string);
                msg.what = 10112;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 购买问答
     */
    public static void buyAnswer(final Handler handler, String channel, int answer_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("channel", channel);
        // The channel is sent twice, encoded in the jwt query parameter and again in the POST body
        // map. The answer id only appears in the path.
        String url = HttpApi.BUY_ANSWER + "/" + answer_id + "/purchases" + "?jwt=" + JWTHelper.encodeJwt(map);

        MLogHelper.i("buyAnswer-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("buyAnswer-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("buyAnswer-- onResponse", jwt_string);
                // The payment data in the response is parsed into a PayModel and passed on under
                // 10122 for the caller to start payment.
                PayModel pm = gson.fromJson(jwt_string, PayModel.class);
                msg.obj = pm;
                msg.what = 10122;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取未读消息数量
     */
    public static void getUnReadMessageNum(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.GET_UNREAD_MESSAGE_NUM;

        MLogHelper.i("getUnReadMessageNum-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getUnReadMessageNum-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getUnReadMessageNum-- onResponse", jwt_string);
                // The unread count arrives as an UnReadModel in obj under 10113.
                UnReadModel urm = gson.fromJson(jwt_string, UnReadModel.class);
                msg.obj = urm;
                msg.what = 10113;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取病种清单
     */
    public static void getIllList(final Handler handler, String page, String per_page) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("per_page", per_page);
        String url = HttpApi.GET_ILL_LIST + "?jwt=" + JWTHelper.encodeJwt(map);

        MLogHelper.i("getIllList-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getIllList-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;

                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String str = gson.toJson(rm.getData());
                MLogHelper.json("getIllList-- onResponse", str);
                List<IllModel> datas = gson.fromJson(str, new TypeToken<List<IllModel>>() {
                }.getType());
                // This has the same list-plus-pagination shape as the other paged calls. It is
                // delivered under 10114.
                IllListModel ilm = new IllListModel(datas, rm.getPagination());
                msg.obj = ilm;
                msg.what = 10114;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 提交意见反馈
     */
    public static void submitRetroaction(final Handler handler, String content) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        String url = HttpApi.SUBMIT_RETROACTION;

        MLogHelper.i("submitRetroaction-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("submitRetroaction-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("submitRetroaction-- onResponse", jwt_string);

                // When the text has no "true", what keeps the 0 that Message.obtain() starts with.
                // A message with what = 0 is still sent below, unlike deleteBankCard, which stays
                // silent.
                if (jwt_string.contains("true")) {
                    msg.what = 10123;
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取我的收藏
     */
    public static void getMyCollect(final Handler handler, String page, String per_page) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");

        Map<String, Object> map = new HashMap<>();

        map.put("page", page);
        map.put("per_page", per_page);


        // Unlike the other methods, this URL is not logged before the request.
        String url = HttpApi.GET_MY_COLLECT + "?jwt=" + JWTHelper.encodeJwt(map);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {

            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getMyCollect-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getMyCollect-- onResponse", jwt_string);

                // The collected items are parsed as MyCollectModel, wrapped with pagination and
                // delivered under 10128.
                List<MyCollectModel> datas = gson.fromJson(jwt_string, new TypeToken<List<MyCollectModel>>() {
                }.getType());
                MyCollectListModel mclm = new MyCollectListModel(datas, rm.getPagination());
                msg.obj = mclm;
                msg.what = 10128;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 删除收藏信息
     */
    public static void delCollectGoods(final Handler handler, String goods_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.DELETE_COLLECT_GOODS;

        MLogHelper.i("delCollectGoods-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", goods_id);

        // Removing a collected item is sent as a PUT with goods_id in the body, not as a DELETE.
        // Success carries no payload.
        MyHttpUtils.getInstance().doPut(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("delCollectGoods-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.i("delCollectGoods-- onResponse", jwt_string);

                msg.what = 10127;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取商店所有商品及分类
     */
    public static void getGoodsAndType(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.GET_STORE_GOODS ;

        MLogHelper.i("getGoodsAndType-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getGoodsAndType-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());

                msg.what = 10000;
                msg.obj = em;

                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String str = gson.toJson(rm.getData());
                MLogHelper.json("getGoodsAndType-- onResponse", str);
                List<GoodsAndTypeModel> datas = gson.fromJson(str, new TypeToken<List<GoodsAndTypeModel>>() {
                }.getType());
                // The raw list goes out in obj with no pagination wrapper, so the handler must
                // cast obj to List<GoodsAndTypeModel>.
                msg.obj = datas;
                msg.what = 10038;
                handler.sendMessage(msg);

            }
        });
    }

    /**
     * 获取拼团消息
     */
    public static void getCollageComments(final Handler handler, final int page, final int per_page, String goods_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        // The int page values are turned into strings, so the jwt payload holds "1" rather than 1.
        // This matches the other paged calls, which pass String values.
        map.put("page", "" + page);
        map.put("per_page", "" + per_page);
        // The goods id is encoded into the jwt query under the key "id".
        map.put("id", goods_id);

        String url = HttpApi.GET_COLLECT_INFO + "?jwt=" + JWTHelper.encodeJwt(map);

        MLogHelper.i("getCollageComments-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getCollageComments-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getCollageComments-- onResponse", jwt_string);
                // The entries are parsed as InfomationModel and delivered in an
                // InfomationListModel under 10110.
                List<InfomationModel> datas = gson.fromJson(jwt_string, new TypeToken<List<InfomationModel>>() {
                }.getType());
                InfomationListModel ilm = new InfomationListModel(datas, rm.getPagination());
                msg.what = 10110;
                msg.obj = ilm;
                handler.sendMessage(msg);
            }
        });
    }
}
