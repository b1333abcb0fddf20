package com.selderen.module.common.config;

import com.github.pagehelper.PageInterceptor;
import com.selderen.module.common.bottom.controller.EnumController;
import com.selderen.module.common.bottom.mybatis.SqlSessionFactoryBean;
import com.selderen.module.common.plugin.jpush.JPushConfig;
import com.selderen.module.common.service.impl.UserTokenServiceImpl;
import com.selderen.module.common.spring.ControllerExceptionAop;
import com.selderen.module.common.springmvc.AutoMappingHandlerMapping;
import com.selderen.module.common.springmvc.ServletThreadLocalInterceptor;

import cn.jiguang.common.ClientConfig;

import com.zaxxer.hikari.HikariDataSource;

import java.io.Serializable;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.ibatis.plugin.Interceptor;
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
import org.springframework.scheduling.annotation.EnableAsync;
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
@EnableAsync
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

    /** 极光推送：设置中的密钥交给 JPushConfig，推送服务器地址交给 jpush-client 的 ClientConfig */
    @Bean
    public JPushConfig jPushConfig(@Value("${jpush.app.key}") String appKey, @Value("${jpush.master.secret}") String masterSecret,
                                   @Value("${jpush.host}") String host) {
        JPushConfig.initSetParam(appKey, masterSecret, JPushConfig.maxRetryTimes);
        ClientConfig.getInstance().setPushHostName(host);
        return new JPushConfig();
    }
}
