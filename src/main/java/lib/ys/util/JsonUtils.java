/*
 * Reads typed values from org.json objects with fallbacks and turns JSON objects and arrays into
 * JsonModel instances, each made by ModelFactory and then filled through fromJson. fillResponse
 * and fillListResponse store the parsed result in a Response or ListResponse and leave it
 * unchanged when the JSON is null. toMap copies the top-level entries of a JSON string into a
 * HashMap.
 */
package lib.ys.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lib.ys.Logger;
import lib.ys.model.JsonModel;
import lib.ys.network.resp.ListResponse;
import lib.ys.network.resp.Response;

public class JsonUtils{

	private static final String TAG = JsonUtils.class.getSimpleName();
	
	/**空字符串 */
	private static final String EMPTY_STRING ="";
	
	/**从JSONObject中获取值，如果找不到指定的name，则返回空字符串*/
	public static Object getObject(JSONObject json, String name){
		// opt gives null for a missing name, which becomes ""; a JSON null is JSONObject.NULL, not
		// null, so it is returned as is.
		Object value = json.opt(name);
		value=value==null ? EMPTY_STRING : value;
		return value;
	}
	
	/**从JSONObject中获取值，如果找不到指定的name，则返回空字符串*/
	public static String getString(JSONObject json, String name){
		String value=null;
		try{
		// optString gives "" for a missing name and turns numbers and booleans into text.
		value = json.optString(name);
		 }catch(Exception e){
			  Logger.error(TAG, name, e);
		 }
		return value;
	}
	
	/**从JSONObject中获取值，如果找不到指定的name，则返回0*/
	public static int getInt(JSONObject json, String name){
		int value=0;
		try{
		 // optInt gives 0 when the name is missing or its value cannot be converted.
		 value = json.optInt(name);
		 }catch(Exception e){
			  Logger.error(TAG, name, e);
		 }
		return value;
	}
	/**从JSONObject中获取值，如果找不到指定的name，则返回0*/
	public static long getLong(JSONObject json, String name){
		long value=0;
		try{
		 value = json.optLong(name);
		 }catch(Exception e){
			  Logger.error(TAG, name, e);
		 }
		return value;
	}
	
	public static double getDouble(JSONObject json, String name){
		double value = 0;
		try{
			// Unlike the other getters, optDouble gives NaN, not 0, for a missing or unconvertible
			// value.
			value = json.optDouble(name);
		}catch(Exception e){
			Logger.error(TAG, name, e);
		}
		return value;
	}

	public static <T extends JsonModel> void fillListResponse(Class<T> clazz, ListResponse<T> listResponse, JSONArray jsonItems) throws JSONException{
		if(jsonItems!=null){
			listResponse.setItems(parseList(clazz, jsonItems));
		}
	}
	
	public static <T extends JsonModel> void fillResponse(Class<T> clazz, Response<T> response, JSONObject jsonData) throws JSONException{
		if(jsonData!=null){
			response.setData(parseModel(clazz, jsonData));
		}
	}
	
	/**
	 * 根据json构建指定的Model
	 * @param clazz class的类型
	 * @param data json对象
	 * @return 当data为null时返回null，否则返回一个model，有可能为null(调用此方法时不要忘记判空)
	 */
	public static <T extends JsonModel> T parseModel(Class<T> clazz, JSONObject data){
		if(data==null){
			return null;
		}else{
			// ModelFactory may fail to create the model, in which case null is returned and
			// fromJson is never called.
			T m = ModelFactory.create(clazz);
			if(m==null){
				return null;
			}else{
				m.fromJson(data);
				return m;
			}
		}
	}
	
	/**
	 * 将json数组中的多个对象根据指定类型批量转换
	 * @param clazz 转换类型
	 * @param array 给定的json数组
	 */
	public static <T extends JsonModel> List<T> parseList(Class<T> clazz, JSONArray array){
		List<T> models = null;
		if(array==null){
			models = null;
		}else{
			models = new ArrayList<>();
			for(int i=0;i<array.length();i++){
				JSONObject jsonObject=array.optJSONObject(i);
				// Elements that are not objects are skipped, so [{...}, 5, {...}] gives two
				// entries; null models from parseModel are still added.
				if(jsonObject!=null){
					models.add(parseModel(clazz, jsonObject));
				}
			}
		}
		return models;
	}
	
	/**将给定的json对象生成Map对象*/
    public static Map<String, Object> toMap(String jsonString) {
        Map<String, Object> map = new HashMap<>();
        try {
            // Invalid JSON is logged and an empty map is returned.
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> keyIterator = jsonObject.keys();
            while(keyIterator.hasNext()) {
                String key = keyIterator.next();
                // Values keep their org.json types; nested JSONObject and JSONArray values are not
                // converted.
                map.put(key, jsonObject.get(key));
            }
        } catch (JSONException e) {
            Logger.methodError(TAG, "toMap", e);
        }
        return map;
    }
}
