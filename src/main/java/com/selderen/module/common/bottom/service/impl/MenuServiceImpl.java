/*
 * Menu service: BaseServiceImpl supplies generic CRUD over MenuMapper, and findMenu and deleteMenu
 * pass straight through to that mapper's own queries.
 */
package com.selderen.module.common.bottom.service.impl;

import com.selderen.module.common.bottom.entity.Menu;
import com.selderen.module.common.bottom.mapper.MenuMapper;
import com.selderen.module.common.bottom.service.MenuService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
public class MenuServiceImpl extends BaseServiceImpl<Menu> implements MenuService {
	
	public final Logger log = LoggerFactory.getLogger(this.getClass());
	
    /**
     * Kept as MenuMapper so the two custom queries can be called; it is the same object handed to
     * super.
     */
    private MenuMapper menuMapper;


    @Autowired
    MenuServiceImpl(MenuMapper mapper){
        super(mapper);
        this.menuMapper = mapper;
    }

    @Override
    public Example getExample() {
        return new Example(Menu.class);
    }

	@Override
	public Menu findMenu() {
		return menuMapper.findMenu();
	}

	@Override
	public int deleteMenu() {
		// Returns the mapper's int result unchanged.
		return menuMapper.deleteMenu();
	}

}
