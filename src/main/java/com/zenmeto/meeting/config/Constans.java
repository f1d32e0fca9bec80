/*
 * Holds app-wide constants: permission request codes and the permission list, intent extra keys
 * for video recording results, order-state and payment-channel strings, message type codes,
 * link-mic command codes, banner type codes, and the local broadcast action APP_EXIT.
 * MyBaseActivity reads APP_EXIT both to register its exit receiver and to check incoming intents,
 * so the two uses must see the same value.
 */
package com.zenmeto.meeting.config;

import android.Manifest;

public class Constans {
    public static final boolean TX_ENABLE_LINK_MIC = true;
    public static final String COS_APPID= "YOUR_COS_APPID";
    public static final String COS_BUCKET= "elive";
    /**
     * The permission request codes 1 and 2 and RECORD_VIDEO must differ from each other, so that a
     * result callback can tell which request it is answering.
     */
    public static final int LOCATION_PERMISSION_REQ_CODE = 1;
    public static final int WRITE_PERMISSION_REQ_CODE = 2;
    /**
     * User-facing text asking the user to check the network.
     */
    public static final String ERROR_MSG_NET_DISCONNECTED = "网络异常，请检查网络";
    public static final String DEFAULT_MEDIA_PACK_FOLDER = "txrtmp";
    /**
     * Intent extra keys for video recording results; the sender and the reader must use the same
     * key string for a value to come through.
     */
    public static final String VIDEO_RECORD_RESULT = "result";
    public static final String VIDEO_RECORD_TYPE = "type";
    public static final String VIDEO_RECORD_VIDEPATH = "path";
    public static final String VIDEO_RECORD_COVERPATH = "coverpath";
    public static final String VIDEO_RECORD_DESCMSG = "descmsg";
    public static final String VIDEO_RECORD_NO_CACHE = "nocache";
    public static final String VIDEO_RECORD_ROTATION = "rotation";
    public static final String VIDEO_RECORD_DURATION = "duration";
    public static final String INTENT_KEY_SINGLE_CHOOSE = "single_video";
    /**
     * Two distinct type codes; callers compare against these exact ints.
     */
    public static final int VIDEO_RECORD_TYPE_PUBLISH = 1;
    public static final int VIDEO_RECORD_TYPE_PLAY = 2;
    public static final int RECORD_VIDEO = 10086;
    public static final int THUMB_COUNT = 10;
    /**
     * Dangerous permissions asked for as one group; the trailing comma before the closing brace is
     * legal in a Java array initializer.
     */
    public static final String[] needPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_SMS,
    };
    /*****************************订单 状态 */
    public final static String ORDER_STATE_UN_PAY = "unpaid";//待支付
    /**
     * Order states are compared as plain strings, so spelling and case must match exactly.
     */
    public final static String ORDER_STATE_PAID = "paid";//已付款
    public final static String ORDER_STATE_DELIVERED = "delivered";//已发货
    public final static String ORDER_STATE_RECEIVE = "received";//已收货
    public final static String ORDER_STATE_CANCEL = "cancel";//已取消

    /****************************支付方式 */
    public final static String PAY_ALI = "alipay";//支付宝
    /**
     * The short channel codes and the suffixed ones below are all separate string values; each
     * must stay unique for a channel to be told apart.
     */
    public final static String PAY_WX = "wxpay";//微信

    public final static String PAY_WX_PUB = "wx_pub";//微信公众号支付
    // 支付宝 APP
    public final static String PAY_ALI_APP = "ali_app";
    // 微信 APP
    public final static String PAY_WX_APP = "wx_app";
    //ali_wap
    public final static String PAY_ALI_WAP = "ali_wap";
    //支付宝网页支付
    public final static String PAY_ALI_WEB = "ali_web";

    public final static String RECHARGE_SHOW = "charge";//充值
    public final static String RECHARGE_COIN = "mcharege";//充XB

    public final static int IMSDK_APPID = 0;
    public final static int IMSDK_ACCOUNT_TYPE = 0;
    /**
     * The message types form a dense range 0–13 plus a separate block 66–71 below; each value must
     * stay distinct across both blocks so that one code maps to one kind.
     */
    public final static int IMTYPE_LIVE_END = 0;
    public final static int IMTYPE_TEXT = 1;
    public final static int IMTYPE_ENTER_LIVE = 2;
    public final static int IMTYPE_EXIT_LIVE = 3;
    public final static int IMTYPE_PRAISE = 4;
    public final static int IMTYPE_DANMU = 5;
    public final static int IMTYPE_PRESENT = 6;
    public final static int IMTYPE_LINKMIC_REQUEST = 7;
    public final static int IMTYPE_LINKMIC_MAX_MEMBER = 8;
    public final static int IMTYPE_LINKMIC_REJECT = 9;
    public final static int IMTYPE_LINKMIC_REJECT_LOADING = 10;
    public final static int IMTYPE_LINKMIC_TIME_OUT = 11;
    public final static int IMTYPE_XIUBI_CHANGE = 12;
    public final static int IMTYPE_ATTENTION = 13;
    public final static String ADVERTISEMENT_KEY = "CYW_GALAXY";

    public final static int IMTYPE_SHUT_UP = 66;  //禁言
    public final static int IMTYPE_KICK_OUT = 67;  //踢出群
    public final static int IMTYPE_SET_MANAGE = 68;  //设置管理员消息广播
    public final static int IMTYPE_DELETE_MANAGE = 69;  //删除管理员消息广播
    public final static int IMTYPE_PRIVATE_MSG = 70;  //私信广播
    public final static int IMTYPE_PRIVATE_MSG_IMAGE = 71;  //私信图片广播

    public final static int LINKMIC_RESPONSE_TYPE_ACCEPT = 1;
    public final static int LINKMIC_RESPONSE_TYPE_REJECT = 2;

    /**
     * Six command codes written in hex, one apart, lying far above every IMTYPE value, so the two
     * sets never share a value.
     */
    public final static int LINKMIC_CMD_REQUEST = 0x2711;
    public final static int LINKMIC_CMD_ACCEPT = 0x2712;
    public final static int LINKMIC_CMD_REJECT = 0x2713;
    public final static int LINKMIC_CMD_MEMBER_JOIN_NOTIFY = 0x2714;
    public final static int LINKMIC_CMD_MEMBER_EXIT_NOTIFY = 0x2715;
    public final static int LINKMIC_CMD_KICK_MEMBER = 0x2716;

    /**
     * The app_* codes cover 8–14 with no repeats, though they are not declared in numeric order.
     */
    public final static int app_bg = 10;
    public final static int app_index = 8;
    public final static int app_index_middle = 9;
    public final static int app_mall = 11;
    public final static int app_live = 12;
    public final static int app_guide = 13;//引导页面   app_guide
    public final static int app_work_top = 14;//app_work_top

    /**
     * Banner types run from 1 to 7 with no gaps.
     */
    public final static int BANNER_TYPE_LOGIN = 1;// 登陆
    public final static int BANNER_TYPE_HOME = 2;// 首页
    public final static int BANNER_TYPE_LIVE = 3;// 直播
    public final static int BANNER_TYPE_STORE = 4;//  商城，超市
    public final static int BANNER_TYPE_INFO = 5;//  资讯
    public final static int BANNER_TYPE_VIDEO = 6;// 视频，短视频
    public final static int BANNER_TYPE_INDICATION = 7;// 指南页面



    /**
     * Unlike the other constants this field is not final, so it can be reassigned at runtime; the
     * registration filter is built from the value at the time of onCreate, while onReceive
     * compares against the current value.
     */
    public static String APP_EXIT = "APP_EXIT";
}
