/*
 * Keeps one SDK handle in api, shared by all methods: register creates it, share creates it if
 * needed and uses it, and unregister detaches it and sets it to null so the next share registers
 * again. Each share builds a web-page message with a title, description and optional thumbnail,
 * and sends it to a single chat. The listener is only reached here through onFail; onSuccess and
 * onCancel are left to whatever code handles WeChat's reply.
 */
package com.zenmeto.meeting.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenmeto.meeting.app.MyApp;

// Shares a web page to a WeChat chat through the WeChat SDK. When WeChat cannot take the request
// (not installed, say) the listener gets onFail at once; WXEntryActivity handles WeChat's own reply.
public class WXShare {
    private final Context context;
    private IWXAPI api;
    private OnResponseListener listener;

    public WXShare(Context context) {
        this.context = context;
    }

    public void register() {
        api = WXAPIFactory.createWXAPI(context, MyApp.APP_ID, true);
        api.registerApp(MyApp.APP_ID);
    }

    public void unregister() {
        if (api != null) {
            api.detach();
            api = null;
        }
    }

    public void setListener(OnResponseListener listener) {
        this.listener = listener;
    }

    /**
     * The thumbnail is decoded from this context argument, not from the context field given to the
     * constructor.
     */
    public void share(String url, String title, String description, Context context, int thumbRes) {
        if (api == null) {
            register();
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // BitmapFactory returns null when the resource cannot be decoded as a bitmap, so the
        // message is then sent without a thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), thumbRes);
        if (thumb != null) {
            // Scaled to exactly 120 by 120 whatever the source shape, so a 240 by 120 image is
            // squashed to half its width.
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A timestamp suffix gives each request a distinct transaction, unless two shares fall in
        // the same millisecond.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends to a single chat rather than to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(req) && listener != null) {
            listener.onFail(String.valueOf(BaseResp.ErrCode.ERR_SENT_FAILED));
        }
    }

    public interface OnResponseListener {
        void onSuccess();

        void onCancel();

        void onFail(String errorCode);
    }
}
