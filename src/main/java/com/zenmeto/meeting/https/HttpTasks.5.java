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
import com.zenmeto.meeting.components.im.PresentModel;
import com.zenmeto.meeting.model.GoodsModel;
import com.zenmeto.meeting.model.GoodsSortModel;
import com.zenmeto.meeting.model.IMMessageModel;
import com.zenmeto.meeting.model.MessageListModel;
import com.zenmeto.meeting.model.RecommendListModel;
import com.zenmeto.meeting.model.UserInfoListModel;
import com.zenmeto.meeting.model.UserModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static request helpers. Each helper builds a URL, sends it through MyHttpUtils,
 * and posts the parsed result to a Handler.
 */
public class HttpTasks {

    public static void getMoreUserInfoOrSearch(final Handler handler, final String ids, int page, int per_page, final String keyWord) {
        // When no token has been stored, SPHelper returns the "" default, and the request is sent
        // with an empty token.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        // Three request modes, picked by which arguments are empty. Non-empty ids sends only
        // "ids". Empty ids with a keyword sends "page" and "keyword". Both empty sends "ids" as
        // "-1". In the ids modes page is never sent.
        if (TextUtils.isEmpty(ids)) {
            if (!TextUtils.isEmpty(keyWord)) {
                map.put("page", "" + page);
                map.put("keyword", keyWord);
            } else {
                map.put("ids", "-1");
            }
        } else {
            map.put("ids", ids);
        }
        // per_page goes out in every mode as a string, so 20 becomes "20". getIMMessages puts page
        // and per_page as ints, so the claim types differ between the two requests.
        map.put("per_page", "" + per_page);
        // The query parameters travel as a single JWT in the "jwt" query value, not as separate
        // URL parameters.
        String url = HttpApi.GET_MORE_USERINFO + "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("getMoreUserInfoOrSearch-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            // The Message is created with the callback object, so each request owns one Message.
            // That Message is filled and sent from whichever callback runs.
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getMoreUserInfoOrSearch-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                // Every helper in this class reports failure with what 10000 and the ErrModel as
                // obj. Handlers can share one error branch.
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                // rm.getData() is turned back into JSON text so Gson can bind it to a typed model
                // through a TypeToken. Despite its name, jwt_string holds plain JSON.
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getMoreUserInfoOrSearch-- onResponse", jwt_string);
                // The shape of msg.obj depends on the request mode while what is always 10028.
                // Keyword search yields a UserInfoListModel carrying pagination. The other two
                // modes yield a bare List<UserModel>. The handler has to check the type before
                // casting.
                if (TextUtils.isEmpty(ids)) {
                    List<UserModel> datas = gson.fromJson(jwt_string, new TypeToken<List<UserModel>>() {
                    }.getType());
                    if (!TextUtils.isEmpty(keyWord)) {
                        UserInfoListModel llm = new UserInfoListModel(datas, rm.getPagination());
                        msg.obj = llm;
                    } else {
                        msg.obj = datas;
                    }
                } else {
                    List<UserModel> datas = gson.fromJson(jwt_string, new TypeToken<List<UserModel>>() {
                    }.getType());
                    msg.obj = datas;
                }
                msg.what = 10028;
                handler.sendMessage(msg);
            }
        });
    }

    public static void setLiveManage(final Handler handler, int id, int to) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        // "to" is the only body field. The anchor id goes into the path, giving
        // ".../{id}/lives/admins", so a POST to 42 with to 7 targets anchor 42.
        map.put("to", to);
        String url = HttpApi.SET_LIVE_MANAGE + "/" + id + "/lives/admins";
        MLogHelper.i("setLiveManage-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("setLiveManage-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("setLiveManage-- onResponse", jwt_string);
                // This is a substring test on the serialized JSON, so any "true" anywhere in the
                // data counts as success. When it is absent, what keeps the 0 that
                // Message.obtain() starts with. The message is still sent, and a handler must not
                // treat what 0 as 10030.
                if (jwt_string.contains("true")) {
                    msg.what = 10030;
                }
                handler.sendMessage(msg);
            }
        });
    }

    public static void deleteLiveManage(final Handler handler, int anchor_id, int user_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // Both ids are path segments. anchor_id 42 with user_id 7 gives ".../42/lives/admins/7".
        String url = HttpApi.DELETE_LIVE_MANAGE + "/" + anchor_id + "/lives/admins/" + user_id;
        MLogHelper.i("deleteLiveManage-- url", url);
        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("deleteLiveManage-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteLiveManage-- onResponse", jwt_string);
                // Same substring test as setLiveManage. Without a "true" the message is sent with
                // what 0 instead of 10031.
                if (jwt_string.contains("true")) {
                    msg.what = 10031;
                }
                handler.sendMessage(msg);
            }
        });
    }

    public static void getManageList(final Handler handler, String id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.GET_MANAGE_LIST + "/" + id + "/lives/admins";
        MLogHelper.i("getManageList-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getManageList-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getManageList-- onResponse", jwt_string);
                List<UserModel> datas = gson.fromJson(jwt_string, new TypeToken<List<UserModel>>() {
                }.getType());
                // The list is wrapped with the response pagination so the caller can page through
                // admins. This differs from getGifts and getRankList, which post a bare list.
                UserInfoListModel ulm = new UserInfoListModel(datas, rm.getPagination());
                msg.obj = ulm;
                msg.what = 10032;

                handler.sendMessage(msg);
            }
        });
    }

    public static void getIMMessages(final Handler handler, int page, int per_page) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("per_page", per_page);
        String url = HttpApi.GET_MESSAGE_LIST + "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("getIMMessages-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getIMMessages-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getIMMessages-- onResponse", jwt_string);
                List<IMMessageModel> datas = gson.fromJson(jwt_string, new TypeToken<List<IMMessageModel>>() {
                }.getType());
                // Messages arrive wrapped with pagination as a MessageListModel under what 10033.
                MessageListModel mlm = new MessageListModel(datas, rm.getPagination());
                msg.obj = mlm;
                msg.what = 10033;

                handler.sendMessage(msg);
            }
        });
    }

    public static void getIMMessageDetail(final Handler handler, String imMsgId) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // imMsgId is appended as a raw path segment. A single IMMessageModel object is expected
        // back, not a list.
        String url = HttpApi.GET_IMMESSAGE + "/" + imMsgId;
        MLogHelper.i("getIMMessageDetail-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getIMMessageDetail-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getIMMessageDetail-- onResponse", jwt_string);
                IMMessageModel immm = gson.fromJson(jwt_string, IMMessageModel.class);
                msg.obj = immm;
                msg.what = 10034;

                handler.sendMessage(msg);
            }
        });
    }

    public static void getGifts(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.GET_GIFTS;
        MLogHelper.i("getGifts-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getGifts-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getGifts-- onResponse", jwt_string);
                // Gifts come back as an unpaginated List<PresentModel> under 10035.
                List<PresentModel> datas = gson.fromJson(jwt_string, new TypeToken<List<PresentModel>>() {
                }.getType());

                msg.obj = datas;
                msg.what = 10035;

                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Convenience form for a plain gift with no advertisement fields; see the seven-argument
     * overload.
     */
    public static void sendGiftMessage(Handler handler, String uid, String gift_id, String nums) {
        sendGiftMessage(handler, uid, gift_id, nums, null, null, null);
    }

    public static void sendGiftMessage(final Handler handler, String uid, String gift_id, String nums, String advTitle, String advContent, String advUrl) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        // A null advertisement field is left out of the body entirely rather than sent as a null
        // value. The four-argument overload therefore posts only gift_id and nums.
        if (advTitle != null) {
            map.put("title", advTitle);
        }
        if (advContent != null) {
            map.put("content", advContent);
        }
        if (advUrl != null) {
            map.put("url", advUrl);
        }
        map.put("gift_id", gift_id);
        map.put("nums", nums);
        // uid is the path segment of the receiving user. The reply is parsed as one UserModel and
        // posted under 10036.
        String url = HttpApi.SEND_GIFT_MESSAGE+"/"+uid+"/lives/gifts";
        MLogHelper.i("sendGiftMessage-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("sendGiftMessage-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("sendGiftMessage-- onResponse", jwt_string);
                UserModel um = gson.fromJson(jwt_string, UserModel.class);
                msg.obj = um;
                msg.what = 10036;

                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Loads a rank list. Every type_1 value from 0 to 3 currently queries the followers rank list.
     *
     * @param type_2 sent as the "type" query value
     */
    public static void getRankList(final Handler handler, int uid, int type_1, String type_2, int limit, int page, int per_page) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        // type_2 and limit are the only claims encoded; page and per_page are not put into the
        // map.
        map.put("type", type_2);
        map.put("limit", limit);
        String url = "";
        // Only type_1 values 0 to 3 assign url. Any other value leaves it as "", and that empty
        // string is what gets logged and passed to doGet.
        switch (type_1) {
            case 0:
                url = HttpApi.GET_RANK_LIST_FANS + "/" + uid + "/ranklists/followers?jwt=" + JWTHelper.encodeJwt(map);
                break;
            case 1:
                url = HttpApi.GET_RANK_LIST_FANS + "/" + uid + "/ranklists/followers?jwt=" + JWTHelper.encodeJwt(map);
                break;
            case 2:
                url = HttpApi.GET_RANK_LIST_FANS + "/" + uid + "/ranklists/followers?jwt=" + JWTHelper.encodeJwt(map);
                break;
            case 3:
                url = HttpApi.GET_RANK_LIST_FANS + "/" + uid + "/ranklists/followers?jwt=" + JWTHelper.encodeJwt(map);
                break;
        }
        MLogHelper.i("getRankList-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getRankList-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getRankList-- onResponse", jwt_string);
                // The rank list is posted as a bare List<UserModel> under 10037, and the response
                // pagination is dropped.
                List<UserModel> datas = gson.fromJson(jwt_string, new TypeToken<List<UserModel>>() {
                }.getType());

                msg.obj = datas;
                msg.what = 10037;

                handler.sendMessage(msg);
            }
        });
    }

    public static void getStoreSorts(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.GET_STORE_GOODS;
        MLogHelper.i("getStoreSorts-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getStoreSorts-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getStoreSorts-- onResponse", jwt_string);
                List<GoodsSortModel> datas = gson.fromJson(jwt_string, new TypeToken<List<GoodsSortModel>>() {
                }.getType());

                msg.obj = datas;
                // Shares 10038 with getGoodsSorts, so both replies land in the same handler
                // branch.
                msg.what = 10038;

                handler.sendMessage(msg);
            }
        });
    }

    public static void getGoodsSorts(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.GET_GOODS_SORTS;
        MLogHelper.i("getGoodsSorts-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getGoodsSorts-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getGoodsSorts-- onResponse", jwt_string);
                List<GoodsSortModel> datas = gson.fromJson(jwt_string, new TypeToken<List<GoodsSortModel>>() {
                }.getType());

                msg.obj = datas;
                // This what is the same 10038 that getStoreSorts sends, with the same
                // List<GoodsSortModel> payload. A handler that starts both requests cannot tell
                // the replies apart by what.
                msg.what = 10038;

                handler.sendMessage(msg);
            }
        });
    }

    public static void getRecommendStores(final Handler handler, int page, int per_page) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        // page and per_page are sent as strings, as in getMoreUserInfoOrSearch. Page 3 with
        // per_page 10 encodes "3" and "10".
        map.put("page", "" + page);
        map.put("per_page", "" + per_page);
        String url = HttpApi.GET_RECOMMEND_GOODS + "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("getRecommendStores-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getRecommendStores-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getRecommendStores-- onResponse", jwt_string);
                List<GoodsModel> datas = gson.fromJson(jwt_string, new TypeToken<List<GoodsModel>>() {
                }.getType());
                // The goods list is wrapped with pagination in a RecommendListModel under 10039.
                RecommendListModel rlm = new RecommendListModel(datas, rm.getPagination());
                msg.obj = rlm;
                msg.what = 10039;

                handler.sendMessage(msg);
            }
        });
    }

    public static void getGoodsDetail(final Handler handler, String goodsId) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // goodsId is appended unchanged as the last path segment, and the reply is a single
        // GoodsModel under 10040.
        String url = HttpApi.GET_GOODS_DETAIL + "/" + goodsId;
        MLogHelper.i("getGoodsDetail-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getGoodsDetail-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getGoodsDetail-- onResponse", jwt_string);
                GoodsModel gm = gson.fromJson(jwt_string, GoodsModel.class);
                msg.obj = gm;
                msg.what = 10040;

                handler.sendMessage(msg);
            }
        });
    }
}
