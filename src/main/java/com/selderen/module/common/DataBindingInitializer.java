/*
 * Gives every Spring MVC data binder one setting: lists bound from request parameters may
 * auto-grow up to index 2048.
 */
package com.selderen.module.common;

import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.support.WebBindingInitializer;
import org.springframework.web.context.request.WebRequest;

public class DataBindingInitializer implements WebBindingInitializer {

    public DataBindingInitializer() {
    }

    @Override
    public void initBinder(WebDataBinder binder) {
        // The request is passed as null because the two-argument overload never reads it.
        initBinder(binder, null);
    }

    public void initBinder(WebDataBinder binder, WebRequest request) {
        binder.setAutoGrowCollectionLimit(2048);
    }

}
