package com.selderen.module.common.config;

import com.github.pagehelper.PageInterceptor;
import com.selderen.module.common.bottom.InjectionJobFactory;
import com.selderen.module.common.bottom.controller.EnumController;
import com.selderen.module.common.bottom.mybatis.SqlSessionFactoryBean;
import com.selderen.module.common.bottom.quartz.WeiXinToken;
import com.selderen.module.common.service.impl.UserTokenServiceImpl;
import com.selderen.module.common.spring.ControllerExceptionAop;
import com.selderen.module.common.springmvc.AutoMappingHandlerMapping;
import com.selderen.module.common.springmvc.ServletThreadLocalInterceptor;

import com.zaxxer.hikari.HikariDataSource;

import java.io.Serializable;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.ibatis.plugin.Interceptor;
import org.quartz.Trigger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.annotation.PropertySource;
import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.scheduling.quartz.MethodInvokingJobDetailFactoryBean;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.scheduling.quartz.SimpleTriggerFactoryBean;
import org.springframework.transaction.annotation.EnableTransactionManagement;

import tk.mybatis.spring.mapper.MapperScannerConfigurer;

/**
 * 程序的Spring配置
 */
@Configuration
@ComponentScan("com.selderen.module.common")
@EnableAspectJAutoProxy(proxyTargetClass = true)
@EnableTransactionManagement(proxyTargetClass = true)
@PropertySource("classpath:application.properties")
public class AppConfig {

    @Bean(destroyMethod = "close")
    public HikariDataSource dataSource(@Value("${jdbc.url}") String url, @Value("${jdbc.username}") String username,
                                       @Value("${jdbc.password}") String password) {
        HikariDataSource dataSource = new HikariDataSource();
        dataSource.setJdbcUrl(url);
        dataSource.setUsername(username);
        dataSource.setPassword(password);
        return dataSource;
    }

    @Bean
    public DataSourceTransactionManager transactionManager(DataSource dataSource) {
        return new DataSourceTransactionManager(dataSource);
    }

    @Bean
    public SqlSessionFactoryBean sqlSessionFactory(DataSource dataSource) {
        SqlSessionFactoryBean factory = new SqlSessionFactoryBean();
        factory.setDataSource(dataSource);
        factory.setTypeHandlersPackage("com.selderen.module.common.mybatis.type");
        factory.setPlugins(new Interceptor[]{new PageInterceptor()});
        org.apache.ibatis.session.Configuration configuration = new org.apache.ibatis.session.Configuration();
        configuration.setMapUnderscoreToCamelCase(true);
        factory.setConfiguration(configuration);
        return factory;
    }

    /** 扫描 bottom/mapper 的通用Mapper */
    @Bean
    public static MapperScannerConfigurer mapperScannerConfigurer() {
        MapperScannerConfigurer scanner = new MapperScannerConfigurer();
        scanner.setBasePackage("com.selderen.module.common.bottom.mapper");
        scanner.setSqlSessionFactoryBeanName("sqlSessionFactory");
        Properties properties = new Properties();
        // every field that is not @Transient is a column; complex ones go through mybatis/type
        properties.setProperty("useSimpleType", "false");
        properties.setProperty("mappers", "tk.mybatis.mapper.common.Mapper,"
                + "com.selderen.module.common.mybatis.extend.AssociationTableQueryMapper");
        scanner.setProperties(properties);
        return scanner;
    }

    @Bean
    public JedisConnectionFactory redisConnectionFactory(@Value("${redis.host}") String host, @Value("${redis.port}") int port) {
        return new JedisConnectionFactory(new RedisStandaloneConfiguration(host, port));
    }

    @Bean
    public RedisTemplate<Serializable, Serializable> redisTemplate(JedisConnectionFactory connectionFactory) {
        RedisTemplate<Serializable, Serializable> template = new RedisTemplate<>();
        template.setConnectionFactory(connectionFactory);
        template.setKeySerializer(new StringRedisSerializer());
        template.setValueSerializer(new StringRedisSerializer());
        return template;
    }

    @Bean
    public AutoMappingHandlerMapping requestMappingHandlerMapping() {
        AutoMappingHandlerMapping mapping = new AutoMappingHandlerMapping();
        mapping.setInterceptors(new ServletThreadLocalInterceptor());
        return mapping;
    }

    @Bean
    public UserTokenServiceImpl userTokenService() {
        return new UserTokenServiceImpl();
    }

    @Bean
    public ControllerExceptionAop controllerExceptionAop() {
        return new ControllerExceptionAop();
    }

    @Bean
    public EnumController enumController(Config config) {
        return new EnumController(config.getEnumPackages());
    }

    /** 微信令牌：启动即取，execute 每7000秒存入token表，run 常驻刷新静态字段 */
    @Bean
    public WeiXinToken weiXinToken() {
        return new WeiXinToken();
    }

    @Bean
    public SchedulerFactoryBean weiXinTokenScheduler(InjectionJobFactory jobFactory, WeiXinToken weiXinToken) throws Exception {
        SchedulerFactoryBean scheduler = new SchedulerFactoryBean();
        scheduler.setJobFactory(jobFactory);
        scheduler.setTriggers(weiXinTokenTrigger(weiXinToken, "execute", 7000), weiXinTokenTrigger(weiXinToken, "run", 0));
        Properties properties = new Properties();
        properties.setProperty("org.quartz.threadPool.makeThreadsDaemons", "true");
        scheduler.setQuartzProperties(properties);
        return scheduler;
    }

    /** 调用 weiXinToken 的 method：从现在起每 repeatSeconds 秒一次，0 为只一次 */
    private static Trigger weiXinTokenTrigger(WeiXinToken weiXinToken, String method, long repeatSeconds) throws Exception {
        MethodInvokingJobDetailFactoryBean job = new MethodInvokingJobDetailFactoryBean();
        job.setName(method);
        job.setTargetObject(weiXinToken);
        job.setTargetMethod(method);
        job.afterPropertiesSet();
        SimpleTriggerFactoryBean trigger = new SimpleTriggerFactoryBean();
        trigger.setName(method);
        trigger.setJobDetail(job.getObject());
        trigger.setRepeatInterval(repeatSeconds * 1000);
        trigger.setRepeatCount(repeatSeconds > 0 ? -1 : 0);
        trigger.afterPropertiesSet();
        return trigger.getObject();
    }
}
