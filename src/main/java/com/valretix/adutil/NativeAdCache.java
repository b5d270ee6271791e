/*
 * Keeps native ad entries for the whole process in one shared map. Each key is the tag id joined
 * directly to the platform name. Either put overload stores a NativeAdBeanPro; the NativeAdBean
 * overload first converts its argument with exchange. get returns the result of clone() on the
 * stored entry.
 */
package com.valretix.adutil;

import android.text.TextUtils;

import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.parser.NativeAdBeanPro;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Native ad cache.
 * 
 */
public class NativeAdCache {

	private static NativeAdCache instance;
	private Map<String, NativeAdBeanPro> cache = Collections
			.synchronizedMap(new HashMap<String, NativeAdBeanPro>());

	private NativeAdCache() {

	}

	public static synchronized NativeAdCache getInstance() {

		if (instance == null) {
			instance = new NativeAdCache();
		}

		return instance;
	}

	Map<String, NativeAdBeanPro> getCache() {
		return cache;
	}

	/**
	 * The key is the plain concatenation of the two ids; for example, tag "t1" and platform "p2"
	 * give "t1p2". platformId must therefore match the platformName used in put. An empty id, or a
	 * clone failure, returns null.
	 */
	public NativeAdBeanPro get(String tagId, String platformId) {
		if (TextUtils.isEmpty(tagId) || TextUtils.isEmpty(platformId)) {
			return null;
		}
		String key = tagId + platformId;
		if (cache != null && !cache.isEmpty()) {
			if (cache.containsKey(key)) {
				try {
					return cache.get(key).clone();
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Both put methods lock on this cache instance. get relies only on the synchronized map
	 * wrapper.
	 */
	public synchronized void put(String tagId, NativeAdBean nativeAdBean) {
		if (nativeAdBean != null) {
			NativeAdBeanPro nativeAdBeanPro = new NativeAdBeanPro();
			nativeAdBeanPro.exchange(nativeAdBean);
			String key = tagId + nativeAdBean.platformName;
			cache.put(key, nativeAdBeanPro);
		}
	}

	public synchronized void put(String tagId, NativeAdBeanPro nativeAdBean) {
		if (nativeAdBean != null) {
			String key = tagId + nativeAdBean.platformName;
			cache.put(key, nativeAdBean);
		}
	}
}
