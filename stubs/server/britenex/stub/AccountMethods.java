/*
 * Replacement web service (see StubServer): accounts. Login, registration, the forgotten password,
 * the agents' login (agents from stubs/server/data/agents.json), the bindings of ID card and phone,
 * the bonus claim, and the SMS and e-mail that the service sends (kept in outbox instead of sent).
 * Not the real service.
 */
package britenex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AccountMethods {
    /** The agents: name, password and the 3DES sign key that GetAngetSignKey hands out. */
    public static final JsonObject agents = Store.load("agents");
    /** The SMS and e-mails the service sent, in order: type ("sms"/"email"), to, subject, text, time. */
    public static final List<JsonObject> outbox = new ArrayList<>();
    /** What the app sent as error logs (WrietSystemLog posts them to EditUserMobile). */
    public static final List<String> logs = new ArrayList<>();
    /** The bonus of the claim (ActivitiesToSendAward), in yuan. */
    public static final double AWARD = 10;

    /** Users who proved who they are (UserPostMessage) and may have a new password sent, with the PostType. */
    private static final Map<String, String> resets = new HashMap<>();
    /** ID card numbers (upper case) that have had the bonus: one claim a person. */
    private static final Set<String> awarded = new HashSet<>();
    private static final SecureRandom random = new SecureRandom();

    public static void register(StubServer s) {
        s.methods.put("UserLogin", AccountMethods::userLogin);
        s.methods.put("UserAdd", AccountMethods::userAdd);
        s.methods.put("GetAngetSignKey", AccountMethods::getAngetSignKey);
        s.methods.put("AgentUserLogin", AccountMethods::agentUserLogin);
        s.methods.put("CheckUserName", AccountMethods::checkUserName);
        s.methods.put("UserPostMessage", AccountMethods::userPostMessage);
        s.methods.put("ResetUserPassword", AccountMethods::resetUserPassword);
        s.methods.put("SendSMS", AccountMethods::sendSMS);
        s.methods.put("SendEmail", AccountMethods::sendEmail);
        s.methods.put("EditIDCardNumber", AccountMethods::editIDCardNumber);
        s.methods.put("EditUserMobile", AccountMethods::editUserMobile);
        s.methods.put("ActivitiesToSendAward", AccountMethods::activitiesToSendAward);
        s.methods.put("GetUserInformationByID", AccountMethods::getUserInformationByID);
    }

    /** The text of the last SMS or e-mail sent to this phone or address, or null. */
    public static String lastMessage(String to) {
        synchronized (Store.class) {
            for (int i = outbox.size() - 1; i >= 0; i--) {
                if (outbox.get(i).get("to").getAsString().equals(to)) {
                    return outbox.get(i).get("text").getAsString();
                }
            }
            return null;
        }
    }

    static JsonObject userLogin(JsonObject in) {
        JsonObject u = Store.user(Store.str(in, "Name"));
        if (u == null || !u.get("Password").getAsString().equalsIgnoreCase(Store.str(in, "PassWord"))
                || u.get("Password").getAsString().isEmpty()) {
            return reply("UserLogin", JsonNull.INSTANCE, "ReturnDescription", "用户名或密码错误");
        }
        if (!u.get("isCanLogin").getAsBoolean()) {
            return reply("UserLogin", JsonNull.INSTANCE, "ReturnDescription", "该账户已被禁止登录");
        }
        loggedIn(u);
        return reply("UserLogin", u, "ReturnDescription", "登录成功");
    }

    static JsonObject userAdd(JsonObject in) {
        String name = Store.str(in, "Name").trim();
        String why = null;
        if (name.length() < 4) {
            why = "用户名最少4个字符";
        } else if (Store.user(name) != null) {
            why = "用户名已被注册";
        } else if (Store.str(in, "Password").isEmpty()) {
            why = "密码不能为空";
        }
        if (why != null) {
            return reply("UserAdd", JsonNull.INSTANCE, "ReturnDescription", why);
        }
        JsonObject u = Store.addUser(name, Store.str(in, "Password"));
        u.addProperty("CpsID", in.has("CpsID") ? in.get("CpsID").getAsLong() : 0);
        u.addProperty("Email", Store.str(in, "Email"));
        u.addProperty("Mobile", Store.str(in, "Mobile"));
        u.addProperty("RealityName", Store.str(in, "RealityName"));
        loggedIn(u);
        return reply("UserAdd", u, "ReturnDescription", "注册成功");
    }

    static JsonObject getAngetSignKey(JsonObject in) {
        JsonObject agent = agent(Store.str(in, "agentName"));
        return StubServer.result("GetAngetSignKey", new JsonPrimitive(agent == null ? "" : agent.get("signKey").getAsString()));
    }

    /** An agent's member logs in on the agent's word; the first time, the member's account is opened. */
    static JsonObject agentUserLogin(JsonObject in) {
        String agentName = Store.str(in, "agentName");
        JsonObject agent = agent(agentName);
        if (agent == null || !agent.get("password").getAsString().equals(Store.str(in, "agentPassword"))) {
            return reply("AgentUserLogin", JsonNull.INSTANCE, "msg", "代理商验证失败");
        }
        String member = Store.str(in, "agentUserName").trim();
        if (member.isEmpty()) {
            return reply("AgentUserLogin", JsonNull.INSTANCE, "msg", "会员名不能为空");
        }
        JsonObject u = Store.user(member);
        if (u == null) {
            u = Store.addUser(member, "");
            u.addProperty("VisitSource", agentName);
        } else if (!agentName.equals(u.get("VisitSource").getAsString())) {
            return reply("AgentUserLogin", JsonNull.INSTANCE, "msg", "该会员不属于此代理商");
        }
        loggedIn(u);
        return reply("AgentUserLogin", u, "msg", "登录成功");
    }

    /** 1 e-mail bound, 2 phone bound, 3 both, 4 none, -1 no such user. */
    static JsonObject checkUserName(JsonObject in) {
        JsonObject u = Store.user(Store.str(in, "UserName"));
        if (u == null) {
            return reply("CheckUserName", new JsonPrimitive(-1), "ReturnDescription", "用户名不存在");
        }
        int flag = (bound(u, "Email") ? 1 : 0) + (bound(u, "Mobile") ? 2 : 0);
        return reply("CheckUserName", new JsonPrimitive(flag == 0 ? 4 : flag), "ReturnDescription", flag == 0 ? "未绑定手机或邮箱" : "");
    }

    /** Checks the real name and ID card, then sends the message (with the app's code) to the bound e-mail (1) or phone (2). */
    static JsonObject userPostMessage(JsonObject in) {
        String name = Store.str(in, "UserName");
        JsonObject u = Store.user(name);
        String type = Store.str(in, "PostType");
        String why = null;
        if (u == null) {
            why = "用户名不存在";
        } else if (u.get("IDCardNumber").getAsString().isEmpty()
                || !u.get("RealityName").getAsString().equals(Store.str(in, "RealityName"))
                || !u.get("IDCardNumber").getAsString().equalsIgnoreCase(Store.str(in, "IDCardNumber"))) {
            why = "真实姓名或身份证号码不正确";
        } else if (!"1".equals(type) && !"2".equals(type)) {
            why = "请选择验证方式";
        } else if (!bound(u, "1".equals(type) ? "Email" : "Mobile")) {
            why = "1".equals(type) ? "您还未绑定邮箱" : "您还未绑定手机";
        }
        if (why != null) {
            return reply("UserPostMessage", new JsonPrimitive(-1), "ReturnDescription", why);
        }
        send(u, type, "找回密码", Store.str(in, "PostMessage"));
        resets.put(name, type);
        return reply("UserPostMessage", new JsonPrimitive(0), "ReturnDescription", "发送成功");
    }

    /** After UserPostMessage: a new password, sent the same way; the old one no longer works. */
    static JsonObject resetUserPassword(JsonObject in) {
        String name = Store.str(in, "UserName");
        JsonObject u = Store.user(name);
        String type = Store.str(in, "PostType");
        if (u == null || !type.equals(resets.get(name))) {
            return reply("ResetUserPassword", new JsonPrimitive(-1), "ReturnDescription", "请先验证身份信息");
        }
        resets.remove(name);
        StringBuilder pwd = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            pwd.append(random.nextInt(10));
        }
        u.addProperty("Password", md5(pwd.toString()));
        send(u, type, "密码重置", "尊敬的会员" + name + "：您的新密码为" + pwd + "，请登录后及时修改。");
        return reply("ResetUserPassword", new JsonPrimitive(0), "ReturnDescription", "密码已重置");
    }

    static JsonObject sendSMS(JsonObject in) {
        String mobile = Store.str(in, "Mobile");
        String content = Store.str(in, "Content");
        if (!mobile.matches("0?1\\d{10}") || content.isEmpty()) {
            return StubServer.result("SendSMS", new JsonPrimitive(-1));
        }
        post("sms", mobile, "", content);
        return StubServer.result("SendSMS", new JsonPrimitive(1));
    }

    static JsonObject sendEmail(JsonObject in) {
        String to = Store.str(in, "MailTo");
        if (!to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || Store.str(in, "Body").isEmpty()) {
            return StubServer.result("SendEmail", new JsonPrimitive(-1));
        }
        post("email", to, Store.str(in, "Subject"), Store.str(in, "Body"));
        return StubServer.result("SendEmail", new JsonPrimitive(1));
    }

    /** Binds the real name (sent as UserName) and the ID card number, once. */
    static JsonObject editIDCardNumber(JsonObject in) {
        JsonObject u = byId(in, "ID");
        String realName = Store.str(in, "UserName").trim();
        String card = Store.str(in, "IDCardNumber").trim();
        String why = null;
        if (u == null) {
            why = "用户不存在";
        } else if (!u.get("IDCardNumber").getAsString().isEmpty()) {
            why = "身份证号码已绑定，不能修改";
        } else if (realName.isEmpty()) {
            why = "请填写真实姓名";
        } else if (!u.get("RealityName").getAsString().isEmpty() && !u.get("RealityName").getAsString().equals(realName)) {
            why = "真实姓名与账户不符";
        } else if (!card.matches("\\d{15}|\\d{17}[0-9Xx]")) {
            why = "身份证号码格式错误";
        }
        if (why != null) {
            return reply("EditIDCardNumber", new JsonPrimitive(-1), "ReturnDescription", why);
        }
        u.addProperty("RealityName", realName);
        u.addProperty("IDCardNumber", card);
        return reply("EditIDCardNumber", new JsonPrimitive(0), "ReturnDescription", "绑定成功");
    }

    /** Binds a phone number that no other user holds. (The app also posts its error logs here: LogFiles, str.) */
    static JsonObject editUserMobile(JsonObject in) {
        if (in.has("LogFiles")) {
            logs.add(Store.str(in, "LogFiles") + ": " + Store.str(in, "str"));
            return reply("EditUserMobile", new JsonPrimitive(0), "ReturnDescription", "");
        }
        JsonObject u = byId(in, "ID");
        String mobile = Store.str(in, "Mobile").trim();
        String why = null;
        if (u == null) {
            why = "用户不存在";
        } else if (!mobile.matches("0?1\\d{10}")) {
            why = "手机号码格式错误";
        } else {
            for (JsonObject other : Store.users.values()) {
                if (other != u && other.get("Mobile").getAsString().equals(mobile)) {
                    why = "该手机号码已被其他用户绑定";
                }
            }
        }
        if (why != null) {
            return reply("EditUserMobile", new JsonPrimitive(-1), "ReturnDescription", why);
        }
        u.addProperty("Mobile", mobile);
        u.addProperty("isMobileValided", true);
        return reply("EditUserMobile", new JsonPrimitive(0), "ReturnDescription", "绑定成功");
    }

    /** The bonus: for a user with real name, ID card and phone bound, once per ID card; "0" when given. */
    static JsonObject activitiesToSendAward(JsonObject in) {
        JsonObject u;
        try {
            u = Store.userById(Long.parseLong(Store.str(in, "userId").trim()));
        } catch (NumberFormatException e) {
            u = null;
        }
        String code = "-1";
        String why;
        if (u == null) {
            why = "用户不存在";
        } else if (u.get("RealityName").getAsString().isEmpty() || u.get("IDCardNumber").getAsString().isEmpty()) {
            why = "请先完成实名认证";
        } else if (u.get("Mobile").getAsString().isEmpty()) {
            why = "请先绑定手机";
        } else if (!awarded.add(u.get("IDCardNumber").getAsString().toUpperCase())) {
            code = "1";
            why = "您已经领取过彩金";
        } else {
            Store.pay(u, AWARD);
            code = "0";
            why = "领取成功，" + (int) AWARD + "元彩金已存入您的账户";
        }
        return reply("ActivitiesToSendAward", new JsonPrimitive(code), "returnDescription", why);
    }

    static JsonObject getUserInformationByID(JsonObject in) {
        JsonObject u = byId(in, "ID");
        return StubServer.result("GetUserInformationByID", u == null ? JsonNull.INSTANCE : u);
    }

    private static JsonObject reply(String method, JsonElement value, String key, String text) {
        JsonObject o = StubServer.result(method, value);
        o.addProperty(key, text);
        return o;
    }

    private static void loggedIn(JsonObject u) {
        u.addProperty("LoginCount", u.get("LoginCount").getAsInt() + 1);
        u.addProperty("LastLoginTime", Store.date(System.currentTimeMillis()));
    }

    private static JsonObject agent(String name) {
        for (JsonElement a : agents.getAsJsonArray("agents")) {
            if (a.getAsJsonObject().get("name").getAsString().equals(name)) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject byId(JsonObject in, String key) {
        try {
            return Store.userById(Long.parseLong(Store.str(in, key)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean bound(JsonObject u, String key) {
        return !u.get(key).getAsString().isEmpty();
    }

    /** Sends to the user's e-mail (PostType "1") or phone ("2"). */
    private static void send(JsonObject u, String type, String subject, String text) {
        if ("1".equals(type)) {
            post("email", u.get("Email").getAsString(), subject, text);
        } else {
            post("sms", u.get("Mobile").getAsString(), "", text);
        }
    }

    private static void post(String type, String to, String subject, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        m.addProperty("to", to);
        m.addProperty("subject", subject);
        m.addProperty("text", text);
        m.addProperty("time", System.currentTimeMillis());
        outbox.add(m);
    }

    /** The hash that the app sends for a password (MD5 of its UTF-8 bytes, hex). */
    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
