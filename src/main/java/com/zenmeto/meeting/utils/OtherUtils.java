/*
 * Holds app-wide helpers that screens call directly: a shared progress dialog, warning dialogs and
 * pickers, timestamp and countdown formatting, text spans, video thumbnails, image saving, and
 * WeChat login, payment and sharing. The loading dialog lives in one static field, so each show
 * replaces the previous dialog, and hideLoading closes whichever one is current. The timestamp
 * helpers accept seconds or milliseconds and pass values through toMillis, which tells the two
 * apart by size. All WeChat calls go through wxApi, which creates and registers the SDK handle
 * once and keeps it in MyApp.iwxapi for later calls.
 */
package com.zenmeto.meeting.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenmeto.meeting.app.MyApp;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.AddressModel;
import com.zenmeto.meeting.model.UserInfoModel;
import com.zenmeto.meeting.model.WXPayModel;
import com.zenmeto.meeting.views.ButtonDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OtherUtils {
    /**
     * The only reference to the current loading dialog; hideLoading sets it back to null.
     */
    private static ProgressDialog loading;

    public interface OnDataBackListener {
        void onDataBack(Object data, boolean refreshOrLoad);
    }

    // Logged in means the login flow stored loginStatus "enterLogin"; callers open LoginSelect themselves.
    public static boolean isLogined(Context context) {
        return "enterLogin".equals(SPHelper.get(context, "loginStatus", ""));
    }

    public static void showLoading(Context context) {
        // Closes any earlier dialog first, so that one is not left on screen with nothing pointing
        // to it.
        hideLoading();
        // A dialog needs an activity window; showing one from a non-activity context or a
        // finishing activity can throw, so those cases do nothing.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        loading = new ProgressDialog(context);
        loading.setMessage("加载中...");
        // Touches outside the dialog do not close it; the back key is left at the dialog's
        // default.
        loading.setCanceledOnTouchOutside(false);
        loading.show();
    }

    public static void hideLoading() {
        if (loading != null) {
            if (loading.isShowing()) {
                try {
                    loading.dismiss();
                } catch (IllegalArgumentException e) {
                    // its window is already gone with the activity
                }
            }
            // The reference is cleared even when the dialog was already hidden, so the next
            // showLoading starts fresh.
            loading = null;
        }
    }

    // A one-button ("确定") warning shown on the activity the context belongs to.
    public static void showOneButtonWarningDialog(Context context, String title, String msg, ButtonDialog.NewOnClickListener listener) {
        // The dialog is shown through the support fragment manager, so any other context is
        // ignored without a message.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        ButtonDialog dialog = new ButtonDialog();
        dialog.setDialog(title, msg);
        dialog.setType("singleButton");
        // Not cancelable, so only the button closes it and the listener is always reached.
        dialog.setCancelable(false);
        dialog.setmNewOnClickListener(listener);
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "singleButton");
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static DisplayMetrics getScreenProperties(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showSoftInputFromWindow(Context context, EditText editText) {
        // The view is made focusable first, because requestFocus does nothing on a view that
        // cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // A timestamp (seconds, or milliseconds when it is that large) as "yyyy-MM-dd HH:mm".
    public static String stampToDate(String stamp) {
        return stampToDate(stamp, "-", ":");
    }

    public static String stampToDate(long stamp) {
        return stampToDate(String.valueOf(stamp));
    }

    // dateSep joins year, month and day; timeSep joins hour and minute, and null leaves the time out.
    public static String stampToDate(String stamp, String dateSep, String timeSep) {
        long value;
        try {
            // A null stamp makes trim throw, which is caught and returns ""; a non-numeric string
            // such as "abc" is returned unchanged.
            value = Long.parseLong(stamp.trim());
        } catch (RuntimeException e) {
            return stamp == null ? "" : stamp;
        }
        // With "-" and ":" the pattern is "yyyy-MM-dd HH:mm"; with "." and null it is
        // "yyyy.MM.dd".
        String pattern = "yyyy" + dateSep + "MM" + dateSep + "dd" + (timeSep == null ? "" : " HH" + timeSep + "mm");
        // A new formatter is made on each call because SimpleDateFormat keeps state and cannot be
        // shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(toMillis(value)));
    }

    public static String stampToDate(long stamp, String dateSep, String timeSep) {
        return stampToDate(String.valueOf(stamp), dateSep, timeSep);
    }

    // Milliseconds as "yyyy.MM" (the resume's start and end months).
    public static String stampToDate2(String stamp) {
        try {
            // No seconds conversion happens here, so a value given in seconds would be read as
            // milliseconds and land near the epoch.
            return new SimpleDateFormat("yyyy.MM", Locale.CHINA).format(new Date(Long.parseLong(stamp.trim())));
        } catch (RuntimeException e) {
            return stamp == null ? "" : stamp;
        }
    }

    // Milliseconds of a date written in the given format; 0 when it does not parse.
    public static long date2TimeStamp(String date, String format) {
        try {
            // A bad pattern, a null date or an unparseable text all end in 0, which cannot be told
            // apart from the epoch itself.
            return new SimpleDateFormat(format, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    // Milliseconds, as a string, of "yyyy-MM-dd HH:mm:ss".
    public static String dateToStamp(String date) {
        return String.valueOf(date2TimeStamp(date, "yyyy-MM-dd HH:mm:ss"));
    }

    // Seconds left as "d天hh:mm:ss"; an end time given as a timestamp counts down from now.
    public static String secondToTime(long seconds) {
        // Values above 1000000000 are taken as an end timestamp: toMillis brings the value to
        // milliseconds, and the current time is subtracted in whole seconds.
        if (seconds > 1000000000L) {
            seconds = toMillis(seconds) / 1000 - System.currentTimeMillis() / 1000;
        }
        // Covers both an end time that has passed and a zero or negative count.
        if (seconds <= 0) {
            return "已结束";
        }
        long days = seconds / 86400;
        // Example: 90061 seconds is 1 day; 90061 % 86400 = 3661 gives 01:01:01, so the result is
        // "1天01:01:01".
        String time = String.format(Locale.US, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天" + time : time;
    }

    public static String secondToTime(String seconds) {
        try {
            // A null or non-numeric value is returned as it is (null becomes ""), just as in
            // stampToDate.
            return secondToTime(Long.parseLong(seconds.trim()));
        } catch (RuntimeException e) {
            return seconds == null ? "" : seconds;
        }
    }

    private static long toMillis(long stamp) {
        // Values under 100000000000 are treated as seconds: 1500000000 becomes 1500000000000 ms,
        // while a 13-digit millisecond value passes through unchanged.
        return stamp < 100000000000L ? stamp * 1000 : stamp;
    }

    public static String getTwoDecimal(double value) {
        // Locale.US keeps "." as the decimal mark whatever the device's language; 3.456 becomes
        // "3.46".
        return String.format(Locale.US, "%.2f", value);
    }

    // The chosen spec values in tag-id order, joined by "," (the sku name the server lists).
    public static String tagMapToString(Map<Integer, String> tagMap) {
        StringBuilder sb = new StringBuilder();
        // Values follow the map's own iteration order, so the map type decides the order; an empty
        // map gives "".
        for (String value : tagMap.values()) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(value);
        }
        return sb.toString();
    }

    // One "key = value" line per entry, for the log.
    public static String ruleLog(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder("{\n");
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            // Each value is written through its toString, so a null value appears as "null".
            sb.append("    ").append(entry.getKey()).append(" = ").append(entry.getValue()).append("\n");
        }
        return sb.append("}").toString();
    }

    // No emoticon images are bundled, so the text is shown as it is.
    public static CharSequence handleEmoticon(String text) {
        return new SpannableString(text == null ? "" : text);
    }

    // Colours characters start..end (the replier's name) with the given colour resource.
    public static CharSequence handleEmoticon2(int colorRes, String text, int start, int end) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        // end is clamped to the text length; if start is not below end after clamping, the text
        // comes back uncoloured.
        end = Math.min(end, span.length());
        if (start < end) {
            // The colour is resolved through the app-wide MyAppLike.mContext, so callers need not
            // pass a context.
            span.setSpan(new ForegroundColorSpan(MyAppLike.mContext.getResources().getColor(colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static String getAddress(AddressModel am) {
        // Null parts become "" and the parts are joined with no separator; am itself must not be
        // null.
        return nonNull(am.getProvince()) + nonNull(am.getCity()) + nonNull(am.getDistrict()) + nonNull(am.getDetail());
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public static UserInfoModel judgeUimIsNull(UserInfoModel uim) {
        // Callers always get a non-null model; a missing one is replaced by a model built from
        // "-1" and empty strings.
        return uim != null ? uim : new UserInfoModel("-1", "-1", "", "", "-1");
    }

    // The frame at 0 s of a local or remote video, scaled to width × height; null when it cannot be read.
    public static Bitmap createVideoThumbnail(String url, int width, int height) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A remote URL uses the overload that takes request headers (here none), while a local
            // path uses the plain overload.
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            Bitmap frame = retriever.getFrameAtTime();
            // extractThumbnail scales and centre-crops the frame to exactly width by height.
            return frame == null ? null : ThumbnailUtils.extractThumbnail(frame, width, height);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // finally releases the retriever on every path; an exception from release is
                // swallowed so it cannot hide the result.
                retriever.release();
            } catch (Exception e) {
                // nothing to release
            }
        }
    }

    // Downloads the picture through the image loader and writes it under the app's Pictures folder.
    public static void saveImageToLocal(final Context context, String url) {
        // Loading runs asynchronously, so the file is written later in a callback, not before this
        // method returns.
        MyAppLike.getImageLoader().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                // Falls back to internal storage when the external files directory is unavailable;
                // the millisecond timestamp keeps successive saves under different names.
                File file = new File(dir == null ? context.getFilesDir() : dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // JPEG at quality 90; try-with-resources closes the stream whether or not
                    // writing succeeds.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    MToastHelper.showShort(context, "图片已保存至" + file.getAbsolutePath());
                } catch (IOException e) {
                    MToastHelper.showShort(context, "保存失败");
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                MToastHelper.showShort(context, "保存失败");
            }
        });
    }

    // Opens a map app at the point; says so when none is installed.
    public static void callMap(Context context, double lat, double lng, String name) {
        // Produces a URI of the form geo:lat,lng?q=lat,lng(name), which puts a labelled marker on
        // the point; Uri.encode percent-encodes spaces and non-ASCII characters in the name.
        Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(name == null ? "" : name) + ")");
        try {
            // Throws ActivityNotFoundException when no installed app handles geo URIs.
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            MToastHelper.showShort(context, "未安装地图应用");
        }
    }

    // A one-column picker over list; the caller's listener gets the chosen index.
    public static void showCommonPicker(Context context, String title, List<String> list, List options2, List options3,
                                        OptionsPickerView.OnOptionsSelectListener listener) {
        OptionsPickerView picker = new OptionsPickerView.Builder(context, listener)
                .setTitleText(title)
                .build();
        // Only list is given to the picker, so it shows a single column.
        picker.setPicker(list);
        picker.show();
    }

    // A year-month-day picker; the caller shows it.
    public static TimePickerDialog showDateDialog(String title, Context context, OnDateSetListener listener) {
        // Only builds the dialog; the caller must show it with a fragment manager.
        return new TimePickerDialog.Builder()
                .setTitleStringId(title)
                .setType(Type.YEAR_MONTH_DAY)
                .setCallBack(listener)
                .build();
    }

    private static IWXAPI wxApi(Context context) {
        // Created lazily on first use and cached; the application context is used so the handle
        // does not keep an activity alive.
        if (MyApp.iwxapi == null) {
            MyApp.iwxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), MyApp.APP_ID, true);
            MyApp.iwxapi.registerApp(MyApp.APP_ID);
        }
        return MyApp.iwxapi;
    }

    // Asks WeChat for an auth code; the reply goes to WXEntryActivity.
    public static void wxLogin(Context context) {
        IWXAPI api = wxApi(context);
        // Stops early with a message, since a request cannot reach a WeChat client that is not
        // installed.
        if (!api.isWXAppInstalled()) {
            MToastHelper.showShort(context, "您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // The scope asks for the user's profile, and state is returned with the reply so the
        // handler can match it to this request.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        api.sendReq(req);
    }

    // Hands the server's prepay order to WeChat; without WeChat the SDK refuses it and nothing happens.
    public static void wechatPay(WXPayModel model) {
        if (model == null) {
            return;
        }
        PayReq req = new PayReq();
        // The fields are copied unchanged from the server's order, because the sign covers them
        // and any change would make the payment fail.
        req.appId = model.getAppid();
        req.partnerId = model.getPartnerid();
        req.prepayId = model.getPrepayid();
        req.packageValue = model.getPackageX();
        req.nonceStr = model.getNoncestr();
        req.timeStamp = model.getTimestamp();
        req.sign = model.getSign();
        // Uses the app-wide context because the method takes no context of its own.
        wxApi(MyAppLike.mContext).sendReq(req);
    }

    // Shares the goods page to a WeChat chat; title and description fall back to the group-buy text.
    public static void wechatShare(Context context, Object goodsId, String imageUrl, String title, String description, String from) {
        WXWebpageObject webpage = new WXWebpageObject();
        // goodsId is joined as text, so a null id becomes "null" in the link.
        webpage.webpageUrl = "http://www.share.example/mobile/goods/collage?goods_id=" + goodsId;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title != null ? title : "快来和我一起拼团吧";
        msg.description = description != null ? description : "拼团价更优惠";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current milliseconds makes each transaction id distinct, and from tells
        // replies from different screens apart.
        req.transaction = from + System.currentTimeMillis();
        req.message = msg;
        // The chat scene sends the link to a single conversation.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // sendReq returns false when the request could not be handed to WeChat, and that case is
        // the only one reported as a failure.
        if (!wxApi(context).sendReq(req)) {
            MToastHelper.showShort(context, "分享失败");
        }
    }
}
