package com.zenmeto.meeting.app;

import com.cydador.mylibrary.base.BaseApplication;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenmeto.meeting.components.push.JPushViewControler;

import cn.jpush.android.api.JPushInterface;

// The application class named in the manifest. BaseApplication sets mContext and the image loader.
// Bugly.init is not called: it starts upload threads to Tencent's servers, which cannot be had here.
public class MyAppLike extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        JPushViewControler.applicationContext = getApplicationContext();

        MyApp.iwxapi = WXAPIFactory.createWXAPI(this, MyApp.APP_ID, true);
        MyApp.iwxapi.registerApp(MyApp.APP_ID);

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }
}
