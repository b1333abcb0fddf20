/*
 * Spring MVC configuration that keeps the superclass's default argument resolvers and appends a
 * TypeHandlerMethodArgumentResolver after those already in the list.
 */
package com.selderen.module.common.springmvc

import org.springframework.web.method.support.HandlerMethodArgumentResolver
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter

class StartWebMvcConfigurerAdapter: WebMvcConfigurerAdapter() {
    override fun addArgumentResolvers(argumentResolvers: MutableList<HandlerMethodArgumentResolver>?) {
        super.addArgumentResolvers(argumentResolvers)
        // The !! throws if Spring passes a null list.
        argumentResolvers!!.add(TypeHandlerMethodArgumentResolver())
    }
}
