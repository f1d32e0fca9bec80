/*
 * Converts between the chat input's text and IM elements. In the editor an emoticon is its index
 * written as digits with an ImageSpan over them; the Editable constructor splits the text around
 * those spans into text and face elements, and getString rebuilds such a spannable from elements,
 * e.g. for a draft.
 */
package com.zenmeto.meeting.components.im.pri_im;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.zenmeto.meeting.components.im.CenterImageSpan;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 文本消息：文字和表情（表情在输入框里是带图片的序号文字）
 */
public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        super(message);
    }

    /**
     * Always one text element, even for an empty string.
     */
    public TextMessage(String s) {
        super(new TIMMessage());
        addText(s);
    }

    public TextMessage(final Editable s) {
        super(new TIMMessage());
        ImageSpan[] spans = s.getSpans(0, s.length(), ImageSpan.class);
        // Sorting by start lets the loop walk the text left to right whatever order getSpans
        // returns.
        Arrays.sort(spans, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan a, ImageSpan b) {
                return s.getSpanStart(a) - s.getSpanStart(b);
            }
        });
        int current = 0;
        // E.g. "hi" + span over "3" + "!" yields text "hi", face 3, text "!".
        for (ImageSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            // Adjacent spans add no empty text element between them.
            if (current < start) {
                addText(s.subSequence(current, start).toString());
            }
            TIMFaceElem faceElem = new TIMFaceElem();
            // The characters under a span must be the emoticon index digits, or parseInt throws
            // NumberFormatException.
            faceElem.setIndex(Integer.parseInt(s.subSequence(start, end).toString()));
            message.addElement(faceElem);
            current = end;
        }
        // An empty Editable yields a message with no elements, which MessageFactory turns into
        // null.
        if (current < s.length()) {
            addText(s.subSequence(current, s.length()).toString());
        }
    }

    private void addText(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
    }

    /**
     * 元素还原成输入框内容（草稿）
     */
    public static SpannableStringBuilder getString(List<TIMElem> elems, Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (TIMElem elem : elems) {
            switch (elem.getType()) {
                case Text:
                    builder.append(((TIMTextElem) elem).getText());
                    break;
                case Face:
                    int index = ((TIMFaceElem) elem).getIndex();
                    int start = builder.length();
                    // Digits again, matching what the Editable constructor parses back.
                    builder.append(String.valueOf(index));
                    // Asset files count from 1 while indexes start at 0, so index 0 loads
                    // emoticon_png/1.png.
                    try (InputStream is = context.getAssets().open(String.format("emoticon_png/%d.png", index + 1))) {
                        // 1 is ImageSpan.ALIGN_BASELINE; CenterImageSpan's draw does its own
                        // centering and does not read it.
                        builder.setSpan(new CenterImageSpan(context, BitmapFactory.decodeStream(is), 1), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (IOException ignored) {
                    }
                    break;
                // Other element kinds are left out of the rebuilt text.
                default:
                    break;
            }
        }
        return builder;
    }
}
