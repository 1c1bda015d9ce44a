/*
 * Wraps fastjson parsing and serialization in static helpers. Every parser except stringToCollect
 * catches and prints exceptions. On failure getJson returns null, and the list variants return an
 * empty list.
 */
package com.dornenex.healthu.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类描述：json的封装类
 */
public class FastJsonUtils {

	/**
	 * 将json转成map - {@code Collections}
	 * @param jsonString
	 * @return
	 */
	public static Map stringToCollect(String jsonString) {
		// Malformed input is not caught here, so the parse exception reaches the caller.
		Map maps = JSONObject.parseObject(jsonString);
		return maps;
	}

	/**
	 * 将map转换成string
	 * @param maps
	 * @return
	 */
	public static String collectToString(Map maps) {
        String content = JSONObject.toJSONString(maps);
		return content;
	}

	/**
	 * 从json字符串获得一种类型的obj
	 * @param json：json字符串
	 * @param cls：对象的类型
	 * return 返回解析出的对象，失败时为null
	 */
	public static <T> T getJson(String json,Class<T> cls){
		T t = null;
		try {

			t=JSON.parseObject(json, cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}
	/**
	 * 获得一个对象集合
	 * @param json
	 * @param cls
	 * @return
	 */
	public static <T> List<T> getArrayJson(String json,Class<T> cls){
		List<T> list = new ArrayList<>();
		try {
			 // The empty list survives only when parsing throws; otherwise the parser's result
			 // replaces it.
			 list = JSON.parseArray(json, cls);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Elements stay untyped fastjson values, and the cast to List<T> is unchecked.
	 */
	public static <T> List<T> getArrayJson(String json){
		List list = new ArrayList<>();
		try {
			list = JSON.parseArray(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	public static  List<Map<String,Object>> getListMap(String json){
		List<Map<String, Object>> listMap = new ArrayList<>();
		try {
			// The anonymous TypeReference subclass keeps the generic list-of-map type available at
			// runtime for parsing.
			listMap = JSON.parseObject(json, new TypeReference<List<Map<String, Object>>>() {
			});
		}catch (Exception e){
			e.printStackTrace();
		}
		return listMap;
	}
}
