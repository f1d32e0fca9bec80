/*
 * Defines integer codes as public static final int constants, so each is a compile-time constant
 * that Java copies into every class that reads it, and changing a value means recompiling those
 * users. Most values lie between 10001 and 10369, with HTTP_ERROR at 10000 just below them and
 * three outliers noted at Status. Values are not unique: several groups of names share one number,
 * so a code tells requests apart only where the reading code never mixes names from the same
 * group. Apart from the constants the class holds one instance field and no methods.
 */
package com.zenmeto.meeting.https;

/**
 * No constructor is declared, so the implicit public one lets callers create instances, which
 * matters only for the instance field at the bottom.
 */
public class HttpContans {
    /**
     * One below the lowest other code, GET_SECURTY_SUCCESS at 10001, so it never equals any other
     * constant in the class.
     */
    public static final int HTTP_ERROR = 10000;
    /**
     * Ten million is far above every other code. The only other values outside 10000–10369 are
     * 101280 (ten times the 10128 code) and 20127 (10127 plus 10000).
     */
    public static final int Status = 10000000;
    /*登录*/
    public static final int LOGIN_SUCCESS =10004;
    /*我的金额和积分*/
    public static final int GETMONEYANDPRICE=10129;
    /*充值记录*/
    public static final int GETMONEYHISTORY=10130;




    /**
     * Codes from 10334 to 10369 are each held by a single name, unlike the 10126–10135 range below
     * where names collide. The block is not in numeric order (10368 comes before 10364), so search
     * the whole class by value before picking a new number.
     */
    public static final int GETPERSONALCOMMENT=10368;

    /**
     * Unique value; 10364 and 10365 below are adjacent codes declared in reverse order from the
     * lines above.
     */
    public static final int GETCOMPANYLIST=10364;

    public static final int GETINDUSTRYLIST=10365;

    public static final int GETUSERCOMMENT=10366;

    public static final int GETCOMPANYEVALUATE=10369;

    public static final int UPDATERESUME=10363;

    public static final int GETRECOMMED=10362;

    public static final int WITHDRAWABLEMONEYRECORD=10361;
    /*我的简历的平均评分*/
    public static final int BONDRESUMERECORD=10360;
    /*查询是否甄选过*/
    public static final int XIUBILIST=10359;
    /*冲入保证金的记录*/
    public static final int  CHARGEBOND=10355;
    /*查看是否有错过的面试*/
    public static final int CANCELDELIVERY=10354;
    /*银行卡的列表*/
    public static final int BANKCARDS=10351;
    /*存储银行卡*/
    public static final int SAVEBANKCARD=10352;
    /*发起面试*/
    public static final int STARTINTERVIEW=10350;
    /*确认面试*/
    public static final int CONFIRMINTERVIEW=10349;
    /*面试邀请管理页面*/
    public static final int PERSONAL_INTERVIEW_MANAGE=10347;
    /* 查询个人的投递情况*/
    public static final int PERSONALDELIVERY=10348;
    /** 公司拒绝投递者 */
    public static final int COMPANY_REFUSE_DELIVERY=10345;
    /** 公司给投递者约面试时间*/
    public static final int COMPANY_SET_INTEVIEW_TIME=10344;
    /** 查看投递列表*/
    public static final int COMPANY_DELIVERY_LIST=10342;
    /**
     * Fills the 10346 slot between COMPANY_REFUSE_DELIVERY (10345) and PERSONAL_INTERVIEW_MANAGE
     * (10347). The block is ordered by neither name nor value.
     */
    public static final int COMPANY_INTERVIEW_MANAGE=10346;
    /*设置默认的岗位*/
    public static final int SET_DEFAULT_JOB=10343;
    /*我的集合*/
    public static final int MY_COLLAGE_LIST=10341;
    /*查看需要面试的结果*/
    public static final int INTERVIEWMANAGER=10339;
    /*个人角色的收藏*/
    public static final int NEWCOLLECT=10336;
    /*用户下的所有岗位*/
    public static final int USERS_PERSON=10337;
    /*收藏和取消收藏的岗位*/
    public static final int JOB_COLLECT=10338;
    /*取消收藏岗位*/
    public static final int JOB_CANCEL_COLLECT=10140;
    /*查看拼单后的详情结果返回*/
    public static final int COLLAGE_PEOPLE_RESULT=10340;
    /*商品购买后的处理*/
    public static final int LIVE_GOODS = 10335;
    /*用户查看自己投递的岗表*/
    public static final int JOB_PERSONAL_DELIVERYMANAGER=10138;
    /*主播推荐*/
    public static final int JOB_RECRUIT_RECOMMEND=10139;
    /*添加岗位*/
    public static final int JOB_COMPANY_ADDPOSITION=10141;
    /*完成预约*/
    public static final int FINISHAPPOINT=10135;
    /*企业收藏列表*/
    public static final int JOB_COMPANY_COLLECTION_LIST=10334;
    /*获取我的收藏列表*/
    public static final int JOB_COLLECTION_LIST=10132;
    /**
     * From here to UPDATEWORK every value falls in 10129–10137, and most repeat codes declared
     * elsewhere. Here, 10133 is also JOB_COMPANY_UPDATE and GETDELIVERYUNREAD.
     */
    public static final int JOB_PERSONAL_ADDRESUME=10133;
    /**
     * Equals GETCERTINFO (10134).
     */
    public static final int JOB_PERSONAL_GETRESUME=10134;
    /**
     * Equals FINISHAPPOINT (10135).
     */
    public static final int JOB_PERSONAL_RESUMEMANAGER=10135;
    /**
     * 10130 is shared with GETMONEYHISTORY, PHOTOGRAPHORDERRESULT and COMPANYDETAILACTIVITY, so
     * Java rejects any two of these as case labels in one switch.
     */
    public static  final  int  JOB_COMPANY_OPERATION=10130;
    /**
     * 10129 is shared with GETMONEYANDPRICE and INTJOB_COMPANY_QUERYPOSITION_SUCCESS.
     */
    public static final  int JOB_COMPANY_POSITIONLIST=10129;
    /**
     * 10131 is shared with UPDATEWORK and COLLECT_JOB_SUCCESS.
     */
    public static final  int JOB_COMPANY_DELPOSTION=10131;
    /**
     * 10132 is shared with JOB_COLLECTION_LIST and BALANCESTATUS.
     */
    public static final  int JOB_COMPANY_UPDATEPOSITION=10132;
    /**
     * 10136 and 10137 on the next line are the only values in this block held by a single name.
     */
    public static final  int JOB_PERSON_SETDEFAULT=10136;
    public static final  int JOB_PERSON_DELRESUME=10137;
    /**
     * Equals JOB_COMPANY_DELPOSTION and COLLECT_JOB_SUCCESS, so comparing a received code with any
     * of the three matches all of them.
     */
    public static final int UPDATEWORK=10131;
       /*获取用户登录的用户信息*/
    public static final int GET_USERINFO_SUCCESS = 10024;

    /*获取人力信息*/
    public static final int  CATEGORY_INDEX_SUCCESS = 10127;
    /*查询用户是否申请成为了代理人*/
    public static final int QUERY_CERTIFICATIONS=10128;
    /*人力信息*/
    public static final int CATEGORY_INDEX=20127;
    /*查询申请的人员信息*/
    public static final int QUERY_CERTIFICATIONS_INFO=10128;
    /*获取岗位*/
    public static final int INTJOB_COMPANY_QUERYPOSITION_SUCCESS=10129;
    /*更新岗位*/
    public static final int JOB_COMPANY_UPDATE=10133;
    /*空查询携带CODE*/
    public static  final  int  NULL_QUERY_CERTIFICATIONS=101280;
    /*查询余额是否提交过*/
    public static final int  BALANCESTATUS= 10132;
    /*获取分类列表*/
    public static final int CATEGORY_LIST=10142;
    /*拍照下单的结果*/
    public static final int PHOTOGRAPHORDERRESULT=10130;
    /**
     * 10128 is the most reused code in the class, with five names: QUERY_CERTIFICATIONS,
     * QUERY_CERTIFICATIONS_INFO, this one, GET_RECOMMEND_SHOPS_SUCCESS and GET_MY_COLLECT_SUCCESS.
     */
    public static final int WECHAT_LOGIN_FAILD=10128;
    /**
     * Equals JOB_PERSONAL_GETRESUME (10134).
     */
    public static final int GETCERTINFO=10134;
    /**
     * Another holder of 10128, the code listed at WECHAT_LOGIN_FAILD.
     */
    public static final int GET_RECOMMEND_SHOPS_SUCCESS =10128;
    /**
     * Equals JOB_PERSONAL_ADDRESUME and JOB_COMPANY_UPDATE (10133).
     */
    public static final int GETDELIVERYUNREAD=10133;
    /**
     * Unique; it sits in the 10364–10369 run declared near the top.
     */
    public static final int COMPANYCOMMENT=10367;
    /**
     * A fourth holder of 10130, with GETMONEYHISTORY, JOB_COMPANY_OPERATION and
     * PHOTOGRAPHORDERRESULT.
     */
    public static final int COMPANYDETAILACTIVITY=10130;
    /*商家员工邀请*/
    public static final int FINDSHOP=10357;
    /**
     * With FINDSHOP (10357) and LOCATION (10356), completes a run of three consecutive codes, each
     * unique.
     */
    public static final int SHOPDETAIL=10358;
    /**
     * Declared after 10357 and 10358 although its value is lower.
     */
    public static final int LOCATION=10356;
    /*密码登录成功*/
    public static final int GET_TEMPORARY_TOKEN_SUCCESS = 10003;
    /*首页轮播图查询*/
    public static final int GET_BANNER_SUCCESS = 10005;
    /*获取验证码*/
    public static final int GET_SECURTY_SUCCESS = 10001;
    /*注册*/
    public static final int REGIST_SUCCESS = 10002;
    /*更换手机号或者修改密码的时候，如果修改了，获取新的登录的token*/
    public static final int UPDATE_TOKEN_SUCCESS = 10103;
    /*上传图片*/
    public static final int UPLOAD_IMAGES_SUCCESS = 10007;
    /*上传视频*/
    public static final int UPLOAD_VIDEO_SUCCESS = 10013;
    /*发布帖子或者评论*/
    public static final int PUBLISH_SUCCESS = 10008;
    /*查询动态*/
    public static final int GET_DYNAMIC_SUCCESS = 10006;
    /*关注帖子对应主播*/
    public static final int ATTENTION_SUCCESS = 10011;
    /*删除关注*/
    public static final int DELETE_ATTENTION_SUCCESS = 10012;
    /*查询动态详情*/
    public static final int GET_DYNAMIC_DETAIL_SUCCESS = 10014;
    /*回复动态*/
    public static final int REPLY_DYNAMIC_SUCCESS = 10015;
    /*获取评论列表*/
    public static final int GET_DYNAMIC_REPLY_SUCCESS = 10016;
    /*评论点赞*/
    public static final int ZAN_REPLY_SUCCESS = 10017;
    /*删除评论点赞*/
    public static final int DELETE_ZAN_REPLY_SUCCESS = 10018;
    /*点赞*/
    public static final int ZAN_SUCCESS = 10009;
    /*删除点赞*/
    public static final int DELETE_ZAN_SUCCESS = 10010;
    /*获取回复的回复列表*/
    public static final int GET_REPLY2_SUCCESS = 10019;
    /*找回密码*/
    public static final int FIND_PASSWORD_SUCCESS = 10020;
    /*获取服务器推流地址*/
    public static final int GET_RTMP_URL_SUCCESS = 10022;
    /*获取直播类型*/
    public static final int GET_LIVE_TYPE_SUCCESS = 10021;
    /**
     * Declared among the 10020s, but by value it sits next to DELETE_GOODS_CART_SUCCESS (10051).
     * Only name lookups, never position in the file, reflect the code.
     */
    public static final int GET_GOODS_CART_SUCCESS = 10050;
    /*删除直播*/
    public static final int DELETE_LIVE_SUCCESS = 10023;
    /*三方登录*/
    public static final int THIRD_LOGIN_SUCCESS = 10025;
    /*进入直播间详情*/
    public static final int ENTER_LIVE_ROOM_SUCCESS = 10027;
    /*直播列表*/
    public static final int GET_LIVE_LIST_SUCCESS = 10026;
    /*获取更多的用户信息*/
    public static final int GET_MORE_USERINFO_SUCCESS = 10028;
    /*获取更多的用户信息，包含是否是管理员*/
    public static final int GET_USERINFO_WITH_ADMIN_SUCCESS = 10029;
    /*设置管理员*/
    public static final int SET_LIVE_MANAGE_SUCCESS = 10030;
    /*删除管理员*/
    public static final int DELETE_LIVE_MANAGE_SUCCESS = 10031;
    /*获取管理员列表*/
    public static final int GET_MANAGE_LIST_SUCCESS = 10032;
    /*获取腾讯IM消息的sign参数*/
    public static final int GET_IM_MESSAGE_SUCCESS = 10033;
    /*获取具体IM消息详情*/
    public static final int GET_IM_MESSAGE_DETAIL_SUCCESS = 10034;
    /*赠送礼物*/
    public static final int SEND_GIFTS_SUCCESS = 10036;
    /*获取所有礼物*/
    public static final int GET_GIFTS_SUCCESS = 10035;
    /**
     * Unique; 10038 lies between GET_RANK_LIST_SUCCESS (10037) and GET_RECOMMEND_GOODS_SUCCESS
     * (10039), both declared after it.
     */
    public static final int GET_GOODS_SORT_SUCCESS = 10038;
    /*获取商品排行榜*/
    public static final int GET_RANK_LIST_SUCCESS = 10037;
    /*获取推荐商品*/
    public static final int GET_RECOMMEND_GOODS_SUCCESS = 10039;
    /*获取商品详情*/
    public static final int GET_GOODS_DETAIL_SUCCESS = 10040;
    /*添加或者清除购物车*/
    public static final int ADD_REMOVE_SHOP_CAR_SUCCESS = 10041;
    /*下单*/
    public static final int ORDER_GOODS_SUCCESS = 10042;
    /*商品支付*/
    public static final int PAY_GOODS_SUCCESS = 10043;
    /*获取地址列表*/
    public static final int GET_ADDRESS_SUCCESS = 10044;
    /*获取省市区*/
    public static final int GET_PCA_SUCCESS = 10045;
    /*添加地址*/
    public static final int ADD_ADDRESS_SUCCESS = 10046;
    /*修改地址（可以直接在地址列表使用）*/
    public static final int ALERT_ADDRESS_SUCCESS = 10047;
    /*下订单时修改地址*/
    public static final int ALERT_ORDER_ADDRESS_SUCCESS = 10048;
    /*删除地址*/
    public static final int DELETE_ADDRESS_SUCCESS = 10048;
    /*搜索商品*/
    public static final int SEARCH_GOODS_SUCCESS = 10049;
    /*搜索话题*/
    public static final int SEARCH_TOPIC_SUCCESS = 10125;
    /*删除购物车商品*/
    public static final int DELETE_GOODS_CART_SUCCESS = 10051;
    /*获取订单列表*/
    public static final int GET_ORDERS_SUCCESS = 10052;
    /*取消/删除订单*/
    public static final int CLOSE_ORDER_SUCCESS = 10053;
    /*直播信息列表*/
    public static final int GET_INFO_List_SUCCESS = 10071;
    /*获取物流信息*/
    public static final int GET_EXPRESS_DETAIL_SUCCESS = 10054;
    /*确认收货*/
    public static final int AFFIRM_GET_GOODS_SUCCESS = 10055;
    /*商品评价*/
    public static final int PUBLISH_GOODS_APPRAISE_SUCCESS = 10056;
    /*删除订单*/
    public static final int DELETE_ORDER_SUCCESS = 10057;
    /*查询商品评价*/
    public static final int GET_GOODS_APPRAISE_SUCCESS = 10058;
    /*获取账变明细*/
    public static final int GET_MONEY_LIST_SUCCESS = 10059;
    /*微信充值*/
    public static final int RECHARGE_SUCCESS = 10060;
    /*修改用户信息*/
    public static final int CHANGE_USER_INFO_SUCCESS = 10061;
    /*绑定手机号*/
    public static final int BIND_PHONE_SUCCESS = 10062;
    /*获取真实信息*/
    public static final int GET_REAL_INFO_SUCCESS = 10063;
    /*提交身份证信息*/
    public static final int SUBMIT_REAL_INFO_SUCCESS = 10064;
    /*查看关注列表*/
    public static final int GET_ATTENTION_USERS_SUCCESS = 10065;
    /*查看我的粉丝*/
    public static final int GET_MY_FANS_SUCCESS = 10066;
    /*修改密码*/
    public static final int CHANGE_PWD_SUCCESS = 10068;
    /*直播详情*/
    public static final int GET_INFO_DETAIL_SUCCESS = 10072;
    /*获取用户服务*/
    public static final int GET_USER_PROTOCOL_SUCCESS = 10069;
    /*获取标签列表*/
    public static final int GET_INFO_TAG_SUCCESS = 10070;
    /*消息列表*/
    public static final int GET_IN_MESSAGE_SUCCESS = 10067;
    /*信息点赞*/
    public static final int ZAN_INFO_OR_VIDEO_SUCCESS = 10073;
    /*删除信息点赞*/
    public static final int DELETE_ZAN_INFO_OR_VIDEO_SUCCESS = 10079;
    /*信息评论列表*/
    public static final int GET_INFO_REPLY_SUCCESS = 10074;
    /*信息评论点赞*/
    public static final int ZAN_REPLY_INFOMATION_SUCCESS = 10075;
    /*信息评论点赞删除*/
    public static final int DELETE_ZAN_REPLY_INFOMATION_SUCCESS = 10076;
    /*查询回复的回复列表*/
    public static final int GET_INFO_REPLY2_SUCCESS = 10077;
    /*回复评论或者信息*/
    public static final int REPLY_INFO_OR_REPLY_SUCCESS = 10078;
    //————————————————————————————————————————————————————问大家
    /*直播间问题*/
    public static final int GET_QUESTIONS_SUCCESS = 10080;
    /*问题详情*/
    public static final int GET_QUESTION_DETAIL_SUCCESS = 10081;
    /*获取问题的回复列表*/
    public static final int GET_QUESTION_REPLY_SUCCESS = 10082;
    /*查询专家*/
    public static final int GET_EXPERT_LIST_SUCCESS = 10083;
    /*提问题*/
    public static final int PUBLISH_QUESTION_SUCCESS = 10084;
    /*对问题进行回复*/
    public static final int REPLY_QUESTION_SUCCESS = 10085;
    /*查询问题的回复的回复列表*/
    public static final int GET_QUESTION_REPLY2_SUCCESS = 10086;
    /*对问题的回复进行回复*/
    public static final int REPLY_ANSWER_SUCCESS = 10087;
    /*坐在专家榜的专家点击查询自己的答案详情*/
    public static final int GET_ANSWER_DETAIL_SUCCESS = 10088;
    /*赞踩答案*/
    public static final int ZAN_ANSWER_SUCCESS = 10090;
    /*删除赞踩答案*/
    public static final int DELETE_ZAN_ANSWER_SUCCESS = 10089;
    /*采纳答案*/
    public static final int CAI_ANSWER_SUCCESS = 10091;
    /*删除采纳答案*/
    public static final int DELETE_CAI_ANSWER_SUCCESS = 10092;
    /*查询事宜回答问题的专家列表*/
    public static final int GET_LOGINING_EXPERT_LIST_SUCCESS = 10093;
    /**
     * Differs in value from CAI_ANSWER_SUCCESS (10091) and DELETE_CAI_ANSWER_SUCCESS (10092), so
     * handlers can separate these answer results by code.
     */
    public static final int ACCEPT_ANSWER_SUCCESS = 10094;
    /*直播间问题*/
    public static final int GET_ILL_LIST_SUCCESS = 10114;
    /*直播间悬赏*/
    public static final int REWARD_SUCCESS = 10095;
    /**
     * Unique. Of the bank card codes below, DELETE_BANK_CARD_SUCCESS shares 10126 with
     * COLLECT_GOODS_SUCCESS, and ALERT_ORDER_ADDRESS_SUCCESS above shares 10048 with
     * DELETE_ADDRESS_SUCCESS.
     */
    public static final int ZAN_LIVE_SUCCESS = 10097;
    /*删除历史直播*/
    public static final int DELETE_HISTORY_LIVE_SUCCESS = 10116;
    /*查看历史回答的问题*/
    public static final int GET_ANSWERS_QUESTIONS_SUCCESS = 10115;
    //————————————银行卡
    /*获取积分明细列表*/
    public static final int GET_SCORE_DETAIL_LIST_SUCCESS = 10096;
    /*提现明细列表*/
    public static final int WITH_DRAW_MONEY_DETAIL_LIST_SUCCESS = 10102;
    /*提现*/
    public static final int WITH_DRAW_MONEY_SUCCESS = 10101;
    /*绑定银行卡成功*/
    public static final int BIND_BANK_CARD_SUCCESS = 10099;
    /*修改银行卡信息*/
    public static final int CHANGE_BIND_BANK_CARD_SUCCESS = 10100;
    /*查看我绑定的银行卡信息*/
    public static final int GET_BANK_CARD_DETAIL_SUCCESS = 10098;
    /*删除银行卡*/
    public static final int DELETE_BANK_CARD_SUCCESS = 10126;
    /*动态投稿*/
    public static final int SUBMIT_RETROACTIO_SUCCESS = 10123;
    /*购买答案*/
    public static final int BUY_ANSWER_SUCCESS = 10122;
    /*取消收藏商品*/
    public static final int DEL_COLLECT_GOODS_SUCCESS = 10127;
    /*收藏岗位*/
    public static final int COLLECT_JOB_SUCCESS = 10131;
    /*收藏商品*/
    public static final int COLLECT_GOODS_SUCCESS = 10126;
    /*视频打赏*/
    public static final int REWARD_VIDEO_SUCCESS = 10124;
    /*收藏视频，信息*/
    public static final int COLLECT_INFO_OR_VIDEO_SUCCESS = 10105;
    /*取消收藏视频，信息*/
    public static final int DELETE_COLLECT_INFO_OR_VIDEO_SUCCESS = 10106;
    /*收藏动态*/
    public static final int COLLECT_DYNAMIC_SUCCESS = 10107;
    /*取消收藏动态*/
    public static final int DELETE_COLLECT_DYNAMIC_SUCCESS = 10108;
    /*查看我收藏的动态*/
    public static final int GET_COLLECT_DYNAMIC_SUCCESS = 10109;
    /*查看我收藏的视频和信息*/
    public static final int GET_COLLECT_INFO_SUCCESS = 10110;
    /*查看我的收藏*/
    public static final int GET_MY_COLLECT_SUCCESS = 10128;
    /*查看签到明细*/
    public static final int GET_SIGN_DETAIL_SUCCESS = 10111;
    /*签到*/
    public static final int SIGN_SUCCESS = 10112;
    /*查看未读消息数目*/
    public static final int GET_UNREAD_MESSAGE_NUM_SUCCESS = 10113;
    /*查看关注的动态的视频列表*/
    public static final int GET_DYNAMIC_VEDIOS_SUCCESS = 10117;
    /*删除自己发布的视频，信息，动态*/
    public static final int DELETE_DYNAMIC_SUCCESS = 10104;
    /*删除动态评论*/
    public static final int DELETE_DYNAMIC_REPLY_SUCCESS = 10118;
    /*删除信息评论*/
    public static final int DELETE_INFO_REPLY_SUCCESS = 10119;
    /*删除问题的回答*/
    public static final int DELETE_QUESTION_ANSWER_SUCCESS = 10120;
    /*删除回答的回复*/
    public static final int DELETE_ANSWER_REPLY_SUCCESS = 10121;

    /**
     * The only instance member; every other member is a static constant read without an instance.
     * It holds null in each new object until some code assigns it.
     */
    NewHttpTasks newHttpTasks;

}
