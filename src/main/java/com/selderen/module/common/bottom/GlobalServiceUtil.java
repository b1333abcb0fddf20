package com.selderen.module.common.bottom;

import com.selderen.module.common.bottom.service.GlobalService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GlobalServiceUtil {

    /**
     * Static so callers without injection can reach the bean; Spring sets it through the instance
     * setter when it creates this component, and it is null before that.
     */
    private static GlobalService globalService;

    public static GlobalService getGlobalService() {
        return globalService;
    }
    @Autowired
    public void setGlobalService(GlobalService globalService) {
        GlobalServiceUtil.globalService = globalService;
    }


}
