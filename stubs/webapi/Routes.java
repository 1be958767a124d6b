/*
 * Part of the web API stand-in (see ApiServer): the paths the app calls, grouped by resource, each answered by
 * one of a few rules over the seeded records. Request fields that name a record field filter a list; page and
 * pageSize page it; an id field picks one record; add, update and delete change the store, so the next read shows
 * the change. Records live under the seed's keys ("users", "hobbys", …); single objects ("setting", …) too.
 * A route is "rule kind key [arg] a!v a>b c=d …": a!v drops field a when it holds v (the app's "all" value; a!v,w…: any of them); a>b renames
 * request field a to b before the rule runs (so each caller's id field becomes "id", or names the record field it filters);
 * c=d sets field c (d "{now}": the current date-time); @f answers field f, wherever it stands, as the "yyyy-MM-dd HH:mm:ss"
 * date-time its readers parse (records keep times in ms). Relations (collect, praise, follow, focus, mask,
 * block, read, glean …) are records of kind "relations" {rel, userId, itemId, ownerId, …}.
 */
package webapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Routes {
    interface Rule {
        JsonObject apply(Map<String, String> p);
    }

    private final ApiServer s;
    private final Map<String, Rule> exact = new HashMap<>();

    Routes(ApiServer s) {
        this.s = s;
        // start-up: server setting, feature switches, advert slots, categories
        r("api/common/serverSetting", "object setting setting");
        r("api/setting/functional/control/all-v2", "list controls list");
        r("api/common/advert/upd-time/get-v2", "object updTimeMap updTimeMap");
        r("api/common/advert/list", "list adverts list");
        r("api/common/advert/banner-state", "list bannerStates list zoneIds>zoneId");
        r("api/category/web/all", "list categories list");
        r("api/category/mall/list", "list mallCategories mallCategoryList");
        r("api/common/sts-token/get", "object stsToken token");
        r("api/common/version", "object version -");
        r("api/expand/get", "object expand -");
        r("api/sticker/pack/list", "list stickers list");
        r("api/sticker/pack/buyTime", "me buyTime buyTime");
        r("api/banner/list", "list banners list @addTime"); // addTime: the date-time the topics list shows as it comes
        r("api/item/bannerList", "list banners list");
        exact.put("api/region/get", p -> { // a region's children (regionNId); without it the top level (parentId 0)
            p.put("parentId", p.getOrDefault("regionNId", "0"));
            return run("list", "regions", "region", "-", p);
        });
        exact.put("api/zone/home-tabs", p -> { // the seed's tab groups (zone ids) as zones, all zones, the user's focused zones
            JsonObject data = s.store.has("homeTabs") ? s.store.getAsJsonObject("homeTabs").deepCopy() : put(new JsonObject(), "groups", new JsonArray());
            for (JsonElement g : data.getAsJsonArray("groups")) {
                JsonArray zones = new JsonArray();
                g.getAsJsonObject().getAsJsonArray("zones").forEach(id -> zones.add(byId("zones", id.getAsString())));
                g.getAsJsonObject().add("zones", zones);
            }
            data.add("homeZones", s.records("zones"));
            JsonArray focus = new JsonArray();
            JsonObject u = signedInUser(p);
            for (JsonObject rel : u == null ? List.<JsonObject>of() : related("zoneFocus", "userId", text(u, "id"))) {
                focus.add(byId("zones", text(rel, "itemId")));
            }
            data.add("focusZones", focus);
            return ok(data);
        });
        // account
        exact.put("api/user/loginV2", this::login);
        exact.put("api/user/login", this::login);
        exact.put("api/user/click/login", this::carrierLogin);
        exact.put("api/user/addPhone", this::addPhone);
        exact.put("api/user/signupV2", this::signup);
        exact.put("api/user/signup", this::signup);
        exact.put("api/user/isPhone", p -> user("phone", p.get("phone")) != null ? ok(new JsonObject())
                : ApiServer.envelope(false, 1, "该手机号可以注册", null));
        exact.put("api/wechat/login", this::wechatLogin);
        exact.put("api/wechat/login/phone", p -> inObj(signup(p)));
        exact.put("api/user/logout", p -> signedIn(p, (u, data) -> s.records("sessions").remove(session(p))));
        exact.put("api/user/isPassword", p -> signedIn(p, (u, data) -> data.addProperty("isTrue", text(u, "password").isEmpty() ? 0 : 1)));
        exact.put("api/user/check/account", p -> signedIn(p, (u, data) -> {
            JsonObject result = new JsonObject();
            for (String f : new String[] {"verify", "password", "phone", "email", "wechat"}) {
                result.addProperty(f, !text(u, f).isEmpty() && !text(u, f).equals("false"));
            }
            data.add("result", result);
        }));
        exact.put("api/user/password/set", p -> signedIn(p, (u, data) -> u.addProperty("password", p.get("password"))));
        exact.put("api/user/password/reset", p -> signedInUser(p) != null && !text(signedInUser(p), "password").equals(p.get("password"))
                ? ApiServer.envelope(false, 1, "原密码错误", null) : signedIn(p, (u, data) -> u.addProperty("password", p.get("reset"))));
        exact.put("api/user/phone/password/reset", p -> coded(p, () -> {
            JsonObject u = user("phone", p.get("phone"));
            if (u == null) {
                return ApiServer.envelope(false, 1, "手机号未注册", null);
            }
            u.addProperty("password", p.get("password"));
            return ok(new JsonObject());
        }));
        exact.put("api/user/resetPsd", p -> user("email", p.get("email")) != null ? ok(new JsonObject())
                : ApiServer.envelope(false, 1, "邮箱未注册", null));
        exact.put("api/user/withdraw", p -> coded(p, () -> signedIn(p, (u, data) -> {
            s.records("users").remove(u);
            s.records("sessions").remove(session(p));
        })));
        r("api/user/self", "me user - @addTime"); // addTime: when the account was made
        r("api/user/phone", "me profile -");
        r("api/user/profile", "me profile -");
        r("api/user/privacy", "me - -");
        r("api/user/phone/get", "me - -");
        r("api/user/email", "me - -");
        r("api/user/level/info", "me info info");
        r("api/user/personal-code", "me personalCode personalCode");
        r("api/user/r18", "me r18 r18");
        r("api/mp/get", "me - -");
        r("api/mp/home", "me mp mp");
        r("api/user/getinfo", "user users user userId>id");
        r("api/user/base/upd", "set users user");
        r("api/user/profile/upd", "set users user");
        r("api/user/email/reset", "set users user");
        r("api/email/reset", "set users user");
        r("api/user/edit/header", "file users header file>header");
        r("api/user/edit/bnr", "file users bnr file>bnr");
        r("api/user/phone/upd", "code users user");
        r("api/user/updPhone/check", "code users user");
        r("api/user/check/phone", "code - -");
        r("api/user/verify", "code - -");
        r("api/user/email/verify", "set users user");
        r("api/wechat/bind", "set users user code>wechat");
        r("api/wechat/unbind", "set users user wechat=");
        r("api/campaign/join-us/get", "object campaign -"); // the running campaign (none seeded: an empty object)
        r("api/campaign/join-us/user-invite-code/bind", "set users user");
        r("api/interest/user-select/add", "set users user");
        exact.put("api/interest/show-tag/get", p -> signedIn(p, (u, data) -> // the tags to pick from, until the user picks or skips
                data.add("list", u.has("tagIds") || u.has("skip") ? new JsonArray() : s.records("interestTags"))));
        r("api/user/qrcode/login", "add qrLogins login");
        // third parties: SMS/email codes (the seed's smsCode is the code every send "delivers")
        r("api/verify/phone/send", "log codeSends");
        r("api/verify/email/send", "log codeSends");
        r("api/verify/old-phone/send", "log codeSends");
        r("api/user/verifyCode", "log codeSends");
        // settings kept on the user (userState map; the mysql ones in the state map that api/user/self answers)
        r("api/setting/mysql/get", "me userState state");
        r("api/setting/riak/get", "me userState userState");
        r("api/user/state/riak", "me userState userState");
        r("api/setting/not-disturb/get", "me - notDisturb");
        for (String path : new String[] {"api/setting/riak/upd", "api/user/state/riak/upd"}) {
            r(path, "set users userState");
        }
        r("api/user/state/upd", "set users state"); // the profile's state map (api/user/profile → profile.state)
        r("api/user/state/batch/upd", "set users state");
        r("api/setting/mysql/upd", "set users state");
        r("api/setting/not-disturb/upd", "set users notDisturb notDisturb");
        r("api/forum/focus/sort/upd", "set users user");
        // people: follow, block, counts
        r("api/user/friend/upd", "flip friend - userId>id");
        Rule follow = exact.get("api/user/friend/upd");
        exact.put("api/user/friend/upd", p -> { // the app sends state 0 to follow and 5 to unfollow
            Map<String, String> q = new LinkedHashMap<>(p);
            q.put("state", "5".equals(p.get("state")) ? "0" : "1");
            return follow.apply(q);
        });
        exact.put("api/user/fellow/type", p -> signedIn(p, (u, d) -> { // 0 I follow them, 1 they follow me, 2 both, -1 neither
            String other = p.getOrDefault("userNId", p.getOrDefault("userNodeId", ""));
            JsonObject them = byId("users", other);
            boolean mine = relation("friend", u, other) != null;
            boolean theirs = them != null && relation("friend", them, text(u, "id")) != null;
            d.addProperty("friendState", mine && theirs ? 2 : mine ? 0 : theirs ? 1 : -1);
            d.addProperty("blockState", relation("mask", u, other) != null ? 1 : 0); // shielded (api/mask/add)
        }));
        r("api/user/fellow", "follows users list");
        exact.put("api/user/fellow/count", p -> {
            String id = p.getOrDefault("userNodeId", p.getOrDefault("userId", ""));
            JsonObject data = new JsonObject();
            data.addProperty("friendCount", related("friend", "userId", id).size());
            data.addProperty("fanCount", related("friend", "itemId", id).size());
            data.addProperty("praiseCount", related("praise", "ownerId", id).size());
            data.addProperty("newFellowCount", 0);
            return ok(put(new JsonObject(), "data", data)); // the app reads the counts under data.data
        });
        r("api/block/upd", "flip block - userId>id");
        r("api/user/block/upd", "flip block - userNId>id");
        r("api/block/user", "state block isBlock userId>id userNId>id");
        r("api/block/list", "join users userBlock block");
        eachRow("api/block/list", "userBlock", p -> { // each user with the blockMsgTime the blacklist shows (the date-time of the block's addTime)
            JsonObject me = signedInUser(p);
            return shown -> put(shown, "blockMsgTime", new com.google.gson.JsonPrimitive(dateTime(millis(text(relation("block", me, text(shown, "id")), "addTime")))));
        });
        r("api/user/block/list", "join users blockList block");
        r("api/search/user", "list users userList keyword>keyword");
        exact.put("api/message/contact/get", p -> signedIn(p, (u, data) -> page(data, "contact", contacts(u), p)));
        exact.put("api/message/contact/del", p -> signedIn(p, (u, data) -> s.records("messages").asList().removeIf(e ->
                talkOf(e.getAsJsonObject(), text(u, "id"), p.getOrDefault("otherId", "")))));
        r("api/message/contact/top/upd", "flip contactTop - otherId>id"); // state 1 pins the conversation with otherId, 0 unpins it
        r("api/user/collect/similarity", "user users user userNodeId>id");
        // hobbies (figures) and other items
        r("api/item/get-v2", "get hobbys,works,charactars,persons,companies,series,worksSeries,articles itemData itemId>id nodeId>id @releaseDate");
        r("api/item/infoList", "list infos list id>itemId");
        r("api/hobby/query-v2", "list hobbys list category!10000 charactar>charactarId works>worksId releaseStart>since:releaseDate releaseEnd>until:releaseDate @releaseDate"); // category 10000: all (the library's 全部); a release window
        Rule hobbies = exact.get("api/hobby/query-v2");
        exact.put("api/hobby/query-v2", p -> { // person: the figures the person is credited on (the cast links with hobbyId, as person/hobby/get)
            if (p.containsKey("person")) {
                p.remove("category", "0"); // the person page's 全部
                p.put("id", linked("performs", "personId", p.remove("person")).stream().map(l -> text(l, "hobbyId") + ",").reduce(",", String::concat)); // ",311,"; "," (none) matches no id
            }
            return hobbies.apply(p);
        });
        r("api/hobby/push/list/V2", "list hobbys hobbys id>");
        eachRow("api/hobby/push/list/V2", "hobbys", p -> hobby -> { // releaseDate in ms and the maker's name, as the recommendation list reads them
            JsonObject row = released(hobby), company = byId("companies", text(row, "companyId"));
            JsonArray names = new JsonArray();
            if (company != null) {
                names.add(company.get("name"));
            }
            return put(row, "companyNames", names);
        });
        r("api/hobby/republish/list", "list hobbys list @releaseDate");
        r("api/hobby/sellerHobby", "list hobbys hobbys category!10000 @releaseDate"); // category 10000: all (the 全部 tab)
        r("api/hobby/group", "list hobbyGroups groups id>hobbyId");
        r("api/hobby/album", "list albums list id>relateItem"); // the albums of the figure they relate to
        r("api/hobby/album/spec", "list specs list");
        r("api/recommend/hobby/list", "list hobbys list category!10000");
        r("api/company/homeHobbyList", "list companies list"); // vendors, each with its hobbys
        exact.put("api/search/sale", p -> { // category 0 (the filter's "all"): every category
            if ("0".equals(p.get("category"))) {
                p.remove("category");
            }
            return dateTimes(run("list", "hobbys", "list", "-", p), List.of("releaseDate"));
        });
        r("api/item/relate/hobby", "list hobbys hobbys id>relateId nodeId>relateId");
        r("api/item/relate/add", "add relates relate");
        r("api/item/relate/del", "del relates -");
        r("api/item/tags", "list tags tags id>nodeId");
        r("api/item/tag/list/add", "add tags tags");
        r("api/item/tag/del", "del tags - tagId>id");
        r("api/itemUpdLog/ranking-v2", "list contributions list");
        Rule ranking = exact.get("api/itemUpdLog/ranking-v2");
        exact.put("api/itemUpdLog/ranking-v2", p -> { // with the date of the period asked (type 1 month, 2 half year, 3 year; offset periods
            JsonObject reply = ranking.apply(p);       // from this one), which the page shows as its label; the overall ranking (4) has none
            int type = Integer.parseInt(p.getOrDefault("type", "1")), offset = Integer.parseInt(p.getOrDefault("offset", "0"));
            java.util.Calendar at = java.util.Calendar.getInstance();
            at.add(java.util.Calendar.MONTH, offset * (type == 1 ? 1 : type == 2 ? 6 : 12));
            int month = at.get(java.util.Calendar.MONTH) + 1;
            if (type < 4) {
                reply.getAsJsonObject("data").addProperty("date", at.get(java.util.Calendar.YEAR) + "年" + (type == 1 ? month + "月" : type == 2 ? (month <= 6 ? "上半年" : "下半年") : ""));
            }
            return reply;
        });
        r("api/goods/resaleItem/count", "tally resales saleType itemId>itemId");
        r("api/goods/tb/more-v2", "list goods taobaoList nodeId>itemId");
        r("api/goods/tb/query", "list goods list");
        r("api/works/taobao/get", "list goods shopItem worksId>itemId");
        // collections
        r("api/collect/item/add", "on collect state=care"); // a plain collect is 关注 (care), as the app marks it
        exact.put("api/collect/hobby/upd", p -> { // the edit form (json) kept on the collect relation of item nodeId; state "delete" ends it
            com.google.gson.JsonElement json = com.google.gson.JsonParser.parseString(p.getOrDefault("json", "{}"));
            JsonObject form = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            p.remove("json");
            p.put("id", p.getOrDefault("nodeId", ""));
            JsonObject res = run("delete".equals(text(form, "state")) ? "off" : "on", "collect", "-", "-", p);
            JsonObject rel = signedInUser(p) == null ? null : relation("collect", signedInUser(p), p.get("id"));
            if (rel != null) {
                form.entrySet().forEach(f -> rel.add(f.getKey(), f.getValue()));
            }
            return res;
        });
        r("api/collect/del", "off collect");
        r("api/collect/batch/cancel", "off collect idArr>ids");
        exact.put("api/collect/state", p -> signedIn(p, (u, d) -> { // the user's collect relation of item id, or an empty one
            JsonObject rel = relation("collect", u, p.getOrDefault("id", p.getOrDefault("itemNodeId", "")));
            d.add("collect", rel == null ? new JsonObject() : rel);
        }));
        r("api/collect/album-v2", "join albums list collect userNodeId!0 userNodeId>of"); // userNodeId: the collector (0: the signed-in user)
        r("api/collect/hobby-v2", "join hobbys list collect userNodeId!0 userNodeId>of category!10000 collectState>state @releaseDate"); // collectState: the relation's state ("": every state)
        eachRow("api/collect/hobby-v2", "list", p -> { // each figure with the collector's collect relation (state, orderWay, orderMoney …) as its collection, which the rows' columns read
            JsonObject u = List.of("", "0").contains(p.getOrDefault("userNodeId", "")) ? signedInUser(p) : byId("users", p.get("userNodeId"));
            return row -> put(row, "collection", relation("collect", u, text(row, "id")));
        });
        Rule collectedHobbys = exact.get("api/collect/hobby-v2");
        exact.put("api/collect/hobby-v2", p -> dateTimes(collectedHobbys.apply(p), List.of("orderTime")));
        r("api/collect/pic-v2", "join pics list collect userNodeId!0 userNodeId>of");
        r("api/collect/common-v3", "join works,companies,series,charactars,persons,worksSeries list collect userNodeId!0 userNodeId>of");
        r("api/user/collect/top", "join hobbys list collect id>of");
        r("api/collect/tag", "list favTags favTags id>");
        exact.put("api/hobby/collectCount", p -> { // how many people hold the figure in each collect state, as the edit screen's state tags show
            JsonObject counts = new JsonObject();
            List<JsonObject> holders = related("collect", "itemId", p.getOrDefault("id", ""));
            for (String state : List.of("care", "want", "preorder", "buy", "resell")) {
                counts.addProperty(state, holders.stream().filter(r -> state.equals(text(r, "state"))).count());
            }
            return ok(with(new JsonObject(), "collect", counts));
        });
        r("api/user/read/item/add", "on read itemNodeId>id");
        r("api/user/read/item/del", "off read");
        exact.put("api/user/read/item/get", p -> dateTimes(signedIn(p, (u, d) -> { // each item with the time it was read (its read relation's addTime)
            JsonArray rows = joined("join", "hobbys,albums,works", "readList", "read", u, p, d).getAsJsonArray("readList");
            for (int i = 0; i < rows.size(); i++) {
                JsonObject row = rows.get(i).getAsJsonObject().deepCopy();
                JsonElement read = relation("read", u, text(row, "id")).get("addTime");
                row.add("addTime", read);
                row.add("updTime", read);
                rows.set(i, row);
            }
        }), List.of("addTime", "updTime")));
        r("api/mask/add", "on mask itemNodeId>id");
        r("api/mask/del", "off mask itemNodeId>id");
        r("api/mask/state-v2", "state mask state itemNodeId>id");
        r("api/mask/list", "join hobbys,companies,works,charactars,users blockList mask");
        // praise and rankings
        r("api/item/praise/add", "on praise");
        r("api/item/praise/del", "off praise");
        exact.put("api/item/likeInfo", p -> signedIn(p, (u, d) -> d.addProperty("praiseState", relation("praise", u, p.getOrDefault("nodeId", "")) != null)));
        r("api/item/praise/forUser", "tome praise list");
        exact.put("api/item/praise/top", p -> praiseTop("week".equals(p.get("type")) ? 7 : "month".equals(p.get("type")) ? 30 : 1, p));
        for (String path : new String[] {"api/item/praise/own", "api/user/myself"}) {
            exact.put(path, p -> signedIn(p, (u, data) -> { // praises the user's records got in the last day, week, month
                for (int days : new int[] {1, 7, 30}) {
                    long since = System.currentTimeMillis() - days * 86400000L, n = related("praise", "ownerId", text(u, "id")).stream()
                            .filter(r -> r.has("addTime") && r.get("addTime").getAsLong() >= since).count();
                    data.addProperty(days == 1 ? "dayNum" : days == 7 ? "weekNum" : "monthNum", n);
                }
            }));
        }
        for (int days : new int[] {1, 7, 30}) {
            exact.put("api/parse/" + (days == 1 ? "day" : days == 7 ? "week" : "month"), p -> praiseTop(days, p));
        }
        // albums and pictures
        r("api/album/list", "list albums list releaseStart>since:addTime releaseEnd>until:addTime"); // a ranking's period: albums added in it
        exact.put("api/album/detail", p -> { // the album by id (or, with no id, by itemId), with its pictures as the manager left them
            JsonObject album = byId("albums", p.getOrDefault("id", "0").equals("0") ? p.getOrDefault("itemId", "") : p.get("id"));
            if (album == null) {
                return ApiServer.envelope(false, 404, "相册不存在", null);
            }
            JsonObject data = new JsonObject();
            data.add("album", album);
            data.add("pics", managed(album, find("pics", Map.of("albumId", text(album, "id")))));
            find("videos", Map.of("albumId", text(album, "id"))).forEach(v -> data.add("video", v)); // its video, which the header shows
            return ok(data);
        });
        exact.put("api/album/relate/album", p -> albumsSharing("relateItem", p)); // albums sharing a related item with album nodeId
        r("api/album/get/gkdiy/list", "list albums albums");
        r("api/album/user-v2", "list albums list");
        exact.put("api/album/user/album", p -> albumsSharing("userId", p)); // the other albums of album nodeId's author
        r("api/album/user/count", "count albums count");
        r("api/recommend/album/list", "list albums list");
        r("api/item/collect/album", "list albums list id>itemId");
        r("api/album/add", "add albums album");
        r("api/album/add/V2", "add albums album");
        r("api/album/edit", "upd albums - nodeId>id");
        for (String path : new String[] {"api/album/add", "api/album/add/V2", "api/album/edit"}) {
            Rule named = exact.get(path);
            exact.put(path, p -> { // the form's name is the album's title too, which the detail shows
                if (p.containsKey("name")) {
                    p.put("title", p.get("name"));
                }
                return named.apply(p);
            });
        }
        r("api/album/setCover", "upd albums - nodeId>id picNId>coverPicId");
        r("api/album/sort/saveRank", "upd albums -");
        r("api/album/sortType", "upd albums -");
        r("api/album/manager", "list pics picList nodeId>albumId");
        Rule managedPics = exact.get("api/album/manager");
        exact.put("api/album/manager", p -> { // the page of pictures in the order and with the remarks the album holds (managed)
            JsonObject reply = managedPics.apply(p);
            JsonArray pics = reply.getAsJsonObject("data").getAsJsonArray("picList");
            reply.getAsJsonObject("data").add("picList", managed(byId("albums", p.getOrDefault("nodeId", "")), pics.asList()));
            return reply;
        });
        r("api/album/add/tag", "add tags tags");
        r("api/album/tags", "list tags list");
        r("api/album/tags/List", "list tags tags text>keyword");
        r("api/album/category/options", "list categoryOptions groups");
        r("api/album/spec/list", "list specs specs nodeId>");
        r("api/album/events", "list events events");
        r("api/article/events", "list albums events id>eventId"); // the albums published into the event (the article) id: the event picker's id is their eventId
        exact.put("api/article/detail", p -> { // by id, or by itemId where the app sends id -1 (opened by item id)
            Map<String, String> q = new LinkedHashMap<>(p);
            if (q.getOrDefault("id", "-1").matches("-.*|0")) {
                q.put("id", q.getOrDefault("itemId", ""));
            }
            JsonObject reply = run("get", "articles", "article", "-", q);
            JsonObject article = reply.getAsJsonObject("data").getAsJsonObject("article");
            if (article != null) { // events: the albums published into it (an event is an article), each as a row whose eventItems hold it
                JsonArray events = new JsonArray();
                s.records("albums").forEach(a -> {
                    if (text(a.getAsJsonObject(), "eventId").equals(text(article, "id"))) {
                        JsonArray items = new JsonArray();
                        items.add(a);
                        events.add(put(new JsonObject(), "eventItems", items));
                    }
                });
                reply.getAsJsonObject("data").add("events", events);
            }
            return reply;
        });
        r("api/pic/upload/album", "add pics pic file>path relateItemId>albumId"); // relateItemId: the album the picture goes in
        r("api/pic/upload/local", "add pics pic file>path");
        r("api/pic/upload/resale", "file pics pic file>pic");
        r("api/pic/upload/album/cover", "upd albums - albumId>id file>cover");
        r("api/video/cover/upload", "upd albums - albumId>id file>cover");
        r("api/pic/album/notify", "add albumNotices notice"); // the signed-in user's pictures are uploaded (the app names no album): a notice of it
        r("api/pic/del", "del pics -");
        r("api/pic/remark/set-v2", "upd pics - itemId> itemType> picItemId>id"); // itemId, itemType: the album the picture is in, not the picture's own
        r("api/pic/list/relate-v2", "list pics list nodeId>itemId");
        Rule relatePics = exact.get("api/pic/list/relate-v2");
        exact.put("api/pic/list/relate-v2", p -> { // the item's pictures, and its videos (videoList), which the grid shows first
            JsonObject reply = relatePics.apply(p);
            JsonArray videos = new JsonArray();
            find("videos", Map.of("itemId", p.getOrDefault("nodeId", ""))).forEach(videos::add);
            reply.getAsJsonObject("data").add("videoList", videos);
            return reply;
        });
        r("api/pic/list360", "list pics list category!0 is360=true"); // category 0: all (the 全部 tab)
        r("api/pic/relate", "list pics list picId>");
        r("api/pic/topList", "list pics result.pics category!0"); // category 0: all (the board's default)
        r("api/pic/user", "list pics list userNodeId>userId"); // the pictures of the user whose creations they are, as api/album/user-v2 their albums
        // videos (uploads go to the VOD test account the seed's "vod" object describes)
        r("api/video/direct/get", "add videos video vod");
        Rule newVideo = exact.get("api/video/direct/get");
        exact.put("api/video/direct/get", p -> { // the videoId handed out is the new record's id, as the seeds' videos have it, so direct/success finds it
            JsonObject reply = newVideo.apply(p);
            JsonObject video = reply.getAsJsonObject("data").getAsJsonObject("video");
            if (video != null) {
                video.add("videoId", video.get("id"));
            }
            return reply;
        });
        r("vod/upload", "log vodFiles -"); // the VOD storage the seed's vod uploadAddress names: each file sent there (file: its name)
        Rule vodUpload = exact.get("vod/upload");
        exact.put("vod/upload", p -> p.getOrDefault("uploadAuth", "").equals(text(field(s.store, "vod").getAsJsonObject(), "uploadAuth"))
                ? vodUpload.apply(p) : ApiServer.envelope(false, 403, "InvalidUploadAuth", null)); // with the auth it hands out only
        r("api/video/direct/success", "upd videos obj vodId>id");
        r("api/video/refresh/get", "get videos obj vodId>id");
        r("api/video/vodAuth/get", "get videos obj vodId>id");
        r("api/video/link/remove", "del videos - vodId>id");
        r("api/video/relate", "list videos videoList nodeId>itemId");
        // comments
        r("api/comment/get", "list comments list id>itemId");
        r("api/comment/add", "add comments comment id>itemId");
        r("api/comment/add/reply", "add replies reply");
        withReplies("api/comment/get", "list", "replies", "commentId", "replys", "reply");
        r("api/comment/getreply", "list replies list id>commentId relateNodeId>commentId");
        Rule replies = exact.get("api/comment/getreply");
        exact.put("api/comment/getreply", p -> { // the replies, and the comment they answer (a reply notice opens them by its id alone)
            JsonObject reply = replies.apply(p);
            with(reply.getAsJsonObject("data"), "comment", byId("comments", p.getOrDefault("id", "")));
            return reply;
        });
        r("api/comment/del", "del comments,replies - commentId>id");
        r("api/comment/del-v2", "del comments,replies - nodeId>id");
        // forum: boards, posts, discussions
        r("api/forum/*", "get forums forum seg>id");
        exact.put("api/forum", p -> { // the board of an item (itemType, itemId)
            List<JsonObject> boards = find("forums", Map.of("itemType", p.getOrDefault("itemType", ""), "itemId", p.getOrDefault("itemId", "")));
            return boards.isEmpty() ? ApiServer.envelope(false, 404, "版块不存在", null) : ok(put(new JsonObject(), "forum", boards.get(0)));
        });
        r("api/forum/list", "list forums forumList forumPage>page forumPageSize>pageSize");
        r("api/forum/focus", "flip forumFocus - forumNodeId>id");
        r("api/forum/focus/check", "state forumFocus state forumNodeId>id");
        r("api/forum/focus/list", "join forums forumList forumFocus forumPage>page");
        r("api/forum/not/focus/list", "nojoin forums forumList forumFocus forumPage>page");
        r("api/forum/apply", "add forumApplies apply");
        exact.put("api/posts/search", p -> { // forumNodeId -1 (forum home) or 0 (a zone's posts): the posts of every plate
            if ("-1".equals(p.get("forumNodeId")) || "0".equals(p.get("forumNodeId"))) {
                p.remove("forumNodeId");
            }
            p.put("relateItemType", p.getOrDefault("itemType", "")); // itemType: the type of the item a post relates to
            p.remove("itemType");
            String order = p.getOrDefault("order", ""); // updTime, addTime or hits: the highest first
            p.remove("order");
            List<JsonObject> posts = find("posts", p);
            posts.sort(java.util.Comparator.comparingDouble(r -> order.isEmpty() || !r.has(order) ? 0 : -r.get(order).getAsDouble()));
            return ok(page(page(new JsonObject(), "arr", posts, p), "list", posts, p)); // the forum pages read list, a series' plate list arr
        });
        r("api/posts/user/search", "list posts list");
        r("api/posts/item-posts", "list posts list");
        exact.put("api/posts/info-v2", p -> { // a post by nodeId, or by itemId when nodeId is 0 (ForumDetailActivity.start)
            String node = p.getOrDefault("nodeId", "0");
            String item = p.getOrDefault("itemId", "0");
            List<JsonObject> hit = (node.isEmpty() || node.equals("0")) && !item.isEmpty() && !item.equals("0") ? find("posts", Map.of("itemId", item)) : List.of();
            p.put("id", !hit.isEmpty() ? text(hit.get(0), "id") : node.isEmpty() || node.equals("0") ? item : node); // a post added here has itemId = id
            return dateTimes(run("get", "posts", "posts", "-", p), List.of("addTime")); // the detail reads addTime as a date-time (the lists as ms)
        });
        r("api/posts/add", "add posts posts");
        r("api/posts/del", "del posts - nodeId>id");
        r("api/discuss/get", "list discusses discussList");
        withReplies("api/discuss/get", "discussList", "discussReplies", "discussNodeId", "replyArr", "replyCount");
        r("api/discuss/add", "add discusses discuss discussNew"); // discussNew: the seed's starting fields (floor …)
        r("api/discuss/del", "del discusses,discussReplies - nodeId>id");
        r("api/discuss/reply/get", "list discussReplies discussReplyList");
        Rule discussReplies = exact.get("api/discuss/reply/get");
        exact.put("api/discuss/reply/get", p -> { // the replies, and the comment they answer (discuss), which a notice's reply screen opens without
            JsonObject discuss = byId("discusses", p.getOrDefault("discussNodeId", ""));
            return discuss == null ? ApiServer.envelope(false, 1, "内容不存在", null) : put(discussReplies.apply(p), "data.discuss",
                    replied(discuss, "discussReplies", "discussNodeId", "replyArr", "replyCount"));
        });
        r("api/discuss/reply/add", "add discussReplies reply");
        // messages and notices
        r("api/message/get-v2", "chat messages messages");
        r("api/message/latestMsgId/get", "chat messages latestMsgId");
        r("api/message/add-v2", "add messages message");
        r("api/message/add/resale-v2", "add messages message");
        r("api/message/upload-v2", "add messages message file>pic");
        r("api/message/withdraw", "del messages - messageId>id");
        r("api/push/*", "mine pushes pushMessage seg>type");
        eachRow("api/push/*", "pushMessage", p -> shown -> // each notice with the date its row shows (the date-time of its addTime)
                put(shown, "date", new com.google.gson.JsonPrimitive(dateTime(millis(text(shown, "addTime"))))));
        r("api/push/posts", "mine pushes pushMessage type=posts_reply");
        exact.put("api/push/read", p -> signedIn(p, (u, data) -> { // one notice by messageId, else all of the user's (of type 1-6's kind)
            String kind = p.getOrDefault("type", ""), type = kind.matches("[1-6]") ? List.of("", "system", "reply", "praise", "official", "follow", "commodity").get(Integer.parseInt(kind)) : "";
            for (JsonElement e : s.records("pushes")) {
                JsonObject m = e.getAsJsonObject();
                if (text(m, "userId").equals(text(u, "id")) && p.getOrDefault("messageId", text(m, "id")).equals(text(m, "id"))
                        && (type.isEmpty() || p.containsKey("messageId") || type.equals(text(m, "type")))) {
                    m.addProperty("state", 1);
                }
            }
        }));
        r("api/push/del", "del pushes - messageId>id");
        exact.put("api/push/batch/del", p -> signedIn(p, (u, data) -> { // the user's notices by ids, or (isAll) all of them,
            List<String> ids = ids(p), types = List.of("", "system", "reply", "praise", "official", "follow", "commodity");
            String kind = p.getOrDefault("pushType", ""), type = kind.matches("[1-6]") ? types.get(Integer.parseInt(kind)) : ""; // of pushType's kind
            s.records("pushes").asList().removeIf(e -> text(e.getAsJsonObject(), "userId").equals(text(u, "id"))
                    && ("true".equals(p.get("isAll")) ? type.isEmpty() || type.equals(text(e.getAsJsonObject(), "type"))
                    : ids.contains(text(e.getAsJsonObject(), "id"))));
        }));
        r("api/unread/push-message/count", "count pushes count mine state=0");
        exact.put("api/unread/push-message/count-v2", p -> signedIn(p, (u, data) -> {
            JsonObject push = new JsonObject();
            for (JsonElement e : s.records("pushes")) {
                JsonObject m = e.getAsJsonObject();
                if (text(m, "userId").equals(text(u, "id")) && text(m, "state").equals("0")) {
                    push.addProperty(text(m, "type"), push.has(text(m, "type")) ? push.get(text(m, "type")).getAsInt() + 1 : 1);
                }
            }
            JsonObject map = new JsonObject();
            int unread = 0;
            for (JsonElement e : s.records("messages")) {
                unread += text(e.getAsJsonObject(), "toId").equals(text(u, "id")) && !text(e.getAsJsonObject(), "read").equals("true") ? 1 : 0;
            }
            map.addProperty("message", unread);
            map.add("push", push);
            data.add("map", map);
        }));
        // resale (second-hand)
        r("api/resale/search", "list resales list itemId!0 regionNodeId!0 category!0 regionNodeId>regionId puritys>purity"); // 0: any item, any region, any category
        r("api/resale/user/list", "list resales list id> type!0 state!0"); // the app sends id 0 beside userNodeId; type 0: sell and buy; state 0: any state (the 全部 tab of one's own list)
        Rule userResales = exact.get("api/resale/user/list");
        exact.put("api/resale/user/list", p -> { // isCount 1: with the user's counts of listings for sale (type 1) and sought (type 2)
            JsonObject reply = userResales.apply(p);
            for (String type : "1".equals(p.get("isCount")) ? new String[] {"1", "2"} : new String[0]) {
                int n = find("resales", Map.of("userNodeId", p.getOrDefault("userNodeId", ""), "type", type)).size();
                reply.getAsJsonObject("data").addProperty(type.equals("1") ? "sellCount" : "buyCount", n);
            }
            return reply;
        });
        r("api/hobby/resale/user/list", "list resales list type!0");
        r("api/resale/data/get", "get resales resale nodeId>id");
        for (String path : List.of("api/resale/search", "api/resale/user/list", "api/resale/data/get")) {
            Rule listings = exact.get(path); // the market, a user's resale tab and the detail show a listing's addDate
            exact.put(path, p -> dateTimes(dated(listings.apply(p)), List.of("addDate")));
        }
        r("api/resale/add", "add resales resale");
        r("api/resale/edit", "upd resales -");
        r("api/hobby/resale/edit", "upd resales -");
        r("api/resale/shine", "upd resales - addDate={now}"); // a bump: the listing dated now
        r("api/hobby/resale/subjoin/date", "upd resales - addDate={now}");
        r("api/resale/del", "del resales -");
        r("api/hobby/resale/del", "del resales -");
        r("api/web-report/add", "log reports");
        // zones
        r("api/zone/list", "list zones zones forumPage>page forumPageSize>pageSize nodeId>");
        exact.put("api/zone/info", p -> { // the zone, its tabs (the record's), whether the user follows it and how many do
            JsonObject zone = byId("zones", p.getOrDefault("nodeId", ""));
            if (zone == null) {
                return ApiServer.envelope(false, 1, "内容不存在", null);
            }
            JsonObject data = new JsonObject();
            JsonObject u = signedInUser(p);
            data.add("zone", zone);
            data.add("tabs", zone.has("tabs") ? zone.get("tabs") : new JsonArray());
            data.addProperty("focusState", u != null && relation("zoneFocus", u, text(zone, "id")) != null);
            data.addProperty("followCount", related("zoneFocus", "itemId", text(zone, "id")).size());
            return ok(data);
        });
        r("api/zone/focus", "flip zoneFocus - nodeId>id");
        r("api/zone/home-tabs/visited", "on zoneVisit zoneNodeId>id nodeId>id");
        r("api/zone/categories", "list zoneCategories categories nodeId>zoneId");
        exact.put("api/zone/item", p -> { // the zones of item nodeId (a vendor, works, person, series, character or post): its zones, or a post's zoneNodeId
            JsonObject item = byId("companies,works,persons,series,worksSeries,charactars,posts", p.get("nodeId"));
            JsonArray ids = item != null && item.has("zones") ? item.getAsJsonArray("zones").deepCopy() : new JsonArray(), zones = new JsonArray();
            if (item != null && item.has("zoneNodeId")) {
                ids.add(item.get("zoneNodeId"));
            }
            ids.forEach(id -> java.util.Optional.ofNullable(byId("zones", id.getAsString())).ifPresent(zones::add));
            return ok(put(new JsonObject(), "zones", zones));
        });
        r("api/zone/items", "list hobbys,albums list");
        // works, episodes, characters, persons, companies, series
        r("api/works/get", "get works result.works worksId>id");
        Rule works = exact.get("api/works/get");
        exact.put("api/works/get", p -> { // with the works series it belongs to (result.worksSeries)
            JsonObject reply = works.apply(p), result = reply.getAsJsonObject("data").getAsJsonObject("result");
            JsonObject series = result == null ? null : byId("worksSeries", text(result.getAsJsonObject("works"), "worksSeriesId"));
            if (series != null) {
                result.add("worksSeries", series);
            }
            return reply;
        });
        r("api/works/album/get", "list albums album");
        r("api/works/singleBooks/list", "list books singleBooks");
        exact.put("api/works/element/all-v3", p -> { // the works' elements by their categoryId, as the elements section reads them: {categoryId: [{id, name, categoryId}]}
            JsonObject groups = new JsonObject();
            for (JsonObject e : find("elements", p)) {
                if (!groups.has(text(e, "categoryId"))) {
                    groups.add(text(e, "categoryId"), new JsonArray());
                }
                groups.getAsJsonArray(text(e, "categoryId")).add(e);
            }
            return ok(put(new JsonObject(), "elementList", groups));
        });
        r("api/works/character/element/get", "list charactars list");
        exact.put("api/works/character/first/get-v2", p -> { // the works' characters by their categoryId, as the characters section reads them:
            Map<String, JsonObject> groups = new LinkedHashMap<>(); // {categoryId, charactersElements: [{cName, cNames, cNameCN, cCover, charactarId}]}
            for (JsonObject c : find("charactars", p)) {
                groups.computeIfAbsent(text(c, "categoryId"), k -> put(with(new JsonObject(), "categoryId", c.get("categoryId")), "charactersElements", new JsonArray()))
                        .getAsJsonArray("charactersElements").add(with(named(c, "c", new JsonObject()), "charactarId", c.get("itemId")));
            }
            JsonArray list = new JsonArray();
            groups.values().forEach(list::add);
            return ok(put(new JsonObject(), "worksLinkCharacter", list));
        });
        r("api/works/character/get", "list charactars worksLinkCharacter");
        r("api/works/character/get-v2", "list charactars worksLinkCharacter");
        r("api/works/episode/get", "list episodes result.episode");
        Rule episodes = exact.get("api/works/episode/get");
        exact.put("api/works/episode/get", p -> { // the season's episodes, the season itself and the episodes the signed-in user has seen
            JsonObject reply = episodes.apply(p);
            JsonObject result = reply.getAsJsonObject("data").getAsJsonObject("result");
            JsonObject season = byId("seasons", p.getOrDefault("seasonId", ""));
            result.add("season", season == null ? new JsonObject() : season);
            JsonArray seen = new JsonArray();
            JsonObject u = signedInUser(p);
            (u == null ? List.<JsonObject>of() : related("episodeGlean", "userId", text(u, "id"))).forEach(seen::add);
            result.add("episodeGlean", seen);
            return reply;
        });
        r("api/works/season/get", "list seasons result.season");
        r("api/works/season/home-v2/get", "list seasons seasonHome.seasonAll");
        r("api/works/makeWorks/home/get", "list makeWorks makeWorks");
        r("api/works/makeWorks/list/get", "list makeWorks makeWorks");
        r("api/works/relation/home/get", "list worksRelations relations");
        r("api/works/relation/list/get", "list worksRelations relations");
        r("api/works/glean/add", "on glean itemId>id");
        Rule glean = exact.get("api/works/glean/add");
        exact.put("api/works/glean/add", p -> { // the text tags ("a;b;") kept as the textTags the record is read back with
            JsonArray tags = new JsonArray();
            for (String tag : p.getOrDefault("tagStr", "").split(";")) {
                if (!tag.isEmpty()) {
                    tags.add(put(new JsonObject(), "tagValue", new com.google.gson.JsonPrimitive(tag)));
                }
            }
            p.remove("tagStr");
            p.put("textTags", tags.toString());
            return glean.apply(p);
        });
        r("api/works/glean/del", "off glean itemId>id");
        r("api/works/glean/episode/add", "on episodeGlean episodeId>id");
        r("api/works/glean/episode/del", "off episodeGlean episodeId>id");
        r("api/works/glean/get/*", "state glean glean seg>id");
        r("api/works/rating/upd", "on rating worksId>id");
        r("api/user/glean/textTag/get", "list textTags textTagList");
        r("api/worksSeries/link/works/list", "list works worksList works @releaseDate"); // each row a link holding its works
        r("api/worksSeries/get", "get worksSeries worksSeries worksSeriesId>id");
        r("api/charactar/get", "get charactars charactar charactarId>id");
        r("api/charactar/album/get", "list albums albumList");
        exact.put("api/charactar/works/get", p -> { // the character's works from the cast links (seed "performs": worksId, charactarId,
            Map<String, JsonObject> rows = new LinkedHashMap<>(); // personId, jsCareerType, rwCareerType, rwRemark), each with who plays it, releaseDate in ms
            for (JsonObject link : linked("performs", "charactarId", p.getOrDefault("charactarId", ""))) {
                JsonObject w = byId("works", text(link, "worksId")), c = byId("charactars", text(link, "charactarId")), who = byId("persons", text(link, "personId"));
                if (w == null || c == null) {
                    continue;
                }
                JsonObject row = rows.computeIfAbsent(text(w, "id"), k -> with(with(with(with(named(w, "w", new JsonObject()), "worksId", w.get("itemId")),
                        "releaseDate", released(w).get("releaseDate")), "cNameCN", c.get("nameCN")), "performers", new JsonArray()));
                with(row, "jsCareerType", link.get("jsCareerType"));
                if (who != null) {
                    row.getAsJsonArray("performers").add(with(with(with(named(who, "p", new JsonObject()), "personId", who.get("itemId")),
                            "rwCareerType", link.get("rwCareerType")), "rwRemark", link.get("rwRemark")));
                }
            }
            return ok(page(new JsonObject(), "worksList", new ArrayList<>(rows.values()), p));
        });
        r("api/charactar/image/get", "list images imageList");
        r("api/charactar/image/detail/get", "get images detail detail imageId>id");
        r("api/charactar/relation/home/get", "list charRelations relations");
        r("api/charactar/relation/list/get", "list charRelations relations");
        r("api/charactar/relevant/get", "list charactars charactarList charactarId>");
        r("api/charactar/attribute/list", "list attributes attributeList");
        r("api/data/base/query", "list charactars,works list type>itemType month>birthMonth day>birthDay");
        r("api/data/base/list", "object dataBase obj");
        r("api/person/get", "get persons result.person personId>id");
        exact.put("api/person/works/get", p -> creditedWorks("personId", p)); // the person's works from the cast links
        exact.put("api/person/character/get", p -> { // the characters the person plays: {charactar, pCareerType, perform: their works (releaseDate in ms)}
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            for (JsonObject link : linked("performs", "personId", p.getOrDefault("personId", ""))) {
                JsonObject w = byId("works", text(link, "worksId")), c = byId("charactars", text(link, "charactarId"));
                if (w == null || c == null) {
                    continue;
                }
                JsonObject row = rows.computeIfAbsent(text(c, "id"), k -> put(put(new JsonObject(), "charactar", c), "perform", new JsonArray()));
                with(row, "pCareerType", link.get("rwCareerType"));
                row.getAsJsonArray("perform").add(with(with(released(w), "worksId", w.get("itemId")), "careerType", link.get("jsCareerType")));
            }
            return ok(page(new JsonObject(), "characterList", new ArrayList<>(rows.values()), p));
        });
        exact.put("api/person/hobby/get", p -> { // the figures the person is credited on (links with hobbyId): {h: hobby, jobName: their jobs}
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            for (JsonObject link : linked("performs", "personId", p.getOrDefault("personId", ""))) {
                JsonObject h = byId("hobbys", text(link, "hobbyId"));
                if (h != null) {
                    rows.computeIfAbsent(text(h, "id"), k -> put(put(new JsonObject(), "h", h), "jobName", new JsonArray())).getAsJsonArray("jobName").add(link.get("jobName"));
                }
            }
            return ok(page(new JsonObject(), "hobby", new ArrayList<>(rows.values()), p));
        });
        r("api/company/v2/get", "get companies company companyId>id");
        exact.put("api/company/works/get", p -> creditedWorks("companyId", p)); // the company's works from its credit links (seed "performs": worksId, companyId, rwCareerType)
        r("api/company/series", "list series seriesList companyNodeId>companyId");
        r("api/company/activity/list", "list activities activity");
        r("api/company/tag/display", "list companyTags list companyNodeId>companyId");
        exact.put("api/company/tag/myVotes", p -> signedIn(p, (u, d) -> { // the company's tags, and the user's latest vote on them as {tagId[, score]}
            d.add("allTags", new JsonArray());
            linked("companyTags", "companyId", p.getOrDefault("companyId", "")).forEach(d.getAsJsonArray("allTags")::add);
            JsonArray votes = new JsonArray();
            for (JsonObject vote : linked("votes", "userId", text(u, "id"))) {
                if (text(vote, "companyId").equals(p.getOrDefault("companyId", ""))) {
                    votes = new JsonArray();
                    for (JsonElement id : vote.has("normalTagIds") ? vote.getAsJsonArray("normalTagIds") : new JsonArray()) {
                        votes.add(put(new JsonObject(), "tagId", id));
                    }
                    for (JsonElement score : vote.has("scoreTagIds") ? vote.getAsJsonArray("scoreTagIds") : new JsonArray()) {
                        votes.add(with(put(new JsonObject(), "tagId", score.getAsJsonObject().get("id")), "score", score.getAsJsonObject().get("score")));
                    }
                }
            }
            d.add("userVotes", votes);
        }));
        r("api/company/tag/vote", "add votes vote");
        r("api/series/main/series", "list series list seriesId>id");
        r("api/series/link/series", "list series list seriesId>parentId");
        r("api/series/album", "list albums album nodeId>");
        r("api/series/forum", "list posts posts seriesId>relateItemId @addTime @updTime");
        Rule seriesPosts = exact.get("api/series/forum");
        exact.put("api/series/forum", p -> { // the series' posts, and its board (forum), which the card's more opens
            JsonObject reply = seriesPosts.apply(p);
            find("forums", Map.of("itemType", "series", "itemId", p.getOrDefault("seriesId", ""))).forEach(f -> reply.getAsJsonObject("data").add("forum", f));
            return reply;
        });
        r("api/series/activity/list", "list activities activity");
        // search
        r("api/search", "list hobbys,works,charactars,persons,companies,series,albums result keyword>keyword category!10000,70000,40000,50000,20000,80000,30000"); // a search tab's key is its all; 筛选's narrower category filters
        r("api/search/auto/fill", "words hotwords keywords word keywords>keyword");
        r("api/search/hotword", "list hotwords list");
        // user actions (timelines)
        r("api/user-action/list-v3", "list actions list");
        exact.put("api/user-action/collect/care/list-v2", p -> { // actions on the items the user collects, or (type user) by the users
            JsonObject u = signedInUser(p);                        // they follow; actionType 0 or none: any, else that type
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : u == null ? new JsonArray() : s.records("actions")) {
                JsonObject a = e.getAsJsonObject(), about = a.has(p.getOrDefault("type", "").equals("user") ? "user" : "relateItem")
                        ? a.getAsJsonObject(p.getOrDefault("type", "").equals("user") ? "user" : "relateItem") : new JsonObject();
                String type = p.getOrDefault("actionType", "0");
                if (relation(p.getOrDefault("type", "").equals("user") ? "friend" : "collect", u, text(about, "id")) != null
                        && (type.equals("0") || type.equals(text(a, "actionType")))) {
                    out.add(a);
                }
            }
            return dateTimes(ok(page(new JsonObject(), "list", out, p)), List.of("actionDate")); // the date-time the lists take the next page's lastId from
        });
        r("api/user-action/item-info/list", "list actions list nodeId>itemId actionType=401"); // the figure's timeline entries
        eachRow("api/user-action/item-info/list", "list", p -> shown -> // each entry with the date its row shows (the date-time of its actionDate)
                put(shown, "actionDateString", new com.google.gson.JsonPrimitive(dateTime(millis(text(shown, "actionDate"))))));
        r("api/user-action/user/list", "list actions list userNodeId>userId"); // the actions of the user whose 动态 it is
        r("api/user-action/company/list", "list actions list companyNodeId>companyId");
        // points, check-in, tasks
        r("api/mp/log", "mine mpLogs list @addTime");
        r("api/mp/task/get", "list tasks taskList");
        exact.put("api/mp/task/checkIn", p -> signedIn(p, (u, data) -> { // a day's check-in: points, streak, last time
            long now = System.currentTimeMillis(), last = u.has("checkInLastTime") ? u.get("checkInLastTime").getAsLong() : 0;
            if (now / 86400000L != last / 86400000L) {
                int streak = now / 86400000L - last / 86400000L == 1 && u.has("checkInContinuityDays") ? u.get("checkInContinuityDays").getAsInt() : 0;
                u.addProperty("checkInContinuityDays", streak + 1);
                u.addProperty("checkInLastTime", now);
                int days = streak + 1; // the app's reward for the streak: odd days none, even days 10 up to 6, 20 up to 12, then 30
                addPoints(u, days % 2 == 1 ? 0 : days <= 6 ? 10 : days <= 12 ? 20 : 30, "Daily check-in", 200);
            }
            data.add("id", u.get("id"));
        }));
        r("api/mp/task/checkIn/video", "add checkIns checkIn");
        r("api/mp/task/checkIn/get", "me - -");
        r("api/mp/task/finish", "add taskLogs log");
        r("api/mp/task/receive", "add taskLogs log itemId>taskId");
        Rule receiveLog = exact.get("api/mp/task/receive");
        exact.put("api/mp/task/receive", p -> { // a finished task's reward (state 1), once: into the user's points, the task to 2
            JsonObject task = byId("tasks", p.getOrDefault("itemId", ""));
            JsonObject u = signedInUser(p);
            if (u == null || task == null || !text(task, "userTaskState").equals("1")) {
                return u == null ? receiveLog.apply(p) : ApiServer.envelope(false, 1, "任务未完成", null);
            }
            task.addProperty("userTaskState", 2);
            addPoints(u, task.has("rewardNum") ? task.get("rewardNum").getAsInt() : 0, text(task, "taskName"), text(task, "key").startsWith("newbie_task") ? 1 : 100);
            return receiveLog.apply(p);
        });
        // a user's statistics (a user with no orderStatic record: those of no orders), as the Me tab, a profile and 亚马逊价格 read them
        java.util.function.Function<JsonObject, JsonElement> orderStatic = u -> u != null && u.has("orderStatic") ? u.get("orderStatic") : com.google.gson.JsonParser.parseString(
                "{amazonMoney: {initialPrice: 0, price: 0}, upCount: 0, downCount: 0, upTop: [], downTop: [], allOrderMoney: [], allPreorderMoney: [], count: {want: 0, preorder: 0, buy: 0}}");
        exact.put("api/user/orderStatic", p -> { // the user that id names, signed in or out
            JsonObject data = new JsonObject();
            data.add("data", orderStatic.apply(byId("users", p.get("id"))));
            return ok(data);
        });
        exact.put("api/user/orderStaticDetail", p -> signedIn(p, (u, d) -> d.add("data", orderStatic.apply(u))));
        // payments: an unfinished pay flow (seed "payFlows", by flowId) is closed
        r("pay/flow/close", "upd payFlows - flowId>id state=closed");
        // feedback, suggestions, questions to companies
        r("api/feedback/add", "add feedbacks feedback");
        Rule feedback = exact.get("api/feedback/add");
        exact.put("api/feedback/add", p -> { // the new feedback's id as feedbackId too (its files are uploaded under it), and its date (its addTime)
            JsonObject reply = feedback.apply(p);
            JsonObject data = reply.getAsJsonObject("data");
            if (data.has("id")) {
                data.add("feedbackId", data.get("id"));
                data.getAsJsonObject("feedback").add("date", data.getAsJsonObject("feedback").get("addTime"));
            }
            return reply;
        });
        r("api/common/feedback", "add feedbacks feedback");
        r("api/feedback/list", "mine feedbacks list");
        r("api/feedback/info", "get feedbacks obj.feedback feedbackId>id");
        Rule feedbackInfo = exact.get("api/feedback/info");
        exact.put("api/feedback/info", p -> { // with the item it is about (hobby: its nodeId's) and the answers to it (msg: seed "feedbackReplies")
            JsonObject reply = feedbackInfo.apply(p), obj = reply.getAsJsonObject("data").getAsJsonObject("obj");
            if (obj != null) {
                JsonObject item = byId("hobbys,works,charactars,persons,companies,series,worksSeries,articles", text(obj.getAsJsonObject("feedback"), "nodeId"));
                if (item != null) {
                    obj.add("hobby", item);
                }
                obj.add("msg", new JsonArray());
                linked("feedbackReplies", "feedbackId", text(obj.getAsJsonObject("feedback"), "id")).forEach(obj.getAsJsonArray("msg")::add);
            }
            return dateTimes(reply, List.of("date", "addTime")); // the date-times the detail shows as they come
        });
        r("api/feedback/upload", "upd feedbacks - feedbackId>id file>file");
        r("api/suggest/details", "list suggests list itemId>hobbyId"); // a suggestion's itemId is its own (votes and deletes name it), hobbyId its item's
        eachRow("api/suggest/details", "list", p -> { // each with its state: the signed-in user's vote on it (-1 none), which the buttons toggle from
            JsonObject u = signedInUser(p);
            return row -> {
                JsonObject vote = u == null ? null : relation("suggestVote", u, text(row, "itemId"));
                return put(row, "state", new com.google.gson.JsonPrimitive(vote == null ? -1 : Integer.parseInt(text(vote, "type"))));
            };
        });
        r("api/suggest/self", "mine suggests list");
        r("api/suggest/publish", "add suggests suggest itemId>hobbyId");
        r("api/suggest/vote", "on suggestVote itemId>id");
        Rule vote = exact.get("api/suggest/vote");
        exact.put("api/suggest/vote", p -> { // type 1 agree, 0 disagree, -1 none: the vote moves from the user's earlier one, as the list moves its counts
            String id = p.getOrDefault("itemId", "");
            JsonObject u = signedInUser(p), suggest = byId("suggests", id), before = u == null ? null : relation("suggestVote", u, id);
            String from = before == null ? "-1" : text(before, "type"), to = p.getOrDefault("type", "-1");
            JsonObject reply = vote.apply(p);
            for (String[] change : suggest == null || u == null ? new String[0][] : new String[][] {{from, "-1"}, {to, "1"}}) {
                String field = change[0].equals("1") ? "agreeCount" : change[0].equals("0") ? "disagreeCount" : null;
                if (field != null) {
                    suggest.addProperty(field, (suggest.has(field) ? suggest.get(field).getAsInt() : 0) + Integer.parseInt(change[1]));
                }
            }
            return reply;
        });
        r("api/suggest/del", "del suggests - itemId>id");
        r("api/ask/list", "list asks list");
        r("api/ask/top", "list asks list");
        r("api/ask/switch", "get companies obj askOpen nodeId>id");
        r("api/ask/self/list", "mine asks list");
        r("api/ask/issue", "add asks ask");
        r("api/ask/del", "del asks - nodeId>id");
    }

    JsonObject answer(String path, Map<String, String> p) {
        Rule rule = exact.get(path);
        if (rule == null && path.lastIndexOf('/') > 0) {
            p.put("seg", path.substring(path.lastIndexOf('/') + 1));
            rule = exact.get(path.substring(0, path.lastIndexOf('/')) + "/*");
        }
        return rule == null ? null : (JsonObject) strip(rule.apply(p));
    }

    // ---- rules ----

    /** One route: "rule kind key renames…" (see the top of this file). */
    private void r(String path, String spec) {
        List<String> t = new ArrayList<>(List.of("-", "-", "-", "-"));
        Map<String, String> renames = new LinkedHashMap<>(), fixed = new LinkedHashMap<>(), alls = new LinkedHashMap<>();
        List<String> dates = new ArrayList<>();
        int n = 0;
        for (String w : spec.split(" ")) {
            if (w.startsWith("@")) {
                dates.add(w.substring(1));
            } else if (w.contains("!")) {
                alls.put(w.substring(0, w.indexOf('!')), w.substring(w.indexOf('!') + 1));
            } else if (w.contains("=")) {
                fixed.put(w.substring(0, w.indexOf('=')), w.substring(w.indexOf('=') + 1));
            } else if (w.contains(">")) {
                renames.put(w.substring(0, w.indexOf('>')), w.substring(w.indexOf('>') + 1));
            } else {
                t.set(n++, w);
            }
        }
        exact.put(path, raw -> {
            Map<String, String> p = new LinkedHashMap<>(raw);
            alls.forEach((field, all) -> {
                if (java.util.Arrays.asList(all.split(",")).contains(p.get(field))) { // no NPE for a request without the field
                    p.remove(field);
                }
            });
            renames.forEach((from, to) -> {
                String v = p.remove(from);
                if (v != null && !to.isEmpty()) {
                    p.putIfAbsent(to, v);
                }
            });
            fixed.forEach((field, v) -> p.put(field, v.equals("{now}") ? now() : v));
            return dateTimes(run(t.get(0), t.get(1), t.get(2), t.get(3), p), dates);
        });
    }

    /** A copy of the answer with the fields named (ms or a date) as "yyyy-MM-dd HH:mm:ss" date-times, wherever they stand. */
    private static JsonObject dateTimes(JsonObject answer, List<String> fields) {
        if (fields.isEmpty()) {
            return answer;
        }
        JsonObject copy = answer.deepCopy();
        toDateTimes(copy, fields);
        return copy;
    }

    private static void toDateTimes(JsonElement e, List<String> fields) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String key : new ArrayList<>(o.keySet())) {
                if (fields.contains(key) && o.get(key).isJsonPrimitive()) {
                    o.addProperty(key, dateTime(millis(o.get(key).getAsString())));
                } else {
                    toDateTimes(o.get(key), fields);
                }
            }
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> toDateTimes(x, fields));
        }
    }

    private JsonObject run(String rule, String kind, String key, String arg, Map<String, String> p) {
        JsonObject data = new JsonObject();
        switch (rule) {
            case "object": // data.key = the seed's object named kind ("-": its fields are the data)
                return ok(put(data, key, s.store.has(kind) ? s.store.get(kind).deepCopy() : new JsonObject()));
            case "list": // matching records, one page of them (arg: each record under that key of its row)
                List<JsonObject> rows = find(kind, p);
                if (!arg.equals("-")) {
                    rows.replaceAll(rec -> put(new JsonObject(), arg, rec));
                }
                return ok(page(data, key, rows, p));
            case "words": // the field arg of each matching record, as plain words
                JsonArray words = new JsonArray();
                find(kind, p).forEach(rec -> words.add(rec.get(arg)));
                return ok(put(data, key, words));
            case "count": // arg "mine": the signed-in user's records only
                if (arg.equals("mine")) {
                    return signedIn(p, (u, d) -> {
                        p.put("userId", text(u, "id"));
                        d.addProperty(key, find(kind, p).size());
                    });
                }
                data.addProperty(key, find(kind, p).size());
                return ok(data);
            case "tally": // data.<value>Count for each value of one field among the matching records
                for (JsonObject rec : find(kind, p)) {
                    String name = text(rec, key) + "Count";
                    data.addProperty(name, data.has(name) ? data.get(name).getAsInt() + 1 : 1);
                }
                return ok(data);
            case "get": {
                JsonObject rec = byId(kind, p.get("id"));
                return rec == null ? ApiServer.envelope(false, 1, "内容不存在", null) : ok(put(data, key, "-".equals(arg) ? rec : field(rec, arg)));
            }
            case "user": { // a user by id, with the signed-in user's view of them
                JsonObject rec = byId("users", p.get("id"));
                JsonObject me = signedInUser(p);
                if (rec == null) {
                    return ApiServer.envelope(false, 1, "用户不存在", null);
                }
                data.addProperty("isSelf", me != null && me.get("id").equals(rec.get("id")));
                data.addProperty("friendState", me != null && relation("friend", me, text(rec, "id")) != null ? 1 : 0);
                return ok(put(data, key, rec));
            }
            case "me": // "me key field": data.key = the signed-in user's field ("-": the whole user record)
                return signedIn(p, (u, d) -> put(d, kind, "-".equals(key) ? u : field(u, key)));
            case "mine":
                return signedIn(p, (u, d) -> {
                    p.put("userId", text(u, "id"));
                    page(d, key, find(kind, p), p);
                });
            case "join": // records of the kinds the signed-in user (or user "of") holds relation arg with (in state "state")
            case "nojoin":
                if (p.containsKey("of")) {
                    JsonObject of = byId("users", p.remove("of"));
                    return of == null ? ApiServer.envelope(false, 1, "用户不存在", null) : ok(joined(rule, kind, key, arg, of, p, data));
                }
                return signedIn(p, (u, d) -> joined(rule, kind, key, arg, u, p, d));
            case "tome": // relations of this kind others hold with the signed-in user's records
                return signedIn(p, (u, d) -> page(d, key, related(kind, "ownerId", text(u, "id")), p));
            case "follows": { // type 1: who follows the user (fans); 2: mutual follows; otherwise: whom the user follows
                String id = p.getOrDefault("id", p.getOrDefault("userId", ""));
                boolean out = !"1".equals(p.get("type"));
                List<JsonObject> users = new ArrayList<>();
                for (JsonObject rel : related("friend", out ? "userId" : "itemId", id)) {
                    JsonObject u = byId("users", text(rel, out ? "itemId" : "userId"));
                    boolean both = u != null && related("friend", "userId", id).stream().anyMatch(r -> text(r, "itemId").equals(text(u, "id")))
                            && related("friend", "itemId", id).stream().anyMatch(r -> text(r, "userId").equals(text(u, "id")));
                    if (u != null && (both || !"2".equals(p.get("type")))) { // each entry: {user, both: 1 when mutual}
                        JsonObject entry = new JsonObject();
                        entry.add("user", u);
                        entry.addProperty("both", both ? 1 : 0);
                        users.add(entry);
                    }
                }
                return ok(page(data, key, users, p));
            }
            case "chat": // the signed-in user's messages with fromId, oldest first (reading them marks them read)
                return signedIn(p, (u, d) -> {
                    List<JsonObject> talk = new ArrayList<>();
                    for (JsonElement e : s.records(kind)) {
                        JsonObject m = e.getAsJsonObject();
                        if (talkOf(m, text(u, "id"), p.getOrDefault("fromId", ""))) {
                            JsonObject shown = m.deepCopy(); // the app reads the sender as fromId, the id as messageId, the time as date
                            shown.add("fromId", m.get("userId"));
                            shown.add("messageId", m.get("id"));
                            shown.addProperty("date", dateTime(millis(text(m, "addTime"))));
                            talk.add(shown);
                            if (text(m, "toId").equals(text(u, "id")) && key.equals("messages")) {
                                m.addProperty("read", true);
                            }
                        }
                    }
                    JsonObject other = byId("users", p.getOrDefault("fromId", "")); // direction: 1 I block them, 2 they block me, 3 both
                    d.addProperty("direction", (relation("block", u, p.getOrDefault("fromId", "")) != null ? 1 : 0)
                            + (other != null && relation("block", other, text(u, "id")) != null ? 2 : 0));
                    if (key.equals("latestMsgId")) {
                        d.add(key, talk.isEmpty() ? new com.google.gson.JsonPrimitive(0) : talk.get(talk.size() - 1).get("id"));
                    } else {
                        page(d, key, talk, p);
                    }
                });
            case "log": // a record of a request that needs no sign-in (a code sent, a report)
                JsonObject entry = new JsonObject();
                entry.addProperty("id", s.newId());
                fill(entry, p);
                entry.addProperty("addTime", System.currentTimeMillis());
                s.records(kind).add(entry);
                return ok(data);
            case "add": // a new record from the request fields (arg: a seed object to start from), owned by the signed-in user
                if (p.containsKey("content") && p.get("content").isBlank()) {
                    return ApiServer.envelope(false, 1, "内容不能为空", null);
                }
                return signedIn(p, (u, d) -> {
                    JsonObject rec = s.store.has(arg) ? s.store.getAsJsonObject(arg).deepCopy() : new JsonObject();
                    long id = s.newId();
                    rec.addProperty("id", id);
                    rec.addProperty("nodeId", id);
                    if (kind.equals("albums") || kind.equals("suggests")) {
                        rec.addProperty("itemId", id); // an album (api/album/get takes either) or a suggestion is its own item
                    }
                    fill(rec, p);
                    rec.add("userId", u.get("id"));
                    rec.add("userNodeId", u.get("id"));
                    rec.add("user", brief(u));
                    rec.addProperty("addTime", System.currentTimeMillis());
                    s.records(kind).add(rec);
                    d.add("id", rec.get("id"));
                    d.add("itemId", rec.get("id"));
                    d.add(key, rec);
                });
            case "upd": { // the record by id takes the request fields (or key=val)
                JsonObject rec = byId(kind, p.get("id"));
                return rec == null ? ApiServer.envelope(false, 1, "内容不存在", null) : signedIn(p, (u, d) -> {
                    fill(rec, p);
                    put(d, key, rec);
                });
            }
            case "set": // the signed-in user takes the request fields (or key=val), into a map field if key names one
                return signedIn(p, (u, d) -> {
                    JsonObject target = u;
                    if (!key.equals("user")) {
                        if (!u.has(key)) {
                            u.add(key, new JsonObject());
                        }
                        target = u.getAsJsonObject(key);
                    }
                    fill(target, p);
                    d.add(key, target);
                });
            case "file": // an uploaded file (named by field key): the user's field key, or a new record of kind; data.path and data.key = its name
                return signedIn(p, (u, d) -> {
                    JsonObject rec = u;
                    if (!kind.equals("users")) {
                        rec = new JsonObject();
                        rec.addProperty("id", s.newId());
                        rec.add("userId", u.get("id"));
                        rec.addProperty("path", p.getOrDefault(key, ""));
                        s.records(kind).add(rec);
                    }
                    rec.addProperty(key, p.getOrDefault(key, ""));
                    d.add("path", rec.get(key));
                    d.add(key, rec.get(key));
                });
            case "code": // checks the SMS code, then acts as "set" (when kind names users)
                return coded(p, () -> kind.equals("users") ? run("set", kind, key, arg, p) : ok(new JsonObject()));
            case "del": // the records by id, or by the ids in "ids"
                return signedIn(p, (u, d) -> {
                    for (String id : ids(p)) {
                        for (String k : kind.split(",")) {
                            JsonObject rec = byId(k, id);
                            if (rec != null) {
                                s.records(k).remove(rec);
                            }
                        }
                    }
                    if (p.get("id") == null && p.get("ids") == null && p.keySet().stream().anyMatch(k -> !ApiServer.COMMON.contains(k))) {
                        for (JsonObject rec : find(kind, p)) {
                            s.records(kind).remove(rec);
                        }
                    }
                });
            case "on": // relation kind between the signed-in user and item id; request fields ride along
            case "off":
            case "flip": // on or off by the request's state (1/0), else the opposite of now
                return signedIn(p, (u, d) -> {
                    int count = 0;
                    for (String id : ids(p)) {
                        JsonObject rel = relation(kind, u, id);
                        String state = p.getOrDefault("state", p.getOrDefault("blockState", ""));
                        boolean want = rule.equals("on") || rule.equals("flip") && (state.isEmpty() ? rel == null : !state.equals("0"));
                        if (want && rel == null) {
                            rel = new JsonObject();
                            rel.addProperty("id", s.newId());
                            rel.addProperty("rel", kind);
                            rel.add("userId", u.get("id"));
                            rel.add("itemId", ApiServer.value(id));
                            JsonObject item = byId(ALL, id);
                            if (item != null && item.has("userId")) {
                                rel.add("ownerId", item.get("userId"));
                            }
                            rel.add("user", brief(u));
                            rel.addProperty("state", kind);
                            rel.addProperty("addTime", System.currentTimeMillis());
                            s.records("relations").add(rel);
                        } else if (!want && rel != null) {
                            s.records("relations").remove(rel);
                            rel = null;
                        }
                        if (rel != null) {
                            fill(rel, p);
                            rel.add("itemId", ApiServer.value(id));
                        }
                        d.addProperty("state", rel == null ? 0 : 1);
                        d.addProperty("focus", rel != null);
                        count = related(kind, "itemId", id).size();
                    }
                    d.addProperty("count", count);
                });
            case "state": // whether the signed-in user holds relation kind with item id: data.key = 1/0, or the relation
                return signedIn(p, (u, d) -> {
                    JsonObject rel = relation(kind, u, p.getOrDefault("id", ""));
                    if (key.equals("state") || key.startsWith("is") || key.endsWith("State")) {
                        if (key.startsWith("is")) {
                            d.addProperty(key, rel != null);
                        } else {
                            d.addProperty(key, rel == null ? 0 : 1);
                        }
                    } else if (rel != null) {
                        d.add(key, rel);
                    }
                });
            default:
                throw new IllegalArgumentException(rule);
        }
    }

    private JsonObject joined(String rule, String kind, String key, String rel, JsonObject u, Map<String, String> p, JsonObject data) {
        List<String> ids = new ArrayList<>();
        for (JsonObject r : related(rel, "userId", text(u, "id"))) {
            if (p.getOrDefault("state", "").isEmpty() || p.get("state").equals(text(r, "state"))) {
                ids.add(text(r, "itemId"));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : find(kind, p)) {
            if (ids.contains(text(rec, "id")) == rule.equals("join")) {
                out.add(rec);
            }
        }
        return page(data, key, out, p);
    }

    /** Every kind a relation's item may be. */
    private static final String ALL = "hobbys,albums,pics,works,charactars,persons,companies,series,worksSeries,articles,"
            + "users,comments,replies,posts,discusses,discussReplies,forums,zones,resales,episodes,suggests";

    private JsonObject login(Map<String, String> p) {
        String account = p.getOrDefault("account", p.getOrDefault("email", p.getOrDefault("phone", "")));
        for (JsonElement e : s.records("users")) {
            JsonObject u = e.getAsJsonObject();
            boolean known = account.equals(text(u, "email")) || samePhone(account, text(u, "phone")) || account.equals(text(u, "account"));
            boolean proven = p.containsKey("verifyCode") ? p.get("verifyCode").equals(text(s.store, "smsCode"))
                    : p.getOrDefault("password", "").equals(text(u, "password"));
            if (known && proven) {
                if (text(u, "phone").isEmpty()) {
                    JsonObject data = new JsonObject();
                    data.addProperty("account", account);
                    data.addProperty("password", p.getOrDefault("password", ""));
                    data.addProperty("randomKey", Math.random());
                    return ApiServer.envelope(false, -104, "请关联手机号", data);
                }
                return session(u);
            }
        }
        JsonObject fails = s.store.has("loginFails") ? s.store.getAsJsonObject("loginFails") : new JsonObject();
        s.store.add("loginFails", fails); // the account's failed attempts so far (the app asks for a captcha from 4 on)
        fails.addProperty(account, (fails.has(account) ? fails.get(account).getAsInt() : 0) + 1);
        JsonObject data = new JsonObject();
        data.add("count", fails.get(account));
        return ApiServer.envelope(false, 1, "账号或密码错误", data);
    }

    /** One-tap carrier login: the carrier's token stands for the seed's test phone number. */
    private JsonObject carrierLogin(Map<String, String> p) {
        JsonObject u = user("phone", text(s.store, "carrierPhone"));
        return p.getOrDefault("loginToken", "").isEmpty() || u == null ? ApiServer.envelope(false, 1, "一键登录失败", null) : session(u);
    }

    /** WeChat login: the auth code stands for the seed's test WeChat account; a user bound to it signs in. */
    private JsonObject wechatLogin(Map<String, String> p) {
        JsonObject account = s.store.has("wechat") ? s.store.getAsJsonObject("wechat") : new JsonObject();
        if (p.getOrDefault("code", "").isEmpty()) {
            return ApiServer.envelope(false, 1, "微信授权失败", null);
        }
        JsonObject u = user("openId", text(account, "openId"));
        if (u != null) {
            return inObj(session(u));
        }
        JsonObject data = new JsonObject();
        data.add("obj", account.deepCopy());
        return ok(data);
    }

    /** The WeChat replies carry their session (utoken, user) in data.obj. */
    private static JsonObject inObj(JsonObject reply) {
        JsonObject data = new JsonObject();
        data.add("obj", reply.get("data"));
        reply.add("data", data);
        return reply;
    }

    /** Binds a phone to the account the login asked to relate (code -104), then signs in. */
    private JsonObject addPhone(Map<String, String> p) {
        return coded(p, () -> {
            String account = p.getOrDefault("account", "");
            for (JsonElement e : s.records("users")) {
                JsonObject u = e.getAsJsonObject();
                if ((account.equals(text(u, "email")) || account.equals(text(u, "account")))
                        && p.getOrDefault("password", "").equals(text(u, "password"))) {
                    u.addProperty("phone", p.get("phone"));
                    return session(u);
                }
            }
            return ApiServer.envelope(false, 1, "账号或密码错误", null);
        });
    }

    /** Sign-up by phone (or email) and SMS code; a WeChat sign-up keeps the openId it came with. */
    private JsonObject signup(Map<String, String> p) {
        return coded(p, () -> {
            String phone = p.getOrDefault("phone", ""), email = p.getOrDefault("email", "");
            if (phone.isEmpty() && email.isEmpty()) {
                return ApiServer.envelope(false, 1, "请输入手机号", null);
            }
            if (p.containsKey("openId") && user("phone", phone) != null) { // a WeChat account joins the user who has that phone
                user("phone", phone).addProperty("openId", p.get("openId"));
                return session(user("phone", phone));
            }
            if (!phone.isEmpty() && user("phone", phone) != null || !email.isEmpty() && user("email", email) != null) {
                return ApiServer.envelope(false, 1, "该账号已注册", null);
            }
            JsonObject u = new JsonObject();
            long id = s.newId();
            u.addProperty("id", id);
            u.addProperty("userId", id);
            u.addProperty("nodeId", id);
            u.addProperty("nickname", p.getOrDefault("nickname", "user" + id));
            u.addProperty("header", "default.jpg");
            u.add("r18", ApiServer.value("{\"r18Level\": 0, \"showType\": \"blur\"}")); // a new account's r18 setting: off, pictures blurred
            u.addProperty("addTime", System.currentTimeMillis()); // made now
            fill(u, p);
            s.records("users").add(u);
            return session(u);
        });
    }

    /** A new session for u: data.utoken and data.user. */
    private JsonObject session(JsonObject u) {
        String token = ApiServer.token();
        JsonObject session = new JsonObject();
        session.addProperty("utoken", token);
        session.add("userId", u.get("id"));
        s.records("sessions").add(session);
        JsonObject data = new JsonObject();
        data.addProperty("utoken", token);
        data.add("user", u);
        return dateTimes(ok(data), List.of("addTime")); // the user's addTime as the date-time the app reads a new account by
    }

    /** One entry per user the signed-in user has messages with: the latest message, the unread count and (pinned) topTime; pinned first. */
    private List<JsonObject> contacts(JsonObject u) {
        Map<String, JsonObject> byOther = new LinkedHashMap<>();
        String me = text(u, "id");
        for (JsonElement e : s.records("messages")) {
            JsonObject m = e.getAsJsonObject();
            String other = text(m, "userId").equals(me) ? text(m, "toId") : text(m, "userId");
            JsonObject who = byId("users", other);
            if (!talkOf(m, me, other) || who == null) {
                continue;
            }
            JsonObject c = byOther.computeIfAbsent(other, k -> new JsonObject());
            c.add("otherId", who.get("id"));
            c.add("otherName", who.get("nickname"));
            c.add("otherHeader", who.get("header"));
            c.add("lastContent", m.get("content"));
            c.add("lastTime", m.get("addTime"));
            int unread = c.has("unreadCount") ? c.get("unreadCount").getAsInt() : 0;
            c.addProperty("unreadCount", unread + (text(m, "toId").equals(me) && !text(m, "read").equals("true") ? 1 : 0));
            JsonObject top = relation("contactTop", u, other);
            if (top != null) {
                c.add("topTime", top.get("addTime"));
            }
        }
        List<JsonObject> out = new ArrayList<>(byOther.values());
        out.sort(java.util.Comparator.comparing(c -> !c.has("topTime"))); // pinned first
        return out;
    }

    private static boolean talkOf(JsonObject m, String me, String other) {
        String a = text(m, "userId"), b = text(m, "toId");
        return a.equals(me) && b.equals(other) || a.equals(other) && b.equals(me);
    }

    /** Runs next when the request's verifyCode is the code the SMS send delivered. */
    private JsonObject coded(Map<String, String> p, java.util.function.Supplier<JsonObject> next) {
        return p.getOrDefault("verifyCode", "").equals(text(s.store, "smsCode")) ? next.get()
                : ApiServer.envelope(false, 1, "验证码错误", null);
    }

    interface UserRule {
        void fill(JsonObject user, JsonObject data);
    }

    /** Runs the rule for the user the request's utoken belongs to; the app's "not signed in" code 801 otherwise. */
    private JsonObject signedIn(Map<String, String> p, UserRule rule) {
        JsonObject u = signedInUser(p);
        if (u == null) {
            return ApiServer.envelope(false, 801, "请先登录", null);
        }
        JsonObject data = new JsonObject();
        rule.fill(u, data);
        return ok(data);
    }

    /** Route path's list (data.key) with each record's first three replies (kind, linked by field) under arr and their number under count. */
    private void withReplies(String path, String key, String kind, String field, String arr, String count) {
        eachRow(path, key, p -> rec -> replied(rec, kind, field, arr, count));
    }

    /** Route path's list (data.key) with each row, a copy, as shown(p) gives it: what a request looks up is looked up once for all its rows. */
    private void eachRow(String path, String key, java.util.function.Function<Map<String, String>, java.util.function.UnaryOperator<JsonObject>> shown) {
        Rule list = exact.get(path);
        exact.put(path, p -> {
            JsonObject reply = list.apply(p);
            java.util.function.UnaryOperator<JsonObject> row = shown.apply(p);
            JsonArray rows = reply.getAsJsonObject("data").getAsJsonArray(key);
            for (int i = 0; rows != null && i < rows.size(); i++) {
                rows.set(i, row.apply(rows.get(i).getAsJsonObject().deepCopy()));
            }
            return reply;
        });
    }

    /** A copy of rec with its first three replies (kind, linked by field) under arr and their number under count. */
    private JsonObject replied(JsonObject rec, String kind, String field, String arr, String count) {
        JsonObject out = rec.deepCopy();
        JsonArray first = new JsonArray();
        int n = 0;
        for (JsonElement e : s.records(kind)) {
            if (text(e.getAsJsonObject(), field).equals(text(rec, "id")) && n++ < 3) {
                first.add(e);
            }
        }
        out.add(arr, first);
        out.addProperty(count, n);
        return out;
    }

    /** A copy of a resale answer whose listings (data.list, data.resale) not bumped (no addDate) are dated by their addTime. */
    private static JsonObject dated(JsonObject answer) {
        JsonObject copy = answer.deepCopy(), data = copy.getAsJsonObject("data");
        List<JsonElement> listings = new ArrayList<>(data.has("list") ? data.getAsJsonArray("list").asList() : List.of());
        if (data.has("resale")) {
            listings.add(data.get("resale"));
        }
        for (JsonElement e : listings) {
            if (!e.getAsJsonObject().has("addDate") && e.getAsJsonObject().has("addTime")) {
                e.getAsJsonObject().add("addDate", e.getAsJsonObject().get("addTime"));
            }
        }
        return copy;
    }

    /** The albums other than album nodeId that share one of the (comma-separated) values of its field (and hold the name keyword). */
    private JsonObject albumsSharing(String field, Map<String, String> p) {
        JsonObject album = byId("albums", p.getOrDefault("nodeId", ""));
        List<String> values = album == null ? List.of() : List.of(text(album, field).split(","));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.records("albums")) {
            JsonObject a = e.getAsJsonObject();
            if (a != album && List.of(text(a, field).split(",")).stream().anyMatch(v -> !v.isEmpty() && values.contains(v))
                    && matches(a, Map.of("keyword", p.getOrDefault("name", "")), java.util.Set.of())) {
                out.add(a);
            }
        }
        return ok(page(new JsonObject(), "list", out, p));
    }

    /** Each picture with its record as its pictureInfo too (path, remark; itemId: its id), in the order saveRank left on the album. */
    private static JsonArray managed(JsonObject album, List<? extends JsonElement> pics) {
        List<String> order = List.of(album == null ? new String[0] : text(album, "order").split(","));
        List<JsonElement> sorted = new ArrayList<>(pics);
        sorted.sort(java.util.Comparator.comparingInt(e -> order.contains(text(e.getAsJsonObject(), "id"))
                ? order.indexOf(text(e.getAsJsonObject(), "id")) : order.size()));
        JsonArray rows = new JsonArray();
        for (JsonElement e : sorted) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.remove("pictureInfo");
            JsonObject info = row.deepCopy();
            info.add("itemId", row.get("id"));
            row.add("pictureInfo", info);
            rows.add(row);
        }
        return rows;
    }

    /** Users ranked by the praises their records got in the last days, most first: [{user, log: {adds}}]. */
    private JsonObject praiseTop(int days, Map<String, String> p) {
        long since = System.currentTimeMillis() - days * 86400000L;
        Map<String, Integer> adds = new LinkedHashMap<>();
        for (JsonObject r : related("praise", "rel", "praise")) {
            if (r.has("ownerId") && r.has("addTime") && r.get("addTime").getAsLong() >= since) {
                adds.merge(text(r, "ownerId"), 1, Integer::sum);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        adds.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
            JsonObject row = new JsonObject(), log = new JsonObject();
            log.addProperty("adds", e.getValue());
            row.add("user", byId("users", e.getKey()));
            row.add("log", log);
            rows.add(row);
        });
        return ok(page(new JsonObject(), "list", rows, p));
    }

    /** Adds change to the user's points (mp) and, when it changes them, the mpLogs row 积分记录 lists. */
    private void addPoints(JsonObject u, int change, String title, int type) {
        int total = (u.has("mp") ? u.get("mp").getAsInt() : 0) + change;
        u.addProperty("mp", total);
        if (change != 0) {
            JsonObject log = new JsonObject();
            log.addProperty("id", s.newId());
            log.add("userId", u.get("id"));
            log.addProperty("title", title);
            log.addProperty("type", type);
            log.addProperty("change", change);
            log.addProperty("total", total);
            log.addProperty("addTime", System.currentTimeMillis());
            s.records("mpLogs").add(log);
        }
    }

    private JsonObject signedInUser(Map<String, String> p) {
        JsonObject session = session(p);
        return session == null ? null : byId("users", text(session, "userId"));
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

    /** The records of the kinds (comma-separated) that match the request. */
    private List<JsonObject> find(String kinds, Map<String, String> p) {
        List<JsonObject> out = new ArrayList<>();
        for (String kind : kinds.split(",")) {
            java.util.Set<String> fields = new java.util.HashSet<>(); // the fields records of this kind have
            s.records(kind).forEach(e -> fields.addAll(e.getAsJsonObject().keySet()));
            for (JsonElement e : s.records(kind)) {
                if (matches(e.getAsJsonObject(), p, fields)) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    private JsonObject byId(String kinds, String id) {
        for (String kind : id == null || id.isEmpty() ? new String[0] : kinds.split(",")) {
            for (JsonElement e : s.records(kind)) {
                if (text(e.getAsJsonObject(), "id").equals(id) || text(e.getAsJsonObject(), "nodeId").equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject user(String field, String value) {
        for (JsonElement e : value == null ? new JsonArray() : s.records("users")) {
            String v = text(e.getAsJsonObject(), field);
            if (!v.isEmpty() && (field.equals("phone") ? samePhone(v, value) : v.equals(value))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> related(String rel, String field, String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.records("relations")) {
            JsonObject r = e.getAsJsonObject();
            if ((rel == null || rel.isEmpty() || rel.equals(text(r, "rel"))) && text(r, field).equals(id)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The records of kind whose field holds id. */
    private List<JsonObject> linked(String kind, String field, String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.records(kind)) {
            if (!id.isEmpty() && text(e.getAsJsonObject(), field).equals(id)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** into with rec's cover and names, each key prefixed (prefix "w": wCover, wName, wNames, wNameCN). */
    private static JsonObject named(JsonObject rec, String prefix, JsonObject into) {
        for (String f : new String[] {"cover", "name", "names", "nameCN"}) {
            with(into, prefix + Character.toUpperCase(f.charAt(0)) + f.substring(1), rec.get(f));
        }
        return into;
    }

    /** The works credited (links "performs") to the person or company p[field] names, as their rows read them: {w: works (releaseDate a date-time), n: {careerType: their part}}. */
    private JsonObject creditedWorks(String field, Map<String, String> p) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject link : linked("performs", field, p.getOrDefault(field, ""))) {
            JsonObject w = byId("works", text(link, "worksId"));
            if (w != null) {
                rows.computeIfAbsent(text(w, "id"), k -> put(put(new JsonObject(), "w", w), "n", with(new JsonObject(), "careerType", link.get("rwCareerType"))));
            }
        }
        return dateTimes(ok(page(new JsonObject(), "worksList", new ArrayList<>(rows.values()), p)), List.of("releaseDate"));
    }

    /** A copy of the works or hobby w with its releaseDate (kept as ms or "yyyy-MM-dd[ HH:mm:ss]") in ms, as the readers that read ms read it. */
    private static JsonObject released(JsonObject w) {
        JsonObject copy = w.deepCopy();
        if (w.has("releaseDate")) {
            copy.addProperty("releaseDate", millis(text(w, "releaseDate")));
        }
        return copy;
    }

    /** into.key = value, unless there is no value. */
    private static JsonObject with(JsonObject into, String key, JsonElement value) {
        if (value != null && !value.isJsonNull()) {
            into.add(key, value);
        }
        return into;
    }

    private JsonObject relation(String rel, JsonObject u, String itemId) {
        for (JsonObject r : related(rel, "userId", text(u, "id"))) {
            if (text(r, "itemId").equals(itemId)) {
                return r;
            }
        }
        return null;
    }

    /** The ids a request names: "id", or "ids" as a comma list or JSON array. */
    private static List<String> ids(Map<String, String> p) {
        List<String> out = new ArrayList<>();
        String raw = p.getOrDefault("ids", p.getOrDefault("id", ""));
        for (String id : raw.replaceAll("[\\[\\]\" ]", "").split(",")) {
            if (!id.isEmpty()) {
                out.add(id);
            }
        }
        return out;
    }

    /** Request fields into a record: "key"/"val" sets that one field; else every non-common field but the id. */
    private static void fill(JsonObject rec, Map<String, String> p) {
        if (p.containsKey("key") && p.containsKey("val")) {
            rec.add(p.get("key"), ApiServer.value(p.get("val")));
            return;
        }
        for (Map.Entry<String, String> f : p.entrySet()) {
            if (!ApiServer.COMMON.contains(f.getKey()) && !List.of("id", "seg", "verifyCode", "captchaVerifyParam").contains(f.getKey())) {
                rec.add(f.getKey(), ApiServer.value(f.getValue()));
            }
        }
    }

    private JsonObject page(JsonObject data, String key, List<JsonObject> all, Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("pageSize", "20"));
        int from = (Math.max(1, Integer.parseInt(p.getOrDefault("page", "1"))) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(all.size(), from + size); i++) {
            page.add(all.get(i));
        }
        put(data, key, page);
        data.addProperty("total", all.size());
        data.addProperty("hasMore", from + size < all.size());
        return data;
    }

    /** data.key = value ("a.b": data.a.b); key "-" puts the fields of an object value straight into data. */
    private static JsonObject put(JsonObject data, String key, JsonElement value) {
        if (key.contains(".")) {
            String outer = key.substring(0, key.indexOf('.'));
            if (!data.has(outer)) {
                data.add(outer, new JsonObject());
            }
            put(data.getAsJsonObject(outer), key.substring(key.indexOf('.') + 1), value);
        } else if (!"-".equals(key)) {
            data.add(key, value);
        } else if (value != null && value.isJsonObject()) {
            value.getAsJsonObject().entrySet().forEach(f -> data.add(f.getKey(), f.getValue()));
        }
        return data;
    }

    private static JsonElement field(JsonObject o, String key) {
        return o.has(key) ? o.get(key) : new JsonObject();
    }

    /** The user fields other records carry about their author. */
    private static JsonObject brief(JsonObject u) {
        JsonObject b = new JsonObject();
        for (String f : new String[] {"id", "userId", "nodeId", "nickname", "header", "level"}) {
            if (u.has(f)) {
                b.add(f, u.get(f));
            }
        }
        return b;
    }

    /** A copy of a reply whose user records (objects with a nickname) carry no password. */
    private static JsonElement strip(JsonElement e) {
        if (e == null) {
            return null;
        }
        JsonElement copy = e.deepCopy();
        strip0(copy);
        return copy;
    }

    private static void strip0(JsonElement e) {
        if (e.isJsonObject()) {
            if (e.getAsJsonObject().has("nickname")) {
                e.getAsJsonObject().remove("password");
            }
            e.getAsJsonObject().entrySet().forEach(f -> strip0(f.getValue()));
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(Routes::strip0);
        }
    }

    /** Keyword fields match by substring on the record's names; "since:f"/"until:f" bound the date (or time) in field f;
     * other fields that records of the kind have (fields) must be equal, or one of the comma-separated values
     * (a list field: must hold one of them); a record without such a field does not match. */
    private static boolean matches(JsonObject record, Map<String, String> p, java.util.Set<String> fields) {
        for (Map.Entry<String, String> f : p.entrySet()) {
            String want = f.getValue();
            if (ApiServer.COMMON.contains(f.getKey()) || want.isEmpty()) {
                continue;
            }
            if (f.getKey().matches("(since|until):.*")) {
                String at = text(record, f.getKey().substring(6));
                if (at.isEmpty() || (f.getKey().startsWith("since") ? millis(at) < millis(want) : millis(at) > millis(want))) {
                    return false;
                }
            } else if (fields.contains(f.getKey()) && !record.has(f.getKey())) {
                return false;
            } else if (f.getKey().equals("keyword")) {
                String names = text(record, "name") + text(record, "nameCN") + text(record, "nickname") + text(record, "title") + text(record, "word");
                if (!names.toLowerCase().contains(want.toLowerCase())) {
                    return false;
                }
            } else if (record.has(f.getKey()) && record.get(f.getKey()).isJsonArray()) {
                boolean any = false;
                for (JsonElement v : record.getAsJsonArray(f.getKey())) {
                    any |= java.util.Arrays.asList(want.replaceAll("[\\[\\] ]", "").split(",")).contains(v.getAsString());
                }
                if (!any) {
                    return false;
                }
            } else if (record.has(f.getKey()) && !(want.contains(",") ? List.of(want.split(",")) : List.of(want)).contains(text(record, f.getKey()))) {
                return false;
            }
        }
        return true;
    }

    /** A time in ms, or a "yyyy-MM-dd[ HH:mm:ss]" date's. */
    private static long millis(String time) {
        try {
            return time.matches("\\d+") ? Long.parseLong(time)
                    : new java.text.SimpleDateFormat(time.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(time).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** "+86-13800000001" and "13800000001" are one number. */
    private static boolean samePhone(String a, String b) {
        return !a.isEmpty() && a.replaceAll("^\\+\\d+-", "").equals(b.replaceAll("^\\+\\d+-", ""));
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The current date-time, in the form the app reads dates in. */
    private static String now() {
        return dateTime(System.currentTimeMillis());
    }

    /** A time in ms as the "yyyy-MM-dd HH:mm:ss" date-time the app reads dates in. */
    private static String dateTime(long at) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(at));
    }

    private static JsonObject ok(JsonObject data) {
        return ApiServer.envelope(true, 0, "", data);
    }
}
