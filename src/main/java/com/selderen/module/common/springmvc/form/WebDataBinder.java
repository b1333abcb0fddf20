/*
 * Extends Spring's data binder with an @InitBinder method that lets a given binder's collections
 * auto-grow to index 2048.
 */
package com.selderen.module.common.springmvc.form;

import org.springframework.web.bind.annotation.InitBinder;

public class WebDataBinder extends org.springframework.web.bind.WebDataBinder {
	
	public WebDataBinder(Object target) {
		super(target);
	}

	@InitBinder
	public void initListBinder(WebDataBinder binder) {
		binder.setAutoGrowCollectionLimit(2048);
	}
}
