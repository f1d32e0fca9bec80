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
import com.zenmeto.meeting.model.CloseModel;
import com.zenmeto.meeting.model.InfoTagListModel;
import com.zenmeto.meeting.model.InfoTagModel;
import com.zenmeto.meeting.model.InfomationListModel;
import com.zenmeto.meeting.model.InfomationModel;
import com.zenmeto.meeting.model.LiveListModel;
import com.zenmeto.meeting.model.LiveModel;
import com.zenmeto.meeting.model.UserModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each method sends one request and reports back only through the given Handler. Every failure
 * arrives as what = 10000 with the ErrModel in obj, so a Handler that serves several calls tells
 * them apart only by the success codes.
 */
public class HttpTasks {

    /**
     * 查询资讯类型列表
     *
     * @param handler 接收结果的Handler
     * @param type    0：文字    1：视频
     */
    public static void getInfoType(final Handler handler, final int type) {

        // The token is read from preferences on every call, so a token saved after login is picked
        // up without re-creating anything. If no token is stored, the request is still sent with
        // the default.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");

        //---最终url
        Map<String, Object> map = new HashMap<>();
        // Any type other than 0 or 1 adds no "type" key, and the request goes out with an empty
        // claim map.
        if (0 == type) {
            map.put("type", "text");
        } else if (1 == type) {
            map.put("type", "video");
        }
        // Query parameters travel as claims inside a single encoded "jwt" parameter, not as
        // separate query keys. New filters must go into the map before this line.
        String url = HttpApi.GET_INFO_TYPE + "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("getInfoType-- url", url);

        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {

            // One Message is obtained per callback and reused by whichever branch runs. Only one
            // of onError and onResponse may send it, because a Message cannot be queued a second
            // time while it is still in use.
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getInfoType-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                // The data is turned back into JSON so Gson can bind it to a concrete model class
                // in the next step.
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getInfoType-- onResponse", jwt_string);

                // The anonymous TypeToken subclass keeps the List element type, which would
                // otherwise be lost to erasure. Without it, Gson could not build InfoTagModel
                // items.
                List<InfoTagModel> datas = gson.fromJson(jwt_string, new TypeToken<List<InfoTagModel>>() {
                }.getType());
                // Pagination comes from the response envelope, not from the data array, so it is
                // carried next to the list.
                InfoTagListModel itlm = new InfoTagListModel(datas, rm.getPagination());
                msg.obj = itlm;
                // Handlers expect an InfoTagListModel in obj for 10070.
                msg.what = 10070;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取rtmp地址
     */
    public static void getRtmpUrl(final Handler handler, String title, String tag_id) {


        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.GET_RTMP_URL;
        MLogHelper.i("getRtmpUrl-- url", url);

        Map<String, Object> map = new HashMap<>();
        // Unlike the GET calls, these fields go in the POST body instead of a jwt query parameter.
        map.put("title", title);
        map.put("tag_id", tag_id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {

            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getRtmpUrl-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getRtmpUrl-- onResponse", jwt_string);
                LiveModel lm = gson.fromJson(jwt_string, LiveModel.class);
                // For 10022, obj holds the LiveModel built from the response data.
                msg.what = 10022;
                msg.obj = lm;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 关闭直播
     */
    public static void closeLive(final Handler handler, String live_id) {

        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.DELETE_LIVE;
        MLogHelper.i("closeLive-- url", url);
        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("closeLive-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("closeLive-- onResponse", jwt_string);
                CloseModel cm = gson.fromJson(jwt_string, CloseModel.class);
                msg.obj = cm;
                // For 10023, obj holds a CloseModel.
                msg.what = 10023;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 删除问题答案的回复
     */
    public static void deleteAnswerReply(final Handler handler, int reply_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // reply_id is sent as a path segment after the endpoint.
        String url = HttpApi.DELETE_ANSWER_REPLY + "/" + reply_id;
        MLogHelper.i("deleteAnswerReply-- url", url);
        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("deleteAnswerReply-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteAnswerReply-- onResponse", jwt_string);
                // Delete successes send no obj, so obj is null for 10121, 10120, 10119 and 10118.
                // Handlers must check only what.
                msg.what = 10121;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 删除问题的评论
     */
    public static void deleteQuestionReply(final Handler handler, int reply_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.DELETE_QUESTION_ANSWER + "/" + reply_id;
        MLogHelper.i("deleteQuestionReply-- url", url);
        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("deleteQuestionReply-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteQuestionReply-- onResponse", jwt_string);
                msg.what = 10120;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 删除资讯的评论
     */
    public static void deleteInfoReply(final Handler handler, int reply_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.DELETE_INFO_REPLY + "/" + reply_id;
        MLogHelper.i("closeLive-- url", url);
        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("closeLive-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("closeLive-- onResponse", jwt_string);
                msg.what = 10119;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 删除动态的评论
     */
    public static void deleteDynamicReply(final Handler handler, int reply_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.DELETE_DYNAMIC_REPLY + "/" + reply_id;
        MLogHelper.i("closeLive-- url", url);
        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("closeLive-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("closeLive-- onResponse", jwt_string);
                msg.what = 10118;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param user_id 为0时不传uid
     * @param scope   查询范围，为空时不传
     */
    public static void getUserInfo(final Handler handler, int user_id, String scope) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");

        //---最终url
        Map<String, Object> map = new HashMap<>();
        // A user_id of 0 means "no uid", so the server picks the user itself. Ids are sent as
        // strings.
        if (user_id != 0) {
            map.put("uid", user_id + "");
        }
        // TextUtils.isEmpty covers both null and "", so neither adds a scope claim.
        if (!TextUtils.isEmpty(scope)) {
            map.put("scope", scope);
        }
        String url = HttpApi.GET_USER_INFO + "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("getUserInfo-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {

            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getUserInfo-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getUserInfo-- onResponse", jwt_string);
                UserModel um = gson.fromJson(jwt_string, UserModel.class);
                msg.obj = um;
                // 10024 is used here. The admin lookup below sends the same UserModel type under
                // 10029, so a Handler can tell the two apart.
                msg.what = 10024;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 获取进会者的用户资料（需要管理权限）
     */
    public static void getUserInfoWithAdmin(final Handler handler, int user_id, int anchor_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");

        //---最终url
        Map<String, Object> map = new HashMap<>();
        // anchor_id goes inside the jwt claims, while user_id is part of the path.
        map.put("anchor_id", anchor_id + "");
        String url = HttpApi.GET_USERINFO_WITH_ADMIN + "/" + user_id + "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("getUserInfoWithAdmin-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getUserInfoWithAdmin-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getUserInfoWithAdmin-- onResponse", jwt_string);
                UserModel um = gson.fromJson(jwt_string, UserModel.class);
                msg.obj = um;
                msg.what = 10029;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 查询直播列表
     */
    public static void getLiveList(final Handler handler, int page, int per_page, String tag_id, String keyWord, String state, String user_id) {

        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");

        //---最终url
        Map<String, Object> map = new HashMap<>();
        // page and per_page are sent as strings, like the other numeric claims.
        map.put("page", "" + page);
        map.put("per_page", "" + per_page);
        // Only one filter is sent, checked in this order: state, then keyword, then tag_id. Any
        // non-empty state sends the fixed value "recorded" along with user_id, whatever text state
        // holds.
        if (!TextUtils.isEmpty(state)){
            map.put("state", "recorded");
            map.put("user_id", user_id);
        }else if (!TextUtils.isEmpty(keyWord)) {
            map.put("keyword", keyWord);
        } else {
            // With neither state nor keyword set, tag_id is put in as given, even if it is null or
            // empty.
            map.put("tag_id", tag_id);
            MLogHelper.i("getLiveListtag_id", tag_id);
        }
        String url = HttpApi.GET_LIVE_LIST + "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("getLiveList-- url", url);

        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {

            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getLiveList-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getLiveList-- onResponse", jwt_string);

                List<LiveModel> datas = gson.fromJson(jwt_string, new TypeToken<List<LiveModel>>() {
                }.getType());
                LiveListModel llm = new LiveListModel(datas, rm.getPagination());
                // For 10026, obj holds a LiveListModel that carries the pagination.
                msg.what = 10026;
                msg.obj = llm;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 查询收藏资讯
     */
    public static void getCollectInfo(final Handler handler, int page,int per_page,String type) {

        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");

        //---最终url
        Map<String, Object> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("per_page", "" + per_page);
        // type is put into the claims as given, with no empty check.
        map.put("type", type);
        String url = HttpApi.GET_COLLECT_INFO + "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("getCollectInfo-- url", url);

        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {

            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getCollectInfo-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getCollectInfo-- onResponse", jwt_string);

                List<InfomationModel> datas = gson.fromJson(jwt_string, new TypeToken<List<InfomationModel>>() {
                }.getType());
                InfomationListModel ilm = new InfomationListModel(datas, rm.getPagination());
                // 10110 and 10071 both carry an InfomationListModel. The code is what tells a
                // collected-items result from a plain list result.
                msg.what = 10110;
                msg.obj = ilm;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 查询资讯列表
     *
     * @param type 仅在有关键字时传入
     */
    public static void getInfoList(final Handler handler, int page, int per_page, String cate_id, String keyWord, String type) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");

        //---最终url
        Map<String, Object> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("per_page", "" + per_page);
        // A keyword search sends keyword and type and drops cate_id. Otherwise only cate_id is
        // sent, and type is ignored.
        if (!TextUtils.isEmpty(keyWord)) {
            map.put("keyword", keyWord);
            map.put("type", type);
        } else {
            map.put("cate_id", cate_id);
            MLogHelper.i("getInfoListcate_id", cate_id);
        }
        String url = HttpApi.GET_INFO_LIST + "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("getInfoList-- url", url);

        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {

            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getInfoList-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getInfoList-- onResponse", jwt_string);

                List<InfomationModel> datas = gson.fromJson(jwt_string, new TypeToken<List<InfomationModel>>() {
                }.getType());
                InfomationListModel ilm = new InfomationListModel(datas, rm.getPagination());
                msg.what = 10071;
                msg.obj = ilm;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 用户进入直播间
     */
    public static void enterLiveRoom(final Handler handler, String userId) {

        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // The user id is placed between the endpoint and "/lives", so userId must not be empty or
        // the path loses a segment.
        String url = HttpApi.ENTER_LIVE_ROOM + "/" + userId + "/lives";
        MLogHelper.i("enterLiveRoom-- url", url);
        // The PUT has no body. The path alone identifies the action.
        MyHttpUtils.getInstance().doPut(url, null, token, new MyHttpUtils.ResultCallback<ResultModel>() {

            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("enterLiveRoom-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("enterLiveRoom-- onResponse", jwt_string);
                LiveModel lm = gson.fromJson(jwt_string, LiveModel.class);
                // For 10027, obj holds the LiveModel returned after entering the room.
                msg.what = 10027;
                msg.obj = lm;
                handler.sendMessage(msg);
            }
        });
    }

}
