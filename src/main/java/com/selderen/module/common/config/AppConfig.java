/*
 * Builds the application's Spring container: one Hikari pool shared by the transaction manager and
 * the MyBatis session factory, generic mappers scanned from bottom/mapper, a Redis template, the
 * MVC handler mappings, and the SMS, map, push and WeChat token beans. Values come from
 * application.properties through @Value parameters. Some bean methods also write static state that
 * is read elsewhere: AMapUtil's request, JPushConfig.initSetParam and the jpush client's push
 * host. That code works only after these beans exist. Requests go to the auto-mapping controller
 * mapping first and fall back to the container's default servlet.
 */
package com.selderen.module.common.config;

import com.github.pagehelper.PageInterceptor;
import com.selderen.module.common.bottom.controller.AdminMenuMaController;
import com.selderen.module.common.bottom.InjectionJobFactory;
import com.selderen.module.common.bottom.controller.EnumController;
import com.selderen.module.common.bottom.controller.MenuController;
import com.selderen.module.common.bottom.interceptor.EntityOperHandlerInterceptor;
import com.selderen.module.common.bottom.listener.AccessInterfaceInspect;
import com.selderen.module.common.bottom.controller.SmsController;
import com.selderen.module.common.bottom.monitor.AppVersionAutoJoinMonitor;
import com.selderen.module.common.bottom.mybatis.SqlSessionFactoryBean;
import com.selderen.module.common.bottom.service.impl.SmsServiceImplTr;
import com.selderen.module.common.plugin.jpush.JPushConfig;
import com.selderen.module.common.com.amap.AMapUtil;
import com.selderen.module.common.com.amap.ApiRequest;
import com.selderen.module.common.bottom.quartz.WeiXinToken;
import com.selderen.module.common.service.impl.UserTokenServiceImpl;
import com.selderen.module.common.spring.ControllerExceptionAop;
import com.selderen.module.common.springmvc.AutoMappingHandlerMapping;
import com.selderen.module.common.springmvc.ServletThreadLocalInterceptor;

import cn.jiguang.common.ClientConfig;

import com.zaxxer.hikari.HikariDataSource;

import java.io.Serializable;
import java.util.Collections;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.sql.DataSource;

import org.apache.ibatis.plugin.Interceptor;
import org.quartz.Trigger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.Ordered;
import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.jedis.JedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.StringRedisSerializer;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.quartz.MethodInvokingJobDetailFactoryBean;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.scheduling.quartz.SimpleTriggerFactoryBean;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.web.servlet.handler.MappedInterceptor;
import org.springframework.web.multipart.commons.CommonsMultipartResolver;
import org.springframework.web.servlet.handler.SimpleUrlHandlerMapping;
import org.springframework.web.servlet.mvc.HttpRequestHandlerAdapter;
import org.springframework.web.servlet.resource.DefaultServletHttpRequestHandler;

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

    /**
     * Closing the pool when the context shuts down releases its connections; pool settings other
     * than URL and credentials keep Hikari defaults.
     */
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
        // Uses the same DataSource as the session factory; mybatis-spring sessions join the Spring
        // transaction on that DataSource, so @Transactional methods cover mapper calls.
        return new DataSourceTransactionManager(dataSource);
    }

    /**
     * The bean name sqlSessionFactory is referenced by name in mapperScannerConfigurer, so both
     * must change together.
     */
    @Bean
    public SqlSessionFactoryBean sqlSessionFactory(DataSource dataSource) {
        // This subclass has already registered the common entity package for type aliases in its
        // constructor.
        SqlSessionFactoryBean factory = new SqlSessionFactoryBean();
        factory.setDataSource(dataSource);
        factory.setTypeHandlersPackage("com.selderen.module.common.mybatis.type");
        // PageHelper's interceptor is attached to every session built from this factory.
        factory.setPlugins(new Interceptor[]{new PageInterceptor()});
        org.apache.ibatis.session.Configuration configuration = new org.apache.ibatis.session.Configuration();
        // Result columns map to camel-case properties, e.g. create_time to createTime.
        configuration.setMapUnderscoreToCamelCase(true);
        factory.setConfiguration(configuration);
        return factory;
    }

    /** 扫描 bottom/mapper 的通用Mapper */
    @Bean
    public static MapperScannerConfigurer mapperScannerConfigurer() {
        // The method is static because the scanner is a bean factory post-processor, so Spring can
        // create it before this configuration class and its @Value parameters are processed.
        MapperScannerConfigurer scanner = new MapperScannerConfigurer();
        scanner.setBasePackage("com.selderen.module.common.bottom.mapper");
        // Naming the factory bean instead of passing it leaves the session factory and its
        // DataSource to be created later, after placeholders are resolved.
        scanner.setSqlSessionFactoryBeanName("sqlSessionFactory");
        Properties properties = new Properties();
        // every field that is not @Transient is a column; complex ones go through mybatis/type
        properties.setProperty("useSimpleType", "false");
        // Each scanned mapper interface gains the methods of both listed base mappers.
        properties.setProperty("mappers", "tk.mybatis.mapper.common.Mapper,"
                + "com.selderen.module.common.mybatis.extend.AssociationTableQueryMapper");
        scanner.setProperties(properties);
        return scanner;
    }

    @Bean
    public JedisConnectionFactory redisConnectionFactory(@Value("${redis.host}") String host, @Value("${redis.port}") int port) {
        // Connects to a single Redis node at the configured host and port.
        return new JedisConnectionFactory(new RedisStandaloneConfiguration(host, port));
    }

    @Bean
    public RedisTemplate<Serializable, Serializable> redisTemplate(JedisConnectionFactory connectionFactory) {
        RedisTemplate<Serializable, Serializable> template = new RedisTemplate<>();
        template.setConnectionFactory(connectionFactory);
        // With String serializers for both keys and values, only String keys and values can be
        // written through this template, despite the Serializable type parameters.
        template.setKeySerializer(new StringRedisSerializer());
        template.setValueSerializer(new StringRedisSerializer());
        return template;
    }

    @Bean
    public AutoMappingHandlerMapping requestMappingHandlerMapping(EntityOperHandlerInterceptor entityOperHandlerInterceptor) {
        AutoMappingHandlerMapping mapping = new AutoMappingHandlerMapping();
        // 先于默认Servlet的映射
        mapping.setOrder(0);
        // 实体操作权限只检查通用后台管理的请求
        mapping.setInterceptors(new ServletThreadLocalInterceptor(),
                new MappedInterceptor(new String[]{"/api/json/global/admin/**"}, entityOperHandlerInterceptor));
        // ServletThreadLocalInterceptor runs for every request this mapping handles, before the
        // entity check, which MappedInterceptor limits to admin paths.
        return mapping;
    }

    @Bean
    public UserTokenServiceImpl userTokenService() {
        // Declared here and injected by its concrete class into smsController; that works with
        // proxies because proxyTargetClass makes them class-based.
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

    /** 启动时把控制层的请求描述写入权限目录 */
    @Bean
    public AccessInterfaceInspect accessInterfaceInspect(Config config) {
        // The whole controller.package.path string becomes one array element, and any splitting on
        // commas is left to the receiving class.
        return new AccessInterfaceInspect(new String[]{config.getControllerPackagePath()});
    }

    @Bean
    public MenuController menuController(Config config) {
        return new MenuController(new String[]{config.getControllerPackagePath()});
    }

    @Bean
    public AdminMenuMaController adminMenuMaController(Config config) {
        return new AdminMenuMaController(new String[]{config.getControllerPackagePath()});
    }

    /** 短信服务：经 properties/service.sms.properties 的网关发送 */
    @Bean
    public SmsServiceImplTr smsService(RedisTemplate<Serializable, Serializable> redisTemplate, Config config) {
        return new SmsServiceImplTr(redisTemplate, config);
    }

    @Bean
    public SmsController smsController(UserTokenServiceImpl userTokenService, SmsServiceImplTr smsService) {
        return new SmsController(userTokenService, smsService);
    }

    /** 高德接口，地址取自设置 amap.api.host；AMapUtil 的行政区域查询用同一个 */
    @Bean
    public ApiRequest aMapApiRequest(@Value("${amap.api.host}") String apiHost) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setApiHost(apiHost);
        // Writes the static field that AMapUtil reads, so district queries made before this bean
        // exists fail on the uninitialized lateinit property.
        AMapUtil.INSTANCE.setApiRequest(apiRequest);
        return apiRequest;
    }

    /** 文件上传（commons-fileupload） */
    @Bean
    public CommonsMultipartResolver multipartResolver() {
        // DispatcherServlet looks this resolver up by the bean name multipartResolver, so the
        // method name must stay.
        return new CommonsMultipartResolver();
    }

    /** 没有控制层处理的请求交给容器的默认Servlet：web根目录下的文件（如 WebListener 复制的 static） */
    @Bean
    public SimpleUrlHandlerMapping defaultServletHandlerMapping(ServletContext servletContext) {
        DefaultServletHttpRequestHandler handler = new DefaultServletHttpRequestHandler();
        handler.setServletContext(servletContext);
        SimpleUrlHandlerMapping mapping = new SimpleUrlHandlerMapping(Collections.singletonMap("/**", handler));
        // Lowest precedence makes it run after the order-0 controller mapping, so only requests
        // that no controller matched reach the default servlet.
        mapping.setOrder(Ordered.LOWEST_PRECEDENCE);
        return mapping;
    }

    @Bean
    public HttpRequestHandlerAdapter httpRequestHandlerAdapter() {
        // Lets DispatcherServlet invoke HttpRequestHandler beans such as the default-servlet
        // handler; without an adapter for them, such requests fail.
        return new HttpRequestHandlerAdapter();
    }

    /** 启动时把 installationPackage 里的安装包登记为应用版本（设置 app.version.auto.join） */
    @Bean
    public AppVersionAutoJoinMonitor appVersionAutoJoinMonitor() {
        return new AppVersionAutoJoinMonitor();
    }

    /** 微信令牌：启动即取，execute 每7000秒存入token表，run 常驻刷新静态字段 */
    @Bean
    public WeiXinToken weiXinToken() {
        return new WeiXinToken();
    }

    @Bean
    public SchedulerFactoryBean weiXinTokenScheduler(InjectionJobFactory jobFactory, WeiXinToken weiXinToken) throws Exception {
        SchedulerFactoryBean scheduler = new SchedulerFactoryBean();
        // Jobs are created through the injected factory, not Quartz's default one.
        scheduler.setJobFactory(jobFactory);
        // Both jobs share this scheduler, and their names come from the method names, which must
        // differ.
        scheduler.setTriggers(weiXinTokenTrigger(weiXinToken, "execute", 7000), weiXinTokenTrigger(weiXinToken, "run", 0));
        Properties properties = new Properties();
        // Daemon scheduler threads do not keep the JVM alive at shutdown.
        properties.setProperty("org.quartz.threadPool.makeThreadsDaemons", "true");
        scheduler.setQuartzProperties(properties);
        return scheduler;
    }

    /** 调用 weiXinToken 的 method：从现在起每 repeatSeconds 秒一次，0 为只一次 */
    private static Trigger weiXinTokenTrigger(WeiXinToken weiXinToken, String method, long repeatSeconds) throws Exception {
        MethodInvokingJobDetailFactoryBean job = new MethodInvokingJobDetailFactoryBean();
        // The method name serves as both the job name and the trigger name.
        job.setName(method);
        job.setTargetObject(weiXinToken);
        job.setTargetMethod(method);
        // Factory beans built by hand are not initialised by Spring, so afterPropertiesSet must
        // run before getObject, which otherwise returns null.
        job.afterPropertiesSet();
        SimpleTriggerFactoryBean trigger = new SimpleTriggerFactoryBean();
        trigger.setName(method);
        trigger.setJobDetail(job.getObject());
        // 7000 seconds gives an interval of 7,000,000 ms; 0 gives 0.
        trigger.setRepeatInterval(repeatSeconds * 1000);
        // -1 repeats without end; 0 fires the trigger once.
        trigger.setRepeatCount(repeatSeconds > 0 ? -1 : 0);
        trigger.afterPropertiesSet();
        return trigger.getObject();
    }

    /** 极光推送：设置中的密钥交给 JPushConfig，推送服务器地址交给 jpush-client 的 ClientConfig */
    @Bean
    public JPushConfig jPushConfig(@Value("${jpush.app.key}") String appKey, @Value("${jpush.master.secret}") String masterSecret,
                                   @Value("${jpush.host}") String host) {
        // The retry count is JPushConfig's own maxRetryTimes constant, while the key and secret
        // come from settings.
        JPushConfig.initSetParam(appKey, masterSecret, JPushConfig.maxRetryTimes);
        // ClientConfig is a process-wide singleton, so this host applies to every jpush client in
        // the JVM.
        ClientConfig.getInstance().setPushHostName(host);
        return new JPushConfig();
    }
}
