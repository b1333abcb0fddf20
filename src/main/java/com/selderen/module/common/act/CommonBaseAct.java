/*
 * Names this module "common-admin" and builds module-relative URIs from it.
 */
package com.selderen.module.common.act;

import com.selderen.core.BaseModuleAct;

public class CommonBaseAct extends BaseModuleAct {
    @Override
    public String getModuleName() {
        return "common-admin";

    }
    @Override
    public String doPackageURI(String uri) {
        // For example, "list" becomes "common-admin/list".
        return getModuleName()+"/"+uri;
    }
}
