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
import com.zenmeto.meeting.model.AnswerModel;
import com.zenmeto.meeting.model.BankCardModel;
import com.zenmeto.meeting.model.ExpertListModel;
import com.zenmeto.meeting.model.PayModel;
import com.zenmeto.meeting.model.ScoreDetailListModel;
import com.zenmeto.meeting.model.ScoreDetailModel;
import com.zenmeto.meeting.model.UserModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every call reports its outcome to the caller's Handler instead of returning it. Failures always
 * arrive as what = 10000 with the ErrModel in obj. Each request type has its own success code, so
 * one Handler can tell several requests apart. A caller has to handle 10000 as well as the success
 * code it expects.
 */
public class HttpTasks {

   /**
     * 回答问题
     *
     * @param mHandler
     */
    public static void replyQuestion(final Handler mHandler, String question_id, String body, String pics, String type, String amount) {
        // The token falls back to "" when none is stored, and the request is still sent with it.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("body", body);
        // TextUtils.isEmpty treats null and "" alike, so in both cases "pics" is left out of the
        // body rather than sent blank.
        if (!TextUtils.isEmpty(pics))
            map.put("pics", pics);
        map.put("type", type);
        map.put("amount", amount);
        // The id is concatenated into the path exactly as given, so question_id must already be
        // usable as a single path segment.
        String url = HttpApi.REPLY_QUESTION+"/" + question_id + "/answers";
        MLogHelper.i("replyQuestion-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    // The Message is taken from the pool when this callback object is built, so
                    // each request owns one Message. It is filled in and sent only when a result
                    // comes back.
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("replyQuestion-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = 10000;
                        msg.obj = em;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(ResultModel rm) {
                        Gson gs = new Gson();
                        // getData() is turned back into a JSON string so that Gson can rebuild it
                        // as a typed model further down. The same string is what gets logged.
                        String jwt_string = gs.toJson(rm.getData());
                        MLogHelper.json("replyQuestion-- onResponse", jwt_string);
                        // This success carries no obj. Only what = 10085 tells the caller the
                        // answer was posted.
                        msg.what = 10085;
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
                        msg.what = 10000;
                        msg.obj = em;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(ResultModel rm) {
                        Gson gs = new Gson();
                        String jwt_string = gs.toJson(rm.getData());
                        MLogHelper.json("replyAnswer-- onResponse", jwt_string);
                        // This success carries no obj. what = 10087 alone marks the comment as
                        // sent.
                        msg.what = 10087;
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
        String url = HttpApi.GET_ANSWER_DETAIL+"/" + answer_id;
        MLogHelper.i("replyAnswer-- url", url);
        MyHttpUtils.getInstance().doGet(url, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("replyAnswer-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = 10000;
                        msg.obj = em;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(ResultModel rm) {
                        Gson gs = new Gson();
                        String jwt_string = gs.toJson(rm.getData());
                        MLogHelper.json("replyAnswer-- onResponse", jwt_string);
                        // The answer detail reaches the caller as an AnswerModel in obj with what
                        // = 10088.
                        AnswerModel am = gs.fromJson(jwt_string, AnswerModel.class);
                        msg.obj = am;
                        msg.what = 10088;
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
        String url = HttpApi.DELETE_ZAN_ANSWER+"/" + answer_id + "/likes";
        MLogHelper.i("deleteZanAnswer-- url", url);
        // Removing a like sends DELETE to the same /likes path that zanAnswer POSTs to. Only the
        // HTTP method tells the two requests apart.
        MyHttpUtils.getInstance().doDelete(url, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("deleteZanAnswer-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = 10000;
                        msg.obj = em;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(ResultModel rm) {
                        Gson gs = new Gson();
                        String jwt_string = gs.toJson(rm.getData());
                        MLogHelper.json("deleteZanAnswer-- onResponse", jwt_string);
                        // The response is still parsed as an AnswerModel and handed over in obj,
                        // just as the like request does.
                        AnswerModel am = gs.fromJson(jwt_string, AnswerModel.class);
                        msg.obj = am;
                        msg.what = 10089;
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
        String url = HttpApi.DELETE_CAI_ANSWER+"/" + answer_id + "/unlikes";
        MLogHelper.i("deleteCaiAnswer-- url", url);
        // This DELETE on /unlikes is the counterpart of the POST that caiAnswer sends.
        MyHttpUtils.getInstance().doDelete(url, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("deleteCaiAnswer-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = 10000;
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
                        msg.what = 10092;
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
        String url = HttpApi.ZAN_ANSWER+"/" + answer_id + "/likes";
        MLogHelper.i("zanAnswer-- url", url);
        // The body is null because the path alone identifies the answer. The reply comes back as
        // an AnswerModel with what = 10090.
        MyHttpUtils.getInstance().doPost(url, null, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("zanAnswer-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = 10000;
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
                        msg.what = 10090;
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
        String url = HttpApi.CAI_ANSWER+"/" + answer_id + "/unlikes";
        MLogHelper.i("caiAnswer-- url", url);
        // This request mirrors zanAnswer but goes to /unlikes, and success arrives as 10091.
        MyHttpUtils.getInstance().doPost(url, null, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("caiAnswer-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = 10000;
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
                        msg.what = 10091;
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
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page + "");
        map.put("per_page", per_page + "");
        // page and per_page are turned into strings and sent as a single jwt query parameter built
        // by JWTHelper.encodeJwt, not as separate query fields. For example, page 2 with per_page
        // 10 puts "2" and "10" into the map before encoding.
        String url = HttpApi.GET_LOGINING_EXPERT+"?" + "jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("getLoginingExperts-- url", url);
        MyHttpUtils.getInstance().doGet(url, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("getLoginingExperts-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = 10000;
                        msg.obj = em;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(ResultModel rm) {
                        Gson gs = new Gson();
                        String jwt_string = gs.toJson(rm.getData());
                        MLogHelper.json("getLoginingExperts-- onResponse", jwt_string);
                        // The TypeToken keeps the element type past erasure. With a plain
                        // List.class Gson would fill the list with generic maps, not UserModel
                        // objects.
                        List<UserModel> datas = gs.fromJson(jwt_string, new TypeToken<List<UserModel>>() {
                        }.getType());
                        // The response's pagination is kept next to the list, so the caller has
                        // the paging data along with the experts.
                        ExpertListModel elm = new ExpertListModel(datas, rm.getPagination());
                        msg.obj = elm;
                        msg.what = 10093;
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
        // channel goes out twice: once encoded into the jwt query parameter and once as the POST
        // body map.
        String url = HttpApi.ACCEPT_ANSWER+"/" + answer_id + "/adoptions" + "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("acceptAnswer-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("acceptAnswer-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = 10000;
                        msg.obj = em;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(ResultModel rm) {
                        Gson gs = new Gson();
                        String jwt_string = gs.toJson(rm.getData());
                        MLogHelper.json("acceptAnswer-- onResponse", jwt_string);
                        // Accepting an answer answers with payment data, handed to the caller as a
                        // PayModel with what = 10094.
                        PayModel pm = gs.fromJson(jwt_string, PayModel.class);
                        msg.obj = pm;
                        msg.what = 10094;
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
        String url = HttpApi.REWARD+"/" + touid + "/rewards";
        MLogHelper.i("reward-- url", url);
        // amount and channel are sent exactly as passed in, as strings. The reply is a PayModel
        // with what = 10095.
        MyHttpUtils.getInstance().doPost(url, map, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("reward-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = 10000;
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
                        msg.what = 10095;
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
        String url = HttpApi.REWARD_VIDEO+"/" + id + "/rewards";
        MLogHelper.i("rewardVideo-- url", url);
        // The body matches reward, but the request targets a video id and success arrives as 10124
        // instead of 10095.
        MyHttpUtils.getInstance().doPost(url, map, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("rewardVideo-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = 10000;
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
                        msg.what = 10124;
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
        // typeStr picks the endpoint. Only "score", "money" and "pay" are matched, by exact
        // case-sensitive comparison. Any other value leaves url at its initial value.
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
                        msg.what = 10000;
                        msg.obj = em;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(ResultModel rm) {
                        Gson gs = new Gson();
                        String jwt_string = gs.toJson(rm.getData());
                        MLogHelper.json("getScoreDetail-- onResponse", jwt_string);
                        // This TypeToken is needed for the same reason as in getLoginingExperts,
                        // here for ScoreDetailModel elements.
                        List<ScoreDetailModel> datas = gs.fromJson(jwt_string, new TypeToken<List<ScoreDetailModel>>() {
                        }.getType());
                        // As with the expert list, the pagination travels together with the
                        // entries in one object in obj.
                        ScoreDetailListModel sdlm = new ScoreDetailListModel(datas, rm.getPagination());
                        msg.obj = sdlm;
                        msg.what = 10096;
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
        String url = HttpApi.ZAN_LIVE+"/" + live_id + "/likes";
        MLogHelper.i("zanLive-- url", url);
        // There is no body here and no obj on success. what = 10097 alone confirms the like.
        MyHttpUtils.getInstance().doPost(url, null, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("zanLive-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = 10000;
                        msg.obj = em;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(ResultModel rm) {
                        Gson gs = new Gson();
                        String jwt_string = gs.toJson(rm.getData());
                        MLogHelper.json("zanLive-- onResponse", jwt_string);
                        msg.what = 10097;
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
        String url = HttpApi.BANK_CARD_DETAIL;
        MLogHelper.i("getBankCardDetail-- url", url);
        MyHttpUtils.getInstance().doGet(url, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("getBankCardDetail-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = 10000;
                        msg.obj = em;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(ResultModel rm) {
                        Gson gs = new Gson();
                        String jwt_string = gs.toJson(rm.getData());
                        MLogHelper.json("getBankCardDetail-- onResponse", jwt_string);
                        // The stored card comes back as a BankCardModel in obj with what = 10098.
                        BankCardModel bcm = gs.fromJson(jwt_string, BankCardModel.class);
                        msg.obj = bcm;
                        msg.what = 10098;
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
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.BIND_BANK_CARD;
        Map<String, Object> map = new HashMap<>();
        map.put("bank", bank);          //  开户行
        map.put("account", account);    //  账号
        map.put("sub_branch", sub_branch);  // 支行
        map.put("cardholder", cardholder);  // 持卡人
        map.put("mobile", mobile);      // 手机
        MLogHelper.i("bindBankCard-- url", url);
        // All five fields go into the body as given. The reply is parsed as a BankCardModel with
        // what = 10099, the same model type that getBankCardDetail delivers.
        MyHttpUtils.getInstance().doPost(url, map, token,
                new MyHttpUtils.ResultCallback<ResultModel>() {
                    Message msg = Message.obtain();

                    @Override
                    public void onError(ErrModel em) {
                        MLogHelper.i("bindBankCard-- onError", "错误码 = " + em.getError_code() + "\n" + "错误信息 = " + em.getMessage());
                        msg.what = 10000;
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
                        msg.what = 10099;
                        mHandler.sendMessage(msg);
                    }
                });
    }
}
