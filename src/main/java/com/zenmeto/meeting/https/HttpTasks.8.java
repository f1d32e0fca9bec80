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
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that send network requests and pass the results back to a
 * Handler as messages.
 */
public class HttpTasks {

    /**
     * 获取关注的用户列表
     *
     * @param handler
     */
    public static void getAttentionUsers(final Handler handler, int user_id, String page,
                                         String per_page) {
        // When no token has been stored, this falls back to an empty string and the request is
        // still sent.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("per_page", per_page);
        // page and per_page travel inside the jwt query parameter built by JWTHelper.encodeJwt,
        // not as plain query parameters. user_id goes into the path, so user 5 gives
        // base/5/favorites?jwt=...
        String url = HttpApi.GET_ATTENTION_USERS + "/" + user_id + "/favorites" + "?jwt=" +
                JWTHelper.encodeJwt(map);
        MLogHelper.i("getAttentionUsers-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            // The Message is obtained once, when this callback object is created at request time,
            // and is sent by whichever of onError or onResponse runs. Android refuses to enqueue a
            // Message that is already in use, so each request needs its own callback object and
            // its own Message.
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getAttentionUsers-- onError", "错误码 = " +
                        em.getError_code() + "\n错误信息 = " + em.getMessage());
                // Every request in this class reports failure with what 10000 and the ErrModel in
                // obj. A handler serving several requests cannot tell from what alone which call
                // failed.
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                // rm.getData() is written back to JSON so Gson can read it again as the concrete
                // model type below. The same string is what gets logged.
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getAttentionUsers-- onResponse", jwt_string);
                // The anonymous TypeToken subclass keeps List<UserModel> available at runtime.
                // Passing List.class instead would give a list of Gson's generic maps rather than
                // UserModel objects.
                List<UserModel> datas = gson.fromJson(jwt_string, new
                        TypeToken<List<UserModel>>() {
                        }.getType());
                // Keeps the response's pagination next to the parsed list, so one message carries
                // both.
                UserListModel elm = new UserListModel(datas, rm.getPagination());
                msg.obj = elm;
                // 10065 is this call's success code. getMyFans posts the same UserListModel type
                // under 10066, so the what value is the only way to tell the two results apart.
                msg.what = 10065;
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
                msg.what = 10000;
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
                msg.what = 10066;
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
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("per_page", per_page);
        // This call has no id in the path; the jwt parameter holds only page and per_page.
        String url = HttpApi.GET_IM_MESSAGES + "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("getInMessages-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getInMessages-- onError", "错误码 = " +
                        em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getInMessages-- onResponse", jwt_string);
                // If parsing or building the list model throws, the exception is caught here. In
                // that case the handler receives neither the 10067 result nor the 10000 error for
                // this request.
                try {
                    List<InMessageModel> datas = gson.fromJson(jwt_string,
                            new TypeToken<List<InMessageModel>>() {
                            }.getType());
                    InMessageListModel imlm = new InMessageListModel(datas, rm.getPagination());
                    msg.obj = imlm;
                    msg.what = 10067;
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
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.GET_USER_PROTOCOL;
        MLogHelper.i("getUserProtocol-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getUserProtocol-- onError", "错误码 = " +
                        em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getUserProtocol-- onResponse", jwt_string);
                // The data is read as a single object here, not a list, and 10069 carries the
                // ProtocolModel.
                ProtocolModel pm = gson.fromJson(jwt_string, ProtocolModel.class);
                msg.obj = pm;
                msg.what = 10069;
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
        // No jwt parameter is used here. The information id is only appended to the path, so it
        // goes into the URL exactly as passed.
        String url = HttpApi.GET_INFO_DETAIL + "/" + information_id;
        MLogHelper.i("getInfomation-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getInfomation-- onError", "错误码 = " +
                        em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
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
                msg.what = 10072;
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
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        // Here the map holds Integer page values, whereas the user and message list calls store
        // the Strings they were given.
        map.put("page", page);
        map.put("per_page", per_page);
        // The path is base/{user_id}/answered-questions, with paging in the jwt payload.
        String url = HttpApi.GET_Answers_QUESTIONS + "/" + user_id + "/answered-questions?jwt=" +
                JWTHelper.encodeJwt(map);
        MLogHelper.i("getAnsweredQuestions-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getAnsweredQuestions-- onError", "错误码 = " +
                        em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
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
                msg.what = 10115;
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
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("per_page", per_page);
        // keyword and user_id are added only when non-empty. A null or "" value leaves the key out
        // of the payload instead of sending a blank value.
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
                msg.what = 10000;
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
                msg.what = 10080;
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
        String url = HttpApi.GET_QUESTION_DETAIL + "/" + question_id;
        MLogHelper.i("getQuestionDetail-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getQuestionDetail-- onError", "错误码 = " +
                        em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("getQuestionDetail-- onResponse", jwt_string);
                // The detail response is a single QuestionModel delivered under 10081, not a list.
                QuestionModel qm = gson.fromJson(jwt_string, QuestionModel.class);
                msg.obj = qm;
                msg.what = 10081;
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
        // First-level answers reuse the question detail base path with /answers appended, so
        // question 42 gives base/42/answers?jwt=... Answers to answers come from
        // getQuestionReply2.
        String url = HttpApi.GET_QUESTION_DETAIL + "/" + question_id + "/answers?jwt=" +
                JWTHelper.encodeJwt(map);
        MLogHelper.i("getQuestionReply-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getQuestionReply-- onError", "错误码 = " +
                        em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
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
                msg.what = 10082;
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
        String url = HttpApi.GET_QUESTION_REPLY2 + "/" + answer_id + "/comments?jwt=" +
                JWTHelper.encodeJwt(map);
        MLogHelper.i("getQuestionReply2-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getQuestionReply2-- onError", "错误码 = " +
                        em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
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
                // Comments on an answer arrive as the same AnswerListModel type as the first-level
                // answers. Only 10086 versus 10082 tells them apart.
                msg.what = 10086;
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
        map.put("page", page);
        // role is always sent as the string "3" alongside the paging values; only keyword is
        // optional.
        map.put("role", "3");
        map.put("per_page", per_page);
        if (!TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        // keyword is logged before any emptiness check, so a null or empty value also shows up in
        // this line.
        MLogHelper.i("getIntroExperts-- keyword", keyword);
        // The path is base/{uid}/favorites, with role, paging and the optional keyword carried in
        // the jwt payload.
        String url = HttpApi.GET_INTRE_EXPERT + "/" + uid + "/favorites?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("getIntroExperts-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getIntroExperts-- onError", "错误码 = " +
                        em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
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
                // The user list is wrapped in ExpertListModel here, not UserListModel, under
                // 10083.
                ExpertListModel elm = new ExpertListModel(datas, rm.getPagination());
                msg.obj = elm;
                msg.what = 10083;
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
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        // title and body are always put into the body, even when null. The optional fields below
        // are left out when null or empty.
        map.put("title", title);
        map.put("body", body);
        // The role argument is sent under the key "scope".
        map.put("scope", role);
        if (!TextUtils.isEmpty(reward)) {
            // The reward is entered as a decimal amount and sent multiplied by 100, as the string
            // form of a double. For example, "12.5" becomes 1250.0 and is sent as "1250.0". A
            // reward that is not a number throws NumberFormatException here, before any request is
            // made.
            map.put("reward", "" + Double.parseDouble(reward) * 100);
        }
        // pics and invitees are passed through as single strings, unchanged.
        if (!TextUtils.isEmpty(pics)) {
            map.put("pics", pics);
        }
        if (!TextUtils.isEmpty(invitees)) {
            map.put("invitees", invitees);
        }
        MLogHelper.i("发布问题打印", "title = " + title + "\nbody = " + body + "\n" +
                "reward = " + reward + "\n" + "picx" + " = " + pics + "\ninvitees = " + invitees);
        // LinkedHashMap keeps insertion order, so the formatted log lists the fields in this
        // order. This map is only logged, and it holds the reward as entered, not the value
        // multiplied by 100.
        Map<String, String> tempMap = new LinkedHashMap<>();
        tempMap.put("title", title);
        tempMap.put("body", body);
        tempMap.put("reward", reward);
        tempMap.put("pics", pics);
        tempMap.put("invitees", invitees);
        MLogHelper.i("发布问题格式化打印", OtherUtils.ruleLog(tempMap));
        String url = HttpApi.PUBLISH_QUESTION;
        MLogHelper.i("publishQuestion-- url", url);
        // Unlike the other calls, this one posts the map as the request body instead of encoding
        // it into a jwt query parameter.
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {

            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("publishQuestion-- onError", "错误码 = " +
                        em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("publishQuestion-- onResponse", jwt_string);
                // Success sets no obj; the returned data is only logged. Handlers for 10084 get
                // only the what value.
                msg.what = 10084;
                handler.sendMessage(msg);
            }
        });
    }

}
