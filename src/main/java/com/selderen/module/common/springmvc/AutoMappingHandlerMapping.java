/*
 * Replaces the paths Spring would derive from @RequestMapping with paths computed by RequestType.
 * The constructor registers this mapping and the "Controller" suffix in RequestType's static
 * fields. Each handler method's final path is then the class-level URI combined with the
 * method-level URI, both from RequestType.parseUri.
 */
package com.selderen.module.common.springmvc;

import com.selderen.module.common.bottom.entity.enums.RequestType;

import java.lang.reflect.Method;

import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/**
 * 控制层的URL由 {@link RequestType#parseUri(Class)} 与 {@link RequestType#parseUri(Method)} 生成，
 * 空的 @RequestMapping 按类名和方法名自动映射
 */
public class AutoMappingHandlerMapping extends RequestMappingHandlerMapping {

    public AutoMappingHandlerMapping() {
        // Writes into static fields of RequestType. This state is shared by the whole application,
        // and the latest instance constructed wins.
        RequestType.requestMappingHandler = this;
        RequestType.controllerFix = "Controller";
    }

    @Override
    protected RequestMappingInfo getMappingForMethod(Method method, Class<?> handlerType) {
        // Super returns null for methods that are not request handlers; those stay unmapped.
        RequestMappingInfo info = super.getMappingForMethod(method, handlerType);
        if (info == null) {
            return null;
        }
        RequestMappingInfo.BuilderConfiguration options = getBuilderConfiguration();
        // Spring's combine joins the two patterns. For example, if parseUri gives "/user" for the
        // class and "/list" for the method, the result is "/user/list".
        RequestMappingInfo paths = RequestMappingInfo.paths(RequestType.parseUri(handlerType)).options(options).build()
                .combine(RequestMappingInfo.paths(RequestType.parseUri(method)).options(options).build());
        // Only the paths are replaced; HTTP methods, params, headers and other conditions read
        // from the annotation are kept.
        return info.mutate().paths(paths.getPatternValues().toArray(new String[0])).build();
    }
}
