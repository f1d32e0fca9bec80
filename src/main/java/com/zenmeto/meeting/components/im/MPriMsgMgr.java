/*
 * Sends text, image and video messages into one one-to-one IM conversation, chosen by the peer's
 * uid at construction. Each send method builds a TIMMessage and hands it to the SDK with a
 * callback that reports only a code and error text to an MPriMsgListener. Right after starting the
 * send, each method posts the message to the MessageEvent singleton without waiting for the
 * result, so local observers see outgoing messages as soon as sending begins.
 */
package com.zenmeto.meeting.components.im;

import android.graphics.BitmapFactory;
import android.text.Editable;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.components.im.event.MessageEvent;
import com.zenmeto.meeting.components.im.pri_im.Message;
import com.zenmeto.meeting.components.im.pri_im.TextMessage;
import com.zenmeto.meeting.model.UserInfoModel;
import com.zenmeto.meeting.model.UserModel;
import com.google.gson.Gson;
import com.tencent.imcore.CustomElem;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSnapshot;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.TIMVideo;
import com.tencent.imsdk.TIMVideoElem;

import java.io.File;

public class MPriMsgMgr {
    protected String TAG = getClass().getSimpleName();
    /**
     * Fixed for the lifetime of the object, so one instance serves exactly one chat partner.
     */
    TIMConversation timConversation;
    //    TIMManager 实例
    TIMManager imMgr;

    Gson gson = new Gson();
    UserModel um = (UserModel) SPHelper.readObj(MyAppLike.mContext,"usermodel");

    public MPriMsgMgr(UserInfoModel uim) {
        //获取 实例
        imMgr = TIMManager.getInstance();
        timConversation = imMgr.getConversation(TIMConversationType.C2C, uim.getUid());
    }

    /**
     * TextMessage wraps the typed text, and its getMessage supplies the TIMMessage; it is called
     * twice, once to send and once to post the event.
     */
    public void sendMessage(Editable str, final MPriMsgListener listener) {
        Message imMsg = new TextMessage(str);
        timConversation.sendMessage(
                imMsg.getMessage(), new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int i, String s) {
                        if (listener != null) {
                            listener.onSendMsgFail(i, null, s);
                        }
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {

                        // Success reports code 0 and null rather than the sent message, in all
                        // three send methods.
                        if (listener != null)
                            listener.onSendMsgSuccess(0,null);
                    }
                });
        // Posted even if the send later fails, so observers must not treat this as confirmed
        // delivery.
        MessageEvent.getInstance().onNewMessage(imMsg.getMessage());
    }

    /**
     * 发送图片
     *
     * @param path    图片路径
     * @param listener 回调
     */
    public void sendImageMessage(String path, final MPriMsgListener listener) {
        TIMMessage imMsg = new TIMMessage();
        TIMVideoElem elem5 = new TIMVideoElem();
        CustomElem elem2 = new CustomElem();


        //添加图片
        TIMImageElem elem = new TIMImageElem();
        // The path is passed on unchecked; no file existence test happens for images.
        elem.setPath(path);
        elem.setLevel(2);

        // On failure the method returns without sending, calling the listener or posting an event.
        if (imMsg.addElement(elem) != 0) {
            MLogHelper.i("add elem failed");
            return;
        }
        timConversation.sendMessage(imMsg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                if (listener != null) {
                    listener.onSendMsgFail(i, null, s);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                if (listener != null)
                    listener.onSendMsgSuccess(0,null);
            }
        });
        MessageEvent.getInstance().onNewMessage(imMsg);

    }


    // 发送视频消息的方法
    public void sendVideoMessage(final String filePath, final String coverPath,
                                 int videoTime, final MPriMsgListener listener) {
        MLogHelper.i("sendVideoMessage", "filePath = " + filePath + "\n" +
                "coverPath = " + coverPath + "\n" +
                "duration = " + videoTime);

        TIMMessage message = new TIMMessage();
        TIMVideoElem elem = new TIMVideoElem();
        //指定发送的视频文件路径
        elem.setVideoPath(filePath);

        //拿到第一帧图片的信息
        File snapshotFile = new File(coverPath);
        int height = 0;
        int width = 0;
        // A missing cover leaves width and height at 0 in the snapshot info, though its path is
        // still set below.
        if (snapshotFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the image header is read, filling outWidth and outHeight without allocating a
            // bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(coverPath, options);
            height = options.outHeight;
            width = options.outWidth;
        }
        //指定封面图片或第一帧图片的路径
        elem.setSnapshotPath(coverPath);
        //指定第一帧图片的一些信息
        TIMSnapshot sshot = new TIMSnapshot();
        // Snapshot and video are labelled PNG and MP4 whatever format the actual files are.
        sshot.setType("PNG");
        sshot.setHeight(height);
        sshot.setWidth(width);
        //指定视频文件的一些信息
        TIMVideo video = new TIMVideo();
//            视频文件类型
        video.setType("MP4");
        //视频文件长度
        video.setDuaration(videoTime);
        elem.setSnapshot(sshot);
        elem.setVideo(video);

        message.addElement(elem);

        timConversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                if (listener != null) {
                    listener.onSendMsgFail(i, null, s);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                if (listener != null)
                    listener.onSendMsgSuccess(0,null);
            }
        });
        MessageEvent.getInstance().onNewMessage(message);

    }

    /**
     * Failure carries the SDK code and error text; the message argument is null in every call
     * shown here.
     */
    public interface MPriMsgListener {
        /**
         * 发送成功回调
         *
         * @param code       返回码
         * @param timMessage 消息内容
         */
        void onSendMsgSuccess(int code, TIMMessage timMessage);

        void onSendMsgFail(int code, TIMMessage timMessage, String msg);
    }


}
