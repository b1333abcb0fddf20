/*
 * Holds settings that Spring injects from property values, and builds storage keys scoped to the
 * app name. The fields stay unset until Spring fills them. An instance made with new returns null
 * or 0 from every getter.
 */
package com.selderen.module.common.config;

import com.selderen.module.common.bottom.enums.PictureVerificationCode;

import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 程序设置，读自 application.properties
 */
@Component("config")
public class Config {

    /** 程序名，Redis键的前缀 */
    @Value("${app.name}")
    private String appName;

    /** 对外地址，拼接文件的完整URL */
    @Value("${api.host}")
    private String apiHost;

    /** 控制层所在的包，多个以逗号分隔 */
    @Value("${controller.package.path}")
    private String controllerPackagePath;

    /** 实体枚举所在的包 */
    @Value("${enum.packages:}")
    private String[] enumPackages;

    /** 除公共实体包外的实体包 */
    @Value("${domain.packages:}")
    private String[] domainPackages;

    /**
     * Defaults to 6 digits when sms.code.size is absent.
     */
    @Value("${sms.code.size:6}")
    private int smsCodeSize;

    /**
     * Spring turns the text true or false into the wrapper; the default is false.
     */
    @Value("${app.version.auto.join:false}")
    private Boolean appVersionAutoJoin;

    /**
     * The property must name a PictureVerificationCode constant, or conversion fails when the bean
     * is created.
     */
    @Value("${picture.verification.code:RANDOM_CHARACTER}")
    private PictureVerificationCode pictureVerificationCode;

    /** 来源名称 -> 令牌的请求头或Cookie名，如 {ADMIN:'ADMIN-TOKEN'} */
    @Value("#{${key.pair:{:}}}")
    private Map<String, String> keyPair;

    /** Redis等存储的键：程序名:命名空间:键 */
    public String settingKey(String namespace, String key) {
        // For example, appName shop, namespace sms and key 1001 give shop:sms:1001; a null part
        // appears as the text null.
        return appName + ":" + namespace + ":" + key;
    }

    public String getAppName() {
        return appName;
    }

    public String getApiHost() {
        return apiHost;
    }

    public String getControllerPackagePath() {
        return controllerPackagePath;
    }

    public String[] getEnumPackages() {
        return enumPackages;
    }

    public String[] getDomainPackages() {
        return domainPackages;
    }

    public int getSmsCodeSize() {
        return smsCodeSize;
    }

    public Boolean getAppVersionAutoJoin() {
        return appVersionAutoJoin;
    }

    public PictureVerificationCode getPictureVerificationCode() {
        return pictureVerificationCode;
    }

    public Map<String, String> getKeyPair() {
        return keyPair;
    }
}
