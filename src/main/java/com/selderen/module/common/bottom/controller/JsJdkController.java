/*
 * Builds the signature a WeChat JS-SDK page needs to configure itself. Photograph takes the page
 * URL from the request, fetches the jsapi_ticket for the configured app id from TokenService,
 * generates a nonce and a timestamp, and signs the four values with WeiXinSignAndPackage. The app
 * id, nonce, timestamp and signature are returned together in a JSsignature.
 */
package com.selderen.module.common.bottom.controller;

import com.selderen.core.json.EmptyException;
import com.selderen.core.json.JsonResp;
import com.selderen.module.common.bottom.entity.enums.RequestType;
import com.selderen.module.common.bottom.service.TokenService;
import com.selderen.module.common.bottom.weixin.JSsignature;
import com.selderen.module.common.bottom.weixin.util.Sha1Util;
import com.selderen.module.common.bottom.weixin.util.WeiXinSignAndPackage;
import com.selderen.module.common.config.WeixinConfig;
import com.selderen.module.common.springmvc.annotation.AutoMapping;
import com.selderen.module.common.url.RequestDescription;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.ResponseBody;

@ResponseBody
@org.springframework.web.bind.annotation.RequestMapping
@RequestDescription("微信js-jdk签名")
@org.springframework.stereotype.Controller
@AutoMapping(RequestType.WX_CALLBACK)
public class JsJdkController {
	@Autowired
	private TokenService tokenService;
	/**
	 * The bean is not required, so this field is null when no WeixinConfig bean is defined.
	 */
	@Autowired(required = false)
	private WeixinConfig weixinConfig;

	@org.springframework.web.bind.annotation.RequestMapping("/photograph")
	@org.springframework.web.bind.annotation.ResponseBody
	public JsonResp<?> Photograph(HttpServletRequest request) {
		final String appId = weixinConfig.getAppId();
		String url = request.getParameter("url");
		if (org.apache.commons.lang3.StringUtils.isBlank(url)) {
			throw new EmptyException("获取请求链接地址为空！");
		}
		// The ticket is looked up by app id, and a blank ticket stops the request before any
		// signing is done.
		String jsapi_ticket = tokenService.findTicket(appId);
		if (org.apache.commons.lang3.StringUtils.isBlank(jsapi_ticket)) {
			throw new EmptyException("获取微信签名错误！");
		}
		// The nonce and timestamp are generated once because the same values must go both into the
		// signed map and into the response the page uses.
		final String nonceStr = Sha1Util.getNonceStr();
		final String timestamp = Sha1Util.getTimeStamp();
		try {
			// The url parameter is URL-decoded as UTF-8, so a percent-encoded page address is
			// signed in its decoded form.
			url = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new EmptyException("请求链接地址编码异常！");
		}
		// A TreeMap keeps its keys in ascending order (jsapi_ticket, noncestr, timestamp, url), so
		// originalString always receives them in that order whatever order they were put in.
		final TreeMap<String, String> treeMap = new TreeMap<>();
		treeMap.put("url", url);
		treeMap.put("noncestr", nonceStr);
		treeMap.put("jsapi_ticket", jsapi_ticket);
		treeMap.put("timestamp", timestamp);
		String signature = WeiXinSignAndPackage.originalString(treeMap);
		// A blank result from originalString is treated as a failed signature.
		if (org.apache.commons.lang3.StringUtils.isBlank(signature)) {
			throw new EmptyException("签名失败！");
		}
		JSsignature data = new JSsignature();
		data.setAppId(appId);
		data.setNonceStr(nonceStr);
		data.setSignature(signature);
		data.setTimestamp(timestamp);
		return new JsonResp<>().succ("创建成功", data);
	}

}
