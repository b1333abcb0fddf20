package ml.alio.frame.common.spring.flux.exception

import ml.alio.frame.common.spring.flux.Abnormal

/**
 * 控制器异常，携带 [Abnormal]
 */
open class ControllerAbnormal(val abnormal: Abnormal) : RuntimeException(abnormal.message)
