/*
 * Stand-in backend (see StubServer): paying an order. The balance (汽配宝, the user's "balance"), the
 * pay channels with the account's bound quick-pay cards, the pay-way answers of
 * bs/ordermain/pay/{payWay}, the Alipay result sync and the bank's quick-pay page. Paying by balance
 * (10) takes the balance and marks the order paid at once; WeChat (12), Alipay (1), UnionPay (0) and
 * quick pay (5) get what their SDK or page needs and the payment waits for the channel, which pays
 * nothing here. Seed section "pay"; the orders are those of "orders" (OrderRoutes): the amount due is
 * promotionAmount - couponAmount, the deadline expiredTime ("expiresInHours" from the server's start
 * in the seed). Payments go to "payments", Alipay results to "payNotices". The supply-chain finance
 * (19) page is the H5 app's.
 */
package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import stubserver.StubServer;

public class PayRoutes {

    private static final String API = "/mobileapi/";

    private static final long START = System.currentTimeMillis();

    private static final long HOUR = 60L * 60 * 1000;

    public static void register(StubServer s) {
        // payment deadlines of the seeded orders, counted from the server's start
        for (JsonElement e : s.db.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.has("expiresInHours")) {
                order.addProperty("expiredTime", START + order.get("expiresInHours").getAsLong() * HOUR);
            }
        }

        // 汽配宝: the balance under result (and data)
        s.route("GET", API + "bs/useraccount/property", r -> {
            Map<String, Object> balance = new LinkedHashMap<>();
            balance.put("balance", balance(s, r.account()));
            Map<String, Object> answer = StubServer.ok(balance);
            answer.put("result", balance);
            return answer;
        });

        s.route("GET", API + "bs/ordermain/canUseBalance", r -> {
            JsonObject order = order(s, r);
            return StubServer.ok(order != null && order.get("status").getAsInt() == 1 && balance(s, r.account()) > 0);
        });

        // pay channels: quick pay carries the bound cards, supply-chain finance the account's credit
        s.route("GET", API + "bs/ordermain/find/payChannelInfo", r -> {
            List<JsonObject> channels = new ArrayList<>();
            for (JsonElement e : pay(s).getAsJsonArray("channels")) {
                JsonObject channel = e.getAsJsonObject().deepCopy();
                int payType = channel.get("payType").getAsInt();
                if (payType == 5) {
                    channel.add("quickPay", cards(s, r.account()));
                } else if (payType == 19) {
                    JsonObject scf = ofAccount(pay(s).getAsJsonArray("scf"), r.account());
                    if (scf == null) {
                        continue;
                    }
                    scf.addProperty("overDate", START + scf.remove("overInDays").getAsLong() * 24 * HOUR);
                    channel.add("scfCurrentInfo", scf);
                }
                channels.add(channel);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("channels", channels);
            return StubServer.ok(data);
        });

        s.route("GET", API + "bs/ordermain/find/quickPayCardList", r -> StubServer.ok(cards(s, r.account())));

        // 金灵贷 credit
        s.route("GET", API + "bs/ordermain/find/lilPayInfo", r -> {
            JsonObject loan = ofAccount(pay(s).getAsJsonArray("loans"), r.account());
            return loan == null ? StubServer.fail("未开通金灵贷") : StubServer.ok(loan);
        });

        // pay an order: orderId, useBalance (1 / 0), quickPayCardId; adding a quick-pay card sends
        // bankCardNo, userName, idCardNo and phone instead of a card id
        s.route("*", API + "bs/ordermain/pay/{payWay}", r -> {
            int payWay = Integer.parseInt(r.path(1));
            synchronized (s.db) {
                JsonObject order = order(s, r);
                if (order == null) {
                    return StubServer.fail("订单不存在");
                }
                if (order.get("status").getAsInt() != 1) {
                    return StubServer.fail("该订单不是待付款订单");
                }
                if (order.has("expiredTime") && order.get("expiredTime").getAsLong() < System.currentTimeMillis()) {
                    return StubServer.fail("订单已超过支付时间");
                }
                double due = money(order.get("promotionAmount").getAsDouble() - order.get("couponAmount").getAsDouble());
                double fromBalance = "1".equals(r.param("useBalance")) ? Math.min(balance(s, r.account()), Math.max(due, 0)) : 0;
                double rest = money(due - fromBalance);
                if (payWay == 10) {
                    if (rest > 0) {
                        return StubServer.fail("汽配宝余额不足");
                    }
                    paid(s, r.account(), order, 10, fromBalance);
                    return StubServer.ok(null);
                }
                if (payWay != 12 && payWay != 1 && payWay != 0 && payWay != 5) {
                    return StubServer.fail("暂不支持该支付方式");
                }
                if (rest <= 0) {
                    return StubServer.fail("请使用汽配宝支付");
                }
                JsonObject card = null;
                if (payWay == 5) {
                    card = r.param("bankCardNo") != null ? bindCard(s, r) : card(s, r.account(), r.param("quickPayCardId"));
                    if (card == null) {
                        return StubServer.fail(r.param("bankCardNo") != null ? "请填写完整的银行卡信息" : "请选择银行卡");
                    }
                }
                JsonObject payment = new JsonObject();
                payment.addProperty("tradeNo", "P" + (10001 + payments(s).size()));
                payment.addProperty("account", r.account());
                payment.addProperty("orderId", order.get("orderId").getAsLong());
                payment.addProperty("payWay", payWay);
                payment.addProperty("fromBalance", fromBalance);
                payment.addProperty("amount", rest);
                if (card != null) {
                    payment.addProperty("cardId", card.get("id").getAsInt());
                }
                payment.addProperty("state", "waiting");
                payments(s).add(payment);
                String tradeNo = payment.get("tradeNo").getAsString();
                Map<String, Object> data = new LinkedHashMap<>();
                if (payWay == 12) {
                    data.put("packetMap", wechatPacket(pay(s).getAsJsonObject("wechat"), tradeNo));
                } else if (payWay == 1) {
                    // Unlike Alipay's app payment, where the SDK is handed an order string signed
                    // by the merchant that carries the app id and the trade fields in biz_content,
                    // this payInfo holds only out_trade_no, total_amount and subject, unsigned, so
                    // the Alipay SDK would not start a payment with it.
                    data.put("payInfo", "out_trade_no=" + tradeNo + "&total_amount=" + String.format("%.2f", rest)
                            + "&subject=" + order.get("orderNo").getAsString());
                } else if (payWay == 0) {
                    data.put("payInfo", tradeNo);
                } else {
                    data.put("payInfo", "http://" + r.header("Host") + "/quickpay/pay.html?tradeNo=" + tradeNo);
                }
                return StubServer.ok(data);
            }
        });

        // the app's copy of Alipay's answer: channel, memo, result, resultStatus; a 9000 result of a
        // waiting Alipay payment of the account pays its order
        s.route("GET", API + "bs/ordermain/set/paySynchronousNotice", r -> {
            synchronized (s.db) {
                JsonObject notice = new JsonObject();
                notice.addProperty("account", r.account());
                for (String key : new String[]{"channel", "memo", "result", "resultStatus"}) {
                    notice.addProperty(key, r.param(key));
                }
                if (!s.db.has("payNotices")) {
                    s.db.add("payNotices", new JsonArray());
                }
                s.db.getAsJsonArray("payNotices").add(notice);
                String result = r.param("result") == null ? "" : r.param("result") + "&";
                if ("9000".equals(r.param("resultStatus"))) {
                    for (JsonElement e : payments(s)) {
                        JsonObject payment = e.getAsJsonObject();
                        if (payment.get("account").getAsString().equals(r.account()) && payment.get("payWay").getAsInt() == 1
                                && payment.get("state").getAsString().equals("waiting")
                                && result.contains("out_trade_no=" + payment.get("tradeNo").getAsString() + "&")) {
                            JsonObject order = OrderRoutes.order(s, r.account(), payment.get("orderId").getAsLong());
                            if (order.get("status").getAsInt() == 1) {
                                paid(s, r.account(), order, 1, payment.get("fromBalance").getAsDouble());
                            }
                            payment.addProperty("state", "paid");
                        }
                    }
                }
                return StubServer.ok(null);
            }
        });

        // the supply-chain finance page of the H5 app (front/index.html#/loan)
        s.open("GET", "/front/index.html", r -> new StubServer.Html("供应链金融", ""));

        // the bank's quick-pay page (stand-in): the order, the amount and the card; it takes no payment
        s.open("GET", "/quickpay/pay.html", r -> {
            JsonObject payment = null;
            for (JsonElement e : payments(s)) {
                if (e.getAsJsonObject().get("tradeNo").getAsString().equals(r.param("tradeNo"))) {
                    payment = e.getAsJsonObject();
                }
            }
            if (payment == null) {
                return new StubServer.Html("快捷支付", "<p>支付单不存在</p>");
            }
            String account = payment.get("account").getAsString();
            JsonObject order = OrderRoutes.order(s, account, payment.get("orderId").getAsLong());
            JsonObject card = card(s, account, payment.get("cardId").getAsString());
            String no = card.get("bankCardNo").getAsString();
            return new StubServer.Html("快捷支付", "<p>订单 " + order.get("orderNo").getAsString() + "</p><p>支付金额 ￥"
                    + String.format("%.2f", payment.get("amount").getAsDouble()) + "</p><p>银行卡 尾号"
                    + no.substring(no.length() - 4) + "</p>");
        });
    }

    private static JsonObject pay(StubServer s) {
        return s.db.getAsJsonObject("pay");
    }

    private static synchronized JsonArray payments(StubServer s) {
        if (!s.db.has("payments")) {
            s.db.add("payments", new JsonArray());
        }
        return s.db.getAsJsonArray("payments");
    }

    /** The order of the request's orderId of the account, or null. */
    private static JsonObject order(StubServer s, StubServer.Request r) {
        try {
            return OrderRoutes.order(s, r.account(), Long.parseLong(r.param("orderId")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double balance(StubServer s, String account) {
        return AccountRoutes.user(s, account).get("balance").getAsDouble();
    }

    /** The order is paid: the balance part is taken from the balance. */
    private static void paid(StubServer s, String account, JsonObject order, int payWay, double fromBalance) {
        JsonObject user = AccountRoutes.user(s, account);
        double balance = user.get("balance").getAsDouble();
        user.addProperty("balance", money(balance - Math.min(balance, fromBalance)));
        order.addProperty("status", 2);
        order.addProperty("statusName", "待收货");
        order.addProperty("payWay", payWay);
        order.addProperty("payTime", OrderRoutes.now());
    }

    /** The account's entry of a seed list, without the account. */
    private static JsonObject ofAccount(JsonArray list, String account) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("account").getAsString().equals(account)) {
                JsonObject entry = e.getAsJsonObject().deepCopy();
                entry.remove("account");
                return entry;
            }
        }
        return null;
    }

    private static JsonObject card(StubServer s, String account, String id) {
        for (JsonElement e : pay(s).getAsJsonArray("cards")) {
            JsonObject card = e.getAsJsonObject();
            if (card.get("account").getAsString().equals(account) && card.get("id").getAsString().equals(id)) {
                return card;
            }
        }
        return null;
    }

    /** The account's bound cards, the card and ID numbers masked. */
    private static JsonArray cards(StubServer s, String account) {
        JsonArray cards = new JsonArray();
        for (JsonElement e : pay(s).getAsJsonArray("cards")) {
            if (e.getAsJsonObject().get("account").getAsString().equals(account)) {
                JsonObject card = e.getAsJsonObject().deepCopy();
                card.remove("account");
                card.addProperty("bankCardNo", mask(card.get("bankCardNo").getAsString()));
                card.addProperty("idCardNo", mask(card.get("idCardNo").getAsString()));
                cards.add(card);
            }
        }
        return cards;
    }

    /** A new quick-pay card from the form (the same number again is the card already bound), or null. */
    private static JsonObject bindCard(StubServer s, StubServer.Request r) {
        String[] keys = {"bankCardNo", "userName", "idCardNo", "phone"};
        for (String key : keys) {
            if (r.param(key) == null || r.param(key).trim().isEmpty()) {
                return null;
            }
        }
        JsonArray cards = pay(s).getAsJsonArray("cards");
        int id = 0;
        for (JsonElement e : cards) {
            JsonObject card = e.getAsJsonObject();
            if (card.get("account").getAsString().equals(r.account()) && card.get("bankCardNo").getAsString().equals(r.param("bankCardNo"))) {
                return card;
            }
            id = Math.max(id, card.get("id").getAsInt());
        }
        JsonObject card = new JsonObject();
        card.addProperty("account", r.account());
        card.addProperty("id", id + 1);
        for (String key : keys) {
            card.addProperty(key, r.param(key).trim());
        }
        card.addProperty("bankName", "快捷支付");
        card.addProperty("bankCode", "YJZF");
        card.addProperty("quickPayOnceMaxAmount", 50000.0);
        card.addProperty("quickPayDayMaxAmount", 100000.0);
        card.addProperty("status", 1);
        cards.add(card);
        return card;
    }

    /** What the WeChat SDK's PayReq takes, signed with the merchant key. */
    private static Map<String, String> wechatPacket(JsonObject wechat, String tradeNo) throws Exception {
        Map<String, String> packet = new TreeMap<>();
        packet.put("appid", wechat.get("appId").getAsString());
        packet.put("partnerid", wechat.get("partnerId").getAsString());
        // Unlike WeChat Pay, where the prepay id comes back from the unified order call to
        // WeChat's server, this one is made up from the trade number, so the WeChat app would fail
        // the PayReq even though the sign follows WeChat's MD5 scheme over the sorted fields and
        // the key.
        packet.put("prepayid", "wx" + tradeNo);
        packet.put("package", "Sign=WXPay");
        packet.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        packet.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : packet.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("key=").append(wechat.get("key").getAsString());
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02X", b));
        }
        packet.put("sign", sign.toString());
        return packet;
    }

    private static String mask(String number) {
        return number.length() <= 8 ? number : number.substring(0, 4) + "********" + number.substring(number.length() - 4);
    }

    private static double money(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
