/*
 * Spring hands over the application context once at startup. It is stored in a shared static
 * field, so code that is not a Spring bean can look up beans.
 */
package com.selderen.module.common.bottom

import org.springframework.beans.BeansException
import org.springframework.context.ApplicationContext
import org.springframework.context.ApplicationContextAware
import org.springframework.stereotype.Component

/**
 *描述 spring 配置工具类，这里用于获取 spring 默认的上下文对象，方便获取 spring 的 bean 对象
 */
@Component
class SpringConfigTool : ApplicationContextAware{
     /**
      * The field stays null until Spring has created this component.
      */
     companion object {
        /**spring 默认的上下文对象*/
         var context : ApplicationContext?  = null
     }

    @Throws(BeansException::class)
    override fun setApplicationContext(applicationContext: ApplicationContext) {
        //spring属性自动注入
        context = applicationContext
    }

}
