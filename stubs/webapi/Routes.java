/*
 * Part of the web API stand-in (see ApiServer): the paths the app calls, grouped by resource, each answered by
 * one of a few rules over the seeded records. Request fields that name a record field filter a list; page and
 * pageSize page it; an id field picks one record; add, update and delete change the store, so the next read shows
 * the change. Records live under the seed's keys ("users", "adverts", …); single objects ("setting", …) too.
 */
package webapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;

final class Routes {
    interface Rule {
        JsonObject apply(Map<String, String> p);
    }

    private final ApiServer s;
    private final Map<String, Rule> exact = new HashMap<>();

    Routes(ApiServer s) {
        this.s = s;
        // start-up: server setting, feature switches, advert slots
        object("api/common/serverSetting", "setting");
        list("api/setting/functional/control/all-v2", "controls", "list");
        object("api/common/advert/upd-time/get-v2", "updTimeMap");
        list("api/common/advert/list", "adverts", "list");
        // account
        exact.put("api/user/loginV2", this::login);
        exact.put("api/user/self", p -> signedIn(p, (u, data) -> data.add("user", u)));
        exact.put("api/user/r18", p -> signedIn(p, (u, data) -> data.add("r18", u.has("r18") ? u.get("r18") : new JsonObject())));
        exact.put("api/user/logout", p -> signedIn(p, (u, data) -> s.records("sessions").remove(session(p))));
    }

    JsonObject answer(String path, Map<String, String> p) {
        Rule rule = exact.get(path);
        return rule == null ? null : rule.apply(p);
    }

    // ---- rules ----

    /** data.key = the seed's object of that name. */
    private void object(String path, String key) {
        exact.put(path, p -> {
            JsonObject data = new JsonObject();
            data.add(key, s.store.has(key) ? s.store.get(key) : new JsonObject());
            return ok(data);
        });
    }

    /** data.key = the records of kind whose fields match the request's, one page of them; data.total = all matches. */
    private void list(String path, String kind, String key) {
        exact.put(path, p -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : s.records(kind)) {
                if (matches(e.getAsJsonObject(), p)) {
                    all.add(e);
                }
            }
            int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
            int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = Math.max(0, from); i < Math.min(all.size(), from + size); i++) {
                page.add(all.get(i));
            }
            JsonObject data = new JsonObject();
            data.add(key, page);
            data.addProperty("total", all.size());
            return ok(data);
        });
    }

    private JsonObject login(Map<String, String> p) {
        String account = p.getOrDefault("account", "");
        for (JsonElement e : s.records("users")) {
            JsonObject u = e.getAsJsonObject();
            boolean known = account.equals(text(u, "email")) || account.equals(text(u, "phone")) || account.equals(text(u, "account"));
            boolean proven = p.containsKey("verifyCode") ? p.get("verifyCode").equals(text(s.store, "smsCode"))
                    : p.getOrDefault("password", "").equals(text(u, "password"));
            if (known && proven) {
                String token = ApiServer.token();
                JsonObject session = new JsonObject();
                session.addProperty("utoken", token);
                session.add("userId", u.get("id"));
                s.records("sessions").add(session);
                JsonObject data = new JsonObject();
                data.addProperty("utoken", token);
                data.add("user", u);
                return ok(data);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", 1);
        return ApiServer.envelope(false, 1, "账号或密码错误", data);
    }

    interface UserRule {
        void fill(JsonObject user, JsonObject data);
    }

    /** Runs the rule for the user the request's utoken belongs to; the app's "not signed in" code 801 otherwise. */
    private JsonObject signedIn(Map<String, String> p, UserRule rule) {
        JsonObject session = session(p);
        if (session != null) {
            for (JsonElement e : s.records("users")) {
                if (e.getAsJsonObject().get("id").equals(session.get("userId"))) {
                    JsonObject data = new JsonObject();
                    rule.fill(e.getAsJsonObject(), data);
                    return ok(data);
                }
            }
        }
        return ApiServer.envelope(false, 801, "请先登录", null);
    }

    private JsonObject session(Map<String, String> p) {
        for (JsonElement e : s.records("sessions")) {
            if (text(e.getAsJsonObject(), "utoken").equals(p.get("utoken"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- helpers ----

    private static boolean matches(JsonObject record, Map<String, String> p) {
        for (Map.Entry<String, String> f : p.entrySet()) {
            if (!ApiServer.COMMON.contains(f.getKey()) && record.has(f.getKey()) && !f.getValue().isEmpty()
                    && !f.getValue().equals(text(record, f.getKey()))) {
                return false;
            }
        }
        return true;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject ok(JsonObject data) {
        return ApiServer.envelope(true, 0, "", data);
    }
}
