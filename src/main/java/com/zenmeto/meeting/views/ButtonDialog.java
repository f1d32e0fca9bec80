/*
 * Settings are kept in fields and take effect only when onCreateView builds the view, so the
 * setters must be called before the dialog is shown. The whole view is made in code: title, then
 * either an EditText or a message, then a row of buttons. Which body was built decides what a
 * click returns: the edit field is set only for the input body, and onClick reads it if present,
 * otherwise it returns the stored content.
 */
package com.zenmeto.meeting.views;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

// A title with a message ("warning", "warning2", "negative", "singleButton") or with an input box
// (type "input", or no type), and one or two buttons tagged "left" (取消) and "right" (确定).
// A button closes the dialog; NewOnClickListener hears both buttons, OnClickListener only "right".
// Both get the typed text (or the message) as content.
public class ButtonDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Empty-string defaults let the views show nothing when a setter was never called.
     */
    private String title = "";
    private String content = "";
    private String hint = "";
    /**
     * Plain text input unless the three-argument setDialog says otherwise.
     */
    private int inputType = InputType.TYPE_CLASS_TEXT;
    /**
     * Null counts as input mode, so a dialog needs setType with a message type to show plain text.
     */
    private String type;
    private int buttonCount = 2;
    private OnClickListener onClickListener;
    private NewOnClickListener newOnClickListener;
    private EditText edit;

    /**
     * In input mode the content becomes the box's starting text; otherwise it is the message
     * shown.
     */
    public void setDialog(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /**
     * Leaves content untouched, so it can be combined with the two-argument setDialog to prefill
     * the box.
     */
    public void setDialog(String title, int inputType, String hint) {
        this.title = title;
        this.inputType = inputType;
        this.hint = hint;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Any value of 1 or less shows only the 确定 button.
     */
    public void setButtonCount(int buttonCount) {
        this.buttonCount = buttonCount;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setmNewOnClickListener(NewOnClickListener newOnClickListener) {
        this.newOnClickListener = newOnClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is null when the fragment is shown as an ordinary embedded fragment rather
        // than as a dialog, so there is no window to change.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        int pad = dp(16);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth(dp(280));

        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad, pad, pad, pad / 2);
        root.addView(titleView);

        LinearLayout.LayoutParams bodyLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bodyLp.setMargins(pad, pad / 2, pad, pad);
        // Any type other than null or "input" gets the message body, not just the four named
        // types.
        if (type == null || "input".equals(type)) {
            edit = new EditText(getContext());
            edit.setInputType(inputType);
            edit.setHint(hint);
            edit.setText(content);
            root.addView(edit, bodyLp);
        } else {
            TextView message = new TextView(getContext());
            message.setText(content);
            message.setTextSize(15);
            message.setGravity(Gravity.CENTER);
            root.addView(message, bodyLp);
        }

        LinearLayout buttons = new LinearLayout(getContext());
        // Each button has zero width and weight 1, so two buttons split the row equally and a
        // single one fills it.
        if (buttonCount > 1 && !"singleButton".equals(type)) {
            buttons.addView(button("取消", "left"), new LinearLayout.LayoutParams(0, dp(48), 1));
        }
        buttons.addView(button("确定", "right"), new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons);
        return root;
    }

    private TextView button(String text, String tag) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTag(tag);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("right".equals(tag) ? "#FF5A5F" : "#666666"));
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        // The text is read before dismissing, while the EditText still holds it.
        String text = edit != null ? edit.getText().toString() : content;
        // dismissAllowingStateLoss does not throw if the host has already saved its state, and the
        // dialog is gone before either listener runs.
        dismissAllowingStateLoss();
        // NewOnClickListener runs first; on "right" both listeners run with the same text.
        if (newOnClickListener != null) {
            newOnClickListener.onClick(text, tag);
        }
        if (onClickListener != null && "right".equals(tag)) {
            onClickListener.onClick(text, tag);
        }
    }

    private int dp(int value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 16dp at density 1.33 is
        // 21.28, then 21.78, then 21.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnClickListener {
        void onClick(String content, String tag);
    }

    public interface NewOnClickListener {
        void onClick(Object content, String tag);
    }
}
