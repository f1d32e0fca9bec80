/*
 * Holds the app's server endpoint URLs as static strings. Most are built by appending a path to
 * one base host. That host is resolved once, when the class is first initialized, from the
 * meeting.server system property, falling back to a built-in default. A few full URLs and one
 * query suffix are literals and ignore that property. Nothing in the class sends requests; callers
 * read these strings and build requests from them. Many names resolve to the same string, so code
 * that tells operations apart must go by the name it reads, not by the URL.
 */
package com.zenmeto.meeting.https;

/**
 * Apart from the one instance field, every member is static. There is no declared constructor, so
 * the compiler-supplied no-argument one is the only way to create an instance.
 */
public class HttpApi {
    HttpContans contans;

    /**
     * The URL ends in an empty token= parameter. A caller gets a usable link by concatenating the
     * token value directly onto this string, with no separator.
     */
    public static final String H5BASEURL = "http://h5.media.example/mobile/gift/index?token=";
    private static final String BASEURL = "http://web.media.example";
    /**
     * Ends with a slash so that a relative media key can be appended as-is. VIDEOPATH can then
     * follow the result, because it starts with '?'.
     */
    public static final String VIDEOBASEURL = "http://player.media.example/";
    /**
     * Is a query string rather than a URL. It begins with '?', so it only fits after a URL that
     * has no query part of its own.
     */
    public static final String VIDEOPATH = "?x-oss-process=video/snapshot,t_10000,m_fast";
    /**
     * A fixed literal that does not go through host(). Setting meeting.server leaves this URL
     * unchanged while every baseUrl-derived field moves.
     */
    public static final String CHANGEROLE = "http://api.jobsite.example/users/changeRole";
    /**
     * The initializer calls a method, so this is not a compile-time constant. Every field below
     * that concatenates baseUrl is computed during class initialization, in textual order. A
     * baseUrl-based field declared above this line would see null and produce a string starting
     * with "null" followed by its path.
     */
    private static final String baseUrl = host("http://api.jobsite.example");
    /**
     * This field is public and not final, so any code can reassign it, and every later reader then
     * sees the new value. Changing meeting.server after the class has loaded does not update it.
     * For example, with the property unset, this holds the default host followed by
     * /point/finishAppoint.
     */
    public static String FINISHAPPOINT = baseUrl + "/point/finishAppoint";
    public static String UPLOADPATH = baseUrl + "/uploader/microvideos";
    /**
     * Package-private and non-final: only code in the https package can read or reassign it. The
     * same holds for every unmodified static String field below.
     */
    static String GET_SECURTY = baseUrl + "/sms/mobile-code";
    static String SEARCH_TOPIC = baseUrl + "/posts/tags";
    static String REGIST = baseUrl + "/mobile-users";
    static String PHONE_LOGIN = baseUrl + "/mobile-user-sessions";
    static String GET_TEMPORARY_TOKEN = baseUrl + "/temporary-user-sessions";

    static String UPDATE_TOKEN = baseUrl + "/user-session/refresh";
    static String GET_BANNER_IMAGES = baseUrl + "/ads";
    /**
     * GET_HOME_DYNAMIC, PUBLISH_DYNAMIC, ZAN_DYNAMIC, DELETE_ZAN_DYNAMIC, DELETE_DYNAMIC,
     * GET_DYNAMIC_DETAIL, REPLY_DYNAMIC, GET_DYNAMIC_REPLY and REWARD all hold the identical
     * /posts URL. Changing one of them does not change the others.
     */
    static String GET_HOME_DYNAMIC = baseUrl + "/posts";
    static String GET_COLLECT_DYNAMIC = baseUrl + "/users/posts/favorites";
    static String UPDATE_PICS = baseUrl + "/uploader/images";
    static String PUBLISH_DYNAMIC = baseUrl + "/posts";
    static String ZAN_REPLY_INFOMATION = baseUrl + "/articles/comments";
    static String ZAN_INFOMATION = baseUrl + "/articles";
    static String ZAN_DYNAMIC = baseUrl + "/posts";
    static String DELETE_ZAN_DYNAMIC = baseUrl + "/posts";


    static String DELETE_HISTORY_LIVE = baseUrl + "/lives";
    static String DELETE_DYNAMIC = baseUrl + "/posts";
    static String DELETE_ZAN_INFOMATION = baseUrl + "/articles";
    static String COLLECT_DYNAMIC = baseUrl + "/users/posts/favorites";
    static String COLLECT_INFOMATION = baseUrl + "/users/articles/favorites";
    static String DELETE_COLLECT_INFOMATION = baseUrl + "/users/articles/favorites";

    static String DELETE_ZAN_REPLY_INFOMATION = baseUrl + "/articles/comments";
    static String ATTENTION = baseUrl + "/users/favorites";
    static String DELETE_ATTENTION = baseUrl + "/users/favorites";
    static String UPDATE_VIDEO = baseUrl + "/uploader/microvideos";
    static String GET_DYNAMIC_DETAIL = baseUrl + "/posts";
    static String REPLY_INFO_OR_REPLY = baseUrl + "/articles";
    static String REPLY_DYNAMIC = baseUrl + "/posts";
    static String GET_DYNAMIC_REPLY = baseUrl + "/posts";
    static String GET_INFO_REPLY = baseUrl + "/articles";
    static String ZAN_REPLY = baseUrl + "/posts/replies";
    static String DELETE_ZAN_REPLY = baseUrl + "/posts/replies";
    static String GET_INFO_REPLY2 = baseUrl + "/articles/comments";
    static String GET_REPLY2 = baseUrl + "/posts/replies";
    static String FIND_PASSWORD = baseUrl + "/users/passwords";

    static String GET_LIVE_TYPE = baseUrl + "/lives/tags";
    static String GET_INFO_TYPE = baseUrl + "/articles-cates";
    static String GET_RTMP_URL = baseUrl + "/users/lives";
    static String DELETE_LIVE = baseUrl + "/users/lives";

    static String DELETE_DYNAMIC_REPLY = baseUrl + "/posts/replies";
    static String DELETE_INFO_REPLY = baseUrl + "/articles/comments";
    /**
     * This bare /users URL is shared by more than a dozen fields here, including GET_USER_INFO,
     * ENTER_LIVE_ROOM, SET_LIVE_MANAGE, GET_MY_FANS and GET_INTRE_EXPERT. None of them carries a
     * more specific path.
     */
    static String GET_USER_INFO = baseUrl + "/users";
    static String THIRD_LOGIN = baseUrl + "/social-user-sessions";
    static String GET_LIVE_LIST = baseUrl + "/lives";
    static String ENTER_LIVE_ROOM = baseUrl + "/users";
    static String GET_MORE_USERINFO = baseUrl + "/users/infos";
    static String GET_USERINFO_WITH_ADMIN = baseUrl + "/lives/viewers";
    static String SET_LIVE_MANAGE = baseUrl + "/users";
    static String DELETE_LIVE_MANAGE = baseUrl + "/users";
    static String GET_MANAGE_LIST = baseUrl + "/users";
    static String GET_MESSAGE_LIST = baseUrl + "/messages";
    static String GET_IMMESSAGE = baseUrl + "/messages";
    static String GET_GIFTS = baseUrl + "/lives/gifts";
    static String SEND_GIFT_MESSAGE = baseUrl + "/users";
    static String GET_RANK_LIST_ZAN = baseUrl + "/users";
    static String GET_RANK_LIST_SONG = baseUrl + "/lives/ranklists/contributions";
    static String GET_RANK_LIST_SHOU = baseUrl + "/lives/ranklists/stars";
    static String GET_RANK_LIST_FEN = baseUrl + "/lives/ranklists/followers";
    static String GET_RANK_LIST_FANS = baseUrl + "/users";
    static String GET_RECOMMEND_GOODS = baseUrl + "/malls/recommend-goods";
    static String GET_STORE_GOODS = baseUrl + "/malls/all-goods";
    static String GET_GOODS_DETAIL = baseUrl + "/malls/goods";
    static String ADD_INTO_SHOP_CAR = baseUrl + "/malls/carts";
    static String ORDER_GOODS = baseUrl + "/malls/orders";
    static String PAY_GOODS = baseUrl + "/malls/orders/payment";
    static String GET_ADDRESS = baseUrl + "/users/receive-addresses";
    static String ADD_ADDRESS = baseUrl + "/users/receive-addresses";
    static String ALERT_ADDRESS = baseUrl + "/users/receive-addresses";
    static String DELETE_ADDRESS = baseUrl + "/users/receive-addresses";
    static String ALERT_ORDER_ADDRESS = baseUrl + "/malls/orders/addresses";
    static String GET_GOODS_SORTS = baseUrl + "/malls/goods-cates";
    static String SEARCH_GOODS = baseUrl + "/malls/goods";
    static String GET_GOODS_CART_GOODS = baseUrl + "/malls/carts";
    static String DELETE_GOODS_CART_GOODS = baseUrl + "/malls/carts";
    static String GET_ORDERS = baseUrl + "/malls/orders";
    static String CLOSE_ORDER = baseUrl + "/malls/orders";
    static String GET_EXPRESS_DETAIL = baseUrl + "/malls/orders";
    static String AFFIRM_GET_GOODS = baseUrl + "/malls/orders";
    static String PUBLISH_GOODS_APPRAISE = baseUrl + "/malls/goods";
    static String DELETE_ORDER = baseUrl + "/malls/orders";
    static String GET_GOODS_APPRAISE = baseUrl + "/malls/goods";
    /**
     * Holds the same string as XIUBIVALUE further down, and RECHARGE matches CHARGEBOND. The two
     * pairs differ only in access and finality.
     */
    static String GET_MONEY_LIST = baseUrl + "/settings/moneyrates";
    static String RECHARGE = baseUrl + "/payment/charge";
    static String CHANGE_USER_INFO = baseUrl + "/users";
    static String BIND_PHONE = baseUrl + "/users/mobiles";
    static String CHANGE_PWD = baseUrl + "/users/resetpasswords";
    static String GET_REAL_INFO = baseUrl + "/users";
    static String SUBMIT_REAL_INFO = baseUrl + "/users/certifications";
    static String GET_ATTENTION_USERS = baseUrl + "/users";
    static String GET_MY_FANS = baseUrl + "/users";
    static String GET_IM_MESSAGES = baseUrl + "/users/notifications";
    static String GET_USER_PROTOCOL = baseUrl + "/protocols";
    static String GET_INFO_LIST = baseUrl + "/articles";
    static String GET_COLLECT_INFO = baseUrl + "/users/articles/favorites";
    static String GET_INFO_DETAIL = baseUrl + "/articles";
    static String GET_QUESTIONS = baseUrl + "/questions";
    static String GET_Answers_QUESTIONS = baseUrl + "/users";
    static String GET_QUESTION_DETAIL = baseUrl + "/questions";
    static String GET_QUESTION_REPLY = baseUrl + "/questions";
    static String GET_INTRE_EXPERT = baseUrl + "/users";
    static String PUBLISH_QUESTION = baseUrl + "/questions";
    static String REPLY_QUESTION = baseUrl + "/questions";
    static String GET_QUESTION_REPLY2 = baseUrl + "/questions/answers";
    static String REPLY_ANSWER = baseUrl + "/questions/answers";
    static String GET_ANSWER_DETAIL = baseUrl + "/questions/answers";
    static String DELETE_ZAN_ANSWER = baseUrl + "/questions/answers";
    static String DELETE_CAI_ANSWER = baseUrl + "/questions/answers";
    static String ZAN_ANSWER = baseUrl + "/questions/answers";
    static String CAI_ANSWER = baseUrl + "/questions/answers";
    static String GET_LOGINING_EXPERT = baseUrl + "/specialists";
    static String ACCEPT_ANSWER = baseUrl + "/questions/answers";
    static String REWARD = baseUrl + "/posts";
    static String REWARD_VIDEO = baseUrl + "/articles";
    static String SCORE_DETAIL = baseUrl + "/users/score-histories";
    static String MONEY_DETAIL = baseUrl + "/users/money-logs";
    static String PAY_DETAIL = baseUrl + "/users/payment-logs";
    static String ZAN_LIVE = baseUrl + "/lives";
    /**
     * BANK_CARD_DETAIL, BIND_BANK_CARD, DELETE_BANK_CARD, BANKCARDS and SAVEBANKCARD all resolve
     * to the same /users/bankcards URL.
     */
    static String BANK_CARD_DETAIL = baseUrl + "/users/bankcards";
    static String BIND_BANK_CARD = baseUrl + "/users/bankcards";
    /**
     * WITH_DRAW_MONEY, WITH_DRAW_MONEY_LIST, WITHDRAWABLEMONEY and WITHDRAWMONEYRECORD all hold
     * /users/withdrawable-money. NEWWITHDRAWMONEY is the only one pointing at /users/withdraw.
     */
    static String WITH_DRAW_MONEY = baseUrl + "/users/withdrawable-money";
    static String WITH_DRAW_MONEY_LIST = baseUrl + "/users/withdrawable-money";
    static String GET_SIGN_DETAIL = baseUrl + "/users/signs";
    static String GET_UNREAD_MESSAGE_NUM = baseUrl + "/unread-tips";
    static String GET_ILL_LIST = baseUrl + "/users/clinichistories";
    static String GET_DYNAMIC_VEDIOS = baseUrl + "/posts/videolists";
    static String DELETE_QUESTION_ANSWER = baseUrl + "/questions/answers";
    static String DELETE_ANSWER_REPLY = baseUrl + "/questions/answers/comments";
    static String BUY_ANSWER = baseUrl + "/questions/answers";
    static String SUBMIT_RETROACTION = baseUrl + "/suggestions";
    static String DELETE_BANK_CARD = baseUrl + "/users/bankcards";
    /**
     * Unlike the other fields, this path keeps a trailing slash. With the property unset, it
     * resolves to the default host followed by /malls/, so a caller's suffix must not begin with
     * another slash.
     */
    static String GETCOLLAGEPEOPLE = baseUrl + "/malls/";
    static String CATEGORY_INDEX = baseUrl + "/recruit/category-index";
    static String TAG_LIST = baseUrl + "/recruit/tag-list";
    static String JOB_INDEX = baseUrl + "/recruit/index";
    static String JOB_COLLECTION = baseUrl + "/recruit/collection";
    static String JOB_CANCEL_COLLECTION = baseUrl + "/recruit/cancel-collection";
    static String JOB_COLLECTION_LIST = baseUrl + "/recruit/collection-list";
    static String QUERY_CERTIFICATIONS = baseUrl + "/users/query-certifications";
    static String CERTIFICATIONS = baseUrl + "/users/certifications";
    static String CATEGORY_LIST = baseUrl + "/recruit/category-list";
    static String JOB_PERSONAL_INTERVIEWMANAGE = baseUrl + "/personal/interview-manage";
    static String JOB_PERSONAL_RESUMEMANAGER = baseUrl + "/personal/resume-manage";
    /**
     * Equal to PERSONALDELIVERY below. GET_DELIVERY_LIST differs from both only by its /company
     * prefix.
     */
    static String JOB_PERSONAL_DELIVERYMANAGER = baseUrl + "/personal/delivery-manage";
    static String JOB_PERSONAL_SENDRESUME = baseUrl + "/personal/send-resume";
    static String JOB_PERSONAL_GETRESUME = baseUrl + "/personal/get-resume";
    static String JOB_COMPANY_POSITIONLIST = baseUrl + "/company/position-list";
    static String JOB_COMPANY_ITERVIEWMANAGE = baseUrl + "/company/interview-manage";
    static String JOB_COMPANY_QUERYCOMPANY = baseUrl + "/company/query-company";
    static String JOB_COMPANY_QUERYPOSITION = baseUrl + "/company/query-position";
    static String JOB_COMPANY_EDITPOSITION = baseUrl + "/company/edit-position";
    static String JOB_COMPANY_UPDATEPOSITION = baseUrl + "/company/update-position";
    static String JOB_COMPANY_OPERATION = baseUrl + "/company/operation";
    static String JOB_COMPANY_DELPOSTION = baseUrl + "/company/del-position";
    static String JOB_PERSONAL_ADDRESUME = baseUrl + "/personal/add-resume";
    static String JOB_PERSONAL_UPDATERESUME = baseUrl + "/personal/update-resume";
    static String JOB_PERSON_ADDRESUMEWORK = baseUrl + "/personal/add-resume-work";
    static String JOB_PERSON_ADDEDUCATION = baseUrl + "/personal/add-resume-educational";
    static String JOB_PERSON_SETDEFAULT = baseUrl + "/personal/set-default";
    static String JOB_PERSON_DELRESUME = baseUrl + "/personal/del-resume";
    static String JOB_RECRUIT_RECOMMEND = baseUrl + "/recruit/recommend-index";
    /**
     * Holds the same path as QUERY_CERTIFICATIONS above. CERTIFICATIONS and SUBMIT_REAL_INFO
     * likewise share /users/certifications.
     */
    static String QUERY_CERTIFICATION = baseUrl + "/users/query-certifications";
    static String JOB_COMPANY_ADDPOSITION = baseUrl + "/company/add-position";
    static String DELETE_COLLECT_GOODS = baseUrl + "/malls/uncollect";
    static String GET_MY_COLLECT = baseUrl + "/malls/collect";

    public static String HOT_ECBUY = baseUrl + "/malls/hot-ecbuy";
    public static String GET_MY_COLLAGE_LIST = baseUrl + "/malls/my-ecbuy";
	/**
	 * Public and non-final like the fields around it, so code outside the package can both read
	 * and reassign this URL.
	 */
	public static String GET_DELIVERY_LIST =  baseUrl+"/company/delivery-manage";
	public static String STARTINTERVIEW =  baseUrl+"/lives/startInterview";
	public static String ENDINTERVIEW = baseUrl+"/company/end-interview";
	public static String AGREEEMPLOY = baseUrl+"/company/employ";
	public static String REFUSEEMPLOY = baseUrl+"/company/cancel-interview";
	public static String SWITCHEMPLOY = baseUrl+"/personal/switch-employ";
	public static String BANKCARDS  = baseUrl+"/users/bankcards";
	public static String SAVEBANKCARD  = baseUrl+"/users/bankcards";
	/**
	 * Names the same URL as WITH_DRAW_MONEY above. Reassigning one of these public, non-final
	 * fields leaves the other untouched.
	 */
	public static String WITHDRAWABLEMONEY = baseUrl+"/users/withdrawable-money";
	public static String NEWWITHDRAWMONEY = baseUrl+"/users/withdraw";
    static String live_goods = baseUrl + "/malls/live-goods";
    static String malls_getcollect = baseUrl + "/malls/getcollect";

    static String users_person = baseUrl + "/users/personal";

    static String company_send_interview = baseUrl + "/company/invitation";
    //获取投递未读数量
    public static final String GETDELIVERYUNREAD = baseUrl + "/recruit/getNum";
    //添加修改公司详情
    static final String JOB_COMPANY_UPDATE = baseUrl + "/company/update-company";
    /**
     * One of the few package-private fields declared final. It cannot be reassigned, yet its value
     * still comes from baseUrl at class initialization.
     */
    static final String JOB_COMPANY_COLLECTION_LIST = baseUrl + "/company/collection-list";
    //设置默认公司
    static final String SETDEFAULTJOB = baseUrl + "/company/set-default";
    //获取行业
    public static final String GETINDUSTRY = baseUrl + "/personal/get-industry";


    //获取公司列表
    public static final String GETCOMPANYLIST = baseUrl + "/personal/get-companys";
    //修改工作经历
    public static final String UPDATEWORK = baseUrl + "/personal/update-work";
    /**
     * Pairs with UPDATEWORK just above: the same /personal prefix, ending in update-educational
     * instead of update-work.
     */
    public static final String UPDATEEDUCATION = baseUrl + "/personal/update-educational";
    //删除工作经历
    public static final String DELRESUME = baseUrl + "/personal/del-resume-exper";
    //设置备注
    public static final String SETREMARK = baseUrl + "/personal/set-remark";
    //公司评价
    public static final String COMPANYCOMMENT = baseUrl + "/company/setEvaluate";
    //薪兼值兑换比例
    public static final String XIUBIVALUE = baseUrl + "/settings/moneyrates";
    //充值
    public static final String CHARGEBOND = baseUrl +"/payment/charge";
    //获取充值记录
    public static final String BONDRESUMERECORD = baseUrl+"/users/bill-list";
    //获取提现记录
    public static final String WITHDRAWMONEYRECORD = baseUrl + "/users/withdrawable-money";


    //获取面试管理
    public static final String PERSONAL_INTERVIEW_MANAGE = baseUrl + "/personal/interview-manage";
    //接受预约
    public static final String PERSONALAGREEINTERVIEWTIME = baseUrl + "/personal/confirmed";
    //公司设置面试时间
    static final String COMPANY_INVITE_TIME = baseUrl + "/company/set-time";
    //公司发送面试邀请
    public static final String COMPANY_DELIVERY_INVITE = baseUrl + "/company/send-interview";
    /**
     * Holds the same string as COMPANY_INVITE_TIME above. This one is public, while the other can
     * only be read inside the package.
     */
    public static final String COMPANY_SET_TIME  = baseUrl+"/company/set-time";
    //公司面试管理
    public static final String COMPANY_INTERVIEW_MANAGE = baseUrl+"/company/interview-manage";

    //获取评论列表
    public static final String GETUSERCOMMENT = baseUrl+"/personal/getUserComment";
    /**
     * Differs from GETCOMPANYEVALUATE only by its /personal prefix instead of /company. Both end
     * in getInterviewComment.
     */
    public static final String GETPERSONALCOMMENT  = baseUrl+"/personal/getInterviewComment";
    /**
     * PERSONALCOMMENT ends in set-evaluate, while the company-side COMPANYCOMMENT uses
     * setEvaluate. The two paths differ in form as well as prefix.
     */
    public static final String PERSONALCOMMENT = baseUrl+"/personal/set-evaluate";
    public static final String GETCOMPANYCOMMENT = baseUrl+"/company/getCompanyComment";
    public static final String GETCOMPANYEVALUATE = baseUrl + "/company/getInterviewComment";
    public static final String CONFIRMINTERVIEW = baseUrl+"/personal/confirmed-interview";
    /**
     * Unlike MONEY_DETAIL and SCORE_DETAIL, this path uses a camel-case segment directly under
     * /users.
     */
    public static final String GETMONEYHISTORY = baseUrl+"/users/getMoneyHistory";

    /**
     * Shares the /point prefix with FINISHAPPOINT. All four /point URLs follow the same
     * meeting.server lookup.
     */
    public static final String GETMONEYANDPRICE = baseUrl + "/point/getMoneyAndPrice";
    public static final String GETSTORELIST = baseUrl+"/point/getStoreList";
    public static final String PUTAPPOINTINFO = baseUrl+"/point/putAppointInfo";
	/**
	 * FINDSHOP and SHOPDETAIL extend the /malls group, which already spans goods, carts, orders
	 * and collections.
	 */
	public static final String FINDSHOP = baseUrl+ "/malls/findShop";
    public static final String SHOPDETAIL = baseUrl+ "/malls/shop";

    //投递管理
    public static final String PERSONALDELIVERY = baseUrl+"/personal/delivery-manage";
    /**
     * This /users/getCertInfo URL is a different path from the query-certifications and
     * certifications URLs used by the other certification fields.
     */
    public static final String GETCERTINFO = baseUrl+"/users/getCertInfo";

    /**
     * 取消投递简历
     */
    public static final String CANCELDELIVERY = baseUrl+"/company/cancel-delivery";
    /**
     * Holds exactly the same string as CANCELDELIVERY above. Only the field name distinguishes a
     * refusal from a cancellation.
     */
    public static final String COMPANY_REFUSE_DELIVERY = baseUrl+"/company/cancel-delivery";
    /**
     * A different path from JOB_RECRUIT_RECOMMEND, which ends in recommend-index, although both
     * sit under /recruit.
     */
    public static final String GETRECOMMEND = baseUrl+"/recruit/get-recommend";

    /** The server named by the system property meeting.server (e.g. the stand-in backend), else the given host. */
    static String host(String given) {
        // System.getProperty returns the property's value whenever it is set, and otherwise
        // returns the given default. The method is only called from baseUrl's initializer. The
        // property must therefore be set before anything first touches HttpApi; setting it later
        // changes nothing.
        return System.getProperty("meeting.server", given);
    }



}
