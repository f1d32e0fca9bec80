// Stand-in for the iFlytek MSC speech SDK (not served; no speech service here): only what the app calls.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

// Shows a listening dialog, then reports that no speech was heard (error 10118) and closes.
public class RecognizerDialog extends Dialog {
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        TextView text = new TextView(context);
        text.setText("正在聆听…");
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        setContentView(text);
        if (initListener != null) {
            initListener.onInit(0);
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (listener != null) {
                    listener.onError(new SpeechError(10118, "您好像没有说话哦"));
                }
            }
        });
    }
}
