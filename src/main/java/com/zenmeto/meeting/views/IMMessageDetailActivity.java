/*
 * Fetches one message by the id in the "message" extra and shows its HTML content in a WebView.
 * initViews sets up the WebView with JavaScript on and single-column layout, then requests the
 * detail from HttpTasks; the handler receives the model, widens images and loads the HTML.
 */
package com.zenmeto.meeting.views;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.IMMessageModel;

/**
 * 消息详情
 */
public class IMMessageDetailActivity extends BaseActivity implements View.OnClickListener{


    WebView webView;
    WebSettings settings;



    IMMessageModel immm;
    String imMsgId;


    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("消息详情");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));

        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_im_detail;
    }

    @Override
    protected void initViews() {
      imMsgId = getIntent().getStringExtra("message");

        webView = (WebView) findViewById(R.id.im_detail_webview);
        settings = webView.getSettings();
        // JavaScript is enabled and may open windows without a user gesture, so the message HTML
        // runs scripts.
        settings.setJavaScriptEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 支持内容重新布局
        settings.setDisplayZoomControls(false); //不使用内置的缩放控件
        settings.setSupportZoom(true);

        // Only the success message is handled below; the WebView stays empty until it arrives.
        HttpTasks.getIMMessageDetail(handler, imMsgId);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(this);
                break;
        }
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // message detail loaded
            if (msg.what == HttpContans.GET_IM_MESSAGE_DETAIL_SUCCESS) {
                // The next step rewrites every "<img" occurrence, so "<img src=a>" becomes "<img
                // width="100%" src=a>", making each image span the view width.
                immm = (IMMessageModel) msg.obj;

                //添加自适应属性，不然图片显示不完全

                String temp = immm.getContent().replace("<img", "<img width=\"100%\"");

                MLogHelper.i("空不空", temp);
                // A null base URL means relative links and image paths in the content have nothing
                // to resolve against.
                webView.loadDataWithBaseURL(null, temp,
                        "text/html", "utf-8", null);
            }

        }
    };
}
