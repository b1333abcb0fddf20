/*
 * Provides the AdminUser data service on top of BaseServiceImpl. Every insert and update override
 * runs updateInit before delegating to the base method, so a password set on the record is stored
 * as its MD5 hash. It also tells whether a user is a super admin and returns the logged-in admin
 * from GlobalService.
 */
package com.selderen.module.common.bottom.service.impl;

import com.selderen.core.utils.Md5Utils;
import com.selderen.module.common.bottom.entity.AdminUser;
import com.selderen.module.common.bottom.entity.enums.AdminUserType;
import com.selderen.module.common.bottom.mapper.AdminUserMapper;
import com.selderen.module.common.bottom.service.AdminUserService;
import com.selderen.module.common.bottom.service.GlobalService;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

/**
* 管理用户业务
*/
@Service
public class AdminUserServiceImpl extends BaseServiceImpl<AdminUser> implements AdminUserService {
	@Autowired
	private GlobalService globalService;

	/**
	 * The mapper goes to BaseServiceImpl, which backs the inherited query and write methods that
	 * this class overrides.
	 */
	@Autowired
	public AdminUserServiceImpl(AdminUserMapper mapper) {
		super(mapper);
	}

	@Override public Example getExample() {
		return new Example(AdminUser.class);
	}

	@Override
	public int updateByPrimaryKey(AdminUser record) {
		updateInit(record);
		return super.updateByPrimaryKey(record);
	}

	@Override
	public int updateByPrimaryKeySelective(AdminUser record) {
		updateInit(record);
		return super.updateByPrimaryKeySelective(record);
	}

	@Override
	public int updateByExample(AdminUser record, Object example) {
		updateInit(record);
		return super.updateByExample(record, example);
	}

	@Override
	public int updateByExampleSelective(AdminUser record, Object example) {
		updateInit(record);
		return super.updateByExampleSelective(record, example);
	}

	@Override
	public int updates(List<AdminUser> AdminUsers) {
		// Each record is hashed before the batch update; the list must not be null.
		AdminUsers.forEach(this::updateInit);
		return super.updates(AdminUsers);
	}

	/**
	 * Hashes in place, so the caller's record holds the hash afterwards and the password must be
	 * set as plain text; a null password stays null, so selective updates leave the stored column
	 * untouched.
	 */
	private void updateInit(AdminUser entity){
		// 处理密码传输
		if(entity.getPassword() != null){
			entity.setPassword(Md5Utils.md5(entity.getPassword()));
		}
	}


	@Override public int insert(AdminUser record) {
		updateInit(record);
		return super.insert(record);
	}

	@Override public int insertSelective(AdminUser record) {
		updateInit(record);
		return super.insertSelective(record);
	}

	@Override public int insertList(List<? extends AdminUser> recordList) {
		recordList.forEach(this::updateInit);
		return super.insertList(recordList);
	}

	@Override
	@SuppressWarnings({"ConstantConditions"})
	public boolean superAdmin(@NotNull AdminUser user) {
		// Compares enum constants by identity; a null type gives false.
		return user.getType() == AdminUserType.SUPER;
	}

	/**
	 * 获取登录系统账户
	 *
	 * @return 管理用户
	 */
	@Override @NotNull
	public AdminUser getLogin() {
		return globalService.getLoginAdminUser();
	}
}
