/*
 * Replacement web service (see StubServer): draw notices and live scores.
 * - GetOpenLottery / GetOpenLotteryDetail: the latest draw of each lottery that has a draw file, and a
 *   lottery's draw history page by page (15 a page), both from Draws.history.
 * - GetJCOpenCode / GetLQOpenCode: the results of the 竞彩足球 / 竞彩篮球 matches of a date, worked out from
 *   the goals and points of the matches in stubs/server/data/notice.json and their SP odds.
 * - GetMatchLive / GetMatchBasketLive / GetMatchForZcdcLive / GetMatchSfcLive: the matches of a date (or of
 *   a 北单 / 胜负彩 issue) with the state and score that the clock has reached; the user ones give the
 *   matches that the user follows (the user's "NoticeFollows": match ids of notice.json).
 * A match of notice.json kicks off at "time" on the day "day" days from today. Football: the first half
 * is minutes 0-45 after kickoff, the break 45-60, the second half 60-105, then it is over; a goal counts
 * once the match minute reaches it. Basketball: four quarters of 30 minutes with 5-minute breaks (over
 * after 135), a quarter's points come in evenly.
 */
package britenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

public class NoticeMethods {
    public static final JsonObject data = Store.load("notice");
    private static final int PAGE = 15;
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final String[] SPF = {"胜", "平", "负"};
    /** The 31 比分 cells in the order of their SP. */
    private static final String[] BF = {"胜其它", "1:0", "2:0", "2:1", "3:0", "3:1", "3:2", "4:0", "4:1", "4:2", "5:0", "5:1", "5:2",
            "平其它", "0:0", "1:1", "2:2", "3:3",
            "负其它", "0:1", "0:2", "1:2", "0:3", "1:3", "2:3", "0:4", "1:4", "2:4", "0:5", "1:5", "2:5"};
    private static final String[] SFC = {"1-5", "6-10", "11-15", "16-20", "21-25", "26+"};

    public static void register(StubServer s) {
        s.methods.put("GetOpenLottery", in -> StubServer.result("GetOpenLottery", latest()));
        s.methods.put("GetOpenLotteryDetail", in -> StubServer.result("GetOpenLotteryDetail",
                detail(in.get("LotteryID").getAsInt(), page(in))));
        s.methods.put("GetJCOpenCode", in -> StubServer.result("GetJCOpenCode", jcResults(Store.str(in, "Date"), page(in))));
        s.methods.put("GetLQOpenCode", in -> StubServer.result("GetLQOpenCode", lqResults(Store.str(in, "Date"), page(in))));
        s.methods.put("GetMatchLive", in -> live("GetMatchLive", in, football(day(Store.str(in, "mDate"))), null));
        s.methods.put("GetMatchBasketLive", in -> live("GetMatchBasketLive", in, basket(day(Store.str(in, "mDate"))), null));
        s.methods.put("GetMatchForZcdcLive", in -> {
            List<String> issues = bjdcIssues();
            String issue = Store.str(in, "mDate").isEmpty() ? issues.get(0) : Store.str(in, "mDate");
            return live("GetMatchForZcdcLive", in, bjdc(issue), issues);
        });
        s.methods.put("GetMatchSfcLive", in -> {
            List<JsonObject> issues = sfcIssues();
            JsonObject issue = issues.get(3);
            for (JsonObject i : issues) {
                if (i.get("issue").getAsString().equals(Store.str(in, "mDate"))) {
                    issue = i;
                }
            }
            List<String> names = new ArrayList<>();
            for (JsonObject i : issues) {
                names.add(i.get("issue").getAsString());
            }
            return live("GetMatchSfcLive", in, sfc(issue), names);
        });
        s.methods.put("GetUserMatchLive", in -> live("GetUserMatchLive", in, followed(in, football(null)), null));
        // the service's own spelling: the method GeUsertMatchBasketLive answers GetUSerMatchBasketLiveResult
        s.methods.put("GeUsertMatchBasketLive", in -> live("GetUSerMatchBasketLive", in, followed(in, basket(null)), null));
        s.methods.put("GetUserMatchForZcdcLive", in -> live("GetUserMatchForZcdcLive", in, followed(in, bjdc(bjdcIssues().get(0))), null));
        s.methods.put("GetUserMatchSfcLive", in -> live("GetUserMatchSfcLive", in, followed(in, sfc(sfcIssues().get(3))), null));
    }

    private static int page(JsonObject in) {
        return in.has("page") ? Math.max(1, in.get("page").getAsInt()) : 1;
    }

    /** The lotteries that have a draw file, by id. */
    private static List<Integer> lotteries() {
        TreeSet<Integer> ids = new TreeSet<>();
        String[] files = new File("stubs/server/data/draws").list();
        for (String f : files == null ? new String[0] : files) {
            if (f.endsWith(".json")) {
                ids.add(Integer.parseInt(f.substring(0, f.length() - 5)));
            }
        }
        return new ArrayList<>(ids);
    }

    /** A draw the way the notices show it: numbers parted by spaces ("01 02 03 + 04"). */
    private static String number(JsonObject draw) {
        return draw.get("number").getAsString().replace(",", " ");
    }

    /** The latest draw of each lottery that has drawn. */
    static JsonArray latest() {
        JsonArray out = new JsonArray();
        for (int id : lotteries()) {
            List<JsonObject> last = Draws.history(id, 1);
            if (last.isEmpty()) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("LotteryID", id);
            row.addProperty("Name", last.get(0).get("issue").getAsString());
            row.addProperty("WinLotteryNumber", number(last.get(0)));
            out.add(row);
        }
        return out;
    }

    /** The draws of the page (15 a page, newest first). */
    static JsonArray detail(int lotteryId, int page) {
        JsonArray out = new JsonArray();
        if (Draws.lottery(lotteryId) == null) {
            return out;
        }
        List<JsonObject> draws = Draws.history(lotteryId, page * PAGE);
        for (int i = (page - 1) * PAGE; i < draws.size(); i++) {
            JsonObject row = new JsonObject();
            row.addProperty("Name", draws.get(i).get("issue").getAsString());
            row.addProperty("EndTime", Draws.time(draws.get(i).get("time").getAsLong()));
            row.addProperty("WinLotteryNumber", number(draws.get(i)));
            out.add(row);
        }
        return out;
    }

    // ---- matches and the clock ----

    /** Midnight of the date ("yyyy-M-d" or "yyyy-MM-dd"), or null for an empty or unknown text. */
    private static Calendar day(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-M-d").parse(date));
            return c;
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** When the match kicks off (ms). */
    public static long kickoff(JsonObject m) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_YEAR, m.get("day").getAsInt());
        String[] hm = m.get("time").getAsString().split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        return c.getTimeInMillis();
    }

    /** Minutes since kickoff (negative before). */
    private static long elapsed(JsonObject m) {
        return Math.floorDiv(System.currentTimeMillis() - kickoff(m), 60000L);
    }

    private static boolean sameDay(long ms, Calendar day) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return c.get(Calendar.YEAR) == day.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    /** 周X + the match's place on its day ("周三002"). */
    private static String matchNumber(String kind, JsonObject m) {
        int n = 0;
        for (JsonElement e : data.getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("day").getAsInt() == m.get("day").getAsInt()) {
                n++;
            }
            if (e == m) {
                break;
            }
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(kickoff(m));
        return "周" + WEEK[c.get(Calendar.DAY_OF_WEEK) - 1] + String.format("%03d", n);
    }

    /** The football score at the match minute: {home, guest}. */
    private static int[] goals(JsonObject m, long minute) {
        int[] s = new int[2];
        for (JsonElement g : m.getAsJsonArray("goals")) {
            if (g.getAsJsonArray().get(0).getAsInt() <= minute) {
                s[g.getAsJsonArray().get(1).getAsString().equals("h") ? 0 : 1]++;
            }
        }
        return s;
    }

    /** The minute of play that the clock has reached (45 in the break, 90 once over). */
    private static long minute(long e) {
        return e < 45 ? e + 1 : e < 60 ? 45 : Math.min(90, e - 14);
    }

    private static String footballState(long e) {
        return e < 0 ? "未开" : e >= 105 ? "完" : e >= 45 && e < 60 ? "半场" : String.valueOf(minute(e));
    }

    /** The football matches of the day (all days when null), a row each with the id of notice.json. */
    static List<JsonObject> football(Calendar day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement el : data.getAsJsonArray("jczq")) {
            JsonObject m = el.getAsJsonObject();
            if (day == null || sameDay(kickoff(m), day)) {
                out.add(footballRow(m, matchNumber("jczq", m)));
            }
        }
        return out;
    }

    private static JsonObject footballRow(JsonObject m, String number) {
        long e = elapsed(m);
        JsonObject row = new JsonObject();
        row.addProperty("id", m.get("id").getAsString());
        row.addProperty("_dateTime", new SimpleDateFormat("MM-dd HH:mm").format(new Date(kickoff(m))));
        row.addProperty("_games", m.get("game").getAsString());
        row.addProperty("_mainTeam", m.get("home").getAsString());
        row.addProperty("_guestTeam", m.get("guest").getAsString());
        row.addProperty("_matchNumber", number);
        row.addProperty("_resultState", footballState(e));
        int[] half = goals(m, 45);
        int[] now = goals(m, minute(e));
        row.addProperty("_resultBC", e >= 45 ? half[0] + ":" + half[1] : "");
        row.addProperty("_resultBF", e >= 0 ? now[0] + ":" + now[1] : "");
        return row;
    }

    /** Basketball points by the clock: {home, guest}. */
    private static int[] points(JsonObject m, long e) {
        int[] s = new int[2];
        JsonArray q = m.getAsJsonArray("quarters");
        for (int i = 0; i < q.size(); i++) {
            long in = Math.max(0, Math.min(30, e - i * 35L));
            for (int t = 0; t < 2; t++) {
                s[t] += (int) (q.get(i).getAsJsonArray().get(t).getAsInt() * in / 30);
            }
        }
        return s;
    }

    private static String basketState(long e) {
        if (e < 0) {
            return "未开";
        }
        if (e >= 135) {
            return "完";
        }
        if (e >= 65 && e < 70) {
            return "半场";
        }
        return "第" + Math.min(4, e / 35 + 1) + "节";
    }

    static List<JsonObject> basket(Calendar day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement el : data.getAsJsonArray("jclq")) {
            JsonObject m = el.getAsJsonObject();
            if (day != null && !sameDay(kickoff(m), day)) {
                continue;
            }
            long e = elapsed(m);
            int[] p = points(m, e);
            JsonObject row = new JsonObject();
            row.addProperty("id", m.get("id").getAsString());
            row.addProperty("_dateTime", new SimpleDateFormat("MM-dd HH:mm").format(new Date(kickoff(m))));
            row.addProperty("_games", m.get("game").getAsString());
            row.addProperty("_mainTeam", m.get("home").getAsString());
            row.addProperty("_guestTeam", m.get("guest").getAsString());
            row.addProperty("_matchNumber", matchNumber("jclq", m));
            row.addProperty("_resultState", basketState(e));
            row.addProperty("_mainQC", e >= 0 ? String.valueOf(p[0]) : "");
            row.addProperty("_guestQC", e >= 0 ? String.valueOf(p[1]) : "");
            out.add(row);
        }
        return out;
    }

    /** The 北单 issue of a time: the year and the week (as SportsMethods.bjdcIssue counts them). */
    private static String bjdcIssue(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return new SimpleDateFormat("yy").format(c.getTime()) + String.format("%02d", c.get(Calendar.WEEK_OF_YEAR)) + "1";
    }

    /** This week's 北单 issue and the two before. */
    public static List<String> bjdcIssues() {
        List<String> out = new ArrayList<>();
        for (int w = 0; w < 3; w++) {
            out.add(bjdcIssue(System.currentTimeMillis() - w * 7 * 86400000L));
        }
        return out;
    }

    /** The football matches of the 北单 issue, numbered 001 on. */
    public static List<JsonObject> bjdc(String issue) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement el : data.getAsJsonArray("jczq")) {
            JsonObject m = el.getAsJsonObject();
            if (bjdcIssue(kickoff(m)).equals(issue)) {
                out.add(footballRow(m, String.format("%03d", out.size() + 1)));
            }
        }
        return out;
    }

    /** The 胜负彩 issues around the current one: three ahead, the current (index 3) and the one before. */
    public static List<JsonObject> sfcIssues() {
        List<JsonObject> out = new ArrayList<>();
        JsonObject cur = Draws.current(74);
        JsonObject n1 = Draws.next(74, cur);
        JsonObject n2 = Draws.next(74, n1);
        out.add(Draws.next(74, n2));
        out.add(n2);
        out.add(n1);
        out.add(cur);
        out.add(Draws.issue(74, Draws.now(), 1));
        return out;
    }

    /** The football matches that kick off within the 胜负彩 issue (at most 14), numbered 1 on. */
    static List<JsonObject> sfc(JsonObject issue) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement el : data.getAsJsonArray("jczq")) {
            JsonObject m = el.getAsJsonObject();
            long k = kickoff(m);
            if (k >= issue.get("start").getAsLong() && k < issue.get("end").getAsLong() && out.size() < 14) {
                out.add(footballRow(m, String.valueOf(out.size() + 1)));
            }
        }
        return out;
    }

    /** The rows that the user (userId) follows. */
    private static List<JsonObject> followed(JsonObject in, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject user = in.has("userId") ? Store.userById(in.get("userId").getAsLong()) : null;
        if (user == null || !user.has("NoticeFollows")) {
            return out;
        }
        for (JsonObject row : rows) {
            if (user.getAsJsonArray("NoticeFollows").toString().contains("\"" + row.get("id").getAsString() + "\"")) {
                out.add(row);
            }
        }
        return out;
    }

    /**
     * The live-score reply: the rows, and a sign of them; when the app sends back the sign of rows that
     * have not changed since, the result is "" (no change). mName lists the issues of 北单 / 胜负彩.
     */
    private static JsonObject live(String method, JsonObject in, List<JsonObject> rows, List<String> issues) {
        JsonArray arr = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject copy = r.deepCopy();
            copy.remove("id");
            arr.add(copy);
        }
        String sign = Integer.toHexString((Store.str(in, "mDate") + arr).hashCode());
        JsonObject out = sign.equals(Store.str(in, "sign")) ? StubServer.result(method, new com.google.gson.JsonPrimitive(""))
                : StubServer.result(method, arr);
        out.addProperty("sign", sign);
        JsonArray names = new JsonArray();
        for (String i : issues == null ? new ArrayList<String>() : issues) {
            names.add(i);
        }
        out.addProperty("mName", names.toString());
        return out;
    }

    // ---- results ----

    private static String sp(JsonObject m, String play, int index) {
        return m.getAsJsonObject("sp").get(play).getAsString().split(",")[index];
    }

    private static int outcome(double home, double guest) {
        return home > guest ? 0 : home == guest ? 1 : 2;
    }

    /** The 竞彩足球 results of the date: the matches of that day that are over, 15 a page. */
    static JsonArray jcResults(String date, int page) {
        JsonArray all = new JsonArray();
        Calendar day = day(date);
        for (JsonElement el : data.getAsJsonArray("jczq")) {
            JsonObject m = el.getAsJsonObject();
            if (day == null || !sameDay(kickoff(m), day) || elapsed(m) < 105) {
                continue;
            }
            int[] full = goals(m, 90);
            int[] half = goals(m, 45);
            int lb = m.get("loseball").getAsInt();
            JsonObject row = new JsonObject();
            row.addProperty("ID", m.get("id").getAsString().substring(1));
            row.addProperty("MatchNumber", matchNumber("jczq", m));
            row.addProperty("MainTeam", m.get("home").getAsString());
            row.addProperty("GuestTeam", m.get("guest").getAsString());
            row.addProperty("MainLoseBall", lb > 0 ? "+" + lb : String.valueOf(lb));
            int spf = outcome(full[0] + lb, full[1]);
            row.addProperty("SPFResult", SPF[spf]);
            row.addProperty("SPFBonus", sp(m, "rqspf", spf));
            int total = Math.min(7, full[0] + full[1]);
            row.addProperty("ZJQSResult", total == 7 ? "7+" : String.valueOf(total));
            row.addProperty("ZJQSBonus", sp(m, "zjq", total));
            int bf = java.util.Arrays.asList(BF).indexOf(full[0] + ":" + full[1]);
            if (bf < 0) {
                bf = new int[]{0, 13, 18}[outcome(full[0], full[1])];
            }
            row.addProperty("ZQBFResult", BF[bf]);
            row.addProperty("ZQBFBonus", sp(m, "bf", bf));
            int bqc = outcome(half[0], half[1]) * 3 + outcome(full[0], full[1]);
            row.addProperty("BQCResult", SPF[outcome(half[0], half[1])] + SPF[outcome(full[0], full[1])]);
            row.addProperty("BQCBonus", sp(m, "bqc", bqc));
            row.addProperty("Result", full[0] + ":" + full[1]);
            all.add(row);
        }
        return page(all, page);
    }

    /** The 竞彩篮球 results of the date. */
    static JsonArray lqResults(String date, int page) {
        JsonArray all = new JsonArray();
        Calendar day = day(date);
        for (JsonElement el : data.getAsJsonArray("jclq")) {
            JsonObject m = el.getAsJsonObject();
            if (day == null || !sameDay(kickoff(m), day) || elapsed(m) < 135) {
                continue;
            }
            int[] p = points(m, 135);
            double rf = m.get("rangfen").getAsDouble();
            boolean home = p[0] > p[1];
            JsonObject row = new JsonObject();
            row.addProperty("ID", m.get("id").getAsString().substring(1));
            row.addProperty("MatchNumber", matchNumber("jclq", m));
            row.addProperty("MainTeam", m.get("home").getAsString());
            row.addProperty("GuestTeam", m.get("guest").getAsString());
            row.addProperty("MainLoseBall", rf);
            row.addProperty("SFResult", home ? "主胜" : "客胜");
            row.addProperty("SFBonus", sp(m, "sf", home ? 1 : 0));
            boolean rhome = p[0] + rf > p[1];
            row.addProperty("RFSFResult", rhome ? "让分主胜" : "让分客胜");
            row.addProperty("RFSFBonus", sp(m, "rfsf", rhome ? 1 : 0));
            int band = Math.min(5, (Math.abs(p[0] - p[1]) - 1) / 5);
            row.addProperty("SFCResult", (home ? "主胜" : "客胜") + SFC[band]);
            row.addProperty("SFCBonus", sp(m, "sfc", (home ? 6 : 0) + band));
            boolean big = p[0] + p[1] > m.get("zongfen").getAsDouble();
            row.addProperty("DXResult", big ? "大" : "小");
            row.addProperty("DXBonus", sp(m, "dx", big ? 0 : 1));
            row.addProperty("Result", p[0] + "-" + p[1]);
            all.add(row);
        }
        return page(all, page);
    }

    private static JsonArray page(JsonArray all, int page) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
