/*
 * Reads and updates per-app token rows. findAccessToken and findTicket fetch the single row whose
 * appId matches and return one of its fields, or null when there is none. insertTS updates the row
 * for the token's appId.
 */
package com.selderen.module.common.bottom.service.impl;

import com.selderen.module.common.bottom.entity.Token;
import com.selderen.module.common.bottom.mapper.TokenMapper;
import com.selderen.module.common.bottom.service.TokenService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service(value = "tokenServiceImpl")
public class TokenServiceImpl extends BaseServiceImpl<Token> implements TokenService {

    public final Logger log = LoggerFactory.getLogger(this.getClass());

    @Autowired
    TokenServiceImpl(TokenMapper tokenMapper) {
        super(tokenMapper);
    }

    @Override
    public Example getExample() {
        return new Example(Token.class);
    }

    @Override
    public String findAccessToken(String appId) {
        Token entity = new Token();
        entity.setAppId(appId);
        // Only appId is set on the probe entity, so it is the only condition of the select.
        Token one = selectOne(entity);
        if (one != null) {
            return one.getAccessToken();
        }
        return null;
    }

    @Override
    public String findTicket(String appId) {
        Token entity = new Token();
        entity.setAppId(appId);
        Token one = selectOne(entity);
        if (one != null) {
            return one.getTicket();
        }
        return null;
    }

    @Override
    public boolean insertTS(Token token) {
        Example example = getExample();
        // Only updates: the non-null fields of token are written to rows whose app_id equals the
        // token's appId. Returns false when no row matched, and no row is created.
        example.createCriteria().andCondition("app_id=", token.getAppId());
        return updateByExampleSelective(token,example)> 0;
    }
}
