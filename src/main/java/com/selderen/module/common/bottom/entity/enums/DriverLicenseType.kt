/*
 * Lists driving licence classes, each with a Chinese description in explain.
 */
package com.selderen.module.common.bottom.entity.enums

import com.selderen.utils.Intro

@Intro("驾驶证类型")
enum class DriverLicenseType(val explain: String) {
    A1("大型客车、大型载客汽车"),
    A2("牵引车、重型、中型全挂、半挂汽车列车"),
    A3("城市公交车"),
    B1("中型客车"),
    B2("大型货车、重型、中型载货汽车"),
    C1("小型汽车"),
    C2("大型货车"),
    C3("低速载货汽车"),
    C4("三轮汽车、三轮汽车"),
    D("普通三轮摩托车"),
    E("普通二轮摩托车"),
    F("轻便摩托车"),
    M("轮式自行机械车"),
    N("无轨电车"),
    P("有轨电车"),
    ;

    companion object {

        /**
         * sedanCar uses this as its default bound and compares classes by their toInt values.
         */
        val SEDAN_CAR = C2

    }

}
