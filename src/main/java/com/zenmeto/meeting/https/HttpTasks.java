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
import com.cydador.mylibrary.utils.JsonHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.bean.WXLoginModel;
import com.zenmeto.meeting.bean.WXLoginUserInfoModel;
import com.zenmeto.meeting.model.AdsModel;
import com.zenmeto.meeting.model.DynamicListModel;
import com.zenmeto.meeting.model.DynamicModel;
import com.zenmeto.meeting.model.TemporaryTokenModel;
import com.zenmeto.meeting.model.TopicListModel;
import com.zenmeto.meeting.model.TopicModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Static helper methods that call the server and send the results back to a Handler.
 */
public class HttpTasks {

    public static void getSecurity(final Handler handler, String mobile) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        //进行加密操作
        String jwt_string = JWTHelper.encodeJwt(map);
        final String url = HttpApi.GET_SECURTY + "?jwt=" + jwt_string;
        MLogHelper.i("getSecurity-- url", url);
        MyHttpUtils.getInstance().doGet(url, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override public void onError(ErrModel em) {
                        MLogHelper.i("getSecurity-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                        msg.what = 10000;
                        msg.obj = em;
                        handler.sendMessage(msg);
                    }

                    @Override public void onResponse(ResultModel rm) {
                        //解析数据
                        Gson gson = new Gson();
                        String jwt_string = gson.toJson(rm.getData());
                        MLogHelper.json("getSecurity-- onResponse", jwt_string);
                        if (jwt_string.contains("true")) {
                            msg.what = 10001;
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    public static void getWXLoginInfo(String code, final Handler handler) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=WX_APP_ID_PLACEHOLDER&secret=WX_APP_SECRET_PLACEHOLDER&code=" + code +
                "&grant_type=authorization_code";
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(10128);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                Gson gson = new Gson();
                WXLoginModel model = gson.fromJson(str, WXLoginModel.class);
                model.getOpenid();
                //获取微信的个人数据
                getWXLoginUserInfo(model.getAccess_token(), model.getOpenid(), handler);
            }
        });
    }

    private static void getWXLoginUserInfo(String token, String id, final Handler handler) {
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + token + "&openid=" + id;
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(10128);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                Gson gson = new Gson();
                WXLoginUserInfoModel model = gson.fromJson(str, WXLoginUserInfoModel.class);
                HttpTasks.thirdLogin(handler, model.getOpenid(), "weixin", model.getNickname(), model.getHeadimgurl(), "" + model.getSex(), model.getUnionid());
            }
        });
    }

    public static void searchTopic(final Handler handler, String keyword, String page, String per_page) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("page", page);
        map.put("per_page", per_page);
        //进行加密操作
        String jwt_string = JWTHelper.encodeJwt(map);
        final String url = HttpApi.SEARCH_TOPIC + "?jwt=" + jwt_string;
        MLogHelper.i("searchTopic-- url", url);
        MyHttpUtils.getInstance().doGet(url, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override public void onError(ErrModel em) {
                        MLogHelper.i("searchTopic-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                        msg.what = 10000;
                        msg.obj = em;
                        handler.sendMessage(msg);
                    }

                    @Override public void onResponse(ResultModel rm) {
                        Gson gson = new Gson();
                        //解析数据
                        String jwt_string = gson.toJson(rm.getData());
                        MLogHelper.json("searchTopic-- onResponse", jwt_string);
                        List<TopicModel> datas = gson.fromJson(jwt_string, new TypeToken<List<TopicModel>>() {
                        }.getType());
                        TopicListModel tlm = new TopicListModel(datas, rm.getPagination());
                        msg.what = 10125;
                        msg.obj = tlm;
                        handler.sendMessage(msg);
                    }
                });
    }

    public static void regist(final Handler handler, String mobile, String password, String securityCode) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("mobile_code", securityCode);
        final String url = HttpApi.REGIST;
        MLogHelper.i("regist-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override public void onError(ErrModel em) {
                        MLogHelper.i("regist-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                        msg.what = 10000;
                        msg.obj = em;
                        handler.sendMessage(msg);
                    }

                    @Override public void onResponse(ResultModel rm) {
                        //解析数据
                        Gson gson = new Gson();
                        String jwt_string = gson.toJson(rm.getData());
                        MLogHelper.json("regist-- onResponse", jwt_string);
                        if (jwt_string.contains("true")) {
                            msg.what = 10002;
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    public static void phone_login(final Handler handler, String mobile, String password) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        final String url = HttpApi.PHONE_LOGIN;
        MLogHelper.i("phone_login-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override public void onError(ErrModel em) {
                        MLogHelper.i("phone_login-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                        msg.what = 10000;
                        MLogHelper.e(em.toString() + "ABC");
                        msg.obj = em;
                        handler.sendMessage(msg);
                    }

                    @Override public void onResponse(ResultModel rm) {
                        Log.e("进入", "进入");
                        //解析数据
                        Gson gson = new Gson();
                        String jwt_string = gson.toJson(rm.getData());
                        MLogHelper.json("phone_login-- onResponse", jwt_string);
                        TemporaryTokenModel tm = gson.fromJson(jwt_string, TemporaryTokenModel.class);
                        msg.what = 10004;
                        msg.obj = tm;
                        handler.sendMessage(msg);
                    }
                });
    }

    public static void thirdLogin(final Handler handler, String openid, String source, String nickname, String avatar, String sex, String unionid) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("openid", openid);
        map.put("source", source);
        map.put("nickname", nickname);
        map.put("avatar", avatar);
        map.put("sex", sex);
        map.put("unionid", unionid);
        MLogHelper.i("thirdLogin -- map", JsonHelper.mapToJsonStr(map));
        final String url = HttpApi.THIRD_LOGIN;
        MLogHelper.i("thirdLogin-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override public void onError(ErrModel em) {
                        MLogHelper.i("thirdLogin-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                        msg.what = 10000;
                        msg.obj = em;
                        handler.sendMessage(msg);
                    }

                    @Override public void onResponse(ResultModel rm) {
                        //解析数据
                        Gson gson = new Gson();
                        String jwt_string = gson.toJson(rm.getData());
                        MLogHelper.json("thirdLogin-- onResponse", jwt_string);
                        TemporaryTokenModel tm = gson.fromJson(jwt_string, TemporaryTokenModel.class);
                        msg.what = 10025;
                        msg.obj = tm;
                        handler.sendMessage(msg);
                    }
                });
    }

    public static void getTemporaryToken(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        final String url = HttpApi.GET_TEMPORARY_TOKEN;
        MLogHelper.i("getTemporaryToken-- url", url);
        MyHttpUtils.getInstance().doPost(url, null, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override public void onError(ErrModel em) {
                        MLogHelper.i("getTemporaryToken-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                        msg.what = 10000;
                        msg.obj = em;
                        handler.sendMessage(msg);
                    }

                    @Override public void onResponse(ResultModel rm) {
                        //解析数据
                        Gson gson = new Gson();
                        String jwt_string = gson.toJson(rm.getData());
                        MLogHelper.json("getTemporaryToken-- onResponse", jwt_string);
                        TemporaryTokenModel tm = gson.fromJson(jwt_string, TemporaryTokenModel.class);
                        msg.what = 10003;
                        msg.obj = tm;
                        handler.sendMessage(msg);
                    }
                });
    }

    public static void updateToken(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        final String url = HttpApi.UPDATE_TOKEN;
        MLogHelper.i("updateToken-- url", url);
        MyHttpUtils.getInstance().doPost(url, null, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override public void onError(ErrModel em) {
                        MLogHelper.i("updateToken-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                        msg.what = 10000;
                        msg.obj = em;
                        handler.sendMessage(msg);
                    }

                    @Override public void onResponse(ResultModel rm) {
                        //解析数据
                        Gson gson = new Gson();
                        String jwt_string = gson.toJson(rm.getData());
                        MLogHelper.json("updateToken-- onResponse", jwt_string);
                        TemporaryTokenModel tm = gson.fromJson(jwt_string, TemporaryTokenModel.class);
                        msg.what = 10103;
                        msg.obj = tm;
                        handler.sendMessage(msg);
                    }
                });
    }

    public static void getBannerImages(final Handler handler, int banner_type) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        // banner type selects the board to load
        if (banner_type == 2) {
            map.put("board", "app_index");
        }
        else if (banner_type == 1) {
            map.put("board", "app_bg");
        }
        else if (banner_type == 3) {
            map.put("board", "app_live");
        }
        else if (banner_type == 4) {
            map.put("board", "app_mall");
        }
        else if (banner_type == 5) {
            map.put("board", "app_article");
        }
        else if (banner_type == 7) {
            map.put("board", "app_guide");
        }
        if (banner_type == 8) {
            map.put("board", "app_index");
        }
        else if (banner_type == 9) {
            map.put("board", "app_index_middle");
        }
        else if (banner_type == 10) {
            map.put("board", "app_bg");
        }
        else if (banner_type == 11) {
            map.put("board", "app_mall");
        }
        else if (banner_type == 12) {
            map.put("board", "app_live");
        }
        else if (banner_type == 13) {
            map.put("board", "app_guide");
        }
        else if (banner_type == 14) {
            map.put("board", "app_work_top");
        }

        //进行加密操作
        String jwt_string = JWTHelper.encodeJwt(map);
        final String url = HttpApi.GET_BANNER_IMAGES + "?jwt=" + jwt_string;
        MLogHelper.i("getBannerImages-- url", url);
        MyHttpUtils.getInstance().doGet(url, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override public void onError(ErrModel em) {
                        MLogHelper.i("getBannerImages-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                        msg.what = 10000;
                        msg.obj = em;
                        handler.sendMessage(msg);
                    }

                    @Override public void onResponse(ResultModel rm) {
                        //解析数据
                        Gson gson = new Gson();
                        String jwt_string = gson.toJson(rm.getData());
                        MLogHelper.i("getBannerImages-- onResponse", jwt_string);
                        List<AdsModel> datas = gson.fromJson(jwt_string, new TypeToken<List<AdsModel>>() {
                        }.getType());
                        msg.what = 10005;
                        msg.obj = datas;
                        handler.sendMessage(msg);
                    }
                });
    }

    public static void getHomeDynamic(final Handler handler, String keyword, String type, int page, int per_page, String user_id, String ptype) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        map.put("page", page);
        map.put("per_page", per_page);
        if (!TextUtils.isEmpty(user_id)) {
            map.put("user_id", user_id);
        }
        if (!TextUtils.isEmpty(ptype)) {
            map.put("ptype", ptype);
        }
        MLogHelper.i("map_content", map.toString());
        String jwt_string = JWTHelper.encodeJwt(map);
        final String url = HttpApi.GET_HOME_DYNAMIC + "?jwt=" + jwt_string;
        MLogHelper.i("getHomeDynamic-- url", url);
        MyHttpUtils.getInstance().doGet(url, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override public void onError(ErrModel em) {
                        MLogHelper.i("getHomeDynamic-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                        msg.what = 10000;
                        msg.obj = em;
                        handler.sendMessage(msg);
                    }

                    @Override public void onResponse(ResultModel rm) {
                        //解析数据
                        Gson gson = new Gson();
                        String jwt_string = gson.toJson(rm.getData());
                        MLogHelper.json("getHomeDynamic-- onResponse", jwt_string);
                        MLogHelper.i("getHomeDynamic_page-- onResponse", rm.getPagination().toString());
                        List<DynamicModel> datas = gson.fromJson(jwt_string, new TypeToken<List<DynamicModel>>() {
                        }.getType());
                        DynamicListModel dlm = new DynamicListModel(datas, rm.getPagination());
                        msg.what = 10006;
                        msg.obj = dlm;
                        handler.sendMessage(msg);
                    }
                });
    }

    public static void getTagDynamic(final Handler handler, String tag_id, int page, int per_page) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("tag_id", tag_id);
        map.put("page", page + "");
        map.put("per_page", per_page + "");
        MLogHelper.i("map_content", map.toString());
        String jwt_string = JWTHelper.encodeJwt(map);
        final String url = HttpApi.GET_HOME_DYNAMIC + "?jwt=" + jwt_string;
        MLogHelper.i("getTagDynamic-- url", url);
        MyHttpUtils.getInstance().doGet(url, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override public void onError(ErrModel em) {
                        MLogHelper.i("getTagDynamic-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                        msg.what = 10000;
                        msg.obj = em;
                        handler.sendMessage(msg);
                    }

                    @Override public void onResponse(ResultModel rm) {
                        //解析数据
                        Gson gson = new Gson();
                        String jwt_string = gson.toJson(rm.getData());
                        MLogHelper.json("getTagDynamic-- onResponse", jwt_string);
                        MLogHelper.i("getTagDynamic_page-- onResponse", rm.getPagination().toString());
                        List<DynamicModel> datas = gson.fromJson(jwt_string, new TypeToken<List<DynamicModel>>() {
                        }.getType());
                        DynamicListModel dlm = new DynamicListModel(datas, rm.getPagination());
                        msg.what = 10006;
                        msg.obj = dlm;
                        handler.sendMessage(msg);
                    }
                });
    }

    public static void getDynamicVideos(final Handler handler, String id, int page, int per_page) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("per_page", per_page);
        MLogHelper.i("map_content", map.toString());
        String jwt_string = JWTHelper.encodeJwt(map);
        final String url = HttpApi.GET_DYNAMIC_VEDIOS + "/" + id + "?jwt=" + jwt_string;
        MLogHelper.i("getDynamicVideos-- url", url);
        MyHttpUtils.getInstance().doGet(url, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override public void onError(ErrModel em) {
                        MLogHelper.i("getDynamicVideos-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                        msg.what = 10000;
                        msg.obj = em;
                        handler.sendMessage(msg);
                    }

                    @Override public void onResponse(ResultModel rm) {
                        //解析数据
                        Gson gson = new Gson();
                        String jwt_string = gson.toJson(rm.getData());
                        MLogHelper.json("getDynamicVideos-- onResponse", jwt_string);
                        MLogHelper.i("getDynamicVideos_page-- onResponse", rm.getPagination().toString());
                        List<DynamicModel> datas = gson.fromJson(jwt_string, new TypeToken<List<DynamicModel>>() {
                        }.getType());
                        DynamicListModel dlm = new DynamicListModel(datas, rm.getPagination());
                        msg.what = 10117;
                        msg.obj = dlm;
                        handler.sendMessage(msg);
                    }
                });
    }

}
