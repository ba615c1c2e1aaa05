/*
 * Builds the key-sorted query string that the reporting code hashes into signatures. sortByKey
 * copies the map into a TreeMap ordered by String.compareTo. toQueryString joins the sorted
 * entries as key=value pairs separated by "&" and skips "sign". Because that order is
 * case-sensitive, uppercase keys such as "OSVERSION" sort before lowercase ones.
 */
package com.lanmevel.uamodule.util;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

public class MapUtil {

	/**
	 * Raw Comparator, so a non-String key throws ClassCastException. As a non-static inner class
	 * it needs an enclosing MapUtil instance, which is why callers go through newInstance.
	 */
	private class MapKeyComparator implements Comparator{

		public int compare(String str1, String str2) {

			return str1.compareTo(str2);
		}

		@Override
		public int compare(Object o1, Object o2) {
			return compare((String)o1,(String)o2);
		}

	}

	public static MapUtil newInstance(){
		return new MapUtil();
	}

	/**
	 * map根据key排序操作
	 * 
	 * @param params
	 * @return
	 */
	public Map<String,String> sortByKey(Map<String, String> params){
		// Null or empty input returns an empty HashMap, so toQueryString yields "".
		if (null == params || params.isEmpty()) {
			return new HashMap<String, String>();
		}

		Map<String,String> result = new TreeMap<String,String>(new MapKeyComparator());
		result.putAll(params);

		return result;
	}


	/**
	 * map按key排序后拼接成query字符串
	 *
	 * @param params
	 * @return dest
	 */
	public String toQueryString(Map<String, String> params){
		params = sortByKey(params);

		Set<Entry<String, String>> entries = params.entrySet();

		String dest = "";
		for(Entry<String, String> entry:entries){

			// sign不参加字段拼接
			if(!"sign".equals(entry.getKey()) ){
				// Example: {userId=u1, timestamp=17, sign=x} becomes "timestamp=17&userId=u1&".
				// Values are not URL-encoded, and a null value appears as "null".
				dest += entry.getKey() + "=" + entry.getValue() + "&";
			}
		}

		// Drops the trailing "&". Any kept entry adds at least "=&", so a length above 1 means at
		// least one pair was written.
		if(dest.length() > 1){
			dest = dest.substring(0, dest.length() - 1);
		}

		return dest;
	}



}
