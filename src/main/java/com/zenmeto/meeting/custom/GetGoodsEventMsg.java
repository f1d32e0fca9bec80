package com.zenmeto.meeting.custom;

/**
 * 获取商品列表事件
 */
public class GetGoodsEventMsg {
}
