/*
 * Computes a WeChat signature as the SHA-1 hex digest of the sorted parameter string.
 */
package com.selderen.module.common.bottom.weixin.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Map;
import java.util.SortedMap;
import java.util.stream.Collectors;

/**
 * 微信签名
 */
public class WeiXinSignAndPackage {

    /** 按键升序拼成 k1=v1&k2=v2 的原串，返回其 SHA1（小写十六进制） */
    public static String originalString(SortedMap<String, String> params) {
        // SortedMap iteration runs in key order, so {b=2, a=1} joins to a=1&b=2; values are not
        // URL-encoded.
        String original = params.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue())
                .collect(Collectors.joining("&"));
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(original.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(digest);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this branch is not expected to run.
            return null;
        }
    }
}
