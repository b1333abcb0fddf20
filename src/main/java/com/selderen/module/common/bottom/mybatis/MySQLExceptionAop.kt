package com.selderen.module.common.bottom.mybatis

import java.sql.SQLException
import javax.servlet.http.HttpServletResponse
import org.springframework.stereotype.Component
import org.springframework.web.bind.annotation.ControllerAdvice
import org.springframework.web.bind.annotation.ExceptionHandler
import org.springframework.web.context.request.WebRequest

/**
 * 捕获所有未捕获的异常.
 */
@ControllerAdvice
@Component
class MySQLExceptionAop{
    /**
     * This handles every Exception thrown from a controller, not only SQLException. A response
     * that ControllerExceptionAop has already answered ends here; any other exception goes on to
     * Spring's and the container's error handling.
     */
    @ExceptionHandler(value = [java.lang.Exception::class])
    fun exception(e: java.lang.Exception, request: WebRequest, response: HttpServletResponse) {
        //TODO 获取到mysql异常信息的代码为:(e as SQLException).errorCode,可以得到错误代码
        if (e is SQLException){
            e.errorCode
        }
        if (!response.isCommitted) throw e
    }
}
