/*
 * Shows a medical-record web page in a WebView and closes the screen as soon as the page moves to
 * another address. initViews picks the title and URL from the "message" extra, appends the saved
 * token, loads the page, and installs a client whose onPageFinished compares each finished URL
 * with my_url. The back icon in the title bar also closes the activity through AppMgr.
 */
package com.zenmeto.meeting.views;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;

public class IllWebActivity extends BaseActivity implements View.OnClickListener{

    WebView webView;
    WebSettings settings;
    /**
     * URL loaded at start; onPageFinished treats any finished page with a different URL as leaving
     * the record.
     */
    String my_url;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_ill_web;
    }

    @Override
    protected void initViews() {
        // "add" opens a new-record page; any other value, null included, is placed in the query as
        // the record id.
        String type=getIntent().getStringExtra("message");
        webView=findViewById(R.id.webview);
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(false);//不显示webview缩放按钮
        settings.setSupportZoom(true);//设置可以支持缩放

       // Token read from SPHelper with an empty-string default, appended to either URL as is.
       String token= (String) SPHelper.get(mActivity,"token","");
        if("add".equals(type)){
            middle_text1.setText("添加病历");
            my_url= "https://www.clinic.example/mobile/mdetails/clinichistory?token="+token;

        }else {
            middle_text1.setText("查看病历");
            my_url="https://www.clinic.example/mobile/mdetails/clinichistory?id="+type+"&token="+token;
        }
        webView.loadUrl(my_url);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d(TAG,"onPageStarted");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Leaving the record page closes this screen
                if(!my_url.equals(url)){
                    MLogHelper.i("url不一样","");
                    AppMgr.getInstance().closeAct(mActivity);
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Only the back icon has this listener, registered in initTitleBar.
        if (v.getId() == R.id.left_icon) {
            AppMgr.getInstance().closeAct(mActivity);
        }
    }
}
