/*
 * Issues and draw history of the replacement web service (see StubServer), for every lottery that draws
 * numbers. Each lottery has a file stubs/server/data/draws/<LotteryID>.json:
 *   {"name": "...", "period": minutes between draws, "chases": most issues a chase may take (optional),
 *    "history": [win numbers]}.
 * The current issue follows the clock: issues are counted in periods from midnight (daily names
 * yyyyMMddNNN when the period is shorter than a day) or from the new year (yyyyNNN otherwise); the draws
 * of the history are those of the issues before the current one (as many as the list holds), each issue's
 * number taken from the list by the issue itself (its ordinal, see ordinal), so that a drawn issue keeps its
 * number while the clock goes on, and consecutive issues take the list's numbers in turn (the later the issue,
 * the earlier in the list, the list coming round again).
 */
package britenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Draws {
    private static final Map<Integer, JsonObject> lotteries = new HashMap<>();
    /** Milliseconds that a test moves the service's clock by, from the JVM's clock (0: not moved). */
    public static long shift;

    /**
     * The service's clock: the JVM's, moved by a test's shift, or else by the system property
     * britenex.clock (set by the test run's SteadyClock before each test, so that no 10-minute issue
     * ends while a test runs).
     */
    public static long now() {
        return System.currentTimeMillis() + (shift != 0 ? shift : Long.getLong("britenex.clock", 0));
    }

    /** The lottery's data file, or null when there is none. */
    public static JsonObject lottery(int lotteryId) {
        if (!lotteries.containsKey(lotteryId)) {
            JsonObject l = null;
            if (new java.io.File("stubs/server/data/draws/" + lotteryId + ".json").exists()) {
                l = Store.load("draws/" + lotteryId);
            }
            lotteries.put(lotteryId, l);
        }
        return lotteries.get(lotteryId);
    }

    private static long period(int lotteryId) {
        return lottery(lotteryId).get("period").getAsLong() * 60000L;
    }

    /** Start of the count of issues: midnight for daily lotteries, else the first of January. */
    private static Calendar origin(int lotteryId, long at) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(at);
        if (period(lotteryId) >= 86400000L) {
            c.set(Calendar.DAY_OF_YEAR, 1);
        }
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * The issue that is on sale at the time: {issue, id, start, end} (times in ms; id = start in minutes, the
     * IsuseID that the app sends back, see byId). back = 1 gives the one before, and so on.
     */
    public static JsonObject issue(int lotteryId, long at, int back) {
        long p = period(lotteryId);
        long start = at;
        for (int i = 0; i <= back; i++) {
            long o = origin(lotteryId, start).getTimeInMillis();
            start = o + (start - o) / p * p;
            if (i < back) {
                start -= 1;
            }
        }
        long o = origin(lotteryId, start).getTimeInMillis();
        long seq = (start - o) / p + 1;
        String prefix = new SimpleDateFormat(p < 86400000L ? "yyyyMMdd" : "yyyy").format(new Date(o));
        JsonObject issue = new JsonObject();
        Calendar next = origin(lotteryId, start);
        next.add(p < 86400000L ? Calendar.DAY_OF_YEAR : Calendar.YEAR, 1);
        issue.addProperty("issue", prefix + String.format("%03d", seq));
        issue.addProperty("id", start / 60000L);
        issue.addProperty("start", start);
        issue.addProperty("end", Math.min(start + p, next.getTimeInMillis()));
        return issue;
    }

    /** The issue whose id (see issue) is given. */
    public static JsonObject byId(int lotteryId, long id) {
        return issue(lotteryId, id * 60000L, 0);
    }

    /** The issue that follows the given one. */
    public static JsonObject next(int lotteryId, JsonObject issue) {
        return issue(lotteryId, issue.get("end").getAsLong(), 0);
    }

    /** The issue on sale now. */
    public static JsonObject current(int lotteryId) {
        return issue(lotteryId, now(), 0);
    }

    /**
     * The issue's place in the count of all issues, from the issue's start alone: the day (or the year) of the
     * issue times the most issues a day (or a year) holds, plus its number in that day (or year).
     */
    private static long ordinal(int lotteryId, long start) {
        long p = period(lotteryId);
        Calendar o = origin(lotteryId, start);
        long seq = (start - o.getTimeInMillis()) / p;
        if (p < 86400000L) {
            long day = java.time.LocalDate.of(o.get(Calendar.YEAR), o.get(Calendar.MONTH) + 1, o.get(Calendar.DAY_OF_MONTH)).toEpochDay();
            return day * ((86400000L + p - 1) / p) + seq;
        }
        return o.get(Calendar.YEAR) * ((366 * 86400000L + p - 1) / p) + seq;
    }

    /** The last draws, newest first: {issue, number, time (ms of the draw)}; as many as the history holds. */
    public static List<JsonObject> history(int lotteryId, int count) {
        JsonArray numbers = lottery(lotteryId).getAsJsonArray("history");
        List<JsonObject> out = new ArrayList<>();
        long now = now();
        for (int i = 0; i < Math.min(count, numbers.size()); i++) {
            JsonObject d = issue(lotteryId, now, i + 1);
            long ordinal = ordinal(lotteryId, d.get("start").getAsLong());
            d.addProperty("number", numbers.get((int) Math.floorMod(-ordinal, (long) numbers.size())).getAsString());
            d.addProperty("time", d.get("end").getAsLong());
            out.add(d);
        }
        return out;
    }

    /** "yyyy-MM-dd HH:mm:ss", the way the app reads the service's times. */
    public static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }
}
