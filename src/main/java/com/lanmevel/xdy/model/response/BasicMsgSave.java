package com.lanmevel.xdy.model.response;

import com.lanmevel.xdy.model.BasicMsg;

/**
 * 保存在本地的公司信息，提交认证资料时原样发送：与基本资料 BasicMsg 字段相同。
 */
public class BasicMsgSave extends BasicMsg {
}
