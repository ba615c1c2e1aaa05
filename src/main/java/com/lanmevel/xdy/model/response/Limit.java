package com.lanmevel.xdy.model.response;

/**
 * 订单详情的限制信息。Nothing reads its content yet.
 */
public class Limit {
}
