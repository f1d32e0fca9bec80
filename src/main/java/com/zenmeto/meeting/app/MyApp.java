package com.zenmeto.meeting.app;

import com.tencent.mm.opensdk.openapi.IWXAPI;

// Holds the WeChat API that MyAppLike registers at start; WXEntryActivity and OtherUtils use it.
public class MyApp {
    // Same placeholder as the app id in HttpTasks.getWXLoginInfo.
    public static final String APP_ID = "WX_APP_ID_PLACEHOLDER";

    public static IWXAPI iwxapi;
}
