/*
 * Receives JPush broadcasts and dispatches on the intent action. Most actions are only logged,
 * while a received notification is parsed into a numeric code, a title and alert text and handed
 * to JPushViewControler.startActivity to show the heads-up. printBundle renders the extras for the
 * log line written on each call.
 */
package com.zenmeto.meeting.components.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.cydador.mylibrary.utils.SPHelper;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";


    /**
     * Every branch runs inside one try; any exception, such as missing extras, bad JSON or a
     * non-numeric code, ends handling and is logged.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try
        {
            Bundle bundle = intent.getExtras();
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                JPushInterface.init(context);
                processCustomMessage(context, bundle);
                // The extra string is parsed as a JSON object whose values must be numeric
                // strings, and code takes the value of the last key iterated. So {"code":"1002"}
                // gives 1002, an empty object leaves -1, and a value like "abc" throws
                // NumberFormatException into the outer catch.
                JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                Iterator<?> it = json.keys();
                int code=-1;
                while (it.hasNext()) {
                    String myKey = (String) it.next();
                    code= Integer.parseInt(json.optString(myKey));
                }
                // Either cast throws ClassCastException, caught below, if the extra is present but
                // not a String.
                String message = (String) bundle.get(JPushInterface.EXTRA_ALERT);
                String title = (String) bundle.get(JPushInterface.EXTRA_NOTIFICATION_TITLE);

                // This test only needs a non-empty login status, while JPushViewControler checks
                // for the exact value "enterLogin". Any other non-empty status still shows the
                // heads-up, which then opens the login screen.
                if(!((String) SPHelper.get(context, "loginStatus", "")).isEmpty()){
                    // JPush's own tray notifications are cleared, so the heads-up replaces them.
                    JPushInterface.clearAllNotifications(context);
                    JPushViewControler.startActivity(context,title,message,code);

                }

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {// 打开消息
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception ex)
        {
            Logger.e(TAG, "[MyReceiver] onReceive error: " + ex);
        }
    }

    /**
     * Builds a dump of every extra, one newline-prefixed line per key, for the log line in
     * onReceive. The notification id and the connection flag are read with their typed getters.
     * The JSON extra is expanded into one line per inner key, so {"code":"1002"} yields a line
     * ending in "value: [code - 1002]". An empty extra is skipped, and bad JSON is logged without
     * stopping the loop.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<?> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = (String) it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }


    private void processCustomMessage(Context context, Bundle bundle) {
    }


    public class MessageModel {
    }
}
