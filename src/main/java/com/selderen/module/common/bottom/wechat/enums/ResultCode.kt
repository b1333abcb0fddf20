/*
 * Result codes a WeChat Pay call can report, each paired with a Chinese message that gives the
 * cause and usually the action to take, such as repeating the call or checking a parameter.
 */
package com.selderen.module.common.bottom.wechat.enums

enum class ResultCode(var msg: String) {
    SUCCESS("请求接口成功"),
    /**
     * Some messages split the cause from the advice with a tab instead of a comma.
     */
    NOAUTH("商户未开通此接口权限\t请商户前往申请此接口权限"),
    NOTENOUGH("用户帐号余额不足，请用户充值或更换支付卡后再支付"),
    ORDERPAID("当前订单已关闭，无法支付,请重新下单"),
    ORDERCLOSED("当前订单已关闭，请重新下单"),
    SYSTEMERROR("系统异常，请用相同参数重新调用"),
    APPID_NOT_EXIST("APPID不存在,参数中缺少APPID,请检查APPID是否正确"),
    MCHID_NOT_EXIST("MCHID不存在，参数中缺少MCHID，请检查MCHID是否正确"),
    APPID_MCHID_NOT_MATCH("appid和mch_id不匹配\t请确认appid和mch_id是否匹配"),
    LACK_PARAMS("缺少必要的请求参数,请检查参数是否齐全"),
    OUT_TRADE_NO_USED("同一笔交易不能多次提交\t请核实商户订单号是否重复提交"),
    SIGNERROR("参数签名结果不正确\t请检查签名参数和方法是否都符合签名算法要求"),
    XML_FORMAT_ERROR("XML格式错误,请检查XML参数格式是否正确"),
    REQUIRE_POST_METHOD("未使用post传递参数,请检查请求参数是否通过post方法提交"),
    POST_DATA_EMPTY("请检查post数据是否为空"),
    NOT_UTF8("未使用指定编码格式,请使用UTF-8编码格式")
}
