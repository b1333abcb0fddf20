/*
 * Registers bean definitions at run time in the Spring context this object is attached to, so the
 * container must set that context before addBean runs.
 */
package com.selderen.module.common.utils;

import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ApplicationObjectSupport;

/**
 * <p>动态注册spring bean工具类
 */
public class SpringUtils extends ApplicationObjectSupport {
	
	public void addBean(Object bean){
		ConfigurableApplicationContext context=(ConfigurableApplicationContext)this.getApplicationContext();
		DefaultListableBeanFactory beanFactory=(DefaultListableBeanFactory)context.getBeanFactory();
		// Only the argument's class is used, so the container builds its own instance and the
		// passed object's field values are not kept.
		BeanDefinitionBuilder dbuilder=BeanDefinitionBuilder.genericBeanDefinition(bean.getClass());
		// Each class is registered under its own name.
		beanFactory.registerBeanDefinition(bean.getClass().getName(), dbuilder.getRawBeanDefinition());
	}
}
