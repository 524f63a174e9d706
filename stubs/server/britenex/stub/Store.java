/*
 * State of the replacement web service (see StubServer): users and what each area keeps, in memory,
 * seeded from the files of stubs/server/data/. Not the real service's store.
 */
package britenex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    /** The seed data of the app's files (stubs/server/data/app.json): version and notice. */
    public static final JsonObject data = load("app");
    /**
     * Bets and joint purchases, in the order they were made; each holds at least id, userId, lotteryId,
     * issue, lotteryNumber (the bet string as sent), multiple, money, time (ms), isJoin and quashed.
     */
    public static final List<JsonObject> schemes = new ArrayList<>();
    /** Chase tasks (追号); each holds id, userId, lotteryId, money, time, stopWhenWin and issues [{issue, multiple, money, quashed}]. */
    public static final List<JsonObject> chases = new ArrayList<>();
    /** Users by name, each the user object that T_Users.InitUser reads. */
    public static final Map<String, JsonObject> users = new LinkedHashMap<>();
    private static long nextUserId = 1;
    /** Numbers start at 2: the lottery screens read a result of 1 as neither success nor failure. */
    private static long nextId = 2;

    /** Reads stubs/server/data/<name>.json. */
    public static JsonObject load(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data/" + name + ".json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new number for a scheme, chase, withdrawal and the like. */
    public static synchronized long nextId() {
        return nextId++;
    }

    /** Adds a user with the password hash that the app sends, balance 0. */
    public static synchronized JsonObject addUser(String name, String passwordHash) {
        JsonObject u = new JsonObject();
        for (String s : new String[]{"Address", "AlipayID", "AlipayName", "BankCardNumber", "BankName", "Email", "FriendList",
                "HeadUrl", "IDCardNumber", "LastLoginIP", "Memo", "Mobile", "NickName", "OwnerSites", "QQ", "QQid", "RealityName",
                "Reason", "SecurityAnswer", "SecurityQuestion", "Sex", "Telephone", "VisitSource", "PasswordAdv"}) {
            u.addProperty(s, "");
        }
        for (String s : new String[]{"Balance", "Bonus", "BonusAllow", "BonusThisMonth", "BonusUse", "Freeze", "Reward",
                "CityID", "ComeFrom", "LoginCount", "CommenderID", "CpsID", "Siteid", "BankType", "Level", "UserType",
                "PromotionMemberBonusScale", "PromotionSiteBonusScale", "Scoring", "ScoringOfCommendBuy", "ScoringOfSelfBuy"}) {
            u.addProperty(s, 0);
        }
        for (String s : new String[]{"IsCrossLogin", "isAlipayCps", "isAlipayNameValided", "isEmailValided",
                "isMobileValided", "isPrivacy", "isQQValided"}) {
            u.addProperty(s, false);
        }
        u.addProperty("isCanLogin", true);
        u.addProperty("UserType", 1); // 普通用户 (0 is a test account, which may not join a 合买)
        String now = date(System.currentTimeMillis());
        u.addProperty("BirthDay", now);
        u.addProperty("LastLoginTime", now);
        u.addProperty("RegisterTime", now);
        u.addProperty("Id", nextUserId++);
        u.addProperty("Name", name);
        u.addProperty("Password", passwordHash);
        users.put(name, u);
        return u;
    }

    public static JsonObject user(String name) {
        return name == null ? null : users.get(name);
    }

    public static JsonObject userById(long id) {
        for (JsonObject u : users.values()) {
            if (u.get("Id").getAsLong() == id) {
                return u;
            }
        }
        return null;
    }

    public static double balance(JsonObject user) {
        return user.get("Balance").getAsDouble();
    }

    /** Adds (or with a negative amount takes) money; false when the balance would go below 0. */
    public static boolean pay(JsonObject user, double amount) {
        double b = balance(user) + amount;
        if (b < -0.0001) {
            return false;
        }
        user.addProperty("Balance", Math.round(b * 100) / 100.0);
        return true;
    }

    /** A date the way the service writes it: "/Date(ms+0800)/". */
    public static String date(long ms) {
        return "/Date(" + ms + "+0800)/";
    }

    public static String str(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** androidVersion.txt: version code, name, banned versions ("code+name"), then the notes. */
    public static String versionFile() {
        JsonObject v = data.getAsJsonObject("version");
        StringBuilder sb = new StringBuilder();
        sb.append(v.get("code").getAsInt()).append('\n').append(v.get("name").getAsString()).append('\n')
                .append(v.get("ban").getAsString()).append('\n');
        for (JsonElement line : v.getAsJsonArray("notes")) {
            sb.append(line.getAsString()).append('\n');
        }
        return sb.toString();
    }

    /** androidTC.txt: the notice's id, then its text. */
    public static String noticeFile() {
        JsonObject n = data.getAsJsonObject("notice");
        return n.get("id").getAsString() + "\n" + n.get("text").getAsString() + "\n";
    }

    /** app.apk: the file that the update downloads. */
    public static byte[] apk() {
        return data.getAsJsonObject("version").get("apk").getAsString().getBytes(StandardCharsets.UTF_8);
    }

}
