package com.lanmevel.xdy.model.response;

/**
 * 订单详情中的一项工作信息。Nothing reads its content yet.
 */
public class DetailWorkInfo {
}
