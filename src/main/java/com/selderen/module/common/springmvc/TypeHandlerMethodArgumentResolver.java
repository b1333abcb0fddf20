package com.selderen.module.common.springmvc;

import com.google.gson.Gson;
import com.selderen.core.mybatis.JsonTypeHandlerImpl;
import com.selderen.utils.PackageUtils;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * 类型与 mybatis/type 中JSON类型处理器相同的参数，从同名请求参数的JSON文本解析
 */
public class TypeHandlerMethodArgumentResolver implements HandlerMethodArgumentResolver {

    private static final String TYPE_HANDLER_PACKAGE = "com.selderen.module.common.mybatis.type";

    private static final Gson GSON = new Gson();

    /** JSON类型处理器所处理的类型 */
    private final Set<Type> types = new HashSet<>();

    public TypeHandlerMethodArgumentResolver() {
        for (Class<?> handler : PackageUtils.scanClasses(TYPE_HANDLER_PACKAGE)) {
            if (JsonTypeHandlerImpl.class.isAssignableFrom(handler) && !Modifier.isAbstract(handler.getModifiers())) {
                try {
                    types.add(((JsonTypeHandlerImpl<?>) handler.getDeclaredConstructor().newInstance()).getJsonType());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        return types.contains(parameter.getGenericParameterType());
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
                                  NativeWebRequest webRequest, WebDataBinderFactory binderFactory) {
        String json = webRequest.getParameter(parameter.getParameterName());
        return json == null ? null : GSON.fromJson(json, parameter.getGenericParameterType());
    }
}
