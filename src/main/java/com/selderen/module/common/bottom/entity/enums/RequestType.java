/*
 * Works out the URL patterns of controller classes and methods from Spring's RequestMapping, and
 * supplies a path when the mapping gives none. For a class, explicit patterns are returned, each
 * prefixed with the uriFix of its AutoMapping type if it has one. An empty mapping falls back in
 * turn to RestController (API prefix), then AutoMapping, then ResponseBody (API prefix), and
 * otherwise the PAGE prefix, joined to the class name passed through URLUtils.humpParseUri.
 * Placeholders are resolved through the shared requestMappingHandler, so that field must be set
 * before any annotated class or method is parsed.
 */
package com.selderen.module.common.bottom.entity.enums;

import com.selderen.module.common.springmvc.annotation.AutoMapping;
import com.selderen.utils.Intro;
import com.selderen.utils.URLUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

@Intro("请求链接类型")
public enum RequestType {

	API("接口", "/api/json"), // json接口
	
	PAGE("页面", "/page"),
	
	WX_CALLBACK("微信回调", "/wx/callback"), // 微信回调
	
	/**
	 * An empty prefix, so parseUri(clazz, NONE.getUriFix()) yields only the converted class name.
	 */
	NONE("没有类型", ""),
	
	CALLBACK("第三方回调", "/callback"); // 第三方回调
	
	/**
	 * 用来解析全局的URL
	 */
	public static RequestMappingHandlerMapping requestMappingHandler = null;
	/**
	 * 用来去掉在解析全局URL时类名末尾多余部分
	 */
	public static String controllerFix = null;
	
	
	/**
	 * 获取URI的前缀
	 * @返回值 String
	 */
	public String getUriFix() {
		return uriFix;
	}

	/**
	 * 说明
	 */
	private String explain;
	/**
	 * 自动解析URI的时候用来作为前缀
	 */
	private String uriFix;
    
    /** 
     * <pre> 构造函数 </pre> 
     */ 
    private RequestType(String explain, String uriFix){ 
        this.explain = explain;
        this.uriFix = uriFix;
    }

	/**
	 * 获取explain
	 * @返回值 String
	 */
	public String getExplain() {
		return explain;
	}

	/**
	 * 设置explain
	 * @param explain
	 */
	public void setExplain(String explain) {
		this.explain = explain;
	}
	
	/**
	 * 解析类上的URI
	 * @param clazz     Controller类对象
	 * @返回值 String[]
	 */
	public static String[] parseUri(Class<?> clazz) {
		RequestMapping requestMappingAnnotation = clazz.getAnnotation(RequestMapping.class);
		if(requestMappingAnnotation == null) {
			// A class without RequestMapping gives an empty array, not null, unlike the method
			// variant.
			return new String[] {};
		}
		
		String[] patterns = parseUri(requestMappingAnnotation);
		if(patterns == null || patterns.length == 0) {
			// 如果链接是空的
			
			if(clazz.getAnnotation(RestController.class) != null) {
				// 如果是API接口
				return new String[] {parseUri(clazz, API.getUriFix())};
			}
			
			// Read here but tested only after AutoMapping, so AutoMapping wins when a class
			// carries both.
			ResponseBody annotation = clazz.getAnnotation(ResponseBody.class);
			
			AutoMapping autoMapping = clazz.getAnnotation(AutoMapping.class);
			if(autoMapping != null) {
				if(!autoMapping.auto()) {
					// With auto off, the prefix alone is the path: PAGE gives "/page" whatever the
					// class is called.
					return new String[] { autoMapping.value().getUriFix() };
				} else {
					return new String[] { parseUri(clazz, autoMapping.value().getUriFix()) };
				}
			}
			
			if(annotation != null) {
				return new String[] { parseUri(clazz, API.getUriFix()) };
			} else {
				return new String[] { parseUri(clazz, PAGE.getUriFix()) };
			}
		} else {
			// 链接不为空，解析
			AutoMapping annotation = clazz.getAnnotation(AutoMapping.class);
			if(annotation == null) {
				return patterns;
			}
			
			RequestType value = annotation.value();
			for(int i = 0; i < patterns.length; i++) {
				// Patterns are rewritten in place, so "/user" under API becomes "/api/json/user".
				patterns[i] = value.uriFix + patterns[i];
			}
			
			return patterns;
		}
	}
	
	/**
	 * 解析方法上的URI
	 * @param method     Controller方法对象
	 * @返回值 String[]
	 */
	public static String[] parseUri(Method method) {
		// 也认 @GetMapping 等组合注解
		String[] patterns = parseUri(AnnotatedElementUtils.findMergedAnnotation(method, RequestMapping.class));
		
		// A null result (no mapping at all) is passed through, and only an empty path is replaced
		// by the converted method name.
		if(patterns != null && patterns.length == 0) {
			patterns = new String[] { URLUtils.humpParseUri(method.getName()) };
		}
		return patterns;
	}

	/**
	 * 解析URI
	 * @param requestMappingAnnotation
	 * @返回值 String[]
	 */
	public static String[] parseUri(RequestMapping requestMappingAnnotation) {
		if (requestMappingAnnotation == null) {
			return null;
		}
		Class<RequestMappingHandlerMapping> clazz = RequestMappingHandlerMapping.class;
		
		try {
			Method declaredMethod = clazz.getDeclaredMethod("resolveEmbeddedValuesInPatterns", String[].class);
			declaredMethod.setAccessible(true);
			
			// The value array is wrapped in Object[] so that invoke passes it as the single
			// String[] argument instead of spreading it.
			return (String[]) declaredMethod.invoke(requestMappingHandler, new Object[] { requestMappingAnnotation.value() });
		} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
			// Reflection failures reach the caller as unchecked exceptions.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 根据固定的资源类型，和去掉一些多余的类名
	 * @param clazz
	 * @param fix
	 * @返回值 String
	 */
	public static String parseUri(Class<?> clazz, String fix) {
		String simpleName = clazz.getSimpleName();
		if (!StringUtils.isBlank(RequestType.controllerFix)) {
			int index = simpleName.indexOf(RequestType.controllerFix);
			// 如果等于0则说明是以Controller开头的类
			if(index > 0) {
				simpleName = simpleName.substring(0, index);
			}
		}
		
		return fix + URLUtils.humpParseUri(simpleName);
	}
}
