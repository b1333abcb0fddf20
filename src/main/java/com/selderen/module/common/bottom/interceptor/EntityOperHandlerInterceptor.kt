/*
 * Checks, before a controller method runs, whether the logged-in admin may perform an entity
 * operation. Requests under /page and /resources pass at once. For each handler parameter
 * annotated with EntityOperationPermissions, the request must come from the admin source. Super
 * admins pass; anyone else needs a role, plus a request parameter naming a class that
 * crudJurisdictionService confirms for that role and the annotation's value. A rejection writes a
 * JSON error to the response and returns false, so Spring does not run the handler.
 */
package com.selderen.module.common.bottom.interceptor

import com.selderen.core.json.JsonCodeEnum
import com.selderen.core.json.JsonResp
import com.selderen.module.common.bottom.EntityOperationPermissions
import com.selderen.module.common.bottom.entity.CrudJurisdiction
import com.selderen.module.common.bottom.entity.enums.AdminUserType
import com.selderen.module.common.bottom.entity.enums.SourceType
import com.selderen.module.common.bottom.service.CrudJurisdictionService
import com.selderen.module.common.bottom.service.GlobalService
import com.selderen.utils.getBlank
import org.springframework.stereotype.Component
import org.springframework.web.method.HandlerMethod
import org.springframework.web.servlet.HandlerInterceptor
import org.springframework.web.servlet.ModelAndView
import javax.inject.Inject
import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse

@Component
open class EntityOperHandlerInterceptor : HandlerInterceptor {

    @Inject
    private lateinit var crudJurisdictionService: CrudJurisdictionService

    @Inject
    private lateinit var globalService: GlobalService

    override fun preHandle(request: HttpServletRequest?, response: HttpServletResponse?, handler: Any?): Boolean {

        val uri = request!!.requestURI
        if (uri.startsWith(request.contextPath + "/page")) return true
        if (uri.startsWith(request.contextPath + "/resources")) return true

        // Encoding and content type are set before any getWriter call, so every JSON error written
        // below is sent as UTF-8.
        response!!.characterEncoding = "UTF-8"
        response.contentType = "text/html;charset=UTF-8;"

        // Writes the NOT_AUTHORIZATION JSON and closes the writer; each caller then returns false.
        fun notAuthorization() {
            response.writer.apply {
                print(JsonResp<Any>(JsonCodeEnum.NOT_AUTHORIZATION))
                this.close()
            }
        }

        // A handler that is not a HandlerMethod falls through to true. Annotated parameters are
        // checked in order, and the first one that fails rejects the request.
        if (handler is HandlerMethod) for (methodParameter in handler.methodParameters) {
            val annotation = methodParameter.getParameterAnnotation(EntityOperationPermissions::class.java)
            if (annotation != null) {
                //如果来源不是管理员
                if (globalService.reqSource !== SourceType.ADMIN) {
                    notAuthorization()
                    return false
                }

                // A SUPER admin returns true here, which also skips any later annotated
                // parameters.
                when (globalService.loginAdminUser.type) {
                    AdminUserType.SUPER -> {
                        return true
                    }
                    else -> {}
                }

                val user = globalService.loginAdminUser

                val type = annotation.value

                // If no name can be found for the method parameter, the value is read from the
                // "apiTableType" request parameter instead.
                val paramName = methodParameter.parameterName ?: "apiTableType"

                val paramValue = request.getParameter(paramName)

                // This answers with PARAMETER_ERROR rather than the authorization error.
                if (paramValue.getBlank()) {
                    response.writer.apply {
                        print(JsonResp<Any>(JsonCodeEnum.PARAMETER_ERROR, "参数错误"))
                        this.close()
                    }
                    return false
                }

                //要验证权限的请求一定要有固定的角色与地址匹配
                if (user.roleId == null) {
                    notAuthorization()
                    return false
                }

                // The class is loaded without initialization; an unknown name throws
                // ClassNotFoundException out of preHandle.
                val pojo: Class<*> = Class.forName(paramValue, false, EntityOperHandlerInterceptor::class.java.classLoader)

                val has = crudJurisdictionService.has(CrudJurisdiction(pojo, type, user.roleId!!), false)

                //如果授权的不存在
                if (!has) {
                    notAuthorization()
                    return false
                }
            }
        }
        return true
    }

    /**
     * Nothing is done after the handler or at completion; all checks live in preHandle.
     */
    override fun postHandle(request: HttpServletRequest?, response: HttpServletResponse?, handler: Any?, modelAndView: ModelAndView?) {

    }

    override fun afterCompletion(request: HttpServletRequest?, response: HttpServletResponse?, handler: Any?, ex: Exception?) {

    }
}
