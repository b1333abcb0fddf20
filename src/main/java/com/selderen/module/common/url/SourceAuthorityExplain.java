/*
 * Builds and answers per-URL client-type permissions from @SourceAuthority on request-mapped
 * controller methods. scan reflects over classes in the configured controller package, getScan
 * caches that result lazily in map, and find and check look up an exact URL in it. A URL with no
 * entry is allowed for every client type.
 */
package com.selderen.module.common.url;

import com.selderen.module.common.bottom.entity.enums.SourceType;
import com.selderen.module.common.config.Config;
import com.selderen.utils.Arrays;
import com.selderen.utils.PackageUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 权限解析
 */
@Component
public class SourceAuthorityExplain {
	@Autowired
	private Config config;

	/**
	 * Null until the first getScan call; after that the same map is reused, so the package is
	 * scanned only once per bean.
	 */
	private Map<String, SourceType[]> map;

	public Map<String, SourceType[]> getScan() {
		if (map == null) {
			map = scan(config.getControllerPackagePath());
		}
		return map;
	}

	public SourceType[] find(String url) {
		Map<String, SourceType[]> scan = getScan();
		// Keys are compared with equals, so only an exact match counts: "/user/list/" does not
		// find an entry stored as "/user/list".
		for (Map.Entry<String, SourceType[]> data : scan.entrySet()) {
			if (data.getKey().equals(url)) {
				return data.getValue();
			}
		}
		return null;
	}

	public boolean check(String url, SourceType sourceType) {
		SourceType[] value = find(url);
		// URLs without any @SourceAuthority are not restricted.
		if (value == null) {
			return true;
		}
		// 检验权限
		SourceType isOk = null;
		for (SourceType allowed : value) {
			if (allowed.equals(sourceType)) {
				isOk = allowed;
				break;
			}
		}
		// A null sourceType never equals any allowed value, so it is denied on every restricted
		// URL.
		if (isOk == null) {
			return false;
		}
		return true;
	}

	public Map<String, SourceType[]> scan(String packagePath) {
		Map<String, SourceType[]> map = new HashMap<>();
		Set<Class<?>> classes = PackageUtils.scanClasses(new String[] { packagePath });
		for (Class<?> clazz : classes) {
			RequestMapping rclass = clazz.getAnnotation(RequestMapping.class);
			SourceAuthority sourceAuthorityClazz = clazz.getAnnotation(SourceAuthority.class);
			// getMethods yields public methods, inherited ones included, so non-public handlers
			// get no entry.
			Method[] methods = clazz.getMethods();
			for (Method method : methods) {
				RequestMapping rmethod = method.getAnnotation(RequestMapping.class);
				if (rmethod == null) {
					continue;
				}
				SourceAuthority sourceAuthorityMethod = method.getAnnotation(SourceAuthority.class);
				// Class mapping paths are merged with the method paths through Arrays.combination
				// before being used as keys, so each resulting URI gets the method's client types.
				if (sourceAuthorityMethod != null) {// 方法级别优先
					if (rclass != null) {
						String[] classUri = rclass.value();
						String[] methodUri = rmethod.value();
						methodUri = Arrays.combination(classUri, methodUri);
						for (String uri : methodUri) {
							// put overwrites, so if two handlers yield the same URI the one
							// processed last wins.
							map.put(uri, sourceAuthorityMethod.value());
						}
					} else {
						String[] methodUri = rmethod.value();
						for (String uri : methodUri) {
							map.put(uri, sourceAuthorityMethod.value());
						}
					}
				} else if (sourceAuthorityClazz != null) {// 类级别次之
					if (rclass != null) {
						String[] classUri = rclass.value();
						String[] methodUri = rmethod.value();
						methodUri = Arrays.combination(classUri, methodUri);
						for (String uri : methodUri) {
							map.put(uri, sourceAuthorityClazz.value());
						}
					} else {
						String[] methodUri = rmethod.value();
						for (String uri : methodUri) {
							map.put(uri, sourceAuthorityClazz.value());
						}
					}
				}
			}
		}
		return map;
	}

}
