package com.zenmeto.meeting.sw_sdk.openlive.ui;

import android.os.Bundle;

import com.cydador.mylibrary.base.BaseActivity;

/**
 * Base of the live screens: after the views are built the live parts start (initUIandEvent), and
 * they are released before the screen goes away (deInitUIandEvent).
 */
public abstract class BaseLiveActivity extends BaseActivity {

    protected abstract void initUIandEvent();

    protected abstract void deInitUIandEvent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUIandEvent();
    }

    @Override
    protected void onDestroy() {
        deInitUIandEvent();
        super.onDestroy();
    }
}
