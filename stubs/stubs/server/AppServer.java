// Stand-in for the app's own HTTP API server, which this repo lacks. It serves every route that
// lib.ut.api.ApiRequests builds ("<base>?s=/api/<action>", params in the query or a form body),
// keeps users, tokens, SMS codes, demands, services, bids, contracts, orders, VIP orders, invites,
// bank cards and uploaded files in memory, and answers in the JSON that lib.ut.api.ResponseParser
// reads: error_code 1000 with the data at the top level (or a list under its key), else
// error_code 1001 (refused), 60000 (login expired) or 80001 (mobile already registered) with the
// messages "error" (Chinese) and "error_en". It takes no payment: an order stays unpaid until a
// test calls markPaid. An SMS code it issues goes to its log.
// Start: java -cp target/classes stubs.server.AppServer 8080
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppServer implements HttpHandler {
    public static final int SUCCESS = 1000;
    public static final int REFUSED = 1001;
    public static final int LOGIN_EXPIRED = 60000;
    public static final int REGISTERED = 80001;

    private static final int NORMAL_PRICE = 300;
    private static final int TRIAL_PRICE = 0;
    private static final int LATEST_VERSION = 24000;

    private final HttpServer http;
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Integer, Map<String, Object>> demands = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> services = new HashMap<>();
    private final Map<Integer, Map<String, Object>> bids = new HashMap<>();
    private final Map<Integer, Map<String, Object>> contracts = new HashMap<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final List<Map<String, Object>> invites = new ArrayList<>();
    private final Map<String, Map<String, Object>> cards = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /**
     * What the index routes serve, by action: a list of items (filtered by the request's
     * inv_type, country_id, column_id, pub_area and sort, and paged), or for index/flash the lists of
     * splash image urls under "en" and "cn". Empty until someone fills it.
     */
    public final Map<String, Object> content = new HashMap<>();
    private int nextId = 1;
    private int nextUid = 10001;

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this);
        for (String action : Arrays.asList("fourinv_list", "jy_list", "story_list", "ck_list",
                "quick_service_list", "banner", "index"))
            content.put("index/" + action, new ArrayList<Map<String, Object>>());
        content.put("index/flash", map("en", new ArrayList<String>(), "cn", new ArrayList<String>()));
    }

    /**
     * Starts the server on this machine; port 0 takes a free one.
     */
    public static AppServer start(int port) throws IOException {
        AppServer server = new AppServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server at " + server.getUrl());
    }

    public String getUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public List<String> log() {
        return log;
    }

    private void log(String line) {
        log.add(line);
        System.out.println("[AppServer] " + line);
    }

    /**
     * The payment of an order arrived: a VIP order makes its countries' VIPs active for a year, a
     * service order starts the service.
     */
    public synchronized void markPaid(String orderId) {
        Map<String, Object> order = orders.get(orderId);
        long now = now();
        order.put("pay_status", 1);
        order.put("pay_time", now);
        if ((Integer) order.get("order_type") == 2) {
            for (String id : ((String) order.get("nation_code_en")).split(",")) {
                Map<String, Object> vip = findVip(users.get(order.get("uid")), id);
                vip.putAll(map("state", 1, "start_time", now, "end_time", now + 365 * 86400L, "remain", 365));
            }
        } else {
            services.get(order.get("demand_service_id")).put("service_status_id", 3);
        }
        log("order " + orderId + " paid");
    }

    /**
     * Serves the bytes at files/NAME, as the operator's upload of a splash image does; gives the url.
     */
    public synchronized String putFile(String name, byte[] data) {
        files.put(name, data);
        return urlOf("files/" + name);
    }

    // ---------------- HTTP ----------------

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), p);
        if (!"GET".equals(exchange.getRequestMethod()))
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), p);
        byte[] body;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            if (path.startsWith("/files/")) {
                body = files.get(path.substring(7));
                type = "application/octet-stream";
            } else if (path.equals("/contract")) {
                Map<String, Object> contract = contracts.get(num(p.get("id"), 0));
                body = contract == null ? null : ("<html><body><pre>" + toJson(contract)
                        + "</pre></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                String s = p.get("s");
                Map<String, Object> reply;
                try {
                    if (s == null || !s.startsWith("/api/"))
                        throw new Refusal(REFUSED, "未知接口", "Unknown API");
                    reply = route(s.substring(5), p);
                } catch (Refusal r) {
                    reply = map("error_code", r.code, "error", r.cn, "error_en", r.en);
                }
                body = toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    // ---------------- routes ----------------

    private Map<String, Object> route(String action, Map<String, String> p) {
        switch (action) {
            case "user/send_sms": return sendSms(p);
            case "user/register": return register(p);
            case "user/login": return login(p);
            case "user/changepwd": return changePassword(p);
            case "user/getuser": return getUser(p);
            case "user/update_user":
                me(p).put("investtype", value(p, "invest_type"));
                return profileReply(me(p), true);
            case "user/register_step": return registerStep(p);
            case "user/buy_vip":
                buyVip(me(p), required(p, "country_id"));
                return profileReply(me(p), true);
            case "user/is_campaign":
                return ok(map("original_price", price(required(p, "country_id")), "discount", 0, "huodong_desc", ""));
            case "user/my_invite": return myInvites(p);
            case "user/invite_user": return invite(p);
            case "user/delete_invite": return deleteInvite(p);
            case "user/agree_invite_user": return agreeInvite(p);
            case "config/init": return ok(map("timestamp", "1", "data", globalConfig()));
            case "config/get_cities": return ok(map("timestamp", "1", "data", cityConfig(false)));
            case "config/get_cities_foreign": return ok(map("timestamp", "1", "data", cityConfig(true)));
            case "config/get_version":
                return ok(map("name", "yt.co.app", "version", LATEST_VERSION, "version_description_cn", "",
                        "version_description_en", "", "url", urlOf("files/app.apk"), "app_type", value(p, "app_type"),
                        "is_force_update", 0));
            case "config/company_bank_account":
                return ok(map("company_name", "UT Services Ltd.", "bank_name", "Example Bank", "bank_account", "6200 0000 0000 0000"));
            case "demand/demand_create": return createDemand(p);
            case "demand/demand_update": return updateDemand(p);
            case "demand/demand_verify": return publishDemand(p);
            case "demand/demand_list": return demandList(p);
            case "demand/demand_detail": return ok(demand(p));
            case "demand/service_create": return createService(p);
            case "demand/service_operate": return operateService(p);
            case "demand/bid_create": return createBid(p);
            case "demand/bid_list":
                me(p);
                return ok(map("bids", service(p).get("bids")));
            case "demand/bid_selected": return selectBid(p);
            case "demand/Business_demand_list": return businessDemands(p);
            case "demand/group_detail": return groupDetail(p);
            case "demand/get_contract": return getContract(p);
            case "demand/edit_contract": return editContract(p);
            case "demand/submit_contract": return submitContract(p);
            case "demand/agree_contract": return agreeContract(p);
            case "upload/streamimage": return upload(p);
            case "order/listorder": return orderList(p);
            case "order/orderinfo": return ok(order(p));
            case "order/pay": return ok(order(p));
            case "bank/bind_card": return bindCard(p);
            case "bank/get_bank": return ok(cards.containsKey(me(p).get("uid")) ? cards.get(me(p).get("uid")) : map());
            case "servicelist/get_service_list": return serviceList(p);
            default:
                if (content.containsKey(action)) return indexContent(action, p);
                throw new Refusal(REFUSED, "未知接口", "Unknown API");
        }
    }

    // ---------------- users ----------------

    private Map<String, Object> sendSms(Map<String, String> p) {
        String mobile = required(p, "mobile");
        boolean registering = "1".equals(p.get("is_reg_type"));
        if (registering && byMobile(mobile) != null)
            throw new Refusal(REGISTERED, "该手机号已注册，请直接登录", "This mobile is registered already, please log in");
        if (!registering && byMobile(mobile) == null)
            throw new Refusal(REFUSED, "该手机号未注册", "This mobile is not registered");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        log("SMS to " + mobile + ": " + code);
        return ok(map("ret_result", 1, "duration", 60));
    }

    private void checkSmsCode(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile)))
            throw new Refusal(REFUSED, "验证码错误", "Wrong verification code");
        smsCodes.remove(mobile);
    }

    private Map<String, Object> register(Map<String, String> p) {
        String mobile = required(p, "mobile");
        String pwd = required(p, "pwd");
        if (byMobile(mobile) != null)
            throw new Refusal(REGISTERED, "该手机号已注册，请直接登录", "This mobile is registered already, please log in");
        if (!"1".equals(p.get("skip_check_code")))
            checkSmsCode(mobile, p.get("check_code"));
        String uid = String.valueOf(nextUid++);
        Map<String, Object> user = map("uid", uid, "mobile", mobile, "user_name", value(p, "user_name"),
                "user_type", num(p.get("user_type"), 100), "country", value(p, "country_id"),
                "invite_code", value(p, "invite_code"), "main_uid", 0, "header_url", "", "real_name", "",
                "registcode", "", "investtype", "", "corporation", "", "company_type", "", "step", 1, "state", 1,
                "user_sig", "sig-" + uid, "vips", new ArrayList<Object>());
        users.put(uid, user);
        passwords.put(uid, pwd);
        newToken(user);
        log("registered " + mobile + " as " + uid);
        return profileReply(user, true);
    }

    private Map<String, Object> login(Map<String, String> p) {
        Map<String, Object> user = byMobile(value(p, "mobile"));
        if (user == null || !passwords.get(user.get("uid")).equals(p.get("pwd")))
            throw new Refusal(REFUSED, "手机号或密码错误", "Wrong mobile or password");
        newToken(user);
        return profileReply(user, true);
    }

    private Map<String, Object> changePassword(Map<String, String> p) {
        Map<String, Object> user = byMobile(required(p, "mobile"));
        if (user == null)
            throw new Refusal(REFUSED, "该手机号未注册", "This mobile is not registered");
        checkSmsCode((String) user.get("mobile"), p.get("check_code"));
        passwords.put((String) user.get("uid"), required(p, "pwd"));
        newToken(user);
        return profileReply(user, true);
    }

    /**
     * A user holds one token at a time: a new log-in expires the one before.
     */
    private void newToken(Map<String, Object> user) {
        tokens.values().remove(user.get("uid"));
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, (String) user.get("uid"));
        user.put("access_token", token);
    }

    private Map<String, Object> me(Map<String, String> p) {
        String uid = tokens.get(p.get("access_token"));
        if (uid == null)
            throw new Refusal(LOGIN_EXPIRED, "登录已过期，请重新登录", "Your login has expired, please log in again");
        return users.get(uid);
    }

    private Map<String, Object> byMobile(String mobile) {
        for (Map<String, Object> user : users.values())
            if (user.get("mobile").equals(mobile)) return user;
        return null;
    }

    private Map<String, Object> getUser(Map<String, String> p) {
        // another user's profile is answered to a visitor too (no token); a token given must be valid
        Map<String, Object> me = p.containsKey("uid") && !p.containsKey("access_token") ? null : me(p);
        Map<String, Object> user = p.containsKey("uid") ? users.get(p.get("uid")) : me;
        if (user == null) throw new Refusal(REFUSED, "用户不存在", "No such user");
        return profileReply(user, user == me);
    }

    private Map<String, Object> profileReply(Map<String, Object> user, boolean own) {
        Map<String, Object> reply = ok(user);
        if (!own) {
            reply.remove("access_token");
            reply.remove("user_sig");
        }
        return reply;
    }

    private static Map<String, Object> lite(Map<String, Object> user) {
        return map("uid", user.get("uid"), "user_name", user.get("user_name"), "real_name", user.get("real_name"),
                "header_url", user.get("header_url"), "user_type", user.get("user_type"));
    }

    private Map<String, Object> registerStep(Map<String, String> p) {
        Map<String, Object> user = me(p);
        for (String key : Arrays.asList("step", "country", "city", "addr", "real_name", "corporation", "ename",
                "currency", "header_url", "nation", "service_type", "company_type", "reg_url"))
            if (p.containsKey(key)) user.put(key, p.get(key));
        if (p.containsKey("invest_type")) user.put("investtype", p.get("invest_type"));
        if (p.containsKey("regist_code")) user.put("registcode", p.get("regist_code"));
        if (p.containsKey("buy_country")) buyVip(user, p.get("buy_country"));
        return profileReply(user, true);
    }

    // ---------------- VIP ----------------

    /**
     * A free trial country (id 100000 and up) costs the trial price, else each country the normal
     * price.
     */
    private static int price(String countryIds) {
        String[] ids = countryIds.split(",");
        return num(ids[0], 0) >= 100000 ? TRIAL_PRICE : NORMAL_PRICE * ids.length;
    }

    /**
     * VIPs sit in one group; a user without any (vips []) is offered the free trial by the app.
     */
    private void buyVip(Map<String, Object> user, String countryIds) {
        List<Object> vips = (List<Object>) user.get("vips");
        if (vips.isEmpty()) vips.add(new ArrayList<Object>());
        List<Object> group = (List<Object>) vips.get(0);
        for (String id : countryIds.split(","))
            if (findVip(user, id) == null)
                group.add(map("id", id, "start_time", 0, "end_time", 0, "state", 0, "remain", 0));
        int price = price(countryIds);
        Map<String, Object> order = newOrder(user, 2, price, "VIP", "VIP");
        order.put("nation_code_en", countryIds);
        log("VIP order " + order.get("order_id") + " for " + countryIds + " waits for payment");
    }

    private static Map<String, Object> findVip(Map<String, Object> user, String id) {
        for (Object group : (List<Object>) user.get("vips"))
            for (Object vip : (List<Object>) group)
                if (((Map<String, Object>) vip).get("id").equals(id)) return (Map<String, Object>) vip;
        return null;
    }

    // ---------------- demands, services, bids ----------------

    private static boolean isBuyer(Map<String, Object> user) {
        int type = (Integer) user.get("user_type");
        return type == 100 || type == 400;
    }

    private Map<String, Object> demand(Map<String, String> p) {
        me(p);
        Map<String, Object> demand = demands.get(num(p.get("demand_id"), 0));
        if (demand == null) throw new Refusal(REFUSED, "需求不存在", "No such demand");
        return demand;
    }

    private Map<String, Object> ownDemand(Map<String, String> p) {
        Map<String, Object> demand = demand(p);
        if (!demand.get("uid").equals(me(p).get("uid")))
            throw new Refusal(REFUSED, "这不是您的需求", "This is not your demand");
        return demand;
    }

    private Map<String, Object> service(Map<String, String> p) {
        Map<String, Object> service = services.get(num(p.get("service_id"), 0));
        if (service == null || !service.get("demand_id").equals(demand(p).get("id")))
            throw new Refusal(REFUSED, "服务不存在", "No such service");
        return service;
    }

    private static void must(boolean condition, String cn, String en) {
        if (!condition) throw new Refusal(REFUSED, cn, en);
    }

    private Map<String, Object> createDemand(Map<String, String> p) {
        Map<String, Object> user = me(p);
        must(isBuyer(user), "只有客户可以发布需求", "Only customers post demands");
        int id = nextId++;
        String desc = required(p, "desc");
        Map<String, Object> demand = map("id", id, "uid", user.get("uid"), "demand_category_id", num(p.get("demand_category_id"), 0),
                "demand_status_id", 1, "title", desc, "voice_url", "", "budget", "", "im_id", String.valueOf(id),
                "c_time", now(), "state", 1, "country_id", value(p, "country_id"), "is_have_sev", "",
                "service_provider_uid", value(p, "service_provider_uid"), "user_info", lite(user),
                "services", new ArrayList<Object>());
        setDemandText(demand, p);
        demands.put(id, demand);
        return ok(demand);
    }

    private static void setDemandText(Map<String, Object> demand, Map<String, String> p) {
        if (p.containsKey("desc")) demand.put("desc", p.get("desc"));
        if (p.containsKey("desc")) demand.put("title", p.get("desc"));
        demand.put("desc_translate", value(p, "desc_translate"));
        demand.put("end_time", value(p, "end_time"));
        List<Object> pics = new ArrayList<>();
        // pics is the app's {"pics":[{"url":"…"},…]}; urls hold no quotes
        String[] parts = value(p, "pics").split("\"url\"\\s*:\\s*\"");
        for (int i = 1; i < parts.length; i++)
            pics.add(map("url", parts[i].substring(0, parts[i].indexOf('"')).replace("\\/", "/")));
        demand.put("pics", pics);
        demand.put("u_time", now());
    }

    private Map<String, Object> updateDemand(Map<String, String> p) {
        Map<String, Object> demand = ownDemand(p);
        must((Integer) demand.get("demand_status_id") == 1, "已发布的需求不能修改", "A published demand can't be changed");
        setDemandText(demand, p);
        return ok(demand);
    }

    private Map<String, Object> publishDemand(Map<String, String> p) {
        Map<String, Object> demand = ownDemand(p);
        must((Integer) demand.get("demand_status_id") == 1, "需求已发布", "The demand is published already");
        demand.put("demand_status_id", 2);
        demand.put("u_time", now());
        return ok(demand);
    }

    /**
     * Customers see their own demands, providers the published ones (of country_id, if given).
     */
    private Map<String, Object> demandList(Map<String, String> p) {
        Map<String, Object> user = me(p);
        String country = value(p, "country_id");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> demand : demands.values()) {
            boolean visible = isBuyer(user) ? demand.get("uid").equals(user.get("uid"))
                    : (Integer) demand.get("demand_status_id") >= 2 && (country.isEmpty() || country.equals(demand.get("country_id")));
            if (visible && (!p.containsKey("demand_status_id") || demand.get("demand_status_id").equals(num(p.get("demand_status_id"), 0))))
                list.add(demand);
        }
        return ok(map("demands", page(list, p)));
    }

    private Map<String, Object> createService(Map<String, String> p) {
        Map<String, Object> demand = ownDemand(p);
        int id = nextId++;
        Map<String, Object> service = map("id", id, "demand_id", demand.get("id"), "service_type_id", num(p.get("service_type"), 0),
                "service_status_id", 1, "c_time", now(), "u_time", now(), "order_id", "", "amount", "",
                "start_time", value(p, "start_time"), "duration", value(p, "duration"), "pass", 0, "contract_state", 0,
                "bids", new ArrayList<Object>());
        services.put(id, service);
        ((List<Object>) demand.get("services")).add(service);
        return ok(service);
    }

    /**
     * "submit": the provider hands the work in (3 → 4); "verify": the customer accepts it with
     * pass 1 or turns it down with pass 2 (4 → 5).
     */
    private Map<String, Object> operateService(Map<String, String> p) {
        Map<String, Object> user = me(p);
        Map<String, Object> demand = demand(p);
        Map<String, Object> service = service(p);
        int status = (Integer) service.get("service_status_id");
        if ("submit".equals(p.get("action"))) {
            must(status == 3 && user.get("uid").equals(selectedBid(service).get("service_provider_uid")),
                    "当前不能交付", "This service can't be handed in now");
            service.put("service_status_id", 4);
        } else if ("verify".equals(p.get("action"))) {
            int pass = num(p.get("pass"), 0);
            must(status == 4 && demand.get("uid").equals(user.get("uid")) && (pass == 1 || pass == 2),
                    "当前不能验收", "This service can't be checked now");
            service.put("service_status_id", 5);
            service.put("pass", pass);
        } else {
            throw new Refusal(REFUSED, "未知操作", "Unknown action");
        }
        service.put("u_time", now());
        return ok(service);
    }

    private Map<String, Object> createBid(Map<String, String> p) {
        Map<String, Object> user = me(p);
        must(!isBuyer(user), "只有服务商可以报价", "Only providers bid");
        Map<String, Object> demand = demand(p);
        Map<String, Object> service = service(p);
        must((Integer) demand.get("demand_status_id") == 2 && (Integer) service.get("service_status_id") == 1,
                "该服务不接受报价", "This service takes no bids");
        int id = nextId++;
        String amount = required(p, "amount");
        Map<String, Object> bid = map("id", id, "demand_service_id", service.get("id"), "enterprise_uid", demand.get("uid"),
                "service_provider_uid", user.get("uid"), "amount", amount, "amount_rmb", amount, "amount_detail", "",
                "status", 0, "u_time", now(), "order", "", "order_num", 0, "high_praise_num", 0, "user_info", lite(user));
        bids.put(id, bid);
        ((List<Object>) service.get("bids")).add(bid);
        return ok(bid);
    }

    private static Map<String, Object> selectedBid(Map<String, Object> service) {
        List<Object> list = (List<Object>) service.get("bids");
        return list.isEmpty() ? map() : (Map<String, Object>) list.get(0);
    }

    /**
     * The customer picks a bid: the other bids drop out and a contract is drafted for the
     * provider to fill in.
     */
    private Map<String, Object> selectBid(Map<String, String> p) {
        ownDemand(p);
        Map<String, Object> service = service(p);
        Map<String, Object> bid = bids.get(num(p.get("bid_id"), 0));
        must((Integer) service.get("service_status_id") == 1 && bid != null && bid.get("demand_service_id").equals(service.get("id")),
                "不能选择该报价", "This bid can't be chosen");
        bid.put("status", 1);
        service.put("bids", new ArrayList<Object>(Collections.singletonList(bid)));
        service.put("service_status_id", 6);
        service.put("amount", bid.get("amount"));
        int id = nextId++;
        contracts.put(id, map("id", id, "contract_sn", "C" + id, "url", urlOf("contract?id=" + id), "amount", bid.get("amount"),
                "start_time", now(), "end_time", now() + 30 * 24 * 3600, "currency_code", "CNY", "state", 0, "demand_service_id", service.get("id"),
                "bid_id", bid.get("id")));
        return ok(bid);
    }

    private Map<String, Object> businessDemands(Map<String, String> p) {
        String uid = (String) me(p).get("uid");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> bid : bids.values()) {
            if (!bid.get("service_provider_uid").equals(uid)) continue;
            Map<String, Object> service = services.get(bid.get("demand_service_id"));
            Map<String, Object> demand = demands.get(service.get("demand_id"));
            list.add(map("id", demand.get("id"), "title", demand.get("title"), "business_demand_status", service.get("service_status_id"),
                    "c_time", bid.get("u_time"), "desc_translate", demand.get("desc_translate"), "desc", demand.get("desc"),
                    "demand_service_id", service.get("id"), "country_id", demand.get("country_id")));
        }
        return ok(map("data", page(list, p)));
    }

    /**
     * A demand's chat group: its customer and the providers who bid.
     */
    private Map<String, Object> groupDetail(Map<String, String> p) {
        me(p);
        Map<String, Object> demand = demands.get(num(p.get("group_id"), 0));
        if (demand == null) throw new Refusal(REFUSED, "群组不存在", "No such group");
        Map<String, Map<String, Object>> members = new LinkedHashMap<>();
        members.put((String) demand.get("uid"), users.get(demand.get("uid")));
        for (Object service : (List<Object>) demand.get("services"))
            for (Object bid : (List<Object>) ((Map<String, Object>) service).get("bids")) {
                String uid = (String) ((Map<String, Object>) bid).get("service_provider_uid");
                members.put(uid, users.get(uid));
            }
        List<Object> info = new ArrayList<>();
        for (Map<String, Object> user : members.values())
            info.add(map("uid", user.get("uid"), "header_url", user.get("header_url"), "real_name", user.get("real_name")));
        return ok(map("uids_info", info));
    }

    // ---------------- contracts ----------------

    /**
     * Its service's customer or chosen provider may see a contract. States: 0 draft, 1 waiting
     * for the customer, 2 agreed, 3 refused.
     */
    private Map<String, Object> contract(Map<String, String> p, Integer id) {
        String uid = (String) me(p).get("uid");
        Map<String, Object> found = null;
        for (Map<String, Object> contract : contracts.values())
            if (id != null ? contract.get("id").equals(id) : contract.get("bid_id").equals(num(p.get("bid_id"), 0))) found = contract;
        if (found == null) throw new Refusal(REFUSED, "合同不存在", "No such contract");
        Map<String, Object> service = services.get(found.get("demand_service_id"));
        Map<String, Object> demand = demands.get(service.get("demand_id"));
        must(uid.equals(demand.get("uid")) || uid.equals(bids.get(found.get("bid_id")).get("service_provider_uid")),
                "无权查看该合同", "This contract is not yours");
        return found;
    }

    private Map<String, Object> getContract(Map<String, String> p) {
        // The contract pages read this reply's outcome from "code", a refusal's too.
        try {
            return ok(map("code", SUCCESS, "data", contract(p, null)));
        } catch (Refusal r) {
            return map("code", r.code, "error", r.cn, "error_en", r.en);
        }
    }

    private boolean isProviderOf(Map<String, String> p, Map<String, Object> contract) {
        return me(p).get("uid").equals(bids.get(contract.get("bid_id")).get("service_provider_uid"));
    }

    private Map<String, Object> editContract(Map<String, String> p) {
        Map<String, Object> contract = contract(p, num(p.get("id"), 0));
        int state = (Integer) contract.get("state");
        must(isProviderOf(p, contract) && (state == 0 || state == 3), "当前不能修改合同", "The contract can't be changed now");
        contract.putAll(map("amount", required(p, "amount"), "start_time", value(p, "start_time"), "end_time", value(p, "end_time"), "state", 0));
        services.get(contract.get("demand_service_id")).put("contract_state", 0);
        return ok();
    }

    private Map<String, Object> submitContract(Map<String, String> p) {
        Map<String, Object> contract = contract(p, num(p.get("id"), 0));
        int state = (Integer) contract.get("state");
        must(isProviderOf(p, contract) && (state == 0 || state == 3), "当前不能提交合同", "The contract can't be submitted now");
        contract.put("state", 1);
        services.get(contract.get("demand_service_id")).put("contract_state", 1);
        return ok();
    }

    /**
     * The customer agrees (the service then waits for its payment, an order is made) or refuses.
     */
    private Map<String, Object> agreeContract(Map<String, String> p) {
        Map<String, Object> contract = contract(p, num(p.get("id"), 0));
        must(!isProviderOf(p, contract) && (Integer) contract.get("state") == 1, "当前不能确认合同", "The contract can't be confirmed now");
        boolean agree = "1".equals(p.get("agree"));
        Map<String, Object> service = services.get(contract.get("demand_service_id"));
        contract.put("state", agree ? 2 : 3);
        service.put("contract_state", agree ? 2 : 3);
        if (agree) {
            Map<String, Object> demand = demands.get(service.get("demand_id"));
            Map<String, Object> order = newOrder(me(p), 1, contract.get("amount"),
                    (String) demand.get("title"), (String) demand.get("title"));
            order.putAll(map("demand_service_id", service.get("id"), "provider_uid", bids.get(contract.get("bid_id")).get("service_provider_uid"),
                    "addon", demand));
            service.put("order_id", order.get("order_id"));
            service.put("service_status_id", 2);
        }
        return ok();
    }

    // ---------------- orders, bank, uploads ----------------

    private Map<String, Object> newOrder(Map<String, Object> user, int type, Object amount, String titleCn, String titleEn) {
        String id = String.valueOf(nextId++);
        Map<String, Object> order = map("order_id", id, "uid", user.get("uid"), "c_time", now(), "pay_time", 0,
                "confirm_time", 0, "demand_title_cn", titleCn, "demand_title_en", titleEn, "cny_amount", amount,
                "home_amount", amount, "amount_detail", "", "pay_status", 0, "confirm_status", 0, "order_type", type,
                "original_price", amount, "discount", 0, "huodong_desc", "", "nation_code_en", "");
        orders.put(id, order);
        return order;
    }

    private Map<String, Object> order(Map<String, String> p) {
        Object uid = me(p).get("uid");
        Map<String, Object> order = orders.get(p.get("order_id"));
        if (order == null || !(uid.equals(order.get("uid")) || uid.equals(order.get("provider_uid"))))
            throw new Refusal(REFUSED, "订单不存在", "No such order");
        return order;
    }

    private Map<String, Object> orderList(Map<String, String> p) {
        Object uid = me(p).get("uid");
        int status = num(p.get("status_id"), -1);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> order : orders.values())
            if ((uid.equals(order.get("uid")) || uid.equals(order.get("provider_uid"))) && hasStatus(order, status))
                list.add(order);
        return ok(map("order_list", page(list, p)));
    }

    /**
     * The app's order statuses: 1 unpaid, 2 paid and waiting for the check, 3 checked; others list
     * every order.
     */
    private static boolean hasStatus(Map<String, Object> order, int status) {
        int paid = (Integer) order.get("pay_status"), checked = (Integer) order.get("confirm_status");
        return status == 1 ? paid == 0 : status == 2 ? paid == 1 && checked == 0 : status != 3 || checked == 1;
    }

    private Map<String, Object> bindCard(Map<String, String> p) {
        Map<String, Object> user = me(p);
        checkSmsCode((String) user.get("mobile"), p.get("code"));
        Map<String, Object> card = map("id", nextId++, "uid", user.get("uid"), "card_user_name", required(p, "card_user_name"),
                "card_number", required(p, "card_number"), "card_bank_name", required(p, "card_bank_name"),
                "card_type", value(p, "card_type"), "status", 1, "ctime", now(), "utime", now());
        cards.put((String) user.get("uid"), card);
        return ok(card);
    }

    /**
     * The image comes base64 in fdata, signed with md5(access_token + fext).
     */
    private Map<String, Object> upload(Map<String, String> p) {
        me(p);
        String ext = required(p, "fext");
        must(md5(p.get("access_token") + ext).equals(p.get("sig")), "签名错误", "Bad signature");
        byte[] data = Base64.getMimeDecoder().decode(required(p, "fdata"));
        int id = nextId++;
        String name = id + "." + ext.toLowerCase();
        files.put(name, data);
        return ok(map("id", id, "url", urlOf("files/" + name)));
    }

    private Map<String, Object> serviceList(Map<String, String> p) {
        int type = num(p.get("user_type"), 0);
        String country = value(p, "country_id");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> user : users.values()) {
            if (isBuyer(user) || (type > 0 && !user.get("user_type").equals(type))) continue;
            if (!country.isEmpty() && !country.equals("-1") && findVip(user, country) == null) continue;
            int orders = 0;
            for (Map<String, Object> order : this.orders.values())
                if (user.get("uid").equals(order.get("provider_uid"))) orders++;
            list.add(map("service_provider_uid", user.get("uid"), "company_name", user.get("corporation"),
                    "header_url", user.get("header_url"), "order_num", orders, "user_name", user.get("user_name"),
                    "company_type", user.get("company_type")));
        }
        return ok(map("service_list", page(list, p)));
    }

    // ---------------- invites ----------------

    /**
     * A customer invites a sub-account by mobile; errono < 0 with msg tells a refusal.
     */
    private Map<String, Object> invite(Map<String, String> p) {
        Map<String, Object> user = me(p);
        String mobile = required(p, "mobile");
        if (findInvite(user.get("uid"), mobile) != null || mobile.equals(user.get("mobile")))
            return ok(map("errono", -1, "msg", "Already invited"));
        invites.add(map("main_uid", user.get("uid"), "user_name", value(p, "user_name"), "mobile", mobile, "state", 0));
        Map<String, Object> invitee = byMobile(mobile);
        if (invitee != null) sendInvitation(user, invitee);
        return ok(map("errono", 0, "msg", ""));
    }

    /**
     * Tells a registered invitee through IM, as a system message: the invitation's text, then the
     * app's custom block (im_msg_type 6) with that text as content and the inviter as main_uid.
     */
    private void sendInvitation(Map<String, Object> inviter, Map<String, Object> invitee) {
        Object name = "".equals(inviter.get("user_name")) ? inviter.get("mobile") : inviter.get("user_name");
        String en = name + " invites you to be a sub-account of theirs";
        TIMTextElem text = new TIMTextElem();
        text.setText(en);
        TIMCustomElem custom = new TIMCustomElem();
        custom.setData(toJson(map("cn", invitation("子账号邀请", name + " 邀请您成为其子账号", inviter),
                "en", invitation("Sub-account invitation", en, inviter))).getBytes(StandardCharsets.UTF_8));
        TIMMessage msg = new TIMMessage();
        msg.addElement(text);
        msg.addElement(custom);
        try {
            TIMManager.getInstance().sendAs("system_im_identifier", TIMConversationType.C2C, (String) invitee.get("uid"), msg);
            log("invitation from " + inviter.get("uid") + " sent to " + invitee.get("uid"));
        } catch (NoClassDefFoundError e) {
            // run on its own (java -cp target/classes), the server has no app beside it and no IM service
            log("no IM service here: invitation to " + invitee.get("uid") + " not sent");
        }
    }

    private static Map<String, Object> invitation(String title, String content, Map<String, Object> inviter) {
        return map("im_msg_type", 6, "im_msg_content",
                map("title", title, "c_time", now(), "content", content, "main_uid", inviter.get("uid")));
    }

    private Map<String, Object> findInvite(Object mainUid, Object mobile) {
        for (Map<String, Object> invite : invites)
            if (invite.get("main_uid").equals(mainUid) && invite.get("mobile").equals(mobile)) return invite;
        return null;
    }

    private Map<String, Object> myInvites(Map<String, String> p) {
        Object uid = me(p).get("uid");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> invite : invites)
            if (invite.get("main_uid").equals(uid)) list.add(invite);
        return ok(map("data", list));
    }

    private Map<String, Object> deleteInvite(Map<String, String> p) {
        Map<String, Object> invite = findInvite(me(p).get("uid"), value(p, "mobile"));
        if (invite == null) return ok(map("errono", -1, "msg", "No such invitation"));
        invites.remove(invite);
        return ok(map("errono", 0, "msg", ""));
    }

    private Map<String, Object> agreeInvite(Map<String, String> p) {
        Map<String, Object> user = me(p);
        Map<String, Object> invite = findInvite(value(p, "main_uid"), user.get("mobile"));
        if (invite == null) return ok(map("errono", -1, "msg", "No such invitation"));
        boolean agree = "1".equals(p.get("agree"));
        invite.put("state", agree ? 1 : 2);
        if (agree) user.put("main_uid", invite.get("main_uid"));
        return ok(map("errono", 0, "msg", ""));
    }

    private Map<String, Object> indexContent(String action, Map<String, String> p) {
        Object data = content.get(action);
        if (data instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) data) {
                boolean match = true;
                for (String key : Arrays.asList("inv_type", "country_id", "column_id", "pub_area", "sort"))
                    if (!value(p, key).isEmpty() && ((Map<String, Object>) item).containsKey(key))
                        match &= p.get(key).equals(String.valueOf(((Map<String, Object>) item).get(key)));
                if (match) list.add(item);
            }
            data = page(list, p);
        }
        return ok(map("data", data));
    }

    // ---------------- config ----------------

    private static Map<String, Object> globalConfig() {
        return map("contact_us", map("telephone", "400-000-0000", "email", "service@example.com"),
                "country_unit_price", map("trial_price", TRIAL_PRICE, "normal_price", NORMAL_PRICE),
                "cn", languageConfig(true), "en", languageConfig(false));
    }

    private static Map<String, Object> languageConfig(boolean cn) {
        List<Object> demand = cus(cn, "1", "市场调研", "Market research", "2", "法律咨询", "Legal advice", "3", "商务考察", "Business visit");
        // the second level, which a demand is filed under
        ((Map<String, Object>) demand.get(0)).put("lower_level", cus(cn, "101", "行业报告", "Industry report", "102", "竞品分析", "Competitor study"));
        List<Object> service = cus(cn, "11", "翻译通话", "Interpreted call", "12", "本地代办", "Local agent");
        service.add(demand.get(0)); // in a chat, the same first level picks one of its second-level services
        return map("demand", demand,
                "service", service,
                "invest", cus(cn, "21", "贸易", "Trade", "22", "投资", "Investment"),
                "company", cus(cn, "31", "律师事务所", "Law firm", "32", "咨询公司", "Consultancy"),
                "continent", Arrays.asList(
                        map("id", "1", "name", cn ? "亚洲" : "Asia", "lower_level", Arrays.asList(
                                country(cn, "86", "中国", "China", "CNY"), country(cn, "81", "日本", "Japan", "JPY"))),
                        map("id", "2", "name", cn ? "欧洲" : "Europe", "lower_level", Arrays.asList(
                                country(cn, "49", "德国", "Germany", "EUR"), country(cn, "33", "法国", "France", "EUR"))),
                        map("id", "3", "name", cn ? "免费体验" : "Free trial", "lower_level", Arrays.asList(
                                country(cn, "100066", "泰国", "Thailand", "THB"),
                                // the country of the app's users without a VIP (main mode 1)
                                country(cn, "999999", "全球", "Worldwide", "USD")))));
    }

    private static List<Object> cus(boolean cn, String... idCnEn) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < idCnEn.length; i += 3)
            list.add(map("id", idCnEn[i], "name", cn ? idCnEn[i + 1] : idCnEn[i + 2], "display_in_biz_register", 1,
                    "display_in_co_service_win", 1, "drawable_id", idCnEn[i], "lower_level", new ArrayList<Object>()));
        return list;
    }

    private static Map<String, Object> country(boolean cn, String id, String nameCn, String nameEn, String currency) {
        return map("id", id, "name", cn ? nameCn : nameEn, "code", String.valueOf(num(id, 0) % 100000),
                "currency_code", currency, "selectable_currency_codes", currency + ",USD", "youmi_price", 1, "type", 0);
    }

    /**
     * Provinces and their cities, or (foreign) countries and theirs, in both languages.
     */
    private static Map<String, Object> cityConfig(boolean foreign) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (boolean cn : new boolean[]{true, false}) {
            data.put(cn ? "cn" : "en", foreign
                    ? Arrays.asList(map("id", "81", "name", cn ? "日本" : "Japan", "lower_level", Arrays.asList(
                            map("id", "8101", "name", cn ? "东京" : "Tokyo"), map("id", "8102", "name", cn ? "大阪" : "Osaka"))))
                    : Arrays.asList(map("id", "11", "name", cn ? "北京" : "Beijing", "lower_level", Arrays.asList(
                            map("id", "1101", "name", cn ? "北京" : "Beijing"))),
                    map("id", "44", "name", cn ? "广东" : "Guangdong", "lower_level", Arrays.asList(
                            map("id", "4401", "name", cn ? "广州" : "Guangzhou"), map("id", "4403", "name", cn ? "深圳" : "Shenzhen")))));
        }
        return data;
    }

    // ---------------- helpers ----------------

    private static class Refusal extends RuntimeException {
        final int code;
        final String cn, en;

        Refusal(int code, String cn, String en) {
            this.code = code;
            this.cn = cn;
            this.en = en;
        }
    }

    private static Map<String, Object> ok() {
        return map("error_code", SUCCESS, "error", "", "error_en", "");
    }

    private static Map<String, Object> ok(Map<String, Object> data) {
        Map<String, Object> reply = new LinkedHashMap<>(data);
        reply.putAll(ok());
        return reply;
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    private static String value(Map<String, String> p, String key) {
        return p.containsKey(key) ? p.get(key) : "";
    }

    private static String required(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null || value.isEmpty()) throw new Refusal(REFUSED, "缺少参数 " + key, "Missing " + key);
        return value;
    }

    private static int num(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /**
     * page counts from 1 (0 is the first page too); no count gives everything.
     */
    private static List<Object> page(List<Object> all, Map<String, String> p) {
        int count = num(p.get("count"), 0);
        if (count <= 0) return all;
        int from = Math.min((Math.max(num(p.get("page"), 1), 1) - 1) * count, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + count, all.size())));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private String urlOf(String path) {
        return getUrl() + path;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b & 0xFF));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String toJson(Object value) {
        if (value == null) return "null";
        if (value instanceof Number || value instanceof Boolean) return value.toString();
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            out.append('{');
            for (Iterator<Map.Entry<String, Object>> it = ((Map<String, Object>) value).entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Object> entry = it.next();
                out.append(toJson(entry.getKey())).append(':').append(toJson(entry.getValue()));
                if (it.hasNext()) out.append(',');
            }
            return out.append('}').toString();
        }
        if (value instanceof Collection) {
            out.append('[');
            for (Iterator<?> it = ((Collection<?>) value).iterator(); it.hasNext(); ) {
                out.append(toJson(it.next()));
                if (it.hasNext()) out.append(',');
            }
            return out.append(']').toString();
        }
        out.append('"');
        for (char c : value.toString().toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.append('"').toString();
    }
}
