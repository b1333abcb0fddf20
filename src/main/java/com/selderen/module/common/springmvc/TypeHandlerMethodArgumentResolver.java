/*
 * Resolves controller parameters declared as a type variable T. It finds a Class<T> parameter in
 * the same method, reads that parameter's value by name from the path variables or request
 * parameters, and loads the named class. supportsParameter selects the parameter, resolveArgument
 * instantiates the class and binds request parameters onto it, and actualType finds the concrete
 * class.
 */
package com.selderen.module.common.springmvc;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Map;

import javax.servlet.ServletRequest;

import org.springframework.beans.BeanUtils;
import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.core.MethodParameter;
import org.springframework.util.ClassUtils;
import org.springframework.web.bind.ServletRequestDataBinder;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.HandlerMapping;

/**
 * 类型为泛型变量的参数（如通用后台的 po: T）：实际类型是同一方法中 Class&lt;T&gt; 参数的值（同名的路径变量或
 * 请求参数，类的全名），按它建立对象并绑定请求参数
 */
public class TypeHandlerMethodArgumentResolver implements HandlerMethodArgumentResolver {

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        // Only a parameter whose declared generic type is itself a type variable (like T) matches;
        // List<T> or a concrete class does not.
        return parameter.getGenericParameterType() instanceof TypeVariable;
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
                                  NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {
        // BeanUtils.instantiateClass needs an instantiable class with a no-argument constructor;
        // an interface or abstract class fails here.
        Object target = BeanUtils.instantiateClass(actualType(parameter, webRequest));
        // The binder is named after the T parameter, and the cast assumes the factory produces a
        // servlet data binder.
        ServletRequestDataBinder binder = (ServletRequestDataBinder) binderFactory.createBinder(webRequest, target, parameter.getParameterName());
        // Copies matching request parameters onto the new object's properties, so a request
        // parameter named "name" sets property name.
        binder.bind(webRequest.getNativeRequest(ServletRequest.class));
        return target;
    }

    /** 同一方法中类型为 Class&lt;T&gt; 的参数所给出的类 */
    @SuppressWarnings("unchecked")
    private Class<?> actualType(MethodParameter parameter, NativeWebRequest webRequest) throws ClassNotFoundException {
        Method method = parameter.getMethod();
        Type[] types = method.getGenericParameterTypes();
        for (int i = 0; i < types.length; i++) {
            // Matches a parameter typed Class<X> whose X is the same type variable as the
            // parameter being resolved; the first match in declaration order is used.
            if (types[i] instanceof ParameterizedType && ((ParameterizedType) types[i]).getRawType() == Class.class
                    && ((ParameterizedType) types[i]).getActualTypeArguments()[0].equals(parameter.getGenericParameterType())) {
                MethodParameter typeParameter = new MethodParameter(method, i);
                // The name is needed for the lookup below; DefaultParameterNameDiscoverer reads it
                // from compiled metadata, so the class must be compiled with parameter names or
                // debug info.
                typeParameter.initParameterNameDiscovery(new DefaultParameterNameDiscoverer());
                String name = typeParameter.getParameterName();
                Map<String, String> uriVariables = (Map<String, String>) webRequest.getAttribute(
                        HandlerMapping.URI_TEMPLATE_VARIABLES_ATTRIBUTE, RequestAttributes.SCOPE_REQUEST);
                // A path variable of that name wins over a request parameter. For example, with
                // save(Class<T> clazz, T po) mapped to "/{clazz}/save", the segment in place of
                // {clazz} supplies the class name.
                String value = uriVariables != null && uriVariables.containsKey(name) ? uriVariables.get(name) : webRequest.getParameter(name);
                // A missing value or a name that is not on the classpath fails here and aborts the
                // request.
                return ClassUtils.forName(value, getClass().getClassLoader());
            }
        }
        // Reached when the method has no Class<T> parameter for this T.
        throw new IllegalStateException("没有参数给出 " + parameter.getGenericParameterType() + " 的类型");
    }
}
