/*
 * Spring application event whose source is the NewDayFirstRequestVO passed in, so listeners read
 * that payload back through getSource().
 */
package com.selderen.module.common.springmvc.event;

import com.selderen.module.common.springmvc.event.vo.NewDayFirstRequestVO;

import org.springframework.context.ApplicationEvent;

/**
 * 每天第一次访问事件
 * 
 */
public class NewDayFirstRequestEvent extends ApplicationEvent {

	private static final long serialVersionUID = 1238516880586204200L;

	public NewDayFirstRequestEvent(NewDayFirstRequestVO vo) {
		super(vo);
	}

}
