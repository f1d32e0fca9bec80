/*
 * Wraps the app's server API as static request helpers for jobs, resumes, companies, interviews,
 * shops, payments and certification. Almost every helper reads the saved login token, builds a
 * parameter map and starts one asynchronous call through the shared MyHttpUtils client. GET
 * helpers pack their parameters into a JWT-encoded "jwt" query value, while POST and PUT helpers
 * hand the map to doPost or doPut. Most callbacks turn the response data back into JSON text,
 * parse it with Gson into a typed bean, and post one Message to the caller's Handler: an
 * HttpContans success code with the bean, or HTTP_ERROR with the ErrModel. A few helpers report
 * through StatusListener, a JobPageFragment listener or OtherUtils.OnDataBackListener instead; one
 * calls an external geocoder directly with OkHttp, and one only opens a web page.
 */
package com.zenmeto.meeting.https;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.http.MyHttpUtils;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.model.ResultModel;
import com.cydador.mylibrary.utils.JWTHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.bean.AddResumeModel;
import com.zenmeto.meeting.bean.AllTuiModel;
import com.zenmeto.meeting.bean.BondResumeModel;
import com.zenmeto.meeting.bean.CategoryModel;
import com.zenmeto.meeting.bean.CertificationsUp;
import com.zenmeto.meeting.bean.CommentRecordModel;
import com.zenmeto.meeting.bean.Company;
import com.zenmeto.meeting.bean.CompanyListModel;
import com.zenmeto.meeting.bean.CompanyMoreModel;
import com.zenmeto.meeting.bean.DeliveryListModel;
import com.zenmeto.meeting.bean.DeliveryUnReadModel;
import com.zenmeto.meeting.bean.GoodsCollectModel;
import com.zenmeto.meeting.bean.IndentificationStatusModel;
import com.zenmeto.meeting.bean.IndustryListModel;
import com.zenmeto.meeting.bean.JobCategoryModel;
import com.zenmeto.meeting.bean.JobModel;
import com.zenmeto.meeting.bean.LocationModel;
import com.zenmeto.meeting.bean.MianshiModel;
import com.zenmeto.meeting.bean.MoneyAndBalanceModel;
import com.zenmeto.meeting.bean.MoneyHistoryModel;
import com.zenmeto.meeting.bean.MyResumeModel;
import com.zenmeto.meeting.bean.NewUserModel;
import com.zenmeto.meeting.bean.PersonalManageInterviewModel;
import com.zenmeto.meeting.bean.PhotographPointModel;
import com.zenmeto.meeting.bean.Position;
import com.zenmeto.meeting.bean.PositionListModel;
import com.zenmeto.meeting.bean.PositionModel;
import com.zenmeto.meeting.bean.RealNameModel;
import com.zenmeto.meeting.bean.ResumeListModel;
import com.zenmeto.meeting.bean.SellerLocationModel;
import com.zenmeto.meeting.bean.SellerShopModel;
import com.zenmeto.meeting.bean.ShopTui;
import com.zenmeto.meeting.bean.UpdateResumeModel;
import com.zenmeto.meeting.bean.WithDrawableRecord;
import com.zenmeto.meeting.bean.Work_list;
import com.zenmeto.meeting.bean.ZhiBoModel;
import com.zenmeto.meeting.bean.add.XiuBiListModel;
import com.zenmeto.meeting.bean.bankcard.CardInfoModel;
import com.zenmeto.meeting.bean.employentity.CompanyDeliveryModel;
import com.zenmeto.meeting.bean.employentity.CompanyInterviewManageModel;
import com.zenmeto.meeting.bean.employentity.PersonalDeliveryModel;
import com.zenmeto.meeting.bean.orderentity.CommentListModel;
import com.zenmeto.meeting.bean.orderentity.MyCollageEntity;
import com.zenmeto.meeting.fragment.JobPageFragment;
import com.zenmeto.meeting.model.CategoryId;
import com.zenmeto.meeting.model.CollageOrderModel;
import com.zenmeto.meeting.model.PayModel;
import com.zenmeto.meeting.model.StatusModel;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.WebViewActivity;
import com.zenmeto.meeting.views.order.CollageOrderActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Only static members are used by callers, so no instance is needed; each request method returns
 * at once, and its result arrives later through the Handler or listener the caller passed in.
 */
public class NewHttpTasks {
    /**
     * Process-wide loading switch: it starts true, and closeShowLoading is the only code here that
     * changes it, always to false.
     */
    private static boolean needShowLoading = true;
    private HttpApi api;

    /**
     * Because the field is static, clearing it affects every caller in the process, and nothing in
     * this class sets it back to true.
     */
    public static void closeShowLoading() {
        needShowLoading = false;
    }

    /**
     * 获取公共分类列表
     */
    public static void category_Index(final Handler handler) {
        // The token defaults to an empty string when none is stored, so the request still goes out
        // without credentials for a logged-out user. Almost every helper below begins this way;
        // getLocation is the exception.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.CATEGORY_INDEX;
        MLogHelper.e("category_Index-- url", url);
        // The anonymous callback object is built here, when the request starts, so its msg field
        // is obtained once per request and is filled by whichever of onError or onResponse runs.
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            // Taken from Android's Message pool. A Message can be sent only once, and each
            // callback path below sends this one at most once.
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.e("category_Index-- OnError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                // On failure the handler receives HTTP_ERROR with the ErrModel as obj, so it can
                // read the same error code and message that were just logged.
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                // getData() holds the payload in generic form. Writing it back to JSON text and
                // parsing that text against a concrete type turns it into typed beans; a payload
                // of two category objects, for example, becomes a two-element List<CategoryModel>.
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("category_Index-- onResponse", jwt_string);

                // The anonymous TypeToken subclass keeps the generic List<CategoryModel> type at
                // runtime, which Gson needs to build CategoryModel elements instead of plain maps.
                // A null payload serializes to "null" and parses back to null.
                List<CategoryModel> datas = gson.fromJson(jwt_string, new TypeToken<List<CategoryModel>>() {}.getType());
                msg.obj = datas;
                // CATEGORY_INDEX_SUCCESS is a different code from the CATEGORY_INDEX that
                // tag_Index sends, so one handler can serve both calls and still tell them apart.
                msg.what = HttpContans.CATEGORY_INDEX_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Sends a POST with a null parameter map and parses the data as a list of ZhiBoModel. The log
     * tags match category_Index, but the success code is CATEGORY_INDEX rather than
     * CATEGORY_INDEX_SUCCESS, so search logs by tag and handlers by code.
     */
    public static void tag_Index(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.TAG_LIST;
        MLogHelper.e("category_Index-- url", url);
        MyHttpUtils.getInstance().doPost(url, null, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.e("category_Index-- OnError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("category_Index-- onResponse", jwt_string);

                // The list type comes from the TypeToken; an empty JSON array yields an empty
                // list, not null.
                List<ZhiBoModel> datas = gson.fromJson(jwt_string, new TypeToken<List<ZhiBoModel>>() {}.getType());
                msg.obj = datas;
                msg.what = HttpContans.CATEGORY_INDEX;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Builds the URL with goods_id as a path segment, then appends paging inside the JWT query.
     * With goods_id "42", page "1" and per_page "10", the URL is GETCOLLAGEPEOPLE +
     * "42/details-ecbuy?jwt=" followed by the encoded map {page:"1", per_page:"10"}.
     */
    public static void getCollagePeople(final Handler handler, String page, String per_page, String goods_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("per_page", per_page);
        // doGet takes no parameter map, so paging has to travel inside the encoded jwt query
        // value; every GET helper here that sends parameters builds its URL the same way.
        String url = HttpApi.GETCOLLAGEPEOPLE + goods_id + "/details-ecbuy?jwt=" + JWTHelper.encodeJwt(map);
        // The log tags here reuse getWithDrawMoneyDetail wording; to trace this call in logs,
        // search for that tag.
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
            public void onResponse(ResultModel response) {
                response.getData().toString();
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("getWithDrawMoneyDetail-- onResponse", jwt_string);

                // Each element becomes a CollageOrderModel, and the list goes to the handler as
                // COLLAGE_PEOPLE_RESULT.
                List<CollageOrderModel> datas = gson.fromJson(jwt_string, new TypeToken<List<CollageOrderModel>>() {}.getType());
                msg.obj = datas;
                msg.what = HttpContans.COLLAGE_PEOPLE_RESULT;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取推荐
     */
    public static void job_recruit_recommend(final Handler handler) {
        // POST without parameters. The data is one object rather than an array, so it is parsed
        // directly into AllTuiModel without a TypeToken.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_RECRUIT_RECOMMEND;
        MLogHelper.i("job_recruit_recommend-- url", url);
        MyHttpUtils.getInstance().doPost(url, null, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_recruit_recommend-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_recruit_recommend-- onResponse", jwt_string);

                // Parsing against a plain class works because the payload is a single JSON object;
                // a JSON array here would make Gson throw.
                AllTuiModel datas = gson.fromJson(jwt_string, AllTuiModel.class);
                msg.obj = datas;
                // Delivered as JOB_RECRUIT_RECOMMEND with the AllTuiModel as obj.
                msg.what = HttpContans.JOB_RECRUIT_RECOMMEND;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 查询认证状态
     */
    public static void query_certifications(Handler handler, String role) {
        // Asks for the certification record of one role. role is the only parameter and goes into
        // the POST map unchanged.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("role", role);
        String url = HttpApi.QUERY_CERTIFICATIONS;
        MLogHelper.i("query_certifications-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("query_certifications-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("query_certifications-- onResponse", jwt_string);
                // When the data serializes to exactly "[]", no record exists, and the caller gets
                // NULL_QUERY_CERTIFICATIONS instead of an empty RealNameModel. Any other payload,
                // such as an object, is parsed as a RealNameModel.
                if (!jwt_string.equals("[]")) {
                    RealNameModel realNameModel = gson.fromJson(jwt_string, RealNameModel.class);
                    msg.obj = realNameModel;
                    msg.what = HttpContans.QUERY_CERTIFICATIONS;
                    handler.sendMessage(msg);
                } else {
                    // obj is left unset on this path, so receivers must not read it; the what code
                    // alone carries the "no record" answer.
                    msg.what = HttpContans.NULL_QUERY_CERTIFICATIONS;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 更新认证或者新增认证
     */
    public static void certifications(final Handler handler, String role, CertificationsUp certificationsUp) {
        // Builds the submission map by role. "2" sends realname, id_no and the three picture
        // fields; "3" adds license_coding, license_pic, name, address, lat, lng and shop_logo; "5"
        // adds license_coding, license_pic and name but no address, coordinates or logo.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        // A role other than "2", "3" or "5" matches no case and leaves the map empty, so the POST
        // carries no fields. A null role throws NullPointerException here, because a switch on a
        // String calls hashCode.
        switch (role) {
            case "2":
                map.put("role", role);
                map.put("realname", certificationsUp.getRealname());
                map.put("id_no", certificationsUp.getId_no());
                map.put("face_pic", certificationsUp.getFace_pic());
                map.put("real_pic", certificationsUp.getReal_pic());
                map.put("unface_pic", certificationsUp.getUnface_pic());
                Log.e("个人", "个人");
                Log.e("Pic", "个人" + certificationsUp.getFace_pic());
                Log.e("role", "个人" + role);
                break;
            case "3":
                map.put("role", role);
                map.put("realname", certificationsUp.getRealname());
                map.put("id_no", certificationsUp.getId_no());
                map.put("face_pic", certificationsUp.getFace_pic());
                map.put("real_pic", certificationsUp.getReal_pic());
                map.put("unface_pic", certificationsUp.getUnface_pic());
                // From here on, "3" adds the business fields on top of the five identity fields
                // shared with "2".
                map.put("license_coding", certificationsUp.getLicense_coding());
                map.put("license_pic", certificationsUp.getLicense_pic());
                map.put("name", certificationsUp.getName());
                map.put("address", certificationsUp.getAddress());
                // lat and lng go into the map as whatever type CertificationsUp returns, without
                // conversion.
                map.put("lat", certificationsUp.getLat());
                map.put("lng", certificationsUp.getLng());
                map.put("shop_logo", certificationsUp.getShop_logo());
                Log.e("个人", "个人");
                Log.e("Pic", "个人" + certificationsUp.getFace_pic());
                Log.e("role", "个人" + role);
                break;
            case "5":
                map.put("role", role);
                map.put("realname", certificationsUp.getRealname());
                map.put("id_no", certificationsUp.getId_no());
                map.put("face_pic", certificationsUp.getFace_pic());
                map.put("real_pic", certificationsUp.getReal_pic());
                map.put("unface_pic", certificationsUp.getUnface_pic());
                // "5" takes the licence fields and name but stops before address, coordinates and
                // logo.
                map.put("license_coding", certificationsUp.getLicense_coding());
                map.put("license_pic", certificationsUp.getLicense_pic());
                map.put("name", certificationsUp.getName());
                Log.e("NUmber", "个人");
                Log.e("Pic", "个人" + certificationsUp.getFace_pic());
                Log.e("role", "个人" + role);
                break;
        }
        String url = HttpApi.CERTIFICATIONS;
        MLogHelper.i("certifications-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("certifications-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("certifications-- onResponse", jwt_string);

                // The reply is a StatusModel, sent as SUBMIT_REAL_INFO_SUCCESS, a separate code
                // from the shared Status.
                StatusModel datas = gson.fromJson(jwt_string, StatusModel.class);
                msg.obj = datas;
                msg.what = HttpContans.SUBMIT_REAL_INFO_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 职位列表
     */
    public static void job_index(Handler handler, String keyword, int district_id, String latitude, String longtitude, int page_number, int page_size, int category_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", null);
        map.put("district_id", null);
        map.put("latitude", null);
        map.put("longtitude", null);
        map.put("page_number", null);
        map.put("page_size", null);
        map.put("category_id", null);

        String url = HttpApi.JOB_INDEX + "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.e("job_index-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_index-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_index-- onResponse", jwt_string);
            }
        });
    }

    /**
     * Shortest overload: no keyword, no district, page -1 and category "-1", as a refresh. Traced
     * through the full overload, the JWT map ends up holding only page_size "10" and category_id
     * "-1", because the null keyword, null district and -1 page are all dropped.
     */
    public static void job_index_first(Handler handler, Context context) {
        job_index_first(handler, null, null, -1, "-1", true, context);
    }

    /**
     * Forwards with index -1 and no listener, so results from this overload always go to the
     * handler as a message.
     */
    public static void job_index_first(Handler handler, String keyword, String district_id, int page_number, String category_id, boolean refreshOrLoad, Context context) {
        job_index_first(handler, keyword, district_id, page_number, category_id, refreshOrLoad, context, -1, null);
    }

    /**
     * Builds the job search map from only the filters that are set, sends it as the jwt query of a
     * GET, stamps each returned JobModel with refreshOrLoad, then hands the list either to the
     * listener or to the handler.
     */
    public static void job_index_first(Handler handler, String keyword, String district_id, int page_number, String category_id, boolean refreshOrLoad, Context context, int index, JobPageFragment.JobPageListener listener) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        // A null or empty keyword is left out rather than sent as an empty filter.
        if (keyword != null && !keyword.isEmpty()) {
            map.put("keyword", keyword);
        }
        // district_id is sent under the key "district". Only null is skipped; an empty string is
        // still sent.
        if (district_id != null) {
            map.put("district", district_id);
        }
        // -1 means "no page requested". Any other value is sent as text, so 3 becomes "3".
        if (page_number != -1) {

            map.put("page_number", page_number + "");
        }
        // Page size is fixed at ten results per request for this call, whatever the caller wants.
        map.put("page_size", "10");
        // category_id must be non-null, because isEmpty on null throws before any request is sent.
        // An empty string drops the category filter, while the "-1" from the short overload is
        // non-empty and is sent as is.
        if (!category_id.isEmpty()) {
            map.put("category_id", category_id);
        }

        String url = HttpApi.JOB_INDEX + "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.e("job_index-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_index-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
                // The shared loading indicator is dismissed on failure as well, so a spinner the
                // caller showed does not stay up after a network error.
                OtherUtils.hideLoading();
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_index-- onResponse", jwt_string);

                // Expects the data to be a JSON array. A null payload parses to null, and the
                // size() call below then throws.
                List<JobModel> datas = gson.fromJson(jwt_string, new TypeToken<List<JobModel>>() {}.getType());
                // Every item carries refreshOrLoad, so the flag travels with the data to whichever
                // receiver gets it below.
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).setRefreshOrLoad(refreshOrLoad);
                }
                // With a JobPageFragment listener, the page index and the list go straight to it
                // and the handler gets no message. Without one, the list goes to the handler under
                // the literal what code, so handlers must match that number.
                if (listener != null) {
                    listener.getIndex(index, datas, refreshOrLoad);
                } else {
                    msg.obj = datas;
                    msg.what = 10128;
                    handler.sendMessage(msg);
                }
                // The indicator is hidden after delivery on the success path too.
                OtherUtils.hideLoading();
            }
        });
    }

    /**
     * 职位收藏
     */
    public static void job_collection(Handler handler, int type, String resume_id, String position_id) {
        // Adds a collection entry. type is sent as an int next to the resume and position ids; the
        // handler gets JOB_COLLECT with no obj, because the reply is only logged.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");

        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("resume_id", resume_id);
        map.put("position_id", position_id);

        String url = HttpApi.JOB_COLLECTION;
        MLogHelper.i("job_collection-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_collection-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_collection-- onResponse", jwt_string);
                // obj stays null on success, so receivers should act on the what code alone.
                msg.what = HttpContans.JOB_COLLECT;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 取消收藏
     */
    public static void job_cancel_collection(Handler handler, int type, String position_ids) {
        // Removes collected positions. position_ids is a single string passed through as given, so
        // any multi-id format is up to the caller. Success is JOB_CANCEL_COLLECT with no obj.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");

        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("position_ids", position_ids);
        String url = HttpApi.JOB_CANCEL_COLLECTION;
        MLogHelper.i("job_cancel_collection-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_cancel_collection-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_cancel_collection-- onResponse", jwt_string);
                msg.what = HttpContans.JOB_CANCEL_COLLECT;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 取消收藏简历
     */
    public static void job_cancel_collection1(Handler handler, int type, String resume_ids) {
        // Same endpoint and same success code as job_cancel_collection, but sends resume_ids
        // instead of position_ids. A handler sees JOB_CANCEL_COLLECT either way, so it must keep
        // track of which kind of removal it asked for.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");

        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("resume_ids", resume_ids);
        String url = HttpApi.JOB_CANCEL_COLLECTION;
        MLogHelper.i("job_cancel_collection-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_cancel_collection-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_cancel_collection-- onResponse", jwt_string);
                msg.what = HttpContans.JOB_CANCEL_COLLECT;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取收藏列表
     */
    public static void job_collection_list(Handler handler) {
        // POST with a null map. The data is parsed as List<JobModel> and sent as
        // JOB_COLLECTION_LIST; job_company_collection_list parses into the same element type under
        // its own code.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_COLLECTION_LIST;
        MLogHelper.i("job_collection_list-- url", url);
        MyHttpUtils.getInstance().doPost(url, null, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_collection_list-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_collection_list-- onResponse", jwt_string);

                List<JobModel> datas = gson.fromJson(jwt_string, new TypeToken<List<JobModel>>() {}.getType());
                msg.obj = datas;
                msg.what = HttpContans.JOB_COLLECTION_LIST;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取分类
     */
    public static void category_list(Handler handler) {
        // GET without parameters. The data becomes List<CategoryId> under CATEGORY_LIST, a
        // different element type and code from category_Index.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.CATEGORY_LIST;
        MLogHelper.e("category_list-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.e("category_list-- OnError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("category_list-- onResponse", jwt_string);
                // The same JSON is logged twice: once through the json formatter and once raw
                // under the tag "cat".
                MLogHelper.e("cat", jwt_string);

                List<CategoryId> datas = gson.fromJson(jwt_string, new TypeToken<List<CategoryId>>() {}.getType());
                msg.obj = datas;
                msg.what = HttpContans.CATEGORY_LIST;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 面试管理
     */
    public static void job_personal_interviewmanage(Handler handler, final int type, String time) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_PERSONAL_INTERVIEWMANAGE;
        MLogHelper.i("job_personal_interviewmanage-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("time", time);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_personal_interviewmanage-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_personal_interviewmanage-- onResponse", jwt_string);

            }
        });
    }

    /**
     * 简历管理
     */
    public static void job_personal_resumemanager(Handler handler) {
        // POST without parameters. The resumes arrive as List<ResumeListModel> under
        // JOB_PERSONAL_RESUMEMANAGER.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_PERSONAL_RESUMEMANAGER;
        MLogHelper.i("job_personal_resumemanager-- url", url);
        MyHttpUtils.getInstance().doPost(url, null, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_personal_resumemanager-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_personal_resumemanager-- onResponse", jwt_string);

                List<ResumeListModel> datas = gson.fromJson(jwt_string, new TypeToken<List<ResumeListModel>>() {}.getType());
                msg.obj = datas;
                msg.what = HttpContans.JOB_PERSONAL_RESUMEMANAGER;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 投递管理
     */
    public static void job_personal_deliverymanager(Handler handler) {
        // POST without parameters. The data becomes List<DeliveryListModel> under
        // JOB_PERSONAL_DELIVERYMANAGER; personalDelivery is the variant that filters by type and
        // returns another model.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_PERSONAL_DELIVERYMANAGER;
        MLogHelper.i("job_personal_deliverymanager-- url", url);
        MyHttpUtils.getInstance().doPost(url, null, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_personal_deliverymanager-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_personal_deliverymanager-- onResponse", jwt_string);

                List<DeliveryListModel> datas = gson.fromJson(jwt_string, new TypeToken<List<DeliveryListModel>>() {}.getType());
                msg.obj = datas;
                msg.what = HttpContans.JOB_PERSONAL_DELIVERYMANAGER;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 投递简历
     */
    public static void job_personal_sendresume(Handler handler, String position_id) {
        // Sends a single position_id, and the StatusModel reply goes under the shared Status code.
        // Many helpers here use that code, so the handler must know which request is outstanding
        // or inspect the model.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_PERSONAL_SENDRESUME;
        MLogHelper.i("job_personal_sendresume-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("position_id", position_id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_personal_sendresume-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_personal_sendresume-- onResponse", jwt_string);

                StatusModel statusModel = gson.fromJson(jwt_string, StatusModel.class);
                msg.obj = statusModel;
                msg.what = HttpContans.Status;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取简历
     */
    public static void job_personal_getresume(Handler handler, String resume_id) {
        // Fetches one resume by resume_id. The data is a single object, parsed into MyResumeModel
        // under JOB_PERSONAL_GETRESUME.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_PERSONAL_GETRESUME;
        MLogHelper.i("job_personal_getresume-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("resume_id", resume_id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_personal_getresume-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_personal_getresume-- onResponse", jwt_string);

                // MyResumeModel is also the input type of job_personal_updateresume, so a loaded
                // resume can be edited and sent back as the same object.
                MyResumeModel datas = gson.fromJson(jwt_string, MyResumeModel.class);
                msg.obj = datas;
                msg.what = HttpContans.JOB_PERSONAL_GETRESUME;
                handler.sendMessage(msg);
            }
        });
    }

    public static void job_personal_addresume(Handler handler, String title, String head_img, String name, String sex, String ancestral_home, String district, String address, String birth_date, String mobile, String email, String work_life, String work_date, String desc, String salary, String category_id, String apply_status, String education, String superiority) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("title", "1");
        map.put("head_img", "1");
        map.put("name", "1");
        map.put("sex", "1");
        map.put("ancestral_home", "1");
        map.put("district_id", "1");
        map.put("address", "1");
        map.put("birth_date", "1");
        map.put("mobile", "1");
        map.put("email", "1");
        map.put("work_life", "1");
        map.put("work_date", "1");
        map.put("desc", "1");
        map.put("salary", "1");
        map.put("category_id", "1");
        map.put("apply_status", "1");
        map.put("education", "1");
        map.put("superiority", "1");
        String url = HttpApi.JOB_PERSONAL_ADDRESUME;
        MLogHelper.i("job_personal_addresume-- url", url);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_personal_addresume-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_personal_addresume-- onResponse", jwt_string);

            }
        });
    }

    /**
     * 添加简历
     */
    public static void job_personal_addresume(Handler handler, MyResumeModel model) {
        // Creates a resume from a MyResumeModel. The listed getters supply the values, while
        // video_oss_src, unlook_company_ids and unlook_industry_ids are always sent as empty
        // strings. The reply is an AddResumeModel under JOB_PERSONAL_ADDRESUME.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_PERSONAL_ADDRESUME;
        MLogHelper.i("job_personal_addresume-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("title", model.getTitle());
        map.put("head_img", model.getHead_img());
        map.put("name", model.getName());
        map.put("sex", model.getSex());
        map.put("district", model.getDistrict());
        map.put("birth_date", model.getBirth_date());
        map.put("mobile", model.getMobile());
        map.put("email", model.getEmail());
        map.put("work_life", model.getWork_life());
        map.put("work_date", model.getWork_date());
        map.put("desc", model.getDesc());
        map.put("salary", model.getSalary());
        map.put("category_id", model.getCategory_id());
        map.put("education", model.getEducation());
        // These three keys are always present, as empty strings, whatever the model holds.
        map.put("video_oss_src", "");
        map.put("unlook_company_ids", "");
        map.put("unlook_industry_ids", "");
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_personal_addresume-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_personal_addresume-- onResponse", jwt_string);

                // AddResumeModel carries the server's reply to the creation, not an echo of the
                // MyResumeModel sent.
                AddResumeModel datas = gson.fromJson(jwt_string, AddResumeModel.class);
                msg.obj = datas;
                msg.what = HttpContans.JOB_PERSONAL_ADDRESUME;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 添加简历
     */
    public static void job_personal_addresume(Handler handler, String title, String head_img, String name, String mobile, String email, String work_life, String salary, String category_id, String education, String sex, String district, String experience, String description) {
        // Builds the resume from separate strings and reports like the model overload, with an
        // AddResumeModel under JOB_PERSONAL_ADDRESUME, so both overloads can share one handler.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_PERSONAL_ADDRESUME;
        MLogHelper.i("job_personal_addresume-- url", url);
        Log.e("Test", title + name);
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("head_img", head_img);
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("email", email);
        map.put("work_life", work_life);
        map.put("salary", salary);
        map.put("category_id", category_id);
        map.put("education", education);
        map.put("sex", sex);
        map.put("district", district);
        map.put("work_life", experience);
        map.put("desc", description);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_personal_addresume-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_personal_addresume-- onResponse", jwt_string);

                AddResumeModel datas = gson.fromJson(jwt_string, AddResumeModel.class);
                msg.obj = datas;
                msg.what = HttpContans.JOB_PERSONAL_ADDRESUME;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 更新简历
     */
    public static void job_personal_updateresume(Handler handler, MyResumeModel myResumeChangeModel) {
        // Sends the full editable set: resume_id to pick the record, the profile fields, the video
        // source, both unlook id lists and is_unlook. The reply becomes an UpdateResumeModel under
        // UPDATERESUME. job_personal_updateresume2 posts to the same endpoint with fewer fields
        // and answers with a StatusModel under Status.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_PERSONAL_UPDATERESUME;
        MLogHelper.i("job_personal_updateresume-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("resume_id", myResumeChangeModel.getResume_id());
        map.put("title", myResumeChangeModel.getTitle());
        map.put("head_img", myResumeChangeModel.getHead_img());
        map.put("name", myResumeChangeModel.getName());
        map.put("mobile", myResumeChangeModel.getMobile());
        map.put("email", myResumeChangeModel.getEmail());
        map.put("work_life", myResumeChangeModel.getWork_life());
        map.put("salary", myResumeChangeModel.getSalary());
        map.put("category_id", myResumeChangeModel.getCategory_id());
        map.put("education", myResumeChangeModel.getEducation());
        map.put("district", myResumeChangeModel.getDistrict());
        map.put("sex", myResumeChangeModel.getSex());
        map.put("ancestral_home", myResumeChangeModel.getAncestral_home());
        map.put("address", myResumeChangeModel.getAddress());
        map.put("desc", myResumeChangeModel.getDesc());
        map.put("superiority", myResumeChangeModel.getSuperiority());
        map.put("birth_date", myResumeChangeModel.getBirth_date());
        map.put("work_date", myResumeChangeModel.getWork_date());
        map.put("apply_status", myResumeChangeModel.getApply_status());
        map.put("video_oss_src", myResumeChangeModel.getVideo_oss_src());
        map.put("unlook_company_ids", myResumeChangeModel.getUnlook_company_ids());
        map.put("unlook_industry_ids", myResumeChangeModel.getUnlook_industry_ids());
        map.put("is_unlook", myResumeChangeModel.getIs_unlook());
        map.put("district", myResumeChangeModel.getDistrict());
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_personal_updateresume-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                // The reply is parsed before logging; the order has no effect on what the handler
                // receives.
                UpdateResumeModel model = gson.fromJson(jwt_string, UpdateResumeModel.class);
                MLogHelper.json("job_personal_updateresume-- onResponse", jwt_string);
                msg.what = HttpContans.UPDATERESUME;
                msg.obj = model;
                handler.sendMessage(msg);

            }
        });
    }

    /**
     * 个人添加工作经历
     */
    public static void job_person_addresumework(Handler handler, String resume_id, String company_name, String start_time, String end_time, String position_name, String desc) {
        // Adds one work entry to the resume named by resume_id. start_time and end_time go exactly
        // as the caller formats them, with no conversion here; the reply is a StatusModel under
        // Status.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_PERSON_ADDRESUMEWORK;
        MLogHelper.i("job_person_addresumework-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("resume_id", resume_id);
        map.put("company_name", company_name);
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        map.put("position_name", position_name);
        map.put("desc", desc);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_person_addresumework-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_person_addresumework-- onResponse", jwt_string);
                StatusModel model = gson.fromJson(jwt_string, StatusModel.class);
                msg.what = HttpContans.Status;
                msg.obj = model;
                handler.sendMessage(msg);
            }
        });

    }


    /**
     * 个人添加教育经历
     */
    public static void job_person_addEducation(Handler handler, String resume_id, String start_time, String end_time, String title, String education, String major) {
        // Adds one education entry to resume_id with title, education and major, and answers like
        // the work-entry call with a StatusModel under Status.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_PERSON_ADDEDUCATION;
        MLogHelper.i("job_person_addEducation-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("resume_id", resume_id);
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        map.put("title", title);
        map.put("education", education);
        map.put("major", major);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_person_addEducation-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_person_addEducation-- onResponse", jwt_string);
                StatusModel model = gson.fromJson(jwt_string, StatusModel.class);
                msg.what = HttpContans.Status;
                msg.obj = model;
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * 设置默认简历
     */
    public static void job_person_setdefault(Handler handler, String resume_id) {
        // Marks resume_id as the default resume; the StatusModel reply arrives under Status.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_PERSON_SETDEFAULT;
        MLogHelper.i("job_person_setdefault-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("resume_id", resume_id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_person_setdefault-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_person_setdefault-- onResponse", jwt_string);
                StatusModel datas = gson.fromJson(jwt_string, StatusModel.class);
                msg.obj = datas;
                msg.what = HttpContans.Status;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 删除简历
     */
    public static void job_person_delresume(Handler handler, String resume_id) {
        // Deletes the resume with resume_id; the StatusModel reply arrives under Status, so a list
        // screen can refresh on that code.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_PERSON_DELRESUME;
        MLogHelper.i("job_person_delresume-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("resume_id", resume_id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_person_delresume-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_person_delresume-- onResponse", jwt_string);
                StatusModel datas = gson.fromJson(jwt_string, StatusModel.class);
                msg.obj = datas;
                msg.what = HttpContans.Status;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 发布岗位
     */
    public static void job_company_addPosition(Handler handler, Position position) {
        // Publishes a position from the Position bean's fields. Success is JOB_COMPANY_ADDPOSITION
        // with no obj, since the reply is only logged; job_company_UpdatePosition sends the same
        // thirteen fields plus position_id.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_COMPANY_ADDPOSITION;
        MLogHelper.i("job_company_addPosition-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("title", position.getTitle());
        map.put("category_id", position.getCategory_id());
        map.put("education", position.getEducation());
        map.put("salary", position.getSalary());
        map.put("district", position.getDistrict());
        map.put("address", position.getAddress());
        map.put("nature", position.getNature());
        map.put("welfare", position.getWelfare());
        map.put("publisher", position.getPublisher());
        map.put("position", position.getPosition());
        map.put("demand", position.getDemand());
        map.put("duty", position.getDuty());
        map.put("work_life", position.getWork_life());
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_company_addPosition-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_company_addPosition-- onResponse", jwt_string);
                // obj stays null, so receivers should not expect an id for the new position from
                // this message.
                msg.what = HttpContans.JOB_COMPANY_ADDPOSITION;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取岗位列表
     */
    public static void job_company_Positionlist(Handler handler) {
        // POST with a null map that returns List<PositionListModel> under
        // JOB_COMPANY_POSITIONLIST. The log tags reuse job_personal_getresume, so search logs by
        // that tag to trace this call.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_COMPANY_POSITIONLIST;
        MLogHelper.i("job_personal_getresume-- url", url);
        MyHttpUtils.getInstance().doPost(url, null, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_personal_getresume-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_personal_getresume-- onResponse", jwt_string);

                List<PositionListModel> datas = gson.fromJson(jwt_string, new TypeToken<List<PositionListModel>>() {}.getType());
                msg.obj = datas;
                msg.what = HttpContans.JOB_COMPANY_POSITIONLIST;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 删除岗位
     */
    public static void job_company_delpostion(Handler handler, String position_id) {
        // Deletes position_id. The StatusModel reply comes under JOB_COMPANY_DELPOSTION rather
        // than the shared Status code.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_COMPANY_DELPOSTION;
        MLogHelper.i("job_company_delpostion-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("position_id", position_id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_company_delpostion-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_company_delpostion-- onResponse", jwt_string);
                StatusModel datas = gson.fromJson(jwt_string, StatusModel.class);
                msg.obj = datas;
                msg.what = HttpContans.JOB_COMPANY_DELPOSTION;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 企业创建与修改
     */
    public static void job_company_update(Handler handler, CompanyMoreModel companyMoreModel) {
        // Creates or edits the company profile in one call, depending on whether the model carries
        // an id.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        // The host comes from HttpApi.host with a fixed base, and the path is appended here rather
        // than taken from an HttpApi constant; several helpers below build their URLs the same
        // way.
        String url = HttpApi.host("http://api.service.example") + "/company/update-company";
        MLogHelper.i("job_company_update-- url", url);

        Map<String, Object> map = new HashMap<>();
        // company_id is added only when the model has an id, so a model without one is sent with
        // no company_id key at all rather than a null value.
        if (companyMoreModel.getId() != null) {
            map.put("company_id", companyMoreModel.getId());
        }
        map.put("title", companyMoreModel.getTitle());
        map.put("logo", companyMoreModel.getLogo());
        map.put("desc", companyMoreModel.getDesc());
        map.put("address", companyMoreModel.getAddress());
        map.put("latitude", "0");
        map.put("longitude", "0");
        map.put("team_img", companyMoreModel.getTeam_img());
        map.put("industry_field", companyMoreModel.getIndustry_field());
        map.put("industry_id", companyMoreModel.getIndustry_id());
        map.put("company_size", companyMoreModel.getCompany_size());
        Log.e("WHAT", companyMoreModel.getBoss() + "FUCK");
        map.put("boss", companyMoreModel.getBoss());
        map.put("development", companyMoreModel.getDevelopment());
        map.put("advantage", companyMoreModel.getAdvantage());
        map.put("video_oss_src", companyMoreModel.getVideo_oss_src());
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_company_update-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_company_update-- onResponse", jwt_string);

                // The StatusModel reply is delivered under JOB_COMPANY_UPDATE.
                StatusModel datas = gson.fromJson(jwt_string, StatusModel.class);
                msg.obj = datas;
                msg.what = HttpContans.JOB_COMPANY_UPDATE;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取企业收藏列表
     */
    public static void job_company_collection_list(Handler handler) {
        // POST with a null map. The data is parsed as List<JobModel> and sent under
        // JOB_COMPANY_COLLECTION_LIST.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/company/collection-list";
        MLogHelper.i("job_company_collection_list-- url", url);
        MyHttpUtils.getInstance().doPost(url, null, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_company_collection_list-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_company_collection_list-- onResponse", jwt_string);

                List<JobModel> datas = gson.fromJson(jwt_string, new TypeToken<List<JobModel>>() {}.getType());
                msg.obj = datas;
                msg.what = HttpContans.JOB_COMPANY_COLLECTION_LIST;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 企业面试管理
     */
    public static void job_company_InterviewManage(Handler handler, String type) {
        // Filters interviews by type, sent as given. The reply is List<MianshiModel> under
        // INTERVIEWMANAGER; companyManageInterview sends a "status" key to a different path and
        // returns another model.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_COMPANY_ITERVIEWMANAGE;
        MLogHelper.i("job_company_InterviewManage-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_company_InterviewManage-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_company_InterviewManage-- onResponse", jwt_string);

                List<MianshiModel> datas = gson.fromJson(jwt_string, new TypeToken<List<MianshiModel>>() {}.getType());
                msg.what = HttpContans.INTERVIEWMANAGER;
                msg.obj = datas;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 发送面试邀请
     */
    public static void company_send_interview(Handler handler, String resume_id, String interview_time) {
        // The reply is parsed as a StatusModel and delivered under the shared Status code.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.company_send_interview;
        MLogHelper.i("company_send_interview-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("resume_id", resume_id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("company_send_interview-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("company_send_interview-- onResponse", jwt_string);
                StatusModel datas = gson.fromJson(jwt_string, StatusModel.class);
                msg.obj = datas;
                msg.what = HttpContans.Status;
                handler.sendMessage(msg);
            }
        });
    }

    /*
     * 查询公司资料
     * */
    public static void job_company_QueryCompany(Handler handler, String company_id) {
        // Looks up a company by company_id. The reply is a CompanyMoreModel under
        // COMPANYDETAILACTIVITY, and it is the same type job_company_update takes, so a loaded
        // profile can be edited and saved back.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_COMPANY_QUERYCOMPANY;
        // Log tags reuse job_company_InterviewManage for both lookup overloads.
        MLogHelper.i("job_company_InterviewManage-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("company_id", company_id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_company_InterviewManage-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_company_InterviewManage-- onResponse", jwt_string);

                CompanyMoreModel datas = gson.fromJson(jwt_string, CompanyMoreModel.class);
                msg.obj = datas;
                msg.what = HttpContans.COMPANYDETAILACTIVITY;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * Same lookup with a null map and no company_id. The result comes under the same code as the
     * keyed overload, so a handler cannot tell the two apart by what.
     */
    public static void job_company_QueryCompany(Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_COMPANY_QUERYCOMPANY;
        MLogHelper.i("job_company_InterviewManage-- url", url);

        MyHttpUtils.getInstance().doPost(url, null, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_company_InterviewManage-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_company_InterviewManage-- onResponse", jwt_string);

                CompanyMoreModel datas = gson.fromJson(jwt_string, CompanyMoreModel.class);
                msg.obj = datas;
                msg.what = HttpContans.COMPANYDETAILACTIVITY;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * Fetches position_id and parses the reply as Company. job_company_QueryPosition1 sends the
     * same request but parses it as PositionModel, and both use
     * INTJOB_COMPANY_QUERYPOSITION_SUCCESS, so the receiver must cast obj to the type that matches
     * the method it called.
     */
    public static void job_company_QueryPosition(Handler handler, String position_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_COMPANY_QUERYPOSITION;
        MLogHelper.i("job_company_QueryPosition-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("position_id", position_id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_company_QueryPosition-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_company_QueryPosition-- onResponse", jwt_string);
                Company datas = gson.fromJson(jwt_string, Company.class);
                msg.obj = datas;
                msg.what = HttpContans.INTJOB_COMPANY_QUERYPOSITION_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Variant that yields a PositionModel, the type job_company_UpdatePosition takes, so an edit
     * screen can load with this call and save with that one.
     */
    public static void job_company_QueryPosition1(Handler handler, String position_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_COMPANY_QUERYPOSITION;
        MLogHelper.i("job_company_QueryPosition-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("position_id", position_id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_company_QueryPosition-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_company_QueryPosition-- onResponse", jwt_string);
                PositionModel datas = gson.fromJson(jwt_string, PositionModel.class);
                msg.obj = datas;
                msg.what = HttpContans.INTJOB_COMPANY_QUERYPOSITION_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    public static void job_company_EditPosition(Handler handler, int position_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_COMPANY_EDITPOSITION;
        MLogHelper.i("job_company_EditPosition-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("position_id", position_id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_company_EditPosition-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_company_EditPosition-- onResponse", jwt_string);
            }
        });
    }

    /**
     * position_id comes from its own string argument rather than from the model. The StatusModel
     * reply goes under JOB_COMPANY_UPDATEPOSITION.
     */
    public static void job_company_UpdatePosition(Handler handler, PositionModel positionModel, String position_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_COMPANY_UPDATEPOSITION;
        MLogHelper.i("job_company_UpdatePosition-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("position_id", position_id);
        map.put("category_id", positionModel.getCategory_id());
        map.put("title", positionModel.getTitle());
        map.put("education", positionModel.getEducation());
        map.put("salary", positionModel.getSalary());
        map.put("district", positionModel.getDistrict());
        map.put("address", positionModel.getAddress());
        map.put("nature", positionModel.getNature());
        map.put("welfare", positionModel.getWelfare());
        map.put("publisher", positionModel.getPublisher());
        map.put("position", positionModel.getPosition());
        map.put("demand", positionModel.getDemand());
        map.put("duty", positionModel.getDuty());
        map.put("work_life", positionModel.getWork_life());
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_company_UpdatePosition-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_company_UpdatePosition-- onResponse", jwt_string);
                StatusModel datas = gson.fromJson(jwt_string, StatusModel.class);
                msg.obj = datas;
                msg.what = HttpContans.JOB_COMPANY_UPDATEPOSITION;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Posts position_id alone, and the StatusModel reply arrives under JOB_COMPANY_OPERATION.
     */
    public static void job_company_Operation(Handler handler, String position_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_COMPANY_OPERATION;
        MLogHelper.i("job_company_Operation-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("position_id", position_id);

        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_company_Operation-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_company_Operation-- onResponse", jwt_string);
                StatusModel datas = gson.fromJson(jwt_string, StatusModel.class);
                msg.obj = datas;
                msg.what = HttpContans.JOB_COMPANY_OPERATION;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 收藏商品
     **/
    public static void collectGoods(Handler handler, final String goods_id) {
        // Uses PUT rather than POST, with goods_id in the map; success is COLLECT_GOODS_SUCCESS
        // with no obj.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.GET_MY_COLLECT;
        MLogHelper.i("collectGoods-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", goods_id);
        // goods_id must be non-null: Android's Log.e throws on a null message, and that would
        // happen before the request is sent.
        Log.e("商品ID", goods_id);
        MyHttpUtils.getInstance().doPut(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("collectGoods-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.i("collectGoods-- onResponse", jwt_string);
                msg.what = HttpContans.COLLECT_GOODS_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * 删除收藏商品
     **/
    public static void delCollectGoods(Handler handler, String goods_id) {
        // Also a PUT, sending goods_id to DELETE_COLLECT_GOODS. Success is
        // DEL_COLLECT_GOODS_SUCCESS with no obj, separate from the collect code so one handler can
        // serve both.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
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
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.i("delCollectGoods-- onResponse", jwt_string);
                msg.what = HttpContans.DEL_COLLECT_GOODS_SUCCESS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取直播商品
     **/
    public static void live_goods(Handler handler, int uid) {
        // uid goes into the JWT as an int rather than text. The reply is a List<ShopTui> under
        // LIVE_GOODS.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        String url = HttpApi.live_goods + "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("live_goods-- url", url);

        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("live_goods-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                // The response is logged with i rather than the json formatter most helpers use.
                MLogHelper.i("live_goods-- onResponse", jwt_string);

                List<ShopTui> datas = gson.fromJson(jwt_string, new TypeToken<List<ShopTui>>() {}.getType());
                msg.obj = datas;
                msg.what = HttpContans.LIVE_GOODS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取收藏商品列表
     **/
    public static void malls_getcollect(Handler handler, String page, String per_page) {
        // Pages through collected goods, with page and per_page as strings inside the JWT of a
        // GET. The reply is a List<GoodsCollectModel> under NEWCOLLECT; this call logs no URL.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("per_page", per_page);
        String url = HttpApi.malls_getcollect + "?jwt=" + JWTHelper.encodeJwt(map);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("malls_getcollect-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("malls_getcollect-- onResponse", jwt_string);

                List<GoodsCollectModel> datas = gson.fromJson(jwt_string, new TypeToken<List<GoodsCollectModel>>() {}.getType());
                msg.obj = datas;
                msg.what = HttpContans.NEWCOLLECT;
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * 获取个人信息
     **/
    public static void users_person(Handler handler) {
        // GET without parameters that returns one NewUserModel under USERS_PERSON.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.users_person;
        MLogHelper.e("users_person-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.e("users_person-- OnError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("users_person-- onResponse", jwt_string);

                NewUserModel datas = gson.fromJson(jwt_string, NewUserModel.class);
                msg.obj = datas;
                msg.what = HttpContans.USERS_PERSON;
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * 获取热销商品列表
     **/
    public static void ecBuyHot(Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.HOT_ECBUY;
        MLogHelper.e("hot-ecbuy-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.e("hot-ecbuy-- OnError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("hot-ecbuy-- onResponse", jwt_string);

                NewUserModel datas = gson.fromJson(jwt_string, NewUserModel.class);
                msg.obj = datas;
                msg.what = HttpContans.USERS_PERSON;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取拼团列表
     **/
    public static void getMyCollageList(Handler handler, String page, String per_page, boolean refreshOrLoad) {
        // Requests one page of collage orders with direction "DESC" added to the JWT map, then
        // wraps the list with its page number and refreshOrLoad in
        // CollageOrderActivity.MyCollageListModel, so the receiver knows where the page belongs.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("per_page", per_page);
        // The sort direction is fixed here; callers cannot choose it.
        map.put("direction", "DESC");
        String url = HttpApi.GET_MY_COLLAGE_LIST + "?jwt=" + JWTHelper.encodeJwt(map);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("malls_getcollect-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("malls_getcollect-- onResponse", jwt_string);

                List<MyCollageEntity> datas = gson.fromJson(jwt_string, new TypeToken<List<MyCollageEntity>>() {}.getType());
                // page must be a decimal string. Integer.parseInt runs in the callback, so "2"
                // gives page 2 in the wrapper, while a non-numeric value throws
                // NumberFormatException there after the request has already succeeded.
                msg.obj = new CollageOrderActivity.MyCollageListModel(Integer.parseInt(page), refreshOrLoad, datas);
                msg.what = HttpContans.MY_COLLAGE_LIST;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Takes type first and the handler second, unlike most helpers here. It posts type to
     * GET_DELIVERY_LIST and answers under COMPANY_DELIVERY_LIST.
     */
    public static void getCVList(String type, Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");

        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        String url = HttpApi.GET_DELIVERY_LIST;

        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("company_get_delivery_list-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("company_get_delivery_list-- onResponse", jwt_string);

                List<MyCollageEntity> datas = gson.fromJson(jwt_string, new TypeToken<List<CompanyDeliveryModel>>() {}.getType());
                msg.what = HttpContans.COMPANY_DELIVERY_LIST;
                msg.obj = datas;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Marks position_id as the company's default. Success is SET_DEFAULT_JOB with no obj.
     */
    public static void setDefaultJob(final Handler handler, String position_id, final int index) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/company/set-default";
        MLogHelper.i("job_default-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("position_id", position_id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_default-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_default-- onResponse", jwt_string);
                msg.what = HttpContans.SET_DEFAULT_JOB;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Cancels a delivery whose id is sent as delivery_id. The StatusModel reply comes under
     * COMPANY_REFUSE_DELIVERY; personalRefuseInvite posts to this same path but reports through
     * the shared Status code.
     */
    public static void companyRefuseInterview(final Handler handler, String id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/company/cancel-delivery";
        MLogHelper.i("company_refuse_delivery-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("delivery_id", id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("company_refuse_delivery-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("company_refuse_delivery-- onResponse", jwt_string);
                StatusModel datas = gson.fromJson(jwt_string, StatusModel.class);
                msg.obj = datas;
                msg.what = HttpContans.COMPANY_REFUSE_DELIVERY;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * The type argument is sent under the key "status". The reply is a
     * List<CompanyInterviewManageModel> under COMPANY_INTERVIEW_MANAGE.
     */
    public static void companyManageInterview(final Handler handler, String type) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/company/interview-manage";
        MLogHelper.i("company_manage_interview-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("status", type);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("company_manage_interview-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("company_manage_interview-- onResponse", jwt_string);
                List<CompanyInterviewManageModel> datas = gson.fromJson(jwt_string, new TypeToken<List<CompanyInterviewManageModel>>() {}.getType());
                msg.obj = datas;
                msg.what = HttpContans.COMPANY_INTERVIEW_MANAGE;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * interview_time is a boxed Long put into the map unchanged, so its unit is whatever the
     * caller uses, and a null goes in as null. The StatusModel reply arrives under Status.
     */
    public static void company_send_interview_time(final Handler handler, String delivery_id, final Long interview_time) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/company/send-interview";
        MLogHelper.i("company_send_interview-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("delivery_id", delivery_id);
        map.put("time", interview_time);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("company_send_interview-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("company_send_interview-- onResponse", jwt_string);
                StatusModel datas = gson.fromJson(jwt_string, StatusModel.class);
                msg.obj = datas;
                msg.what = HttpContans.Status;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Same shape as company_send_interview_time, but keyed by interview_id instead of delivery_id
     * and posting to the set-time path.
     */
    public static void company_set_time(final Handler handler, String interview_id, final Long interview_time) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/company/set-time";
        MLogHelper.i("company_set_time-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("interview_id", interview_id);
        map.put("time", interview_time);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("company_set_time-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("company_set_time-- onResponse", jwt_string);
                StatusModel datas = gson.fromJson(jwt_string, StatusModel.class);
                msg.obj = datas;
                msg.what = HttpContans.Status;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * status filters the list. The reply is a List<PersonalManageInterviewModel> under
     * PERSONAL_INTERVIEW_MANAGE.
     */
    public static void personalManageInterview(final Handler handler, String status) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/personal/interview-manage";
        MLogHelper.i("personal_manage_interview-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("personal_manage_interview-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("personal_manage_interview-- onResponse", jwt_string);
                List<PersonalManageInterviewModel> datas = gson.fromJson(jwt_string, new TypeToken<List<PersonalManageInterviewModel>>() {}.getType());
                msg.obj = datas;
                msg.what = HttpContans.PERSONAL_INTERVIEW_MANAGE;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Confirms by interview_id. The StatusModel goes under Status with no apiStr tag, unlike
     * endInterview and the employ calls, so a handler cannot recognise it by tag.
     */
    public static void personalAgreeInterviewTime(final Handler handler, String interview_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/personal/confirmed";
        MLogHelper.i("personalagreeinterviewtime-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("interview_id", interview_id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("personalagreeinterviewtime-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("personalagreeinterviewtime-- onResponse", jwt_string);
                StatusModel datas = gson.fromJson(jwt_string, StatusModel.class);
                msg.obj = datas;
                msg.what = HttpContans.Status;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * type filters the delivery list. The reply is a List<PersonalDeliveryModel> under
     * PERSONALDELIVERY.
     */
    public static void personalDelivery(final Handler handler, String type) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/personal/delivery-manage";
        MLogHelper.i("personalDelivery-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("personalDelivery-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("personalDelivery-- onResponse", jwt_string);
                List<PersonalDeliveryModel> datas = gson.fromJson(jwt_string, new TypeToken<List<PersonalDeliveryModel>>() {}.getType());
                msg.obj = datas;
                msg.what = HttpContans.PERSONALDELIVERY;
                handler.sendMessage(msg);

            }
        });
    }

    /**
     * Confirms by delivery_id rather than interview_id. The reply is a StatusModel under Status
     * with no tag.
     */
    public static void personalAgreeInvite(final Handler handler, String delivery_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/personal/confirmed-interview";
        MLogHelper.i("confirmInterview-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("delivery_id", delivery_id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("confirmInterview-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("confirmInterview-- onResponse", jwt_string);
                StatusModel datas = gson.fromJson(jwt_string, StatusModel.class);
                msg.obj = datas;
                msg.what = HttpContans.Status;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Posts delivery_id to the same cancel-delivery path that companyRefuseInterview uses, but
     * reports through the shared Status code with a tag.
     */
    public static void personalRefuseInvite(final Handler handler, String delivery_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/company/cancel-delivery";
        MLogHelper.i("CANCELDELIVERY-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("delivery_id", delivery_id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("CANCELDELIVERY-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("CANCELDELIVERY-- onResponse", jwt_string);
                StatusModel datas = gson.fromJson(jwt_string, StatusModel.class);
                // Because many helpers share HttpContans.Status, the StatusModel gets a fixed api
                // code so the handler can recognise this refusal. The other tagged calls use
                // setApiStr with their endpoint instead.
                datas.setApiCode("10354");
                msg.obj = datas;
                msg.what = HttpContans.Status;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Saves remark text for interview_id. The reply is a StatusModel under Status, tagged with an
     * endpoint string.
     */
    public static void personalRemarkInvite(final Handler handler, String interview_id, String remark) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/personal/set-remark";
        MLogHelper.i("SETREMARK-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("interview_id", interview_id);
        map.put("remark", remark);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("SETREMARK-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("SETREMARK-- onResponse", jwt_string);
                StatusModel datas = gson.fromJson(jwt_string, StatusModel.class);
                // This tag is a literal copy of the set-remark endpoint address, while the other
                // tagged calls use an HttpApi constant; a handler that compares apiStr must match
                // this exact literal.
                datas.setApiStr("http://api.service.example/personal/set-remark");
                msg.obj = datas;
                msg.what = HttpContans.Status;
                handler.sendMessage(msg);
            }
        });
    }

    public static void startInterview(final Handler handler, String interview_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.STARTINTERVIEW;
        MLogHelper.i("STARTINTERVIEW-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("interview_id", interview_id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("STARTINTERVIEW-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
            }

            @Override
            public void onResponse(ResultModel response) {
            }
        });
    }

    /**
     * Ends the interview with interview_id, and the StatusModel reply goes under Status.
     */
    public static void endInterview(final Handler handler, String interview_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.ENDINTERVIEW;
        MLogHelper.i("ENDINTERVIEW-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("interview_id", interview_id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("ENDINTERVIEW-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("ENDINTERVIEW-- onResponse", jwt_string);
                StatusModel datas = gson.fromJson(jwt_string, StatusModel.class);
                // Status is shared by many calls, so setting apiStr to HttpApi.ENDINTERVIEW lets
                // the handler compare it with that constant to know which action finished.
                // agreeEmploy, refuseEmploy, personalSwitchEmploy and takeBalance tag their
                // replies the same way with their own constants.
                datas.setApiStr(HttpApi.ENDINTERVIEW);
                msg.obj = datas;
                msg.what = HttpContans.Status;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Posts interview_id, and the reply is a StatusModel tagged with AGREEEMPLOY under Status.
     */
    public static void agreeEmploy(final Handler handler, String interview_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.AGREEEMPLOY;
        MLogHelper.i("AGREEEMPLOY-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("interview_id", interview_id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("AGREEEMPLOY-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("AGREEEMPLOY-- onResponse", jwt_string);
                StatusModel datas = gson.fromJson(jwt_string, StatusModel.class);
                datas.setApiStr(HttpApi.AGREEEMPLOY);
                msg.obj = datas;
                msg.what = HttpContans.Status;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Posts interview_id, and the reply is a StatusModel tagged with REFUSEEMPLOY under Status, so
     * the handler can tell it apart from agreeEmploy.
     */
    public static void refuseEmploy(final Handler handler, String interview_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.REFUSEEMPLOY;
        MLogHelper.i("REFUSEEMPLOY-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("interview_id", interview_id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("REFUSEEMPLOY-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("REFUSEEMPLOY-- onResponse", jwt_string);
                StatusModel datas = gson.fromJson(jwt_string, StatusModel.class);
                datas.setApiStr(HttpApi.REFUSEEMPLOY);
                msg.obj = datas;
                msg.what = HttpContans.Status;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Sends type and interview_id unchecked. The StatusModel reply is tagged with SWITCHEMPLOY
     * under Status.
     */
    public static void personalSwitchEmploy(final Handler handler, String interview_id, String type) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.SWITCHEMPLOY;
        MLogHelper.i("SWITCHEMPLOY-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("interview_id", interview_id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("SWITCHEMPLOY-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("SWITCHEMPLOY-- onResponse", jwt_string);
                StatusModel datas = gson.fromJson(jwt_string, StatusModel.class);
                datas.setApiStr(HttpApi.SWITCHEMPLOY);
                msg.obj = datas;
                msg.what = HttpContans.Status;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * GET without parameters. The reply is a single CardInfoModel rather than a list, under
     * BANKCARDS.
     */
    public static void getBankCardList(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.BANKCARDS;
        MLogHelper.i("BANKCARDS-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("BANKCARDS-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("BANKCARDS-- onResponse", jwt_string);
                CardInfoModel datas = gson.fromJson(jwt_string, CardInfoModel.class);
                msg.obj = datas;
                msg.what = HttpContans.BANKCARDS;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Adds a card. The reply is a CardInfoModel under SAVEBANKCARD.
     */
    public static void saveBankCard(final Handler handler, CardInfoModel model) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.SAVEBANKCARD;
        MLogHelper.i("SAVEBANKCARD-- url", url);
        // Because this is a TreeMap, its keys iterate alphabetically: account, bank, cardholder,
        // mobile, sub_branch. The edit call below uses a HashMap with no ordering.
        Map<String, Object> map = new TreeMap<>();
        map.put("bank", model.getBank());
        map.put("sub_branch", model.getSub_branch());
        map.put("account", model.getAccount());
        map.put("cardholder", model.getCardholder());
        map.put("mobile", model.getMobile());
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("SAVEBANKCARD-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("SAVEBANKCARD-- onResponse", jwt_string);
                CardInfoModel datas = gson.fromJson(jwt_string, CardInfoModel.class);
                msg.obj = datas;
                msg.what = HttpContans.SAVEBANKCARD;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Edits an existing card by appending its id as a path segment and sending a PUT; with id 7
     * the URL is SAVEBANKCARD + "/7". It reports under SAVEBANKCARD like the add call, so one
     * handler covers both.
     */
    public static void modifyBankCard(final Handler handler, CardInfoModel model, Context context) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.SAVEBANKCARD + "/" + model.getId();
        MLogHelper.i("SAVEBANKCARD-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("bank", model.getBank());
        map.put("sub_branch", model.getSub_branch());
        map.put("account", model.getAccount());
        map.put("cardholder", model.getCardholder());
        map.put("mobile", model.getMobile());
        MyHttpUtils.getInstance().doPut(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("SAVEBANKCARD-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("SAVEBANKCARD-- onResponse", jwt_string);
                CardInfoModel datas = gson.fromJson(jwt_string, CardInfoModel.class);
                msg.obj = datas;
                msg.what = HttpContans.SAVEBANKCARD;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * amount is put into the map as an Integer rather than as text. The StatusModel reply is
     * tagged with NEWWITHDRAWMONEY under Status.
     */
    public static void takeBalance(final Handler handler, Integer amount) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.NEWWITHDRAWMONEY;
        MLogHelper.i("NEWWITHDRAWMONEY-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("amount", amount);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("NEWWITHDRAWMONEY-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("NEWWITHDRAWMONEY-- onResponse", jwt_string);
                StatusModel datas = gson.fromJson(jwt_string, StatusModel.class);
                datas.setApiStr(HttpApi.NEWWITHDRAWMONEY);
                msg.obj = datas;
                msg.what = HttpContans.Status;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Uses a raw Map, so values of any type go in without generics checks. The reply is a PayModel
     * under CHARGEBOND.
     */
    public static void chargeAmount(final Handler handler, Integer amount, String channel, String type) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/payment/charge";
        MLogHelper.i("CHARGEBOND-- url", url);
        Map map = new HashMap<>();
        // amount becomes text, so 100 becomes "100", and a null Integer becomes the string "null".
        // channel and type are passed through as given.
        map.put("amount", amount + "");
        map.put("type", type);
        map.put("channel", channel);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("CHARGEBOND-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("CHARGEBOND-- onResponse", jwt_string);
                PayModel datas = gson.fromJson(jwt_string, PayModel.class);
                msg.obj = datas;
                msg.what = HttpContans.CHARGEBOND;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Bypasses MyHttpUtils entirely: it builds a fresh OkHttpClient and a GET with fixed
     * coordinates in the query and no login token, and parses the whole response body as
     * LocationModel instead of unwrapping a ResultModel.
     */
    public static void getLocation(final Handler handler) {
        String url = HttpApi.host("http://api.map.baidu.com") + "/geocoder?output=json&location=23.131427,113.379763&ak=YOUR_BAIDU_AK";
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        // enqueue runs the call on OkHttp's worker threads and calls back there, so results reach
        // the UI only through the handler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure sends an empty message: HTTP_ERROR with obj null, unlike the MyHttpUtils
                // helpers, which attach an ErrModel. Error handlers must allow for a null obj.
                handler.sendEmptyMessage(HttpContans.HTTP_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp also calls onResponse for non-success HTTP statuses, so the body is read
                // and parsed whatever the status. string() consumes the body, so it can be read
                // only once.
                String responseBody = response.body().string();
                Gson gson = new Gson();
                LocationModel locationModel = gson.fromJson(responseBody, LocationModel.class);
                // This callback has no pre-obtained Message, so one is taken from the pool here.
                Message message = Message.obtain();
                message.what = HttpContans.LOCATION;
                message.obj = locationModel;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Searches for shops near lat and lng. keyword is added only when non-null, so an empty string
     * is still sent. The list of SellerLocationModel arrives under FINDSHOP.
     */
    public static void findShop(final Handler handler, String lat, String lng, String keyword) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/malls/findShop";
        MLogHelper.i("FINDSHOP-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("lat", lat);
        map.put("lng", lng);
        if (keyword != null) {
            map.put("keyword", keyword);
        }
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("FINDSHOP-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("FINDSHOP-- onResponse", jwt_string);
                List<SellerLocationModel> datas = gson.fromJson(jwt_string, new TypeToken<List<SellerLocationModel>>() {}.getType());
                // Success sends a freshly obtained Message, while the callback's field Message
                // serves only the error path.
                Message message = Message.obtain();
                message.what = HttpContans.FINDSHOP;
                message.obj = datas;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Fetches one shop by shop_id. The reply is a SellerShopModel under SHOPDETAIL.
     */
    public static void shopDetail(final Handler handler, String id, String keyword) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/malls/shop";
        MLogHelper.i("SHOPDETAIL-- url", url);
        Map<String, Object> map = new HashMap<>();
        // A keyword is always sent: null becomes an empty string here, unlike findShop, which
        // leaves the key out.
        if (keyword != null) {
            map.put("keyword", keyword);
        } else {
            map.put("keyword", "");
        }

        map.put("shop_id", id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("SHOPDETAIL-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("SHOPDETAIL-- onResponse", jwt_string);
                SellerShopModel model = gson.fromJson(jwt_string, SellerShopModel.class);
                Message message = Message.obtain();
                message.what = HttpContans.SHOPDETAIL;
                message.obj = model;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * GET without parameters for the rate list. One XiuBiListModel arrives under XIUBILIST.
     */
    public static void chargeXiuBiList(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/settings/moneyrates";
        MLogHelper.i("XIUBIVALUE-- url", url);

        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("XIUBIVALUE-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("XIUBIVALUE-- onResponse", jwt_string);
                XiuBiListModel model = gson.fromJson(jwt_string, XiuBiListModel.class);
                msg.what = HttpContans.XIUBILIST;
                msg.obj = model;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Pages bills between dateFrom and dateTo. The list of BondResumeModel comes back under
     * BONDRESUMERECORD.
     */
    public static void bondBillList(final Handler handler, String dateFrom, String dateTo, int pagenNo, boolean refreshOrLoad) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/users/bill-list";
        MLogHelper.i("BONDRESUMERECORD-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("start_time", dateFrom);
        map.put("end_time", dateTo);
        // page_number and page_size go as ints, with the size fixed at 10 per page.
        map.put("page_number", pagenNo);
        map.put("page_size", 10);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("BONDRESUMERECORD-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("BONDRESUMERECORD-- onResponse", jwt_string);
                List<BondResumeModel> datas = gson.fromJson(jwt_string, new TypeToken<List<BondResumeModel>>() {}.getType());
                msg.what = HttpContans.BONDRESUMERECORD;
                msg.obj = datas;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Makes no request. With a stored token, it opens WebViewActivity on the gift record page,
     * with the token appended as a query parameter and "giftRecord" as the type extra. With no
     * token, nothing happens and the caller gets no signal.
     */
    public static void enterGiftReceiveRecord(Context context) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        if (!token.isEmpty()) {
            Intent intent = new Intent(context, WebViewActivity.class);
            String url = "https://gift.service.example/mobile/gift/index?token=" + token;
            intent.putExtra("url", url);
            intent.putExtra("type", "giftRecord");
            context.startActivity(intent);
        }
    }

    /**
     * Uses a raw map. page goes as an int and per_page as the text "6", both inside the JWT of a
     * GET. The reply is a List<WithDrawableRecord> under WITHDRAWABLEMONEYRECORD.
     */
    public static void withdrawRecord(final Handler handler, int pageNo) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        Map map = new HashMap<>();
        map.put("page", pageNo);
        map.put("per_page", 6 + "");
        String url = HttpApi.WITHDRAWABLEMONEY + "?jwt=" + JWTHelper.encodeJwt(map);
        MLogHelper.i("WITHDRAWABLEMONEY-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("WITHDRAWABLEMONEY-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("WITHDRAWABLEMONEY-- onResponse", jwt_string);

                List<WithDrawableRecord> datas = gson.fromJson(jwt_string, new TypeToken<List<WithDrawableRecord>>() {}.getType());
                msg.what = HttpContans.WITHDRAWABLEMONEYRECORD;
                msg.obj = datas;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * GET without parameters. The reply is a List<JobCategoryModel> under GETRECOMMED.
     */
    public static void getRecommend(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/recruit/get-recommend";
        MLogHelper.i("GETRECOMMED-- url", url);
        MyHttpUtils.getInstance().doGet(url, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("GETRECOMMED-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("GETRECOMMED-- onResponse", jwt_string);

                List<JobCategoryModel> datas = gson.fromJson(jwt_string, new TypeToken<List<JobCategoryModel>>() {}.getType());
                msg.what = HttpContans.GETRECOMMED;
                msg.obj = datas;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Searches companies by keyword, which is put into the map as given, null included. One
     * CompanyListModel arrives under GETCOMPANYLIST.
     */
    public static void getCompanyList(final Handler handler, String keyword) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/personal/get-companys";
        MLogHelper.i("GETCOMPANYLIST-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("GETCOMPANYLIST-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("GETCOMPANYLIST-- onResponse", jwt_string);

                CompanyListModel datas = gson.fromJson(jwt_string, CompanyListModel.class);
                msg.what = HttpContans.GETCOMPANYLIST;
                msg.obj = datas;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Posts an empty map rather than a null one, and returns one IndustryListModel under
     * GETINDUSTRYLIST.
     */
    public static void getIndustryList(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/personal/get-industry";
        MLogHelper.i("GETINDUSTRY-- url", url);
        Map<String, Object> map = new HashMap<>();
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("GETINDUSTRY-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("GETINDUSTRY-- onResponse", jwt_string);

                IndustryListModel model = gson.fromJson(jwt_string, IndustryListModel.class);
                msg.what = HttpContans.GETINDUSTRYLIST;
                msg.obj = model;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Reports through StatusListener instead of a Handler. Both outcomes call onGetStatus with the
     * same refreshOrLoad, passing an ErrModel on failure or a CommentListModel.CompanyModel on
     * success, so the listener must check the type of data. page goes as an int and pageSize as
     * "8".
     */
    public static void getIntervieweeList(int pageNumber, String userId, StatusListener listener, boolean refreshOrLoad) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        final String url = HttpApi.host("http://api.service.example") + "/personal/getUserComment";
        MLogHelper.i("GETUSERCOMMENT-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("page", pageNumber);
        map.put("pageSize", "8");
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("GETUSERCOMMENT-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                // The listener is called directly from the MyHttpUtils callback, on whatever
                // thread that client delivers on.
                listener.onGetStatus(refreshOrLoad, em);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("GETUSERCOMMENT-- onResponse", jwt_string);

                CommentListModel.CompanyModel companyModel = gson.fromJson(jwt_string, CommentListModel.CompanyModel.class);
                listener.onGetStatus(refreshOrLoad, companyModel);
            }
        });
    }

    /**
     * Mirrors getIntervieweeList but is keyed by companyId, with page turned into text, so 2
     * becomes "2". Success passes a CommentListModel.PersonalModel and failure an ErrModel.
     */
    public static void getInterviewerList(int pageNumber, String companyId, StatusListener listener, boolean refreshOrLoad) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/company/getCompanyComment";
        MLogHelper.i("GETCOMPANYCOMMENT-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("page", pageNumber + "");
        map.put("pageSize", "8");
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("GETCOMPANYCOMMENT-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                listener.onGetStatus(refreshOrLoad, em);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("GETCOMPANYCOMMENT-- onResponse", jwt_string);

                CommentListModel.PersonalModel personalModel = gson.fromJson(jwt_string, CommentListModel.PersonalModel.class);
                listener.onGetStatus(refreshOrLoad, personalModel);
            }
        });
    }

    /**
     * Posts evaluate, eloquence and character for interview_id to the company evaluation path. The
     * StatusModel reply arrives under Status.
     */
    public static void setIntervieweeValue(final Handler handler, String interview_id, String evaluate, String eloquence, String character) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/company/setEvaluate";
        MLogHelper.i("COMPANYCOMMENT-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("interview_id", interview_id);
        map.put("evaluate", evaluate);
        map.put("eloquence", eloquence);
        map.put("character", character);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("COMPANYCOMMENT-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("COMPANYCOMMENT-- onResponse", jwt_string);
                StatusModel statusModel = gson.fromJson(jwt_string, StatusModel.class);
                msg.what = HttpContans.Status;
                msg.obj = statusModel;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Posts evaluate, interviewer and env for interview_id to the personal evaluation path. The
     * StatusModel reply arrives under Status.
     */
    public static void setInterviewerValue(final Handler handler, String interview_id, String evaluate, String interviewer, String env) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/personal/set-evaluate";
        MLogHelper.i("PERSONALCOMMENT-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("interview_id", interview_id);
        map.put("evaluate", evaluate);
        map.put("interviewer", interviewer);
        map.put("env", env);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("PERSONALCOMMENT-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("PERSONALCOMMENT-- onResponse", jwt_string);
                StatusModel statusModel = gson.fromJson(jwt_string, StatusModel.class);
                msg.what = HttpContans.Status;
                msg.obj = statusModel;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Reads the comment record for interview_id from the personal path. The reply is a
     * CommentRecordModel under GETPERSONALCOMMENT.
     */
    public static void getPersonalEvaluate(final Handler handler, String interview_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/personal/getInterviewComment";
        MLogHelper.i("GETPERSONALCOMMENT-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("interview_id", interview_id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("GETPERSONALCOMMENT-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("GETPERSONALCOMMENT-- onResponse", jwt_string);
                CommentRecordModel model = gson.fromJson(jwt_string, CommentRecordModel.class);
                msg.what = HttpContans.GETPERSONALCOMMENT;
                msg.obj = model;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Same request on the company path, with is_company fixed to "1". The reply uses
     * GETCOMPANYEVALUATE, so it can share a handler with getPersonalEvaluate.
     */
    public static void getCompanyEvaluate(final Handler handler, String interview_id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/company/getInterviewComment";
        MLogHelper.i("GETCOMPANYEVALUATE-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("interview_id", interview_id);
        map.put("is_company", "1");
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("GETCOMPANYEVALUATE-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("GETCOMPANYEVALUATE-- onResponse", jwt_string);
                CommentRecordModel model = gson.fromJson(jwt_string, CommentRecordModel.class);
                msg.what = HttpContans.GETCOMPANYEVALUATE;
                msg.obj = model;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Coordinates and page are sent as text, with longitude under the key "long": lng 113.5
     * becomes "113.5". Page size is fixed at "8". Success passes a PhotographPointModel and
     * failure an ErrModel to the StatusListener, along with refreshOrLoad.
     */
    public static void getStoreList(final boolean refreshOrLoad, double lng, double lat, int page, final StatusListener statusListener) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/point/getStoreList";
        MLogHelper.i("GETSTORELIST-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("long", lng + "");
        map.put("lat", lat + "");
        map.put("page", page + "");
        map.put("pageSize", "8");
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("GETSTORELIST-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                statusListener.onGetStatus(refreshOrLoad, em);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                PhotographPointModel model = gson.fromJson(jwt_string, PhotographPointModel.class);
                MLogHelper.json("GETSTORELIST-- onResponse", jwt_string);
                statusListener.onGetStatus(refreshOrLoad, model);
            }
        });
    }

    /**
     * Posts an empty map and turns the reply into a MoneyAndBalanceModel under GETMONEYANDPRICE;
     * this call logs no response.
     */
    public static void getMoneyAndPrice(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/point/getMoneyAndPrice";
        MLogHelper.i("GETMONEYANDPRICE-- url", url);
        Map<String, Object> map = new HashMap<>();
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("GETMONEYANDPRICE-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MoneyAndBalanceModel moneyAndBalanceModel = gson.fromJson(jwt_string, MoneyAndBalanceModel.class);
                msg.what = HttpContans.GETMONEYANDPRICE;
                msg.obj = moneyAndBalanceModel;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Books an appointment at store_id with name, phone and appoint_time, passing useMoney and
     * channel through. context must be an Activity, because the no-payment branch casts it to
     * close that screen.
     */
    public static void submitInfo(final Context context, final Handler handler, String useMoney, String store_id, String name, String phone, String appoint_time, String channel) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/point/putAppointInfo";
        MLogHelper.i("PUTAPPOINTINFO-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("useMoney", useMoney);
        map.put("store_id", store_id);
        map.put("name", name);
        map.put("phone", phone);
        map.put("appoint_time", appoint_time);
        map.put("channel", channel);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("PUTAPPOINTINFO-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                // a "status" field means no payment is needed; otherwise the data is a payment order
                if (jwt_string.contains("\"status\":")) {
                    StatusModel model = gson.fromJson(jwt_string, StatusModel.class);
                    msg.what = HttpContans.Status;
                    msg.obj = model;
                    handler.sendMessage(msg);
                    // By this point the message is already queued, and only then is the calling
                    // screen closed. A non-Activity context throws ClassCastException here.
                    AppMgr.getInstance().closeAct((Activity) context);
                } else {
                    // The screen stays open on this path, so the caller can go on to payment with
                    // the PayModel.
                    PayModel model = gson.fromJson(jwt_string, PayModel.class);
                    msg.what = HttpContans.PHOTOGRAPHORDERRESULT;
                    msg.obj = model;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Reports through OtherUtils.OnDataBackListener along with refreshOrLoad. The listener gets an
     * ErrModel on failure or a MoneyHistoryModel on success and must tell them apart by type. page
     * goes as text, with pageSize "12".
     */
    public static void getMoneyHistory(int page, final boolean refreshOrLoad, final OtherUtils.OnDataBackListener listener) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/users/getMoneyHistory";
        MLogHelper.i("GETMONEYHISTORY-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("page", page + "");
        map.put("pageSize", "12");
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("GETMONEYHISTORY-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                listener.onDataBack(em, refreshOrLoad);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MoneyHistoryModel moneyHistoryModel = gson.fromJson(jwt_string, MoneyHistoryModel.class);
                listener.onDataBack(moneyHistoryModel, refreshOrLoad);
            }
        });
    }

    /**
     * Sends a smaller field set than job_personal_updateresume, without district, the unlook id
     * lists or is_unlook, and reports a StatusModel under Status instead of an UpdateResumeModel
     * under UPDATERESUME.
     */
    public static void job_personal_updateresume2(Handler handler, MyResumeModel myResumeChangeModel) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.JOB_PERSONAL_UPDATERESUME;
        MLogHelper.i("job_personal_updateresume-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("resume_id", myResumeChangeModel.getResume_id());
        map.put("title", myResumeChangeModel.getTitle());
        map.put("head_img", myResumeChangeModel.getHead_img());
        map.put("name", myResumeChangeModel.getName());
        map.put("mobile", myResumeChangeModel.getMobile());
        map.put("email", myResumeChangeModel.getEmail());
        map.put("work_life", myResumeChangeModel.getWork_life());
        map.put("salary", myResumeChangeModel.getSalary());
        map.put("category_id", myResumeChangeModel.getCategory_id());
        map.put("education", myResumeChangeModel.getEducation());
        map.put("video_oss_src", myResumeChangeModel.getVideo_oss_src());
        map.put("sex", myResumeChangeModel.getSex());
        map.put("ancestral_home", myResumeChangeModel.getAncestral_home());
        map.put("address", myResumeChangeModel.getAddress());
        map.put("desc", myResumeChangeModel.getDesc());
        map.put("superiority", myResumeChangeModel.getSuperiority());
        map.put("birth_date", myResumeChangeModel.getBirth_date());
        map.put("work_date", myResumeChangeModel.getWork_date());
        map.put("apply_status", myResumeChangeModel.getApply_status());
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_personal_updateresume-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_personal_updateresume-- onResponse", jwt_string);
                StatusModel statusModel = gson.fromJson(jwt_string, StatusModel.class);
                msg.what = HttpContans.Status;
                msg.obj = statusModel;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Edits the work entry with the given id inside resume_id, taking all seven values from the
     * Work_list bean. The StatusModel reply arrives under Status; the logs reuse the
     * job_personal_updateresume tags.
     */
    public static void updateWork(Handler handler, Work_list work_list) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/personal/update-work";
        MLogHelper.i("job_personal_updateresume-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("id", work_list.getId());
        map.put("resume_id", work_list.getResume_id());
        map.put("start_time", work_list.getStart_time());
        map.put("end_time", work_list.getEnd_time());
        map.put("company_name", work_list.getCompany_name());
        map.put("position_name", work_list.getPosition_name());
        map.put("desc", work_list.getDesc());

        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("job_personal_updateresume-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("job_personal_updateresume-- onResponse", jwt_string);
                StatusModel statusModel = gson.fromJson(jwt_string, StatusModel.class);
                msg.what = HttpContans.Status;
                msg.obj = statusModel;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 更新教育经历
     */
    public static void job_person_updateEducation(Handler handler, String id, String resume_id, String start_time, String end_time, String title, String education, String major) {
        // Edits the education entry with the given id in resume_id. The fields mirror
        // job_person_addEducation plus that id.
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/personal/update-educational";
        MLogHelper.i("UPDATEEDUCATION-- url", url);

        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("resume_id", resume_id);
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        map.put("title", title);
        map.put("education", education);
        map.put("major", major);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("UPDATEEDUCATION-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("UPDATEEDUCATION-- onResponse", jwt_string);
                StatusModel statusModel = (StatusModel) msg.obj;
                msg.what = HttpContans.Status;
                msg.obj = statusModel;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Posts role as given to the change-role path. Unlike most helpers, the handler comes last in
     * the arguments.
     */
    public static void changeRole(String role, final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/users/changeRole";
        MLogHelper.i("CHANGEROLE-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("role", role);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("CHANGEROLE-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("CHANGEROLE-- onResponse", jwt_string);
                StatusModel statusModel = (StatusModel) msg.obj;
                msg.what = HttpContans.Status;
                msg.obj = statusModel;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Deletes one resume entry: del_id picks it, and type is sent as text, so 2 becomes "2". The
     * handler comes last in the arguments.
     */
    public static void delWorkExp(int type, String resume_id, String del_id, final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/personal/del-resume-exper";
        MLogHelper.i("DELRESUME-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("resume_id", resume_id);
        map.put("del_id", del_id);
        map.put("type", type + "");
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("DELRESUME-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("DELRESUME-- onResponse", jwt_string);
                StatusModel statusModel = (StatusModel) msg.obj;
                msg.what = HttpContans.Status;
                msg.obj = statusModel;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Posts an empty map and parses the reply into DeliveryUnReadModel under GETDELIVERYUNREAD.
     * The logs reuse the DELRESUME tag.
     */
    public static void getUnReadDelivery(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/recruit/getNum";
        MLogHelper.i("DELRESUME-- url", url);
        Map<String, Object> map = new HashMap<>();
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("DELRESUME-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("DELRESUME-- onResponse", jwt_string);
                msg.what = HttpContans.GETDELIVERYUNREAD;
                msg.obj = gson.fromJson(jwt_string, DeliveryUnReadModel.class);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * POST with an empty map. One IndentificationStatusModel arrives under GETCERTINFO.
     */
    public static void getCertInfo(final Handler handler) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.host("http://api.service.example") + "/users/getCertInfo";
        MLogHelper.i("GETCERTINFO-- url", url);
        Map<String, Object> map = new HashMap<>();
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i("GETCERTINFO-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json("GETCERTINFO-- onResponse", jwt_string);
                // The what code is set before parsing; if parsing throws, nothing is sent.
                msg.what = HttpContans.GETCERTINFO;
                IndentificationStatusModel model = gson.fromJson(jwt_string, IndentificationStatusModel.class);
                msg.obj = model;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Finishes the appointment with the given id. The StatusModel reply uses FINISHAPPOINT rather
     * than the shared Status code, and the log tags begin with a space.
     */
    public static void finishAppoint(Handler handler, String id) {
        String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
        String url = HttpApi.FINISHAPPOINT;
        MLogHelper.i(" FINISHAPPOINT-- url", url);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        MyHttpUtils.getInstance().doPost(url, map, token, new MyHttpUtils.ResultCallback<ResultModel>() {
            Message msg = Message.obtain();

            @Override
            public void onError(ErrModel em) {
                MLogHelper.i(" FINISHAPPOINT-- onError", "错误码 = " + em.getError_code() + "\n错误信息 = " + em.getMessage());
                msg.what = HttpContans.HTTP_ERROR;
                msg.obj = em;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResultModel response) {
                Gson gson = new Gson();
                String jwt_string = gson.toJson(response.getData());
                MLogHelper.json(" FINISHAPPOINT-- onResponse", jwt_string);
                msg.what = HttpContans.FINISHAPPOINT;
                msg.obj = gson.fromJson(jwt_string, StatusModel.class);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Callback for the listener-based helpers. refreshOrLoad is echoed from the request, and data
     * is either an ErrModel on failure or the parsed model on success, so implementations must
     * test its type before use.
     */
    public interface StatusListener {
        void onGetStatus(boolean refreshOrLoad, Object data);
    }
}
