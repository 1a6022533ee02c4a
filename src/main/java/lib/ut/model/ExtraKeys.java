/*
 * Collects shared string constants that other code uses as keys, grouped under loose comment
 * headings. Each constant's value is the literal key text, so a writer and a reader must use the
 * same constant or the same exact text to meet on one entry. Most values are lowercase snake case,
 * with a few exceptions noted below.
 */
package lib.ut.model;

public class ExtraKeys {

    public static final String CLZ = "clz";

    public static final String SCAN_RESULT = "scan_result";

    public static final String SELECTABLE_EXPAND = "selectable_expand";
    public static final String SELECTABLE_EXTRA = "selectable_extra";
    public static final String SELECTOR_RESULT = "selector_result";

    public static final String ORDER_STATUS = "order_status";

    public static final String ORDER_ID = "order_id";

    /**
     * The value keeps its camel-case form "mType", so any code that spells the key by hand must
     * match that casing exactly.
     */
    public static final String MTYPE = "mType";

    public static final String STATUS = "status";

    public static final String YM_TIME = "ym_time";
    public static final String YM_INTERVAL = "ym_interval";

    public static final String PIC_COUNT = "pic_count";
    /**
     * Uses camel case like MTYPE, while IMAGES and PIC_COUNT beside it use lowercase snake case.
     */
    public static final String PHOTO_ALBUM = "photoAlbum";
    public static final String IMAGES = "images";

    /**
     * 支付模块
     */
    public static final String CARDHOLDER = "cardholder";
    public static final String CARD_NUMBER = "card_number";
    public static final String CARD_NAME = "card_name";


    public static final String FOUR_INVEST_INDEX = "four_invest_index";

    public static final String SERVICE_WINDOW_MODE = "service_window_mode";
    public static final String MAIN_MODE = "main_mode";

    /**
     * 邀请码
     */
    public static final String INVITE_INFO = "invite_info";

    public static final String IS_UM = "is_um";

    /**
     * 免费
     */
    public static final String IS_FREE = "is_free";

    /**
     * 注册时提示弹窗
     */
    public static final String JUMP_REGISTER_CONFIRM = "jump_register_confirm";

    public static final String VP_ITEM = "vp_item";

    public static final String ORDER_TYPES = "order_types";
    public static final String SERVICE_ID = "service_id";

    /*** 需求模型  ***/
    public static final String DEMAND_ID = "demand_id";
    public static final String BID_ID = "bid_id";
    /**
     * Has the same text as ID_ALT, so both constants name one key, and an entry stored under
     * either is read back by the other.
     */
    public static final String ID = "id";
    public static final String CURRENCY = "currency";
    public static final String AGREE_CONTRACT = "agree_contract";
    public static final String AMOUNT = "amount";
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String STATUS_OFFERED = "status_offered";
    public static final String DEMAND_SERV_ID_1ST = "demand_serv_id_1st";
    /**
     * Differs from DEMAND_SERV_ID_2ND only by the plural "ids", so the two are separate keys
     * despite their nearly identical names.
     */
    public static final String DEMAND_SERV_IDS_2ND = "demand_serv_ids_2nd";
    public static final String DEMAND_SERV_ID_2ND = "demand_serv_id_2nd";
    public static final String DEMAND = "demand";
    public static final String PROFILE_ALLOW_TRADE = "profile_allow_trade";

    public final static String DATA = "data";
    public final static String TITLE_ID = "title_id";
    public final static String TITLE = "title";
    public final static String MODE = "mode";

    /**
     * 个人资料
     */
    public final static String ID_ALT = "id";
    public final static String UID = "uid";
    public final static String AVATAR = "avatar";
    public final static String COUNTRY_ID = "country_id";
    public final static String POSITION = "position";

}
