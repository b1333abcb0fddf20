/*
 * Lists the violation-query status codes, each labelled with a Chinese description through @Intro;
 * the names begin with an underscore because Kotlin identifiers cannot start with a digit.
 */
package com.selderen.module.common.cheshouye.api

import com.selderen.utils.Intro

@Intro("违章查询状态")
enum class IllegalStatus {
    @Intro("app_id有误")
    _1002,
    @Intro("sign加密有误")
    _1003,
    @Intro("车牌号，汽车类型，违章城市 等字段不能为空")
    _1004,
    @Intro("carInfo有误")
    _1005,
    @Intro("无违章记录")
    _2000,
    @Intro("有违章记录")
    _2001,
    @Intro("请求超时，请稍后重试")
    _5000,
    @Intro("交管局系统连线忙碌中，请稍后再试")
    _5001,
    /**
     * Like _2000, this code means there are no violation records, but only for the current city's
     * traffic authority.
     */
    @Intro("恭喜，当前城市交管局暂无您的违章记录")
    _5002,
    @Intro("数据异常，请重新查询")
    _5003,
    @Intro("系统错误，请稍后重试")
    _5004,
    @Intro("车辆查询数量超过限制")
    _5005,
    @Intro("你访问的速度过快, 请后再试")
    _5006,
    @Intro("输入的车辆信息有误，请查证后重新输入")
    _5008,
}
