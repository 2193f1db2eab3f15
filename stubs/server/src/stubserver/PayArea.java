/* Part of the server stand-in (see StubServer): the Pay area. Each user's wallet (balance, lesson vouchers, cash
 * vouchers, a 6-digit pay password) and coupons; paying a lesson order or a membership from the wallet, which takes
 * the vouchers and the money off and writes a bill; the pay password set again by ID number; messages to the other
 * party. A Huawei payment is only prepared here: its request is kept and the order waits, since the billing
 * stand-in never answers paid. */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PayArea {
    /** A cash voucher takes at most this much off an order. */
    private static final double CREDIT_CAP = 2;
    private static final int PAGE = 10;

    private PayArea() {
    }

    static void register(StubServer server) {
        StubServer.Db db = server.db;
        server.route("Pay/fee", request -> {
            Map<String, Object> user = UserArea.user(db, request);
            Map<String, Object> wallet = wallet(db, user.get("id"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("fee", wallet.get("fee"));
            answer.put("reward", wallet.get("reward"));
            answer.put("credit", wallet.get("credit"));
            answer.put("level", user.get("level"));
            answer.put("coupon_count", coupons(db, user.get("id")).size());
            return answer;
        });
        server.route("Pay/coupons", request -> {
            List<Map<String, Object>> coupons = coupons(db, UserArea.user(db, request).get("id"));
            int from = Math.max(request.number("page") - 1, 0) * PAGE;
            return new ArrayList<>(coupons.subList(Math.min(from, coupons.size()), Math.min(from + PAGE, coupons.size())));
        });
        server.route("Pay/cancel", request -> {
            Map<String, Object> order = order(db, request);
            order.put("status", "0");
            for (Map<String, Object> payment : db.table("payments")) {
                if (order.get("id").equals(payment.get("order_id")) && "0".equals(payment.get("status"))) {
                    payment.put("status", "2");
                }
            }
            return null;
        });
        server.route("Pay/message", request -> {
            if (db.find("users", "phone", request.get("telphone")) == null) {
                throw new StubServer.Fail("用户不存在");
            }
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("to", request.get("telphone"));
            message.put("text", request.get("text"));
            db.insert("messages", message);
            return null;
        });
        server.route("Pay/pay", request -> {
            Map<String, Object> order = order(db, request);
            Object uid = order.get("uid");
            Map<String, Object> wallet = wallet(db, uid);
            double fee = number(order.get("fee"));
            double reward = number(request.get("reward"));
            double credit = number(request.get("credit"));
            if (reward > number(wallet.get("reward")) + 0.001) {
                throw new StubServer.Fail("课时券不足");
            }
            if (credit > Math.min(number(wallet.get("credit")), CREDIT_CAP) + 0.001) {
                throw new StubServer.Fail("代金券不足");
            }
            Map<String, Object> coupon = null;
            double couponOff = 0;
            if (!request.get("coupon_id").isEmpty()) {
                coupon = db.find("coupons", "id", request.get("coupon_id"));
                if (coupon == null || !uid.equals(coupon.get("uid")) || !"0".equals(coupon.get("status"))) {
                    throw new StubServer.Fail("抵用券不可用");
                }
                couponOff = Math.min(number(coupon.get("fee")), fee / number(order.get("duration")));
            }
            double amount = Math.max(fee - reward - credit - couponOff, 0);
            if (Math.abs(amount - number(request.get("fee"))) > 0.005) {
                throw new StubServer.Fail("支付金额有误");
            }
            Map<String, Object> payment = new LinkedHashMap<>();
            payment.put("order_id", order.get("id"));
            payment.put("reward", reward);
            payment.put("credit", credit);
            payment.put("coupon_id", request.get("coupon_id"));
            if (request.number("mode") == 3) {
                order.put("status", "2");
                return huawei(db, uid, payment, amount, "课时费", "课时订单" + order.get("id"));
            }
            if (request.number("mode") != 2) {
                throw new StubServer.Fail("不支持的支付方式");
            }
            take(wallet, request, amount);
            wallet.put("reward", money(number(wallet.get("reward")) - reward));
            wallet.put("credit", money(number(wallet.get("credit")) - credit));
            if (coupon != null) {
                coupon.put("status", "1");
            }
            order.put("status", "1");
            bill(db, uid, "课时费", "2", amount);
            return null;
        });
        server.route("Pay/vip", request -> {
            Map<String, Object> user = UserArea.user(db, request);
            if (!"0".equals(user.get("level"))) {
                throw new StubServer.Fail("您已经是会员了");
            }
            int type = request.number("type");
            if (type != 1 && type != 2) {
                throw new StubServer.Fail("请选择会员");
            }
            double price = type == 1 ? 200 : 500;
            String invite = request.get("invite");
            if (invite.equals(user.get("phone"))) {
                throw new StubServer.Fail("不可以填自己的邀请码");
            }
            if (!invite.isEmpty() && db.find("users", "phone", invite) == null) {
                throw new StubServer.Fail("邀请码不存在");
            }
            Map<String, Object> payment = new LinkedHashMap<>();
            payment.put("level", String.valueOf(type));
            payment.put("invite", invite);
            if (request.number("channel") == 4) {
                return huawei(db, user.get("id"), payment, price, "学习吧会员", price + "元会员");
            }
            if (request.number("channel") != 3) {
                throw new StubServer.Fail("不支持的支付方式");
            }
            take(wallet(db, user.get("id")), request, price);
            user.put("level", String.valueOf(type));
            bill(db, user.get("id"), "购买会员", "13", price).put("invite", invite);
            return Collections.singletonMap("level", user.get("level"));
        });
        server.route("Pay/reset_password", request -> {
            Map<String, Object> user = UserArea.user(db, request);
            String idcard = request.get("idcard");
            if (idcard.isEmpty() || !idcard.equals(user.get("idcard"))) {
                throw new StubServer.Fail("身份证号码不正确");
            }
            if (!request.get("password").matches("\\d{6}")) {
                throw new StubServer.Fail("请输入6位新支付密码");
            }
            wallet(db, user.get("id")).put("paypwd", request.get("password"));
            return Collections.singletonMap("message", "支付密码设置成功");
        });
    }

    /** The user's wallet, an empty one the first time. */
    private static Map<String, Object> wallet(StubServer.Db db, Object uid) {
        Map<String, Object> wallet = db.find("wallets", "uid", uid);
        if (wallet == null) {
            wallet = new LinkedHashMap<>();
            wallet.put("uid", uid);
            wallet.put("fee", "0");
            wallet.put("reward", "0");
            wallet.put("credit", "0");
            wallet.put("paypwd", "");
            db.insert("wallets", wallet);
        }
        return wallet;
    }

    /** The user's unused coupons. */
    private static List<Map<String, Object>> coupons(StubServer.Db db, Object uid) {
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (Map<String, Object> coupon : db.table("coupons")) {
            if (uid.equals(coupon.get("uid")) && "0".equals(coupon.get("status"))) {
                coupons.add(coupon);
            }
        }
        return coupons;
    }

    /** The unpaid lesson order a request names by "order_id". */
    private static Map<String, Object> order(StubServer.Db db, StubServer.Request request) {
        Map<String, Object> order = db.find("lesson_orders", "id", request.get("order_id"));
        if (order == null) {
            throw new StubServer.Fail("订单不存在");
        }
        if ("1".equals(order.get("status"))) {
            throw new StubServer.Fail("订单已支付");
        }
        return order;
    }

    /** Takes the amount off the wallet, given its pay password. */
    private static void take(Map<String, Object> wallet, StubServer.Request request, double amount) {
        if (("" + wallet.get("paypwd")).isEmpty() || !request.get("password").equals(wallet.get("paypwd"))) {
            throw new StubServer.Fail("支付密码错误");
        }
        if (amount > number(wallet.get("fee")) + 0.001) {
            throw new StubServer.Fail("余额不足,请充值");
        }
        wallet.put("fee", money(number(wallet.get("fee")) - amount));
    }

    /** A wallet payment on the user's bill list (channel 4, the wallet). */
    private static Map<String, Object> bill(StubServer.Db db, Object uid, String name, String type, double fee) {
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("uid", uid);
        bill.put("goodsname", name);
        bill.put("channel", "4");
        bill.put("financetype", type);
        bill.put("fee", money(fee));
        bill.put("created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        bill.put("level", db.find("users", "id", uid).get("level"));
        return db.insert("bills", bill);
    }

    /** Keeps a Huawei payment waiting for its answer and gives what the app's pay request needs. */
    private static Map<String, Object> huawei(StubServer.Db db, Object uid, Map<String, Object> payment, double amount,
                                              String name, String desc) {
        payment.put("uid", uid);
        payment.put("amount", money(amount));
        payment.put("status", "0");
        db.insert("payments", payment);
        payment.put("requestId", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + payment.get("id"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("productName", name);
        answer.put("productDesc", desc);
        answer.put("requestId", payment.get("requestId"));
        answer.put("amount", payment.get("amount"));
        return answer;
    }

    private static double number(Object value) {
        String text = "" + value;
        return text.isEmpty() || "null".equals(text) ? 0 : Double.parseDouble(text);
    }

    private static String money(double value) {
        return (String) StubServer.strings(Math.round(value * 100) / 100.0);
    }
}
