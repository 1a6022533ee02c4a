/*
 * Static helpers for subclasses that turn org.json objects into JsonModel results, passing the
 * work to JsonUtils. Each key lookup has a String form and an Enum form, and the Enum form uses
 * the constant's name() as the key. Most lookups return null when the JSONObject is null, but
 * optInt and optLong pass it on to JsonUtils unchecked.
 */
package lib.ys.network.resp;

import java.util.List;

import lib.ys.model.JsonModel;
import lib.ys.util.JsonUtils;
import lib.ys.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将 JSON 转换成对象.
 */
public class ResponseParser {

    /**
     * Fills the given response from the object through JsonUtils; JSONException from there is
     * passed to the caller.
     */
    protected static <T extends JsonModel> void fillResponse(Class<T> itemClass,
                                                             Response<T> response, JSONObject jo) throws JSONException {
        JsonUtils.fillResponse(itemClass, response, jo);
    }

    protected static <T extends JsonModel> void fillListResponse(Class<T> itemClass,
                                                                 ListResponse<T> response, JSONArray ja) throws JSONException {
        JsonUtils.fillListResponse(itemClass, response, ja);
    }

    protected static <T extends JsonModel> T parseObject(Class<T> clazz, JSONObject jo) {
        return JsonUtils.parseModel(clazz, jo);
    }

    /**
     * Returns null for null or empty text; text that is not a JSON object makes the JSONObject
     * constructor throw JSONException.
     */
    protected static <T extends JsonModel> T parseJson(Class<T> clazz, String json) throws JSONException {
        T t = null;
        if (!StringUtils.isEmpty(json)) {
            t = JsonUtils.parseModel(clazz, new JSONObject(json));
        }
        return t;
    }

    protected static <T extends JsonModel> List<T> parseList(Class<T> clazz, JSONArray json) {
        return JsonUtils.parseList(clazz, json);
    }

    /**
     * The enum constant's name must match the JSON key exactly, for example a constant named code
     * reads the key "code".
     */
    protected static Object optValue(JSONObject jo, Enum<?> key) {
        return optValue(jo, key.name());
    }

    /**
     * A null object gives null without calling JsonUtils.
     */
    protected static Object optValue(JSONObject jo, String key) {
        return jo == null ? null : JsonUtils.getObject(jo, key);
    }

    protected static String optString(JSONObject jo, String key) {
        return jo == null ? null : JsonUtils.getString(jo, key);
    }

    protected static String optString(JSONObject jo, Enum<?> key) {
        return optString(jo, key.name());
    }

    /**
     * optJSONObject returns null when the key is missing or holds another type, so callers must
     * check for null.
     */
    protected static JSONObject optJSONObject(JSONObject jo, String key) throws JSONException {
        return jo == null ? null : jo.optJSONObject(key);
    }

    protected static JSONObject optJSONObject(JSONObject jo, Enum key) throws JSONException {
        return jo == null ? null : jo.optJSONObject(key.name());
    }

    /**
     * As with objects, a missing key or a value that is not an array gives null.
     */
    protected static JSONArray optJSONArray(JSONObject jo, String key) throws JSONException {
        return jo == null ? null : jo.optJSONArray(key);
    }

    protected static JSONArray optJSONArray(JSONObject jo, Enum key) throws JSONException {
        return jo == null ? null : jo.optJSONArray(key.name());
    }

    protected static int optInt(JSONObject jo, Enum<?> code) {
        return optInt(jo, code.name());
    }

    /**
     * There is no null check here, so a null object goes straight to JsonUtils.getInt, and the
     * result then depends on JsonUtils.
     */
    protected static int optInt(JSONObject jo, String code) {
        return JsonUtils.getInt(jo, code);
    }

    /**
     * Like optInt, this passes a null object on to JsonUtils unchecked.
     */
    protected static long optLong(JSONObject jo, String key) {
        return JsonUtils.getLong(jo, key);
    }

    protected static long optLong(JSONObject jo, Enum<?> key) {
        return optLong(jo, key.name());
    }
}
