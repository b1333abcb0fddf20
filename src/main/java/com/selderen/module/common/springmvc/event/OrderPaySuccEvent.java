package com.selderen.module.common.springmvc.event;

import com.selderen.module.common.springmvc.event.vo.OrderPaySuccVO;

import org.springframework.context.ApplicationEvent;

/**
 * 订单支付成功事件
 * 
 */
public class OrderPaySuccEvent extends ApplicationEvent {

	private static final long serialVersionUID = 1238516880586204200L;

	/**
	 * Listeners get the payment VO back through getSource().
	 */
	public OrderPaySuccEvent(OrderPaySuccVO vo) {
		super(vo);
	}

}
