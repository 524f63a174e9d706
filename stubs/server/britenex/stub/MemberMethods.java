/*
 * Replacement web service (see StubServer): the member centre's methods. Account records (recharges,
 * withdrawals), bank card binding from stubs/server/data/member.json, e-mail and password changes, the
 * records of the bets and chases that Store.schemes and Store.chases hold (GetAccountBuy, GetSchemeDetail,
 * GetCacheAsDataTable...), cancelling them, and the recharge methods, which are billing and answer unpaid.
 *
 * Fields read from Store.schemes beyond those Store names (each optional): share, buyedShare, playTypeName,
 * secrecyLevel, assureMoney, bonusScale, winMoney (else a drawn 双色球 bet's prize, see winMoney), quashed, and
 * joins [{userId, share, money, time}] (the subscriptions of a joint purchase; without it the initiator holds
 * the whole scheme). A chase's issues get an id (the detail id the app cancels by) and, once placed, a schemeId
 * here.
 */
package britenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemberMethods {
    /** The seed data: provinces and their cities, bank types, branch kinds, withdrawal and recharge rules. */
    public static final JsonObject data = Store.load("member");
    /** Rows of a page of the app's lists. */
    static final int PAGE = 15;
    /** Paid recharges: {id, userId, time, money, payType}. Recharges here are unpaid, so only a test adds one. */
    public static final List<JsonObject> pays = new ArrayList<>();
    /** Recharge orders: {id, userId, money, payType, time, paid (always false)}. */
    public static final List<JsonObject> orders = new ArrayList<>();
    /** Withdrawals: {id, userId, time, money, fee, memo, result}; result "申请状态" until cancelled ("已撤销"). */
    public static final List<JsonObject> distills = new ArrayList<>();
    /** Bank bindings by user id: {_bankInProvinceName, _bankInCityName, _bankName, _bankTypeName}. */
    public static final Map<Long, JsonObject> banks = new HashMap<>();

    public static void register(StubServer s) {
        s.methods.put("GetUserPayDetails", MemberMethods::getUserPayDetails);
        s.methods.put("GetBankDistills", MemberMethods::getBankDistills);
        s.methods.put("DistillCount", in -> StubServer.result("DistillCount", new JsonPrimitive(distillCount(num(in, "id")))));
        s.methods.put("Distill", MemberMethods::distill);
        s.methods.put("DistillQuash", MemberMethods::distillQuash);
        s.methods.put("GetProvinceList", in -> names("GetProvinceList", "_provinceName", data.getAsJsonObject("provinces").keySet()));
        s.methods.put("GetBankTypeList", in -> names("GetBankTypeList", "_bankTypeName", strings(data.getAsJsonArray("bankTypes"))));
        s.methods.put("GetCityList", in -> names("GetCityList", "_cityName", cities(Store.str(in, "provinceName"))));
        s.methods.put("GetBankBranchNameList", in -> names("GetBankBranchNameList", "_bankName",
                branches(Store.str(in, "cityName"), Store.str(in, "bankTypeName"))));
        s.methods.put("EditBindBankCard", MemberMethods::editBindBankCard);
        s.methods.put("GetUserBankBindDetails", in -> {
            JsonObject bank = banks.get(num(in, "uerId"));
            return StubServer.result("GetUserBankBindDetails", bank == null ? JsonNull.INSTANCE : bank);
        });
        s.methods.put("EditUserEmail", MemberMethods::editUserEmail);
        s.methods.put("EditUersPwd", MemberMethods::editUersPwd);
        s.methods.put("GetAccountBuy", MemberMethods::getAccountBuy);
        s.methods.put("GetSchemeDetail", MemberMethods::getSchemeDetail);
        s.methods.put("QuashScheme", MemberMethods::quashScheme);
        s.methods.put("GetCacheAsDataTable", MemberMethods::getCacheAsDataTable);
        s.methods.put("GetCacheAsDataTableDetails", MemberMethods::getCacheAsDataTableDetails);
        s.methods.put("QuashChaseTaskDetail", MemberMethods::quashChaseTaskDetail);
        s.methods.put("QuashChaseTask", MemberMethods::quashChaseTask);
        s.methods.put("GetUmpPayNumber", MemberMethods::getUmpPayNumber);
        s.methods.put("GetNewPayNumber", MemberMethods::getNewPayNumber);
        s.methods.put("GetSzPayment", MemberMethods::getSzPayment);
        s.methods.put("CardPasswordAdd", MemberMethods::cardPasswordAdd);
    }

    // ---- account records ----

    static JsonObject getUserPayDetails(JsonObject in) {
        long userId = num(in, "UserID");
        long[] range = period((int) num(in, "time"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : pays) {
            if (p.get("userId").getAsLong() == userId && in(p, range)) {
                JsonObject r = new JsonObject();
                r.addProperty("ID", p.get("id").getAsLong());
                r.addProperty("DateTime", Store.date(p.get("time").getAsLong()));
                r.addProperty("Money", p.get("money").getAsDouble());
                r.addProperty("PayType", p.get("payType").getAsString());
                rows.add(r);
            }
        }
        return StubServer.result("GetUserPayDetails", page(rows, (int) num(in, "page")));
    }

    static JsonObject getBankDistills(JsonObject in) {
        long userId = num(in, "UserID");
        long[] range = period((int) num(in, "time"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : distills) {
            if (d.get("userId").getAsLong() == userId && in(d, range)) {
                rows.add(distillRow(d));
            }
        }
        return StubServer.result("GetBankDistills", page(rows, (int) num(in, "page")));
    }

    static JsonObject distillRow(JsonObject d) {
        JsonObject r = new JsonObject();
        r.addProperty("ID", d.get("id").getAsLong());
        r.addProperty("DateTime", Store.date(d.get("time").getAsLong()));
        r.addProperty("Money", d.get("money").getAsDouble());
        r.addProperty("Memo", d.get("memo").getAsString());
        r.addProperty("FormalitiesFees", d.get("fee").getAsDouble());
        r.addProperty("Result", d.get("result").getAsString());
        return r;
    }

    /** Withdrawals the user made before. */
    static int distillCount(long userId) {
        int n = 0;
        for (JsonObject d : distills) {
            if (d.get("userId").getAsLong() == userId) {
                n++;
            }
        }
        return n;
    }

    /** The fee of a withdrawal: none for the first ones, then by the amount's tier. */
    public static double fee(int count, double money) {
        JsonObject w = data.getAsJsonObject("withdraw");
        if (count < w.get("freeCount").getAsInt()) {
            return 0;
        }
        for (JsonElement tier : w.getAsJsonArray("fees")) {
            JsonArray t = tier.getAsJsonArray();
            if (t.get(0).getAsDouble() == 0 || money < t.get(0).getAsDouble()) {
                return t.get(1).getAsDouble();
            }
        }
        return 0;
    }

    /** Takes the amount from the balance (the fee is taken out of it) and files the request. */
    static JsonObject distill(JsonObject in) {
        JsonObject user = Store.userById(num(in, "ID"));
        double money = in.has("Money") ? in.get("Money").getAsDouble() : 0;
        int result = -1;
        if (user != null && money >= data.getAsJsonObject("withdraw").get("min").getAsDouble()
                && Store.str(user, "BankCardNumber").length() > 0
                && Store.str(in, "BankUserName").equals(Store.str(user, "RealityName"))
                && Store.pay(user, -money)) {
            long id = Store.nextId();
            JsonObject d = new JsonObject();
            d.addProperty("id", id);
            d.addProperty("userId", user.get("Id").getAsLong());
            d.addProperty("time", System.currentTimeMillis());
            d.addProperty("money", money);
            d.addProperty("fee", fee(distillCount(user.get("Id").getAsLong()), money));
            String card = Store.str(user, "BankCardNumber");
            d.addProperty("memo", Store.str(user, "BankName") + " 尾号" + card.substring(Math.max(0, card.length() - 4)));
            d.addProperty("result", "申请状态");
            distills.add(d);
            result = (int) id;
        }
        return StubServer.result("Distill", new JsonPrimitive(result));
    }

    /** Cancels a pending withdrawal of the user and returns its money. */
    static JsonObject distillQuash(JsonObject in) {
        long userId = num(in, "ID");
        long id = num(in, "DistillID");
        for (JsonObject d : distills) {
            if (d.get("id").getAsLong() == id && d.get("userId").getAsLong() == userId
                    && d.get("result").getAsString().equals("申请状态")) {
                Store.pay(Store.userById(userId), d.get("money").getAsDouble());
                d.addProperty("result", "已撤销");
                JsonObject out = StubServer.result("DistillQuash", distillRow(d));
                out.addProperty("ReturnDescription", "撤销成功");
                return out;
            }
        }
        JsonObject out = StubServer.result("DistillQuash", JsonNull.INSTANCE);
        out.addProperty("ReturnDescription", "该提款申请不能撤销");
        return out;
    }

    // ---- bank card ----

    static List<String> cities(String province) {
        JsonArray c = data.getAsJsonObject("provinces").getAsJsonArray(province);
        return c == null ? new ArrayList<>() : strings(c);
    }

    /** The branches of a bank type in a city: the type, the city and each branch kind. */
    static List<String> branches(String city, String bankType) {
        List<String> out = new ArrayList<>();
        if (strings(data.getAsJsonArray("bankTypes")).contains(bankType) && cityKnown(city)) {
            for (String kind : strings(data.getAsJsonArray("branchKinds"))) {
                out.add(bankType + city.replace("市", "") + kind);
            }
        }
        return out;
    }

    static boolean cityKnown(String city) {
        for (String p : data.getAsJsonObject("provinces").keySet()) {
            if (cities(p).contains(city)) {
                return true;
            }
        }
        return false;
    }

    /** Luhn check of a card number of 16 to 19 digits. */
    public static boolean cardNumber(String card) {
        if (!card.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = card.length() - 1, j = 0; i >= 0; i--, j++) {
            int k = card.charAt(i) - '0';
            if (j % 2 == 1) {
                k = k * 2 > 9 ? k * 2 - 9 : k * 2;
            }
            sum += k;
        }
        return sum % 10 == 0;
    }

    static JsonObject editBindBankCard(JsonObject in) {
        JsonObject user = Store.userById(num(in, "ID"));
        String province = Store.str(in, "BankInProvinceName"), city = Store.str(in, "BankInCityName");
        String type = Store.str(in, "BankTypeName"), branch = Store.str(in, "BankName");
        String name = Store.str(in, "RealityName"), card = Store.str(in, "bankNumber");
        String error = null;
        if (user == null || !Store.str(in, "UserName").equals(Store.str(user, "Name"))) {
            error = "用户不存在";
        } else if (name.isEmpty() || (Store.str(user, "RealityName").length() > 0 && !name.equals(Store.str(user, "RealityName")))) {
            error = "开户人姓名与真实姓名不一致";
        } else if (!cardNumber(card)) {
            error = "银行卡号有误";
        } else if (!cities(province).contains(city)) {
            error = "请选择开户省份和城市";
        } else if (!branches(city, type).contains(branch)) {
            error = "请选择开户银行";
        }
        if (error != null) {
            JsonObject out = StubServer.result("EditBindBankCard", new JsonPrimitive(-1));
            out.addProperty("ReturnDescription", error);
            return out;
        }
        user.addProperty("RealityName", name);
        user.addProperty("BankCardNumber", card);
        user.addProperty("BankName", branch);
        JsonObject bank = new JsonObject();
        bank.addProperty("_bankInProvinceName", province);
        bank.addProperty("_bankInCityName", city);
        bank.addProperty("_bankName", branch);
        bank.addProperty("_bankTypeName", type);
        banks.put(user.get("Id").getAsLong(), bank);
        JsonObject out = StubServer.result("EditBindBankCard", new JsonPrimitive(0));
        out.addProperty("ReturnDescription", "绑定成功");
        return out;
    }

    // ---- e-mail and password ----

    static JsonObject editUserEmail(JsonObject in) {
        JsonObject user = Store.userById(num(in, "ID"));
        String email = Store.str(in, "Email");
        int result = -1;
        String text;
        if (user == null || !Store.str(in, "UserName").equals(Store.str(user, "Name"))) {
            text = "用户不存在";
        } else if (!email.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
            text = "邮箱格式有误";
        } else {
            user.addProperty("Email", email);
            user.addProperty("isEmailValided", true);
            result = 0;
            text = "绑定成功";
        }
        JsonObject out = StubServer.result("EditUserEmail", new JsonPrimitive(result));
        out.addProperty("ReturnDescription", text);
        return out;
    }

    static JsonObject editUersPwd(JsonObject in) {
        JsonObject user = Store.userById(num(in, "ID"));
        int result = -1;
        String text;
        if (user == null || !Store.str(in, "UserName").equals(Store.str(user, "Name"))) {
            text = "用户不存在";
        } else if (!Store.str(in, "Pwd").equalsIgnoreCase(Store.str(user, "Password"))) {
            text = "原始密码不正确";
        } else if (Store.str(in, "NewPwd").isEmpty()) {
            text = "新密码不能为空";
        } else {
            user.addProperty("Password", Store.str(in, "NewPwd"));
            result = 0;
            text = "修改成功";
        }
        JsonObject out = StubServer.result("EditUersPwd", new JsonPrimitive(result));
        out.addProperty("ReturnDescription", text);
        return out;
    }

    // ---- bets and joint purchases ----

    static double dbl(JsonObject o, String key, double otherwise) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? otherwise : e.getAsDouble();
    }

    static String text(JsonObject o, String key, String otherwise) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? otherwise : e.getAsString();
    }

    static boolean quashed(JsonObject o) {
        JsonElement e = o.get("quashed");
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** The subscriptions of a scheme: its joins, or the initiator holding all of it. */
    static JsonArray joins(JsonObject scheme) {
        if (scheme.has("joins")) {
            return scheme.getAsJsonArray("joins");
        }
        JsonArray a = new JsonArray();
        JsonObject j = new JsonObject();
        j.addProperty("userId", scheme.get("userId").getAsLong());
        j.addProperty("share", (int) dbl(scheme, "share", 1));
        j.addProperty("money", scheme.get("money").getAsDouble());
        j.addProperty("time", scheme.get("time").getAsLong());
        a.add(j);
        return a;
    }

    static int buyedShare(JsonObject scheme) {
        if (scheme.has("buyedShare")) {
            return scheme.get("buyedShare").getAsInt();
        }
        int n = 0;
        for (JsonElement j : joins(scheme)) {
            n += j.getAsJsonObject().get("share").getAsInt();
        }
        return n;
    }

    static String quashStatus(JsonObject scheme) {
        if (quashed(scheme)) {
            return "已撤单";
        }
        return buyedShare(scheme) < (int) dbl(scheme, "share", 1) ? "未满员" : "已成功";
    }

    /** The draw of the scheme's issue, or null while it is not drawn. */
    static JsonObject draw(JsonObject scheme) {
        int lotteryId = scheme.get("lotteryId").getAsInt();
        if (Draws.lottery(lotteryId) == null) {
            return null;
        }
        for (JsonObject d : Draws.history(lotteryId, 1000)) {
            if (d.get("issue").getAsString().equals(Store.str(scheme, "issue"))) {
                return d;
            }
        }
        return null;
    }

    static String isOpened(JsonObject scheme) {
        if (draw(scheme) == null) {
            return "未开奖";
        }
        return winMoney(scheme) > 0 ? "中奖啦" : "未中奖";
    }

    private static final Pattern SSQ_ROW = Pattern.compile("501\\$([^$]*)\\$\\d+\\$(\\d+)\\$");

    /**
     * The prize of a drawn scheme: its winMoney when one is held, else for 双色球 single bets (PlayID 501)
     * the prize of each row by its red and blue hits (member.json ssqPrizes, the floating first and second
     * prizes at fixed amounts) times its multiple; 0 for the rest.
     */
    static double winMoney(JsonObject scheme) {
        JsonObject draw = draw(scheme);
        if (scheme.has("winMoney") || draw == null || scheme.get("lotteryId").getAsInt() != 5) {
            return dbl(scheme, "winMoney", 0);
        }
        String[] won = draw.get("number").getAsString().split("\\+");
        List<String> reds = Arrays.asList(won[0].trim().split("\\s+"));
        double sum = 0;
        Matcher m = SSQ_ROW.matcher(Store.str(scheme, "lotteryNumber"));
        while (m.find()) {
            String[] bet = m.group(1).split("\\+");
            int hits = 0;
            for (String n : bet[0].trim().split("\\s+")) {
                hits += reds.contains(n) ? 1 : 0;
            }
            int blue = bet.length > 1 && bet[1].trim().equals(won[1].trim()) ? 1 : 0;
            sum += data.getAsJsonArray("ssqPrizes").get(hits).getAsJsonArray().get(blue).getAsDouble() * Integer.parseInt(m.group(2));
        }
        return sum;
    }

    static JsonObject schemeById(long id) {
        for (JsonObject s : Store.schemes) {
            if (s.get("id").getAsLong() == id) {
                return s;
            }
        }
        return null;
    }

    /** What the user holds of a scheme: {share, money}, or null when the user is not in it. */
    static double[] holding(JsonObject scheme, long userId) {
        double[] h = null;
        for (JsonElement e : joins(scheme)) {
            JsonObject j = e.getAsJsonObject();
            if (j.get("userId").getAsLong() == userId) {
                h = h == null ? new double[2] : h;
                h[0] += j.get("share").getAsDouble();
                h[1] += j.get("money").getAsDouble();
            }
        }
        return h;
    }

    /** A scheme as the app's AccountBuy and SchemeDetail read it; DetailShare/DetailMoney are the viewer's. */
    static JsonObject schemeRow(JsonObject s, long viewer) {
        JsonObject user = Store.userById(s.get("userId").getAsLong());
        JsonObject draw = draw(s);
        int share = (int) dbl(s, "share", 1);
        double money = s.get("money").getAsDouble();
        double[] mine = holding(s, viewer);
        JsonObject r = new JsonObject();
        r.addProperty("SchemeID", s.get("id").getAsInt());
        r.addProperty("SchemeNumber", text(s, "schemeNumber", String.format("%02d%08d", s.get("lotteryId").getAsInt(), s.get("id").getAsLong())));
        r.addProperty("LotteryID", s.get("lotteryId").getAsInt());
        r.addProperty("IsuseID", (long) dbl(s, "issueId", 0));
        r.addProperty("IsuseName", Store.str(s, "issue"));
        r.addProperty("InitiateName", user == null ? "" : Store.str(user, "Name"));
        r.addProperty("LotteryNumber", shownNumber(s, viewer, mine));
        r.addProperty("WinLotteryNumber", draw == null ? "" : draw.get("number").getAsString());
        r.addProperty("Multiple", (int) dbl(s, "multiple", 1));
        r.addProperty("Money", money);
        r.addProperty("Share", share);
        r.addProperty("BuyedShare", buyedShare(s));
        r.addProperty("DetailShare", mine == null ? 0 : (int) mine[0]);
        r.addProperty("DetailMoney", mine == null ? 0 : mine[1]);
        r.addProperty("AssureMoney", dbl(s, "assureMoney", 0));
        r.addProperty("Schedule", String.valueOf(Math.round(buyedShare(s) * 10000.0 / share) / 100.0));
        r.addProperty("SchemeBonusScale", dbl(s, "bonusScale", 0));
        r.addProperty("SecrecyLevel", text(s, "secrecyLevel", "不保密"));
        r.addProperty("PlayTypeName", text(s, "playTypeName", ""));
        r.addProperty("QuashStatus", quashStatus(s));
        r.addProperty("IsOpened", isOpened(s));
        r.addProperty("StatusWin", isOpened(s));
        r.addProperty("SchemeWinMoney", winMoney(s));
        r.addProperty("WinMoneyNoWithTax", mine == null ? 0 : winMoney(s) * mine[0] / share);
        r.addProperty("DateTime", Draws.time(s.get("time").getAsLong()));
        return r;
    }

    /**
     * The numbers in the form that the viewer's screens read (see HemaiMethods.shownNumber): the initiator of a 合买
     * opens it on Member_hm_Cancel (rows ended by ","); one who holds the whole bet sees it on the detail and shares
     * it from the list by its lines (rows ended by "\n"); others share it from the list by the detailed form
     * "number|...&" (rows ended by "|&", the part after "|" being what the app does not read).
     */
    private static String shownNumber(JsonObject s, long viewer, double[] mine) {
        if (dbl(s, "share", 1) > 1 && s.get("userId").getAsLong() == viewer) {
            return HemaiMethods.shownNumber(s, ",");
        }
        return HemaiMethods.shownNumber(s, mine != null && Math.abs(mine[1] - s.get("money").getAsDouble()) < 0.001 ? "\n" : "|&");
    }

    /**
     * The user's bets and subscriptions, newest first, by lottery ("0" = all) and time: month 0 today,
     * 1 this week, 2 two weeks, n >= 3 the last n-2 months (the prize records use these).
     */
    static JsonObject getAccountBuy(JsonObject in) {
        long userId = num(in, "userId");
        int lotteryId = (int) num(in, "lotteryId");
        int month = (int) num(in, "month");
        Calendar from = Calendar.getInstance();
        if (month == 0) {
            from.set(Calendar.HOUR_OF_DAY, 0);
            from.set(Calendar.MINUTE, 0);
            from.set(Calendar.SECOND, 0);
        } else if (month <= 2) {
            from.add(Calendar.DAY_OF_YEAR, -7 * month);
        } else {
            from.add(Calendar.MONTH, -(month - 2));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : Store.schemes) {
            if ((lotteryId == 0 || s.get("lotteryId").getAsInt() == lotteryId) && holding(s, userId) != null
                    && s.get("time").getAsLong() >= from.getTimeInMillis()) {
                rows.add(schemeRow(s, userId));
            }
        }
        return StubServer.result("GetAccountBuy", page(rows, (int) num(in, "page")));
    }

    static JsonObject getSchemeDetail(JsonObject in) {
        JsonObject s = schemeById(num(in, "SchemeID"));
        return StubServer.result("GetSchemeDetail", s == null ? JsonNull.INSTANCE : schemeRow(s, s.get("userId").getAsLong()));
    }

    /** The initiator withdraws a joint purchase that is not full: every subscriber gets the money back. */
    static JsonObject quashScheme(JsonObject in) {
        JsonObject user = Store.userById(num(in, "ID"));
        JsonObject s = schemeById(num(in, "SchemeID"));
        String error = null;
        if (user == null || s == null || s.get("userId").getAsLong() != user.get("Id").getAsLong()) {
            error = "只有发起人可以撤销方案";
        } else if (!quashStatus(s).equals("未满员")) {
            error = "方案" + quashStatus(s) + "，不能撤销";
        } else if (user.get("UserType").getAsInt() == 1) {
            error = "普通用户无法撤销合买";
        }
        if (error != null) {
            JsonObject out = StubServer.result("QuashScheme", new JsonPrimitive(-1));
            out.addProperty("ReturnDescription", error);
            return out;
        }
        for (JsonElement e : joins(s)) {
            JsonObject j = e.getAsJsonObject();
            Store.pay(Store.userById(j.get("userId").getAsLong()), j.get("money").getAsDouble());
        }
        if (s.has("assureMoney")) {
            Store.pay(user, dbl(s, "assureMoney", 0));
        }
        s.addProperty("quashed", true);
        JsonObject out = StubServer.result("QuashScheme", new JsonPrimitive(0));
        out.addProperty("ReturnDescription", String.valueOf(Store.balance(user)));
        return out;
    }

    // ---- chases ----

    /**
     * The state of a chase's issue: quashed (已撤销), placed (已成功) once its issue is on sale or past,
     * which puts its bet into Store.schemes, or waiting (进行中).
     */
    static String issueStatus(JsonObject chase, JsonObject issue) {
        if (!issue.has("id")) {
            issue.addProperty("id", Store.nextId());
        }
        if (quashed(issue)) {
            return "已撤销";
        }
        if (dbl(issue, "schemeId", 0) > 0) {
            return "已成功";
        }
        int lotteryId = chase.get("lotteryId").getAsInt();
        if (Draws.lottery(lotteryId) != null
                && Store.str(issue, "issue").compareTo(Draws.current(lotteryId).get("issue").getAsString()) <= 0) {
            JsonObject s = new JsonObject();
            long id = Store.nextId();
            s.addProperty("id", id);
            s.addProperty("userId", chase.get("userId").getAsLong());
            s.addProperty("lotteryId", lotteryId);
            s.addProperty("issue", Store.str(issue, "issue"));
            s.addProperty("lotteryNumber", text(chase, "lotteryNumber", ""));
            s.addProperty("multiple", issue.get("multiple").getAsInt());
            s.addProperty("money", issue.get("money").getAsDouble());
            s.addProperty("time", System.currentTimeMillis());
            s.addProperty("isJoin", false);
            s.addProperty("quashed", false);
            s.addProperty("chaseId", chase.get("id").getAsLong());
            Store.schemes.add(s);
            issue.addProperty("schemeId", id);
            return "已成功";
        }
        return "进行中";
    }

    static JsonObject chaseById(long id) {
        for (JsonObject c : Store.chases) {
            if (c.get("id").getAsLong() == id) {
                return c;
            }
        }
        return null;
    }

    static JsonObject getCacheAsDataTable(JsonObject in) {
        long userId = num(in, "UserID");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : Store.chases) {
            if (c.get("userId").getAsLong() != userId) {
                continue;
            }
            int waiting = 0, quashedCount = 0;
            double sum = 0;
            JsonArray issues = c.getAsJsonArray("issues");
            for (JsonElement e : issues) {
                String status = issueStatus(c, e.getAsJsonObject());
                waiting += status.equals("进行中") ? 1 : 0;
                quashedCount += status.equals("已撤销") ? 1 : 0;
                sum += e.getAsJsonObject().get("money").getAsDouble();
            }
            JsonObject r = new JsonObject();
            r.addProperty("ID", c.get("id").getAsInt());
            r.addProperty("LotteryName", Draws.lottery(c.get("lotteryId").getAsInt()) == null ? ""
                    : Draws.lottery(c.get("lotteryId").getAsInt()).get("name").getAsString());
            r.addProperty("DateTime", Draws.time(c.get("time").getAsLong()));
            r.addProperty("SumIsuseNum", issues.size());
            r.addProperty("SumMoney", (int) Math.round(sum));
            r.addProperty("QuashStatus", quashedCount == issues.size() ? "已撤销" : waiting > 0 ? "进行中" : "已完成");
            rows.add(r);
        }
        return StubServer.result("GetCacheAsDataTable", page(rows, (int) num(in, "page")));
    }

    static JsonObject issueRow(JsonObject chase, JsonObject issue) {
        JsonObject r = new JsonObject();
        String status = issueStatus(chase, issue);
        r.addProperty("ID", issue.get("id").getAsInt());
        r.addProperty("IsuseName", Store.str(issue, "issue"));
        r.addProperty("Multiple", issue.get("multiple").getAsInt());
        r.addProperty("Money", issue.get("money").getAsDouble());
        r.addProperty("QuashStatus", status);
        r.addProperty("SchemeID", dbl(issue, "schemeId", 0) > 0 ? issue.get("schemeId").getAsString() : "");
        return r;
    }

    static JsonObject getCacheAsDataTableDetails(JsonObject in) {
        JsonObject c = chaseById(num(in, "ChaseTaskID"));
        List<JsonObject> rows = new ArrayList<>();
        if (c != null) {
            for (JsonElement e : c.getAsJsonArray("issues")) {
                rows.add(issueRow(c, e.getAsJsonObject()));
            }
        }
        return StubServer.result("GetCacheAsDataTableDetails", page(rows, (int) num(in, "page")));
    }

    /** Quashes a waiting issue and returns its money to the chase's owner; false when it is not waiting. */
    static boolean quashIssue(JsonObject chase, JsonObject issue) {
        if (!issueStatus(chase, issue).equals("进行中")) {
            return false;
        }
        issue.addProperty("quashed", true);
        Store.pay(Store.userById(chase.get("userId").getAsLong()), issue.get("money").getAsDouble());
        return true;
    }

    static JsonObject quashChaseTaskDetail(JsonObject in) {
        long id = num(in, "ChaseTaskDetailID");
        for (JsonObject c : Store.chases) {
            for (JsonElement e : c.getAsJsonArray("issues")) {
                JsonObject issue = e.getAsJsonObject();
                if (issue.has("id") && issue.get("id").getAsLong() == id && quashIssue(c, issue)) {
                    JsonObject out = StubServer.result("QuashChaseTaskDetail", issueRow(c, issue));
                    out.addProperty("ReturnDescription", "撤销成功");
                    return out;
                }
            }
        }
        JsonObject out = StubServer.result("QuashChaseTaskDetail", JsonNull.INSTANCE);
        out.addProperty("ReturnDescription", "该期不能撤销");
        return out;
    }

    static JsonObject quashChaseTask(JsonObject in) {
        JsonObject c = chaseById(num(in, "ChaseTaskID"));
        int n = -1;
        if (c != null) {
            for (JsonElement e : c.getAsJsonArray("issues")) {
                if (quashIssue(c, e.getAsJsonObject())) {
                    n = Math.max(n, 0) + 1;
                }
            }
        }
        JsonObject out = StubServer.result("QuashChaseTask", new JsonPrimitive(n));
        out.addProperty("ReturnDescription", n > 0 ? "撤销成功" : "没有可撤销的期次");
        return out;
    }

    // ---- recharge (billing: orders are made, nothing is paid) ----

    static long order(JsonObject user, double money, String payType) {
        JsonObject r = data.getAsJsonObject("recharge");
        if (user == null || money < r.get("min").getAsDouble() || money > r.get("max").getAsDouble()) {
            return -1;
        }
        JsonObject o = new JsonObject();
        long id = Store.nextId();
        o.addProperty("id", id);
        o.addProperty("userId", user.get("Id").getAsLong());
        o.addProperty("money", money);
        o.addProperty("payType", payType);
        o.addProperty("time", System.currentTimeMillis());
        o.addProperty("paid", false);
        orders.add(o);
        return id;
    }

    static JsonObject getUmpPayNumber(JsonObject in) {
        double money;
        try {
            money = Double.parseDouble(Store.str(in, "money"));
        } catch (NumberFormatException e) {
            money = 0;
        }
        long id = order(Store.userById(num(in, "id")), money, "联动优势");
        return StubServer.result("GetUmpPayNumber", new JsonPrimitive(id > 0 ? String.valueOf(id) : ""));
    }

    static JsonObject getNewPayNumber(JsonObject in) {
        long id = order(Store.userById(num(in, "ID")), in.has("Money") ? in.get("Money").getAsDouble() : 0, Store.str(in, "PayType"));
        JsonObject out = StubServer.result("GetNewPayNumber", new JsonPrimitive(id > 0 ? 0 : -1));
        out.addProperty("NewPayNumber", id);
        out.addProperty("ReturnDescription", id > 0 ? "" : "订单提交失败");
        return out;
    }

    /** Phone card: the form is checked; a valid card is not charged here (billing), so it answers unpaid. */
    static JsonObject getSzPayment(JsonObject in) {
        JsonObject cards = data.getAsJsonObject("phoneCards");
        JsonArray lengths = cards.getAsJsonObject("types").getAsJsonArray(Store.str(in, "cardType"));
        String text;
        if (Store.userById(num(in, "id")) == null) {
            text = "用户不存在";
        } else if (lengths == null) {
            text = "请选择充值卡类型";
        } else if (!strings(cards.getAsJsonArray("values")).contains(Store.str(in, "cardMoney"))) {
            text = "请选择充值卡面值";
        } else if (Store.str(in, "cardId").length() != lengths.get(0).getAsInt()) {
            text = "卡号格式有误";
        } else if (Store.str(in, "cardPass").length() != lengths.get(1).getAsInt()) {
            text = "密码格式有误";
        } else {
            text = "充值卡未支付，充值未到账";
        }
        return StubServer.result("GetSzPayment", new JsonPrimitive(text));
    }

    /** Card password (购彩券): billing, so it answers unpaid (0) with the reason first. */
    static JsonObject cardPasswordAdd(JsonObject in) {
        JsonObject out = new JsonObject();
        String text = Store.userById(num(in, "userid")) == null ? "用户不存在"
                : Store.str(in, "cardPassword").length() < data.get("cardPasswordMinLength").getAsInt() ? "卡号位数不对"
                : "购彩券未支付，充值未到账";
        out.addProperty("returnDescription", text);
        out.addProperty("CardPasswordAddResult", 0);
        return out;
    }

    // ---- helpers ----

    static long num(JsonObject in, String key) {
        String s = Store.str(in, key);
        try {
            return s.isEmpty() ? 0 : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsString());
        }
        return out;
    }

    static JsonObject names(String method, String field, Iterable<String> names) {
        JsonArray a = new JsonArray();
        for (String n : names) {
            JsonObject o = new JsonObject();
            o.addProperty(field, n);
            a.add(o);
        }
        return StubServer.result(method, a);
    }

    /** Newest first, PAGE rows a page from page 1. */
    static JsonArray page(List<JsonObject> rows, int page) {
        JsonArray a = new JsonArray();
        int from = (Math.max(page, 1) - 1) * PAGE;
        for (int i = rows.size() - 1 - from; i >= 0 && i > rows.size() - 1 - from - PAGE; i--) {
            a.add(rows.get(i));
        }
        return a;
    }

    /** The account list's periods: 0 all, 1 this month, 2 last month, 3 the month before, 4 this week. */
    static long[] period(int time) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (time == 4) {
            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
            return new long[]{c.getTimeInMillis(), Long.MAX_VALUE};
        }
        if (time < 1 || time > 3) {
            return new long[]{0, Long.MAX_VALUE};
        }
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -(time - 1));
        long from = c.getTimeInMillis();
        c.add(Calendar.MONTH, 1);
        return new long[]{from, time == 1 ? Long.MAX_VALUE : c.getTimeInMillis()};
    }

    static boolean in(JsonObject row, long[] range) {
        long t = row.get("time").getAsLong();
        return t >= range[0] && t < range[1];
    }
}
