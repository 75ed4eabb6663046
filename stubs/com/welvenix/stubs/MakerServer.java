// Stand-in for the maker's server (www.music-site.example): price, login, WeChat-pay orders and their state.
package com.welvenix.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class MakerServer extends StandInServer {
    private final String key;
    private String price = "8";
    private String time = "120";
    private boolean failing;
    private final Map<String, Map<String, String>> users = new HashMap<>();   // unionid -> user
    private final Map<String, String> tokens = new HashMap<>();               // apitoken -> unionid
    private final Map<String, Boolean> orders = new HashMap<>();              // out_trade_no -> paid
    private final Map<String, String> buyers = new HashMap<>();               // out_trade_no -> unionid
    private String lastOrder;
    private int nextUid = 1;

    /** @param key the API signing key, the same as the app's Constant.key */
    public MakerServer(String key) {
        this.key = key;
    }

    public synchronized void setPrice(String price) {
        this.price = price;
    }

    /** Seconds before the app prompts for login/membership. */
    public synchronized void setInterval(String seconds) {
        this.time = seconds;
    }

    /** Every answer becomes HTTP 500. */
    public synchronized void setFailing(boolean failing) {
        this.failing = failing;
    }

    /** unionid as the app sends it (WeChat openid + "com.yunzhichu.nanjingbbb"); "22" = member, "15" = not. */
    public synchronized void setGroup(String unionid, String group) {
        user(unionid).put("groupid", group);
    }

    /** The order is paid and its buyer becomes a member (group "22"). */
    public synchronized void markPaid(String outTradeNo) {
        orders.put(outTradeNo, true);
        user(buyers.get(outTradeNo)).put("groupid", "22");
    }

    public synchronized String lastOrder() {
        return lastOrder;
    }

    @Override
    protected synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        Object answer;
        if (failing) {
            answer = null;
        } else if (path.equals("/source/plugin/jnpar_pay/tiaoyinqianshulili1.php")) {
            answer = map("code", 1, "price3", price, "time", time);
        } else if (path.equals("/") && "login".equals(q.get("action"))) {
            answer = login(q);
        } else if (path.equals("/plugin.php") && "jnpar_pay:lilipay".equals(q.get("id"))) {
            answer = order(q.get("apitoken"));
        } else if (path.equals("/plugin.php") && "jnpar_pay:query3".equals(q.get("id"))) {
            Boolean paid = orders.get(q.get("out_trade_no"));
            answer = paid == null ? map("code", "0", "message", "no such order")
                    : map("code", "1", "message", paid ? "SUCCESS" : "NOTPAY");
        } else {
            send(ex, 404, "not found");
            return;
        }
        if (answer == null) {
            send(ex, 500, "server error");
        } else {
            send(ex, 200, gson.toJson(answer));
        }
    }

    private Object login(Map<String, String> q) {
        String unionid = q.get("unionid");
        if (unionid == null || !md5(unionid + q.get("timestamp") + key).equals(q.get("sign"))) {
            return map("code", "0");
        }
        Map<String, Object> answer = new LinkedHashMap<>(user(unionid));
        answer.put("code", "1");
        return answer;
    }

    private Map<String, String> user(String unionid) {
        Map<String, String> user = users.get(unionid);
        if (user == null) {
            user = new LinkedHashMap<>();
            String token = UUID.randomUUID().toString().replace("-", "");
            user.put("apitoken", token);
            user.put("groupid", "15");
            user.put("groupexpiry", "" + (System.currentTimeMillis() / 1000 + 365 * 24 * 3600));
            user.put("extcredits2", "0");
            user.put("extcredits3", "0");
            user.put("uid", "" + nextUid++);
            users.put(unionid, user);
            tokens.put(token, unionid);
        }
        return user;
    }

    private Object order(String apitoken) {
        if (apitoken == null || !tokens.containsKey(apitoken)) {
            return map("code", "0");
        }
        String no = "GQ" + System.currentTimeMillis() + orders.size();
        orders.put(no, false);
        buyers.put(no, tokens.get(apitoken));
        lastOrder = no;
        String prepayid = "wx" + UUID.randomUUID().toString().replace("-", "");
        String noncestr = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String timestamp = "" + System.currentTimeMillis() / 1000;
        Map<String, Object> data = map("appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000109",
                "prepayid", prepayid, "package", "Sign=WXPay", "noncestr", noncestr, "timestamp", timestamp,
                "sign", md5(prepayid + noncestr + timestamp + key).toUpperCase(), "out_trade_no", no);
        return map("code", "1", "data", data);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
