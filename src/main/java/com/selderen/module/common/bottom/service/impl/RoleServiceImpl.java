/*
 * Role service with no logic of its own: BaseServiceImpl supplies CRUD over RoleMapper, and
 * getExample gives it a Role query template.
 */
package com.selderen.module.common.bottom.service.impl;

import com.selderen.module.common.bottom.entity.Role;
import com.selderen.module.common.bottom.mapper.RoleMapper;
import com.selderen.module.common.bottom.service.RoleService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
public class RoleServiceImpl extends BaseServiceImpl<Role> implements RoleService {

    @Autowired
    public RoleServiceImpl(RoleMapper mapper) {
        super(mapper);
    }

    @Override
    public Example getExample() {
        // Template for example-based queries on the Role table.
        return new Example(Role.class);
    }
}
