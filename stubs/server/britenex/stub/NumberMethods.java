/*
 * Replacement web service (see StubServer): the current issue and the bets of the lotteries that draw
 * numbers (GetIsusesInfo, InitiateScheme, InitiateChaseTask, InitiateChaseIsusesTask).
 *
 * A bet string (LotteryNumber) holds rows "PlayID$numbers$bets$multiple$money$0$1$1" (joined by "&" or "@";
 * the numbers may hold "&" themselves), or for the 竞彩 "play;[matches];[ways];bets;multiple;money;0;1;1".
 * The money of a row already counts its multiple. For InitiateChaseIsusesTask each "@" block is one issue.
 *
 * Each stored scheme (Store.schemes) holds: id, schemeNumber, userId, userName, lotteryId, issue (name),
 * issueId, endTime (ms, the issue's end), lotteryNumber (as sent), playTypeName, bets, multiple, money, share 1,
 * assureMoney 0, secrecyLevel (text of the level sent: 不保密/保密到截止/保密到开奖/永久保密), bonusScale,
 * title, description, time (ms), isJoin false, quashed false, chaseId (0, or the chase whose first issue it is).
 * Each chase (Store.chases) holds: id, userId, userName, lotteryId, lotteryNumber (as sent), count, money
 * (all issues), time, stopWhenWin, bonusScale, quashed false and issues [{id, issue, issueId, endTime,
 * multiple, money, quashed, schemeId (0 until its scheme is made: the first issue's at once)}].
 */
package britenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberMethods {
    /** What other areas add to a lottery's GetIsusesInfoResult (misses, hot numbers...), by LotteryID. */
    public static final Map<Integer, Consumer<JsonObject>> issueExtras = new HashMap<>();

    /** Most issues a chase may take when the lottery's draws file does not say. */
    private static final int CHASES = 30;
    private static final Pattern ROW = Pattern.compile("(\\d+)\\$([^$]*)\\$(\\d+)\\$(\\d+)\\$(\\d+(?:\\.\\d+)?)\\$0\\$1\\$1");
    /** Play names of the number lotteries by PlayID. */
    private static final Map<Integer, String> PLAYS = new HashMap<>();
    private static final String[] SECRECY = {"不保密", "保密到截止", "保密到开奖", "永久保密"};

    static {
        String[][] plays = {{"501", "双色球单式"}, {"502", "双色球复式"}, {"503", "双色球胆拖"},
                {"3901", "大乐透单式"}, {"3902", "大乐透复式"}, {"3907", "大乐透胆拖"},
                {"601", "福彩3D直选"}, {"602", "福彩3D直选复式"}, {"603", "福彩3D组六"}, {"604", "福彩3D组六复式"}, {"605", "福彩3D组三"},
                {"6301", "排列3直选"}, {"6302", "排列3直选复式"}, {"6303", "排列3组六"}, {"6304", "排列3组六复式"}, {"6305", "排列3组三"},
                {"1301", "七乐彩单式"}, {"1302", "七乐彩复式"}};
        for (String[] p : plays) {
            PLAYS.put(Integer.parseInt(p[0]), p[1]);
        }
    }

    public static void register(StubServer s) {
        s.methods.put("GetIsusesInfo", NumberMethods::getIsusesInfo);
        s.methods.put("InitiateScheme", NumberMethods::initiateScheme);
        s.methods.put("InitiateChaseTask", in -> chase("InitiateChaseTask", in, false));
        s.methods.put("InitiateChaseIsusesTask", in -> chase("InitiateChaseIsusesTask", in, true));
    }

    /** {LotteryID} -> the issue on sale now, the last draw, and what the lottery's area adds. */
    static JsonObject getIsusesInfo(JsonObject in) {
        int lotteryId = in.get("LotteryID").getAsInt();
        JsonObject info = null;
        if (Draws.lottery(lotteryId) != null) {
            JsonObject now = Draws.current(lotteryId);
            JsonObject last = Draws.issue(lotteryId, Draws.now(), 1);
            List<JsonObject> history = Draws.history(lotteryId, 1);
            info = new JsonObject();
            info.addProperty("ID", now.get("id").getAsLong());
            info.addProperty("Name", now.get("issue").getAsString());
            info.addProperty("LastIsuseName", last.get("issue").getAsString());
            info.addProperty("WinLotteryNumber", history.isEmpty() ? "" : history.get(0).get("number").getAsString());
            info.addProperty("StartTime", Draws.time(now.get("start").getAsLong()));
            info.addProperty("EndTime", Draws.time(now.get("end").getAsLong()));
            info.addProperty("ClientTime", Draws.time(Draws.now()));
            info.addProperty("ChasesCount", String.valueOf(chases(lotteryId)));
            info.addProperty("SystemEndAheadMinute", 0);
            if (lotteryId == 13) {
                hotsAndMiss(info, 30);
            }
        }
        if (issueExtras.containsKey(lotteryId)) {
            if (info == null) {
                info = new JsonObject();
            }
            issueExtras.get(lotteryId).accept(info);
        }
        return StubServer.result("GetIsusesInfo", info == null ? JsonNull.INSTANCE : info);
    }

    /** 七乐彩: Hots (times drawn in the history) and Miss (draws since last drawn) of each ball, as JSON array texts. */
    private static void hotsAndMiss(JsonObject info, int balls) {
        List<JsonObject> history = Draws.history(13, Integer.MAX_VALUE);
        JsonArray hots = new JsonArray();
        JsonArray miss = new JsonArray();
        for (int ball = 1; ball <= balls; ball++) {
            int hot = 0;
            int missed = -1;
            for (int i = 0; i < history.size(); i++) {
                if (drawn(history.get(i).get("number").getAsString().split("\\+")[0], ball)) {
                    hot++;
                    if (missed < 0) {
                        missed = i;
                    }
                }
            }
            hots.add(hot);
            miss.add(missed < 0 ? history.size() : missed);
        }
        info.addProperty("Hots", hots.toString());
        info.addProperty("Miss", miss.toString());
    }

    private static boolean drawn(String numbers, int ball) {
        for (String n : numbers.trim().split("\\s+")) {
            if (!n.isEmpty() && Integer.parseInt(n) == ball) {
                return true;
            }
        }
        return false;
    }

    private static int chases(int lotteryId) {
        JsonElement c = Draws.lottery(lotteryId).get("chases");
        return c == null ? CHASES : c.getAsInt();
    }

    /** {ID, IsuseID, LotteryID, Title, Description, LotteryNumber, OpenUsers, SecrecyLevel, SchemeBonusScale} -> scheme id, new balance. */
    static JsonObject initiateScheme(JsonObject in) {
        String method = "InitiateScheme";
        JsonObject user = Store.userById(in.get("ID").getAsLong());
        if (user == null) {
            return refuse(method, "请先登录");
        }
        int lotteryId = in.get("LotteryID").getAsInt();
        long issueId = in.get("IsuseID").getAsLong();
        JsonObject issue = null;
        if (Draws.lottery(lotteryId) != null) {
            issue = Draws.current(lotteryId);
            if (issue.get("id").getAsLong() != issueId) {
                return refuse(method, "本期已截止投注，请投注新的一期");
            }
        }
        String number = Store.str(in, "LotteryNumber");
        List<double[]> rows = rows(number);
        double money = 0;
        for (double[] row : rows) {
            money += row[3];
        }
        if (rows.isEmpty() || money <= 0) {
            return refuse(method, "投注号码格式不正确");
        }
        if (!Store.pay(user, -money)) {
            return refuse(method, "您的余额不足，请充值后再投注");
        }
        JsonObject scheme = scheme(user, lotteryId, issue, issueId, number, rows, in);
        JsonObject out = StubServer.result(method, new JsonPrimitive(scheme.get("id").getAsLong()));
        out.addProperty("ReturnDescription", String.valueOf(Store.balance(user)));
        return out;
    }

    /**
     * InitiateChaseTask {ID, StopWhenWinMoney, Count, LotteryID, LotteryNumber, SchemeBonusScale}: the same bets
     * for Count issues from the current one. InitiateChaseIsusesTask: the same fields, one "@" block an issue.
     * The money of all issues is taken at once; the current issue's scheme is made now.
     */
    static JsonObject chase(String method, JsonObject in, boolean blockPerIssue) {
        JsonObject user = Store.userById(in.get("ID").getAsLong());
        if (user == null) {
            return refuse(method, "请先登录");
        }
        int lotteryId = in.get("LotteryID").getAsInt();
        if (Draws.lottery(lotteryId) == null) {
            return refuse(method, "该彩种不能追号");
        }
        int count = in.get("Count").getAsInt();
        String number = Store.str(in, "LotteryNumber");
        List<String> blocks = new ArrayList<>();
        if (blockPerIssue) {
            for (String block : number.split("@")) {
                if (!rows(block).isEmpty()) {
                    blocks.add(block);
                }
            }
        } else {
            for (int i = 0; i < count; i++) {
                blocks.add(number);
            }
        }
        if (count < 1 || count != blocks.size()) {
            return refuse(method, "追号期数不正确");
        }
        if (count > chases(lotteryId)) {
            return refuse(method, "追号期数不能超过" + chases(lotteryId) + "期");
        }
        double total = 0;
        for (String block : blocks) {
            double money = 0;
            for (double[] row : rows(block)) {
                money += row[3];
            }
            if (money <= 0) {
                return refuse(method, "投注号码格式不正确");
            }
            total += money;
        }
        if (!Store.pay(user, -total)) {
            return refuse(method, "您的余额不足，请充值后再投注");
        }
        JsonObject chase = new JsonObject();
        chase.addProperty("id", Store.nextId());
        chase.addProperty("userId", user.get("Id").getAsLong());
        chase.addProperty("userName", user.get("Name").getAsString());
        chase.addProperty("lotteryId", lotteryId);
        chase.addProperty("lotteryNumber", number);
        chase.addProperty("count", count);
        chase.addProperty("money", total);
        chase.addProperty("time", System.currentTimeMillis());
        chase.addProperty("stopWhenWin", in.has("StopWhenWinMoney") && in.get("StopWhenWinMoney").getAsInt() == 1);
        chase.addProperty("bonusScale", in.has("SchemeBonusScale") ? in.get("SchemeBonusScale").getAsDouble() : 0);
        chase.addProperty("quashed", false);
        JsonArray issues = new JsonArray();
        JsonObject issue = Draws.current(lotteryId);
        for (int i = 0; i < count; i++) {
            List<double[]> rows = rows(blocks.get(i));
            double money = 0;
            for (double[] row : rows) {
                money += row[3];
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", Store.nextId());
            d.addProperty("issue", issue.get("issue").getAsString());
            d.addProperty("issueId", issue.get("id").getAsLong());
            d.addProperty("endTime", issue.get("end").getAsLong());
            d.addProperty("multiple", (int) rows.get(0)[2]);
            d.addProperty("money", money);
            d.addProperty("quashed", false);
            d.addProperty("schemeId", 0);
            if (i == 0) {
                JsonObject scheme = scheme(user, lotteryId, issue, issue.get("id").getAsLong(), blocks.get(0), rows, in);
                scheme.addProperty("chaseId", chase.get("id").getAsLong());
                d.addProperty("schemeId", scheme.get("id").getAsLong());
            }
            issues.add(d);
            issue = Draws.next(lotteryId, issue);
        }
        chase.add("issues", issues);
        Store.chases.add(chase);
        JsonObject out = StubServer.result(method, new JsonPrimitive(chase.get("id").getAsLong()));
        out.addProperty("ReturnDescription", String.valueOf(Store.balance(user)));
        return out;
    }

    /** Stores a paid scheme of one issue (issue null when the lottery keeps no draws file). */
    private static JsonObject scheme(JsonObject user, int lotteryId, JsonObject issue, long issueId, String number,
                                     List<double[]> rows, JsonObject in) {
        long id = Store.nextId();
        int bets = 0;
        double money = 0;
        for (double[] row : rows) {
            bets += (int) row[1];
            money += row[3];
        }
        int play = (int) rows.get(0)[0];
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        s.addProperty("schemeNumber", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", id));
        s.addProperty("userId", user.get("Id").getAsLong());
        s.addProperty("userName", user.get("Name").getAsString());
        s.addProperty("lotteryId", lotteryId);
        s.addProperty("issue", issue == null ? "" : issue.get("issue").getAsString());
        s.addProperty("issueId", issueId);
        s.addProperty("endTime", issue == null ? 0 : issue.get("end").getAsLong());
        s.addProperty("lotteryNumber", number);
        s.addProperty("playTypeName", PLAYS.containsKey(play) ? PLAYS.get(play)
                : Draws.lottery(lotteryId) != null ? Draws.lottery(lotteryId).get("name").getAsString() : "");
        s.addProperty("bets", bets);
        s.addProperty("multiple", (int) rows.get(0)[2]);
        s.addProperty("money", money);
        s.addProperty("share", 1);
        s.addProperty("assureMoney", 0);
        s.addProperty("secrecyLevel", SECRECY[in.has("SecrecyLevel") ? Math.max(0, Math.min(3, in.get("SecrecyLevel").getAsInt())) : 0]);
        s.addProperty("bonusScale", in.has("SchemeBonusScale") ? in.get("SchemeBonusScale").getAsDouble() : 0);
        s.addProperty("title", Store.str(in, "Title"));
        s.addProperty("description", Store.str(in, "Description"));
        s.addProperty("time", System.currentTimeMillis());
        s.addProperty("isJoin", false);
        s.addProperty("quashed", false);
        s.addProperty("chaseId", 0);
        Store.schemes.add(s);
        return s;
    }

    /** The rows of a bet string: {PlayID, bets, multiple, money} each. */
    static List<double[]> rows(String number) {
        List<double[]> rows = new ArrayList<>();
        Matcher m = ROW.matcher(number);
        while (m.find()) {
            rows.add(new double[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(3)),
                    Double.parseDouble(m.group(4)), Double.parseDouble(m.group(5))});
        }
        if (rows.isEmpty() && number.endsWith(";0;1;1")) {
            String[] f = number.split(";");
            try {
                rows.add(new double[]{Double.parseDouble(f[0]), Double.parseDouble(f[f.length - 6]),
                        Double.parseDouble(f[f.length - 5]), Double.parseDouble(f[f.length - 4])});
            } catch (RuntimeException e) {
                // not a bet string
            }
        }
        return rows;
    }

    private static JsonObject refuse(String method, String why) {
        JsonObject out = StubServer.result(method, new JsonPrimitive(-1));
        out.addProperty("ReturnDescription", why);
        return out;
    }
}
