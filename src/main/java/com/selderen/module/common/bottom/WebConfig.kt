package com.selderen.module.common.bottom

import com.selderen.module.common.spring.json.MappingJackson2HttpMessageConverter
import com.selderen.module.common.springmvc.TypeHandlerMethodArgumentResolver
import org.springframework.context.annotation.Bean
import org.springframework.http.MediaType
import org.springframework.stereotype.Component
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerAdapter

/**
 *描述 web 对象配置
 */
@Component
class WebConfig {
    /**重写配置*/
    @Bean
    fun requestMappingHandlerAdapter(): RequestMappingHandlerAdapter {
        // The adapter is built by hand, so only the resolver, initializer and converter set
        // here are configured on it.
        val handlerAdapter = RequestMappingHandlerAdapter()
        //注入自定义参数转换器
        handlerAdapter.customArgumentResolvers =  listOf(TypeHandlerMethodArgumentResolver())
        //注入自定义数据绑定器
        handlerAdapter.webBindingInitializer = BaseWebBindingInitializer()
        //JSON及JSONP输出；实体权限拦截器预设了 text/html，它拦截的请求也以JSON输出
        handlerAdapter.messageConverters.add(MappingJackson2HttpMessageConverter().apply {
            supportedMediaTypes = supportedMediaTypes + MediaType.TEXT_HTML
        })
        // Assigning customArgumentResolvers replaces the list rather than appending to it.
        return handlerAdapter
    }

}
