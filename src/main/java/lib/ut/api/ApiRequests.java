/*
 * Builds the HTTP requests the app sends to its backend API, each as a static factory that returns
 * a built HttpRequest. Most factories start from one of three private builders: apiPost, apiGet or
 * apiUpload. Each of these fixes the HTTP method, addresses the endpoint with an "/api/<action>"
 * route and loads the shared device and session parameters from commonParams; the factory then
 * appends its own fields and calls build. Field names come from groups of string constants
 * declared as nested annotation types. Session values are read from the Profile singleton when a
 * request is created, so a request built while logged out has no access_token field.
 * RegisterStepBuilder assembles the user/register_step request one setter at a time, and
 * newRequest serves downloads from a full url with none of the shared parameters.
 */
package lib.ut.api;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import lib.b.b.HttpRequest;
import lib.b.c.NameValuePair;
import lib.ut.BaseApp;
import lib.ut.model.Profile;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.UiUtils;
import lib.ys.util.DeviceId;
import lib.ys.util.DeviceInfo;

/**
 * Holds no state of its own: configuration, preferences and profile values are read again on every
 * call, so two requests built before and after a login or a language change carry different common
 * fields.
 */
public class ApiRequests {

    private @interface CommonKeys {
        String DEVICE_OS = "device_os";
        String APPVERSION_CODE = "appversion_code";
        String LANGUAGE = "language";
        String DEVICE_ID = "device_id";
        String ACCESS_TOKEN = "access_token";
        String USER_TYPE = "user_type";
        String S = "s";
        String APP_TYPE = "app_type";
    }

    /**
     * ID, AGREE, AMOUNT, START_TIME and END_TIME hold the same strings as the literals used by the
     * contract requests further down. COUNTRY_ID has the same value as the COUNTRY_ID keys in the
     * other groups, so every one of them puts the same field on the wire.
     */
    private @interface DemandKeys {
        String COUNTRY_ID = "country_id";
        String DEMAND_ID = "demand_id";
        String DEMAND_CATEGORY_ID = "demand_category_id";
        String DESC = "desc";
        String DESC_TRANSLATE = "desc_translate";
        String PICS = "pics";
        String DEMAND_STATUS_ID = "demand_status_id";
        String AMOUNT = "amount";
        String SERVICE_ID = "service_id";
        String BID_ID = "bid_id";
        String SERVICE_TYPE = "service_type";
        String START_TIME = "start_time";
        String DURATION = "duration";
        String GROUP_ID = "group_id";
        String SERVICE_PROVIDER_UID = "service_provider_uid";
        String ID = "id";
        String AGREE = "agree";
        String END_TIME = "end_time";
    }

    /**
     * Keys for login, password change and registration, plus the profile fields that
     * RegisterStepBuilder sets one at a time.
     */
    private @interface UserRegisterKeys {
        String MOBILE = "mobile";
        String PWD = "pwd";
        String USER_NAME = "user_name";
        String CHECK_CODE = "check_code";
        String INVITE_CODE = "invite_code";
        String UID = "uid";
        String SKIP_CHECK_CODE = "skip_check_code";
        String HEADER_URL = "header_url";
        String REGIST_CODE = "regist_code";
        String BUY_COUNTRY = "buy_country";
        String COUNTRY_ID = "country_id";
        String COUNTRY = "country";
        String CITY = "city";
        String ADDR = "addr";
        String REAL_NAME = "real_name";
        String CORPORATION = "corporation";
        String STEP = "step";
        String CURRENCY = "currency";
        String REG_URL = "reg_url";
        String INVEST_TYPE = "invest_type";
        String COMPANY_TYPE = "company_type";
        String SERVICE_TYPE = "service_type";
        String ENAME = "ename";
        String NATION = "nation";
    }

    /**
     * COUNTRY_ID and IS_REG_TYPE sit here although they are not paging fields; sendSmsRequest and
     * isCampaignRequest use them.
     */
    private @interface PagingKeys {
        String PAGE = "page";
        String COUNT = "count";
        String TIMESTAMP = "timestamp";
        String COUNTRY_ID = "country_id";
        String IS_REG_TYPE = "is_reg_type";
    }

    private @interface BankCardKeys {
        String CARD_NUMBER = "card_number";
        String CARD_USER_NAME = "card_user_name";
        String CARD_BANK_NAME = "card_bank_name";
        String CODE = "code";
        String CARD_TYPE = "card_type";
    }

    /**
     * PASS is sent only with the "verify" action; see operateServiceRequest.
     */
    private @interface ServiceOperateKeys {
        String ACTION = "action";
        String PASS = "pass";
    }

    /**
     * This is the only key group with protected visibility. It names the three body fields built
     * by uploadImageRequest.
     */
    protected @interface UploadKeys {
        String SIG = "sig";
        String FEXT = "fext";
        String FDATA = "fdata";
    }

    /**
     * TYPE is filled from BaseApp.getUserType(), the same value that commonParams sends as
     * app_type.
     */
    private @interface OrderKeys {
        String TYPE = "type";
        String STATUS_ID = "status_id";
        String UID = "uid";
        String ORDER_ID = "order_id";
    }

    private @interface InviteKeys {

        String USER_NAME = "user_name";
        String MOBILE = "mobile";
        String AGREE = "agree";
        String MAIN_UID = "main_uid";
    }

    /**
     * USER_TYPE has the same value as CommonKeys.USER_TYPE, so the user_type field in
     * serviceListRequest shares its name with the profile field that commonParams adds when logged
     * in.
     */
    private @interface ServiceKeys {
        String USER_TYPE = "user_type";
        String COUNTRY_ID = "country_id";
        String COLUMN_ID = "column_id";

        String DEMAND_CATEGORY_ID = "demand_category_id";
    }

    private @interface InvTypeKeys {
        String INV_TYPE = "inv_type";
    }

    private @interface SortKeys {
        String SORT = "sort";
    }

    private @interface ColumnKeys {
        String COLUMN_ID = "column_id";
    }

    private @interface PubAreaKeys {
        String PUB_AREA = "pub_area";
    }

    /**
     * The route goes into the query string. For "user/login" the url becomes the base url plus
     * "?s=/api/user/login", and the common parameters are added before any field the caller
     * appends.
     */
    private static HttpRequest.Builder apiPost(String action) {
        String url = ApiConfig.getBaseUrl() + "?s=/api/" + action;
        return new HttpRequest.Builder(url).post().addParams(commonParams());
    }

    // The action is sent as the "s" parameter instead of in the url
    private static HttpRequest.Builder apiGet(String action) {
        String url = ApiConfig.getBaseUrl();
        // Adds s first, then the common fields, then the caller's fields. For example,
        // "config/init" gives s=/api/config/init, then the shared fields, then timestamp.
        return new HttpRequest.Builder(url).get()
                .addParam(CommonKeys.S, "/api/" + action).addParams(commonParams());
    }

    /**
     * Addresses the endpoint the same way as apiPost but uses PUT; in this class only
     * uploadImageRequest uses it.
     */
    private static HttpRequest.Builder apiUpload(String action) {
        String url = ApiConfig.getBaseUrl() + "?s=/api/" + action;
        return new HttpRequest.Builder(url).put().addParams(commonParams());
    }

    /**
     * Takes a complete url instead of an action and adds no common parameters, so download
     * requests carry no device or session fields. download(dir, fileName) on the builder receives
     * the target directory and file name.
     */
    public static HttpRequest.Builder newRequest(String url, String dir,
                                                 String fileName) {
        return new HttpRequest.Builder(url).download(dir, fileName);
    }

    /**
     * Builds a new list on each call, in this order: device_os, appversion_code, app_type,
     * device_id, language, then access_token and user_type only when the profile is logged in.
     * Every entry passes through optionalParam, so a null source value gives a null list entry
     * instead of a pair.
     */
    public static List<NameValuePair> commonParams() {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(optionalParam(CommonKeys.DEVICE_OS, "android"));
        params.add(optionalParam(CommonKeys.APPVERSION_CODE, DeviceInfo.getAppVersionCode()));
        // app_type comes from the application-level user type, not from the logged-in profile. The
        // profile's own type is sent under user_type below.
        params.add(optionalParam(CommonKeys.APP_TYPE, BaseApp.getUserType()));

        params.add(optionalParam(CommonKeys.DEVICE_ID, DeviceId.getDeviceId()));
        // Read from preferences on every call, so a changed language setting applies to the next
        // request built.
        params.add(optionalParam(CommonKeys.LANGUAGE, ConfigPrefs.getInstance().getString("language")));
        // Token and user type are attached only to requests built while logged in. A builder
        // created earlier keeps the parameter set it had at creation.
        if (Profile.getInstance().isLoggedIn()) {
            params.add(optionalParam(CommonKeys.ACCESS_TOKEN, Profile.getInstance().getAccessToken()));
            params.add(optionalParam(CommonKeys.USER_TYPE, Profile.getInstance().getUserType()));
        }

        return params;
    }

    /**
     * Converts a value into a pair. A null value gives null, a String is used as it is, and
     * anything else goes through String.valueOf; for example, an Integer version code 42 becomes
     * "42". Callers receive null rather than an exception for missing values.
     */
    private static NameValuePair optionalParam(String key, Object value) {
        NameValuePair result = null;
        if (value != null) {
            if (value instanceof String) {
                result = new NameValuePair(key, (String) value);
            } else {
                result = new NameValuePair(key, String.valueOf(value));
            }
        }
        return result;
    }

    // ------------- User ----------------------

    public static HttpRequest loginRequest(String mobile, String pwd, String countryId) {
        // Sends mobile, password and country id. The token is not among them, because commonParams
        // adds it only once the profile is already logged in.
        return apiPost("user/login").addParam(UserRegisterKeys.MOBILE, mobile)
                .addParam(UserRegisterKeys.PWD, pwd).addParam(UserRegisterKeys.COUNTRY_ID, countryId).build();
    }

    /**
     * Sends country id, mobile, the new password and a check code; no field for the old password
     * is sent.
     */
    public static HttpRequest changePasswordRequest(String countryId, String mobile, String checkCode, String pwd) {
        return apiPost("user/changepwd").addParam(UserRegisterKeys.COUNTRY_ID, countryId)
                .addParam(UserRegisterKeys.MOBILE, mobile).addParam(UserRegisterKeys.PWD, pwd)
                .addParam(UserRegisterKeys.CHECK_CODE, checkCode).build();
    }

    public static HttpRequest buyVipRequest(String countryId) {
        // Uses the literal "country_id", which equals UserRegisterKeys.COUNTRY_ID.
        return apiPost("user/buy_vip").addParam("country_id", countryId).build();
    }


    public static HttpRequest updateUserRequest(String investType) {

        return apiPost("user/update_user").addParam(UserRegisterKeys.INVEST_TYPE, investType).build();
    }

    public static HttpRequest registerRequest(String countryId, String mobile, String checkCode,
                                              String pwd, String userName, @Nullable String inviteCode,
                                              int userType, String skipCheckCode) {
        return apiPost("user/register").addParam(UserRegisterKeys.COUNTRY_ID, countryId).addParam(UserRegisterKeys.MOBILE, mobile)
                .addParam(UserRegisterKeys.PWD, pwd).addParam(UserRegisterKeys.USER_NAME, userName)
                .addParam(UserRegisterKeys.CHECK_CODE, checkCode).addParam(CommonKeys.USER_TYPE, userType)
                .addParam(UserRegisterKeys.INVITE_CODE, inviteCode).addParam(UserRegisterKeys.SKIP_CHECK_CODE, skipCheckCode)
                .build();
    }

    public static HttpRequest sendSmsRequest(String countryId, String mobile, @Nullable String isRegType) {
        // A null or empty flag is normalised to "", so is_reg_type is always present and is empty
        // when the caller gives none.
        String regFlag = TextUtils.isEmpty(isRegType) ? "" : isRegType;
        return apiGet("user/send_sms")
                .addParam(PagingKeys.COUNTRY_ID, countryId).addParam(UserRegisterKeys.MOBILE, mobile)
                .addParam(PagingKeys.IS_REG_TYPE, regFlag).build();
    }

    // ------------- Config ---------------------
    public static HttpRequest initConfigRequest(String timestamp) {
        // The three config fetches send only a caller-supplied timestamp besides the common
        // fields.
        return apiGet("config/init").addParam(PagingKeys.TIMESTAMP, timestamp).build();
    }

    public static HttpRequest getCitiesRequest(String timestamp) {
        return apiGet("config/get_cities").addParam(PagingKeys.TIMESTAMP, timestamp).build();
    }

    public static HttpRequest getForeignCitiesRequest(String timestamp) {
        return apiGet("config/get_cities_foreign").addParam(PagingKeys.TIMESTAMP, timestamp).build();
    }

    public static HttpRequest getVersionRequest() {
        return apiGet("config/get_version").build();
    }

    public static HttpRequest companyBankAccountRequest() {
        return apiGet("config/company_bank_account").build();
    }

    /**
     * Grouped with the config calls but targets the user/is_campaign route with a country id.
     */
    public static HttpRequest isCampaignRequest(String countryId) {
        return apiGet("user/is_campaign")
                .addParam(PagingKeys.COUNTRY_ID, countryId)
                .build();
    }

    /**
     * Thin wrapper over newRequest, so it also carries no common parameters.
     */
    public static HttpRequest downloadRequest(String url, String dir, String fileName) {
        return newRequest(url, dir, fileName).build();
    }

    public static HttpRequest getUserRequest(String uid) {
        return apiGet("user/getuser").addParam(UserRegisterKeys.UID, uid).build();
    }

    public static HttpRequest createDemandRequest(String countryId, int demandCategoryId, String desc,
                                                  String pics, String descTranslate, String serviceProviderUid) {
        // Same route as createDemandWithEndTimeRequest, which differs only by adding end_time. The
        // category id is an int, while pictures and translated text are passed as strings.
        return apiPost("demand/demand_create")
                .addParam(DemandKeys.COUNTRY_ID, countryId).addParam(DemandKeys.DEMAND_CATEGORY_ID, demandCategoryId)
                .addParam(DemandKeys.DESC, desc).addParam(DemandKeys.DESC_TRANSLATE, descTranslate)
                .addParam(DemandKeys.PICS, pics).addParam(DemandKeys.SERVICE_PROVIDER_UID, serviceProviderUid)
                .build();
    }

    public static HttpRequest createDemandWithEndTimeRequest(String countryId, int demandCategoryId, String desc,
                                                             String pics, String descTranslate, String serviceProviderUid,
                                                             String endTime) {
        return apiPost("demand/demand_create")
                .addParam(DemandKeys.COUNTRY_ID, countryId).addParam(DemandKeys.DEMAND_CATEGORY_ID, demandCategoryId)
                .addParam(DemandKeys.DESC, desc).addParam(DemandKeys.DESC_TRANSLATE, descTranslate)
                .addParam(DemandKeys.PICS, pics).addParam(DemandKeys.SERVICE_PROVIDER_UID, serviceProviderUid)
                .addParam(DemandKeys.END_TIME, endTime)
                .build();
    }

    public static HttpRequest updateDemandRequest(int demandId, String desc, String pics, String descTranslate) {
        // Identifies the demand by id and sends only text, translation and pictures; country and
        // category are not among the fields. The WithEndTime variant adds end_time.
        return apiPost("demand/demand_update")
                .addParam(DemandKeys.DEMAND_ID, demandId).addParam(DemandKeys.DESC, desc).addParam(DemandKeys.DESC_TRANSLATE, descTranslate)
                .addParam(DemandKeys.PICS, pics)
                .build();
    }

    public static HttpRequest updateDemandWithEndTimeRequest(int demandId, String desc, String pics, String descTranslate,
                                                             String endTime) {
        return apiPost("demand/demand_update")
                .addParam(DemandKeys.DEMAND_ID, demandId).addParam(DemandKeys.DESC, desc).addParam(DemandKeys.DESC_TRANSLATE, descTranslate)
                .addParam(DemandKeys.PICS, pics).addParam(DemandKeys.END_TIME, endTime)
                .build();
    }

    public static HttpRequest verifyDemandRequest(int demandId) {
        return apiPost("demand/demand_verify").addParam(DemandKeys.DEMAND_ID, demandId).build();
    }


    public static HttpRequest demandListRequest(int page, int count, int statusId, String countryId) {
        HttpRequest.Builder builder = apiGet("demand/demand_list")
                .addParam(PagingKeys.PAGE, page)
                .addParam(PagingKeys.COUNT, count)
                .addParam(DemandKeys.COUNTRY_ID, countryId);
        // A statusId of -1 means no status filter, and demand_status_id is left out. For example,
        // (1, 20, -1, "86") sends page, count and country_id only, while statusId 2 also adds
        // demand_status_id=2.
        if (statusId != -1) {
            builder.addParam(DemandKeys.DEMAND_STATUS_ID, statusId);
        }
        return builder.build();
    }


    public static HttpRequest demandDetailRequest(int demandId) {
        return apiGet("demand/demand_detail").addParam(DemandKeys.DEMAND_ID, demandId).build();
    }

    public static HttpRequest createBidRequest(int demandId, int serviceId, String amount) {
        // amount is a String, so the caller's formatting is sent unchanged.
        return apiPost("demand/bid_create").addParam(DemandKeys.DEMAND_ID, demandId)
                .addParam(DemandKeys.SERVICE_ID, serviceId).addParam(DemandKeys.AMOUNT, amount).build();
    }


    public static HttpRequest bidListRequest(int demandId, int serviceId) {
        return apiGet("demand/bid_list").addParam(DemandKeys.DEMAND_ID, demandId)
                .addParam(DemandKeys.SERVICE_ID, serviceId).build();
    }


    public static HttpRequest businessDemandListRequest(int page, int count) {
        // The route is written with a capital B, exactly as shown.
        return apiGet("demand/Business_demand_list").addParam(PagingKeys.PAGE, page)
                .addParam(PagingKeys.COUNT, count).build();
    }

    public static HttpRequest selectBidRequest(int demandId, int serviceId, int bidId) {
        return apiPost("demand/bid_selected").addParam(DemandKeys.DEMAND_ID, demandId)
                .addParam(DemandKeys.SERVICE_ID, serviceId).addParam(DemandKeys.BID_ID, bidId)
                .build();
    }

    public static HttpRequest groupDetailRequest(String groupId) {
        return apiGet("demand/group_detail").addParam(DemandKeys.GROUP_ID, groupId).build();
    }

    public static HttpRequest createServiceRequest(int demandId, int serviceType) {
        // createServiceWithTimeRequest uses the same route and adds start_time and duration as
        // longs.
        return apiPost("demand/service_create").addParam(DemandKeys.DEMAND_ID, demandId)
                .addParam(DemandKeys.SERVICE_TYPE, serviceType).build();

    }


    public static HttpRequest editContractRequest(String id, String amount, String startTime, String endTime) {
        // The contract calls use literal keys equal to DemandKeys.ID, AMOUNT, START_TIME and
        // END_TIME, and they identify the contract by a string id.
        return apiPost("demand/edit_contract").addParam("id", id)
                .addParam("amount", amount).addParam("start_time", startTime)
                .addParam("end_time", endTime).build();
    }

    public static HttpRequest submitContractRequest(String id) {
        return apiPost("demand/submit_contract").addParam("id", id).build();
    }

    public static HttpRequest agreeContractRequest(String id, int isAgree) {
        // isAgree is sent as an int under "agree", unlike agreeInviteRequest, which sends a
        // string.
        return apiPost("demand/agree_contract").addParam("id", id).addParam("agree", isAgree).build();
    }

    public static HttpRequest getContractRequest(String demandId, String serviceId, String bidId) {
        // This lookup uses POST, and it takes the demand, service and bid ids as strings while the
        // other demand calls take ints.
        return apiPost("demand/get_contract").addParam(DemandKeys.DEMAND_ID, demandId)
                .addParam(DemandKeys.SERVICE_ID, serviceId).addParam(DemandKeys.BID_ID, bidId).build();
    }

    public static HttpRequest createServiceWithTimeRequest(int demandId, int serviceType, long startTime, long duration) {
        return apiPost("demand/service_create").addParam(DemandKeys.DEMAND_ID, demandId)
                .addParam(DemandKeys.SERVICE_TYPE, serviceType).addParam(DemandKeys.START_TIME, startTime)
                .addParam(DemandKeys.DURATION, duration).build();
    }

    public static HttpRequest operateServiceRequest(int demandId, int serviceId, String action, int pass) {
        HttpRequest.Builder builder = apiPost("demand/service_operate")
                .addParam(DemandKeys.DEMAND_ID, demandId).addParam(DemandKeys.SERVICE_ID, serviceId)
                .addParam(ServiceOperateKeys.ACTION, action);
        // pass is added only when action is exactly "verify". For "verify" with pass 1 the request
        // carries pass=1; for any other action, including null, the pass argument is dropped.
        // Calling equals on the literal keeps a null action from throwing.
        if ("verify".equals(action)) {
            builder.addParam(ServiceOperateKeys.PASS, pass);
        }
        return builder.build();
    }

    public static HttpRequest uploadImageRequest(byte[] avatar) {
        // sig is the MD5, via UiUtils.md5, of the access token followed by the enum name "JPEG".
        // fext is also "JPEG", and fdata is the Base64 of the given bytes. With Base64.DEFAULT the
        // encoder inserts line breaks every 76 characters. The token is read straight from
        // Profile, independent of the login check in commonParams.
        return apiUpload("upload/streamimage")
                .addParam(UploadKeys.SIG, UiUtils.md5(Profile.getInstance().getAccessToken() + Bitmap.CompressFormat.JPEG.name()))
                .addParam(UploadKeys.FEXT, Bitmap.CompressFormat.JPEG.name())
                .addParam(UploadKeys.FDATA, Base64.encodeToString(avatar, Base64.DEFAULT))
                .build();
    }

    public static HttpRequest orderListRequest(int page, int count, int status, String uid) {
        // type is filled from BaseApp.getUserType() rather than from an argument; status and uid
        // come from the caller.
        return apiGet("order/listorder").addParam(PagingKeys.PAGE, page)
                .addParam(PagingKeys.COUNT, count).addParam(OrderKeys.STATUS_ID, status)
                .addParam(OrderKeys.TYPE, BaseApp.getUserType()).addParam(OrderKeys.UID, uid)
                .build();
    }

    public static HttpRequest orderInfoRequest(String orderId) {
        return apiGet("order/orderinfo").addParam(OrderKeys.ORDER_ID, orderId).build();
    }

    public static HttpRequest payOrderRequest(String id) {
        // The payment call is a GET that carries only the order id.
        return apiGet("order/pay").addParam(OrderKeys.ORDER_ID, id).build();
    }


    public static HttpRequest myInviteRequest() {
        // Carries nothing beyond the common parameters.
        return apiGet("user/my_invite").build();
    }


    public static HttpRequest inviteUserRequest(String userName, String mobile) {
        return apiGet("user/invite_user")
                .addParam(InviteKeys.USER_NAME, userName)
                .addParam(InviteKeys.MOBILE, mobile)
                .build();
    }

    public static HttpRequest deleteInviteRequest(String mobile) {
        return apiGet("user/delete_invite")
                .addParam(InviteKeys.MOBILE, mobile).build();
    }

    public static HttpRequest agreeInviteRequest(String agree, String mainUid) {
        // agree is a string here, and main_uid is the other user's uid as given.
        return apiGet("user/agree_invite_user").addParam(InviteKeys.AGREE, agree)
                .addParam(InviteKeys.MAIN_UID, mainUid).build();

    }


    public static HttpRequest fourInvListRequest(int page, int count, String invType, String country) {
        // The country argument is sent under country_id.
        return apiGet("index/fourinv_list").addParam(PagingKeys.PAGE, page)
                .addParam(PagingKeys.COUNT, count).addParam(InvTypeKeys.INV_TYPE, invType)
                .addParam(ServiceKeys.COUNTRY_ID, country)
                .build();

    }

    public static HttpRequest jyListRequest(int page, int count, String requestSort) {
        // The sort value is forwarded as given under sort.
        return apiGet("index/jy_list").addParam(PagingKeys.PAGE, page)
                .addParam(PagingKeys.COUNT, count).addParam(SortKeys.SORT, requestSort)
                .build();

    }

    public static HttpRequest storyListRequest(int page, int count, String requestColumn) {
        // The column value is forwarded as given under column_id.
        return apiGet("index/story_list").addParam(PagingKeys.PAGE, page)
                .addParam(PagingKeys.COUNT, count).addParam(ColumnKeys.COLUMN_ID, requestColumn)
                .build();

    }

    public static HttpRequest ckListRequest(int page, int count, String column, String countryId) {
        // Sends country_id before column_id, reversing the argument order.
        return apiGet("index/ck_list").addParam(PagingKeys.PAGE, page)
                .addParam(PagingKeys.COUNT, count).addParam(ServiceKeys.COUNTRY_ID, countryId)
                .addParam(ColumnKeys.COLUMN_ID, column).build();


    }

    public static HttpRequest indexRequest(String area) {
        // The area string is forwarded under pub_area.
        return apiGet("index/index").addParam(PubAreaKeys.PUB_AREA, area)
                .build();

    }


    public static HttpRequest flashRequest() {
        return apiGet("index/flash").build();
    }


    public static HttpRequest bindCardRequest(String code, String cardNumber, String cardUserName, String cardBankName,
                                              int cardType) {
        // The card fields are sent alongside a code string, with the card type as an int.
        return apiPost("bank/bind_card")
                .addParam(BankCardKeys.CODE, code).addParam(BankCardKeys.CARD_NUMBER, cardNumber)
                .addParam(BankCardKeys.CARD_USER_NAME, cardUserName).addParam(BankCardKeys.CARD_BANK_NAME, cardBankName)
                .addParam(BankCardKeys.CARD_TYPE, cardType).build();
    }

    public static HttpRequest getBankRequest() {
        // The uid is taken from Profile when the request is built, not from an argument.
        return apiGet("bank/get_bank").addParam(UserRegisterKeys.UID, Profile.getInstance().getUid()).build();
    }

    public static HttpRequest serviceListRequest(int page, int count, int userType, String countryId, String demandCategoryId) {
        // demandCategoryId is a String here, although createDemandRequest takes it as an int.
        return apiGet("servicelist/get_service_list").addParam(PagingKeys.PAGE, page).addParam(PagingKeys.COUNT, count)
                .addParam(ServiceKeys.USER_TYPE, userType).addParam(ServiceKeys.COUNTRY_ID, countryId)
                .addParam(ServiceKeys.DEMAND_CATEGORY_ID, demandCategoryId)
                .build();
    }

    public static HttpRequest bannerRequest() {
        return apiGet("index/banner").build();
    }

    public static HttpRequest quickServiceListRequest(String columnId, int page, int count) {
        // columnId is the first argument but is added after page and count.
        return apiGet("index/quick_service_list")
                .addParam(PagingKeys.PAGE, page).addParam(PagingKeys.COUNT, count)
                .addParam(ServiceKeys.COLUMN_ID, columnId)
                .build();
    }

    /**
     * Wraps one POST builder for user/register_step. Each setter appends its field and returns
     * this for chaining, so only the fields that were set are sent. Instances are obtained through
     * create(), because the constructor is private.
     */
    public static class RegisterStepBuilder {
        private HttpRequest.Builder request;

        public static RegisterStepBuilder create() {
            return new RegisterStepBuilder();
        }

        private RegisterStepBuilder() {
            // The common parameters are captured here, at create() time, so a login between
            // create() and build() is not reflected in the request.
            request = apiPost("user/register_step");
        }

        public RegisterStepBuilder setStep(int step) {
            // step is sent as an int; every other setter sends a string.
            request.addParam(UserRegisterKeys.STEP, step);
            return this;
        }

        public RegisterStepBuilder setCountry(String country) {
            request.addParam(UserRegisterKeys.COUNTRY, country);
            return this;
        }

        public RegisterStepBuilder setInvestType(String investType) {
            request.addParam(UserRegisterKeys.INVEST_TYPE, investType);
            return this;
        }

        public RegisterStepBuilder setBuyCountry(String buyCountry) {
            request.addParam(UserRegisterKeys.BUY_COUNTRY, buyCountry);
            return this;
        }

        public RegisterStepBuilder setCorporation(String corporation) {
            request.addParam(UserRegisterKeys.CORPORATION, corporation);
            return this;
        }

        public RegisterStepBuilder setEname(String ename) {
            request.addParam(UserRegisterKeys.ENAME, ename);
            return this;
        }

        public RegisterStepBuilder setRegistCode(String registCode) {
            request.addParam(UserRegisterKeys.REGIST_CODE, registCode);
            return this;
        }

        public RegisterStepBuilder setRegUrl(String regUrl) {
            request.addParam(UserRegisterKeys.REG_URL, regUrl);
            return this;
        }

        public RegisterStepBuilder setCity(String city) {
            request.addParam(UserRegisterKeys.CITY, city);
            return this;
        }

        public RegisterStepBuilder setRealName(String realName) {
            request.addParam(UserRegisterKeys.REAL_NAME, realName);
            return this;
        }

        public RegisterStepBuilder setHeaderUrl(String headerUrl) {
            request.addParam(UserRegisterKeys.HEADER_URL, headerUrl);
            return this;
        }

        public RegisterStepBuilder setNation(String nation) {
            request.addParam(UserRegisterKeys.NATION, nation);
            return this;
        }

        public RegisterStepBuilder setCurrency(String currency) {
            request.addParam(UserRegisterKeys.CURRENCY, currency);
            return this;
        }

        public RegisterStepBuilder setServiceType(String serviceType) {
            request.addParam(UserRegisterKeys.SERVICE_TYPE, serviceType);
            return this;
        }

        public RegisterStepBuilder setCompanyType(String companyType) {
            request.addParam(UserRegisterKeys.COMPANY_TYPE, companyType);
            return this;
        }

        public RegisterStepBuilder setAddr(String addr) {
            request.addParam(UserRegisterKeys.ADDR, addr);
            return this;
        }

        public HttpRequest build() {
            // Delegates to the wrapped builder, which holds every field appended so far.
            return request.build();
        }
    }
}
