/*
 * Replacement web service (see StubServer): the matches of the sports lotteries, from
 * stubs/server/data/sports.json: 竞彩足球 (GetMatchPassRate, GetMatchsingleRate), 竞彩篮球
 * (GetMatchPassRateBasket, GetMatchSingleRateBasket), 北京单场 (GetBeijingVictory) and the 14 matches
 * of 足彩胜负/任选九场 (GetMatchFootball). Each match stops selling stopIn minutes after the service
 * started; a match whose stop time has passed is no longer offered. Its SP odds are held per play in
 * the orders the app reads them.
 */
package britenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SportsMethods {
    public static final JsonObject data = Store.load("sports");
    /** The time the stop times count from: the service's start, to the minute. */
    public static final long base = System.currentTimeMillis() / 60000L * 60000L;
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    public static void register(StubServer s) {
        s.methods.put("GetMatchPassRate", in -> StubServer.result("GetMatchPassRate", jc("jczq", Store.str(in, "PlayType"), false)));
        s.methods.put("GetMatchsingleRate", in -> StubServer.result("GetMatchsingleRate", jc("jczq", Store.str(in, "PlayType"), true)));
        s.methods.put("GetMatchPassRateBasket", in -> StubServer.result("GetMatchPassRateBasket", jc("jclq", Store.str(in, "PlayType"), false)));
        s.methods.put("GetMatchSingleRateBasket", in -> StubServer.result("GetMatchSingleRateBasket", jc("jclq", Store.str(in, "PlayType"), true)));
        s.methods.put("GetBeijingVictory", in -> StubServer.result("GetBeijingVictory", bjdc(Store.str(in, "playType"))));
        s.methods.put("GetMatchFootball", in -> StubServer.result("GetMatchFootball", football(Store.str(in, "IsuseID"))));
    }

    /** When the match stops selling (ms); stopIn may hold a part of a minute. */
    public static long stop(JsonObject match) {
        return base + (long) (match.get("stopIn").getAsDouble() * 60000L);
    }

    /** The SP of a play; 7205 and 7305 (混合过关) join the plays that they mix with "|". */
    static String sp(JsonObject sp, String playType) {
        String[] parts = playType.equals("7205") ? new String[]{"7206", "7201", "7202", "7203", "7204"}
                : playType.equals("7305") ? new String[]{"7301", "7302", "7303h", "7304"} : new String[]{playType};
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (sb.length() > 0) {
                sb.append('|');
            }
            if (p.equals("7303h")) {
                // the 混合过关 dialog reads 胜分差 with the home team's six first
                String[] v = sp.get("7303").getAsString().split(",");
                for (int i = 0; i < 12; i++) {
                    sb.append(i > 0 ? "," : "").append(v[(i + 6) % 12]);
                }
            } else {
                if (!sp.has(p)) {
                    return null;
                }
                sb.append(sp.get(p).getAsString());
            }
        }
        return sb.toString();
    }

    /** The 竞彩 matches on sale, numbered per weekday of their stop date ("周三001"); single: those open to 单关. */
    static JsonArray jc(String kind, String playType, boolean single) {
        JsonArray out = new JsonArray();
        JsonArray matches = data.getAsJsonArray(kind);
        long now = System.currentTimeMillis();
        Map<String, Integer> numbers = new HashMap<>();
        for (int i = 0; i < matches.size(); i++) {
            JsonObject m = matches.get(i).getAsJsonObject();
            long stop = stop(m);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(stop);
            String week = "周" + WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
            int no = numbers.merge(week, 1, Integer::sum);
            String sp = sp(m.getAsJsonObject("sp"), playType);
            if (stop <= now || sp == null || (single && !m.get("single").getAsBoolean())) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("MatchID", (kind.equals("jczq") ? 72000 : 73000) + i + 1);
            row.addProperty("MatchNumber", week + String.format("%03d", no));
            row.addProperty("MatchDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(stop)));
            row.addProperty("StopSellTime", Draws.time(stop));
            row.addProperty("Game", m.get("game").getAsString());
            row.addProperty("MainTeam", m.get("home").getAsString());
            row.addProperty("GuestTeam", m.get("guest").getAsString());
            if (m.has("loseball")) {
                row.addProperty("MainLoseball", m.get("loseball").getAsInt() + "");
            }
            row.addProperty("SP", sp);
            out.add(row);
        }
        return out;
    }

    /** The issue of 北京单场 that the matches belong to: the year and the week of the first match. */
    public static String bjdcIssue() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(stop(data.getAsJsonArray("bjdc").get(0).getAsJsonObject()));
        return new SimpleDateFormat("yy").format(c.getTime()) + String.format("%02d", c.get(Calendar.WEEK_OF_YEAR)) + "1";
    }

    /** The 北京单场 matches on sale; each day runs from 10:00 to 10:00 of the next (GroupDate "yyyy-MM-dd 星期X"). */
    static JsonArray bjdc(String playType) {
        JsonArray out = new JsonArray();
        JsonArray matches = data.getAsJsonArray("bjdc");
        long now = System.currentTimeMillis();
        for (int i = 0; i < matches.size(); i++) {
            JsonObject m = matches.get(i).getAsJsonObject();
            long stop = stop(m);
            JsonElement sp = m.getAsJsonObject("sp").get(playType);
            if (stop <= now || sp == null) {
                continue;
            }
            Date day = new Date(stop - 10 * 3600000L);
            Calendar c = Calendar.getInstance();
            c.setTime(day);
            JsonObject row = new JsonObject();
            row.addProperty("LeagueTypeName", m.get("game").getAsString());
            row.addProperty("IssueID", bjdcIssue());
            row.addProperty("HostTeam", m.get("home").getAsString());
            row.addProperty("QuestTeam", m.get("guest").getAsString());
            row.addProperty("LastSaleTime", Store.date(stop));
            row.addProperty("SP", sp.getAsString());
            row.addProperty("Rangqiushu", m.get("rangqiu").getAsInt());
            row.addProperty("GroupDate", new SimpleDateFormat("yyyy-MM-dd").format(day) + " 星期" + WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
            row.addProperty("MatchNumber", String.format("%03d", i + 1));
            out.add(row);
        }
        return out;
    }

    /** The 14 matches of the 足彩 issue (胜负14场 and 任选9场 share them). */
    static JsonArray football(String isuseId) {
        JsonArray out = new JsonArray();
        JsonArray matches = data.getAsJsonArray("zc");
        for (int i = 0; i < matches.size(); i++) {
            JsonObject m = matches.get(i).getAsJsonObject();
            JsonArray odds = m.getAsJsonArray("odds");
            JsonObject row = new JsonObject();
            row.addProperty("No", i + 1);
            row.addProperty("Games", m.get("game").getAsString());
            row.addProperty("HostTeam", m.get("home").getAsString());
            row.addProperty("QuestTeam", m.get("guest").getAsString());
            row.addProperty("IsuseID", isuseId);
            row.addProperty("DateTime", Draws.time(stop(m)));
            row.addProperty("Win", odds.get(0).getAsString());
            row.addProperty("Draw", odds.get(1).getAsString());
            row.addProperty("Lost", odds.get(2).getAsString());
            out.add(row);
        }
        return out;
    }
}
