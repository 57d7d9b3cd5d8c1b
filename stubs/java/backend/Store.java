// Stand-in backend state: seeded content plus users, collections and shares kept in memory.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

class Store {

    static final String[] TYPE_NAMES = {"", "品牌", "系列", "产品", "文件夹", "图片", "视频", "PDF", "Word", "Execl", "PPT",
            "分类", "文章", "产品栏目", "资料栏目", "资讯栏目", "未知"};
    static final String[] SHARE_TYPES = {"", "Email", "微信好友", "朋友圈", "QQ", "二维码"};
    static final String[] EVENTS = {"", "查看了分享", "阅读了", "下载了", "转发了分享"};

    static class User {
        String mobile, channel = "";
        int ccMail = 1, shareTrack = 2;
        final List<Choice> choices = new ArrayList<>();
        final LinkedHashSet<String> meFiles = new LinkedHashSet<>();
    }

    static class Choice {
        String id, title;
        long updated;
        final List<Item> items = new ArrayList<>();
    }

    static class Item {
        String id, contentId, title;
        JSONArray imgList;
    }

    static class Share {
        String id, objectId, recipient = "", title = "", emailContent = "";
        User owner;
        int objectType, type;
        long sentAt;
        final List<Event> events = new ArrayList<>();
        final List<String> visitors = new ArrayList<>();
    }

    static class Event {
        int kind;
        long time;
        String client, nick, contentId;
    }

    String base;
    final long started = System.currentTimeMillis();
    final JSONArray homeRows;
    final Map<String, JSONObject> contents = new LinkedHashMap<>();
    final List<JSONObject> notices = new ArrayList<>();
    final Map<String, String> codes = new HashMap<>(), lastCodes = new HashMap<>();
    final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>();
    final Map<String, Share> shares = new LinkedHashMap<>();
    final Random random = new Random();
    int seq = 1000;

    Store(JSONObject seed) throws JSONException {
        homeRows = seed.getJSONArray("HomeRowList");
        JSONArray list = seed.getJSONArray("Contents");
        for (int i = 0; i < list.length(); i++) {
            JSONObject c = list.getJSONObject(i);
            c.put("Updated", started - c.optLong("Hours") * 3600_000L);
            contents.put(c.getString("Id"), c);
        }
        list = seed.getJSONArray("Notices");
        for (int i = 0; i < list.length(); i++) {
            JSONObject n = list.getJSONObject(i);
            n.put("Created", (started - n.optLong("Hours") * 3600_000L) / 1000);
            notices.add(n);
        }
        notices.sort((a, b) -> Long.compare(b.optLong("Created"), a.optLong("Created")));
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    String fileUrl(String contentId, String name) {
        return base + "/Files/" + contentId + "/" + name;
    }

    static String diff(long time) {
        long m = (System.currentTimeMillis() - time) / 60_000;
        if (m < 1) return "刚刚";
        if (m < 60) return m + "分钟前";
        if (m < 24 * 60) return m / 60 + "小时前";
        return m / (24 * 60) + "天前";
    }

    static boolean isWeb(int type) {
        return type <= 3 || (type >= 11 && type <= 15);
    }

    List<JSONObject> children(String id) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : contents.values()) if (id.equals(c.optString("Parent"))) list.add(c);
        return list;
    }

    String cover(JSONObject c) {
        return fileUrl(c.optString("Id"), c.optString("Cover", "cover.png"));
    }

    /** One content row; contentStyle is the material-list shape (ModuleType, ImgList object), else the Type shape. */
    JSONObject item(JSONObject c, boolean contentStyle) throws JSONException {
        String id = c.getString("Id");
        int type = c.getInt("Type");
        JSONObject o = new JSONObject();
        o.put("ContentId", id).put("Title", c.getString("Title"))
                .put("TypeName", type < TYPE_NAMES.length ? TYPE_NAMES[type] : "其它")
                .put(contentStyle ? "ModuleType" : "Type", type)
                .put(contentStyle ? "UpdateDiff" : "UpdatedDiff", diff(c.getLong("Updated")))
                .put("CoverUrl", cover(c)).put("FileSize", c.optDouble("Size", 0))
                .put("OpenContent", isWeb(type) ? base + "/Areas/Front/Page/Content.html?ContentId=" + id : "")
                .put("FileUrl", c.has("File") && type != 7 ? fileUrl(id, c.getString("File")) : "");
        List<JSONObject> kids = type == 4 ? children(id) : new ArrayList<>();
        o.put("Total", kids.size());
        o.put("PreviewLeftUrl", kids.size() > 0 ? cover(kids.get(0)) : cover(c));
        o.put("PreviewRightUrl", kids.size() > 1 ? cover(kids.get(1)) : o.getString("PreviewLeftUrl"));
        if (type == 7) {
            String zip = fileUrl(id, c.getString("File"));
            JSONArray pages = c.getJSONArray("Pages");
            if (contentStyle) {
                o.put("ImgList", new JSONObject().put("ImgZip", zip).put("ImgList", pages));
            } else {
                o.put("ImgZip", zip).put("ImgList", pages);
            }
        }
        return o;
    }

    static JSONArray page(List<JSONObject> list, Map<String, String> form) {
        int index = Math.max(toInt(form.get("PageIndex"), 1), 1);
        int size = toInt(form.get("PageSize"), 20);
        if (size <= 0) size = 20;
        JSONArray out = new JSONArray();
        for (int i = (index - 1) * size; i < list.size() && i < index * size; i++) out.put(list.get(i));
        return out;
    }

    static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static boolean matches(String title, Map<String, String> form) {
        String keyword = form.getOrDefault("Keyword", "").trim();
        return keyword.isEmpty() || title.contains(keyword);
    }

    // Sign-in

    String issueCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, code);
        lastCodes.put(mobile, code);
        return code;
    }

    String login(String mobile, String code, String channel) {
        if (code == null || code.isEmpty() || !code.equals(codes.get(mobile))) return null;
        codes.remove(mobile);
        User user = users.computeIfAbsent(mobile, m -> {
            User u = new User();
            u.mobile = m;
            return u;
        });
        if (channel != null && !channel.isEmpty()) user.channel = channel;
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    // Collections

    Choice choice(User user, String id) {
        for (Choice c : user.choices) if (c.id.equals(id)) return c;
        return null;
    }

    Choice choiceOfItem(User user, String itemId) {
        for (Choice c : user.choices) for (Item i : c.items) if (i.id.equals(itemId)) return c;
        return null;
    }

    JSONObject choiceRow(Choice c) throws JSONException {
        JSONObject o = new JSONObject().put("ChoiceId", c.id).put("Title", c.title)
                .put("Total", c.items.size()).put("UpdatedDiff", diff(c.updated));
        List<String> covers = new ArrayList<>();
        for (Item i : c.items) if (covers.size() < 2 && contents.containsKey(i.contentId)) covers.add(cover(contents.get(i.contentId)));
        String left = covers.size() > 0 ? covers.get(0) : base + "/Files/folder.png";
        return o.put("PreviewLeftUrl", left).put("PreviewRightUrl", covers.size() > 1 ? covers.get(1) : left);
    }

    JSONObject itemRow(Item i) throws JSONException {
        JSONObject o = item(contents.get(i.contentId), false).put("ChoiceItemId", i.id).put("Title", i.title);
        if (i.imgList != null && o.has("ImgList")) o.put("ImgList", i.imgList);
        return o;
    }

    // Shares

    String shareLink(Share s) {
        return base + "/Share/" + s.id;
    }

    String objectTitle(Share s) {
        if (s.objectType == 2) {
            Choice c = choice(s.owner, s.objectId);
            return c == null ? "" : c.title;
        }
        JSONObject c = contents.get(s.objectId);
        return c == null ? "" : c.optString("Title");
    }

    List<JSONObject> sharedContents(Share s) {
        List<JSONObject> list = new ArrayList<>();
        if (s.objectType == 2) {
            Choice c = choice(s.owner, s.objectId);
            if (c != null) for (Item i : c.items) if (!list.contains(contents.get(i.contentId))) list.add(contents.get(i.contentId));
        } else if (contents.containsKey(s.objectId)) {
            list.add(contents.get(s.objectId));
        }
        return list;
    }

    int count(Share s, int kind) {
        int n = 0;
        for (Event e : s.events) if (e.kind == kind) n++;
        return n;
    }

    JSONObject trackDetail(Share s) throws JSONException {
        return new JSONObject().put("VisitNumber", count(s, 1)).put("ReadNumber", count(s, 2))
                .put("DownloadNumber", count(s, 3)).put("RelayNumber", count(s, 4));
    }

    JSONObject trackRow(Share s) throws JSONException {
        List<JSONObject> list = sharedContents(s);
        String left = list.size() > 0 ? cover(list.get(0)) : base + "/Files/folder.png";
        return new JSONObject().put("ShareId", s.id).put("Title", s.title).put("Recipient", s.recipient)
                .put("ShareTypeName", SHARE_TYPES[s.type]).put("TimeDiff", diff(s.sentAt))
                .put("VisitNumber", count(s, 1)).put("ReadNumber", count(s, 2))
                .put("DownloadNumber", count(s, 3)).put("RelayNumber", count(s, 4))
                .put("PreviewLeftUrl", left).put("PreviewRightUrl", list.size() > 1 ? cover(list.get(1)) : left);
    }

    /** Events of the given kinds (0 = all), newest first, grouped by day. */
    List<JSONObject> groups(Share s, int kind) throws JSONException {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd"), time = new SimpleDateFormat("HH:mm");
        String today = day.format(new Date());
        Map<String, JSONArray> byDay = new LinkedHashMap<>();
        for (int k = s.events.size() - 1; k >= 0; k--) {
            Event e = s.events.get(k);
            if (kind != 0 && e.kind != kind) continue;
            JSONObject c = contents.get(e.contentId);
            String summary = EVENTS[e.kind] + (e.kind == 2 || e.kind == 3 ? "《" + (c == null ? "" : c.optString("Title")) + "》" : "");
            String d = day.format(new Date(e.time));
            byDay.computeIfAbsent(d.equals(today) ? "今天" : d, x -> new JSONArray()).put(new JSONObject()
                    .put("Time", time.format(new Date(e.time))).put("Client", e.client).put("NickName", e.nick)
                    .put("Summary", summary).put("AvatarUrl", base + "/Files/avatar.png"));
        }
        List<JSONObject> list = new ArrayList<>();
        for (Map.Entry<String, JSONArray> g : byDay.entrySet()) list.add(new JSONObject().put("Today", g.getKey()).put("BrowseList", g.getValue()));
        return list;
    }

    /** Files read (2) or downloaded (3), one row each, latest first. */
    JSONArray browseFiles(Share s, int kind) throws JSONException {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (int k = s.events.size() - 1; k >= 0; k--) {
            Event e = s.events.get(k);
            if (e.kind == kind && contents.containsKey(e.contentId)) counts.merge(e.contentId, 1, Integer::sum);
        }
        JSONArray out = new JSONArray();
        for (Map.Entry<String, Integer> c : counts.entrySet()) {
            out.put(item(contents.get(c.getKey()), false).put("Summary", (kind == 2 ? "阅读 " : "下载 ") + c.getValue() + " 次"));
        }
        return out;
    }

    void record(Share s, int kind, String contentId, String visitor, String agent) {
        if (!s.visitors.contains(visitor)) s.visitors.add(visitor);
        Event e = new Event();
        e.kind = kind;
        e.time = System.currentTimeMillis();
        e.contentId = contentId;
        e.nick = "访客" + (s.visitors.indexOf(visitor) + 1);
        e.client = agent.contains("MicroMessenger") ? "微信" : agent.contains("QQ/") ? "QQ" : "浏览器";
        s.events.add(e);
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
