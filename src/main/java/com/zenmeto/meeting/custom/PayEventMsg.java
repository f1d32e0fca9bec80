package com.zenmeto.meeting.custom;

/**
 * 支付事件
 */
public class PayEventMsg {
}
