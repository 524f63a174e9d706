/*
 * Replacement web service (see StubServer): the site's notices and offers (GetSiteAffiches,
 * GetPreferential, GetSiteAfficheDetail), the news hall (GetListNews, GetNews) and the experts
 * (GetExperts), answered from what stubs/server/data/info.json holds. Not the real service.
 */
package britenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class InfoMethods {
    /** The notices and offers ("affiches", NewType "1" = offer), the experts and the news articles. */
    public static final JsonObject data = Store.load("info");

    /** NewType of the offers that GetPreferential lists; the other notices are the site's notices. */
    static final String OFFER = "1";

    public static void register(StubServer s) {
        s.methods.put("GetSiteAffiches", in -> StubServer.result("GetSiteAffiches", affiches(false)));
        s.methods.put("GetPreferential", in -> StubServer.result("GetPreferential", affiches(true)));
        s.methods.put("GetSiteAfficheDetail", InfoMethods::afficheDetail);
        s.methods.put("GetExperts", in -> StubServer.result("GetExperts", data.getAsJsonArray("experts").deepCopy()));
        s.methods.put("GetListNews", InfoMethods::listNews);
        s.methods.put("GetNews", InfoMethods::news);
    }

    /** The offers or the other notices, newest first, without their content. */
    private static JsonArray affiches(boolean offers) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("affiches")) {
            JsonObject a = e.getAsJsonObject();
            if (OFFER.equals(Store.str(a, "NewType")) == offers) {
                found.add(a);
            }
        }
        found.sort(Comparator.comparing((JsonObject a) -> Store.str(a, "DateTime")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject a : found) {
            JsonObject row = a.deepCopy();
            row.remove("Content");
            out.add(row);
        }
        return out;
    }

    /** One notice by id; a NewType that is sent must match the notice's. Null when there is none. */
    private static JsonObject afficheDetail(JsonObject in) {
        int id = in.has("id") ? in.get("id").getAsInt() : 0;
        String type = Store.str(in, "NewType");
        for (JsonElement e : data.getAsJsonArray("affiches")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("ID").getAsInt() == id && (type.isEmpty() || type.equals(Store.str(a, "NewType")))) {
                JsonObject out = new JsonObject();
                for (String key : new String[]{"ID", "Title", "Content", "DateTime"}) {
                    out.add(key, a.get(key));
                }
                return StubServer.result("GetSiteAfficheDetail", out);
            }
        }
        return StubServer.result("GetSiteAfficheDetail", JsonNull.INSTANCE);
    }

    /** The articles of one lottery, newest first. */
    private static List<JsonObject> articles(int lotId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("news")) {
            if (e.getAsJsonObject().get("lotId").getAsInt() == lotId) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort(Comparator.comparing((JsonObject n) -> Store.str(n, "time")).reversed());
        return found;
    }

    /** Page pageIndex (from 1) of pageSize articles of lotId. */
    private static JsonObject listNews(JsonObject in) {
        List<JsonObject> all = articles(in.get("lotId").getAsInt());
        int size = Math.max(1, in.get("pageSize").getAsInt());
        int from = (Math.max(1, in.get("pageIndex").getAsInt()) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            JsonObject n = all.get(i);
            JsonObject row = new JsonObject();
            row.add("_id", n.get("id"));
            row.add("_titles", n.get("title"));
            row.add("_lotId", n.get("lotId"));
            row.addProperty("_dateTime", Store.date(millis(Store.str(n, "time"))));
            row.add("_aother", n.get("author"));
            out.add(row);
        }
        return StubServer.result("GetListNews", out);
    }

    /** One article; each read counts. Its neighbours are the newer (_onId) and older (_nextId) article of its lottery. */
    private static JsonObject news(JsonObject in) {
        int id = in.has("id") ? in.get("id").getAsInt() : 0;
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("id").getAsInt() != id) {
                continue;
            }
            n.addProperty("readCount", n.get("readCount").getAsInt() + 1);
            List<JsonObject> same = articles(n.get("lotId").getAsInt());
            int at = same.indexOf(n);
            JsonObject out = new JsonObject();
            out.add("_id", n.get("id"));
            out.add("_titles", n.get("title"));
            out.add("_contents", n.get("contents"));
            out.addProperty("_dateTime", Store.date(millis(Store.str(n, "time"))));
            out.add("_aother", n.get("author"));
            out.add("_readCount", n.get("readCount"));
            out.add("_lotId", n.get("lotId"));
            out.addProperty("_onId", at > 0 ? same.get(at - 1).get("id").getAsInt() : 0);
            out.addProperty("_nextId", at + 1 < same.size() ? same.get(at + 1).get("id").getAsInt() : 0);
            return StubServer.result("GetNews", out);
        }
        return StubServer.result("GetNews", JsonNull.INSTANCE);
    }

    /** "yyyy-MM-dd HH:mm" in Beijing time, as ms. */
    private static long millis(String time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            return f.parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }
}
