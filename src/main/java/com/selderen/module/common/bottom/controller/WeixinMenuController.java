/*
 * Manages the WeChat account menu. A submitted menu JSON has the URLs of its view sub-buttons
 * decoded, is stored through MenuService and is then pushed to WeChat. The menu can be read back
 * from WeChat or from the stored copy. Each WeChat call uses an access token fetched through
 * TokenService for the app ID in WeixinConfig. Media uploads are forwarded to WeixinMenuService.
 * When WeChat reports a failure, the stored menu is deleted so the record does not outlive a
 * rejected push.
 */
package com.selderen.module.common.bottom.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selderen.core.json.EmptyException;
import com.selderen.core.json.JsonResp;
import com.selderen.module.common.bottom.entity.Menu;
import com.selderen.module.common.bottom.service.MenuService;
import com.selderen.module.common.bottom.service.TokenService;
import com.selderen.module.common.bottom.service.WeixinMenuService;
import com.selderen.module.common.config.WeixinConfig;
import com.selderen.module.common.url.RequestDescription;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@ResponseBody
@RequestMapping
@RequestDescription("微信菜单")
@Controller
public class WeixinMenuController{

        @Autowired
        private WeixinMenuService weixinMenuService;

        @Autowired
        private TokenService tokenService;

        @Autowired
        private MenuService menuService;

        @Autowired(required = false)
        private WeixinConfig weixinConfig;

        //            创建微信菜单
        @RequestMapping("/createMenu")
        @Transactional(rollbackFor = Exception.class)
        public JsonResp<?> createMenu(HttpServletRequest request, HttpServletResponse response) throws UnsupportedEncodingException {
            // The whole menu JSON arrives as one raw request parameter; only a missing parameter
            // is rejected here.
            String jsonMenu = request.getParameter("menu");
            if(null ==jsonMenu){
                throw new EmptyException("菜单内容为空！");
            }
            JSONObject jsonObject = JSON.parseObject(jsonMenu);
            // Only the top-level button array and each entry's sub_button array are walked. A
            // top-level button without sub_button is skipped.
            List<JSONObject> button =jsonObject.getObject("button",List.class);
            for (int i = 0; i < button.size(); i++) {

                List<JSONObject> subButtons = button.get(i).getObject("sub_button",List.class);
                if(subButtons==null){
                    continue;
                }
                for (int k = 0; k < subButtons.size(); k++) {
                    String type = subButtons.get(k).getString("type");
                    // Only view buttons carry a url to decode; sub-buttons of other types are left
                    // untouched.
                    if(!"view".equals(type)){
                        continue;
                    }
                    String url = subButtons.get(k).getString("url");
                    // The url arrives percent-encoded and is decoded as UTF-8, so for example
                    // a%2Fb becomes a/b.
                    url = URLDecoder.decode(url, "UTF-8");
                    subButtons.get(k).put("url", url);
                }
            }

            // The rewritten JSON is serialised once, and that same string is both stored and sent
            // to WeChat.
            String menu = jsonObject.toString();

            String accessToken =tokenService.findAccessToken(weixinConfig.getAppId());
            if(StringUtils.isBlank(accessToken)){
                throw new EmptyException("accessToken密匙为空！");
            }
            Menu mn = new Menu();
            mn.setContent(menu);
            // The menu is stored before WeChat is called. If WeChat fails, deleteMenu removes it
            // and an exception is thrown, which also triggers rollback under rollbackFor =
            // Exception.class.
            menuService.insertSelective(mn);
            int code = weixinMenuService.createWeixinMenu(menu,accessToken);
            // A return code of zero is treated as success; any other value counts as failure.
            if(code != 0){
                menuService.deleteMenu();
                throw new EmptyException("微信创建菜单失败！");
            }
            return new JsonResp().succ("创建成功");
        }

        //查询微信菜单
        @RequestMapping("/selectMenu")
        public JsonResp<?> selectMenu(HttpServletRequest request){
            String accessToken =tokenService.findAccessToken(weixinConfig.getAppId());
            if(StringUtils.isBlank(accessToken)){
                throw new EmptyException("accessToken密匙为空！");
            }
            String menu = weixinMenuService.selectWeixinMenu(accessToken);
            // A null result from WeChat is reported as no menu found.
            if(null == menu){
                throw new EmptyException("没有查到菜单JSON串！");
            }
            return new JsonResp().succ("创建成功",menu);
        }

        /**
         * Returns the stored JSON text directly as the body with a UTF-8 JSON content type, or an
         * empty string when no menu is stored, rather than a JsonResp.
         */
        @RequestMapping(value = "/selectContent", produces = "application/json;charset=UTF-8")
        public String selectContent(HttpServletRequest request){
            Menu findMenu = menuService.findMenu();
            if (null == findMenu) {
                return "";
            }
            return  findMenu.getContent();
        }
        @RequestMapping("/addMaterial")
        public  JsonResp<?> addMaterial(HttpServletRequest request,String type,String  mediaFileUrl){
            String accessToken =tokenService.findAccessToken(weixinConfig.getAppId());
            try{
                // The media file URL arrives encoded and is decoded before upload. An encoding
                // failure is reported as EmptyException with an address-encoding message.
                mediaFileUrl = URLDecoder.decode(mediaFileUrl, "UTF-8");
            }catch (UnsupportedEncodingException e){
                throw new EmptyException("地址编码异常！");
            }
            weixinMenuService.addMaterial(accessToken,type,mediaFileUrl);
            return new JsonResp().succ("创建成功");
        }

    }
