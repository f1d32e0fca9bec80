/*
 * Loads one web page and picks its title and address by the "type" extra. Any type other than
 * "adv" is treated as the gift record page: its title is fixed and its address comes from "url".
 */
package com.zenmeto.meeting.views;

import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;

/**
 * Shows a web page: an ad link ("type" adv, with "title" and "link") or the gift record page
 * ("type" giftRecord, with "url").
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void initTitleBar() {
        left_icon.setImageResource(R.drawable.back);
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMgr.getInstance().closeAct(mActivity);
            }
        });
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
        // Only "adv" is checked, so any other type, or none at all, takes the gift record branch.
        boolean adv = "adv".equals(getIntent().getStringExtra("type"));
        middle_text1.setText(adv ? getIntent().getStringExtra("title") : "礼物记录");
        WebView webView = findViewById(R.id.webview);
        // JavaScript is enabled for every page loaded here.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(adv ? "link" : "url"));
    }
}
