package com.selderen.module.common.bottom.zhifubao.util.httpClient;

/**
 * 通用的HTTP访问，返回类型。<br>
 * 默认为String，方便用于服务间的相互访问。返回BYTES，则可用于文件下载。<br>
 */
public enum HttpResultType {
	/**
	 * 以String类型返回，一般为text文件获取
	 */
	STRING,
	/**
	 * 以byte[]方式返回，一般为文件下载
	 */
	BYTES;
}
