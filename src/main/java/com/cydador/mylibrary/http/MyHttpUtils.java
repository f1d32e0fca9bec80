/*
 * A singleton around one shared OkHttpClient. Each public method builds a body (JSON from a map,
 * multipart form from files, or none) and passes it to send. send adds the bearer header, enqueues
 * the call, parses the reply with Gson and posts the result to the main thread through handler. A
 * request that cannot be built, a transport failure and a reply that cannot be parsed all end as
 * NET_ERROR_CODE.
 */
package com.cydador.mylibrary.http;

import android.os.Handler;
import android.os.Looper;

import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.model.ResultModel;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/*
 * Wire format (shared with the stand-in backend):
 * - token: header "Authorization: Bearer <token>", left out when the token is null or empty;
 * - doPost/doPut: the map as a JSON body (Gson, application/json; a null map sends {});
 *   doGet/doDelete send no body (their parameters are already in the url as ?jwt=);
 * - HTTP 2xx: {"data":..., "pagination":{"total_row":N}} -> ResultModel -> onResponse;
 *   any other status: {"error_code":N, "message":"..."} -> ErrModel -> onError;
 * - I/O failure or an unparseable reply: onError with error_code -11, "网络出错，请检查网络！";
 * - upLoadImages/upLoadVideo: multipart/form-data, each file under the given field name;
 * - callbacks always run on the main thread.
 */
public class MyHttpUtils {
  public static final int NET_ERROR_CODE = -11;
  public static final String NET_ERROR_MSG = "网络出错，请检查网络！";
  private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
  private static final MediaType FILE = MediaType.parse("application/octet-stream");
  private static MyHttpUtils instance;
  /**
   * Connect timeout 15 s, read 30 s, write 60 s; one client shared by every call lets OkHttp pool
   * connections.
   */
  private final OkHttpClient client = new OkHttpClient.Builder()
      .connectTimeout(15, TimeUnit.SECONDS)
      .readTimeout(30, TimeUnit.SECONDS)
      .writeTimeout(60, TimeUnit.SECONDS)
      .build();
  /**
   * Bound to the main looper, so every callback runs on the main thread.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Gson gson = new Gson();
  
  public static abstract class ResultCallback<T> {
    public abstract void onError(ErrModel em);
    
    public abstract void onResponse(T response);
  }
  
  public static synchronized MyHttpUtils getInstance() {
    if (instance == null) {
      instance = new MyHttpUtils();
    }
    return instance;
  }
  
  public void doGet(String url, String token, ResultCallback<ResultModel> callback) {
    // GET and DELETE pass a null body; OkHttp's method() throws if a GET is given a body.
    send(url, token, "GET", null, callback);
  }
  
  public void doPost(String url, Map<String, Object> map, String token, ResultCallback<ResultModel> callback) {
    send(url, token, "POST", json(map), callback);
  }
  
  public void doPut(String url, Map<String, Object> map, String token, ResultCallback<ResultModel> callback) {
    send(url, token, "PUT", json(map), callback);
  }
  
  public void doDelete(String url, String token, ResultCallback<ResultModel> callback) {
    send(url, token, "DELETE", null, callback);
  }
  
  public void upLoadImages(String url, Map<String, ?> params, ArrayList<String> filePaths, String fileField, String token, ResultCallback<ResultModel> callback) {
    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    boolean empty = true;
    if (params != null) {
      for (Map.Entry<String, ?> e : params.entrySet()) {
        // Each value becomes its String.valueOf text, so a null value is sent as "null".
        builder.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
        empty = false;
      }
    }
    if (filePaths != null) {
      for (String path : filePaths) {
        // Every path goes under the same field name: three paths with field "files" send three
        // parts named "files".
        addFile(builder, fileField, path);
        empty = false;
      }
    }
    // OkHttp refuses a multipart body without parts, so nothing to send goes as an empty form.
    send(url, token, "POST", empty ? new FormBody.Builder().build() : builder.build(), callback);
  }
  
  public void upLoadVideo(String url, String fileField, String filePath, String token, ResultCallback<ResultModel> callback) {
    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    addFile(builder, fileField, filePath);
    send(url, token, "POST", builder.build(), callback);
  }
  
  private void addFile(MultipartBody.Builder builder, String field, String path) {
    File file = new File(path);
    builder.addFormDataPart(field, file.getName(), RequestBody.create(FILE, file));
  }
  
  private RequestBody json(Map<String, Object> map) {
    // A null map is sent as {}.
    return RequestBody.create(JSON, gson.toJson(map == null ? new HashMap<String, Object>() : map));
  }
  
  private void send(String url, String token, String method, RequestBody body, final ResultCallback<ResultModel> callback) {
    Request request;
    try {
      // A malformed url or a body that does not suit the method throws here; caught so the caller
      // still gets onError on the main thread.
      Request.Builder builder = new Request.Builder().url(url).method(method, body);
      // An empty token sends no Authorization header, the same as null.
      if (token != null && !token.isEmpty()) {
        builder.header("Authorization", "Bearer " + token);
      }
      request = builder.build();
    } catch (RuntimeException e) {
      error(callback, new ErrModel(NET_ERROR_CODE, NET_ERROR_MSG));
      return;
    }
    client.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        error(callback, new ErrModel(NET_ERROR_CODE, NET_ERROR_MSG));
      }
      
      @Override
      public void onResponse(Call call, Response response) {
        try {
          // The whole body is read as a string on OkHttp's background thread.
          String str = response.body().string();
          if (response.isSuccessful()) {
            final ResultModel rm = gson.fromJson(str, ResultModel.class);
            // Gson returns null for an empty body; throwing turns it into the network error.
            if (rm == null) throw new IOException("empty reply");
            handler.post(new Runnable() {
              @Override
              public void run() {
                callback.onResponse(rm);
              }
            });
          } else {
            ErrModel em = gson.fromJson(str, ErrModel.class);
            if (em == null) throw new IOException("empty reply");
            error(callback, em);
          }
        } catch (IOException | RuntimeException e) {
          error(callback, new ErrModel(NET_ERROR_CODE, NET_ERROR_MSG));
        } finally {
          // Closed on every path, releasing the connection.
          response.close();
        }
      }
    });
  }
  
  /**
   * Every error is posted to the main thread, even one raised before any network call.
   */
  private void error(final ResultCallback<ResultModel> callback, final ErrModel em) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        callback.onError(em);
      }
    });
  }
}
