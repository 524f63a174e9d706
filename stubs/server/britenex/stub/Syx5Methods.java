/*
 * Replacement web service (see StubServer): the 11选5 lotteries (78 广东, 70 新11选5, 87 上海, 62 十一运夺金).
 * Their draw history is stubs/server/data/draws/<LotteryID>.json (each draw "04,02,05,09,06" in the
 * order drawn). From it this class computes each ball's miss and hot values (the extras of
 * GetIsusesInfoResult), the most missed picks of a play (GetSyx5MissByPlayId) and the trend charts
 * (chart codes syx5gd, syx5jx, syx5sh, syx5sd; types rx, rxdw1, q2, q3, q2zx, q3zx).
 */
package britenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Syx5Methods {
    /** Chart code by LotteryID. */
    static final Map<Integer, String> CODES = new LinkedHashMap<>();
    /** Issues counted for the hot value of a ball. */
    static final int HOT_ISSUES = 20;
    /** Rows of GetSyx5MissByPlayId. */
    static final int TOP = 5;

    static {
        CODES.put(78, "syx5gd");
        CODES.put(70, "syx5jx");
        CODES.put(87, "syx5sh");
        CODES.put(62, "syx5sd");
    }

    public static void register(StubServer s) {
        for (Map.Entry<Integer, String> e : CODES.entrySet()) {
            int lotteryId = e.getKey();
            NumberMethods.issueExtras.put(lotteryId, r -> extras(lotteryId, r));
            s.charts.put(e.getValue(), (lottery, type, sign, in) -> chart(lotteryId, type, sign));
        }
        s.methods.put("GetSyx5MissByPlayId", in -> StubServer.result("GetSyx5MissByPlayId",
                missByPlay(in.get("playId").getAsInt())));
    }

    /** The draws, oldest first: {issue, balls in the order drawn}. */
    static List<Object[]> draws(int lotteryId) {
        List<JsonObject> h = Draws.history(lotteryId, Integer.MAX_VALUE);
        List<Object[]> out = new ArrayList<>();
        for (int i = h.size() - 1; i >= 0; i--) {
            String[] parts = h.get(i).get("number").getAsString().split(",");
            int[] balls = new int[parts.length];
            for (int j = 0; j < parts.length; j++) {
                balls[j] = Integer.parseInt(parts[j].trim());
            }
            out.add(new Object[]{h.get(i).get("issue").getAsString(), balls});
        }
        return out;
    }

    static boolean has(int[] balls, int ball) {
        for (int b : balls) {
            if (b == ball) {
                return true;
            }
        }
        return false;
    }

    /** Hots: how often each ball came in the last HOT_ISSUES draws; Miss: draws since each ball last came. */
    static void extras(int lotteryId, JsonObject result) {
        List<Object[]> d = draws(lotteryId);
        JsonArray hots = new JsonArray();
        JsonArray miss = new JsonArray();
        for (int ball = 1; ball <= 11; ball++) {
            int hot = 0;
            int m = -1;
            for (int i = d.size() - 1; i >= 0; i--) {
                boolean in = has((int[]) d.get(i)[1], ball);
                if (in && m < 0) {
                    m = d.size() - 1 - i;
                }
                if (in && i >= d.size() - HOT_ISSUES) {
                    hot++;
                }
            }
            hots.add(hot);
            miss.add(m < 0 ? d.size() : m);
        }
        JsonArray h = new JsonArray();
        h.add(hots);
        JsonArray m = new JsonArray();
        m.add(miss);
        result.addProperty("Hots", h.toString());
        result.addProperty("Miss", m.toString());
    }

    // ---- GetSyx5MissByPlayId ----

    /** Does the pick win the draw? play is the last two digits of the playId (01–08 任选, 09 前二直选, 10 前三直选, 11 前二组选, 12 前三组选). */
    static boolean wins(int play, int[] pick, int[] draw) {
        if (play == 1) {
            return draw[0] == pick[0];
        }
        if (play == 9 || play == 10) {
            for (int i = 0; i < pick.length; i++) {
                if (draw[i] != pick[i]) {
                    return false;
                }
            }
            return true;
        }
        if (play == 11 || play == 12) {
            int[] front = new int[pick.length];
            System.arraycopy(draw, 0, front, 0, pick.length);
            return containsAll(pick, front);
        }
        // 任选N: the N picks all among the five drawn (N<=5), or the five drawn all among the picks
        return pick.length <= 5 ? containsAll(draw, pick) : containsAll(pick, draw);
    }

    static boolean containsAll(int[] all, int[] some) {
        for (int b : some) {
            if (!has(all, b)) {
                return false;
            }
        }
        return true;
    }

    /** The chance that a pick of the play wins one draw. */
    static double chance(int play) {
        switch (play) {
            case 1:
                return 1 / 11.0;
            case 9:
                return 1 / 110.0;
            case 10:
                return 1 / 990.0;
            case 11:
                return 1 / 55.0;
            case 12:
                return 1 / 165.0;
            default:
                return play <= 5 ? choose(5, play) / choose(11, play) : choose(play, 5) / choose(11, 5);
        }
    }

    static double choose(int n, int k) {
        double r = 1;
        for (int i = 0; i < k; i++) {
            r = r * (n - i) / (i + 1);
        }
        return r;
    }

    /** Every pick of the play: sorted balls, or ordered positions for 直选. */
    static List<int[]> picks(int play) {
        int size = play <= 8 ? play : (play == 9 || play == 11 ? 2 : 3);
        boolean ordered = play == 9 || play == 10;
        List<int[]> out = new ArrayList<>();
        collect(out, new int[size], 0, ordered);
        return out;
    }

    private static void collect(List<int[]> out, int[] pick, int at, boolean ordered) {
        if (at == pick.length) {
            out.add(pick.clone());
            return;
        }
        for (int b = ordered || at == 0 ? 1 : pick[at - 1] + 1; b <= 11; b++) {
            if (!has(Arrays.copyOf(pick, at), b)) {
                pick[at] = b;
                collect(out, pick, at + 1, ordered);
            }
        }
    }

    /** The TOP picks of the play that have missed longest: LotNumber ("01,05", 直选 "01|05"), Miss, MaxMiss, Cost (the miss in expected gaps). */
    static JsonArray missByPlay(int playId) {
        int lotteryId = playId / 100;
        int play = playId % 100;
        JsonArray out = new JsonArray();
        if (!CODES.containsKey(lotteryId) || play < 1 || play > 12) {
            return out;
        }
        List<Object[]> d = draws(lotteryId);
        List<Object[]> rows = new ArrayList<>();
        for (int[] pick : picks(play)) {
            int miss = 0;
            int maxMiss = 0;
            for (Object[] draw : d) {
                if (wins(play, pick, (int[]) draw[1])) {
                    miss = 0;
                } else {
                    miss++;
                    maxMiss = Math.max(maxMiss, miss);
                }
            }
            rows.add(new Object[]{pick, miss, maxMiss});
        }
        rows.sort((a, b) -> (int) b[1] != (int) a[1] ? (int) b[1] - (int) a[1] : (int) b[2] - (int) a[2]);
        for (int i = 0; i < Math.min(TOP, rows.size()); i++) {
            int[] pick = (int[]) rows.get(i)[0];
            StringBuilder sb = new StringBuilder();
            for (int b : pick) {
                if (sb.length() > 0) {
                    sb.append(play == 9 || play == 10 ? "|" : ",");
                }
                sb.append(String.format("%02d", b));
            }
            JsonObject o = new JsonObject();
            o.addProperty("LotNumber", sb.toString());
            o.addProperty("Miss", (Integer) rows.get(i)[1]);
            o.addProperty("MaxMiss", (Integer) rows.get(i)[2]);
            o.addProperty("Cost", Math.round((Integer) rows.get(i)[1] * chance(play) * 100) / 100.0);
            out.add(o);
        }
        return out;
    }

    // ---- charts ----

    /** The columns that a draw hits in each column group of the chart type. */
    static int[][] hits(String type, int[] b) {
        switch (type) {
            case "rx": {
                int odd = 0, big = 0, min = 11, max = 1;
                for (int x : b) {
                    odd += x % 2;
                    big += x >= 6 ? 1 : 0;
                    min = Math.min(min, x);
                    max = Math.max(max, x);
                }
                return new int[][]{balls(b, 5), {odd}, {big}, {max - min - 4}};
            }
            case "rxdw1":
                return new int[][]{{b[0] - 1}, {feature(b[0])}};
            case "q2":
                return new int[][]{balls(b, 2), {Math.abs(b[0] - b[1]) - 1}};
            case "q3": {
                int min = Math.min(b[0], Math.min(b[1], b[2]));
                int max = Math.max(b[0], Math.max(b[1], b[2]));
                return new int[][]{balls(b, 3), {max - min - 2}};
            }
            case "q2zx":
                return new int[][]{{b[0] - 1}, {b[1] - 1}};
            case "q3zx":
                return new int[][]{{b[0] - 1}, {b[1] - 1}, {b[2] - 1}};
            default:
                return null;
        }
    }

    /** Columns of each group, in the order of hits. */
    static int[] widths(String type) {
        switch (type) {
            case "rx":
                return new int[]{11, 6, 6, 7};
            case "rxdw1":
                return new int[]{11, 6};
            case "q2":
                return new int[]{11, 10};
            case "q3":
                return new int[]{11, 9};
            case "q2zx":
                return new int[]{11, 11};
            default:
                return new int[]{11, 11, 11};
        }
    }

    private static int[] balls(int[] b, int n) {
        int[] out = new int[n];
        for (int i = 0; i < n; i++) {
            out[i] = b[i] - 1;
        }
        return out;
    }

    /** 小奇质, 小偶质, 小偶合, 大奇质, 大奇合, 大偶合 (大 from 6; 1 counts as 质). */
    static int feature(int ball) {
        boolean big = ball >= 6, odd = ball % 2 == 1;
        boolean prime = ball == 1 || ball == 2 || ball == 3 || ball == 5 || ball == 7 || ball == 11;
        if (!big) {
            return odd ? 0 : (prime ? 1 : 2);
        }
        return odd ? (prime ? 3 : 4) : 5;
    }

    /**
     * {"datas": [[issue, balls, group...]...] oldest first, each group the misses of its columns (0 = hit);
     * "openTimes", "maxMiss", "maxSeries": [[...50 issues], [...100 issues]] over all columns; "sign"}.
     * A sign equal to the current one gets "datas":"" (nothing new).
     */
    static JsonObject chart(int lotteryId, String type, String sign) {
        JsonObject out = new JsonObject();
        int[] widths = widths(type);
        List<Object[]> d = draws(lotteryId);
        if (hits(type, new int[]{1, 2, 3, 4, 5}) == null || d.isEmpty()) {
            out.addProperty("datas", "");
            return out;
        }
        String current = (String) d.get(d.size() - 1)[0];
        out.addProperty("sign", current);
        if (current.equals(sign)) {
            out.addProperty("datas", "");
            return out;
        }
        int columns = 0;
        for (int w : widths) {
            columns += w;
        }
        boolean[][] hit = new boolean[d.size()][columns];
        for (int i = 0; i < d.size(); i++) {
            int[][] h = hits(type, (int[]) d.get(i)[1]);
            int start = 0;
            for (int g = 0; g < widths.length; g++) {
                for (int c : h[g]) {
                    hit[i][start + c] = true;
                }
                start += widths[g];
            }
        }
        JsonArray datas = new JsonArray();
        int[] miss = new int[columns];
        for (int i = 0; i < d.size(); i++) {
            JsonArray row = new JsonArray();
            row.add((String) d.get(i)[0]);
            JsonArray nums = new JsonArray();
            for (int b : (int[]) d.get(i)[1]) {
                nums.add(b);
            }
            row.add(nums);
            int start = 0;
            for (int w : widths) {
                JsonArray group = new JsonArray();
                for (int c = start; c < start + w; c++) {
                    miss[c] = hit[i][c] ? 0 : miss[c] + 1;
                    group.add(miss[c]);
                }
                row.add(group);
                start += w;
            }
            datas.add(row);
        }
        out.add("datas", datas);
        JsonArray openTimes = new JsonArray(), maxMiss = new JsonArray(), maxSeries = new JsonArray();
        for (int n : new int[]{50, 100}) {
            JsonArray o = new JsonArray(), mm = new JsonArray(), ms = new JsonArray();
            for (int c = 0; c < columns; c++) {
                int times = 0, longestMiss = 0, longestSeries = 0, m = 0, s = 0;
                for (int i = Math.max(0, d.size() - n); i < d.size(); i++) {
                    if (hit[i][c]) {
                        times++;
                        s++;
                        m = 0;
                    } else {
                        m++;
                        s = 0;
                    }
                    longestMiss = Math.max(longestMiss, m);
                    longestSeries = Math.max(longestSeries, s);
                }
                o.add(times);
                mm.add(longestMiss);
                ms.add(longestSeries);
            }
            openTimes.add(o);
            maxMiss.add(mm);
            maxSeries.add(ms);
        }
        out.add("openTimes", openTimes);
        out.add("maxMiss", maxMiss);
        out.add("maxSeries", maxSeries);
        return out;
    }
}
