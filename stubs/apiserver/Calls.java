// Stands in for the app's backend api.php (a replacement in stubs/, named in the README): the calls c/a of ApiServer.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static apiserver.ApiServer.copy;
import static apiserver.ApiServer.dec;
import static apiserver.ApiServer.money;
import static apiserver.ApiServer.now;
import static apiserver.ApiServer.round1;
import static apiserver.ApiServer.s;

class Calls {
    /** multipart calls that carry no args and answer with an HTTP status */
    static final String UPLOADS = " user/post_av_driver user/jiashizhengxingshizhengshenfenzheng user/postUserAvatar ";
    static final String EDITABLE = "home_addr home_addr_lng home_addr_lat com_addr com_addr_lng com_addr_lat age sex"
            + " username nickname";
    /** allowed order state changes of changeOrderstate */
    static final String MOVES = " 0>4 1>4 1>2 2>5 5>3 ";
    static final String STROKE = "id state chufa_didian=departure mudidi=destination jiedan_time=driver_accept_time"
            + " yyc_chufa_time=yuyueche_departtime chufa_time=departtime wancheng_time=finishtime totalmile"
            + " passenger_cancel_time=user_cancel_time";
    static final String NEW_ORDER = "user_id departure=chufadi departure_lng=chufadijingdu departure_lat=chufadiweidu"
            + " destination=mudidi destination_lng=mudijingdu destination_lat=mudiweidu mobile=shouji people"
            + " yuyueche_departtime";

    private final ApiServer db;
    private String message = "成功";

    Calls(ApiServer db) {
        this.db = db;
    }

    JsonObject call(String call, JsonObject a, Map<String, String> p, Map<String, String> files) throws IOException {
        JsonElement datas = answer(call, a, p, files);
        JsonObject r = new JsonObject();
        r.addProperty("code", 200);
        r.addProperty("message", message);
        r.add("datas", datas);
        return r;
    }

    private JsonElement answer(String call, JsonObject a, Map<String, String> p, Map<String, String> files) throws IOException {
        JsonObject u, o;
        switch (call) {
            case "user/login_with_reg": {
                String mob = need(a, "mob", "手机号不能为空");
                u = db.row("users", "mobile", mob);
                if (u == null) u = newUser(mob);
                return copy(u, a, "lng lat channelid");
            }
            case "user/editpeopleinfo":
                return copy(user(a, "user_id"), a, EDITABLE);
            case "user/changemobile": {
                u = user(a, "uid");
                String mob = need(a, "mob", "手机号不能为空");
                JsonObject other = db.row("users", "mobile", mob);
                if (other != null && other != u) throw no("该手机号已被使用");
                u.addProperty("mobile", mob);
                return u;
            }
            case "user/driverreg": {
                String mob = need(a, "mobile", "手机号不能为空");
                u = db.row("users", "mobile", mob);
                if ("1".equals(s(a, "submit"))) {
                    if (u == null || !driver(u)) throw no("司机不存在");
                    if (s(u, "avatar").isEmpty()) throw no("请上传司机照片");
                    for (String d : ApiServer.DOCS) if (s(u, d).isEmpty()) throw no("请上传全部证件照片");
                    u.addProperty("ischeck", "0");
                    return u;
                }
                if (u != null && driver(u)) throw no("该手机号已注册");
                if (u == null) u = newUser(mob);
                copy(u, a, "password=mima realname company=company_id area_id jiashizhenghao carnumber=chepaihao");
                u.addProperty("type", "1");
                return u;
            }
            case "user/driverjoin": {
                u = user(a, "userid");
                JsonObject other = db.row("users", "carnumber", s(a, "carnumber"));
                if (other != null && other != u) throw no("此车已注册");
                copy(u, a, "password=mima model area_id=areaid realname=drivername driver_shenfenzheng belong carnumber"
                        + " jiazhaohuoqushijian carregistertime");
                u.addProperty("type", "3");
                return u;
            }
            case "user/post_av_driver":
                u = found(db.row("users", "mobile", p.get("mobile")));
                return named(u, "avatar", db.keep(p, files));
            case "user/jiashizhengxingshizhengshenfenzheng": {
                u = db.row("users", "id", p.get("id"));
                u = found(u != null ? u : db.row("users", "mobile", p.get("mobile")));
                String type = String.valueOf(p.get("type"));
                if (!type.matches("[1-6]")) throw no("证件类型错误");
                return named(u, ApiServer.DOCS[type.charAt(0) - '1'], db.keep(p, files));
            }
            case "user/postUserAvatar":
                u = found(db.row("users", "id", p.get("id")));
                return named(u, "avatar", db.keep(p, files));
            case "user/complaint": {
                if (s(a, "complaint").trim().isEmpty()) throw no("投诉内容不能为空");
                copy(db.add("complaints", ""), a, "user_id driver_id title complaint").addProperty("addtime", now());
                message = "投诉已提交";
                return new JsonPrimitive("");
            }
            case "user/mycoupons":
                return list(db.rows("coupons", c -> s(c, "getuserid").equals(s(a, "user_id"))), null);
            case "public/xxzx":
                return db.table("messages");
            case "public/about":
                return db.data.get("about");
            case "infoOrderCar/postOrder":
                o = newOrder(a, s(a, "car_type").isEmpty() ? "1" : s(a, "car_type"));
                message = "叫车成功";
                return o;
            case "infoOrderCar/postOrder_qdd":
                o = copy(newOrder(a, "3"), a, "type totalmile price");
                message = "发布成功";
                return o;
            case "infoOrderCar/qdd_user_before_payorder_est_fee": {
                BigDecimal mile = mile(a);
                String fee = fee(rate(s(a, "city_name")), mile);
                if (!s(a, "order_id").isEmpty()) {
                    o = order(a, "order_id");
                    o.addProperty("price", fee);
                    o.addProperty("totalmile", mile.setScale(0, RoundingMode.HALF_UP).toPlainString());
                    if (!s(a, "city_name").isEmpty()) o.addProperty("area_id", s(a, "city_name"));
                }
                return new JsonPrimitive(fee);
            }
            case "infoOrderCar/getfee_from_mile":
                return new JsonPrimitive(fee(rate("hitch"), mile(a)));
            case "infoOrderCar/usercancelOrder":
                o = order(a, "order_id");
                if (!in(o, "0 1")) throw no("订单无法取消");
                move(o, "4");
                message = "订单已取消";
                return new JsonPrimitive("");
            case "infoOrderCar/passengerOrderparticulars": {
                o = order(a, "id");
                u = db.row("users", "id", s(o, "driver_user_id"));
                if (u == null) return o;
                o = new JsonParser().parse(o.toString()).getAsJsonObject();
                o.addProperty("mobile", s(u, "mobile"));
                return o;
            }
            case "infoOrderCar/getpeopleinfo":
                return user(a, "user_id");
            case "infoOrderCar/myOrder":
                return list(newest(db.rows("orders", x -> mine(x, a) && state(x, a))), null);
            case "infoOrderCar/userdeleteOrder": {
                Set<String> ids = new HashSet<>(Arrays.asList(s(a, "order_ids").replace(" ", "").split(",")));
                ids.remove("");
                if (ids.isEmpty()) throw no("请选择要删除的订单");
                db.remove("orders", x -> mine(x, a) && ids.contains(s(x, "id")));
                message = "删除成功";
                return new JsonPrimitive("");
            }
            case "infoOrderCar/mytravel": {
                List<JsonObject> l = newest(db.rows("orders", x -> mine(x, a) && hitch(x) && state(x, a)));
                int page = Math.max(1, dec(s(a, "nowpage")).intValue()), per = dec(s(a, "perpage")).intValue();
                if (per > 0) l = l.subList(Math.min(l.size(), (page - 1) * per), Math.min(l.size(), page * per));
                return list(l, x -> copy(new JsonObject(), x, STROKE));
            }
            case "infoOrderCar/user_usual_road": {
                Set<String> seen = new HashSet<>();
                JsonArray roads = new JsonArray();
                for (JsonObject x : newest(db.rows("orders", x -> mine(x, a) && in(x, "3"))))
                    if (seen.add(s(x, "departure") + "\n" + s(x, "destination")))
                        roads.add(copy(new JsonObject(), x, "id chufa_didian=departure mudidi=destination totalmile"));
                return roads;
            }
            case "infoOrderCar/get_nearby_driver":
                return nearby(a);
            case "infoOrderCar/listenOrder": {
                String me = s(a, "user_id");
                return list(newest(db.rows("orders", x -> hitch(x) && (in(x, "0") && !s(x, "user_id").equals(me)
                        || !me.isEmpty() && s(x, "driver_user_id").equals(me) && in(x, "1 2")))), null);
            }
            case "infoOrderCar/acceptOrder": {
                o = order(a, "order_id");
                u = user(a, "driver_user_id");
                if (s(u, "id").equals(s(o, "user_id"))) throw no("不能接自己的订单");
                if (!in(o, "0")) throw no("订单已被抢");
                o.addProperty("driver_user_id", s(u, "id"));
                move(o, "1");
                message = "抢单成功";
                return new JsonPrimitive("");
            }
            case "infoOrderCar/user_startOrder":
                o = order(a, "order_id");
                if (!in(o, "1")) throw no("订单无法开始");
                move(o, "2");
                return new JsonPrimitive("");
            case "infoOrderCar/changeOrderstate": {
                o = order(a, "order_id");
                if (!MOVES.contains(" " + s(o, "state") + ">" + s(a, "state") + " ")) throw no("订单状态无法修改");
                move(o, s(a, "state"));
                return new JsonPrimitive("");
            }
            case "infoOrderCar/changeOrderprice": {
                o = order(a, "order_id");
                if (!in(o, "1 2")) throw no("订单状态无法改价");
                BigDecimal price = number(a, "price", "价格错误");
                if (price.signum() <= 0) throw no("价格错误");
                o.addProperty("price", money(price));
                return new JsonPrimitive("");
            }
            case "infoOrderCar/beforepay_list":
                return payList(unpaid(a));
            case "infoOrderCar/give5fee":
                o = unpaid(a);
                o.addProperty("tip", money(dec(s(o, "tip")).add(BigDecimal.valueOf(5))));
                return payList(o);
            case "infoOrderCar/getOrderCharge":
                return charge(unpaid(a), s(a, "channel").isEmpty() ? "alipay" : s(a, "channel"));
            case "infoOrderCar/userpayOrder":
                o = unpaid(a);
                if (s(o, "chargeid").isEmpty() || !s(o, "chargeid").equals(s(a, "chargeid"))) throw no("支付信息错误");
                o.addProperty("passenger_paytime", now());
                move(o, "3");
                message = "支付成功";
                return new JsonPrimitive("");
            case "info/postComments": {
                o = order(a, "order_id");
                if (!in(o, "3") || !(s(o, "comment_star").isEmpty() || s(o, "comment_star").equals("-1")))
                    throw no("订单无法评价");
                o.addProperty("comment_star", money(number(a, "golds", "评分错误")));
                o.addProperty("comment_on", s(a, "content"));
                message = "评价成功";
                return new JsonPrimitive("");
            }
            default:
                throw new ApiServer.Refuse(404, "接口不存在");
        }
    }

    // ---- users

    private JsonObject newUser(String mob) {
        JsonObject u = db.add("users", ApiServer.USER_FIELDS);
        u.addProperty("mobile", mob);
        u.addProperty("username", mob);
        u.addProperty("type", "0");
        u.addProperty("star", "5");
        u.addProperty("addtime", now());
        return u;
    }

    private JsonObject user(JsonObject a, String key) {
        JsonObject u = db.row("users", "id", s(a, key));
        if (u == null) throw no("用户不存在");
        return u;
    }

    private static boolean driver(JsonObject u) {
        return s(u, "type").equals("1") || s(u, "type").equals("3");
    }

    private static JsonObject found(JsonObject u) {
        if (u == null) throw new ApiServer.Refuse(404, "用户不存在");
        return u;
    }

    private JsonElement named(JsonObject u, String field, String file) {
        u.addProperty(field, file);
        message = "上传成功";
        return new JsonPrimitive(file);
    }

    // ---- orders

    private JsonObject newOrder(JsonObject a, String carType) {
        JsonObject u = user(a, "user_id");
        if (s(a, "chufadi").trim().isEmpty() || s(a, "mudidi").trim().isEmpty()) throw no("请选择出发地和目的地");
        JsonObject o = copy(db.add("orders", ApiServer.ORDER_FIELDS), a, NEW_ORDER);
        o.addProperty("oid", "D" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s(o, "id"));
        o.addProperty("car_type", carType);
        o.addProperty("state", "0");
        o.addProperty("comment_star", "-1");
        o.addProperty("price", "0");
        o.addProperty("totalmile", "0");
        o.addProperty("tip", "0");
        o.addProperty("addtime", now());
        if (s(o, "mobile").isEmpty()) o.addProperty("mobile", s(u, "mobile"));
        if (s(o, "people").isEmpty()) o.addProperty("people", "1");
        return o;
    }

    /** The order whose id (or oid) is the arg. */
    private JsonObject order(JsonObject a, String key) {
        JsonObject o = db.row("orders", "id", s(a, key));
        if (o == null) o = db.row("orders", "oid", s(a, key));
        if (o == null) throw no("订单不存在");
        return o;
    }

    private JsonObject unpaid(JsonObject a) {
        JsonObject o = order(a, "order_id");
        if (!in(o, "5")) throw no("订单不在待支付状态");
        return o;
    }

    private static void move(JsonObject o, String state) {
        o.addProperty("state", state);
        String t = now();
        String[] stamps = {"", "driver_accept_time", "departtime passenger_takeuptime", "finishtime", "user_cancel_time", ""};
        for (String f : stamps[Integer.parseInt(state)].split(" ")) if (!f.isEmpty()) o.addProperty(f, t);
    }

    private static boolean in(JsonObject o, String states) {
        return (" " + states + " ").contains(" " + s(o, "state") + " ");
    }

    private static boolean mine(JsonObject o, JsonObject a) {
        return s(o, "user_id").equals(s(a, "user_id"));
    }

    private static boolean hitch(JsonObject o) {
        return s(o, "car_type").equals("3");
    }

    /** The state filter of a query: "6" or none = all. */
    private static boolean state(JsonObject o, JsonObject a) {
        String st = s(a, "state");
        return st.isEmpty() || st.equals("6") || st.equals(s(o, "state"));
    }

    private static List<JsonObject> newest(List<JsonObject> l) {
        l.sort((x, y) -> Long.compare(ApiServer.id(y), ApiServer.id(x)));
        return l;
    }

    // ---- fees and payment

    /** The rate row of a city (or the "default" one), or the "hitch" rate. */
    private JsonObject rate(String city) {
        JsonObject r = db.row("rates", "city", city);
        return r != null ? r : db.row("rates", "city", "default");
    }

    private JsonObject rate(JsonObject order) {
        return rate(hitch(order) ? "hitch" : s(order, "area_id"));
    }

    /** start_fee + max(0, km - start_km) * per_km, 1 decimal. */
    private static String fee(JsonObject rate, BigDecimal metres) {
        BigDecimal over = metres.movePointLeft(3).subtract(dec(s(rate, "start_km"))).max(BigDecimal.ZERO);
        return money(round1(dec(s(rate, "start_fee")).add(over.multiply(dec(s(rate, "per_km"))))));
    }

    private JsonObject payList(JsonObject o) {
        BigDecimal price = dec(s(o, "price")), tip = dec(s(o, "tip"));
        BigDecimal start = dec(s(rate(o), "start_fee")).min(price);
        JsonObject p = new JsonObject();
        p.addProperty("a1", money(start));
        p.addProperty("a2", money(price.subtract(start)));
        p.addProperty("a3", "0");
        p.addProperty("a4", money(tip));
        p.addProperty("total", money(price.add(tip)));
        return p;
    }

    /** A payment charge for the order's total, kept on the order as chargeid. */
    private JsonObject charge(JsonObject o, String channel) {
        String id = "ch_" + db.next();
        BigDecimal total = dec(s(o, "price")).add(dec(s(o, "tip")));
        int amount = total.movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue();
        long created = System.currentTimeMillis() / 1000;
        JsonObject c = new JsonParser().parse("{object:'charge',livemode:false,paid:false,refunded:false,app:'app_dache',"
                + "client_ip:'127.0.0.1',amount_refunded:0,currency:'cny',subject:'打车费用',extra:{},metadata:{},"
                + "refunds:{object:'list',has_more:false,data:[]},credential:{object:'credential'}}").getAsJsonObject();
        c.addProperty("id", id);
        c.addProperty("created", created);
        c.addProperty("time_expire", created + 7200);
        c.addProperty("channel", channel);
        c.addProperty("order_no", s(o, "oid"));
        c.addProperty("amount", amount);
        c.addProperty("amount_settle", amount);
        c.addProperty("body", "订单" + s(o, "oid"));
        c.getAsJsonObject("refunds").addProperty("url", "/v1/charges/" + id + "/refunds");
        JsonObject pay = new JsonObject();
        pay.addProperty("orderInfo", "out_trade_no=\"" + s(o, "oid") + "\"&subject=\"打车费用\"&total_fee=\"" + money(total) + "\"");
        c.getAsJsonObject("credential").add(channel, pay);
        o.addProperty("chargeid", id);
        o.addProperty("chargetime", now());
        o.addProperty("payway", channel);
        return c;
    }

    // ---- hitch offers

    /** Drivers' offers with their driver, distance juli (km) from lng/lat, within range ("" or "0" = all), nearest first. */
    private JsonArray nearby(JsonObject a) {
        double lat = number(a, "lat", "位置错误").doubleValue(), lng = number(a, "lng", "位置错误").doubleValue();
        double range = dec(s(a, "range")).doubleValue();
        Map<JsonObject, Double> far = new IdentityHashMap<>();
        for (JsonElement e : db.table("offers")) {
            JsonObject f = e.getAsJsonObject(), d = db.row("users", "id", s(f, "driver_id"));
            double km = km(lat, lng, dec(s(f, "lat")).doubleValue(), dec(s(f, "lng")).doubleValue());
            if (d == null || range > 0 && km > range) continue;
            JsonObject p = copy(new JsonObject(), d, "dr_av=avatar carid=carnumber mobile brand chexing=model color dr_id=id");
            p.addProperty("dr_name", s(d, "realname").isEmpty() ? s(d, "nickname") : s(d, "realname"));
            copy(p, f, "orderid=id type chufashijian chufadi mudidi shangyurenshu lng lat");
            p.addProperty("juli", round1(BigDecimal.valueOf(km)).toPlainString());
            far.put(p, km);
        }
        List<JsonObject> l = new ArrayList<>(far.keySet());
        l.sort((x, y) -> Double.compare(far.get(x), far.get(y)));
        return list(l, null);
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    // ---- small helpers

    private static JsonArray list(List<JsonObject> l, Function<JsonObject, JsonObject> map) {
        JsonArray r = new JsonArray();
        for (JsonObject o : l) r.add(map == null ? o : map.apply(o));
        return r;
    }

    private static String need(JsonObject a, String key, String refusal) {
        if (s(a, key).trim().isEmpty()) throw no(refusal);
        return s(a, key).trim();
    }

    private static BigDecimal number(JsonObject a, String key, String refusal) {
        try {
            return new BigDecimal(s(a, key).trim());
        } catch (NumberFormatException e) {
            throw no(refusal);
        }
    }

    /** The distance arg "mile" in metres. */
    private static BigDecimal mile(JsonObject a) {
        BigDecimal m = number(a, "mile", "里程错误");
        if (m.signum() < 0) throw no("里程错误");
        return m;
    }

    private static ApiServer.Refuse no(String message) {
        return new ApiServer.Refuse(400, message);
    }
}
