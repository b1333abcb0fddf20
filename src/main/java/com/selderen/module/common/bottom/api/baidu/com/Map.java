/*
 * Looks up a location through the Baidu geocoder. It builds the query parameters in a fixed order
 * and signs them with SnCal. It then sends a GET request to the configured host and unwraps the
 * JSON envelope. It returns the result, or throws FailException when the reply status is not zero.
 */
package com.selderen.module.common.bottom.api.baidu.com;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selderen.core.json.FailException;
import com.selderen.module.common.bottom.entity.po.Geography;
import com.selderen.utils.OkHttpUtil;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 百度地图
 *
 */
public class Map {
    /**
     * 获取地址方法
     */
    private static final String POSITION_URL="/geocoder/v2/";
    /**
     * 根据地址或经纬度取位置信息
     */
    public static JsonMap getPosition(Geography geography){
        Geography.baseValidate(geography);
        // A LinkedHashMap keeps insertion order. The sn is computed over this order, and the
        // request must send the parameters in the same order.
        java.util.Map<String, Object> map = new LinkedHashMap<>();
        String address = geography.getAddress();
        // When an address is given, it wins and the coordinates are ignored.
        if (!StringUtils.isBlank(address)) {
            map.put("address", address);
        }else{
            // Latitude comes first. For example, 30.5 and 104.0 give "30.5,104.0".
            map.put("location", geography.getLatitude()+","+geography.getLongitude());
        }
        //数据格式
        map.put("output","json");
        //返回周边POI数量
        map.put("pois",1);
        map.put("ak", Config.AK);

        // The sn covers every parameter added so far, so it has to be computed before sn itself is
        // added and after all other parameters.
        String sn = SnCal.getSn(map,POSITION_URL);
        //计算得出sn值
        map.put("sn",sn);
        String response = OkHttpUtil.get(Config.HOST_MAP+POSITION_URL, map);
        Gson gson = new Gson();
        Type type = new TypeToken<Json<JsonMap>>() {}.getType();
        Json<JsonMap> json = gson.fromJson(response, type);
        // Zero means success. Any other status becomes an error with the "MAP:" prefix.
        if (!json.getStatus().equals(0)){
            String message = json.getMessage();
            if (StringUtils.isBlank(message)){
                // Some replies carry the text in msg rather than message.
                message = json.getMsg();
            }
            throw new FailException("MAP:"+message);
        }
        return json.getResult();
    }
}
