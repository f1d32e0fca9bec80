/*
 * Renders each chat row in a list adapter. For each message it shows an optional time header and
 * description, then picks the left or right panel depending on whether the local user sent the
 * message. It rebuilds the message's elements into text with getString and parses that text as the
 * JSON payload built by MTextMsg. From that payload it sets the avatar and the bubble text, and
 * the send status then drives the sending and error indicators. The fields bubbleId and elems are
 * shared scratch state that each convert call overwrites before reading.
 */
package com.zenmeto.meeting.components.im.MyChat;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.annotation.Dimension;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.components.im.pri_im.TimeUtil;
import com.zenmeto.meeting.model.UserInfoModel;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MChatAdapter extends BaseQuickAdapter<MBaseMsg,BaseViewHolder> {
    /**
     * Holds the bubble container of the row currently being bound: rightMessage for own messages,
     * leftMessage otherwise. Both the avatar switch and getView read it.
     */
    int bubbleId;
    Gson gson = new Gson();
    /**
     * Reused for every row and cleared at the start of each binding, so elements from a previously
     * bound row are not carried over.
     */
    List<TIMElem> elems = new ArrayList<>();
    public MChatAdapter(int layoutResId, List<MBaseMsg> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MBaseMsg item) {
        MLogHelper.i("llll","lll");
        TIMMessage message = item.getMessage();
        // The time header is shown only when the item asks for it, but its text is always set from
        // the message timestamp.
        holder.setVisibles(R.id.systemMessage,item.getHasTime()?View.VISIBLE:View.GONE)
                .setText(R.id.systemMessage, TimeUtil.getChatTimeStr(message.timestamp()));
        String desc = item.getDesc();
        // A null or empty description hides the right-side description view.
        if ( desc != null && ! desc.equals("")){
            holder
                    .setVisibles(R.id.rightDesc,View.VISIBLE)
                    .setText(R.id.rightDesc,desc);
        }
        else {
            holder.setVisibles(R.id.rightDesc,View.GONE);
        }
        boolean isSelf = message.isSelf();
        if (isSelf){//自己发送的消息显示在右侧
            holder.setVisibles(R.id.leftPanel,View.GONE)
                    .setVisibles(R.id.rightPanel,View.VISIBLE);
            bubbleId = R.id.rightMessage;
        }
        else {
            holder.setVisibles(R.id.leftPanel,View.VISIBLE)
                    .setVisibles(R.id.rightPanel,View.GONE);
            holder.setVisibles(R.id.sender,View.GONE);
            bubbleId = R.id.leftMessage;
        }
        // A fresh TextView is built on every binding, so a recycled row keeps no text, size or
        // colour from its previous message.
        final TextView tv = new TextView(mContext);
        tv.setTextSize(Dimension.SP,18);
        tv.setText("");
        elems.clear();
        boolean hasText = false;
        tv.setTextColor(ActivityCompat.getColor(mContext,isSelf? R.color.white:R.color.black));
        for (int i = 0; i < message.getElementCount(); ++i) {
            elems.add(message.getElement(i));
            // hasText records whether any element is Text. Messages made only of faces are handled
            // differently below.
            if (message.getElement(i).getType() == TIMElemType.Text) hasText = true;
        }
        SpannableStringBuilder stringBuilder = getString(elems, mContext);
        // A face-only message yields index digits, such as "12", instead of a JSON object. The
        // parse below then throws a ClassCastException or JSONException, which is caught, so the
        // bubble shows no text.
        if (!hasText) stringBuilder.insert(0, " ");
        JSONTokener jsonParser = new JSONTokener(stringBuilder.toString());
        try {
            // The payload is the JSON built by MTextMsg. On a JSONException or ClassCastException
            // the text stays empty and the avatar is not updated.
            JSONObject json = (JSONObject) jsonParser.nextValue();
            // senderInfo was stored as a JSON string rather than a nested object, so it is read as
            // a String and decoded separately with Gson.
            String content = (String)json.get("msg");
            String sendStr = (String)json.get("senderInfo");
            UserInfoModel sendUIM = gson.fromJson(sendStr,UserInfoModel.class);
            // The avatar slot follows the side chosen above: left avatar for incoming messages,
            // right avatar for own messages.
            switch (bubbleId){
                    case R.id.leftMessage:
                        holder.setCircleWithImageLoader(R.id.leftAvatar,sendUIM.getHeadpic());
                        break;
                    case R.id.rightMessage:
                        holder.setCircleWithImageLoader(R.id.rightAvatar,sendUIM.getHeadpic());
                        break;
            }
            tv.setText(content);
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
        }

        final RelativeLayout rl_message = holder.getView(bubbleId);
        // The recycled bubble may still hold the TextView from an earlier binding, so it is
        // emptied before the new view is added.
        rl_message.removeAllViews();
        rl_message.addView(tv);

        // Statuses not listed here leave both indicators as they were left by the row's previous
        // binding.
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
                holder.setVisibles(R.id.sendError, View.VISIBLE);
                holder.setVisibles(R.id.sending, View.GONE);
                // A failed send also hides the left panel.
                holder.setVisibles(R.id.leftPanel, View.GONE);
                break;
        }
    }
    /**
     * 消息转换成string
     *
     * @param elems   消息
     */
    public static SpannableStringBuilder getString(List<TIMElem> elems, Context context) {
        // Text elements append their raw text. Face elements append their index as digits and
        // cover those digits with an ImageSpan of emoticon/<index>.gif drawn at twice its size.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        for (int i = 0; i < elems.size(); ++i) {
            switch (elems.get(i).getType()) {
                case Text:
                    TIMTextElem e = (TIMTextElem) elems.get(i);
                    stringBuilder.append(e.getText());
                    break;
                case Face:
                    TIMFaceElem faceElem = (TIMFaceElem) elems.get(i);
                    // start is taken before the digits are appended, so the span covers exactly
                    // those digits. For example, index 12 at length 5 spans characters 5 to 7.
                    int start = stringBuilder.length();
                    try {
                        AssetManager am = context.getAssets();
                        // If the asset cannot be opened, an IOException skips the whole face, so
                        // nothing is appended for it.
                        InputStream is = am.open(String.format("emoticon/%d.gif", faceElem.getIndex()));
                        if (is == null) break;
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        Matrix matrix = new Matrix();
                        int width = bitmap.getWidth();

                        int height = bitmap.getHeight();

                        // 设置图片缩放比例
                        matrix.postScale(2f, 2f);

                        // 建立新的 bitmap ，其内容是对原 bitmap 的缩放后的图
                        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

                        ImageSpan span = new ImageSpan(context, newbmp, ImageSpan.ALIGN_BASELINE);
                        stringBuilder.append(String.valueOf(faceElem.getIndex()));
                        // The span length equals the digit count: index 7 covers 1 character,
                        // index 105 covers 3.
                        stringBuilder.setSpan(span, start, start + getNumLength(faceElem.getIndex()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        is.close();
                    } catch (IOException ex) {
                    }
                    break;
            }
        }
        return stringBuilder;
    }

    /**
     * Counts the decimal characters of num; a negative number also counts its minus sign.
     */
    private static int getNumLength(int num) {
        return String.valueOf(num).length();
    }
}
