/*
 * Gives JurisdictionUri rows, the URI strings attached to permission records, the generic CRUD of
 * BaseServiceImpl over JurisdictionUriMapper. JurisdictionServiceImpl reads and inserts these rows
 * through it.
 */
package com.selderen.module.common.bottom.service.impl;

import com.selderen.module.common.bottom.entity.JurisdictionUri;
import com.selderen.module.common.bottom.mapper.JurisdictionUriMapper;
import com.selderen.module.common.bottom.service.JurisdictionUriService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
public class JurisdictionUriServiceImpl extends BaseServiceImpl<JurisdictionUri> implements JurisdictionUriService {
    @Autowired
    public JurisdictionUriServiceImpl(JurisdictionUriMapper mapper){
        super(mapper);

    }

    @Override
    public Example getExample() {
        // Query template over JurisdictionUri for example-based selects.
        return new Example(JurisdictionUri.class);
    }
}
