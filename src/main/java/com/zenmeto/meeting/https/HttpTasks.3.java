package com.zenmeto.meeting.https;

import android.os.Handler;
import android.os.Message;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.http.MyHttpUtils;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.model.ResultModel;
import com.cydador.mylibrary.utils.JWTHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.DynamicModel;
import com.zenmeto.meeting.model.InfoReplyListModel;
import com.zenmeto.meeting.model.InfoReplyModel;
import com.zenmeto.meeting.model.LiveTagListModel;
import com.zenmeto.meeting.model.LiveTagModel;
import com.zenmeto.meeting.model.ReplyListModel;
import com.zenmeto.meeting.model.ReplyModel;
import com.zenmeto.meeting.model.VideoModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static request helpers, each sending a request and posting the result to a
 * Handler.
 */
public class HttpTasks {
	/**
	 * 删除点赞回复
	 * 
	 * @param handler
	 * @param reply_id
	 */
	public static void deleteZanReply(final Handler handler, int reply_id) {
		// An empty string is used when no token has been stored. The request is still sent with
		// it.
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
		// The reply id goes in the path as <DELETE_ZAN_REPLY>/<id>/praises. A DELETE request
		// carries no body.
		String url = HttpApi.DELETE_ZAN_REPLY + "/" + reply_id + "/praises";
		MLogHelper.i("deleteZanReply-- url", url);
		MyHttpUtils.getInstance().doDelete(url, token,
				new MyHttpUtils.ResultCallback<ResultModel>() {
					// A single Message is created per callback object, so each request can post at
					// most one message. Only one of onError or onResponse may send it, because a
					// Message must not be sent again once it has been queued.
					Message msg = Message.obtain();

					@Override
					public void onError(ErrModel em) {
						MLogHelper.i("deleteZanReply-- onError",
								"错误码 = " + em.getError_code() + "\n错误信息 = "
										+ em.getMessage());
						// 10000 is the shared error code for every request here, and its obj is
						// always the ErrModel. Handlers tell requests apart only through their
						// success codes.
						msg.what = 10000;
						msg.obj = em;
						handler.sendMessage(msg);
					}

					@Override
					public void onResponse(ResultModel rm) {
						Gson gson = new Gson();
						// getData() is an untyped value, so it is written back out to JSON text.
						// Later checks test that text, and other methods parse it into a concrete
						// model.
						String jwt_string = gson.toJson(rm.getData());
						MLogHelper.json("deleteZanReply-- onResponse",
								jwt_string);
						// Success is a plain substring test on the serialized data. A payload of
						// true gives "true" and passes, and so does any object with a true field.
						// If the text has no "true", no message is posted at all, and the handler
						// gets neither a success nor an error message.
						if (jwt_string.contains("true")) {
							// 10018 marks a successful removal of a praise on a reply. Handlers
							// that expect it should not also listen for 10076, which is the same
							// action on info or vote replies.
							msg.what = 10018;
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
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
		// This path is built on the info or vote endpoint, not the dynamic one. It leads to a
		// different success code, 10076.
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
						msg.what = 10000;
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
							msg.what = 10076;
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
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
		String url = HttpApi.ATTENTION;
		MLogHelper.i("attention-- url", url);
		Map<String, Object> map = new HashMap<String, Object>();
		// The target user id is sent in the body under the key "to", not in the URL.
		map.put("to", id);
		MyHttpUtils.getInstance().doPost(url, map, token,
				new MyHttpUtils.ResultCallback<ResultModel>() {
					Message msg = Message.obtain();

					@Override
					public void onError(ErrModel em) {
						MLogHelper.i("attention-- onError", "错误码 = "
								+ em.getError_code() + "\n错误信息 = "
								+ em.getMessage());
						msg.what = 10000;
						msg.obj = em;
						handler.sendMessage(msg);
					}

					@Override
					public void onResponse(ResultModel rm) {
						Gson gson = new Gson();
						String jwt_string = gson.toJson(rm.getData());
						MLogHelper.json("attention-- onResponse", jwt_string);
						if (jwt_string.contains("true")) {
							msg.what = 10011;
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
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
		// The followed id is appended to the path. The log tags below reuse the "deleteZanDynamic"
		// label.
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
						msg.what = 10000;
						msg.obj = em;
						handler.sendMessage(msg);
					}

					@Override
					public void onResponse(ResultModel rm) {
						Gson gson = new Gson();
						String jwt_string = gson.toJson(rm.getData());
						MLogHelper.json("deleteZanDynamic-- onResponse",
								jwt_string);
						if (jwt_string.contains("true")) {
							msg.what = 10012;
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
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
		String url = HttpApi.UPDATE_VIDEO;
		MLogHelper.i("upLoadVideo-- url", url);
		// The file at videoPath is uploaded under the form field name "video".
		MyHttpUtils.getInstance().upLoadVideo(url, "video", videoPath, token,
				new MyHttpUtils.ResultCallback<ResultModel>() {
					Message msg = Message.obtain();

					@Override
					public void onError(ErrModel em) {
						MLogHelper.i("upLoadVideo-- onError",
								"错误码 = " + em.getError_code() + "\n错误信息 = "
										+ em.getMessage());
						msg.what = 10000;
						msg.obj = em;
						handler.sendMessage(msg);
					}

					@Override
					public void onResponse(ResultModel rm) {
						Gson gson = new Gson();
						String jwt_string = gson.toJson(rm.getData());
						MLogHelper.json("upLoadVideo-- onResponse", jwt_string);
						// Gson returns null here if the data was JSON null. In that case msg.obj
						// is null, and 10013 is still sent.
						VideoModel upm = gson.fromJson(jwt_string,
								VideoModel.class);
						// Unlike the boolean-style requests, this one posts success for any
						// response. It does not check for "true".
						msg.what = 10013;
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
						msg.what = 10000;
						msg.obj = em;
						handler.sendMessage(msg);
					}

					@Override
					public void onResponse(ResultModel rm) {
						Gson gson = new Gson();
						String jwt_string = gson.toJson(rm.getData());
						MLogHelper.json("getDynamicDetail-- onResponse",
								jwt_string);
						// The detail is posted as-is. If the parse gives null, the handler
						// receives 10014 with a null obj.
						DynamicModel dm = gson.fromJson(jwt_string,
								DynamicModel.class);
						msg.obj = dm;
						msg.what = 10014;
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
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
		String url = HttpApi.REPLY_DYNAMIC + "/" + id + "/replies";
		MLogHelper.i("replyDynamic-- url", url);
		Map<String, Object> map = new HashMap<String, Object>();
		// The id is sent both in the path and in the body as "id".
		map.put("id", id);
		map.put("contents", contents);
		// parentId is always sent as "pid", even when it is 0. Compare replyInfoOrReply, which
		// leaves pid out when it is 0.
		map.put("pid", parentId);
		MyHttpUtils.getInstance().doPost(url, map, token,
				new MyHttpUtils.ResultCallback<ResultModel>() {
					Message msg = Message.obtain();

					@Override
					public void onError(ErrModel em) {
						MLogHelper.i("replyDynamic-- onError", "错误码 = "
								+ em.getError_code() + "\n错误信息 = "
								+ em.getMessage());
						msg.what = 10000;
						msg.obj = em;
						handler.sendMessage(msg);
					}

					@Override
					public void onResponse(ResultModel rm) {
						Gson gson = new Gson();
						String jwt_string = gson.toJson(rm.getData());
						MLogHelper.json("replyDynamic-- onResponse", jwt_string);
						if (jwt_string.contains("true")) {
							msg.what = 10015;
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
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
		// The target info or vote id goes in the path. The body uses the key "content", singular,
		// unlike "contents" in replyDynamic.
		String url = HttpApi.REPLY_INFO_OR_REPLY + "/" + info_id + "/comments";
		MLogHelper.i("replyInfoOrReply-- url", url);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("content", contents);
		// A pid of 0 means a top-level comment, so the key is left out. Any other value replies to
		// that comment.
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
						msg.what = 10000;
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
							msg.what = 10078;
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
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", page);
		map.put("per_page", per_page);
		// Paging values are not plain query parameters. page and per_page are packed into one
		// token by JWTHelper and passed as the jwt query value.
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
						msg.what = 10000;
						msg.obj = em;
						handler.sendMessage(msg);
					}

					@Override
					public void onResponse(ResultModel rm) {
						Gson gson = new Gson();
						String jwt_string = gson.toJson(rm.getData());
						MLogHelper.json("getDynamicReply-- onResponse",
								jwt_string);
						// The data must be a JSON array. The TypeToken keeps the element type,
						// which a plain List.class would lose.
						List<ReplyModel> datas = gson.fromJson(jwt_string,
								new TypeToken<List<ReplyModel>>() {
								}.getType());
						// Pagination comes from the outer ResultModel, not from the data list. It
						// is passed along so the caller can ask for the next page.
						ReplyListModel dlm = new ReplyListModel(datas,
								rm.getPagination());
						msg.obj = dlm;
						msg.what = 10016;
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
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", page);
		map.put("per_page", per_page);
		// This uses the same paging scheme as getDynamicReply, but on the comments path of an info
		// or vote item.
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
						msg.what = 10000;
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
						InfoReplyListModel irlm = new InfoReplyListModel(datas,
								rm.getPagination());
						msg.obj = irlm;
						msg.what = 10074;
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
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", page);
		map.put("per_page", per_page);
		// The id is a String, so it is placed into the path without any number formatting.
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
						msg.what = 10000;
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
						// 10019 separates this second-level reply list from the top-level list,
						// which uses 10016. Both send a ReplyListModel.
						msg.what = 10019;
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
						msg.what = 10000;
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
						// 10077 is the second-level counterpart of 10074. Both send an
						// InfoReplyListModel.
						msg.what = 10077;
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
		// The stored token, or an empty one, is sent even though this is a password reset by
		// mobile code.
		String token = (String) SPHelper.get(MyAppLike.mContext, "token", "");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("mobile", mobile);
		map.put("mobile_code", mobile_code);
		map.put("new_password", new_password);
		String url = HttpApi.FIND_PASSWORD;
		MLogHelper.i("findPassWord-- url", url);
		// The reset is sent as a PUT with mobile, mobile_code and new_password in the body.
		MyHttpUtils.getInstance().doPut(url, map, token,
				new MyHttpUtils.ResultCallback<ResultModel>() {
					Message msg = Message.obtain();

					@Override
					public void onError(ErrModel em) {
						MLogHelper.i("findPassWord-- onError",
								"错误码 = " + em.getError_code() + "\n错误信息 = "
										+ em.getMessage());
						msg.what = 10000;
						msg.obj = em;
						handler.sendMessage(msg);
					}

					@Override
					public void onResponse(ResultModel rm) {
						Gson gson = new Gson();
						String jwt_string = gson.toJson(rm.getData());
						MLogHelper.json("findPassWord-- onResponse", jwt_string);
						if (jwt_string.contains("true")) {
							msg.what = 10020;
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
						msg.what = 10000;
						msg.obj = em;
						handler.sendMessage(msg);
					}

					@Override
					public void onResponse(ResultModel rm) {
						Gson gson = new Gson();
						String jwt_string = gson.toJson(rm.getData());
						MLogHelper.json("getLiveType-- onResponse", jwt_string);
						// The live types are read as a list. The pagination from the response is
						// kept, even though this request sends no paging values.
						List<LiveTagModel> datas = gson.fromJson(jwt_string,
								new TypeToken<List<LiveTagModel>>() {
								}.getType());
						LiveTagListModel ltlm = new LiveTagListModel(datas,
								rm.getPagination());
						msg.obj = ltlm;
						// 10021 always carries a LiveTagListModel, and its list may be null if the
						// data was null.
						msg.what = 10021;
						handler.sendMessage(msg);
					}
				});
	}
}
