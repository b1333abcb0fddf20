/*
 * Lets Quartz jobs use Spring injection: Spring's adaptable factory builds each job instance, and
 * its fields are then autowired from the bean factory.
 */
package com.selderen.module.common.bottom

import org.quartz.spi.TriggerFiredBundle
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.beans.factory.config.AutowireCapableBeanFactory
import org.springframework.scheduling.quartz.AdaptableJobFactory
import org.springframework.stereotype.Component

/**
 * 任务工厂对象：当 spring 和 quartz整合时，若 quartz中的job中包含spring@Autowrite依赖，将该依赖注入
 */
@Component
class InjectionJobFactory : AdaptableJobFactory(){
    @Autowired
    private lateinit var capableBeanFactory : AutowireCapableBeanFactory

    @Throws(Exception::class)
    override fun createJobInstance(bundle: TriggerFiredBundle): Any {
        val jobInstance = super.createJobInstance(bundle)
        //生成一个IOC 对象后，扫描看是否存在@Autowrite注解，那么归factory管
        capableBeanFactory.autowireBean(jobInstance)
        return jobInstance
    }
}
