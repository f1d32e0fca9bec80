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
import com.zenmeto.meeting.model.DynamicListModel;
import com.zenmeto.meeting.model.DynamicModel;
import com.zenmeto.meeting.model.PubPicModel;
import com.zenmeto.meeting.model.UploadPicModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static request helpers. Each method reads the stored token, builds a URL, fires one async
 * request and reports back to the caller's Handler. Successes use a what value specific to the
 * method; failures use 10000.
 */
public class HttpTasks {

    /**
     * 获取我的收藏动态
     */
    public static void getCollectDynamic(final Handler handler, int page, int per_page) {
        // The token is read from preferences on every call, so a token stored after login takes
        // effect on the next request.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");

        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("per_page", per_page);

        String url = HttpApi.GET_COLLECT_DYNAMIC;
        // Paging arguments travel as a single encoded "jwt" query parameter, not as plain page and
        // per_page parameters. For example, page 2 with 10 per page is encoded from {page=2,
        // per_page=10}.
        url += "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("getCollectDynamic-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            // One Message is obtained per request when the callback object is built, and both
            // branches share it. A Message that has already been sent cannot be enqueued again, so
            // each callback may send it at most once.
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("getCollectDynamic-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                // Every method in this class reports failure with what = 10000 and the ErrModel in
                // obj. A handler serving several requests cannot tell from what alone which
                // request failed.
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                // The untyped data is turned back into JSON text so Gson can parse it again into a
                // concrete model type.
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.i("getCollectDynamic-- onResponse", jwt_string);
                // The response must carry pagination. It is logged here and then passed into
                // DynamicListModel, and a missing value throws before any message is sent.
                MLogHelper.i("getCollectDynamic_page-- onResponse", rm.getPagination().toString());
                // The anonymous TypeToken subclass keeps the List<DynamicModel> element type,
                // which would otherwise be lost to erasure. Without it, Gson would produce a list
                // of maps.
                List<DynamicModel> datas = gson.fromJson(jwt_string, new TypeToken<List<DynamicModel>>() {
                }.getType());
                DynamicListModel dlm = new DynamicListModel(datas, rm.getPagination());
                msg.what = 10109;
                msg.obj = dlm;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 上传图片
     */
    public static void upLoadPics(final Handler handler, List<PubPicModel> tempList) {
        // tempList must be non-null, because it is dereferenced here and again in the loop.
        MLogHelper.i("updatePics_list", tempList.toString());
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.UPDATE_PICS;
        MLogHelper.i("updatePics-- url", url);

        ArrayList<String> imagePaths = new ArrayList<>();
        for (PubPicModel ppm : tempList) {
            // Only entries whose pic type is not 0 are uploaded. If every entry has type 0, or the
            // list is empty, the request still goes out with no image paths.
            if (ppm.getPicType() != 0) {
                imagePaths.add(ppm.getPicPath());
                MLogHelper.i("PubPicModel", ppm.getPicPath());
            }
        }

        // No extra form fields are sent. All files go under the one field name "image[]", in list
        // order.
        MyHttpUtils.getInstance().upLoadImages(url, null, imagePaths, "image[]", token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("updatePics-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                // The upload result is parsed into a single UploadPicModel and passed to the
                // handler in obj.
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("updatePics-- onResponse", jwt_string);
                UploadPicModel upm = gson.fromJson(jwt_string, UploadPicModel.class);
                msg.what = 10007;
                msg.obj = upm;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 发表动态
     */
    public static void publishDynamic(final Handler handler, String details, String imagesPathStr, String videoPath, int type, String tag) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");

        String url = HttpApi.PUBLISH_DYNAMIC;
        MLogHelper.i("publishDynamic-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("details", details);
        // type is sent as a string, not as a number.
        map.put("type", "" + type);
        // TextUtils.isEmpty treats null and "" alike, so in either case the tag key is left out
        // entirely.
        if (!TextUtils.isEmpty(tag)) {
            map.put("tag", tag);
        }
        // pic is sent only for type 1 and video only for type 2. Any other type posts details,
        // type and tag alone, and the unused path arguments are ignored.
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
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("publishDynamic-- onResponse", jwt_string);
                // Success carries no obj, and it is sent whatever the data holds. Only the what
                // value tells the caller the post went through.
                msg.what = 10008;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 点赞动态
     */
    public static void zanDynamic(final Handler handler, int id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.ZAN_DYNAMIC;
        // For example, id 5 gives base + "/5/praises". The id is placed in the path, and the POST
        // has no body map.
        url += "/" + id + "/praises";
        MLogHelper.i("zanDynamic-- url", url);

        MyHttpUtils.getInstance().doPost(url, null, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("zanDynamic-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("zanDynamic-- onResponse", jwt_string);
                // Success is detected by searching for the substring "true" anywhere in the
                // serialized data, so both {"ok":true} and a string value containing "true" pass.
                // When it is absent, no message is sent at all and the handler never hears back.
                // The other like, collect and delete calls below follow the same rule.
                if (jwt_string.contains("true")) {
                    msg.what = 10009;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 取消点赞动态
     */
    public static void deleteZanDynamic(final Handler handler, int id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.DELETE_ZAN_DYNAMIC;
        // This call uses the same "/{id}/praises" shape as liking, but with a DELETE on its own
        // base constant.
        url += "/" + id + "/praises";
        MLogHelper.i("deleteZanDynamic-- url", url);

        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("deleteZanDynamic-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteZanDynamic-- onResponse", jwt_string);
                if (jwt_string.contains("true")) {
                    msg.what = 10010;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 收藏动态
     */
    public static void collectDynamic(final Handler handler, int post_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.COLLECT_DYNAMIC;
        MLogHelper.i("collectDynamic-- url", url);

        Map<String, Object> map = new HashMap<>();
        // post_id is sent as a string here, while collectInfoOrVideo puts article_id in as an int.
        map.put("post_id", "" + post_id);

        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("collectDynamic-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("collectDynamic-- onResponse", jwt_string);
                if (jwt_string.contains("true")) {
                    msg.what = 10107;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 取消收藏动态
     */
    public static void deleteCollectDynamic(final Handler handler, int post_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.COLLECT_DYNAMIC;
        // Collecting POSTs to this same base with post_id in the body. Removing the collection
        // DELETEs base + "/" + post_id.
        url += "/" + post_id;
        MLogHelper.i("deleteCollectDynamic-- url", url);

        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("deleteCollectDynamic-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteCollectDynamic-- onResponse", jwt_string);
                if (jwt_string.contains("true")) {
                    msg.what = 10108;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 点赞某个资讯或视频
     */
    public static void zanInfoOrVideo(final Handler handler, int id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.ZAN_INFOMATION;
        url += "/" + id + "/praises";
        MLogHelper.i("zanInfoOrVideo-- url", url);

        MyHttpUtils.getInstance().doPost(url, null, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("zanInfoOrVideo-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("zanInfoOrVideo-- onResponse", jwt_string);
                if (jwt_string.contains("true")) {
                    msg.what = 10073;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 取消点赞某个资讯或视频
     */
    public static void deleteZanInfoOrVideo(final Handler handler, int id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.DELETE_ZAN_INFOMATION;
        // This DELETE uses its own base constant, separate from the one used for liking, with the
        // same "/{id}/praises" suffix.
        url += "/" + id + "/praises";
        MLogHelper.i("deleteZanInfoOrVideo-- url", url);

        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("deleteZanInfoOrVideo-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteZanInfoOrVideo-- onResponse", jwt_string);
                if (jwt_string.contains("true")) {
                    msg.what = 10079;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 收藏某个资讯或视频
     */
    public static void collectInfoOrVideo(final Handler handler, int article_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.COLLECT_INFOMATION;
        MLogHelper.i("collectInfoOrVideo-- url", url);

        Map<String, Object> map = new HashMap<>();
        // article_id is put in as an int, unlike the string post_id used for dynamics.
        map.put("article_id", article_id);

        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("collectInfoOrVideo-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("collectInfoOrVideo-- onResponse", jwt_string);
                if (jwt_string.contains("true")) {
                    msg.what = 10105;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 取消收藏某个资讯或视频
     */
    public static void deleteCollectInfoOrVideo(final Handler handler, int article_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("ids", article_id);
        String url = HttpApi.DELETE_COLLECT_INFOMATION;
        // The single article id goes into the encoded query under the key "ids", not in the path
        // as the other deletes do.
        url += "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("deleteCollectInfoOrVideo-- url", url);

        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("deleteCollectInfoOrVideo-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteCollectInfoOrVideo-- onResponse", jwt_string);
                if (jwt_string.contains("true")) {
                    msg.what = 10106;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 点赞评论
     */
    public static void zanReply(final Handler handler, int reply_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.ZAN_REPLY;
        url += "/" + reply_id + "/praises";
        MLogHelper.i("zanReply-- url", url);

        MyHttpUtils.getInstance().doPost(url, null, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("zanReply-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("zanReply-- onResponse", jwt_string);
                if (jwt_string.contains("true")) {
                    msg.what = 10017;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 点赞资讯评论
     */
    public static void zanInfomationReply(final Handler handler, int id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.ZAN_REPLY_INFOMATION;
        url += "/" + id + "/praises";
        MLogHelper.i("zanInfomationReply-- url", url);

        MyHttpUtils.getInstance().doPost(url, null, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("zanInfomationReply-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("zanInfomationReply-- onResponse", jwt_string);
                if (jwt_string.contains("true")) {
                    msg.what = 10075;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 删除直播历史
     */
    public static void deleteLive(final Handler handler, String id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.DELETE_HISTORY_LIVE;
        // The String id is appended as given, with no encoding. Any "/" or "?" in it changes the
        // path.
        url += "/" + id;
        MLogHelper.i("deleteLive-- url", url);

        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("deleteLive-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteLive-- onResponse", jwt_string);
                if (jwt_string.contains("true")) {
                    msg.what = 10116;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 删除用户自己的分享动态
     */
    public static void deleteDynamic(final Handler handler, int id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.DELETE_DYNAMIC;
        url += "/" + id;
        MLogHelper.i("deleteDynamic-- url", url);

        MyHttpUtils.getInstance().doDelete(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("deleteDynamic-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = 10000;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel rm) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(rm.getData());
                MLogHelper.json("deleteDynamic-- onResponse", jwt_string);
                if (jwt_string.contains("true")) {
                    msg.what = 10104;
                    handler.sendMessage(msg);
                }
            }
        });

    }

}
