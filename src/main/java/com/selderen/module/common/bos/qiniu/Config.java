/*
 * Holds the Qiniu account keys, bucket and download domain, which are filled in through the
 * setters. From those keys it builds one Auth object, which signs upload tokens and private
 * download links. Set the keys before the first call to auth(). The Auth object is created on that
 * first call, kept, and reused afterwards.
 */
package com.selderen.module.common.bos.qiniu;

import com.qiniu.util.Auth;

public class Config {
    private  String accessKey; //您账号的accessKey
    private  String secretKey; //您账号的secretKey秘钥
    private  String bucketName; //您存储空间名称
    private  String dowDomain; //您存储空间下载域名

    private  String getAccessKey() {
        return accessKey;
    }

    public  void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    private  String getSecretKey() {
        return secretKey;
    }

    public  void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    private  String getBucketName() {
        return bucketName;
    }

    public  void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public  String getDowDomain() {
        return dowDomain;
    }

    public  void setDowDomain(String dowDomain) {
        this.dowDomain = dowDomain;
    }


    /**
     * This is created on the first call to auth() and kept. Changing the keys later does not
     * rebuild it.
     */
    private Auth auth =null;
    public Auth auth(){
        if (auth==null){
            // 鉴权
             auth = Auth.create(getAccessKey(), getSecretKey());
        }
       return auth;
    }

    public  String getUploadToken() {
        // Each call asks the cached Auth for a token scoped to the configured bucket.
        return auth().uploadToken(getBucketName());
    }

}
