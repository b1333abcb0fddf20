/*
 * Computes the sn checksum that Baidu Map requests carry. It encodes the parameters as a query
 * string in map order and puts the URI and "?" in front. It appends the secret key, URL-encodes
 * the whole string as UTF-8, and returns the lowercase hex MD5 of the result. The two-argument
 * getSn fills in the configured key. main prints the digest twice for the same sample parameters:
 * once built by hand and once through getSn. The two values should be equal.
 */
package com.selderen.module.common.bottom.api.baidu.com;

import com.selderen.utils.URLUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;

/**
 * 百度地图 sn 校验值计算：
 * <p>
 * 1. 拼接请求路径与参数：uri + "?" + 参数串
 * <p>
 * 2. 在末尾加上 sk
 * <p>
 * 3. 对整个字符串做 URLEncoder.encode(str, "UTF-8")
 * <p>
 * 4. 对编码后的字符串做 md5，得到 sn 值
 */
public class SnCal {
    /**
     * The hand-built steps here repeat getSn, so the two printed lines can be compared.
     */
    public static void main(String[] args) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        java.util.Map<String, Object> paramsMap = new LinkedHashMap<String, Object>();
        paramsMap.put("location", "30.548397,104.04701");
        paramsMap.put("output", "json");
        paramsMap.put("ak", Config.AK);

        String paramsStr = URLUtils.toQueryString(paramsMap);
        String wholeStr = "/geocoder/v2/" + "?" + paramsStr + Config.SK;

        String tempStr = URLEncoder.encode(wholeStr, "UTF-8");

        System.out.println(MD5(tempStr));
        System.out.println(getSn(paramsMap,"/geocoder/v2/"));
    }

    /**
     * Checked encoding exceptions are rethrown unchecked, so callers need no throws clause.
     * Reordering the map entries changes the result.
     */
    private static String getSn(java.util.Map<String, Object> paramsMap,String uri, String sk) {
        String paramsStr;
        try {
            paramsStr = URLUtils.toQueryString(paramsMap);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        /**
         * 将参与运算的值联接成字符串
         */
        paramsStr = uri + "?" + paramsStr + sk;
        /**
         * 运算
         */
        try {
            // The whole string is encoded, including the URI and the key, before hashing.
            paramsStr = URLEncoder.encode(paramsStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return MD5(paramsStr);
    }

    static String getSn(java.util.Map<String, Object> paramsMap,String uri){
        return getSn(paramsMap,uri,Config.SK);
    }

    public static String MD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The input here is already URL-encoded, so it is plain ASCII and the default charset
            // gives the same bytes.
            byte[] array = md.digest(str.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte anArray : array) {
                // OR-ing in 0x100 forces three hex digits, and the substring keeps the last two.
                // For example, byte 0x0a becomes "10a" and then "0a", which keeps the leading
                // zero.
                sb.append(Integer.toHexString((anArray & 0xFF) | 0x100).substring(1, 3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

}
