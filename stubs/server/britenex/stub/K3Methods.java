/*
 * Replacement web service (see StubServer): the 快三 lotteries (84 吉林, 85 安徽, 86 江苏, 89 淘宝, 90 湖北).
 * Their draw history is stubs/server/data/draws/<LotteryID>.json (each draw "1 3 6", three dice in
 * ascending order). From it this class computes the most missed picks of the miss area (MissTop5 of
 * GetIsusesInfoResult) and the trend charts (chart codes k3jl, k3ah, k3js, k3gx, k3hb; types fbzs,
 * xtzs, zhzs, hzzs).
 */
package britenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class K3Methods {
    /** Chart code by LotteryID. */
    static final Map<Integer, String> CODES = new LinkedHashMap<>();
    /** Rows of each miss-area list (the screen shows six). */
    static final int TOP = 6;

    static {
        CODES.put(84, "k3jl");
        CODES.put(85, "k3ah");
        CODES.put(86, "k3js");
        CODES.put(89, "k3gx");
        CODES.put(90, "k3hb");
    }

    public static void register(StubServer s) {
        for (Map.Entry<Integer, String> e : CODES.entrySet()) {
            int lotteryId = e.getKey();
            NumberMethods.issueExtras.put(lotteryId, r -> r.addProperty("MissTop5", missTop(lotteryId)));
            s.charts.put(e.getValue(), (lottery, type, sign, in) -> chart(lotteryId, type, sign));
        }
    }

    /** The draws, oldest first: {issue, dice in ascending order}. */
    static List<Object[]> draws(int lotteryId) {
        List<JsonObject> h = Draws.history(lotteryId, Integer.MAX_VALUE);
        List<Object[]> out = new ArrayList<>();
        for (int i = h.size() - 1; i >= 0; i--) {
            String[] parts = h.get(i).get("number").getAsString().trim().split("[ ,]+");
            int[] dice = new int[3];
            for (int j = 0; j < 3; j++) {
                dice[j] = Integer.parseInt(parts[j]);
            }
            java.util.Arrays.sort(dice);
            out.add(new Object[]{h.get(i).get("issue").getAsString(), dice});
        }
        return out;
    }

    static int count(int[] d, int n) {
        int c = 0;
        for (int x : d) {
            if (x == n) {
                c++;
            }
        }
        return c;
    }

    static int sum(int[] d) {
        return d[0] + d[1] + d[2];
    }

    /** 0 三同号, 1 三不同, 2 二同号 (exactly two alike), 3 二不同 (two different dice among the three). */
    static boolean form(int[] d, int f) {
        boolean three = d[0] == d[2];
        boolean diff = d[0] != d[1] && d[1] != d[2];
        switch (f) {
            case 0:
                return three;
            case 1:
                return diff;
            case 2:
                return !three && !diff;
            default:
                return !three;
        }
    }

    /** The 15 pairs of 二不同号 in the charts' order 12,13,...,56. */
    static List<int[]> pairs() {
        List<int[]> p = new ArrayList<>();
        for (int a = 1; a <= 6; a++) {
            for (int b = a + 1; b <= 6; b++) {
                p.add(new int[]{a, b});
            }
        }
        return p;
    }

    /** The hit tests of a chart column. */
    static List<Predicate<int[]>> column(String name) {
        List<Predicate<int[]>> c = new ArrayList<>();
        switch (name) {
            case "fb": // each die 1..6 in the draw
                for (int n = 1; n <= 6; n++) {
                    int k = n;
                    c.add(d -> count(d, k) > 0);
                }
                break;
            case "jo": // number of odd dice 0..3
                for (int n = 0; n <= 3; n++) {
                    int k = n;
                    c.add(d -> (d[0] % 2) + (d[1] % 2) + (d[2] % 2) == k);
                }
                break;
            case "dx": // number of big dice (4..6) 0..3
                for (int n = 0; n <= 3; n++) {
                    int k = n;
                    c.add(d -> (d[0] > 3 ? 1 : 0) + (d[1] > 3 ? 1 : 0) + (d[2] > 3 ? 1 : 0) == k);
                }
                break;
            case "xt":
                for (int n = 0; n <= 3; n++) {
                    int k = n;
                    c.add(d -> form(d, k));
                }
                break;
            case "kd": // span 0..5
                for (int n = 0; n <= 5; n++) {
                    int k = n;
                    c.add(d -> d[2] - d[0] == k);
                }
                break;
            case "eth": // pair 11..66
                for (int n = 1; n <= 6; n++) {
                    int k = n;
                    c.add(d -> count(d, k) >= 2);
                }
                break;
            case "ebt":
                for (int[] p : pairs()) {
                    c.add(d -> count(d, p[0]) > 0 && count(d, p[1]) > 0);
                }
                break;
            default: // "hz": sums 3..18
                for (int n = 3; n <= 18; n++) {
                    int k = n;
                    c.add(d -> sum(d) == k);
                }
        }
        return c;
    }

    /** Columns 2..5 of each chart type's rows; null for a column the chart leaves unread. */
    static String[] columns(String type) {
        switch (type == null ? "" : type) {
            case "fbzs":
                return new String[]{"fb", "jo", "xt", "dx"};
            case "xtzs":
                return new String[]{"fb", "xt", "kd"};
            case "zhzs":
                return new String[]{null, "eth", "ebt"};
            case "hzzs":
                return new String[]{"hz"};
            default:
                return null;
        }
    }

    /**
     * {"datas": [[issue, [d1,d2,d3], col2, col3...], oldest first] with each cell's misses (0 = came in
     * that draw), "openTimes", "maxMiss", "maxSeries": [[...50 issues], [...100 issues]] over all the
     * columns; "sign"}. A sign equal to the current one gets "datas":"" (nothing new).
     */
    static JsonObject chart(int lotteryId, String type, String sign) {
        String[] cols = columns(type);
        List<Object[]> d = draws(lotteryId);
        JsonObject out = new JsonObject();
        String current = d.isEmpty() ? "" : (String) d.get(d.size() - 1)[0];
        out.addProperty("sign", current);
        if (cols == null) {
            return out;
        }
        if (current.equals(sign)) {
            out.addProperty("datas", "");
            return out;
        }
        JsonArray datas = new JsonArray();
        for (Object[] draw : d) {
            JsonArray row = new JsonArray();
            row.add((String) draw[0]);
            JsonArray dice = new JsonArray();
            for (int x : (int[]) draw[1]) {
                dice.add(x);
            }
            row.add(dice);
            datas.add(row);
        }
        // every hit test of the chart, in the order of the bottom arrays
        List<Predicate<int[]>> all = new ArrayList<>();
        for (String name : cols) {
            if (name == null) {
                // an unread column: empty cell
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).getAsJsonArray().add(new JsonArray());
                }
                continue;
            }
            List<Predicate<int[]>> tests = column(name);
            all.addAll(tests);
            int[] miss = new int[tests.size()];
            for (int i = 0; i < d.size(); i++) {
                JsonArray cell = new JsonArray();
                for (int t = 0; t < tests.size(); t++) {
                    miss[t] = tests.get(t).test((int[]) d.get(i)[1]) ? 0 : miss[t] + 1;
                    cell.add(miss[t]);
                }
                datas.get(i).getAsJsonArray().add(cell);
            }
        }
        out.add("datas", datas);
        JsonArray openTimes = new JsonArray();
        JsonArray maxMiss = new JsonArray();
        JsonArray maxSeries = new JsonArray();
        for (int n : new int[]{50, 100}) {
            List<Object[]> last = d.subList(Math.max(0, d.size() - n), d.size());
            JsonArray o = new JsonArray();
            JsonArray m = new JsonArray();
            JsonArray s = new JsonArray();
            for (Predicate<int[]> t : all) {
                int times = 0, miss = 0, most = 0, run = 0, longest = 0;
                for (Object[] draw : last) {
                    if (t.test((int[]) draw[1])) {
                        times++;
                        miss = 0;
                        run++;
                        longest = Math.max(longest, run);
                    } else {
                        miss++;
                        run = 0;
                        most = Math.max(most, miss);
                    }
                }
                o.add(times);
                m.add(most);
                s.add(longest);
            }
            openTimes.add(o);
            maxMiss.add(m);
            maxSeries.add(s);
        }
        out.add("openTimes", openTimes);
        out.add("maxMiss", maxMiss);
        out.add("maxSeries", maxSeries);
        return out;
    }

    /** A pick of the miss area: the numbers the screen shows, its hit test and its chance in one draw. */
    private static void pick(List<Object[]> picks, String[] shown, Predicate<int[]> hit, double chance) {
        picks.add(new Object[]{shown, hit, chance});
    }

    /**
     * MissTop5: for each play of the miss area the TOP picks missed longest, as the screen reads them:
     * "top5['Key'] = [fields...];\r\n..." with per pick the shown numbers, the current miss, the largest
     * miss in the history and the investment value (current miss × chance in one draw).
     */
    public static String missTop(int lotteryId) {
        List<Object[]> d = draws(lotteryId);
        Map<String, List<Object[]>> plays = new LinkedHashMap<>();
        List<Object[]> hz = new ArrayList<>();
        for (int n = 3; n <= 18; n++) {
            int k = n;
            int ways = 0;
            for (int a = 1; a <= 6; a++) {
                for (int b = 1; b <= 6; b++) {
                    for (int c = 1; c <= 6; c++) {
                        ways += a + b + c == k ? 1 : 0;
                    }
                }
            }
            pick(hz, new String[]{"" + n}, x -> sum(x) == k, ways / 216.0);
        }
        plays.put("JbM3Hz", hz);
        List<Object[]> t2dx = new ArrayList<>();
        List<Object[]> t3dx = new ArrayList<>();
        List<Object[]> t2fx = new ArrayList<>();
        for (int a = 1; a <= 6; a++) {
            int p = a;
            for (int b = 1; b <= 6; b++) {
                if (b != a) {
                    int q = b;
                    String[] shown = a < b ? new String[]{"" + a, "" + a, "" + b} : new String[]{"" + b, "" + a, "" + a};
                    pick(t2dx, shown, x -> count(x, p) == 2 && count(x, q) == 1, 3 / 216.0);
                }
            }
            pick(t3dx, new String[]{"" + a, "" + a, "" + a}, x -> count(x, p) == 3, 1 / 216.0);
            pick(t2fx, new String[]{"" + a, "" + a}, x -> count(x, p) == 2, 15 / 216.0);
        }
        plays.put("T2Dx", t2dx);
        List<Object[]> bt3 = new ArrayList<>();
        for (int a = 1; a <= 6; a++) {
            for (int b = a + 1; b <= 6; b++) {
                for (int c = b + 1; c <= 6; c++) {
                    int[] t = {a, b, c};
                    pick(bt3, new String[]{"" + a, "" + b, "" + c}, x -> x[0] == t[0] && x[1] == t[1] && x[2] == t[2], 6 / 216.0);
                }
            }
        }
        plays.put("Bt3Dx", bt3);
        plays.put("JbM3Tdx", t3dx);
        plays.put("T2Fx", t2fx);
        List<Object[]> bt2 = new ArrayList<>();
        for (int[] p : pairs()) {
            pick(bt2, new String[]{"" + p[0], "" + p[1]}, x -> count(x, p[0]) > 0 && count(x, p[1]) > 0, 30 / 216.0);
        }
        plays.put("Bt2", bt2);

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<Object[]>> e : plays.entrySet()) {
            List<int[]> stats = new ArrayList<>();
            for (Object[] p : e.getValue()) {
                @SuppressWarnings("unchecked")
                Predicate<int[]> hit = (Predicate<int[]>) p[1];
                int miss = 0, most = 0;
                for (Object[] draw : d) {
                    miss = hit.test((int[]) draw[1]) ? 0 : miss + 1;
                    most = Math.max(most, miss);
                }
                stats.add(new int[]{miss, most});
            }
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i < stats.size(); i++) {
                order.add(i);
            }
            order.sort((a, b) -> stats.get(b)[0] - stats.get(a)[0]);
            List<String> fields = new ArrayList<>();
            for (int i : order.subList(0, Math.min(TOP, order.size()))) {
                Object[] p = e.getValue().get(i);
                for (String s : (String[]) p[0]) {
                    fields.add(s);
                }
                fields.add("" + stats.get(i)[0]);
                fields.add("" + stats.get(i)[1]);
                fields.add(String.format(java.util.Locale.ROOT, "%.2f", stats.get(i)[0] * (Double) p[2]));
            }
            sb.append("top5['").append(e.getKey()).append("'] = [");
            for (int i = 0; i < fields.size(); i++) {
                sb.append(i > 0 ? "," : "").append('"').append(fields.get(i)).append('"');
            }
            sb.append("];\r\n");
        }
        return sb.toString();
    }
}
