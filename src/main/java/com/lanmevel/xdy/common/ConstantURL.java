/*
 * Builds every server address the app calls as a static string, each made by joining the base URL
 * with a fixed path, grouped as account, order grabbing, orders, recharge, certification, home
 * page, coupons and web pages. All fields are assigned once, in the order they are declared, when
 * the class is first used. BASE_URL must therefore stay the first field: a path field placed above
 * it would be built while BASE_URL is still null, and its text would begin with "null". Other
 * classes read these fields directly.
 */
package com.lanmevel.xdy.common;

/**
 * 接口地址
 * Every address is the base URL plus a path. The base URL is read once, when this class loads,
 * from the system property "xdy.baseUrl" (default http://127.0.0.1:8080/), so a test that sets
 * the property before the class loads points the app at its own server.
 */
public class ConstantURL {

    /**
     * BASE_URL is not final, but reassigning it after the class has loaded changes nothing else.
     * Every path field below was already built from the value read at load time, so only code that
     * reads BASE_URL itself sees a new value.
     */
    public static String BASE_URL = baseUrl();

    /**
     * The only call is from the initializer of BASE_URL, so a property set after ConstantURL has
     * loaded is never read.
     */
    private static String baseUrl() {
        String url = System.getProperty("xdy.baseUrl", "http://127.0.0.1:8080/");
        // Makes sure the base ends in a slash, because no path below begins with one. A property
        // value "base" becomes "base/", and LOGIN_URL then reads "base/app/user/login.json". A
        // value that already ends in "/" is kept as it is, so the slash is never doubled.
        return url.endsWith("/") ? url : url + "/";
    }

    //账号
    public static String PHONE_CHECK_URL = BASE_URL + "app/user/checkPhone.json";//手机号校验
    /**
     * These sms endpoints sit under "app/sms/", apart from the two "sms/slide/" addresses in the
     * order-grabbing group.
     */
    public static String PIC_CODE_URL = BASE_URL + "app/sms/picCode.json";//图形验证码
    public static String SMS_SEND_URL = BASE_URL + "app/sms/send.json";//发送短信验证码
    public static String SMS_VALIDATE_URL = BASE_URL + "app/sms/validate.json";//校验短信验证码
    public static String SMS_SEND_NEW_URL = BASE_URL + "app/sms/sendNew.json";//发送短信验证码(带图形验证码)
    public static String SMS_VALIDATE_NEW_URL = BASE_URL + "app/sms/validateNew.json";//校验短信验证码(换绑手机)
    public static String REGISTER_URL = BASE_URL + "app/user/register.json";//注册
    public static String LOGIN_URL = BASE_URL + "app/user/login.json";//登录
    public static String UPDATE_URL = BASE_URL + "app/user/update.json";//修改密码、昵称、头像
    public static String UPDATE_PHONE_URL = BASE_URL + "app/user/updatePhone.json";//换绑手机号
    public static String UPLOAD_URL = BASE_URL + "app/upload/portrait.json";//上传头像
    public static String MY_CENTER = BASE_URL + "app/user/myCenter.json";//我的
    public static String BIND_WECHAT_SMS_URL = BASE_URL + "app/user/bindWeChatSendSms.json";//微信绑定手机发送验证码
    public static String BIND_WECHAT_URL = BASE_URL + "app/user/bindWeChat.json";//微信绑定手机
    public static String CHECK_WECHAT_BIND_URL = BASE_URL + "app/user/checkWeChatBind.json";//微信是否已绑定
    public static String MESSAGE_LIST_URL = BASE_URL + "app/user/message.json";//消息中心
    public static String ORDER_OPTION_URL = BASE_URL + "app/user/orderOption.json";//接单设置
    public static String ORDER_OPTION_SAVE_URL = BASE_URL + "app/user/orderOptionSave.json";//保存接单设置

    //抢单
    public static String ADVE_LIST_URL = BASE_URL + "app/index/adList.json";//首页广告
    public static String BANNER_LIST = BASE_URL + "app/adve/bannerList.json";//抢单页轮播
    public static String QUERY_LOAN_ORDER = BASE_URL + "app/order/queryOrderList.json";//抢单池
    public static String FILTER_CONDITION = BASE_URL + "app/order/filterCondition.json";//筛选条件
    public static String ORDER_FILTER_STATUS = BASE_URL + "app/order/filterStatus.json";//筛选、推送设置状态
    public static String GRAB_ORDER_URL = BASE_URL + "app/order/grab.json";//抢单
    public static String GET_LOAN_ORDER_BY_PARAM_URL = BASE_URL + "app/order/detail.json";//订单详情
    public static String QUERY_APP_LOAN_ORDER_BY_USER_ID_URL = BASE_URL + "app/order/myOrders.json";//我的订单
    public static String GET_KEY_BY_CODE_URL = BASE_URL + "app/config/getKeyByCode.json";//配置项(城市库版本)
    public static String QUERY_TAG_BY_CODE_URL = BASE_URL + "app/config/queryTagByCode.json";//备注标签
    /**
     * The slide-check pair hangs directly off the base without the "app/" prefix the others share,
     * so changing that prefix elsewhere does not move these two.
     */
    public static String SLIDE_CODE_URL = BASE_URL + "sms/slide/code.json";//滑动验证图片
    public static String SLIDE_VALIDATE_URL = BASE_URL + "sms/slide/validatePic.json";//滑动验证

    //订单
    public static String CONFIRM_ORDER_URL = BASE_URL + "app/order/confirm.json";//完结、转卖前确认
    public static String FINISH_ORDER_URL = BASE_URL + "app/order/finish.json";//完结订单
    public static String RESELL_URL = BASE_URL + "app/order/resell.json";//转卖
    public static String SET_CALL_STATUS_URL = BASE_URL + "app/order/setCallStatus.json";//拨打状态
    public static String SAVE_REMARK_URL = BASE_URL + "app/order/saveRemark.json";//保存备注
    public static String REFUND_APPLY_URL = BASE_URL + "app/order/refundApply.json";//申请退单
    public static String REFUND_LIST_URL = BASE_URL + "app/order/refundList.json";//我的退单
    public static String REFUND_DETAIL_URL = BASE_URL + "app/order/refundDetail.json";//退单详情
    public static String REFUND_CANCEL_URL = BASE_URL + "app/order/refundCancel.json";//取消退单
    public static String QUERY_MY_DEAL_FLOW_URL = BASE_URL + "app/capital/dealFlow.json";//交易流水

    //充值
    public static String CAPITAL_INDEX_URL = BASE_URL + "app/capital/index.json";//充值页
    public static String WECHAT_PAY_URL = BASE_URL + "app/pay/wechatPay.json";//微信支付下单
    public static String CANCEL_PAY_URL = BASE_URL + "app/pay/cancelPay.json";//取消支付

    //认证
    public static String CERTIFICATION_BY_USER_ID_URL = BASE_URL + "app/certification/byUserId.json";//认证信息
    public static String CERTIFICATION_INFO_URL = BASE_URL + "app/certification/info.json";//身份认证信息
    public static String CERTIFICATION_DETAIL_URL = BASE_URL + "app/certification/detail.json";//分步认证信息
    /**
     * This is the only address under "csofficer/" rather than "app/", though it belongs to the
     * certification group.
     */
    public static String CERTIFICATION_CONFIG_URL = BASE_URL + "csofficer/certification/config.json";//认证配置
    public static String CERTIFICATION_RESULT_URL = BASE_URL + "app/certification/getResult.json";//认证结果
    public static String CERTIFICATION_SAVE_URL = BASE_URL + "app/certification/save.json";//保存认证
    public static String CERTIFICATION_VALIDATE_SAVE_URL = BASE_URL + "app/certification/validateSave.json";//校验并保存认证
    public static String CERTIFICATION_UPLOAD_URL = BASE_URL + "app/certification/upload.json";//上传认证图片
    public static String CERTIFICATION_SWITCH_URL = BASE_URL + "app/launch/certificationSwitch.json";//认证开关
    public static String SUBMIT_CERTIFICATION_URL = BASE_URL + "app/certification/submit.json";//提交身份认证
    public static String UPLOAD_IMAGES_URL = BASE_URL + "app/upload/images.json";//上传多张图片

    //首页
    public static String QUICK_ENTRANCE_URL = BASE_URL + "app/index/quickEntrance.json";//快捷入口
    public static String PROMOTE_BUSINESS_URL = BASE_URL + "app/index/promoteBusiness.json";//推广业务
    public static String PROMOTE_LIST_URL = BASE_URL + "app/index/promoteList.json";//推广工具
    public static String PROMOTE_VIEW_URL = BASE_URL + "app/index/promoteView.json";//推广详情
    public static String LEARNING_TAB_URL = BASE_URL + "app/index/learningTab.json";//学习专区分类
    public static String LEARNING_ARTICLE_URL = BASE_URL + "app/index/learningArticle.json";//学习专区文章

    //优惠券
    public static String MY_RECEIVE_COUPON_URL = BASE_URL + "app/coupon/myReceiveCoupon.json";//可领取的优惠券
    public static String RECEIVE_COUPON_URL = BASE_URL + "app/coupon/receive.json";//领取优惠券
    public static String RECEIVE_ALL_COUPON_URL = BASE_URL + "app/coupon/receiveAll.json";//全部领取
    public static String MY_COUPON_URL = BASE_URL + "app/coupon/myCoupon.json";//我的优惠券
    public static String COUPON_HISTORY_URL = BASE_URL + "app/coupon/myCouponHistory.json";//历史优惠券
    public static String COUPON_EXPLAIN_URL = BASE_URL + "app/coupon/couponExplain.json";//优惠券说明

    //H5页面
    public static String IDENT_AGREEMENT_URL = BASE_URL + "agreement/ident_agreement_2.html";//认证协议
    /**
     * These three are ".html" pages rather than ".json" endpoints. SystemParams.agreementUrl
     * copies SERVICE_DEAL_URL when SystemParams loads, so a later change to this field does not
     * reach it.
     */
    public static String SERVICE_DEAL_URL = BASE_URL + "agreement/service_deal_2.html";//服务协议
    public static String SECRET_DEAL_URL = BASE_URL + "agreement/secret_deal_2.html";//隐私协议
}
