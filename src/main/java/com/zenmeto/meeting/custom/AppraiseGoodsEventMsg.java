package com.zenmeto.meeting.custom;

/**
 * 商品评价事件
 */
public class AppraiseGoodsEventMsg {
}
