/*
 * Builds a two-level tree of Jurisdiction entries from controller classes: one parent per class,
 * holding a child for each public method that carries both @RequestDescription and
 * @RequestMapping. Classes come from scanning the package paths given at construction, the tree is
 * cached in urlDescribes after the first build, and reload clears and rebuilds it. Lookups filter
 * this cached tree by URL prefix or by request type, working on copied lists so the cache is left
 * as it was.
 */
package com.selderen.module.common.url.explain;

import com.selderen.module.common.bottom.entity.Jurisdiction;
import com.selderen.module.common.bottom.entity.enums.RequestType;
import com.selderen.module.common.url.RequestDescription;
import com.selderen.utils.ArrayUtils;
import com.selderen.utils.PackageUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.BeanUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 分析请求地址然后产生对应的JAVABEAN
 */
@RequestDescription
public class RequestDescriptionExplain {

	private static RequestDescription requestDescription = null;

	static {
		// 要取的实体
		requestDescription = RequestDescriptionExplain.class.getAnnotation(RequestDescription.class);
	}

	/**
	 * module01 :模块1
	 * <p>
	 * <-- fun01 : 功能1 -->
	 * <p>
	 * uri :[/xxx/homes,homes.jsp,xxx shome]
	 * 
	 * <-- fun02 : 功能2 -->
	 * <p>
	 * /uri
	 * 
	 * 
	 * module02
	 * 
	 * uri
	 * 
	 * module03
	 * 
	 * uri
	 */
	public List<Jurisdiction> urlDescribes = null;
	private String[] packagePaths;

	public RequestDescriptionExplain(String[] packagePaths) {
		this.packagePaths = packagePaths;
	}

	/**
	 * Returns the parent entry, not the child, when url starts with a parent URI and the rest
	 * starts with one of its child URIs; for parent "/user" and child "/list", "/user/list/5"
	 * leaves "/list/5" and matches. The first hit in list order wins; null if none.
	 */
	public Jurisdiction findByUrl(String url) {
		List<Jurisdiction> urlAll = getUrlAll();
		for (Jurisdiction urlDescribe : urlAll) {
			String[] uris = urlDescribe.getUri();
			for (String uri : uris) {
				if (url.startsWith(uri)) {
					String urlSon = url.substring(uri.length());
					List<Jurisdiction> describes = urlDescribe.getUrlDescribes();
					for (Jurisdiction urlDescribeSon : describes) {
						String[] urisSon = urlDescribeSon.getUri();
						for (String uriSon : urisSon) {
							if (urlSon.startsWith(uriSon)) {
								return urlDescribe;
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * The outer list is copied so removals leave the cache intact, but the entries themselves are
	 * shared.
	 */
	public List<Jurisdiction> findByRequestType(RequestType requestType) {
		List<Jurisdiction> urlAllPrimary = getUrlAll();
		List<Jurisdiction> urlAll = new ArrayList<>();
		urlAll.addAll(urlAllPrimary);
		for (int i = 0; i < urlAll.size(); i++) {
			Jurisdiction urlDescribe = urlAll.get(i);
			if (!urlDescribe.getRequestType().equals(requestType)) {
				urlAll.remove(i);
				// Stepping back keeps the index on the element that shifted into the removed slot.
				i--;
			}
		}
		return urlAll;
	}

	/**
	 * Removes child entries from copies of the entries and of their child lists, so the cached
	 * tree stays whole.
	 */
	public List<Jurisdiction> findByRequestTypeSonRemove(RequestType requestType) {
		List<Jurisdiction> findByRequestType = findByRequestType(requestType);
		for (int j = 0; j < findByRequestType.size(); j++) {
			Jurisdiction urlDescribe = new Jurisdiction();
			// Parents whose children all have another type stay in the result with an empty child
			// list.
			BeanUtils.copyProperties(findByRequestType.get(j), urlDescribe);
			urlDescribe.setUrlDescribes(new ArrayList<>(urlDescribe.getUrlDescribes()));
			findByRequestType.set(j, urlDescribe);
			List<Jurisdiction> urlDescribesSon = urlDescribe.getUrlDescribes();
			for (int i = 0; i < urlDescribesSon.size(); i++) {
				Jurisdiction urlDescribeSon = urlDescribesSon.get(i);
				if (!urlDescribeSon.getRequestType().equals(requestType)) {
					urlDescribesSon.remove(i);
					i--;
				}
			}
		}
		return findByRequestType;
	}

	public List<Jurisdiction> getUrlAll(String... packagePaths) {
		// The set merges classes found under overlapping package paths.
		Set<Class<?>> controllerClass = new HashSet<>();
		if (!ArrayUtils.isEmpty(packagePaths)) {
			for (String packagePath : packagePaths) {
				controllerClass.addAll(PackageUtils.scanClasses(new String[] { packagePath }));
			}
		}
		Class<?>[] classes = new Class<?>[controllerClass.size()];
		controllerClass.toArray(classes);
		return getUrlAll(classes);
	}

	public List<Jurisdiction> getUrlAll() {
		return getUrlAll(packagePaths);
	}

	public List<Jurisdiction> getUrlAll(Class<?>[] classes) {
		// Once a tree is cached it is returned whatever classes are passed; only reload clears it.
		if (urlDescribes != null) {
			return urlDescribes;
		}
		List<Jurisdiction> allUrlDescribes = new ArrayList<>();

		for (Class<?> clazz : classes) {
			// 类的基本信息
			RequestDescription descriptionAnnotation = clazz.getAnnotation(RequestDescription.class); // 类级别
			RequestMapping mappingAnnotation = clazz.getAnnotation(RequestMapping.class); // 类级别
			// The parent is built from class-level annotations, with no method.
			Jurisdiction classUrlDescribe = analysisUrlDescribe(clazz, descriptionAnnotation, mappingAnnotation, null);
			List<Jurisdiction> urlDescribes = new ArrayList<>();

			// 方法信息
			Method[] methods = clazz.getMethods();
			for (Method method : methods) {
				RequestMapping methodMappingAnnotation = method.getAnnotation(RequestMapping.class); // 方法级别
				RequestDescription methodDescriptionAnnotation = method.getAnnotation(RequestDescription.class); // 方法级别
				// Methods lacking either annotation add no child.
				if (methodDescriptionAnnotation == null || methodMappingAnnotation == null) {
					continue;
				}
				urlDescribes.add(analysisUrlDescribe(clazz, methodDescriptionAnnotation, methodMappingAnnotation, method));
			}
			// 过滤掉没有子的
			if (urlDescribes.isEmpty()) {
				// A class with no qualifying method is left out entirely, even if it carries
				// @RequestDescription itself.
				continue;
			}
			classUrlDescribe.setUrlDescribes(urlDescribes);
			allUrlDescribes.add(classUrlDescribe);
		}
		// The cache is set only after the whole tree is built.
		this.urlDescribes = allUrlDescribes;
		return allUrlDescribes;
	}

	/**
	 * Rescans the package paths given to the constructor.
	 */
	public List<Jurisdiction> reload() {
		urlDescribes = null;
		return getUrlAll();
	}

	/**
	 * 解析一个将要生成的entity实体
	 * 
	 * @param clazz
	 * @param descriptionAnnotation
	 * @param mappingAnnotation
	 * @param method
	 */
	private static Jurisdiction analysisUrlDescribe(Class<?> clazz, RequestDescription descriptionAnnotation, RequestMapping mappingAnnotation, Method method) {
		String[] classUri = new String[] {};
		boolean classCancel = false;
		String logo = null;
		String classDescription = requestDescription.value();
		// Entries are PAGE unless isAPI finds a response-body annotation.
		RequestType classRequestType = RequestType.PAGE;
		// uri
		if (mappingAnnotation != null) {
			if (method != null) {
				classUri = RequestType.parseUri(method);
			} else {
				// 类级别
				classUri = RequestType.parseUri(clazz);
			}
		}
		// 描述
		if (descriptionAnnotation != null) {
			classCancel = descriptionAnnotation.cancel();
			classDescription = descriptionAnnotation.value();
			logo = descriptionAnnotation.logo();
		}
		// 请求类型
		if (isAPI(clazz, method)) {
			classRequestType = RequestType.API;
		}
		// A null result from parseUri becomes an empty array, so the loops in findByUrl see no
		// URIs for this entry instead of failing.
		if (classUri == null) {
			classUri = new String[] {};
		}
		Jurisdiction jurisdiction = new Jurisdiction(classDescription, classUri, classCancel, classRequestType);
		jurisdiction.setLogo(logo);
		return jurisdiction;
	}

	/**
	 * 是否API
	 * 
	 * @param method
	 * @return
	 */
	private static boolean isAPI(Class clazz, Method method) {
		// RestController 该注解用于anax类中，所有方法被赋予一个@ResponseBody
		if (method != null) {
			// Checks the declaring class, which for an inherited method is the superclass, not
			// clazz: a method inherited from a @RestController base counts as API even in a plain
			// subclass.
			return method.getAnnotation(ResponseBody.class) != null || method.getDeclaringClass().getAnnotation(RestController.class) != null
					|| method.getDeclaringClass().getAnnotation(ResponseBody.class) != null;
		} else {
			// For the parent entry only the class's own @RestController or @ResponseBody decides.
			return clazz.getAnnotation(RestController.class) != null || clazz.getAnnotation(ResponseBody.class) != null;
		}
	}
}
