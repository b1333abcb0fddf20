/*
 * Uploads local files to Qiniu storage and signs private download links, using the Config set on
 * this handler. upload() stores the file under a new key, then parses the JSON reply into a
 * FileUploadResp. It also turns upload failures into FailException. Set a Config before calling
 * either method.
 */
package com.selderen.module.common.bos.qiniu;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.common.QiniuException;
import com.qiniu.http.Response;
import com.qiniu.storage.UploadManager;
import com.selderen.core.json.FailException;

import java.io.File;
import java.lang.reflect.Type;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileHandle {
    /**
     * This separator sits between the timestamp and the file name in every storage key.
     */
    private static final String sp = "^";
    protected final Logger log = LoggerFactory.getLogger(getClass());
    private Config config;

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * 上传
     */
    public FileUploadResp upload(File file) {
        try {
            UploadManager uploadManager = new UploadManager();
            // 以当前时间戳加文件名作为key
            String key = System.currentTimeMillis() + sp + file.getName();
            Response res = uploadManager.put(file, key, config.getUploadToken());
            //解析上传成功的结果
            Gson gson = new Gson();
            Type type = new TypeToken<FileUploadResp>() {}.getType();
            // The body is the JSON that Qiniu returns on success.
            return gson.fromJson(res.bodyString(), type);
        } catch (QiniuException e) {
            log.error("七牛文件上传失败", e);
            Response r = e.response;
            // The response text is used when one came back. Otherwise the exception message is
            // used.
            throw new FailException(r != null ? r.toString() : e.getMessage());
        }
    }

    /**
     * 获取下载路径
     */
    public String getDownloadUrl(String key) {
        // The domain and key are joined with nothing between them, so any slash has to come from
        // one of them. The link stays valid for 3600 seconds.
        return getConfig().auth().privateDownloadUrl(getConfig().getDowDomain() + key, 3600);
    }
}
