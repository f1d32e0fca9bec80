/*
 * Wraps the app's server endpoints in static methods. Each method reads the saved login token,
 * builds a URL or a parameter map, and hands the request to MyHttpUtils; the two WeChat OAuth
 * steps use OkHttp directly instead. GET and DELETE calls mostly pack their parameters into a map,
 * run it through JWTHelper.encodeJwt and append the result as a single jwt query parameter, while
 * POST and PUT calls send the map as the body. On success a callback re-serializes
 * ResultModel.getData() with Gson, parses it into a model or a paginated list model and sends it
 * to the caller's Handler under an operation-specific what code. WeChat login runs as a chain:
 * getWXLoginInfo, then getWXLoginUserInfo, then thirdLogin.
 */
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

import com.zenmeto.meeting.model.PubPicModel;
import com.zenmeto.meeting.model.UploadPicModel;
import java.util.ArrayList;
import com.zenmeto.meeting.model.InfoReplyListModel;
import com.zenmeto.meeting.model.InfoReplyModel;
import com.zenmeto.meeting.model.LiveTagListModel;
import com.zenmeto.meeting.model.LiveTagModel;
import com.zenmeto.meeting.model.ReplyListModel;
import com.zenmeto.meeting.model.ReplyModel;
import com.zenmeto.meeting.model.VideoModel;
import com.zenmeto.meeting.model.CloseModel;
import com.zenmeto.meeting.model.InfoTagListModel;
import com.zenmeto.meeting.model.InfoTagModel;
import com.zenmeto.meeting.model.InfomationListModel;
import com.zenmeto.meeting.model.InfomationModel;
import com.zenmeto.meeting.model.LiveListModel;
import com.zenmeto.meeting.model.LiveModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.components.im.PresentModel;
import com.zenmeto.meeting.model.GoodsModel;
import com.zenmeto.meeting.model.GoodsSortModel;
import com.zenmeto.meeting.model.IMMessageModel;
import com.zenmeto.meeting.model.MessageListModel;
import com.zenmeto.meeting.model.RecommendListModel;
import com.zenmeto.meeting.model.UserInfoListModel;
import com.zenmeto.meeting.model.AddressModel;
import com.zenmeto.meeting.model.GoodsAppraiseListModel;
import com.zenmeto.meeting.model.GoodsAppraiseModel;
import com.zenmeto.meeting.model.GoodsCardRefreshModel;
import com.zenmeto.meeting.model.OrderModel;
import com.zenmeto.meeting.model.PayModel;
import com.zenmeto.meeting.model.TempOrderModel;
import org.greenrobot.eventbus.EventBus;
import com.zenmeto.meeting.model.ExpressModel;
import com.zenmeto.meeting.model.GoodsCartModel;
import com.zenmeto.meeting.model.MoneyListModel;
import com.zenmeto.meeting.model.OrderListModel;
import com.zenmeto.meeting.model.RealModel;
import com.zenmeto.meeting.model.AnswerListModel;
import com.zenmeto.meeting.model.AnswerModel;
import com.zenmeto.meeting.model.ExpertListModel;
import com.zenmeto.meeting.model.InMessageListModel;
import com.zenmeto.meeting.model.InMessageModel;
import com.zenmeto.meeting.model.InfoDetailModel;
import com.zenmeto.meeting.model.ProtocolModel;
import com.zenmeto.meeting.model.QuestionListModel;
import com.zenmeto.meeting.model.QuestionModel;
import com.zenmeto.meeting.model.UserListModel;
import com.zenmeto.meeting.utils.OtherUtils;
import java.util.LinkedHashMap;
import com.zenmeto.meeting.model.BankCardModel;
import com.zenmeto.meeting.model.ScoreDetailListModel;
import com.zenmeto.meeting.model.ScoreDetailModel;
import com.zenmeto.meeting.anewshop.adapter.GoodsAndTypeModel;
import com.zenmeto.meeting.model.IllListModel;
import com.zenmeto.meeting.model.IllModel;
import com.zenmeto.meeting.model.MyCollectListModel;
import com.zenmeto.meeting.model.MyCollectModel;
import com.zenmeto.meeting.model.SignDetailModel;
import com.zenmeto.meeting.model.UnReadModel;

/**
 * Static helper methods that call the server and send the results back to a Handler.
 */
public class HttpTasks {

    /**
     * Requests a verification code for a mobile number. The handler learns the outcome only
     * through msg.what, because no data object is attached on success.
     */
    public static void getSecurity(final Handler handler, String mobile) {
        // The token is read from shared preferences with "" as the default, so a user who has
        // never logged in sends an empty token. Almost every method below starts with this same
        // read, and none of them stores a new token.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        //进行加密操作
        String jwt_string = JWTHelper.encodeJwt(map);
        // The mobile number reaches the server only inside this single jwt query parameter. The
        // URL is the HttpApi constant, then "?jwt=", then the encoded map.
        final String url = HttpApi.GET_SECURTY + "?jwt=" + jwt_string;
        MLogHelper.i("getSecurity-- url", url);
        // doGet takes the URL and the stored token as separate arguments. How the token is
        // attached to the request is decided inside MyHttpUtils.
        MyHttpUtils.getInstance().doGet(url, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    // One pooled Message is taken when the callback object is created. Each branch
                    // below fills it and sends it at most once, which matters because a Message
                    // must not be queued twice.
                    Message msg = Message.obtain();

                    // On failure the ErrModel goes into obj under HttpContans.HTTP_ERROR, so the
                    // receiver can read its error code and text. The other MyHttpUtils-based
                    // methods in this class report failures the same way.
                    @Override public void onError(ErrModel em) {
                        MLogHelper.i("getSecurity-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                        msg.what = HttpContans.HTTP_ERROR;
                        msg.obj = em;
                        handler.sendMessage(msg);
                    }

                    @Override public void onResponse(ResultModel rm) {
                        //解析数据
                        Gson gson = new Gson();
                        // getData() is turned back into JSON text with Gson. Despite the name, the
                        // variable holds plain JSON of the data part, not a token; every later
                        // method reuses this name the same way.
                        String jwt_string = gson.toJson(rm.getData());
                        MLogHelper.json("getSecurity-- onResponse", jwt_string);
                        // Success is a substring test on that JSON text. For example, data
                        // {"result":true} gives text containing "true" and sets
                        // GET_SECURTY_SUCCESS. Otherwise what keeps the 0 that Message.obtain()
                        // starts with, and the message is still sent below.
                        if (jwt_string.contains("true")) {
                            msg.what = HttpContans.GET_SECURTY_SUCCESS;
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * First WeChat login step. It exchanges the authorization code passed in for an access token
     * and openid, then starts getWXLoginUserInfo. The handler gets a message from this method only
     * when something fails.
     */
    public static void getWXLoginInfo(String code, final Handler handler) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=WX_APP_ID_PLACEHOLDER&secret=WX_APP_SECRET_PLACEHOLDER&code=" + code +
                "&grant_type=authorization_code";
        // A fresh OkHttpClient is built per call. This path does not go through MyHttpUtils, so no
        // stored app token is sent and the reply is not wrapped in a ResultModel.
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);
        // enqueue runs the callback on an OkHttp worker thread. sendEmptyMessage then moves the
        // result onto the thread that owns the handler.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure carries only the what code WECHAT_LOGIN_FAILD, with no detail
                // in obj.
                handler.sendEmptyMessage(HttpContans.WECHAT_LOGIN_FAILD);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into a string before the status check, so Gson can parse
                // it whatever the status code is.
                String str = response.body().string();
                Gson gson = new Gson();
                WXLoginModel model = gson.fromJson(str, WXLoginModel.class);
                // Login fails on any of four conditions: a non-2xx status, a body that parses to
                // null, an empty access token, or an empty openid. Any of them reports
                // WECHAT_LOGIN_FAILD and stops the chain.
                if (!response.isSuccessful() || model == null
                        || TextUtils.isEmpty(model.getAccess_token()) || TextUtils.isEmpty(model.getOpenid())) {
                    handler.sendEmptyMessage(HttpContans.WECHAT_LOGIN_FAILD);
                    return;
                }
                model.getOpenid();
                //获取微信的个人数据
                getWXLoginUserInfo(model.getAccess_token(), model.getOpenid(), handler);
            }
        });
    }

    /**
     * Second WeChat step. It fetches the profile for the access token and openid, then forwards
     * the fields to thirdLogin with source "weixin". On success the handler therefore receives
     * thirdLogin's messages, not a message from this method.
     */
    private static void getWXLoginUserInfo(String token, String id, final Handler handler) {
        // The token and openid are concatenated into the query string exactly as given.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + token + "&openid=" + id;
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure here uses the same WECHAT_LOGIN_FAILD code as the first step, so the
                // receiver cannot tell which of the two requests failed.
                handler.sendEmptyMessage(HttpContans.WECHAT_LOGIN_FAILD);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                Gson gson = new Gson();
                WXLoginUserInfoModel model = gson.fromJson(str, WXLoginUserInfoModel.class);
                // The sex value is turned into text by concatenating it with an empty string, so 1
                // becomes "1". nickname, headimgurl and unionid are passed through unchanged as
                // thirdLogin's nickname, avatar and unionid.
                HttpTasks.thirdLogin(handler, model.getOpenid(), "weixin", model.getNickname(), model.getHeadimgurl(), "" + model.getSex(), model.getUnionid());
            }
        });
    }

    /**
     * Searches topics by keyword. page and per_page arrive as strings and go into the jwt map
     * unchanged, unlike the int paging used by the dynamic-list methods.
     */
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
                        msg.what = HttpContans.HTTP_ERROR;
                        msg.obj = em;
                        handler.sendMessage(msg);
                    }

                    @Override public void onResponse(ResultModel rm) {
                        Gson gson = new Gson();
                        //解析数据
                        String jwt_string = gson.toJson(rm.getData());
                        MLogHelper.json("searchTopic-- onResponse", jwt_string);
                        // The anonymous TypeToken subclass keeps the generic type
                        // List<TopicModel>. Gson needs it, because List.class alone would not tell
                        // Gson the element type.
                        List<TopicModel> datas = gson.fromJson(jwt_string, new TypeToken<List<TopicModel>>() {
                        }.getType());
                        // Items and the server pagination are bundled into one TopicListModel, so
                        // the receiver gets both from a single message.
                        TopicListModel tlm = new TopicListModel(datas, rm.getPagination());
                        msg.what = HttpContans.SEARCH_TOPIC_SUCCESS;
                        msg.obj = tlm;
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Registers an account. Unlike the GET calls, the fields are sent as the POST map through
     * doPost rather than inside a jwt query parameter.
     */
    public static void regist(final Handler handler, String mobile, String password, String securityCode) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        // The server field is named mobile_code even though the parameter is called securityCode.
        map.put("mobile_code", securityCode);
        final String url = HttpApi.REGIST;
        MLogHelper.i("regist-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override public void onError(ErrModel em) {
                        MLogHelper.i("regist-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                        msg.what = HttpContans.HTTP_ERROR;
                        msg.obj = em;
                        handler.sendMessage(msg);
                    }

                    @Override public void onResponse(ResultModel rm) {
                        //解析数据
                        Gson gson = new Gson();
                        String jwt_string = gson.toJson(rm.getData());
                        MLogHelper.json("regist-- onResponse", jwt_string);
                        // Uses the same substring test as getSecurity: REGIST_SUCCESS is set only
                        // when the data text contains "true"; otherwise the message leaves with
                        // what 0.
                        if (jwt_string.contains("true")) {
                            msg.what = HttpContans.REGIST_SUCCESS;
                        }
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Logs in with mobile and password. The parsed TemporaryTokenModel goes to the handler under
     * LOGIN_SUCCESS; nothing here writes it to SPHelper, so saving it is the receiver's job.
     */
    public static void phone_login(final Handler handler, String mobile, String password) {
        // Any previously stored token is still sent along with the credentials.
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
                        msg.what = HttpContans.HTTP_ERROR;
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
                        // The data object is parsed directly into TemporaryTokenModel. Gson leaves
                        // fields missing from the JSON at null or their default instead of
                        // failing.
                        TemporaryTokenModel tm = gson.fromJson(jwt_string, TemporaryTokenModel.class);
                        msg.what = HttpContans.LOGIN_SUCCESS;
                        msg.obj = tm;
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Logs in through a third-party account. getWXLoginUserInfo calls it with source "weixin". The
     * six profile fields go in the POST body, and the reply is parsed like phone_login but
     * reported as THIRD_LOGIN_SUCCESS.
     */
    public static void thirdLogin(final Handler handler, String openid, String source, String nickname, String avatar, String sex, String unionid) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("openid", openid);
        map.put("source", source);
        map.put("nickname", nickname);
        map.put("avatar", avatar);
        map.put("sex", sex);
        map.put("unionid", unionid);
        // The whole parameter map is logged as JSON before sending, so the openid and unionid
        // appear in the log output.
        MLogHelper.i("thirdLogin -- map", JsonHelper.mapToJsonStr(map));
        final String url = HttpApi.THIRD_LOGIN;
        MLogHelper.i("thirdLogin-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override public void onError(ErrModel em) {
                        MLogHelper.i("thirdLogin-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                        msg.what = HttpContans.HTTP_ERROR;
                        msg.obj = em;
                        handler.sendMessage(msg);
                    }

                    @Override public void onResponse(ResultModel rm) {
                        //解析数据
                        Gson gson = new Gson();
                        String jwt_string = gson.toJson(rm.getData());
                        MLogHelper.json("thirdLogin-- onResponse", jwt_string);
                        // The receiver gets the same model type as phone_login; only the what code
                        // tells the two logins apart.
                        TemporaryTokenModel tm = gson.fromJson(jwt_string, TemporaryTokenModel.class);
                        msg.what = HttpContans.THIRD_LOGIN_SUCCESS;
                        msg.obj = tm;
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Asks for a token by posting with a null map, so no form fields are sent. The stored token,
     * possibly "", goes along, and the reply arrives as GET_TEMPORARY_TOKEN_SUCCESS with a
     * TemporaryTokenModel.
     */
    public static void getTemporaryToken(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        final String url = HttpApi.GET_TEMPORARY_TOKEN;
        MLogHelper.i("getTemporaryToken-- url", url);
        MyHttpUtils.getInstance().doPost(url, null, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override public void onError(ErrModel em) {
                        MLogHelper.i("getTemporaryToken-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                        msg.what = HttpContans.HTTP_ERROR;
                        msg.obj = em;
                        handler.sendMessage(msg);
                    }

                    @Override public void onResponse(ResultModel rm) {
                        //解析数据
                        Gson gson = new Gson();
                        String jwt_string = gson.toJson(rm.getData());
                        MLogHelper.json("getTemporaryToken-- onResponse", jwt_string);
                        TemporaryTokenModel tm = gson.fromJson(jwt_string, TemporaryTokenModel.class);
                        msg.what = HttpContans.GET_TEMPORARY_TOKEN_SUCCESS;
                        msg.obj = tm;
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Refreshes the token: a POST with no fields that sends the current stored token. The new
     * TemporaryTokenModel comes back under UPDATE_TOKEN_SUCCESS, and storing it is left to the
     * receiver.
     */
    public static void updateToken(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        final String url = HttpApi.UPDATE_TOKEN;
        MLogHelper.i("updateToken-- url", url);
        MyHttpUtils.getInstance().doPost(url, null, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override public void onError(ErrModel em) {
                        MLogHelper.i("updateToken-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                        msg.what = HttpContans.HTTP_ERROR;
                        msg.obj = em;
                        handler.sendMessage(msg);
                    }

                    @Override public void onResponse(ResultModel rm) {
                        //解析数据
                        Gson gson = new Gson();
                        String jwt_string = gson.toJson(rm.getData());
                        MLogHelper.json("updateToken-- onResponse", jwt_string);
                        TemporaryTokenModel tm = gson.fromJson(jwt_string, TemporaryTokenModel.class);
                        msg.what = HttpContans.UPDATE_TOKEN_SUCCESS;
                        msg.obj = tm;
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Loads banner images for one screen. banner_type is mapped to a board name, the board goes in
     * the jwt, and the reply is a plain List<AdsModel> without pagination.
     */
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
        // This is a second, independent if chain, not part of the first. Values 1 to 5 and 7 are
        // matched above and fall through here; 8 to 14 are matched only here. Two codes share a
        // board: 2 and 8 give app_index, 1 and 10 app_bg, 3 and 12 app_live, 4 and 11 app_mall, 7
        // and 13 app_guide.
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
                        msg.what = HttpContans.HTTP_ERROR;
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
                        msg.what = HttpContans.GET_BANNER_SUCCESS;
                        // The bare list is sent without pagination, so the receiver must cast obj
                        // to List<AdsModel>.
                        msg.obj = datas;
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Loads a page of posts. Each optional filter (type, keyword, user_id, ptype) is put in the
     * jwt only when it is non-empty, while page and per_page are always sent.
     */
    public static void getHomeDynamic(final Handler handler, String keyword, String type, int page, int per_page, String user_id, String ptype) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        // page and per_page go into the map as Integer objects; getTagDynamic puts the same keys
        // in as strings.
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
                        msg.what = HttpContans.HTTP_ERROR;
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
                        // The result is reported as GET_DYNAMIC_SUCCESS, the same code
                        // getTagDynamic uses. A screen that issues both requests cannot tell their
                        // replies apart by what alone.
                        DynamicListModel dlm = new DynamicListModel(datas, rm.getPagination());
                        msg.what = HttpContans.GET_DYNAMIC_SUCCESS;
                        msg.obj = dlm;
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Loads posts for one tag from the same endpoint as getHomeDynamic. The tag id and the paging
     * are the only filters.
     */
    public static void getTagDynamic(final Handler handler, String tag_id, int page, int per_page) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("tag_id", tag_id);
        // Paging is converted to strings by concatenating with "", so 2 becomes "2" before
        // encoding.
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
                        msg.what = HttpContans.HTTP_ERROR;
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
                        msg.what = HttpContans.GET_DYNAMIC_SUCCESS;
                        msg.obj = dlm;
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Loads video posts for the id placed in the URL path. Only the paging goes into the jwt.
     */
    public static void getDynamicVideos(final Handler handler, String id, int page, int per_page) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("per_page", per_page);
        MLogHelper.i("map_content", map.toString());
        String jwt_string = JWTHelper.encodeJwt(map);
        // The id sits between the base URL and the jwt query, as in base/{id}?jwt=....
        final String url = HttpApi.GET_DYNAMIC_VEDIOS + "/" + id + "?jwt=" + jwt_string;
        MLogHelper.i("getDynamicVideos-- url", url);
        MyHttpUtils.getInstance().doGet(url, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override public void onError(ErrModel em) {
                        MLogHelper.i("getDynamicVideos-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                        msg.what = HttpContans.HTTP_ERROR;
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
                        // Uses its own code GET_DYNAMIC_VEDIOS_SUCCESS, so this list can be told
                        // apart from the home and tag lists even though it is the same
                        // DynamicListModel.
                        msg.what = HttpContans.GET_DYNAMIC_VEDIOS_SUCCESS;
                        msg.obj = dlm;
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * 获取我的收藏动态
     */
    public static void getCollectDynamic(final Handler handler, int page, int per_page) {
        // Lists posts the current user has collected. No user id is sent, so the stored token is
        // the only thing that identifies whose collection is returned.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");

        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("per_page", per_page);

        String url = HttpApi.GET_COLLECT_DYNAMIC;
        // The jwt is appended after the base URL is assigned, giving the same base?jwt=... shape
        // as the one-line builds elsewhere.
        url += "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("getCollectDynamic-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getCollectDynamic-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.i("getCollectDynamic-- onResponse", jwt_string);
                MLogHelper.i("getCollectDynamic_page-- onResponse", rm.getPagination().toString());
                List<DynamicModel> datas = gson.fromJson(jwt_string, new TypeToken<List<DynamicModel>>() {
                }.getType());
                // The reply is parsed like the other dynamic lists but reported under
                // GET_COLLECT_DYNAMIC_SUCCESS.
                DynamicListModel dlm = new DynamicListModel(datas, rm.getPagination());
                msg.what = HttpContans.GET_COLLECT_DYNAMIC_SUCCESS;
                msg.obj = dlm;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 上传图片
     */
    public static void upLoadPics(final Handler handler, List<PubPicModel> tempList) {
        // Uploads the chosen pictures. The list is logged before anything else, so tempList must
        // not be null when this method is called.
        MLogHelper.i("updatePics_list", tempList.toString());
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.UPDATE_PICS;
        MLogHelper.i("updatePics-- url", url);

        ArrayList<String> imagePaths = new ArrayList<>();
        for (PubPicModel ppm : tempList) {
            // Only entries whose picType is not 0 are uploaded. For example, a list of one type-0
            // entry and two photo entries sends two paths, and a list of only type-0 entries sends
            // none.
            if (ppm.getPicType() != 0) {
                imagePaths.add(ppm.getPicPath());
                MLogHelper.i("PubPicModel", ppm.getPicPath());
            }
        }

        // The null second argument means no extra form fields are sent. Every file goes under the
        // same multipart field name "image[]", and the token is passed separately.
        MyHttpUtils.getInstance().upLoadImages(url, null, imagePaths, "image[]", token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("updatePics-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("updatePics-- onResponse", jwt_string);
                // The reply is parsed into a single UploadPicModel for the whole batch, not one
                // model per picture.
                UploadPicModel upm = gson.fromJson(jwt_string, UploadPicModel.class);
                msg.what = HttpContans.UPLOAD_IMAGES_SUCCESS;
                msg.obj = upm;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 发表动态
     */
    public static void publishDynamic(final Handler handler, String details, String imagesPathStr, String videoPath, int type, String tag) {
        // Publishes a post. type decides which media field is sent: 1 sends pic from
        // imagesPathStr, 2 sends video from videoPath, and any other value sends the text and type
        // only.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");

        String url = HttpApi.PUBLISH_DYNAMIC;
        MLogHelper.i("publishDynamic-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("details", details);
        // type is sent as text, so 1 becomes "1".
        map.put("type", "" + type);
        // The tag key is left out entirely when tag is null or empty, rather than sent blank.
        if (!TextUtils.isEmpty(tag)) {
            map.put("tag", tag);
        }
        if (type == 1) {
            map.put("pic", imagesPathStr);
        } else if (type == 2) {
            map.put("video", videoPath);
        }

        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("publishDynamic-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("publishDynamic-- onResponse", jwt_string);
                // Success needs no check of the data. Any normal response is reported as
                // PUBLISH_SUCCESS, with obj left null.
                msg.what = HttpContans.PUBLISH_SUCCESS;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 点赞动态
     */
    public static void zanDynamic(final Handler handler, int id) {
        // Likes a post with a body-less POST to base/{id}/praises.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.ZAN_DYNAMIC;
        url += "/" + id + "/praises";
        MLogHelper.i("zanDynamic-- url", url);

        MyHttpUtils.getInstance().doPost(url, null, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("zanDynamic-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("zanDynamic-- onResponse", jwt_string);
                // Here the send sits inside the if. When the data lacks "true", the handler hears
                // nothing from this call and the Message is never sent.
                if (jwt_string.contains("true")) {
                    msg.what = HttpContans.ZAN_SUCCESS;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 取消点赞动态
     */
    public static void deleteZanDynamic(final Handler handler, int id) {
        // Removes a like with DELETE on base/{id}/praises, built from DELETE_ZAN_DYNAMIC.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.DELETE_ZAN_DYNAMIC;
        url += "/" + id + "/praises";
        MLogHelper.i("deleteZanDynamic-- url", url);

        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("deleteZanDynamic-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteZanDynamic-- onResponse", jwt_string);
                // Uses the same rule as zanDynamic: a message goes out only when the data text
                // contains "true".
                if (jwt_string.contains("true")) {
                    msg.what = HttpContans.DELETE_ZAN_SUCCESS;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 收藏动态
     */
    public static void collectDynamic(final Handler handler, int post_id) {
        // Collects a post. The post id travels in the POST body, converted to a string, for
        // example 42 becomes "42".
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.COLLECT_DYNAMIC;
        MLogHelper.i("collectDynamic-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("post_id", "" + post_id);

        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("collectDynamic-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("collectDynamic-- onResponse", jwt_string);
                // No message reaches the handler unless the data text contains "true".
                if (jwt_string.contains("true")) {
                    msg.what = HttpContans.COLLECT_DYNAMIC_SUCCESS;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 取消收藏动态
     */
    public static void deleteCollectDynamic(final Handler handler, int post_id) {
        // Removes a collected post. It reuses the COLLECT_DYNAMIC base with /{post_id} appended
        // and sends DELETE, so collect and uncollect share one resource path.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.COLLECT_DYNAMIC;
        url += "/" + post_id;
        MLogHelper.i("deleteCollectDynamic-- url", url);

        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("deleteCollectDynamic-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteCollectDynamic-- onResponse", jwt_string);
                if (jwt_string.contains("true")) {
                    msg.what = HttpContans.DELETE_COLLECT_DYNAMIC_SUCCESS;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 点赞某个资讯或视频
     */
    public static void zanInfoOrVideo(final Handler handler, int id) {
        // Likes an article or video with a body-less POST to base/{id}/praises, built from
        // ZAN_INFOMATION.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.ZAN_INFOMATION;
        url += "/" + id + "/praises";
        MLogHelper.i("zanInfoOrVideo-- url", url);

        MyHttpUtils.getInstance().doPost(url, null, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("zanInfoOrVideo-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("zanInfoOrVideo-- onResponse", jwt_string);
                if (jwt_string.contains("true")) {
                    msg.what = HttpContans.ZAN_INFO_OR_VIDEO_SUCCESS;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 取消点赞某个资讯或视频
     */
    public static void deleteZanInfoOrVideo(final Handler handler, int id) {
        // Removes a like from an article or video with DELETE on base/{id}/praises.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.DELETE_ZAN_INFOMATION;
        url += "/" + id + "/praises";
        MLogHelper.i("deleteZanInfoOrVideo-- url", url);

        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("deleteZanInfoOrVideo-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteZanInfoOrVideo-- onResponse", jwt_string);
                // The message is sent only on a "true" reply, matching the other like and unlike
                // calls.
                if (jwt_string.contains("true")) {
                    msg.what = HttpContans.DELETE_ZAN_INFO_OR_VIDEO_SUCCESS;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 收藏某个资讯或视频
     */
    public static void collectInfoOrVideo(final Handler handler, int article_id) {
        // Collects an article or video. article_id goes into the body as an Integer;
        // collectDynamic converts its id to a string first.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.COLLECT_INFOMATION;
        MLogHelper.i("collectInfoOrVideo-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("article_id", article_id);

        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("collectInfoOrVideo-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("collectInfoOrVideo-- onResponse", jwt_string);
                if (jwt_string.contains("true")) {
                    msg.what = HttpContans.COLLECT_INFO_OR_VIDEO_SUCCESS;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 取消收藏某个资讯或视频
     */
    public static void deleteCollectInfoOrVideo(final Handler handler, int article_id) {
        // Removes a collected article. The single id is sent under the plural key "ids" inside a
        // jwt query on a DELETE request.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("ids", article_id);
        String url = HttpApi.DELETE_COLLECT_INFOMATION;
        url += "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("deleteCollectInfoOrVideo-- url", url);

        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("deleteCollectInfoOrVideo-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteCollectInfoOrVideo-- onResponse", jwt_string);
                if (jwt_string.contains("true")) {
                    msg.what = HttpContans.DELETE_COLLECT_INFO_OR_VIDEO_SUCCESS;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 点赞评论
     */
    public static void zanReply(final Handler handler, int reply_id) {
        // Likes a comment with a body-less POST to base/{reply_id}/praises.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.ZAN_REPLY;
        url += "/" + reply_id + "/praises";
        MLogHelper.i("zanReply-- url", url);

        MyHttpUtils.getInstance().doPost(url, null, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("zanReply-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("zanReply-- onResponse", jwt_string);
                if (jwt_string.contains("true")) {
                    msg.what = HttpContans.ZAN_REPLY_SUCCESS;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 点赞资讯评论
     */
    public static void zanInfomationReply(final Handler handler, int id) {
        // Likes a comment on an article with a body-less POST to base/{id}/praises, built from
        // ZAN_REPLY_INFOMATION.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.ZAN_REPLY_INFOMATION;
        url += "/" + id + "/praises";
        MLogHelper.i("zanInfomationReply-- url", url);

        MyHttpUtils.getInstance().doPost(url, null, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("zanInfomationReply-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("zanInfomationReply-- onResponse", jwt_string);
                if (jwt_string.contains("true")) {
                    msg.what = HttpContans.ZAN_REPLY_INFOMATION_SUCCESS;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 删除直播历史
     */
    public static void deleteLive(final Handler handler, String id) {
        // Deletes one item of live history with DELETE on base/{id}. The id is a string and is
        // appended unchanged.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.DELETE_HISTORY_LIVE;
        url += "/" + id;
        MLogHelper.i("deleteLive-- url", url);

        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("deleteLive-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteLive-- onResponse", jwt_string);
                // The handler gets DELETE_HISTORY_LIVE_SUCCESS only when the data text contains
                // "true".
                if (jwt_string.contains("true")) {
                    msg.what = HttpContans.DELETE_HISTORY_LIVE_SUCCESS;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 删除用户自己的分享动态
     */
    public static void deleteDynamic(final Handler handler, int id) {
        // Deletes the user's own post with DELETE on base/{id}.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.DELETE_DYNAMIC;
        url += "/" + id;
        MLogHelper.i("deleteDynamic-- url", url);

        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("deleteDynamic-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteDynamic-- onResponse", jwt_string);
                if (jwt_string.contains("true")) {
                    msg.what = HttpContans.DELETE_DYNAMIC_SUCCESS;
                    handler.sendMessage(msg);
                }
            }
        });

    }

/**
 * Static request helpers, each sending a request and posting the result to a
 * Handler.
 */
	/**
	 * 删除点赞回复
	 * 
	 * @param handler
	 * @param reply_id
	 */
	public static void deleteZanReply(final Handler handler, int reply_id) {
		// Removes a like from a comment with DELETE on base/{reply_id}/praises, the mirror of
		// zanReply.
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
		String url = HttpApi.DELETE_ZAN_REPLY + "/" + reply_id + "/praises";
		MLogHelper.i("deleteZanReply-- url", url);
		MyHttpUtils.getInstance().doDelete(url, token,
				new MyHttpUtils.ResultCallback<ResultModel>() {
					Message msg = Message.obtain();

					@Override
					public void onError(ErrModel em) {
						MLogHelper.i("deleteZanReply-- onError",
								"错误码 = " + em.getError_code() + "\n错误信息 = "
										+ em.getMessage());
						msg.what = HttpContans.HTTP_ERROR;
						msg.obj = em;
						handler.sendMessage(msg);
					}

					@Override
					public void onResponse(ResultModel rm) {
						Gson gson = new Gson();
						String jwt_string = gson.toJson(rm.getData());
						MLogHelper.json("deleteZanReply-- onResponse",
								jwt_string);
						// The send is inside the "true" test, so a reply without "true" produces
						// no message.
						if (jwt_string.contains("true")) {
							msg.what = HttpContans.DELETE_ZAN_REPLY_SUCCESS;
							handler.sendMessage(msg);
						}
					}
				});
	}

	/**
	 * 咨询或投票删除点赞式的回复
	 * 
	 * @param handler
	 * @param reply_id
	 */
	public static void deleteZanInfoReply(final Handler handler, int reply_id) {
		// Removes a like from a comment on an article or vote, mirroring zanInfomationReply with
		// DELETE on the same path shape.
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
		String url = HttpApi.DELETE_ZAN_REPLY_INFOMATION + "/" + reply_id
				+ "/praises";
		MLogHelper.i("deleteZanInfoReply-- url", url);
		MyHttpUtils.getInstance().doDelete(url, token,
				new MyHttpUtils.ResultCallback<ResultModel>() {
					Message msg = Message.obtain();

					@Override
					public void onError(ErrModel em) {
						MLogHelper.i("deleteZanInfoReply-- onError",
								"错误码 = " + em.getError_code() + "\n错误信息 = "
										+ em.getMessage());
						msg.what = HttpContans.HTTP_ERROR;
						msg.obj = em;
						handler.sendMessage(msg);
					}

					@Override
					public void onResponse(ResultModel rm) {
						Gson gson = new Gson();
						String jwt_string = gson.toJson(rm.getData());
						MLogHelper.json("deleteZanInfoReply-- onResponse",
								jwt_string);
						if (jwt_string.contains("true")) {
							msg.what = HttpContans.DELETE_ZAN_REPLY_INFOMATION_SUCCESS;
							handler.sendMessage(msg);
						}
					}
				});
	}

	/**
	 * 关注
	 * 
	 * @param handler
	 * @param id
	 */
	public static void attention(final Handler handler, int id) {
		// Follows a user. The target id goes in the POST body under the key "to" as an Integer.
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
		String url = HttpApi.ATTENTION;
		MLogHelper.i("attention-- url", url);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("to", id);
		MyHttpUtils.getInstance().doPost(url, map, token,
				new MyHttpUtils.ResultCallback<ResultModel>() {
					Message msg = Message.obtain();

					@Override
					public void onError(ErrModel em) {
						MLogHelper.i("attention-- onError", "错误码 = "
								+ em.getError_code() + "\n错误信息 = "
								+ em.getMessage());
						msg.what = HttpContans.HTTP_ERROR;
						msg.obj = em;
						handler.sendMessage(msg);
					}

					@Override
					public void onResponse(ResultModel rm) {
						Gson gson = new Gson();
						String jwt_string = gson.toJson(rm.getData());
						MLogHelper.json("attention-- onResponse", jwt_string);
						if (jwt_string.contains("true")) {
							msg.what = HttpContans.ATTENTION_SUCCESS;
							handler.sendMessage(msg);
						}
					}
				});
	}

	/**
	 * 取消关注
	 * 
	 * @param handler
	 * @param id
	 */
	public static void deleteAttention(final Handler handler, int id) {
		// Unfollows a user with DELETE on base/{id}.
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
		String url = HttpApi.DELETE_ATTENTION + "/" + id;
		MLogHelper.i("deleteZanDynamic-- url", url);
		MyHttpUtils.getInstance().doDelete(url, token,
				new MyHttpUtils.ResultCallback<ResultModel>() {
					Message msg = Message.obtain();

					@Override
					public void onError(ErrModel em) {
						MLogHelper.i("deleteZanDynamic-- onError",
								"错误码 = " + em.getError_code() + "\n错误信息 = "
										+ em.getMessage());
						msg.what = HttpContans.HTTP_ERROR;
						msg.obj = em;
						handler.sendMessage(msg);
					}

					@Override
					public void onResponse(ResultModel rm) {
						Gson gson = new Gson();
						String jwt_string = gson.toJson(rm.getData());
						MLogHelper.json("deleteZanDynamic-- onResponse",
								jwt_string);
						// DELETE_ATTENTION_SUCCESS is sent only when the data text contains
						// "true".
						if (jwt_string.contains("true")) {
							msg.what = HttpContans.DELETE_ATTENTION_SUCCESS;
							handler.sendMessage(msg);
						}
					}
				});
	}

	/**
	 * 提交视频update/video
	 * 
	 * @param handler
	 * @param videoPath
	 */
	public static void upLoadVideo(final Handler handler, String videoPath) {
		// Uploads one video file under the multipart field "video". The path is passed as given,
		// and the reply is parsed into a VideoModel.
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
		String url = HttpApi.UPDATE_VIDEO;
		MLogHelper.i("upLoadVideo-- url", url);
		MyHttpUtils.getInstance().upLoadVideo(url, "video", videoPath, token,
				new MyHttpUtils.ResultCallback<ResultModel>() {
					Message msg = Message.obtain();

					@Override
					public void onError(ErrModel em) {
						MLogHelper.i("upLoadVideo-- onError",
								"错误码 = " + em.getError_code() + "\n错误信息 = "
										+ em.getMessage());
						msg.what = HttpContans.HTTP_ERROR;
						msg.obj = em;
						handler.sendMessage(msg);
					}

					@Override
					public void onResponse(ResultModel rm) {
						Gson gson = new Gson();
						String jwt_string = gson.toJson(rm.getData());
						MLogHelper.json("upLoadVideo-- onResponse", jwt_string);
						VideoModel upm = gson.fromJson(jwt_string,
								VideoModel.class);
						msg.what = HttpContans.UPLOAD_VIDEO_SUCCESS;
						msg.obj = upm;
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * 获取动态详情
	 * 
	 * @param handler
	 * @param postId
	 */
	public static void getDynamicDetail(final Handler handler, String postId) {
		// Loads one post by id, with the id in the path and no jwt query. The reply is a single
		// DynamicModel under GET_DYNAMIC_DETAIL_SUCCESS.
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");

		String url = HttpApi.GET_DYNAMIC_DETAIL + "/" + postId;

		MLogHelper.i("getDynamicDetail-- url", url);
		MyHttpUtils.getInstance().doGet(url, token,
				new MyHttpUtils.ResultCallback<ResultModel>() {
					Message msg = Message.obtain();

					@Override
					public void onError(ErrModel em) {
						MLogHelper.i("getDynamicDetail-- onError",
								"错误码 = " + em.getError_code() + "\n错误信息 = "
										+ em.getMessage());
						msg.what = HttpContans.HTTP_ERROR;
						msg.obj = em;
						handler.sendMessage(msg);
					}

					@Override
					public void onResponse(ResultModel rm) {
						Gson gson = new Gson();
						String jwt_string = gson.toJson(rm.getData());
						MLogHelper.json("getDynamicDetail-- onResponse",
								jwt_string);
						DynamicModel dm = gson.fromJson(jwt_string,
								DynamicModel.class);
						msg.obj = dm;
						msg.what = HttpContans.GET_DYNAMIC_DETAIL_SUCCESS;
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * 关联动态的评论
	 * 
	 * @param handler
	 * @param id
	 * @param contents
	 * @param parentId
	 */
	public static void replyDynamic(final Handler handler, int id,
			String contents, int parentId) {
		// Comments on a post. The id appears both in the path (base/{id}/replies) and in the body,
		// and the body key for the text is "contents".
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
		String url = HttpApi.REPLY_DYNAMIC + "/" + id + "/replies";
		MLogHelper.i("replyDynamic-- url", url);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("contents", contents);
		// pid is always sent, even when parentId is 0; replyInfoOrReply instead leaves pid out at
		// 0.
		map.put("pid", parentId);
		MyHttpUtils.getInstance().doPost(url, map, token,
				new MyHttpUtils.ResultCallback<ResultModel>() {
					Message msg = Message.obtain();

					@Override
					public void onError(ErrModel em) {
						MLogHelper.i("replyDynamic-- onError", "错误码 = "
								+ em.getError_code() + "\n错误信息 = "
								+ em.getMessage());
						msg.what = HttpContans.HTTP_ERROR;
						msg.obj = em;
						handler.sendMessage(msg);
					}

					@Override
					public void onResponse(ResultModel rm) {
						Gson gson = new Gson();
						String jwt_string = gson.toJson(rm.getData());
						MLogHelper.json("replyDynamic-- onResponse", jwt_string);
						// REPLY_DYNAMIC_SUCCESS is sent only when the data text contains "true".
						if (jwt_string.contains("true")) {
							msg.what = HttpContans.REPLY_DYNAMIC_SUCCESS;
							handler.sendMessage(msg);
						}
					}
				});
	}

	/**
	 * 点击评论或回复 回复咨询或者投票的评论
	 * 
	 * @param handler
	 * @param info_id
	 *            被回复的资讯|投票ID
	 * @param pid
	 *            被回复的评论ID【若回复评论，需上传此ID】
	 * @param contents
	 *            回复内容
	 */
	public static void replyInfoOrReply(final Handler handler, int info_id,
			int pid, String contents) {
		// Comments on an article or vote via POST to base/{info_id}/comments. The text goes under
		// the key "content", singular here.
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
		String url = HttpApi.REPLY_INFO_OR_REPLY + "/" + info_id + "/comments";
		MLogHelper.i("replyInfoOrReply-- url", url);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("content", contents);
		// A pid of 0 means a top-level comment, so the key is omitted. Any other value makes this
		// a reply to that comment.
		if (pid != 0) {
			map.put("pid", pid); //点击评论进行回复，需带pid
		}

		MyHttpUtils.getInstance().doPost(url, map, token,
				new MyHttpUtils.ResultCallback<ResultModel>() {
					Message msg = Message.obtain();

					@Override
					public void onError(ErrModel em) {
						MLogHelper.i("replyInfoOrReply-- onError", "错误码 = "
								+ em.getError_code() + "\n错误信息 = "
								+ em.getMessage());
						msg.what = HttpContans.HTTP_ERROR;
						msg.obj = em;
						handler.sendMessage(msg);
					}

					@Override
					public void onResponse(ResultModel rm) {
						Gson gson = new Gson();
						String jwt_string = gson.toJson(rm.getData());
						MLogHelper.json("replyInfoOrReply-- onResponse",
								jwt_string);
						if (jwt_string.contains("true")) {
							msg.what = HttpContans.REPLY_INFO_OR_REPLY_SUCCESS;
							handler.sendMessage(msg);
						}
					}
				});
	}

	/**
	 * 获取动态的评论
	 * 
	 * @param handler
	 * @param id
	 * @param page
	 * @param per_page
	 */
	public static void getDynamicReply(final Handler handler, int id, int page,
			int per_page) {
		// Loads comments on a post. The id goes in the path, the paging in the jwt:
		// base/{id}/replies?jwt=....
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", page);
		map.put("per_page", per_page);
		String url = HttpApi.GET_DYNAMIC_REPLY + "/" + id + "/replies?jwt="
				+ JWTHelper.encodeJwt(map);
		MLogHelper.i("getDynamicReply-- url", url);
		MyHttpUtils.getInstance().doGet(url, token,
				new MyHttpUtils.ResultCallback<ResultModel>() {
					Message msg = Message.obtain();

					@Override
					public void onError(ErrModel em) {
						MLogHelper.i("getDynamicReply-- onError", "错误码 = "
								+ em.getError_code() + "\n错误信息 = "
								+ em.getMessage());
						msg.what = HttpContans.HTTP_ERROR;
						msg.obj = em;
						handler.sendMessage(msg);
					}

					@Override
					public void onResponse(ResultModel rm) {
						Gson gson = new Gson();
						String jwt_string = gson.toJson(rm.getData());
						MLogHelper.json("getDynamicReply-- onResponse",
								jwt_string);
						List<ReplyModel> datas = gson.fromJson(jwt_string,
								new TypeToken<List<ReplyModel>>() {
								}.getType());
						// ReplyListModel pairs the comments with the pagination. getReply2 reuses
						// this model for second-level replies under a different what code.
						ReplyListModel dlm = new ReplyListModel(datas,
								rm.getPagination());
						msg.obj = dlm;
						msg.what = HttpContans.GET_DYNAMIC_REPLY_SUCCESS;
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * 获取评论 咨询和投票的评论的获取
	 * 
	 * @param handler
	 * @param id
	 * @param page
	 * @param per_page
	 */
	public static void getInfoReply(final Handler handler, int id, int page,
			int per_page) {
		// Loads comments on an article or vote from base/{id}/comments, with paging in the jwt.
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", page);
		map.put("per_page", per_page);
		String url = HttpApi.GET_INFO_REPLY + "/" + id + "/comments?jwt="
				+ JWTHelper.encodeJwt(map);
		MLogHelper.i("getInfoReply-- url", url);
		MyHttpUtils.getInstance().doGet(url, token,
				new MyHttpUtils.ResultCallback<ResultModel>() {
					Message msg = Message.obtain();

					@Override
					public void onError(ErrModel em) {
						MLogHelper.i("getInfoReply-- onError",
								"错误码 = " + em.getError_code() + "\n错误信息 = "
										+ em.getMessage());
						msg.what = HttpContans.HTTP_ERROR;
						msg.obj = em;
						handler.sendMessage(msg);
					}

					@Override
					public void onResponse(ResultModel rm) {
						Gson gson = new Gson();
						String jwt_string = gson.toJson(rm.getData());
						MLogHelper.json("getInfoReply-- onResponse", jwt_string);
						List<InfoReplyModel> datas = gson.fromJson(jwt_string,
								new TypeToken<List<InfoReplyModel>>() {
								}.getType());
						// Reported as GET_INFO_REPLY_SUCCESS; the second-level variant
						// getInfoReply2 uses GET_INFO_REPLY2_SUCCESS with the same model.
						InfoReplyListModel irlm = new InfoReplyListModel(datas,
								rm.getPagination());
						msg.obj = irlm;
						msg.what = HttpContans.GET_INFO_REPLY_SUCCESS;
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * 获取评论的回复列表
	 * 
	 * @param handler
	 * @param id
	 *            评论id
	 * @param page
	 * @param per_page
	 */
	public static void getReply2(final Handler handler, String id, int page,
			int per_page) {
		// Loads replies to one comment. The comment id is a string in the path base/{id}/replies,
		// and only paging goes in the jwt.
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", page);
		map.put("per_page", per_page);
		String url = HttpApi.GET_REPLY2 + "/" + id + "/replies?jwt="
				+ JWTHelper.encodeJwt(map);
		MLogHelper.i("getReply2-- url", url);

		MyHttpUtils.getInstance().doGet(url, token,
				new MyHttpUtils.ResultCallback<ResultModel>() {
					Message msg = Message.obtain();

					@Override
					public void onError(ErrModel em) {
						MLogHelper.i("getReply2-- onError",
								"错误码 = " + em.getError_code() + "\n错误信息 = "
										+ em.getMessage());
						msg.what = HttpContans.HTTP_ERROR;
						msg.obj = em;
						handler.sendMessage(msg);
					}

					@Override
					public void onResponse(ResultModel rm) {
						Gson gson = new Gson();
						String jwt_string = gson.toJson(rm.getData());
						MLogHelper.json("getReply2-- onResponse", jwt_string);
						List<ReplyModel> datas = gson.fromJson(jwt_string,
								new TypeToken<List<ReplyModel>>() {
								}.getType());
						ReplyListModel dlm = new ReplyListModel(datas,
								rm.getPagination());
						msg.obj = dlm;
						msg.what = HttpContans.GET_REPLY2_SUCCESS;
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * 获取咨询或投票评论的回复列表
	 * 
	 * @param handler
	 * @param id
	 *            评论ID
	 * @param page
	 * @param per_page
	 *            每页记录数
	 */
	public static void getInfoReply2(final Handler handler, String id, int page,
			int per_page) {
		// Loads replies to a comment on an article or vote, from base/{id}/comments with paging in
		// the jwt.
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", page);
		map.put("per_page", per_page);
		String url = HttpApi.GET_INFO_REPLY2 + "/" + id + "/comments?jwt="
				+ JWTHelper.encodeJwt(map);
		MLogHelper.i("getInfoReply2-- url", url);
		MyHttpUtils.getInstance().doGet(url, token,
				new MyHttpUtils.ResultCallback<ResultModel>() {
					Message msg = Message.obtain();

					@Override
					public void onError(ErrModel em) {
						MLogHelper.i("getInfoReply2-- onError",
								"错误码 = " + em.getError_code() + "\n错误信息 = "
										+ em.getMessage());
						msg.what = HttpContans.HTTP_ERROR;
						msg.obj = em;
						handler.sendMessage(msg);
					}

					@Override
					public void onResponse(ResultModel rm) {
						Gson gson = new Gson();
						String jwt_string = gson.toJson(rm.getData());
						MLogHelper.json("getInfoReply2-- onResponse",
								jwt_string);
						List<InfoReplyModel> datas = gson.fromJson(jwt_string,
								new TypeToken<List<InfoReplyModel>>() {
								}.getType());
						InfoReplyListModel irlm = new InfoReplyListModel(datas,
								rm.getPagination());
						msg.obj = irlm;
						msg.what = HttpContans.GET_INFO_REPLY2_SUCCESS;
						handler.sendMessage(msg);
					}
				});
	}

	/**
	 * 找回密码
	 * 
	 * @param handler
	 * @param mobile
	 * @param mobile_code
	 * @param new_password
	 */
	public static void findPassWord(final Handler handler, String mobile,
			String mobile_code, String new_password) {
		// Resets the password with mobile, SMS code and new password. It uses PUT, not POST, so
		// the map is sent through doPut.
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("mobile", mobile);
		map.put("mobile_code", mobile_code);
		map.put("new_password", new_password);
		String url = HttpApi.FIND_PASSWORD;
		MLogHelper.i("findPassWord-- url", url);
		MyHttpUtils.getInstance().doPut(url, map, token,
				new MyHttpUtils.ResultCallback<ResultModel>() {
					Message msg = Message.obtain();

					@Override
					public void onError(ErrModel em) {
						MLogHelper.i("findPassWord-- onError",
								"错误码 = " + em.getError_code() + "\n错误信息 = "
										+ em.getMessage());
						msg.what = HttpContans.HTTP_ERROR;
						msg.obj = em;
						handler.sendMessage(msg);
					}

					@Override
					public void onResponse(ResultModel rm) {
						Gson gson = new Gson();
						String jwt_string = gson.toJson(rm.getData());
						MLogHelper.json("findPassWord-- onResponse", jwt_string);
						// FIND_PASSWORD_SUCCESS is sent only for a "true" reply; otherwise the
						// handler hears nothing from this call.
						if (jwt_string.contains("true")) {
							msg.what = HttpContans.FIND_PASSWORD_SUCCESS;
							handler.sendMessage(msg);
						}
					}
				});
	}

	/**
	 * 获取直播类型
	 * 
	 * @param handler
	 */
	public static void getLiveType(final Handler handler) {
		// Loads the live categories with a plain GET and no parameters. The list is still wrapped
		// with the pagination from the reply.
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
		String url = HttpApi.GET_LIVE_TYPE;
		MLogHelper.i("getLiveType-- url", url);
		MyHttpUtils.getInstance().doGet(url, token,
				new MyHttpUtils.ResultCallback<ResultModel>() {
					Message msg = Message.obtain();

					@Override
					public void onError(ErrModel em) {
						MLogHelper.i("getLiveType-- onError",
								"错误码 = " + em.getError_code() + "\n错误信息 = "
										+ em.getMessage());
						msg.what = HttpContans.HTTP_ERROR;
						msg.obj = em;
						handler.sendMessage(msg);
					}

					@Override
					public void onResponse(ResultModel rm) {
						Gson gson = new Gson();
						String jwt_string = gson.toJson(rm.getData());
						MLogHelper.json("getLiveType-- onResponse", jwt_string);
						List<LiveTagModel> datas = gson.fromJson(jwt_string,
								new TypeToken<List<LiveTagModel>>() {
								}.getType());
						LiveTagListModel ltlm = new LiveTagListModel(datas,
								rm.getPagination());
						msg.obj = ltlm;
						msg.what = HttpContans.GET_LIVE_TYPE_SUCCESS;
						handler.sendMessage(msg);
					}
				});
	}

    /**
     * 查询资讯类型列表
     *
     * @param handler 接收结果的Handler
     * @param type    0：文字    1：视频
     */
    public static void getInfoType(final Handler handler, final int type) {

        // Loads article categories for one content kind, chosen by type.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");

        //---最终url
        Map<String, Object> map = new HashMap<>();
        // type 0 sends "text" and 1 sends "video"; any other value leaves the map empty, so the
        // jwt carries no type filter.
        if (0 == type) {
            map.put("type", "text");
        } else if (1 == type) {
            map.put("type", "video");
        }
        String url = HttpApi.GET_INFO_TYPE + "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("getInfoType-- url", url);

        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {

            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getInfoType-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getInfoType-- onResponse", jwt_string);

                List<InfoTagModel> datas = gson.fromJson(jwt_string, new TypeToken<List<InfoTagModel>>() {
                }.getType());
                // The categories come back as an InfoTagListModel under GET_INFO_TAG_SUCCESS.
                InfoTagListModel itlm = new InfoTagListModel(datas, rm.getPagination());
                msg.obj = itlm;
                msg.what = HttpContans.GET_INFO_TAG_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取rtmp地址
     */
    public static void getRtmpUrl(final Handler handler, String title, String tag_id) {


        // Starts a live stream. title and tag_id are posted, and the reply is parsed into a
        // LiveModel that the receiver reads for the stream details.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.GET_RTMP_URL;
        MLogHelper.i("getRtmpUrl-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("tag_id", tag_id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {

            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getRtmpUrl-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getRtmpUrl-- onResponse", jwt_string);
                // The receiver gets a single LiveModel under GET_RTMP_URL_SUCCESS.
                LiveModel lm = gson.fromJson(jwt_string, LiveModel.class);
                msg.what = HttpContans.GET_RTMP_URL_SUCCESS;
                msg.obj = lm;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 关闭直播
     */
    public static void closeLive(final Handler handler, String live_id) {

        // Ends the current live stream with DELETE on the fixed DELETE_LIVE URL. The reply is
        // parsed into a CloseModel.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.DELETE_LIVE;
        MLogHelper.i("closeLive-- url", url);
        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("closeLive-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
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
                msg.what = HttpContans.DELETE_LIVE_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 删除问题答案的回复
     */
    public static void deleteAnswerReply(final Handler handler, int reply_id) {
        // Deletes a reply to an answer with DELETE on base/{reply_id}. Success is reported without
        // inspecting the data.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.DELETE_ANSWER_REPLY + "/" + reply_id;
        MLogHelper.i("deleteAnswerReply-- url", url);
        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("deleteAnswerReply-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteAnswerReply-- onResponse", jwt_string);
                msg.what = HttpContans.DELETE_ANSWER_REPLY_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 删除问题的评论
     */
    public static void deleteQuestionReply(final Handler handler, int reply_id) {
        // Deletes a comment on a question with DELETE on DELETE_QUESTION_ANSWER/{reply_id}. Any
        // normal response counts as success.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.DELETE_QUESTION_ANSWER + "/" + reply_id;
        MLogHelper.i("deleteQuestionReply-- url", url);
        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("deleteQuestionReply-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteQuestionReply-- onResponse", jwt_string);
                msg.what = HttpContans.DELETE_QUESTION_ANSWER_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 删除资讯的评论
     */
    public static void deleteInfoReply(final Handler handler, int reply_id) {
        // Deletes a comment on an article with DELETE on base/{reply_id}. Any normal response is
        // reported as DELETE_INFO_REPLY_SUCCESS.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.DELETE_INFO_REPLY + "/" + reply_id;
        MLogHelper.i("closeLive-- url", url);
        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("closeLive-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("closeLive-- onResponse", jwt_string);
                msg.what = HttpContans.DELETE_INFO_REPLY_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 删除动态的评论
     */
    public static void deleteDynamicReply(final Handler handler, int reply_id) {
        // Deletes a comment on a post with DELETE on base/{reply_id}. Success is unconditional on
        // the data.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.DELETE_DYNAMIC_REPLY + "/" + reply_id;
        MLogHelper.i("closeLive-- url", url);
        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("closeLive-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("closeLive-- onResponse", jwt_string);
                msg.what = HttpContans.DELETE_DYNAMIC_REPLY_SUCCESS;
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
        // Loads a user profile. Each key is added only when it carries a value, so with user_id 0
        // and an empty scope the jwt map is empty and the stored token is the only identifying
        // input.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");

        //---最终url
        Map<String, Object> map = new HashMap<>();
        if (user_id != 0) {
            // The id is sent as a string, so 15 becomes "15".
            map.put("uid", user_id + "");
        }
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
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getUserInfo-- onResponse", jwt_string);
                // The reply is one UserModel under GET_USERINFO_SUCCESS.
                UserModel um = gson.fromJson(jwt_string, UserModel.class);
                msg.obj = um;
                msg.what = HttpContans.GET_USERINFO_SUCCESS;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 获取进会者的用户资料（需要管理权限）
     */
    public static void getUserInfoWithAdmin(final Handler handler, int user_id, int anchor_id) {
        // Loads a participant's profile in the context of a live room. The user id goes in the
        // path, and anchor_id goes as a string in the jwt.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");

        //---最终url
        Map<String, Object> map = new HashMap<>();
        map.put("anchor_id", anchor_id + "");
        String url = HttpApi.GET_USERINFO_WITH_ADMIN + "/" + user_id + "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("getUserInfoWithAdmin-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getUserInfoWithAdmin-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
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
                msg.what = HttpContans.GET_USERINFO_WITH_ADMIN_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 查询直播列表
     */
    public static void getLiveList(final Handler handler, int page, int per_page, String tag_id, String keyWord, String state, String user_id) {

        // Loads a page of live streams in one of three modes, tried in order.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");

        //---最终url
        Map<String, Object> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("per_page", "" + per_page);
        // If state is non-empty, the request asks for recorded streams of user_id, and whatever
        // text state holds, the value sent is "recorded". Otherwise a non-empty keyword is
        // searched. Otherwise the list is filtered by tag_id. For example, state "" with keyword
        // "cat" sends page, per_page and keyword only.
        if (!TextUtils.isEmpty(state)){
            map.put("state", "recorded");
            map.put("user_id", user_id);
        }else if (!TextUtils.isEmpty(keyWord)) {
            map.put("keyword", keyWord);
        } else {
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
                msg.what = HttpContans.HTTP_ERROR;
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
                // Every mode reports GET_LIVE_LIST_SUCCESS with a LiveListModel, so the receiver
                // must remember which mode it asked for.
                LiveListModel llm = new LiveListModel(datas, rm.getPagination());
                msg.what = HttpContans.GET_LIVE_LIST_SUCCESS;
                msg.obj = llm;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 查询收藏资讯
     */
    public static void getCollectInfo(final Handler handler, int page,int per_page,String type) {

        // Loads the collected articles. type is put in the map even when it is null or empty.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");

        //---最终url
        Map<String, Object> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("per_page", "" + per_page);
        map.put("type", type);
        String url = HttpApi.GET_COLLECT_INFO + "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("getCollectInfo-- url", url);

        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {

            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getCollectInfo-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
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
                // The list arrives as an InfomationListModel under GET_COLLECT_INFO_SUCCESS;
                // getCollageComments reports the same code.
                InfomationListModel ilm = new InfomationListModel(datas, rm.getPagination());
                msg.what = HttpContans.GET_COLLECT_INFO_SUCCESS;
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
        // Loads a page of articles in one of two modes.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");

        //---最终url
        Map<String, Object> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("per_page", "" + per_page);
        // With a non-empty keyword the request is a search and also carries type; otherwise it
        // lists by cate_id and type is not sent.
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
                msg.what = HttpContans.HTTP_ERROR;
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
                msg.what = HttpContans.GET_INFO_List_SUCCESS;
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
        // Enters a live room with a body-less PUT to base/{userId}/lives. The reply is the room's
        // LiveModel.
        String url = HttpApi.ENTER_LIVE_ROOM + "/" + userId + "/lives";
        MLogHelper.i("enterLiveRoom-- url", url);
        MyHttpUtils.getInstance().doPut(url, null, token, new MyHttpUtils.ResultCallback<ResultModel>() {

            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("enterLiveRoom-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("enterLiveRoom-- onResponse", jwt_string);
                LiveModel lm = gson.fromJson(jwt_string, LiveModel.class);
                msg.what = HttpContans.ENTER_LIVE_ROOM_SUCCESS;
                msg.obj = lm;
                handler.sendMessage(msg);
            }
        });
    }

/**
 * Static request helpers. Each helper builds a URL, sends it through MyHttpUtils,
 * and posts the parsed result to a Handler.
 */
    public static void getMoreUserInfoOrSearch(final Handler handler, final String ids, int page, int per_page, final String keyWord) {
        // Fetches users in one of three modes, decided by ids and keyWord.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        // A non-empty ids fetches those users. Otherwise a non-empty keyWord searches with page
        // and keyword. With both empty, "-1" is sent as ids. per_page goes in every mode, while
        // page is sent only in search mode.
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
        map.put("per_page", "" + per_page);
        String url = HttpApi.GET_MORE_USERINFO + "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("getMoreUserInfoOrSearch-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getMoreUserInfoOrSearch-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getMoreUserInfoOrSearch-- onResponse", jwt_string);
                // The same tests are repeated on the final captured ids and keyWord, so the reply
                // is read in the mode that built the request.
                if (TextUtils.isEmpty(ids)) {
                    List<UserModel> datas = gson.fromJson(jwt_string, new TypeToken<List<UserModel>>() {
                    }.getType());
                    // Only search mode wraps the list with pagination in a UserInfoListModel. The
                    // other two modes put a bare List<UserModel> in obj, so the receiver must
                    // check what it was sent before casting.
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
                msg.what = HttpContans.GET_MORE_USERINFO_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Makes a user an admin of a live room. The room owner's id goes in the path
     * base/{id}/lives/admins, and the new admin goes as "to" in the POST body.
     */
    public static void setLiveManage(final Handler handler, int id, int to) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("to", to);
        String url = HttpApi.SET_LIVE_MANAGE + "/" + id + "/lives/admins";
        MLogHelper.i("setLiveManage-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("setLiveManage-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("setLiveManage-- onResponse", jwt_string);
                // When the data lacks "true", the message is still sent, with what left at 0.
                if (jwt_string.contains("true")) {
                    msg.what = HttpContans.SET_LIVE_MANAGE_SUCCESS;
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Removes an admin with DELETE on base/{anchor_id}/lives/admins/{user_id}.
     */
    public static void deleteLiveManage(final Handler handler, int anchor_id, int user_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.DELETE_LIVE_MANAGE + "/" + anchor_id + "/lives/admins/" + user_id;
        MLogHelper.i("deleteLiveManage-- url", url);
        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("deleteLiveManage-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteLiveManage-- onResponse", jwt_string);
                // As in setLiveManage, a reply without "true" still sends a message with what 0.
                if (jwt_string.contains("true")) {
                    msg.what = HttpContans.DELETE_LIVE_MANAGE_SUCCESS;
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Lists the admins of the live room whose owner id is in the path. The reply comes back as a
     * UserInfoListModel with pagination.
     */
    public static void getManageList(final Handler handler, String id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.GET_MANAGE_LIST + "/" + id + "/lives/admins";
        MLogHelper.i("getManageList-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getManageList-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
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
                UserInfoListModel ulm = new UserInfoListModel(datas, rm.getPagination());
                msg.obj = ulm;
                msg.what = HttpContans.GET_MANAGE_LIST_SUCCESS;

                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Loads a page of in-app messages. The paging goes in the jwt as Integers.
     */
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
                msg.what = HttpContans.HTTP_ERROR;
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
                // The messages are wrapped as a MessageListModel under GET_IM_MESSAGE_SUCCESS.
                MessageListModel mlm = new MessageListModel(datas, rm.getPagination());
                msg.obj = mlm;
                msg.what = HttpContans.GET_IM_MESSAGE_SUCCESS;

                handler.sendMessage(msg);
            }
        });
    }

    public static void getIMMessageDetail(final Handler handler, String imMsgId) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // Loads one message by id from base/{imMsgId}, with no jwt query.
        String url = HttpApi.GET_IMMESSAGE + "/" + imMsgId;
        MLogHelper.i("getIMMessageDetail-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getIMMessageDetail-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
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
                msg.what = HttpContans.GET_IM_MESSAGE_DETAIL_SUCCESS;

                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Loads the gift catalogue with a plain GET. The reply is a bare List<PresentModel> with no
     * pagination.
     */
    public static void getGifts(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.GET_GIFTS;
        MLogHelper.i("getGifts-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getGifts-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getGifts-- onResponse", jwt_string);
                List<PresentModel> datas = gson.fromJson(jwt_string, new TypeToken<List<PresentModel>>() {
                }.getType());

                msg.obj = datas;
                msg.what = HttpContans.GET_GIFTS_SUCCESS;

                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Short form for a gift without an advert. It passes null for all three advert fields, so none
     * of them is sent.
     */
    public static void sendGiftMessage(Handler handler, String uid, String gift_id, String nums) {
        sendGiftMessage(handler, uid, gift_id, nums, null, null, null);
    }

    /**
     * Sends a gift to the streamer whose uid is in the path base/{uid}/lives/gifts.
     */
    public static void sendGiftMessage(final Handler handler, String uid, String gift_id, String nums, String advTitle, String advContent, String advUrl) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        // Each advert field is added only when it is not null, so an empty string is still sent;
        // this differs from the isEmpty checks used elsewhere.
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
        String url = HttpApi.SEND_GIFT_MESSAGE+"/"+uid+"/lives/gifts";
        MLogHelper.i("sendGiftMessage-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("sendGiftMessage-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("sendGiftMessage-- onResponse", jwt_string);
                // The reply is parsed into a UserModel and reported as SEND_GIFTS_SUCCESS.
                UserModel um = gson.fromJson(jwt_string, UserModel.class);
                msg.obj = um;
                msg.what = HttpContans.SEND_GIFTS_SUCCESS;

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
        // type_2 is sent under the key "type" and limit under "limit". The uid goes in the path.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type_2);
        map.put("limit", limit);
        String url = "";
        // Every listed case builds the same followers URL from GET_RANK_LIST_FANS, the uid and the
        // jwt.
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
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getRankList-- onResponse", jwt_string);
                // The rank list arrives as a bare List<UserModel> without pagination.
                List<UserModel> datas = gson.fromJson(jwt_string, new TypeToken<List<UserModel>>() {
                }.getType());

                msg.obj = datas;
                msg.what = HttpContans.GET_RANK_LIST_SUCCESS;

                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Loads store categories from GET_STORE_GOODS as a bare List<GoodsSortModel>. getGoodsAndType
     * hits the same URL but parses a different model.
     */
    public static void getStoreSorts(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.GET_STORE_GOODS;
        MLogHelper.i("getStoreSorts-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getStoreSorts-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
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
                // Reported as GET_GOODS_SORT_SUCCESS, the code that getGoodsSorts and
                // getGoodsAndType also use, so obj may hold either element type depending on the
                // caller.
                msg.what = HttpContans.GET_GOODS_SORT_SUCCESS;

                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Loads goods categories from GET_GOODS_SORTS, with the same parsing and what code as
     * getStoreSorts.
     */
    public static void getGoodsSorts(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.GET_GOODS_SORTS;
        MLogHelper.i("getGoodsSorts-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getGoodsSorts-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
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
                msg.what = HttpContans.GET_GOODS_SORT_SUCCESS;

                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Loads recommended goods. The paging is sent as strings, and the reply becomes a
     * RecommendListModel with pagination.
     */
    public static void getRecommendStores(final Handler handler, int page, int per_page) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("per_page", "" + per_page);
        String url = HttpApi.GET_RECOMMEND_GOODS + "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("getRecommendStores-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getRecommendStores-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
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
                RecommendListModel rlm = new RecommendListModel(datas, rm.getPagination());
                msg.obj = rlm;
                msg.what = HttpContans.GET_RECOMMEND_GOODS_SUCCESS;

                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Loads one product from base/{goodsId}. The reply is a single GoodsModel.
     */
    public static void getGoodsDetail(final Handler handler, String goodsId) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.GET_GOODS_DETAIL + "/" + goodsId;
        MLogHelper.i("getGoodsDetail-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getGoodsDetail-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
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
                msg.what = HttpContans.GET_GOODS_DETAIL_SUCCESS;

                handler.sendMessage(msg);
            }
        });
    }

/**
 * Static helpers that each send one HTTP request and report back through the caller's Handler.
 * Failures always arrive as what = 10000 with an ErrModel in obj; each success uses its own what
 * code.
 */
    //获取商品评价
    public static void getGoodsAppraise(final Handler handler, String goodsId, int page, int per_page){
        // Loads reviews of one product. The id goes in the path base/{goodsId}/comments and the
        // paging goes as strings in the jwt.
        String authorization = (String) SPHelper.get(MyAppLike.mContext,"token", "");

        Map<String,Object> map = new HashMap<>();
        map.put("page",""+page);
        map.put("per_page",""+per_page);
        String url = HttpApi.GET_GOODS_APPRAISE+"/"+goodsId+"/comments?jwt="+ JWTHelper.encodeJwt(map);

        MLogHelper.i("getGoodsAppraise-- url", url);

        MyHttpUtils.getInstance().doGet(url, authorization, new MyHttpUtils.ResultCallback<ResultModel>(){
            Message msg = Message.obtain();
            @Override public void onError(ErrModel em) {
                MLogHelper.i("getGoodsAppraise-- onError","错误码 = "+em.getError_code()+"\n错误信息 = "+ em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getGoodsAppraise-- onResponse",jwt_string);
                List<GoodsAppraiseModel> datas = gson.fromJson(jwt_string
                        , new TypeToken<List<GoodsAppraiseModel>>(){}.getType());
                // The reviews are paired with pagination in a GoodsAppraiseListModel.
                GoodsAppraiseListModel galm = new GoodsAppraiseListModel(datas,rm.getPagination());
                msg.obj = galm;
                msg.what = HttpContans.GET_GOODS_APPRAISE_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    //添加商品至/删除商品自购物车
    public static void addOrRemoveShopCar(final Handler handler,int goods_id, int act, String sku){
        // Changes the cart by exactly one unit: count is fixed at "1".
        String authorization = (String) SPHelper.get(MyAppLike.mContext,"token", "");

        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", ""+goods_id);
        map.put("count", "1");
        // act 0 sends "increment" and 1 sends "reduce"; any other value sends no act key.
        if (act == 0){
            map.put("act", "increment");
        }else if (1 == act){
            map.put("act", "reduce");
        }
        map.put("sku",sku);
        String url = HttpApi.ADD_INTO_SHOP_CAR;

        MLogHelper.i("addOrRemoveShopCar-- url", url);

        // The cart change uses PUT. Success is reported without looking at the data.
        MyHttpUtils.getInstance().doPut(url,map,authorization, new MyHttpUtils.ResultCallback<ResultModel>(){
            Message msg = Message.obtain();
            @Override public void onError(ErrModel em) {
                MLogHelper.i("addOrRemoveShopCar-- onError","错误码 = "+em.getError_code()+"\n错误信息 = "+ em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("addOrRemoveShopCar-- onResponse",jwt_string);
                msg.what = HttpContans.ADD_REMOVE_SHOP_CAR_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    //添加商品至/删除商品自购物车
    public static void addOrRemoveShopCar(final Handler handler,int goods_id, String quantity, int act, String sku){
        // Variant that lets the caller set the quantity. quantity is sent only when it is
        // non-empty, and there is no fixed count.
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

        String url = HttpApi.ADD_INTO_SHOP_CAR;

        MLogHelper.i("addOrRemoveShopCar-- url", url);

        MyHttpUtils.getInstance().doPut(url,map,authorization, new MyHttpUtils.ResultCallback<ResultModel>(){
            Message msg = Message.obtain();
            @Override public void onError(ErrModel em) {
                em.getError_code();
                MLogHelper.i("addOrRemoveShopCar-- onError","错误码 = "+em.getError_code()+"\n错误信息 = "+ em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("addOrRemoveShopCar-- onResponse",jwt_string);
                // After the handler message, a GoodsCardRefreshModel event is posted on the
                // default EventBus, so any subscribed view can refresh the cart without holding
                // this handler.
                msg.what = HttpContans.ADD_REMOVE_SHOP_CAR_SUCCESS;
                handler.sendMessage(msg);
                EventBus.getDefault().post(new GoodsCardRefreshModel());
            }
        });
    }

    //添加商品至/删除商品自购物车
    public static void addOrRemoveShopCar1(final Handler handler,int goods_id, String quantity, int act, String sku){
        // Builds the same map as the quantity overload above, with quantity only when non-empty
        // and act mapped the same way.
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

        String url = HttpApi.host("http://api.example") + "/malls/carts";

        MLogHelper.i("addOrRemoveShopCar-- url", url);

        MyHttpUtils.getInstance().doPut(url,map,authorization, new MyHttpUtils.ResultCallback<ResultModel>(){
            Message msg = Message.obtain();
            @Override public void onError(ErrModel em) {
                MLogHelper.i("addOrRemoveShopCar-- onError","错误码 = "+em.getError_code()+"\n错误信息 = "+ em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("addOrRemoveShopCar-- onResponse",jwt_string);
            }
        });
    }


    //下单订单
    public static void orderGoods(final Handler handler, List<TempOrderModel> items,int address_id, int is_cart){
        // Short form for an ordinary order: is_ecbuy "0" and ecbuy_id null, so the ecbuy keys are
        // never added.
        orderGoods(handler,items,address_id,is_cart,"0",null);
    }


    //下单订单
    public static void orderGoods(final Handler handler, List<TempOrderModel> items,int address_id, int is_cart,String is_ecbuy,String ecbuy_id){
        String authorization = (String) SPHelper.get(MyAppLike.mContext,"token", "");

        Map<String,Object> map = new HashMap<>();
        // The items list is put into the map as a list object, not a string. How it is encoded in
        // the POST is up to doPost.
        map.put("items",items);

        // address_id is omitted when it is 0 and otherwise sent as a string.
        if (address_id != 0)
            map.put("address_id",""+address_id);

        map.put("is_cart",""+is_cart);

        // The literal is compared first, so a null is_ecbuy is simply treated as "not 1". Only "1"
        // adds is_ecbuy and ecbuy_id.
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
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("orderGoods-- onResponse",jwt_string);
                // The server may return several orders for one submit, so the reply is parsed as a
                // List<OrderModel>.
                List<OrderModel> datas = gson.fromJson(jwt_string
                        , new TypeToken<List<OrderModel>>(){}.getType());
                msg.obj = datas;
                msg.what = HttpContans.ORDER_GOODS_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    //付款
    public static void payGoods(final Handler handler,String channel, String order_ids){
        // Pays for orders. channel and order_ids are posted as given, and order_ids is one string
        // that can hold several ids.
        String authorization = (String) SPHelper.get(MyAppLike.mContext,"token", "");

        Map<String,Object> map = new HashMap<>();
        map.put("channel",channel);
        map.put("order_ids",order_ids);


        String url = HttpApi.PAY_GOODS;

        MLogHelper.i("payGoods-- url", url);

        MyHttpUtils.getInstance().doPost(url, map, authorization, new MyHttpUtils.ResultCallback<ResultModel>(){
            Message msg = Message.obtain();
            @Override public void onError(ErrModel em) {
                MLogHelper.i("payGoods-- onError","错误码 = "+em.getError_code()+"\n错误信息 = "+ em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("payGoods-- onResponse",jwt_string);
                // The PayModel in obj is the payment data for the receiver to act on.
                PayModel pm = gson.fromJson(jwt_string,PayModel.class);
                msg.obj = pm;
                msg.what = HttpContans.PAY_GOODS_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    //获取收货地址
    public static void getAddress(final Handler handler){
        // Loads the saved delivery addresses as a bare List<AddressModel>.
        String authorization = (String) SPHelper.get(MyAppLike.mContext,"token", "");

        String url = HttpApi.GET_ADDRESS;

        MLogHelper.i("getAddress-- url", url);

        MyHttpUtils.getInstance().doGet(url, authorization, new MyHttpUtils.ResultCallback<ResultModel>(){
            Message msg = Message.obtain();
            @Override public void onError(ErrModel em) {
                MLogHelper.i("getAddress-- onError","错误码 = "+em.getError_code()+"\n错误信息 = "+ em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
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
                msg.what = HttpContans.GET_ADDRESS_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    //增加收货地址
    public static void addAddress(final Handler handler,String name, String mobile, String province,
                                  String city, String district, String detail){
        // Adds a delivery address. is_default is fixed at "0", so a new address is never made the
        // default here.
        String authorization = (String) SPHelper.get(MyAppLike.mContext,"token", "");

        Map<String,Object> map = new HashMap<>();
        map.put("name", name);
        map.put("mobile",mobile);
        map.put("province",province);
        map.put("city", city);
        map.put("district", district);
        map.put("detail",detail);
        map.put("is_default","0");

        String url = HttpApi.ADD_ADDRESS;

        MLogHelper.i("addAddress-- url", url);

        MyHttpUtils.getInstance().doPost(url, map, authorization, new MyHttpUtils.ResultCallback<ResultModel>(){
            Message msg = Message.obtain();
            @Override public void onError(ErrModel em) {
                MLogHelper.i("addAddress-- onError","错误码 = "+em.getError_code()+"\n错误信息 = "+ em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("addAddress-- onResponse",jwt_string);
                AddressModel am = gson.fromJson(jwt_string,AddressModel.class);
                msg.obj = am;
                msg.what = HttpContans.ADD_ADDRESS_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    //修改收货地址
    public static void alertAddress(final Handler handler,AddressModel addressModel){
        // Edits an address. The fields come from the model, and the address id goes in the path
        // base/{addr_id}.
        String authorization = (String) SPHelper.get(MyAppLike.mContext,"token", "");

        Map<String,Object> map = new HashMap<>();
        map.put("name",addressModel.getName());
        map.put("mobile",addressModel.getMobile());
        map.put("province",addressModel.getProvince());
        map.put("city",addressModel.getCity());
        map.put("district",addressModel.getDistrict());
        map.put("detail",addressModel.getDetail());
        // Any non-zero is_default is sent as "1", for example 2 becomes "1"; only 0 sends "0".
        map.put("is_default",
                addressModel.getIs_default() == 0 ? "0" : "1");

        String url = HttpApi.ALERT_ADDRESS +"/"+addressModel.getAddr_id();

        MLogHelper.i("alertAddress-- url", url);

        MyHttpUtils.getInstance().doPut(url,map,authorization, new MyHttpUtils.ResultCallback<ResultModel>(){
            Message msg = Message.obtain();
            @Override public void onError(ErrModel em) {
                MLogHelper.i("alertAddress-- onError","错误码 = "+em.getError_code()+"\n错误信息 = "+ em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("alertAddress-- onResponse",jwt_string);
                msg.what = HttpContans.ALERT_ADDRESS_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    //更改订单收货地址
    public static void alertOrderAddress(final Handler handler,String order_ids,int address_id){
        // Changes the delivery address of existing orders through PUT. address_id is sent as an
        // Integer.
        String authorization = (String) SPHelper.get(MyAppLike.mContext,"token", "");

        Map<String,Object> map = new HashMap<>();
        map.put("order_ids",order_ids);
        map.put("address_id",address_id);

        String url = HttpApi.ALERT_ORDER_ADDRESS;

        MLogHelper.i("alertOrderAddress-- url", url);

        MyHttpUtils.getInstance().doPut(url,map,authorization, new MyHttpUtils.ResultCallback<ResultModel>(){
            Message msg = Message.obtain();
            @Override public void onError(ErrModel em) {
                MLogHelper.i("alertOrderAddress-- onError","错误码 = "+em.getError_code()+"\n错误信息 = "+ em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("alertOrderAddress-- onResponse",jwt_string);
                // The reply is parsed as an AddressModel and passed in obj.
                AddressModel am = gson.fromJson(jwt_string,AddressModel.class);
                msg.obj = am;
                msg.what = HttpContans.ALERT_ORDER_ADDRESS_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    //删除收货地址
    public static void deleteAddress(final Handler handler,int addressId){
        String authorization = (String) SPHelper.get(MyAppLike.mContext,"token", "");

        // Deletes an address with DELETE on base/{addressId}. Success ignores the data.
        String url = HttpApi.DELETE_ADDRESS +"/"+addressId;

        MLogHelper.i("deleteAddress-- url", url);

        MyHttpUtils.getInstance().doDelete(url,authorization, new MyHttpUtils.ResultCallback<ResultModel>(){
            Message msg = Message.obtain();
            @Override public void onError(ErrModel em) {
                MLogHelper.i("deleteAddress-- onError","错误码 = "+em.getError_code()+"\n错误信息 = "+ em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteAddress-- onResponse",jwt_string);
                msg.what = HttpContans.DELETE_ADDRESS_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    //搜索商品
    public static void searchGoods(final Handler handler
            , String keyword, String orderby, int page, int per_page, int cate_id, int direction){
        // Searches goods. A non-empty keyword replaces the category filter; otherwise cate_id is
        // sent as a string.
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
        // direction 0 sends "desc" and any other value sends "asc", for example 1 or -1 both give
        // "asc".
        map.put("direction", direction==0? "desc" : "asc");

        String url = HttpApi.SEARCH_GOODS+"?jwt="+JWTHelper.encodeJwt(map);

        MLogHelper.i("searchGoods-- url", url);

        MyHttpUtils.getInstance().doGet(url, authorization, new MyHttpUtils.ResultCallback<ResultModel>(){
            Message msg = Message.obtain();
            @Override public void onError(ErrModel em) {
                MLogHelper.i("searchGoods-- onError","错误码 = "+em.getError_code()+"\n错误信息 = "+ em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("searchGoods-- onResponse",jwt_string);
                List<GoodsModel> datas = gson.fromJson(jwt_string
                        , new TypeToken<List<GoodsModel>>(){}.getType());
                // Search results reuse RecommendListModel, the same wrapper as getRecommendStores,
                // under SEARCH_GOODS_SUCCESS.
                RecommendListModel rlm = new RecommendListModel(datas,rm.getPagination());
                msg.obj = rlm;
                msg.what = HttpContans.SEARCH_GOODS_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Builds the same request as searchGoods, with keyword or cate_id, optional orderby, paging
     * and direction, against the same endpoint.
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
                msg.what = HttpContans.HTTP_ERROR;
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

// Static helpers that send HTTP requests and pass each result back to a Handler as a message.
    /**
     * 获取商品购物车列表
     *
     * @param handler
     */
    public static void getGoodsCartGoods(final Handler handler) {
        // Loads the shopping cart as a bare List<GoodsCartModel>.
        final String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.GET_GOODS_CART_GOODS;

        MLogHelper.i("getGoodsCartGoods-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getGoodsCartGoods-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getGoodsCartGoods-- onResponse", jwt_string);

                List<GoodsCartModel> datas = gson.fromJson(jwt_string, new TypeToken<List<GoodsCartModel>>() {
                }.getType());

                msg.obj = datas;
                msg.what = HttpContans.GET_GOODS_CART_SUCCESS;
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
        // Removes goods from the cart with DELETE. goods_ids and skus are sent in the jwt query,
        // each as one string the caller has already joined.
        final String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("goods_ids", goods_ids);
        map.put("skus", skus);
        String url = HttpApi.DELETE_GOODS_CART_GOODS + "?jwt=" + JWTHelper.encodeJwt(map);

        MLogHelper.i("deleteGoodsCart-- url", url);
        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("deleteGoodsCart-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteGoodsCart-- onResponse", jwt_string);

                msg.what = HttpContans.DELETE_GOODS_CART_SUCCESS;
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
        // Loads a page of orders. The order number is sent under the key "keyword", and both
        // filters are dropped when empty.
        final String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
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
                msg.what = HttpContans.HTTP_ERROR;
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
                // The orders are paired with pagination in an OrderListModel.
                OrderListModel olm = new OrderListModel(datas, rm.getPagination());

                msg.obj = olm;
                msg.what = HttpContans.GET_ORDERS_SUCCESS;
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
        // Closes an order with DELETE on base/{orderId}. Success is reported without checking the
        // data.
        String url = HttpApi.CLOSE_ORDER + "/" + orderId;

        MLogHelper.i("closeOrder-- url", url);
        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("closeOrder-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("closeOrder-- onResponse", jwt_string);

                msg.what = HttpContans.CLOSE_ORDER_SUCCESS;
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
        // Loads shipping progress for an order from base/{orderId}/expresses.
        String url = HttpApi.GET_EXPRESS_DETAIL + "/" + orderId + "/expresses";

        MLogHelper.i("getExpressDetail-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getExpressDetail-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getExpressDetail-- onResponse", jwt_string);

                Log.e("ShitData", jwt_string);

                // The reply is one ExpressModel. The local name em here is that model, not an
                // ErrModel.
                ExpressModel em = gson.fromJson(jwt_string, ExpressModel.class);

                msg.obj = em;
                msg.what = HttpContans.GET_EXPRESS_DETAIL_SUCCESS;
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
        // Confirms receipt with a body-less PUT to base/{orderId}/receive-status.
        String url = HttpApi.AFFIRM_GET_GOODS + "/" + orderId + "/receive-status";

        MLogHelper.i("affirmGetGoods-- url", url);
        MyHttpUtils.getInstance().doPut(url, null, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("affirmGetGoods-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("affirmGetGoods-- onResponse", jwt_string);
                msg.what = HttpContans.AFFIRM_GET_GOODS_SUCCESS;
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
        // Posts a review for the product id in the path base/{id}/comments. body is always sent,
        // while pics and order_id are sent only when non-empty.
        String url = HttpApi.PUBLISH_GOODS_APPRAISE + "/" + id + "/comments";

        MLogHelper.i("publishAppraise-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("body", body);
        if (!TextUtils.isEmpty(pics)) {
            map.put("pics", pics);
        }
        if (!TextUtils.isEmpty(order_id)) {
            map.put("order_id", order_id);
        }
        Log.e("评价订单", "评价订单。url = " + url + "?body=" + body + "&pics=" + pics + "&order_id=" + order_id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("publishAppraise-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("publishAppraise-- onResponse", jwt_string);
                msg.what = HttpContans.PUBLISH_GOODS_APPRAISE_SUCCESS;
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
        // Removes an order from the list with a body-less PUT to base/{order_id}/hidden, not a
        // DELETE.
        String url = HttpApi.DELETE_ORDER + "/" + order_id + "/hidden";

        MLogHelper.i("deleteOrder-- url", url);
        MyHttpUtils.getInstance().doPut(url, null, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("deleteOrder-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteOrder-- onResponse", jwt_string);

                msg.what = HttpContans.DELETE_ORDER_SUCCESS;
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
        // Loads recharge and withdrawal options. The reply is parsed as one MoneyListModel object,
        // not as a list plus pagination.
        final String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.GET_MONEY_LIST;

        MLogHelper.i("getMoneyList-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getMoneyList-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getMoneyList-- Resp", jwt_string);

                MoneyListModel mlm = gson.fromJson(jwt_string, MoneyListModel.class);

                msg.obj = mlm;
                msg.what = HttpContans.GET_MONEY_LIST_SUCCESS;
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
        // Starts a recharge. type, channel and amount are posted as given strings, and the reply
        // is a PayModel for the receiver to complete payment with.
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
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("reCharge-- onResponse", jwt_string);

                PayModel pm = gson.fromJson(jwt_string, PayModel.class);

                msg.obj = pm;
                msg.what = HttpContans.RECHARGE_SUCCESS;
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
        // Updates the profile. Every field is put in the map even when null; sex is an int here,
        // unlike thirdLogin's string.
        final String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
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
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("changeUserInfo-- onResponse", jwt_string);

                // The updated profile comes back as a UserModel under CHANGE_USER_INFO_SUCCESS.
                UserModel um = gson.fromJson(jwt_string, UserModel.class);

                msg.obj = um;
                msg.what = HttpContans.CHANGE_USER_INFO_SUCCESS;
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
        // Binds a mobile number with its SMS code through PUT. Success ignores the data.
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
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("bindPhone-- onResponse", jwt_string);

                msg.what = HttpContans.BIND_PHONE_SUCCESS;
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
        // Changes the password with the old and new values through PUT.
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
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("changePwd-- onResponse", jwt_string);

                msg.what = HttpContans.CHANGE_PWD_SUCCESS;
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
        // Loads identity verification details for the user id in the path
        // base/{uid}/certifications as a RealModel.
        String url = HttpApi.GET_REAL_INFO + "/" + uid + "/certifications";

        MLogHelper.i("getRealNameInfo-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getRealNameInfo-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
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
                msg.what = HttpContans.GET_REAL_INFO_SUCCESS;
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
        // Submits identity verification. certify_pic is sent as a string, so the picture must
        // already be uploaded and referenced.
        final String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.SUBMIT_REAL_INFO;

        MLogHelper.i("submitReal-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("realname", realname);
        map.put("id_no", id_no);
        map.put("certify_pic", certify_pic);

        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("submitReal-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("submitReal-- onResponse", jwt_string);
                msg.what = HttpContans.SUBMIT_REAL_INFO_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

/**
 * Static helpers that send network requests and pass the results back to a
 * Handler as messages.
 */
    /**
     * 获取关注的用户列表
     *
     * @param handler
     */
    public static void getAttentionUsers(final Handler handler, int user_id, String page,
                                         String per_page) {
        // Lists users followed by user_id from base/{user_id}/favorites. page and per_page are
        // strings.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("per_page", per_page);
        String url = HttpApi.GET_ATTENTION_USERS + "/" + user_id + "/favorites" + "?jwt=" +
                JWTHelper.encodeJwt(map);
        MLogHelper.i("getAttentionUsers-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getAttentionUsers-- onError", "错误码 = " +
                        em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getAttentionUsers-- onResponse", jwt_string);
                List<UserModel> datas = gson.fromJson(jwt_string, new
                        TypeToken<List<UserModel>>() {
                        }.getType());
                // The users come back paired with pagination as a UserListModel.
                UserListModel elm = new UserListModel(datas, rm.getPagination());
                msg.obj = elm;
                msg.what = HttpContans.GET_ATTENTION_USERS_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取粉丝列表
     *
     * @param handler
     */
    public static void getMyFans(final Handler handler, int user_id, String page, String per_page) {
        // Lists followers of user_id from base/{user_id}/fans, with paging in the jwt.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("per_page", per_page);
        String url = HttpApi.GET_MY_FANS + "/" + user_id + "/fans" + "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("getMyFans-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getMyFans-- onError", "错误码 = " +
                        em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getMyFans-- onResponse", jwt_string);
                List<UserModel> datas = gson.fromJson(jwt_string, new
                        TypeToken<List<UserModel>>() {
                        }.getType());
                UserListModel elm = new UserListModel(datas, rm.getPagination());
                msg.obj = elm;
                msg.what = HttpContans.GET_MY_FANS_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取即时消息列表
     *
     * @param handler
     */
    public static void getInMessages(final Handler handler, String page, String per_page) {
        // Loads a page of messages from GET_IM_MESSAGES, a different endpoint from getIMMessages.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("per_page", per_page);
        String url = HttpApi.GET_IM_MESSAGES + "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("getInMessages-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getInMessages-- onError", "错误码 = " +
                        em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getInMessages-- onResponse", jwt_string);
                // Parsing is wrapped in try. If Gson or the model constructor throws, the
                // exception is swallowed and no message reaches the handler.
                try {
                    List<InMessageModel> datas = gson.fromJson(jwt_string,
                            new TypeToken<List<InMessageModel>>() {
                            }.getType());
                    InMessageListModel imlm = new InMessageListModel(datas, rm.getPagination());
                    msg.obj = imlm;
                    msg.what = HttpContans.GET_IN_MESSAGE_SUCCESS;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    /**
     * 获取用户条款和隐私政策
     *
     * @param handler
     */
    public static void getUserProtocol(final Handler handler) {
        // Loads the terms and privacy text as one ProtocolModel, with no parameters.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.GET_USER_PROTOCOL;
        MLogHelper.i("getUserProtocol-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getUserProtocol-- onError", "错误码 = " +
                        em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getUserProtocol-- onResponse", jwt_string);
                ProtocolModel pm = gson.fromJson(jwt_string, ProtocolModel.class);
                msg.obj = pm;
                msg.what = HttpContans.GET_USER_PROTOCOL_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取单条资讯
     *
     * @param handler
     */
    public static void getInfomation(final Handler handler, String information_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // Loads one article by id from base/{information_id} as an InfoDetailModel.
        String url = HttpApi.GET_INFO_DETAIL + "/" + information_id;
        MLogHelper.i("getInfomation-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getInfomation-- onError", "错误码 = " +
                        em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getInfomation-- onResponse", jwt_string);
                InfoDetailModel idm = gson.fromJson(jwt_string, InfoDetailModel.class);
                msg.obj = idm;
                msg.what = HttpContans.GET_INFO_DETAIL_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取已回答的问题列表
     *
     * @param handler
     */
    public static void getAnsweredQuestions(final Handler handler, int page, int per_page,
                                            String user_id) {
        // Lists questions that user_id has answered, from base/{user_id}/answered-questions with
        // paging in the jwt.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("per_page", per_page);
        String url = HttpApi.GET_Answers_QUESTIONS + "/" + user_id + "/answered-questions?jwt=" +
                JWTHelper.encodeJwt(map);
        MLogHelper.i("getAnsweredQuestions-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getAnsweredQuestions-- onError", "错误码 = " +
                        em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getAnsweredQuestions-- onResponse", jwt_string);
                List<QuestionModel> datas = gson.fromJson(jwt_string, new
                        TypeToken<List<QuestionModel>>() {
                        }.getType());
                QuestionListModel qlm = new QuestionListModel(datas, rm.getPagination());
                msg.obj = qlm;
                msg.what = HttpContans.GET_ANSWERS_QUESTIONS_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取问题列表
     *
     * @param handler
     */
    public static void getQuestions(final Handler handler, int page, int per_page, String keyword,
                                    String user_id) {
        // Loads a page of questions. keyword and user_id are each added only when non-empty, so
        // with both empty it lists all questions.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("per_page", per_page);
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(user_id)) {
            map.put("user_id", user_id);
        }
        String url = HttpApi.GET_QUESTIONS + "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("getQuestions-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getQuestions-- onError", "错误码 = " +
                        em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getQuestions-- onResponse", jwt_string);
                List<QuestionModel> datas = gson.fromJson(jwt_string, new
                        TypeToken<List<QuestionModel>>() {
                        }.getType());
                QuestionListModel qlm = new QuestionListModel(datas, rm.getPagination());
                msg.obj = qlm;
                msg.what = HttpContans.GET_QUESTIONS_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取问题详情
     *
     * @param handler
     */
    public static void getQuestionDetail(final Handler handler, int question_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // Loads one question by id from base/{question_id} as a QuestionModel.
        String url = HttpApi.GET_QUESTION_DETAIL + "/" + question_id;
        MLogHelper.i("getQuestionDetail-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getQuestionDetail-- onError", "错误码 = " +
                        em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getQuestionDetail-- onResponse", jwt_string);
                QuestionModel qm = gson.fromJson(jwt_string, QuestionModel.class);
                msg.obj = qm;
                msg.what = HttpContans.GET_QUESTION_DETAIL_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取回答列表  这里的回答列表是一级回答，回答的回答是二级回答
     *
     * @param handler
     */
    public static void getQuestionReply(final Handler handler, int question_id, int page, int per_page) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("per_page", per_page);
        // Reuses the GET_QUESTION_DETAIL base with /answers appended, so answers live under the
        // question's own path.
        String url = HttpApi.GET_QUESTION_DETAIL + "/" + question_id + "/answers?jwt=" +
                JWTHelper.encodeJwt(map);
        MLogHelper.i("getQuestionReply-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getQuestionReply-- onError", "错误码 = " +
                        em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getQuestionReply-- onResponse", jwt_string);
                List<AnswerModel> datas = gson.fromJson(jwt_string, new
                        TypeToken<List<AnswerModel>>() {
                        }.getType());
                AnswerListModel alm = new AnswerListModel(datas, rm.getPagination());
                msg.obj = alm;
                msg.what = HttpContans.GET_QUESTION_REPLY_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取回答评论列表
     *
     * @param handler
     */
    public static void getQuestionReply2(final Handler handler, int answer_id, int page, int per_page) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("per_page", per_page);
        // Loads comments on one answer from base/{answer_id}/comments. They are parsed as
        // AnswerModel items, the same type as the answers themselves.
        String url = HttpApi.GET_QUESTION_REPLY2 + "/" + answer_id + "/comments?jwt=" +
                JWTHelper.encodeJwt(map);
        MLogHelper.i("getQuestionReply2-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getQuestionReply2-- onError", "错误码 = " +
                        em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getQuestionReply2-- onResponse", jwt_string);
                List<AnswerModel> datas = gson.fromJson(jwt_string, new
                        TypeToken<List<AnswerModel>>() {
                        }.getType());
                AnswerListModel alm = new AnswerListModel(datas, rm.getPagination());
                msg.obj = alm;
                msg.what = HttpContans.GET_QUESTION_REPLY2_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取推荐的专家列表
     *
     * @param handler
     */
    public static void getIntroExperts(final Handler handler, int uid, String keyword, int page,
                                       int per_page) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        // role is fixed at "3" and keyword is optional. The endpoint is the favorites list of uid,
        // so the results are followed users filtered by that role.
        map.put("page", page);
        map.put("role", "3");
        map.put("per_page", per_page);
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        MLogHelper.i("getIntroExperts-- keyword", keyword);
        String url = HttpApi.GET_INTRE_EXPERT + "/" + uid + "/favorites?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("getIntroExperts-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getIntroExperts-- onError", "错误码 = " +
                        em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getIntroExperts-- onResponse", jwt_string);
                List<UserModel> datas = gson.fromJson(jwt_string, new
                        TypeToken<List<UserModel>>() {
                        }.getType());
                ExpertListModel elm = new ExpertListModel(datas, rm.getPagination());
                msg.obj = elm;
                msg.what = HttpContans.GET_EXPERT_LIST_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 发布问题
     *
     * @param handler
     */
    public static void publishQuestion(final Handler handler, String title, String body,
                                       String reward, String pics, String invitees, String role) {
        // Publishes a question. The audience parameter role is sent under the key "scope".
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("body", body);
        map.put("scope", role);
        if (!TextUtils.isEmpty(reward)) {
            // The reward text is turned into cents and sent as a double's text. For example,
            // "12.34" gives 1234.0 and is sent as "1234.0". Text that is not a number makes
            // Double.parseDouble throw before any request is made.
            map.put("reward", "" + (double) Math.round(Double.parseDouble(reward) * 100));
        }
        if (!TextUtils.isEmpty(pics)) {
            map.put("pics", pics);
        }
        if (!TextUtils.isEmpty(invitees)) {
            map.put("invitees", invitees);
        }
        MLogHelper.i("发布问题打印", "title = " + title + "\nbody = " + body + "\n" +
                "reward = " + reward + "\n" + "picx" + " = " + pics + "\ninvitees = " + invitees);
        // tempMap is used only for the formatted log. It keeps insertion order and holds the raw
        // reward, not the converted value.
        Map<String, String> tempMap = new LinkedHashMap<>();
        tempMap.put("title", title);
        tempMap.put("body", body);
        tempMap.put("reward", reward);
        tempMap.put("pics", pics);
        tempMap.put("invitees", invitees);
        MLogHelper.i("发布问题格式化打印", OtherUtils.ruleLog(tempMap));
        String url = HttpApi.PUBLISH_QUESTION;
        MLogHelper.i("publishQuestion-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {

            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("publishQuestion-- onError", "错误码 = " +
                        em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("publishQuestion-- onResponse", jwt_string);
                msg.what = HttpContans.PUBLISH_QUESTION_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

   /**
     * 回答问题
     *
     * @param mHandler
     */
    public static void replyQuestion(final Handler mHandler, String question_id, String body, String pics, String type, String amount) {
        // Answers a question via POST to base/{question_id}/answers. pics is sent only when
        // non-empty, while type and amount are always sent.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("body", body);
        if (!TextUtils.isEmpty(pics))
            map.put("pics", pics);
        map.put("type", type);
        map.put("amount", amount);
        String url = HttpApi.REPLY_QUESTION+"/" + question_id + "/answers";
        MLogHelper.i("replyQuestion-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("replyQuestion-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = HttpContans.HTTP_ERROR;
                        msg.obj = em;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(ResultModel rm) {
                        Gson gs = new Gson();
                        String jwt_string = gs.toJson(rm.getData());
                        MLogHelper.json("replyQuestion-- onResponse", jwt_string);
                        msg.what = HttpContans.REPLY_QUESTION_SUCCESS;
                        mHandler.sendMessage(msg);
                    }
                });
    }
    
    /**
     * 回复回答
     *
     * @param mHandler
     */
    public static void replyAnswer(final Handler mHandler, String answer_id, String content) {
        // Comments on an answer via POST to base/{answer_id}/comments. The text goes under the key
        // "body".
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("body", content);
        String url = HttpApi.REPLY_ANSWER+"/" + answer_id + "/comments";
        MLogHelper.i("replyAnswer-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("replyAnswer-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = HttpContans.HTTP_ERROR;
                        msg.obj = em;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(ResultModel rm) {
                        Gson gs = new Gson();
                        String jwt_string = gs.toJson(rm.getData());
                        MLogHelper.json("replyAnswer-- onResponse", jwt_string);
                        msg.what = HttpContans.REPLY_ANSWER_SUCCESS;
                        mHandler.sendMessage(msg);
                    }
                });
    }


    /**
     * 获取回答详情
     *
     * @param mHandler
     */
    public static void getAnswerDetail(final Handler mHandler, String answer_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // Loads one answer from base/{answer_id} as an AnswerModel. The log tags reuse
        // replyAnswer's name.
        String url = HttpApi.GET_ANSWER_DETAIL+"/" + answer_id;
        MLogHelper.i("replyAnswer-- url", url);
        MyHttpUtils.getInstance().doGet(url, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("replyAnswer-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = HttpContans.HTTP_ERROR;
                        msg.obj = em;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(ResultModel rm) {
                        Gson gs = new Gson();
                        String jwt_string = gs.toJson(rm.getData());
                        MLogHelper.json("replyAnswer-- onResponse", jwt_string);
                        AnswerModel am = gs.fromJson(jwt_string, AnswerModel.class);
                        msg.obj = am;
                        msg.what = HttpContans.GET_ANSWER_DETAIL_SUCCESS;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * 取消赞回答
     *
     * @param mHandler
     */
    public static void deleteZanAnswer(final Handler mHandler, String answer_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // Removes a like from an answer with DELETE on base/{answer_id}/likes. The reply is parsed
        // as an AnswerModel.
        String url = HttpApi.DELETE_ZAN_ANSWER+"/" + answer_id + "/likes";
        MLogHelper.i("deleteZanAnswer-- url", url);
        MyHttpUtils.getInstance().doDelete(url, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("deleteZanAnswer-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = HttpContans.HTTP_ERROR;
                        msg.obj = em;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(ResultModel rm) {
                        Gson gs = new Gson();
                        String jwt_string = gs.toJson(rm.getData());
                        MLogHelper.json("deleteZanAnswer-- onResponse", jwt_string);
                        AnswerModel am = gs.fromJson(jwt_string, AnswerModel.class);
                        msg.obj = am;
                        msg.what = HttpContans.DELETE_ZAN_ANSWER_SUCCESS;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * 取消踩回答
     *
     * @param mHandler
     */
    public static void deleteCaiAnswer(final Handler mHandler, String answer_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // Removes a dislike from an answer with DELETE on base/{answer_id}/unlikes, returning the
        // answer as an AnswerModel.
        String url = HttpApi.DELETE_CAI_ANSWER+"/" + answer_id + "/unlikes";
        MLogHelper.i("deleteCaiAnswer-- url", url);
        MyHttpUtils.getInstance().doDelete(url, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("deleteCaiAnswer-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = HttpContans.HTTP_ERROR;
                        msg.obj = em;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(ResultModel rm) {
                        Gson gs = new Gson();
                        String jwt_string = gs.toJson(rm.getData());
                        MLogHelper.json("deleteCaiAnswer-- onResponse", jwt_string);
                        AnswerModel am = gs.fromJson(jwt_string, AnswerModel.class);
                        msg.obj = am;
                        msg.what = HttpContans.DELETE_CAI_ANSWER_SUCCESS;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * 赞回答
     *
     * @param mHandler
     */
    public static void zanAnswer(final Handler mHandler, String answer_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // Likes an answer with a body-less POST to base/{answer_id}/likes. The updated AnswerModel
        // is passed to the receiver.
        String url = HttpApi.ZAN_ANSWER+"/" + answer_id + "/likes";
        MLogHelper.i("zanAnswer-- url", url);
        MyHttpUtils.getInstance().doPost(url, null, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("zanAnswer-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = HttpContans.HTTP_ERROR;
                        msg.obj = em;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(ResultModel rm) {
                        Gson gs = new Gson();
                        String jwt_string = gs.toJson(rm.getData());
                        MLogHelper.json("zanAnswer-- onResponse", jwt_string);
                        AnswerModel am = gs.fromJson(jwt_string, AnswerModel.class);
                        msg.obj = am;
                        msg.what = HttpContans.ZAN_ANSWER_SUCCESS;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * 踩回答
     *
     * @param mHandler
     */
    public static void caiAnswer(final Handler mHandler, String answer_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // Dislikes an answer with a body-less POST to base/{answer_id}/unlikes. The reply is an
        // AnswerModel.
        String url = HttpApi.CAI_ANSWER+"/" + answer_id + "/unlikes";
        MLogHelper.i("caiAnswer-- url", url);
        MyHttpUtils.getInstance().doPost(url, null, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("caiAnswer-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = HttpContans.HTTP_ERROR;
                        msg.obj = em;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(ResultModel rm) {
                        Gson gs = new Gson();
                        String jwt_string = gs.toJson(rm.getData());
                        MLogHelper.json("caiAnswer-- onResponse", jwt_string);
                        AnswerModel am = gs.fromJson(jwt_string, AnswerModel.class);
                        msg.obj = am;
                        msg.what = HttpContans.CAI_ANSWER_SUCCESS;
                        mHandler.sendMessage(msg);
                    }
                });
    }
    
    /**
     * 获取在线专家
     *
     * @param mHandler
     */
    public static void getLoginingExperts(final Handler mHandler, int page, int per_page) {
        // Loads experts who are currently online. Paging is sent as strings and the result is an
        // ExpertListModel.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page + "");
        map.put("per_page", per_page + "");
        String url = HttpApi.GET_LOGINING_EXPERT+"?" + "jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("getLoginingExperts-- url", url);
        MyHttpUtils.getInstance().doGet(url, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("getLoginingExperts-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = HttpContans.HTTP_ERROR;
                        msg.obj = em;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(ResultModel rm) {
                        Gson gs = new Gson();
                        String jwt_string = gs.toJson(rm.getData());
                        MLogHelper.json("getLoginingExperts-- onResponse", jwt_string);
                        List<UserModel> datas = gs.fromJson(jwt_string, new TypeToken<List<UserModel>>() {
                        }.getType());
                        ExpertListModel elm = new ExpertListModel(datas, rm.getPagination());
                        msg.obj = elm;
                        msg.what = HttpContans.GET_LOGINING_EXPERT_LIST_SUCCESS;
                        mHandler.sendMessage(msg);
                    }
                });
    }
    
    /**
     * 接受回答
     *
     * @param mHandler
     */
    public static void acceptAnswer(final Handler mHandler, String answer_id, String channel) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("channel", channel);
        // channel goes both into the jwt query and into the POST body, since the same map is used
        // for both.
        String url = HttpApi.ACCEPT_ANSWER+"/" + answer_id + "/adoptions" + "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("acceptAnswer-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("acceptAnswer-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = HttpContans.HTTP_ERROR;
                        msg.obj = em;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(ResultModel rm) {
                        Gson gs = new Gson();
                        String jwt_string = gs.toJson(rm.getData());
                        MLogHelper.json("acceptAnswer-- onResponse", jwt_string);
                        // The reply is a PayModel, so accepting an answer can lead to a payment
                        // step for the receiver.
                        PayModel pm = gs.fromJson(jwt_string, PayModel.class);
                        msg.obj = pm;
                        msg.what = HttpContans.ACCEPT_ANSWER_SUCCESS;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * 打赏
     *
     * @param mHandler
     */
    public static void reward(final Handler mHandler, String touid, String amount, String channel) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("amount", amount);
        map.put("channel", channel);
        // Tips the user in the path base/{touid}/rewards. amount and channel are posted, and the
        // reply is a PayModel.
        String url = HttpApi.REWARD+"/" + touid + "/rewards";
        MLogHelper.i("reward-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("reward-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = HttpContans.HTTP_ERROR;
                        msg.obj = em;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(ResultModel rm) {
                        Gson gs = new Gson();
                        String jwt_string = gs.toJson(rm.getData());
                        MLogHelper.i("reward-- onResponse", jwt_string);
                        PayModel pm = gs.fromJson(jwt_string, PayModel.class);
                        msg.obj = pm;
                        msg.what = HttpContans.REWARD_SUCCESS;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * 打赏视频
     *
     * @param mHandler
     */
    public static void rewardVideo(final Handler mHandler, String id, String amount, String channel) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("amount", amount);
        map.put("channel", channel);
        // Tips the video in the path base/{id}/rewards, otherwise the same as reward, with its own
        // what code.
        String url = HttpApi.REWARD_VIDEO+"/" + id + "/rewards";
        MLogHelper.i("rewardVideo-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("rewardVideo-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = HttpContans.HTTP_ERROR;
                        msg.obj = em;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(ResultModel rm) {
                        Gson gs = new Gson();
                        String jwt_string = gs.toJson(rm.getData());
                        MLogHelper.i("rewardVideo-- onResponse", jwt_string);
                        PayModel pm = gs.fromJson(jwt_string, PayModel.class);
                        msg.obj = pm;
                        msg.what = HttpContans.REWARD_VIDEO_SUCCESS;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * 获取积分明细、余额明细或支付明细
     *
     * @param mHandler
     */
    public static void getScoreDetail(final Handler mHandler, String typeStr, String page, String per_page) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("per_page", per_page);
        String url = "";
        // typeStr picks the endpoint: "score", "money" and "pay" select the points, balance and
        // payment detail URLs respectively.
        if ("score".equals(typeStr)) {
            url = HttpApi.SCORE_DETAIL;
        } else if ("money".equals(typeStr)) {
            url = HttpApi.MONEY_DETAIL;
        } else if ("pay".equals(typeStr)) {
            url = HttpApi.PAY_DETAIL;
        }
        MLogHelper.i("getScoreDetail-- url", url);
        MyHttpUtils.getInstance().doGet(url, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("getScoreDetail-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = HttpContans.HTTP_ERROR;
                        msg.obj = em;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(ResultModel rm) {
                        Gson gs = new Gson();
                        String jwt_string = gs.toJson(rm.getData());
                        MLogHelper.json("getScoreDetail-- onResponse", jwt_string);
                        // All three detail kinds are parsed into the same ScoreDetailModel list
                        // with pagination.
                        List<ScoreDetailModel> datas = gs.fromJson(jwt_string, new TypeToken<List<ScoreDetailModel>>() {
                        }.getType());
                        ScoreDetailListModel sdlm = new ScoreDetailListModel(datas, rm.getPagination());
                        msg.obj = sdlm;
                        msg.what = HttpContans.GET_SCORE_DETAIL_LIST_SUCCESS;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * 赞直播
     *
     * @param mHandler
     */
    public static void zanLive(final Handler mHandler, String live_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // Likes a live stream with a body-less POST to base/{live_id}/likes. Success ignores the
        // data.
        String url = HttpApi.ZAN_LIVE+"/" + live_id + "/likes";
        MLogHelper.i("zanLive-- url", url);
        MyHttpUtils.getInstance().doPost(url, null, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("zanLive-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = HttpContans.HTTP_ERROR;
                        msg.obj = em;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(ResultModel rm) {
                        Gson gs = new Gson();
                        String jwt_string = gs.toJson(rm.getData());
                        MLogHelper.json("zanLive-- onResponse", jwt_string);
                        msg.what = HttpContans.ZAN_LIVE_SUCCESS;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * 获取银行卡详细
     *
     * @param mHandler
     */
    public static void getBankCardDetail(final Handler mHandler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // Loads the bound bank card as one BankCardModel.
        String url = HttpApi.BANK_CARD_DETAIL;
        MLogHelper.i("getBankCardDetail-- url", url);
        MyHttpUtils.getInstance().doGet(url, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("getBankCardDetail-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = HttpContans.HTTP_ERROR;
                        msg.obj = em;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(ResultModel rm) {
                        Gson gs = new Gson();
                        String jwt_string = gs.toJson(rm.getData());
                        MLogHelper.json("getBankCardDetail-- onResponse", jwt_string);
                        BankCardModel bcm = gs.fromJson(jwt_string, BankCardModel.class);
                        msg.obj = bcm;
                        msg.what = HttpContans.GET_BANK_CARD_DETAIL_SUCCESS;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * 绑定银行卡
     *
     * @param mHandler
     */
    public static void bindBankCard(final Handler mHandler, String bank, String account, String sub_branch, String cardholder, String mobile) {
        // Binds a bank card by posting the five card fields. The bound card comes back as a
        // BankCardModel.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.BIND_BANK_CARD;
        Map<String, Object> map = new HashMap<>();
        map.put("bank", bank);          //  开户行
        map.put("account", account);    //  账号
        map.put("sub_branch", sub_branch);  // 支行
        map.put("cardholder", cardholder);  // 持卡人
        map.put("mobile", mobile);      // 手机
        MLogHelper.i("bindBankCard-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("bindBankCard-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = HttpContans.HTTP_ERROR;
                        msg.obj = em;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(ResultModel rm) {
                        Gson gs = new Gson();
                        String jwt_string = gs.toJson(rm.getData());
                        MLogHelper.json("bindBankCard-- onResponse", jwt_string);
                        BankCardModel bcm = gs.fromJson(jwt_string, BankCardModel.class);
                        msg.obj = bcm;
                        msg.what = HttpContans.BIND_BANK_CARD_SUCCESS;
                        mHandler.sendMessage(msg);
                    }
                });
    }

/**
 * Static helper methods that send network requests and pass the parsed
 * results back through a Handler.
 */
    //删除银行卡
    public static void deleteBankCard(final Handler handler) {
        // Unbinds the bank card with DELETE on a fixed URL; no card id is needed.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.DELETE_BANK_CARD;
        MLogHelper.i("deleteBankCard-- url", url);
        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {

            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("deleteBankCard-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteBankCard-- onResponse", jwt_string);
                // DELETE_BANK_CARD_SUCCESS is sent only for a "true" reply; otherwise the handler
                // hears nothing.
                if (jwt_string.contains("true")) {
                    msg.what = HttpContans.DELETE_BANK_CARD_SUCCESS;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    //修改银行卡
    public static void changeBindBankCard(final Handler handler, String bankId, String bank, String account, String sub_branch, String cardholder, String mobile) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // Edits a card through PUT on BIND_BANK_CARD/{bankId}, reusing the bind base with the card
        // id appended.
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
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("changeBindBankCard-- onResponse", jwt_string);
                BankCardModel bcm = gson.fromJson(jwt_string, BankCardModel.class);
                msg.obj = bcm;
                msg.what = HttpContans.CHANGE_BIND_BANK_CARD_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    //提现
    public static void withDrawMoney(final Handler handler, String amount) {
        // Requests a withdrawal of amount through PUT. Success is reported without reading the
        // data.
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
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("withDrawMoney-- onResponse", jwt_string);
                msg.what = HttpContans.WITH_DRAW_MONEY_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取提现明细
     */
    public static void getWithDrawMoneyDetail(final Handler handler, String page, String per_page) {
        // Loads withdrawal records with paging. They are parsed into the same ScoreDetailListModel
        // that getScoreDetail uses.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("per_page", per_page);
        String url = HttpApi.WITH_DRAW_MONEY_LIST + "?jwt=" + JWTHelper.encodeJwt(map);

        MLogHelper.i("getWithDrawMoneyDetail-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getWithDrawMoneyDetail-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;

                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String str = gson.toJson(rm.getData());
                MLogHelper.json("getWithDrawMoneyDetail-- onResponse", str);
                List<ScoreDetailModel> datas = gson.fromJson(str, new TypeToken<List<ScoreDetailModel>>() {
                }.getType());
                ScoreDetailListModel sdlm = new ScoreDetailListModel(datas, rm.getPagination());
                msg.obj = sdlm;
                msg.what = HttpContans.WITH_DRAW_MONEY_DETAIL_LIST_SUCCESS;
                handler.sendMessage(msg);

            }
        });
    }

    /**
     * 获取签到详情信息
     */
    public static void getSignDetail(final Handler handler) {
        // Loads the check-in status as one SignDetailModel.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url =HttpApi.GET_SIGN_DETAIL;

        MLogHelper.i("getSignDetail-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getSignDetail-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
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
                msg.what = HttpContans.GET_SIGN_DETAIL_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 进行签到
     */
    public static void sign(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // Checks in with a body-less POST to the same URL that getSignDetail reads with GET.
        String url = HttpApi.GET_SIGN_DETAIL;

        MLogHelper.i("sign-- url", url);
        MyHttpUtils.getInstance().doPost(url, null, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("sign-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("sign-- onResponse", jwt_string);
                msg.what = HttpContans.SIGN_SUCCESS;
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
        // channel goes both into the jwt query and into the POST body, as in acceptAnswer. The
        // answer id sits in the path base/{answer_id}/purchases.
        String url = HttpApi.BUY_ANSWER + "/" + answer_id + "/purchases" + "?jwt=" + JWTHelper.encodeJwt(map);

        MLogHelper.i("buyAnswer-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("buyAnswer-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("buyAnswer-- onResponse", jwt_string);
                // The reply is a PayModel for completing the purchase.
                PayModel pm = gson.fromJson(jwt_string, PayModel.class);
                msg.obj = pm;
                msg.what = HttpContans.BUY_ANSWER_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取未读消息数量
     */
    public static void getUnReadMessageNum(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // Loads the unread message counts as one UnReadModel.
        String url = HttpApi.GET_UNREAD_MESSAGE_NUM;

        MLogHelper.i("getUnReadMessageNum-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getUnReadMessageNum-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getUnReadMessageNum-- onResponse", jwt_string);
                UnReadModel urm = gson.fromJson(jwt_string, UnReadModel.class);
                msg.obj = urm;
                msg.what = HttpContans.GET_UNREAD_MESSAGE_NUM_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取病种清单
     */
    public static void getIllList(final Handler handler, String page, String per_page) {
        // Loads a page of disease entries. The paging strings go in the jwt and the reply is an
        // IllListModel.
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
                msg.what = HttpContans.HTTP_ERROR;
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
                IllListModel ilm = new IllListModel(datas, rm.getPagination());
                msg.obj = ilm;
                msg.what = HttpContans.GET_ILL_LIST_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 提交意见反馈
     */
    public static void submitRetroaction(final Handler handler, String content) {
        // Submits feedback text in the POST body.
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
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("submitRetroaction-- onResponse", jwt_string);

                // When the data lacks "true", the message is still sent, with what 0.
                if (jwt_string.contains("true")) {
                    msg.what = HttpContans.SUBMIT_RETROACTIO_SUCCESS;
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


        // Loads a page of the user's collected items. This method logs no URL before sending.
        String url = HttpApi.GET_MY_COLLECT + "?jwt=" + JWTHelper.encodeJwt(map);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {

            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getMyCollect-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getMyCollect-- onResponse", jwt_string);

                List<MyCollectModel> datas = gson.fromJson(jwt_string, new TypeToken<List<MyCollectModel>>() {
                }.getType());
                // The items come back as a MyCollectListModel under GET_MY_COLLECT_SUCCESS.
                MyCollectListModel mclm = new MyCollectListModel(datas, rm.getPagination());
                msg.obj = mclm;
                msg.what = HttpContans.GET_MY_COLLECT_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 删除收藏信息
     */
    public static void delCollectGoods(final Handler handler, String goods_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // Removes a collected product by sending goods_id through PUT, not DELETE.
        String url = HttpApi.DELETE_COLLECT_GOODS;

        MLogHelper.i("delCollectGoods-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", goods_id);

        MyHttpUtils.getInstance().doPut(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("delCollectGoods-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.i("delCollectGoods-- onResponse", jwt_string);

                msg.what = HttpContans.DEL_COLLECT_GOODS_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取商店所有商品及分类
     */
    public static void getGoodsAndType(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // Loads store goods grouped by category from the same GET_STORE_GOODS URL as
        // getStoreSorts.
        String url = HttpApi.GET_STORE_GOODS ;

        MLogHelper.i("getGoodsAndType-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getGoodsAndType-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());

                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;

                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String str = gson.toJson(rm.getData());
                MLogHelper.json("getGoodsAndType-- onResponse", str);
                // Parsed as GoodsAndTypeModel items but reported under GET_GOODS_SORT_SUCCESS, the
                // code getStoreSorts uses, so obj's element type depends on which method the
                // screen called.
                List<GoodsAndTypeModel> datas = gson.fromJson(str, new TypeToken<List<GoodsAndTypeModel>>() {
                }.getType());
                msg.obj = datas;
                msg.what = HttpContans.GET_GOODS_SORT_SUCCESS;
                handler.sendMessage(msg);

            }
        });
    }

    /**
     * 获取拼团消息
     */
    public static void getCollageComments(final Handler handler, final int page, final int per_page, String goods_id) {
        // Sends paging as strings and goods_id under the key "id" in the jwt.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("per_page", "" + per_page);
        map.put("id", goods_id);

        String url = HttpApi.GET_COLLECT_INFO + "?jwt=" + JWTHelper.encodeJwt(map);

        MLogHelper.i("getCollageComments-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getCollageComments-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getCollageComments-- onResponse", jwt_string);
                List<InfomationModel> datas = gson.fromJson(jwt_string, new TypeToken<List<InfomationModel>>() {
                }.getType());
                // The reply is parsed as an InfomationListModel and reported as
                // GET_COLLECT_INFO_SUCCESS, the same code getCollectInfo uses.
                InfomationListModel ilm = new InfomationListModel(datas, rm.getPagination());
                msg.what = HttpContans.GET_COLLECT_INFO_SUCCESS;
                msg.obj = ilm;
                handler.sendMessage(msg);
            }
        });
    }

}
