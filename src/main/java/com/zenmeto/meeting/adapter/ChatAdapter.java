/*
 * Binds each chat Message to a row: it shows the left or right panel depending on whether the
 * sender is the current user, then fills that side's bubble RelativeLayout with a view built from
 * the message's elements. convert scans the elements, and the last text, image, UGC or video
 * element picks the branch. Text and face elements are rendered through getString into one
 * selectable TextView. Media show a local preview while sending; after a successful send they show
 * a cached file or fetch one through SDK callbacks into FileUtil cache paths keyed by uuid or file
 * id, so later binds reuse it. The bubble's tag holds the bound message so that late callbacks can
 * tell when the row has been recycled. getThumb downsamples images and showVideo opens the player.
 */
package com.zenmeto.meeting.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.components.im.CenterImageSpan;
import com.zenmeto.meeting.components.im.pri_im.FileUtil;
import com.zenmeto.meeting.components.im.pri_im.ImVideoActivity;
import com.zenmeto.meeting.components.im.pri_im.Message;
import com.zenmeto.meeting.components.im.pri_im.TimeUtil;
import com.zenmeto.meeting.model.UserInfoModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.views.ShowBigPicActivity;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSnapshot;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.imsdk.ext.ugc.TIMUGCCover;
import com.tencent.imsdk.ext.ugc.TIMUGCElem;
import com.tencent.imsdk.ext.ugc.TIMUGCVideo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {

    /**
     * Set on every bind to the right or left bubble id, then read later in the same convert call
     * to pick the text background and which avatar to load.
     */
    int bubbleId;
    /**
     * Profile of the other party; its head picture is the avatar of received messages.
     */
    UserInfoModel uim;
    /**
     * Logged-in user read once in the constructor from SPHelper under "usermodel"; its face is the
     * avatar of sent messages.
     */
    UserModel mum;
    Gson gson = new Gson();
    /**
     * Scratch list shared across binds; the text branch clears it and refills it with the current
     * message's elements before handing it to getString.
     */
    List<TIMElem> elems = new ArrayList<>();

    /**
     * Rows use layoutResId, and uim supplies the received-side avatar for every row.
     */
    public ChatAdapter(int layoutResId, List<Message> data, UserInfoModel uim) {
        super(layoutResId, data);
        this.uim = uim;
        mum = (UserModel) SPHelper.readObj(MyAppLike.mContext, "usermodel");
    }

    /**
     * Runs for each row bind and resets every view a recycled holder may still carry from its
     * previous message before filling it again.
     */
    @Override
    protected void convert(BaseViewHolder holder, Message item) {
        // Clicks on the row root go through the adapter's child-click mechanism rather than a
        // listener set here.
        holder.addOnClickListener(R.id.chat_root);
        TIMMessage message = item.getMessage();
        // The time header is shown only for messages flagged to carry one, though its text is set
        // either way.
        holder.setVisibles(R.id.systemMessage, item.getHasTime() ? View.VISIBLE : View.GONE);
        String time = TimeUtil.getChatTimeStr(message.timestamp());
        holder.setText(R.id.systemMessage, time);
        // A null or empty description hides rightDesc so a recycled row does not keep an old one.
        String desc = item.getDesc();
        if (desc == null || desc.equals("")) {
            holder.setVisibles(R.id.rightDesc, View.GONE);
        } else {
            holder.setVisibles(R.id.rightDesc, View.VISIBLE);
            holder.setText(R.id.rightDesc, desc);
        }
        final boolean isSelf = message.isSelf();
        if (isSelf) {
            holder.setVisibles(R.id.leftPanel, View.GONE);
            holder.setVisibles(R.id.rightPanel, View.VISIBLE);
            bubbleId = R.id.rightMessage;
        } else {
            holder.setVisibles(R.id.leftPanel, View.VISIBLE);
            holder.setVisibles(R.id.rightPanel, View.GONE);
            // Received messages never show the sender label.
            holder.setVisibles(R.id.sender, View.GONE);
            bubbleId = R.id.leftMessage;
        }
        // Branch codes are 0 text, 1 image, 2 UGC, 3 video, and mediaIndex remembers the last
        // media element. Elements [Text, Image] give type 1 and index 1, while [Image, Text] give
        // type 0 because the text comes last; face elements change neither value.
        int elementType = 0;
        int mediaIndex = 0;
        for (int i = 0; i < message.getElementCount(); i++) {
            elems.add(message.getElement(i));
            if (message.getElement(i).getType() == TIMElemType.Text) elementType = 0;
            else if (message.getElement(i).getType() == TIMElemType.Image) { elementType = 1; mediaIndex = i; }
            else if (message.getElement(i).getType() == TIMElemType.UGC) { elementType = 2; mediaIndex = i; }
            else if (message.getElement(i).getType() == TIMElemType.Video) { elementType = 3; mediaIndex = i; }
        }
        // The bubble is reused with the holder, so its old children, listener and tag must all be
        // replaced before new content goes in.
        final RelativeLayout rl_message = (RelativeLayout) holder.getView(bubbleId);
        rl_message.removeAllViews();
        // Clearing the listener keeps a recycled bubble from opening the previous message's
        // picture or video.
        rl_message.setOnClickListener(null);
        // Callbacks compare this tag with the message they were started for and drop their result
        // if the row now shows another message.
        rl_message.setTag(R.id.chat_root, message);
        switch (elementType){
            case 0://文本消息
                TextView tv_message = new TextView(mContext);
                // Text is fixed at 18sp regardless of system font scale settings.
                tv_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                //设置TextView可以复制文本
                tv_message.setTextIsSelectable(true);
                tv_message.setText("");
                // Clearing first makes getString see only this message's elements, in order,
                // including faces.
                elems.clear();
                tv_message.setTextColor(ActivityCompat.getColor(mContext, isSelf ? R.color.white : R.color.black));
                // Every element is copied, not just text, so faces stay interleaved with the text
                // around them.
                for (int i = 0; i < message.getElementCount(); i++) {
                    elems.add(message.getElement(i));
                    if (message.getElement(i).getType() == TIMElemType.Text){

                    }
                }
                SpannableStringBuilder builder = getString(elems, mContext);

                tv_message.setText(builder);
                rl_message.addView(tv_message);
                // Received text sits on a gray bubble and sent text on a blue one.
                if (bubbleId == R.id.leftMessage){
                    rl_message.setBackgroundResource(R.drawable.bg_bubble_gray);
                }else if (bubbleId == R.id.rightMessage){
                    rl_message.setBackgroundResource(R.drawable.bg_bubble_blue);
                }
                // Registering a listener marks the bubble clickable, so the bubble itself consumes
                // the tap.
                rl_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case 1://图片消息
                // The image branch reads the element that set the type as the image.
                TIMImageElem imageElem = (TIMImageElem) message.getElement(mediaIndex);
                // What the image bubble shows depends on the send status: a local thumbnail while
                // sending, the downloaded large image once sent, and nothing on failure.
                switch (message.status()){
                    case Sending://消息发送中
                        // While sending, the picture comes from the local file being uploaded,
                        // scaled down by getThumb.
                        ImageView iv_message = new ImageView(mContext);
                        iv_message.setImageBitmap(getThumb(imageElem.getPath()));
                        rl_message.addView(iv_message);
                        // Image bubbles drop the colored bubble and show the picture on a
                        // transparent background.
                        rl_message.setBackgroundColor(ActivityCompat.getColor(mContext, R.color.transparent));
                        break;
                    case SendSucc://消息发送成功
                        ImageView iv_send_message_suc = new ImageView(mContext);
                        MLogHelper.i("图片信息", "地址 = " + imageElem.getPath() + "\n图片质量" + imageElem.getLevel());
                        rl_message.addView(iv_send_message_suc);
                        rl_message.setBackgroundColor(ActivityCompat.getColor(mContext, R.color.transparent));
                        // Of the image variants, only the Large one is displayed; the others are
                        // only logged.
                        for (TIMImage timImage : imageElem.getImageList()) {
                            MLogHelper.i("图片类型" + timImage.getUuid(), "图片类型 = " + timImage.getType() + "\n图片width = " + timImage.getWidth() + "\n图片height = " + timImage.getHeight());
                            if (timImage.getType() == TIMImageType.Large) {
                                final String uuid = timImage.getUuid();
                                // On a cache hit the picture is decoded at once and the tap
                                // handler opens the viewer on that file.
                                if (FileUtil.isCacheFileExist(uuid)){
                                    Bitmap bitmap = getThumb(FileUtil.getCacheFilePath(uuid));
                                    iv_send_message_suc.setImageBitmap(bitmap);
                                    MLogHelper.i("getCacheFilePath", FileUtil.getCacheFilePath(uuid));
                                    rl_message.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ArrayList<String> list = new ArrayList<>();
                                            list.add("file://" + FileUtil.getCacheFilePath(uuid));
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("posi", 0);
                                            bundle.putStringArrayList("picList", list);
                                            GActHelper.startAct(mContext, ShowBigPicActivity.class, bundle);
                                        }
                                    });
                                }else {
                                    // On a cache miss the large image is downloaded into the cache
                                    // path named by its uuid, so the next bind takes the cache-hit
                                    // path.
                                    timImage.getImage(FileUtil.getCacheFilePath(uuid),new TIMCallBack() {
                                        @Override
                                        public void onError(int code, String desc) {
                                            Log.e(TAG, "getImage failed. code: " + code + " errmsg: " + desc);
                                        }
                                        @Override
                                        public void onSuccess() {
                                            // While the download ran the holder may have been
                                            // rebound; an identity check against the tag stops a
                                            // stale image from landing in another message's row.
                                            if (rl_message.getTag(R.id.chat_root) != message) return;
                                            Bitmap bitmap = getThumb(FileUtil.getCacheFilePath(uuid));
                                            iv_send_message_suc.setImageBitmap(bitmap);
                                            MLogHelper.i("getCacheFilePath", FileUtil.getCacheFilePath(uuid));
                                            rl_message.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ArrayList<String> list = new ArrayList<>();
                                                    list.add("file://" + FileUtil.getCacheFilePath(uuid));
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("posi", 0);
                                                    bundle.putStringArrayList("picList", list);
                                                    GActHelper.startAct(mContext, ShowBigPicActivity.class, bundle);
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        }
                        break;
                    // Failed images get no content; the status switch at the end of convert styles
                    // the row.
                    case SendFail://消息发送失败
                        break;
                }
                break;
            case 2:
                final TIMUGCElem ugc = (TIMUGCElem) message.getElement(mediaIndex);
                // Media previews are a third of the screen width; on a 1080 px wide screen that is
                // 360 px.
                int width = ScreenHelper.getScreenWidth(mContext) / 3;
                switch (message.status()) {
                    case Sending:
                        ImageView camera_preview_iv = new ImageView(MyAppLike.mContext);
                        // While sending, the cover comes from the local cover file.
                        camera_preview_iv.setImageBitmap(BitmapFactory.decodeFile(ugc.getCoverPath(), new BitmapFactory.Options()));
                        rl_message.addView(camera_preview_iv);
                        // Height keeps the cover's aspect ratio by integer math: a 640x480 cover
                        // at width 360 gets 480*360/640 = 270.
                        camera_preview_iv.setLayoutParams(new RelativeLayout.LayoutParams(width, (camera_preview_iv.getDrawable().getIntrinsicHeight() * width / (camera_preview_iv.getDrawable().getIntrinsicWidth()))));
                        rl_message.setBackgroundColor(ActivityCompat.getColor(mContext, R.color.transparent));
                        break;
                    case SendSucc:
                        final ImageView video_preview_iv = new ImageView(MyAppLike.mContext);
                        TIMUGCCover cover = ugc.getCover();
                        // The cover is cached under the plain file id.
                        if (FileUtil.isCacheFileExist(ugc.getFileId())) {
                            video_preview_iv.setImageBitmap(BitmapFactory.decodeFile(FileUtil.getCacheFilePath(ugc.getFileId()), new BitmapFactory.Options()));
                            rl_message.addView(video_preview_iv);
                            video_preview_iv.setLayoutParams(new RelativeLayout.LayoutParams(width, (video_preview_iv.getDrawable().getIntrinsicHeight() * width / (video_preview_iv.getDrawable().getIntrinsicWidth()))));
                            rl_message.setBackgroundColor(ActivityCompat.getColor(mContext, R.color.transparent));
                        }else {
                            // The cover is fetched into the cache, and the preview view is only
                            // added to the bubble once the fetch succeeds.
                            cover.getImage(FileUtil.getCacheFilePath(ugc.getFileId()), new TIMCallBack() {
                                @Override
                                public void onError(int code, String desc) {
                                    Log.e(TAG, "get snapshot failed. code: " + code + " errmsg: " + desc);
                                }
                                @Override
                                public void onSuccess() {
                                    if (rl_message.getTag(R.id.chat_root) != message) return;
                                    video_preview_iv.setImageBitmap(BitmapFactory.decodeFile(FileUtil.getCacheFilePath(ugc.getFileId()), new BitmapFactory.Options()));
                                    // The view is added only after the stale-row check, so a
                                    // recycled row never gets this preview.
                                    rl_message.addView(video_preview_iv);
                                    video_preview_iv.setLayoutParams(new RelativeLayout.LayoutParams(width, (video_preview_iv.getDrawable().getIntrinsicHeight() * width / (video_preview_iv.getDrawable().getIntrinsicWidth()))));
                                    rl_message.setBackgroundColor(ActivityCompat.getColor(mContext, R.color.transparent));
                                }
                            });
                        }
                        // The suffix keeps the video file apart from the cover, which is cached
                        // under the same file id.
                        String fileName =  ugc.getFileId() + "_video";
                        // A tap only plays the video once it is cached; until the download
                        // finishes the bubble does nothing on tap.
                        if (FileUtil.isCacheFileExist(fileName)){
                            rl_message.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showVideo(FileUtil.getCacheFilePath(fileName),mContext,message);
                                }
                            });
                        }else {
                            // Downloading the video when the row binds lets a later tap play the
                            // local file.
                            TIMUGCVideo video = ugc.getVideo();
                            video.getVideo(FileUtil.getCacheFilePath(fileName), new TIMCallBack() {
                                @Override
                                public void onError(int code, String desc) {
                                    Log.e(TAG, "get video failed. code: "+code + " errmsg: "+desc);
                                }
                                @Override
                                public void onSuccess() {
                                    // If the row was rebound during the download, no tap handler
                                    // is attached to it.
                                    if (rl_message.getTag(R.id.chat_root) != message) return;
                                    rl_message.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showVideo(FileUtil.getCacheFilePath(fileName),mContext,message);
                                        }
                                    });
                                }
                            });
                        }
                        break;
                    case SendFail:
                        break;

                }
                break;
            // Video elements follow the UGC flow, but the snapshot is cached under its own uuid
            // and the video under the video uuid.
            case 3:
                final TIMVideoElem video_elem = (TIMVideoElem) message.getElement(mediaIndex);
                int phone_width = ScreenHelper.getScreenWidth(mContext) / 3;
                switch (message.status()){
                    case Sending:
                        ImageView camera_preview_iv = new ImageView(MyAppLike.mContext);
                        // While sending, the preview comes from the local snapshot file.
                        camera_preview_iv.setImageBitmap(BitmapFactory.decodeFile(video_elem.getSnapshotPath(), new BitmapFactory.Options()));
                        rl_message.addView(camera_preview_iv);
                        camera_preview_iv.setLayoutParams(new RelativeLayout.LayoutParams(phone_width, (camera_preview_iv.getDrawable().getIntrinsicHeight() * phone_width / (camera_preview_iv.getDrawable().getIntrinsicWidth()))));
                        rl_message.setBackgroundColor(ActivityCompat.getColor(mContext, R.color.transparent));
                        break;
                    case SendSucc:
                        final ImageView video_preview_iv = new ImageView(MyAppLike.mContext);
                        // Marked final because the download callback below reads it to build the
                        // cache path.
                        final TIMSnapshot snapshotInfo = video_elem.getSnapshotInfo();
                        if (FileUtil.isCacheFileExist(snapshotInfo.getUuid())){
                            video_preview_iv.setImageBitmap(BitmapFactory.decodeFile(FileUtil.getCacheFilePath(snapshotInfo.getUuid()), new BitmapFactory.Options()));
                            rl_message.addView(video_preview_iv);
                            video_preview_iv.setLayoutParams(new RelativeLayout.LayoutParams(phone_width, (video_preview_iv.getDrawable().getIntrinsicHeight() * phone_width / (video_preview_iv.getDrawable().getIntrinsicWidth()))));
                            rl_message.setBackgroundColor(ActivityCompat.getColor(mContext, R.color.transparent));
                        }else{
                            // The snapshot is downloaded to the cache named by its uuid, and the
                            // preview view is added only after that succeeds.
                            snapshotInfo.getImage(FileUtil.getCacheFilePath(snapshotInfo.getUuid()), new TIMCallBack() {
                                @Override
                                public void onError(int code, String desc) {
                                    Log.e(TAG, "get snapshot failed. code: " + code + " errmsg: " + desc);
                                }
                                @Override
                                public void onSuccess() {
                                    if (rl_message.getTag(R.id.chat_root) != message) return;
                                    video_preview_iv.setImageBitmap(BitmapFactory.decodeFile(FileUtil.getCacheFilePath(snapshotInfo.getUuid()), new BitmapFactory.Options()));
                                    rl_message.addView(video_preview_iv);
                                    video_preview_iv.setLayoutParams(new RelativeLayout.LayoutParams(phone_width, (video_preview_iv.getDrawable().getIntrinsicHeight() * phone_width / (video_preview_iv.getDrawable().getIntrinsicWidth()))));
                                    rl_message.setBackgroundColor(ActivityCompat.getColor(mContext, R.color.transparent));
                                }
                            });
                        }

                        // Video and snapshot uuids are separate, so the two cached files cannot
                        // clash.
                        String videoName = video_elem.getVideoInfo().getUuid();
                        if (FileUtil.isCacheFileExist(videoName)){
                            rl_message.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showVideo(FileUtil.getCacheFilePath(videoName),mContext,message);
                                }
                            });
                        }else {
                            // Prefetches the video so that a tap after the download plays a local
                            // file.
                            video_elem.getVideoInfo().getVideo(FileUtil.getCacheFilePath(videoName), new TIMCallBack() {
                                @Override
                                public void onError(int code, String desc) {
                                    Log.e(TAG, "get video failed. code: "+code + " errmsg: "+desc);
                                }
                                @Override
                                public void onSuccess() {
                                    if (rl_message.getTag(R.id.chat_root) != message) return;
                                    rl_message.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showVideo(FileUtil.getCacheFilePath(videoName),mContext,message);
                                        }
                                    });
                                }
                            });
                        }
                        break;
                    case SendFail:
                        break;
                }
                break;
        }
        // The avatar follows the side chosen earlier: the peer's head picture for received
        // messages, the user's face for sent ones.
        switch (bubbleId){
            case R.id.leftMessage://收到的消息
                holder.setCircleWithImageLoader(R.id.leftAvatar, uim.getHeadpic());
                break;
            case R.id.rightMessage://发出的消息
                holder.setCircleWithImageLoader(R.id.rightAvatar, mum.getFace());
                break;
        }
        // Status indicators are reset on every bind, so a recycled row never keeps a stale spinner
        // or error mark.
        switch (message.status()){
            case Sending:
                holder.setVisibles(R.id.sendError, View.GONE);
                holder.setVisibles(R.id.sending, View.VISIBLE);
                break;
            case SendSucc:
                holder.setVisibles(R.id.sendError, View.GONE);
                holder.setVisibles(R.id.sending, View.GONE);
                break;
            case SendFail:
                // A failed message gets a blue background whatever its content, and the left panel
                // is hidden.
                rl_message.setBackgroundResource(R.drawable.bg_bubble_blue);
                holder.setVisibles(R.id.sendError, View.VISIBLE);
                holder.setVisibles(R.id.sending, View.GONE);
                //失败消息不显示TextView,显示特别的布局
                holder.setVisibles(R.id.leftPanel,View.GONE);
                break;
        }
    }

    /**
     * Opens ImVideoActivity with the cached file path in the "path" extra; does nothing when the
     * context is null.
     */
    private void showVideo(String path, final Context context, TIMMessage message) {
        if(context==null){
            return;
        }
        Intent intent = new Intent(context, ImVideoActivity.class);
        intent.putExtra("path",path);
        context.startActivity(intent);
    }

    //解析获得文本
    public static SpannableStringBuilder getString(List<TIMElem> elems, Context context) {
        // Builds display text from the elements in order: text is appended as is, and each face
        // becomes digit placeholder text covered by an image span loaded from assets. Image and
        // other element types add nothing.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < elems.size(); i++) {
            switch (elems.get(i).getType()) {
                //文本
                case Text:
                    TIMTextElem elem = (TIMTextElem) elems.get(i);
                    builder.append(elem.getText());
                    break;
                //表情
                case Face:
                    TIMFaceElem faceElem = (TIMFaceElem)elems.get(i);
                    // Marks where this face's placeholder begins so the span can cover exactly its
                    // characters.
                    int startIndex = builder.length();
                    // If the asset cannot be opened, the IOException is swallowed before anything
                    // is appended, so that face adds no text.
                    try {
                        // Face index n maps to asset emoticon_png/(n+1).png; index 4 loads
                        // emoticon_png/5.png.
                        AssetManager am = context.getAssets();
                        InputStream is = null;
                        is = am.open(String.format("emoticon_png/%d.png", faceElem.getIndex() + 1));
                        if (is == null) break;
                        Bitmap nowBitmap = BitmapFactory.decodeStream(is);
                        Matrix matrix = new Matrix();
                        int width = nowBitmap.getWidth();
                        int height = nowBitmap.getHeight();
                        // A scale of 1 keeps the asset's pixel size, so the copy below is the same
                        // size as the source.
                        matrix.postScale(1, 1);
                        //这里调节表情大小
                        Bitmap resizedBitmap = Bitmap.createBitmap(nowBitmap,
                                0, 0, width, height, matrix, true);
                        // CenterImageSpan is built with baseline alignment and the decoded face
                        // bitmap.
                        CenterImageSpan span = new CenterImageSpan(context,resizedBitmap, ImageSpan.ALIGN_BASELINE);
                        //给空白添加替换内容，这里替换的是index+1，不然第0格就没有表情了
                        builder.append(String.valueOf(faceElem.getIndex() + 1));
                        MLogHelper.i("asdqwezxc", "" + faceElem.getIndex());
                        builder.append("");
                        // The span covers the digits just appended: index 9 appends "10", so the
                        // span runs from startIndex to startIndex + 2.
                        builder.setSpan(span, startIndex, getNumLength(faceElem.getIndex() + 1) + startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        is.close();
                    } catch (IOException e) {

                    }
                    break;
                //图片
                case Image:

                    // Image elements contribute no text.
                    break;

                default:
                    break;
            }
        }
        // A space is always appended, so even an empty list returns a one-character builder and a
        // face placeholder never ends the text.
        builder.append(" ");
        return builder;
    }

    /**
     * Counts the decimal digits of a non-negative number, for example 105 gives 3.
     */
    private static int getNumLength(int number){
        String num = String.valueOf(number);
        return num.length();
    }

    /**
     * Decodes in two passes. The first pass reads only the image bounds; the second decodes with a
     * power-of-two sample size that brings the image near a 198 px box, then rotates it by its
     * EXIF orientation.
     */
    private Bitmap getThumb(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFile(path, options);
        int w = options.outWidth;
        int h = options.outHeight;

        int ww = 0;
        int hh = 0;
        // The longer side is fitted to 198 px and the shorter one scaled to match: 4000x3000 gives
        // 198x148.
        if (w > h) {
            ww = 198;//定义你想要缩略图要的像素点大小
            hh = ww * h / w;
        } else {
            hh = 198;//定义你想要的像素点大小
            ww = hh * w / h;
        }

        // The sample size doubles while both half-dimensions stay above the target. For 4000x3000
        // with target 198x148, be grows 1, 2, 4, 8 to 16, since 3000/2/16 = 93 is not above 148,
        // so the decode is 250x187.
        int be = 1;
        if (h > hh || w > ww) {
            int hr = h / 2;
            int wr = w / 2;
            while ((hr / be) > hh && (wr / be) > ww) {
                be *= 2;//be=2说明缩放为原来的1/2
            }
        }

        try {
            options.inSampleSize = be;
            options.inJustDecodeBounds = false;
            Matrix mat = new Matrix();
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // EXIF is read from the same file; only the 90 and 180 tags rotate, and every other
            // value leaves the matrix as identity.
            ExifInterface exif = new ExifInterface(path);
            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (rotation)
            {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    mat.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    mat.postRotate(180);
                    break;
            }
            // Applies the rotation to the sampled bitmap and returns the new bitmap in its place.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
            return bitmap;
        } catch (IOException e) {
        }
        // Reached only when reading EXIF throws an IOException.
        return null;
    }
}
