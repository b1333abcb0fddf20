/*
 * Keeps login tokens in Redis, with each key built from the login source and a random UUID and
 * each value holding the user id. addToken writes a key, checkToken reads one back, removeToken
 * deletes one, and removeTokenList scans keys by source and deletes those owned by a user. Every
 * key and value goes through the template's string serializer.
 */
package com.selderen.module.common.service.impl;

import com.selderen.module.common.bottom.entity.enums.SourceType;
import com.selderen.module.common.bottom.service.UserTokenService;
import com.selderen.module.common.config.Config;
import com.selderen.module.common.domain.UserLogin;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;

public class UserTokenServiceImpl implements UserTokenService {

    @Autowired
    private Config config;

    /**
     * Joins the source name and the token inside a key, so source S and token t give "S<--->t"
     * before settingKey namespaces it.
     */
    private static final String sourceTokenSplit = "<--->";

    @Autowired
    private RedisTemplate<Serializable, Serializable> redisTemplate;

    @Override
    public String addToken(UserLogin entity) {

        return redisTemplate.execute(new RedisCallback<String>() {
            // The UUID is made once per call, when the callback is built, so the value stored is
            // the same value that is returned.
            String token = UUID.randomUUID().toString();

            @Override
            public String doInRedis(RedisConnection connection) throws DataAccessException {
                // No expiry is passed, so the key stays until it is deleted.
                connection.set(
                        redisTemplate.getStringSerializer().serialize(getKey(token, entity.getSource().name())),
                        redisTemplate.getStringSerializer().serialize(entity.getUserId())
                );
                return token;
            }
        });
    }

    public String getKey(String token, String source) {
        return config.settingKey("token", source + sourceTokenSplit + token);
    }

    @Override
    public String checkToken(String token, SourceType source) {

        return redisTemplate.execute(new RedisCallback<String>() {
            @Override
            public String doInRedis(RedisConnection connection) throws DataAccessException {
                byte[] key = redisTemplate.getStringSerializer().serialize(getKey(token, source.name()));
                // Gives the stored user id, or null when no key exists for this token and source.
                if (connection.exists(key)) {
                    byte[] value = connection.get(key);
                    return redisTemplate.getStringSerializer().deserialize(value);
                }
                return null;
            }
        });
    }

    @Override
    public List<UserLogin> allLoginDevice(String userId, SourceType sourceType) {

        redisTemplate.keys(config.settingKey("token", "*" + sourceType.name() + "*"));
        return null;
    }

    @Override
    public void removeTokenList(String userId, SourceType sourceType) {

        // The pattern matches any token key that contains the source name, so each match is read
        // back and deleted only when its user id equals userId; Objects.equals also copes with
        // null on either side.
        Set<Serializable> keys = redisTemplate.keys(config.settingKey("token", "*" + sourceType.name() + "*"));
        for (Serializable key : keys) {
            String tokenUserId = checkToken(key.toString());
            if (Objects.equals(userId, tokenUserId)) {
                redisTemplate.delete(key);
            }
        }
    }

    /**
     * Same lookup as the public checkToken, but it takes a Redis key that is already built.
     */
    private String checkToken(String redisKey) {

        return redisTemplate.execute((RedisCallback<String>) connection -> {
            byte[] key = redisTemplate.getStringSerializer().serialize(redisKey);
            if (connection.exists(key)) {
                byte[] value = connection.get(key);
                return redisTemplate.getStringSerializer().deserialize(value);
            }
            return null;
        });
    }

    @Override
    public boolean removeToken(UserLogin userLogin) {
        return redisTemplate.execute((RedisCallback<Boolean>) connection -> {
            // Returns true whether or not the key existed.
            connection.del(redisTemplate.getStringSerializer().serialize(getKey(userLogin.getToken(), userLogin.getSource().name())));
            return true;
        });
    }
}
