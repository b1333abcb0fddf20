package ml.alio.frame.common.spring.flux

/**
 * 异常描述
 */
open class Abnormal(val message: String)
