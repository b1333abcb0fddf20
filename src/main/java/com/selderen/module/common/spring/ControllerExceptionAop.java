/*
 * Turns exceptions thrown by public controller methods that return JsonResp into a JSON body
 * written straight to the current response. Expected exceptions are logged by message only and
 * others with a stack trace; a code and message are then chosen by the exception type. The
 * response comes from ServletThreadLocal, which must already be filled in for the request thread.
 */
package com.selderen.module.common.spring;

import com.selderen.core.json.EmptyException;
import com.selderen.core.json.JsonCodeEnum;
import com.selderen.core.json.JsonException;
import com.selderen.core.json.JsonResp;
import com.selderen.core.json.ParameterException;
import com.selderen.core.json.ServletThreadLocal;
import com.selderen.utils._AnyKt;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

import ml.alio.frame.common.spring.flux.Abnormal;
import ml.alio.frame.common.spring.flux.exception.ControllerAbnormal;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;

@Aspect
public class ControllerExceptionAop {
    /**
     * Matches public methods that return JsonResp, on classes whose names end in Controller inside
     * any controller package.
     */
    @Pointcut("execution(public com.selderen.core.json.JsonResp *..controller..*Controller.*(..))")
    public void aspectEx() {
    }

    @AfterThrowing(value = "aspectEx()", throwing = "ex")
    public void afterThrowingAdvice(JoinPoint joinPoint, Exception ex) {
        Logger log = _AnyKt.getLog(this);
        // JsonException and ControllerAbnormal count as expected outcomes and are logged by
        // message only; anything else is logged as an error with its trace.
        if (ex instanceof JsonException || ex instanceof ControllerAbnormal) {
            System.out.println(ex.getMessage());
            log.debug(ex.getMessage());
        } else {
            ex.printStackTrace();
            log.error("ERROR", ex);
        }
        log.info("joinPoint", joinPoint.getArgs());

        HttpServletResponse response = ServletThreadLocal.getResponse();
        // The encoding is set before getWriter is called, so the writer encodes in UTF-8.
        response.setHeader("Content-type", "text/html;charset=UTF-8");
        response.setCharacterEncoding("UTF-8");

        try {
            PrintWriter writer = response.getWriter();
            // Each call answers with its own response object.
            JsonResp json = new JsonResp();

            // When an exception matches several types, the order of these branches decides how it
            // is handled; ControllerAbnormal is checked first, and any unknown error gets a
            // generic failure message.
            if (ex instanceof ControllerAbnormal) {
                json.setCode(JsonCodeEnum.FAIL);

                Abnormal abnormal = ((ControllerAbnormal) ex).getAbnormal();

                json.setMsg(abnormal.getMessage());

            } else if (ex instanceof ParameterException) {
                json.setCode(JsonCodeEnum.PARAMETER_INVALID);
                json.setMsg(ex.getMessage());

            } else if (ex instanceof EmptyException) {
                json.empty(ex.getMessage());

            } else if (ex instanceof JsonException) {
                // Answers with the exception's own response.
                json = ((JsonException) ex).getJsonResp();

            } else {
                json.setCode(JsonCodeEnum.FAIL);
                json.setMsg("服务器出错了");
            }
            writer.append(json.toJson());
            writer.close();
        } catch (IOException e) {
            log.error("获取PrintWriter失败", e);
        }
    }
}
