/*
 * Turns server JSON text into app state and typed responses. The configuration parsers read the
 * top-level data object and pick its cn or en part by the language in ConfigPrefs. They then store
 * keyed lists into the GlConfig, CityConfig or CityForeignConfig singletons. Every response parser
 * first runs hasError or hasErrorKey, which copy the code and the localized message into the given
 * Response and post event 4 when the login has expired. Building the list or object always follows
 * that check and goes through helpers of the parent ResponseParser.
 */
package lib.ut.api;

import java.util.ArrayList;
import java.util.List;

import lib.ut.net.response.ListResponse;
import lib.ut.net.response.ObjectResponse;
import lib.ut.event.EventBus;
import lib.ut.model.Bid;
import lib.ut.model.BizOrder;
import lib.ut.model.ContactUs;
import lib.ut.model.CountryPrice;
import lib.ut.model.Demand;
import lib.ut.model.DemandServ;
import lib.ut.model.GroupVip;
import lib.ut.model.Profile;
import lib.ut.model.Vip;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.ut.model.config.CityConfig;
import lib.ut.model.config.CityForeignConfig;
import lib.ut.model.group.Child;
import lib.ut.model.group.Group;
import lib.ut.model.order.Order;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.UiUtils;
import lib.ys.model.JsonModel;
import lib.ys.model.KeyedList;
import lib.ys.network.resp.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser extends lib.ys.network.resp.ResponseParser {
    /**
     * Codes compared against the integer read from the error key; any value other than SUCCESS
     * counts as an error.
     */
    public @interface ResultCode {
        int SUCCESS = 1000;
        int LOGIN_EXPIRED = 60000;
    }

    /**
     * JSON keys of the error fields; error supplies the message in Chinese mode and error_en
     * supplies it otherwise.
     */
    public @interface ErrorKeys {
        String KEY_ERROR_CODE = "error_code";
        String KEY_ERROR = "error";
        String KEY_ERROR_EN = "error_en";
        String KEY_CODE = "code";
    }

    /**
     * Payload keys; cn and en select the language branch inside data.
     */
    public @interface DataKeys {
        String KEY_CN = "cn";
        String KEY_EN = "en";
        String KEY_DATA = "data";
        String KEY_ID = "id";
        String KEY_NAME = "name";
        String KEY_DEMANDS = "demands";
        String KEY_ORDER_LIST = "order_list";
        String KEY_BIDS = "bids";
        String KEY_SERVICE = "service";
        String KEY_LOWER_LEVEL = "lower_level";
        String KEY_CONTACT_US = "contact_us";
        String KEY_COUNTRY_UNIT_PRICE = "country_unit_price";
        String KEY_SERVICE_LIST = "service_list";
    }

    /**
     * Synchronized on the class, so two concurrent loads cannot interleave their puts into the
     * GlConfig singleton. A missing data object, language branch, required list or continent array
     * ends in JSONException, which can happen after earlier entries were already stored.
     */
    public static synchronized void parseGlobalConfig(String content, boolean checkDate) throws JSONException {
        JSONObject obj = new JSONObject(content).getJSONObject(DataKeys.KEY_DATA);
        JSONObject objLang;
        if (ConfigPrefs.getInstance().isChinese()) {
            objLang = obj.getJSONObject(DataKeys.KEY_CN);
        } else {
            objLang = obj.getJSONObject(DataKeys.KEY_EN);
        }
        // contact_us and country_unit_price are read from data itself, not from the language
        // branch, so both languages share them.
        GlConfig.getInstance().put(GlConfig.ConfigType.contact_us, parseObject(ContactUs.class, optJSONObject(obj, DataKeys.KEY_CONTACT_US)));
        GlConfig.getInstance().put(GlConfig.ConfigType.country_unit_price, parseObject(CountryPrice.class, optJSONObject(obj, DataKeys.KEY_COUNTRY_UNIT_PRICE)));
        parseConfigList(objLang, GlConfig.ConfigType.demand);
        parseConfigList(objLang, GlConfig.ConfigType.service);
        // Placed right after the service list is stored and before the invest list.
        GlConfig.getInstance().loadServices();
        parseConfigList(objLang, GlConfig.ConfigType.invest);
        parseConfigList(objLang, GlConfig.ConfigType.company);

        JSONArray continentArray = objLang.optJSONArray(GlConfig.ConfigType.continent.name());

        if (continentArray == null) {
            throw new JSONException("continent is missing");
        }

        List<Group> continents = parseGroups(continentArray);
        // loadGroups is called before the free continents are split off below.
        GlConfig.getInstance().loadGroups(continents);

        KeyedList<String, Group> freeList = new KeyedList<>();

        for (Group continent : continents) {
            // A continent joins the free list when the integer id of its first child passes
            // UiUtils.isLargeAmount; the continent's id is the key.
            if (UiUtils.isLargeAmount(continent.getChild(0).getIntValue(Child.ChildField.id))) {
                freeList.put(continent.getValue(Group.GroupField.id), continent);
            }
        }

        // The free list is stored before the loop below marks its children.
        GlConfig.getInstance().put(GlConfig.ConfigType.continent_free, freeList);

        // continents of the free list are taken out of the regular list and their children marked with type 1
        for (Group continent : freeList) {
            continents.remove(continent);

            for (Child child : continent.getItems()) {
                child.setValue(Child.ChildField.type, 1);
            }
        }

        // Stored last, holding only the continents that did not qualify as free.
        GlConfig.getInstance().put(GlConfig.ConfigType.continent, continents);
    }

    /**
     * Reads the array named after the config type: ConfigType.demand reads objLang["demand"]. It
     * stores the result as a KeyedList of Cu, keyed by each item's id field.
     */
    private static void parseConfigList(JSONObject objLang, GlConfig.ConfigType configName) throws JSONException {
        JSONArray array = objLang.optJSONArray(configName.name());

        // optJSONArray gives null for a missing or non-array entry, and that aborts the whole
        // global config parse.
        if (array == null) {
            throw new JSONException(configName.name() + "is missing");
        }

        List<Cu> services = parseList(Cu.class, array);
        KeyedList<String, Cu> keyedList = new KeyedList<>();
        for (Cu item : services) {
            keyedList.put(item.getValue(Cu.ContactUsField.id), item);
        }
        GlConfig.getInstance().put(configName, keyedList);
    }

    /**
     * Reads data.cn or data.en as an array of groups and hands the keyed result to CityConfig.
     */
    public static void parseOptionGroups(String content) throws  JSONException {
        JSONObject obj = new JSONObject(content).getJSONObject(DataKeys.KEY_DATA);
        JSONArray array;
        if (ConfigPrefs.getInstance().isChinese()) {
            array = obj.getJSONArray(DataKeys.KEY_CN);
        } else {
            array = obj.getJSONArray(DataKeys.KEY_EN);
        }
        if (array == null) {
            throw new JSONException("array is missing");
        }

        CityConfig.getInstance().setGroups(parseGroups(array));
    }

    /**
     * Same reading as parseOptionGroups, but the groups go to CityForeignConfig.
     */
    public static void parseOptionTypes(String content) throws JSONException {
        JSONObject obj = new JSONObject(content).getJSONObject(DataKeys.KEY_DATA);
        JSONArray array;
        if (ConfigPrefs.getInstance().isChinese()) {
            array = obj.getJSONArray(DataKeys.KEY_CN);
        } else {
            array = obj.getJSONArray(DataKeys.KEY_EN);
        }
        if (array == null) {
            throw new JSONException("array is missing");
        }

        CityForeignConfig.getInstance().setGroups(parseGroups(array));
    }

    /**
     * Each array element becomes a Group whose children field holds its parsed lower_level array,
     * and each Group is keyed by its id. getJSONArray throws JSONException when an element lacks
     * lower_level, so one bad group fails the whole list.
     */
    private static KeyedList<String, Group> parseGroups(JSONArray array) throws JSONException {
        KeyedList<String, Group> keyedList = new KeyedList<>();

        for (int i = 0; i < array.length(); i++) {
            JSONObject groupObj = array.optJSONObject(i);
            Group group = parseObject(Group.class, groupObj);
            List<Child> children = parseList(Child.class, groupObj.getJSONArray(DataKeys.KEY_LOWER_LEVEL));
            if (children == null) {
                throw new JSONException("lower_level is missing");
            }
            group.setValue(Group.GroupField.children, children);
            keyedList.put(group.getValue(Group.GroupField.id), group);
        }
        return keyedList;
    }

    /**
     * Without an error_code key the code stays SUCCESS and the method returns false. For example,
     * {"error_code":60000} sets code 60000, posts event 4 to EventBus and returns true. The
     * message is copied in every case: from error in Chinese mode and from error_en otherwise.
     */
    public static boolean hasError(String content, Response response) throws JSONException {
        JSONObject obj = new JSONObject(content);
        int code = ResultCode.SUCCESS;

        if (obj.has(ErrorKeys.KEY_ERROR_CODE)) {
            code = optInt(obj, ErrorKeys.KEY_ERROR_CODE);
        }
        response.setCode(code);
        if (ConfigPrefs.getInstance().isChinese()) {
            response.setMessage(optString(obj, ErrorKeys.KEY_ERROR));
        } else {
            response.setMessage(optString(obj, ErrorKeys.KEY_ERROR_EN));
        }
        if (code == ResultCode.LOGIN_EXPIRED) {
            EventBus.getInstance().post(4);
        }
        return code != ResultCode.SUCCESS;
    }

    /**
     * Same as hasError, except the code is read from a key the caller names.
     */
    public static boolean hasErrorKey(String content, Response response, String key) throws JSONException {
        JSONObject obj = new JSONObject(content);
        int code = ResultCode.SUCCESS;

        if (obj.has(key)) {
            code = optInt(obj, key);
        }
        response.setCode(code);
        if (ConfigPrefs.getInstance().isChinese()) {
            response.setMessage(optString(obj, ErrorKeys.KEY_ERROR));
        } else {
            response.setMessage(optString(obj, ErrorKeys.KEY_ERROR_EN));
        }
        if (code == ResultCode.LOGIN_EXPIRED) {
            EventBus.getInstance().post(4);
        }
        return code != ResultCode.SUCCESS;
    }

    /**
     * Returns null on error so callers can branch on it. On success the content is parsed again
     * into a new JSONObject.
     */
    public static JSONObject parseResponse(String content, Response response) throws JSONException {
        if (hasError(content, response)) {
            return null;
        }
        return new JSONObject(content);
    }

    public static JSONObject parseResponseKey(String content, Response response, String key) throws JSONException {
        if (hasErrorKey(content, response, key)) {
            return null;
        }
        return new JSONObject(content);
    }

    /**
     * The demand, order, bid and business-order parsers delegate to parseListOrError, each naming
     * the array key under the top-level object.
     */
    public static ObjectResponse<Demand> parseDemands(String content) throws JSONException {
        return parseListOrError(content, Demand.class, DataKeys.KEY_DEMANDS);
    }

    /**
     * Unlike its siblings, this reads the service entry as an object and hands it to fillResponse.
     */
    public static ListResponse<DemandServ> parseDemandServices(String content) throws JSONException {
        return parseListByKey(content, DemandServ.class, DataKeys.KEY_SERVICE);
    }

    public static ObjectResponse<Order> parseOrders(String content) throws JSONException {
        return parseListOrError(content, Order.class, DataKeys.KEY_ORDER_LIST);
    }

    public static ObjectResponse<Bid> parseBids(String content) throws JSONException {
        return parseListOrError(content, Bid.class, DataKeys.KEY_BIDS);
    }

    public static ObjectResponse<BizOrder> parseBizOrders(String content) throws JSONException {
        return parseListOrError(content, BizOrder.class, DataKeys.KEY_DATA);
    }

    /**
     * Profile fields are read from the whole content, and vips is then rebuilt as a list of
     * GroupVip with one group per inner array. For example, vips [[a,b],[c]] gives two groups
     * holding two Vips and one Vip. Entries that are not arrays are skipped, and a missing vips
     * yields an empty list.
     */
    public static ListResponse<Profile> parseProfile(String content) throws JSONException {
        ListResponse<Profile> response = new ListResponse<>();

        JSONObject obj = ResponseParser.parseResponse(content, response);

        // On error obj is null and no data is set, so the caller gets only the code and message.
        if (response.isSuccess()) {
            Profile profile = new Profile();

            profile.fromJson(content);

            JSONArray vipsArray = optJSONArray(obj, Profile.ProfileField.vips);
            List<GroupVip> vips = new ArrayList<>();
            if (vipsArray != null) {
                JSONArray array;
                for (int i = 0; i < vipsArray.length(); i++) {
                    array = vipsArray.optJSONArray(i);
                    if (array != null) {
                        GroupVip groupVip = new GroupVip();
                        groupVip.setValue(GroupVip.GroupVipField.children, parseList(Vip.class, array));
                        vips.add(groupVip);
                    }
                }
            }
            profile.setValue(Profile.ProfileField.vips, vips);
            response.setData(profile);
        }

        return response;
    }

    public static <T extends JsonModel> ListResponse<T> parseList(String content, Class<T> cls) throws JSONException {
        ListResponse<T> response = new ListResponse<>();

        // On error obj is null and is passed on to fillResponse as it is.
        JSONObject obj = parseResponse(content, response);

        fillResponse(cls, response, obj);

        return response;
    }

    public static <T extends JsonModel> ListResponse<T> parseListByKey(String content, Class<T> cls, String keyList) throws JSONException {
        ListResponse<T> response = new ListResponse<>();

        JSONObject obj = parseResponse(content, response);

        fillResponse(cls, response, optJSONObject(obj, keyList));

        return response;
    }

    /**
     * The error code is read from keyError instead of error_code, and the list from the object
     * under keyList.
     */
    public static <T extends JsonModel> ListResponse<T> parseListByKeys(String content, Class<T> cls,
                                                                        String keyList, String keyError) throws JSONException {
        ListResponse<T> response = new ListResponse<>();

        JSONObject obj = parseResponseKey(content, response, keyError);
        fillResponse(cls, response, optJSONObject(obj, keyList));
        return response;
    }

    /**
     * Builds an ObjectResponse rather than a ListResponse, and fills it from the array under
     * keyList only when hasError reports success.
     */
    public static <T extends JsonModel> ObjectResponse<T> parseListOrError(String content, Class<T> cls, String keyList) throws JSONException {
        ObjectResponse<T> response = new ObjectResponse<>();

        if (!hasError(content, response)) {
            fillListResponse(cls, response, optJSONArray(new JSONObject(content), keyList));
        }

        return response;
    }
}
