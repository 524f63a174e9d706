/*
 * Replacement web service (see StubServer): joint purchases (合买). Starting one (InitiateJoinScheme for the
 * number lotteries, InitiateJcScheme for 竞彩, InitiateBjdcScheme for 北单; the last two are also the plain
 * submit of those bet lists, with one share), the hall (GetJoinSchemeList), its participants
 * (GetJoinForUserList), buying shares (JoinScheme) and the match rows of a sports scheme (GetMatchResTable,
 * GetZcdcBuyContent). Not the real service.
 *
 * A scheme is a Store.schemes entry. Besides the fields that Store names (id, userId, lotteryId, issue, multiple,
 * money, time, isJoin, quashed) these methods keep, with the names that NumberMethods and MemberMethods use:
 *   lotteryNumber (the bet rows "row|play|bets&..." of a number lottery's 合买, the match string as sent for
 *   竞彩/北单), userName, issueId (as sent), endTime (ms, 0 = unknown), bets, playTypeName, schemeNumber,
 *   share (shares), shareMoney, buyedShare (the initiator's own part included), assureShare (guaranteed shares),
 *   assureMoney (= assureShare * shareMoney, held from the initiator), bonusScale (fraction, 0.05 = 5 %),
 *   secrecyLevel (text, SECRECY), title, description and joins [{userId, name, share, money, time}] (the
 *   initiator's own part is the first).
 */
package britenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HemaiMethods {
    /** The secrecy levels by the index that the app sends. */
    public static final String[] SECRECY = {"不保密", "保密到截止", "保密到开奖", "永久保密"};

    public static void register(StubServer s) {
        s.methods.put("InitiateJoinScheme", HemaiMethods::initiateJoinScheme);
        s.methods.put("InitiateJcScheme", HemaiMethods::initiateJcScheme);
        s.methods.put("InitiateBjdcScheme", HemaiMethods::initiateBjdcScheme);
        s.methods.put("GetJoinSchemeList", HemaiMethods::getJoinSchemeList);
        s.methods.put("GetJoinForUserList", HemaiMethods::getJoinForUserList);
        s.methods.put("JoinScheme", HemaiMethods::joinScheme);
        s.methods.put("GetMatchResTable", HemaiMethods::getMatchResTable);
        s.methods.put("GetZcdcBuyContent", HemaiMethods::getZcdcBuyContent);
    }

    /**
     * InitiateJoinScheme: LotteryNumber = "<LotteryID*100>@<row>|<play>|<bets>&...@<bets>$<multiple>$<money>$<assureMoney>$<shares>$<ownShares>".
     */
    static JsonObject initiateJoinScheme(JsonObject in) {
        String number = Store.str(in, "LotteryNumber");
        int lotteryId = in.get("LotteryID").getAsInt();
        if (lotteryId == 72 || lotteryId == 73) {
            return initiateJcJoinScheme(in, number);
        }
        String[] parts = number.split("@");
        String[] totals = parts[parts.length - 1].split("\\$");
        if (parts.length < 3 || totals.length != 6) {
            return reply("InitiateJoinScheme", "ReturnDescription", -1, "投注内容有误");
        }
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i < parts.length - 1; i++) {
            rows.append(i > 1 ? "&" : "").append(parts[i]);
        }
        int bets = Integer.parseInt(totals[0].trim());
        int multiple = Integer.parseInt(totals[1].trim());
        double money = Double.parseDouble(totals[2].trim());
        int shares = Integer.parseInt(totals[4].trim());
        double shareMoney = shares > 0 ? money / shares : 0;
        int assure = shares > 0 ? (int) Math.round(Double.parseDouble(totals[3].trim()) / shareMoney) : 0;
        if (Math.abs(money - 2.0 * bets * multiple) > 0.001) {
            return reply("InitiateJoinScheme", "ReturnDescription", -1, "方案金额与注数、倍数不符");
        }
        JsonObject scheme = scheme(in.get("ID").getAsLong(), lotteryId, rows.toString(), bets, multiple, money,
                shares, Integer.parseInt(totals[5].trim()), assure, Double.parseDouble(Store.str(in, "SchemeBonusScale")),
                in.get("SecrecyLevel").getAsInt(), Store.str(in, "Title"), Store.str(in, "Description"), true);
        return started("InitiateJoinScheme", "ReturnDescription", scheme, in.get("IsuseID").getAsLong(), null);
    }

    /**
     * InitiateJoinScheme of a 竞彩 order screen's 合买 (plays other than 混合过关):
     * LotteryNumber = "<play>;[matches];[ways];<bets>;<multiple>;<money>;<assureMoney>;<shares>;<ownShares>".
     */
    private static JsonObject initiateJcJoinScheme(JsonObject in, String number) {
        String[] f = number.split(";");
        if (f.length < 9) {
            return reply("InitiateJoinScheme", "ReturnDescription", -1, "投注内容有误");
        }
        int n = f.length;
        double money = Double.parseDouble(f[n - 4].trim());
        int shares = Integer.parseInt(f[n - 2].trim());
        int assure = shares > 0 ? (int) Math.round(Double.parseDouble(f[n - 3].trim()) * shares / money) : 0;
        JsonObject scheme = scheme(in.get("ID").getAsLong(), in.get("LotteryID").getAsInt(),
                number.substring(0, number.length() - f[n - 3].length() - f[n - 2].length() - f[n - 1].length() - 3) + ";0;1;1",
                Integer.parseInt(f[n - 6].trim()), Integer.parseInt(f[n - 5].trim()), money, shares, Integer.parseInt(f[n - 1].trim()),
                assure, Double.parseDouble(Store.str(in, "SchemeBonusScale")), in.get("SecrecyLevel").getAsInt(),
                Store.str(in, "Title"), Store.str(in, "Description"), true);
        return started("InitiateJoinScheme", "ReturnDescription", scheme, 0, null);
    }

    /** InitiateJcScheme: 竞彩 (72/73); a 合买 from hm_fqhm or a plain bet (share 1) from the order screens. */
    static JsonObject initiateJcScheme(JsonObject in) {
        int shares = Integer.parseInt(Store.str(in, "share"));
        double money = Double.parseDouble(Store.str(in, "sumMoney"));
        double shareMoney = shares > 0 ? money / shares : 0;
        int own = Integer.parseInt(Store.str(in, "buyShare"));
        int assure = Integer.parseInt(Store.str(in, "assureShare"));
        if (Math.abs(Double.parseDouble(Store.str(in, "buyMoney")) - (own + assure) * shareMoney) > 0.001) {
            return reply("InitiateJcScheme", "returnDescription", -1, "认购金额有误");
        }
        String number = Store.str(in, "lotNumber");
        JsonObject scheme = scheme(in.get("userId").getAsLong(), in.get("lotId").getAsInt(), number,
                Integer.parseInt(Store.str(in, "sumNum")), Integer.parseInt(Store.str(in, "multiple")), money, shares, own, assure,
                in.get("schemeBonusScale").getAsDouble() / 100, in.get("secrecyLevel").getAsInt(), Store.str(in, "title"), "", shares > 1);
        return started("InitiateJcScheme", "returnDescription", scheme, 0, null);
    }

    /** InitiateBjdcScheme: 北京单场 (45); ishm 1 from hm_fqhm, 0 for the plain bet of the order screen. */
    static JsonObject initiateBjdcScheme(JsonObject in) {
        String number = Store.str(in, "matches");
        JsonObject scheme = scheme(in.get("ID").getAsLong(), 45, number, Integer.parseInt(Store.str(in, "zhushu")),
                Integer.parseInt(Store.str(in, "multiple")), Double.parseDouble(Store.str(in, "totalmoney")),
                Integer.parseInt(Store.str(in, "share")), Integer.parseInt(Store.str(in, "buyshare")),
                Integer.parseInt(Store.str(in, "assureshare")), in.get("bonusscale").getAsDouble() / 100,
                in.get("secrecyLevel").getAsInt(), Store.str(in, "title"), Store.str(in, "content"),
                in.get("ishm").getAsInt() == 1);
        scheme.addProperty("playType", Store.str(in, "playtype"));
        scheme.addProperty("ggtypes", Store.str(in, "ggtypes"));
        return started("InitiateBjdcScheme", "ReturnDescription", scheme, in.get("issueId").getAsLong(), Store.str(in, "lastsaletime"));
    }

    /** A new scheme (not stored yet); the checks come in started(). */
    private static JsonObject scheme(long userId, int lotteryId, String number, int bets, int multiple,
                                     double money, int shares, int own, int assure, double bonusScale, int secrecy,
                                     String title, String description, boolean isJoin) {
        JsonObject s = new JsonObject();
        s.addProperty("userId", userId);
        s.addProperty("lotteryId", lotteryId);
        s.addProperty("lotteryNumber", number);
        s.addProperty("bets", bets);
        s.addProperty("multiple", multiple);
        s.addProperty("money", money);
        s.addProperty("share", shares);
        s.addProperty("shareMoney", shares > 0 ? money / shares : 0);
        s.addProperty("buyedShare", own);
        s.addProperty("assureShare", assure);
        s.addProperty("assureMoney", shares > 0 ? assure * money / shares : 0);
        s.addProperty("bonusScale", bonusScale);
        s.addProperty("secrecyLevel", secrecy >= 0 && secrecy < SECRECY.length ? SECRECY[secrecy] : "");
        s.addProperty("title", title);
        s.addProperty("description", description);
        s.addProperty("isJoin", isJoin);
        s.addProperty("quashed", false);
        s.addProperty("playTypeName", playTypeName(lotteryId, number));
        return s;
    }

    /**
     * Checks the shares, the own part (at least 5 % of the shares, rounded up), the guarantee (no more than the
     * shares that the own part leaves) and the commission (0..10 %), takes the own part and the guarantee from
     * the initiator's balance and stores the scheme. Answers the scheme id and the new balance, or -1 and why.
     */
    private static JsonObject started(String method, String describe, JsonObject s, long issueId, String lastSale) {
        JsonObject user = Store.userById(s.get("userId").getAsLong());
        int shares = s.get("share").getAsInt();
        int own = s.get("buyedShare").getAsInt();
        int assure = s.get("assureShare").getAsInt();
        double money = s.get("money").getAsDouble();
        double bonus = s.get("bonusScale").getAsDouble();
        String refused = null;
        if (user == null) {
            refused = "请先登录";
        } else if (money <= 0 || s.get("bets").getAsInt() < 1) {
            refused = "投注内容有误";
        } else if (shares < 1 || Math.abs(Math.round(money * 100) % shares) != 0) {
            refused = "份数不能被总金额除尽";
        } else if (own < Math.ceil(shares * 0.05) || own < 1) {
            refused = "认购份数不能小于总份数的5%";
        } else if (assure < 0 || own + assure > shares) {
            refused = "认购与保底份数不能大于总份数";
        } else if (bonus < 0 || bonus > 0.1 + 1e-9) {
            refused = "提成比例为0%至10%";
        } else if (s.get("secrecyLevel").getAsString().isEmpty()) {
            refused = "保密设置有误";
        }
        int lotteryId = s.get("lotteryId").getAsInt();
        long now = System.currentTimeMillis();
        String issue = "";
        long end = 0;
        if (Draws.lottery(lotteryId) != null && issueId > 0) {
            JsonObject sold = Draws.byId(lotteryId, issueId);
            issue = sold.get("issue").getAsString();
            end = sold.get("end").getAsLong();
            if (end <= now && refused == null) {
                refused = "当前期已过截止时间";
            }
        } else if (lastSale != null && lastSale.length() > 0) {
            end = parse(lastSale);
            if (end > 0 && end < now && refused == null) {
                refused = "已过截止时间";
            }
        }
        double pay = (own + assure) * s.get("shareMoney").getAsDouble();
        if (refused == null && !Store.pay(user, -pay)) {
            refused = "余额不足";
        }
        if (refused != null) {
            return reply(method, describe, -1, refused);
        }
        long id = Store.nextId();
        s.addProperty("id", id);
        s.addProperty("issue", issue);
        s.addProperty("issueId", issueId);
        s.addProperty("endTime", end);
        s.addProperty("time", now);
        s.addProperty("schemeNumber", new SimpleDateFormat("yyyyMMdd").format(new java.util.Date(now)) + String.format("%06d", id));
        s.addProperty("userName", user.get("Name").getAsString());
        JsonArray joins = new JsonArray();
        joins.add(join(user, own, own * s.get("shareMoney").getAsDouble(), now));
        s.add("joins", joins);
        Store.schemes.add(s);
        return reply(method, describe, (int) id, money(Store.balance(user)));
    }

    private static JsonObject join(JsonObject user, int shares, double money, long time) {
        JsonObject p = new JsonObject();
        p.addProperty("userId", user.get("Id").getAsLong());
        p.addProperty("name", user.get("Name").getAsString());
        p.addProperty("share", shares);
        p.addProperty("money", money);
        p.addProperty("time", time);
        return p;
    }

    /**
     * JoinScheme {ID, SchemeID, Share}: buys shares of a scheme that is open (not full, not cancelled, before its
     * end). The guarantee then covers no more than the shares still unsold: what it held beyond goes back to the
     * initiator. Answers the scheme id and the buyer's new balance, or -1 and why.
     */
    static JsonObject joinScheme(JsonObject in) {
        JsonObject user = Store.userById(in.get("ID").getAsLong());
        JsonObject s = find(in.get("SchemeID").getAsLong());
        int share = in.get("Share").getAsInt();
        String refused = null;
        if (user == null) {
            refused = "请先登录";
        } else if (s == null || !s.get("isJoin").getAsBoolean()) {
            refused = "方案不存在";
        } else if (s.get("quashed").getAsBoolean()) {
            refused = "方案已撤销";
        } else if (s.get("endTime").getAsLong() > 0 && s.get("endTime").getAsLong() < System.currentTimeMillis()) {
            refused = "方案已截止";
        } else if (share < 1) {
            refused = "认购份数至少1份";
        } else if (share > remaining(s)) {
            refused = "不能超过可认购份数";
        } else if (!Store.pay(user, -share * s.get("shareMoney").getAsDouble())) {
            refused = "余额不足";
        }
        if (refused != null) {
            return reply("JoinScheme", "ReturnDescription", -1, refused);
        }
        long now = System.currentTimeMillis();
        s.addProperty("buyedShare", s.get("buyedShare").getAsInt() + share);
        s.getAsJsonArray("joins").add(join(user, share, share * s.get("shareMoney").getAsDouble(), now));
        int over = s.get("assureShare").getAsInt() - remaining(s);
        if (over > 0) {
            Store.pay(Store.userById(s.get("userId").getAsLong()), over * s.get("shareMoney").getAsDouble());
            s.addProperty("assureShare", remaining(s));
            s.addProperty("assureMoney", remaining(s) * s.get("shareMoney").getAsDouble());
        }
        return reply("JoinScheme", "ReturnDescription", s.get("id").getAsInt(), money(Store.balance(user)));
    }

    /** Shares not bought yet. */
    public static int remaining(JsonObject s) {
        return s.get("share").getAsInt() - s.get("buyedShare").getAsInt();
    }

    /** GetJoinSchemeList {LotteryID (0 all), InitiateName ("" all), order (0 newest, 1 progress, 2 money), Desc}. */
    static JsonObject getJoinSchemeList(JsonObject in) {
        int lotteryId = in.has("LotteryID") ? in.get("LotteryID").getAsInt() : 0;
        String name = Store.str(in, "InitiateName").trim();
        int order = in.has("order") ? in.get("order").getAsInt() : 0;
        long now = System.currentTimeMillis();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : Store.schemes) {
            if (!s.has("joins") || !s.get("isJoin").getAsBoolean() || s.get("quashed").getAsBoolean()
                    || (s.get("endTime").getAsLong() > 0 && s.get("endTime").getAsLong() < now)
                    || (lotteryId != 0 && s.get("lotteryId").getAsInt() != lotteryId)
                    || !initiator(s).contains(name)) {
                continue;
            }
            found.add(0, s);
        }
        if (order == 1 || order == 2) {
            Comparator<JsonObject> by = Comparator.comparingDouble(s -> order == 1 ? schedule(s) : s.get("money").getAsDouble());
            found.sort("desc".equals(Store.str(in, "Desc")) ? by.reversed() : by);
        }
        JsonArray out = new JsonArray();
        for (JsonObject s : found) {
            JsonObject o = new JsonObject();
            o.addProperty("SchemesID", s.get("id").getAsLong());
            o.addProperty("InitiateName", initiator(s));
            o.addProperty("Money", money(s.get("money").getAsDouble()));
            o.addProperty("PlayTypeName", s.get("playTypeName").getAsString());
            o.addProperty("IsuseID", s.get("issueId").getAsLong());
            o.addProperty("IsuseName", s.get("issue").getAsString());
            o.addProperty("SchemeNumber", s.get("schemeNumber").getAsString());
            o.addProperty("Multiple", s.get("multiple").getAsInt());
            o.addProperty("Share", s.get("share").getAsInt());
            o.addProperty("BuyedShare", s.get("buyedShare").getAsInt());
            o.addProperty("LotteryNumber", shownNumber(s, ","));
            o.addProperty("Schedule", schedule(s));
            o.addProperty("AssureMoney", s.get("assureMoney").getAsDouble());
            o.addProperty("SecrecyLevel", s.get("secrecyLevel").getAsString());
            o.addProperty("DateTime", Draws.time(s.get("time").getAsLong()));
            o.addProperty("EndTime", s.get("endTime").getAsLong() > 0 ? Draws.time(s.get("endTime").getAsLong()) : "");
            o.addProperty("SchemeBonusScale", s.get("bonusScale").getAsDouble());
            o.addProperty("LotteryID", s.get("lotteryId").getAsInt());
            out.add(o);
        }
        return StubServer.result("GetJoinSchemeList", out);
    }

    /** GetJoinForUserList {SchemeID}: the buyers of a scheme, the initiator's own part first. */
    static JsonObject getJoinForUserList(JsonObject in) {
        JsonObject s = find(in.get("SchemeID").getAsLong());
        JsonArray out = new JsonArray();
        if (s != null && s.has("joins")) {
            for (JsonElement e : s.getAsJsonArray("joins")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("Name", p.get("name").getAsString());
                o.addProperty("BuyedShare", p.get("share").getAsInt());
                o.addProperty("BuyedMoney", money(p.get("money").getAsDouble()));
                o.addProperty("DateTime", Draws.time(p.get("time").getAsLong()));
                out.add(o);
            }
        }
        return StubServer.result("GetJoinForUserList", out);
    }

    /**
     * GetMatchResTable {LotteryNumber, way}: the matches of a 竞彩 bet string, "7205;1-001,<MatchID>:<choices>|...;<ways>"
     * (混合过关, 7305 for 篮球; the 胆 matches, if any, parted from the others by "+") or
     * "<play>;[<MatchID>(<choices>)|...];..." (the other plays), as {MatchNumber (周一001), Teamname, PlayType (the
     * choices as "plays+options", see mixedChoices)}.
     */
    static JsonObject getMatchResTable(JsonObject in) {
        JsonArray out = new JsonArray();
        String[] parts = Store.str(in, "LotteryNumber").split(";");
        if (parts.length > 1 && parts[1].startsWith("[")) {
            for (String match : parts[1].replace("[", "").replace("]", "").split("\\|")) {
                int open = match.indexOf('(');
                if (open < 0) {
                    continue;
                }
                String id = match.substring(0, open);
                JsonObject o = new JsonObject();
                o.addProperty("MatchNumber", matchNumber(id));
                o.addProperty("Teamname", teams(id));
                o.addProperty("PlayType", mixedChoices(parts[0] + "=" + match.substring(open + 1, match.length() - 1)));
                out.add(o);
            }
        } else if (parts.length > 1) {
            for (String match : parts[1].split("[|+]")) {
                int comma = match.indexOf(',');
                int colon = match.indexOf(':');
                if (comma < 0 || colon < comma) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("MatchNumber", weekday(match.substring(0, comma)));
                o.addProperty("Teamname", teams(match.substring(comma + 1, colon)));
                o.addProperty("PlayType", mixedChoices(match.substring(colon + 1)));
                out.add(o);
            }
        }
        return StubServer.result("GetMatchResTable", out);
    }

    /** The options of each play by their number (1 on), as the order screens number them. */
    private static final java.util.Map<String, String[]> OPTIONS = new java.util.HashMap<>();

    static {
        String[] spf = {"胜", "平", "负"};
        OPTIONS.put("7206", spf);
        OPTIONS.put("7201", spf); // 让球: hm_bet writes 让 before each
        OPTIONS.put("7203", new String[]{"0", "1", "2", "3", "4", "5", "6", "7球以上"}); // "7+" would break the "+" that parts plays and options
        OPTIONS.put("7204", new String[]{"胜胜", "胜平", "胜负", "平胜", "平平", "平负", "负胜", "负平", "负负"});
        OPTIONS.put("7202", new String[]{"1:0", "2:0", "2:1", "3:0", "3:1", "3:2", "4:0", "4:1", "4:2", "5:0", "5:1", "5:2",
                "胜其他", "0:0", "1:1", "2:2", "3:3", "平其他", "0:1", "0:2", "1:2", "0:3", "1:3", "2:3", "0:4", "1:4", "2:4",
                "0:5", "1:5", "2:5", "负其他"});
        OPTIONS.put("7301", new String[]{"客胜", "主胜"});
        OPTIONS.put("7302", new String[]{"让分客胜", "让分主胜"});
        OPTIONS.put("7304", new String[]{"大", "小"});
        OPTIONS.put("7303", new String[]{"负1-5分", "胜1-5分", "负6-10分", "胜6-10分", "负11-15分", "胜11-15分", "负16-20分",
                "胜16-20分", "负21-25分", "胜21-25分", "负26分以上", "胜26分以上"});
    }

    /**
     * The choices of a match of a 混合过关 string, "<play>=<n>^<odds>,...&<play>=...", in the form that hm_bet and
     * Member_hm_Cancel translate: the play of each option, then "+", then the options' names, both parted by ","
     * ("7206=2^2.32,3^2.18&7201=1^1.5" gives "7206,7206,7201+平,负,胜").
     */
    private static String mixedChoices(String choices) {
        List<String> plays = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String group : choices.split("&")) {
            String[] f = group.split("=", 2);
            if (f.length < 2) {
                continue;
            }
            for (String option : f[1].split(",")) {
                String n = option.split("\\^")[0].trim();
                String[] all = OPTIONS.get(f[0].trim());
                int i = n.matches("\\d+") ? Integer.parseInt(n) - 1 : -1;
                plays.add(f[0].trim());
                names.add(all != null && i >= 0 && i < all.length ? all[i] : n);
            }
        }
        return plays.isEmpty() ? choices : String.join(",", plays) + "+" + String.join(",", names);
    }

    /**
     * GetZcdcBuyContent {schemeID, buyNum, vote}: the matches of a 北单 scheme ("周四001:[胜]/周四002:[胜,平]" or
     * the scheme's own match string) as {MatchNumber, Teamname, PlayType, Date (the choice)}.
     */
    static JsonObject getZcdcBuyContent(JsonObject in) {
        JsonObject s = find(in.get("schemeID").getAsLong());
        String number = s != null ? s.get("lotteryNumber").getAsString() : Store.str(in, "buyNum");
        JsonArray out = new JsonArray();
        for (String match : number.split("/")) {
            int colon = match.indexOf(':');
            if (colon < 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("MatchNumber", match.substring(0, colon));
            o.addProperty("Teamname", teams("bjdc", match.substring(0, colon).replaceAll("\\D", "")));
            o.addProperty("PlayType", s != null && s.has("playType") ? s.get("playType").getAsString() : "");
            o.addProperty("Date", match.substring(colon + 1).replace("[", "").replace("]", ""));
            out.add(o);
        }
        return StubServer.result("GetZcdcBuyContent", out);
    }

    /** The number (周三001) under which SportsMethods offers a 竞彩 MatchID; "" once it is off sale. */
    private static String matchNumber(String matchId) {
        for (JsonElement e : SportsMethods.jc(matchId.startsWith("73") ? "jclq" : "jczq", matchId.startsWith("73") ? "7305" : "7205", false)) {
            if (e.getAsJsonObject().get("MatchID").getAsString().equals(matchId)) {
                return e.getAsJsonObject().get("MatchNumber").getAsString();
            }
        }
        return "";
    }

    /** "home VS guest" of a 竞彩 MatchID (72001.. 竞彩足球, 73001.. 竞彩篮球, see SportsMethods.jc), else the id. */
    private static String teams(String matchId) {
        try {
            long id = Long.parseLong(matchId.trim());
            return teams(id / 1000 == 73 ? "jclq" : "jczq", String.valueOf(id % 1000));
        } catch (NumberFormatException e) {
            return matchId;
        }
    }

    /** "home VS guest" of the n-th (1-based) match of a kind of SportsMethods.data, "" when there is none. */
    private static String teams(String kind, String n) {
        JsonArray matches = SportsMethods.data.getAsJsonArray(kind);
        int i = n.isEmpty() ? -1 : Integer.parseInt(n) - 1;
        if (i < 0 || i >= matches.size()) {
            return "";
        }
        JsonObject m = matches.get(i).getAsJsonObject();
        return m.get("home").getAsString() + " VS " + m.get("guest").getAsString();
    }

    public static JsonObject find(long id) {
        for (JsonObject s : Store.schemes) {
            if (s.get("id").getAsLong() == id) {
                return s;
            }
        }
        return null;
    }

    private static String initiator(JsonObject s) {
        JsonObject u = Store.userById(s.get("userId").getAsLong());
        return u == null ? "" : u.get("Name").getAsString();
    }

    /** Progress in percent, two decimals. */
    private static double schedule(JsonObject s) {
        return Math.round(s.get("buyedShare").getAsInt() * 10000.0 / s.get("share").getAsInt()) / 100.0;
    }

    /**
     * A bet block of the number screens: PlayID$numbers$bets$multiple$money$0$1$1 (the 合买 of 11选5 sends its
     * last block cut short after the multiple); the numbers may hold rows joined by "&" (七乐彩, 任选一) and the
     * positions of a 直选 parted by "|".
     */
    private static final Pattern BLOCK = Pattern.compile("\\d+\\$([^$]*)\\$\\d+\\$\\d+(?:\\$[\\d.]*)?(?:\\$0\\$1\\$1)?");

    /**
     * The numbers of a scheme as the app shows them, each row followed by the separator: hm_bet and Member_hm_Cancel
     * read the rows ended by ",", the bet detail (InitLotteryNumber) reads rows ended by "\n" or the detailed form
     * "number|...&" (of which it takes what stands before "|"). The rows come from the bet blocks that the number
     * screens send (see BLOCK), else from the rows of a 合买 ("row|play|bets&...") or lines; sports strings as sent.
     */
    static String shownNumber(JsonObject s, String separator) {
        String content = s.get("lotteryNumber").getAsString();
        int lotteryId = s.get("lotteryId").getAsInt();
        if (lotteryId == 72 || lotteryId == 73 || lotteryId == 45) {
            return content;
        }
        List<String> rows = new ArrayList<>();
        Matcher m = BLOCK.matcher(content);
        while (m.find()) {
            for (String row : m.group(1).split("&")) {
                rows.add(row.replace('|', ','));
            }
        }
        if (rows.isEmpty()) {
            for (String row : content.split("[&@\n]")) {
                rows.add(row.split("\\|")[0]);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String row : rows) {
            if (!row.trim().isEmpty()) {
                sb.append(row.trim()).append(separator);
            }
        }
        return sb.toString();
    }

    /** The play name of the bet rows' play codes ("row|play|bets&..."), the same name for all rows or 混合投注. */
    private static String playTypeName(int lotteryId, String content) {
        String name = null;
        for (String row : content.split("[&@]")) {
            String[] f = row.split("\\|");
            String n = f.length > 1 ? play(f[1]) : null;
            if (n == null) {
                return lotteryId == 72 || lotteryId == 73 || lotteryId == 45 ? "过关投注" : "普通投注";
            }
            if (name != null && !name.equals(n)) {
                return "混合投注";
            }
            name = n;
        }
        return name == null ? "普通投注" : name;
    }

    /** Play names by the play codes of the number lotteries' bet rows. */
    private static final java.util.Map<String, String> PLAYS = new java.util.HashMap<>();

    static {
        String[][] plays = {{"501", "单式"}, {"502", "复式"}, {"503", "胆拖"}, {"3901", "单式"}, {"3902", "复式"}, {"3907", "胆拖"},
                {"1301", "单式"}, {"1302", "复式"}, {"601", "直选单式"}, {"602", "直选复式"}, {"603", "组六单式"}, {"604", "组六复式"},
                {"605", "组三"}, {"6301", "直选单式"}, {"6302", "直选复式"}, {"6303", "组六单式"}, {"6304", "组六复式"}, {"6305", "组三"}};
        for (String[] p : plays) {
            PLAYS.put(p[0], p[1]);
        }
    }

    private static String play(String code) {
        return PLAYS.get(code.trim());
    }

    /** "3-001" → "周三001". */
    private static String weekday(String number) {
        String[] days = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        int dash = number.indexOf('-');
        if (dash == 1 && Character.isDigit(number.charAt(0)) && number.charAt(0) >= '1' && number.charAt(0) <= '7') {
            return days[number.charAt(0) - '0'] + number.substring(2);
        }
        return number;
    }

    private static long parse(String time) {
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(f).parse(time).getTime();
            } catch (ParseException e) {
                // try the next form
            }
        }
        return 0;
    }

    /** An amount as the app parses it: "12" when whole, else "12.5". */
    static String money(double m) {
        return m == Math.rint(m) ? String.valueOf((long) m) : String.valueOf(Math.round(m * 100) / 100.0);
    }

    private static JsonObject reply(String method, String describe, int result, String description) {
        JsonObject o = StubServer.result(method, new com.google.gson.JsonPrimitive(result));
        o.addProperty(describe, description);
        return o;
    }
}
