/*
 * Baidu geocoder result type. check() rejects a Position whose address component has a blank city.
 */
package com.selderen.module.common.bottom.api.baidu.com;

import com.selderen.core.json.ParameterException;
import com.selderen.module.common.bottom.api.juhe.cn.Position;

import org.apache.commons.lang3.StringUtils;

public class JsonMap extends Position {

    /**
     * This throws ParameterException when the city is blank, so a result with no city is treated
     * as not found.
     */
    public static void check(Position map) {
        if (StringUtils.isBlank(map.getAddressComponent().getCity())) {
            throw new ParameterException("此地址未找到");
        }
    }

}
