// Stand-in for the app's backend: the JDK HTTP server answering the app's API from state seeded by stubs/data/seed.json.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BackendServer {

    private static final String API = "/Api/App/";
    private static final List<String> OPEN = Arrays.asList("User/PostSms", "User/PostLogin");

    private final HttpServer http;
    private final Store store;
    private final File root;
    private String latestVersion;
    private boolean forced;
    private final Set<String> warned = new HashSet<>();

    private BackendServer(HttpServer http, File root) throws Exception {
        this.http = http;
        this.root = root;
        this.store = new Store(new JSONObject(new String(Files.readAllBytes(new File(root, "data/seed.json").toPath()), StandardCharsets.UTF_8)));
        store.base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        try {
            return new BackendServer(http, new File(System.getProperty("backend.root", "stubs")));
        } catch (Exception e) {
            http.stop(0);
            throw new IOException(e);
        }
    }

    public String baseUrl() {
        return store.base;
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String smsCode(String mobile) {
        return store.lastCodes.get(mobile);
    }

    public synchronized void setLatestVersion(String versionName, boolean forced) {
        this.latestVersion = versionName;
        this.forced = forced;
        warned.clear();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
            byte[] body;
            synchronized (this) {
                if ("POST".equals(ex.getRequestMethod()) && path.startsWith(API)) {
                    String form = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                    JSONObject out = api(path.substring(API.length()), parse(form));
                    if (out == null) {
                        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String visitor = ex.getRemoteAddress().getAddress().getHostAddress() + "|" + ex.getRequestHeaders().getFirst("User-Agent");
                String agent = String.valueOf(ex.getRequestHeaders().getFirst("User-Agent"));
                if (path.startsWith("/Share/")) {
                    String[] parts = path.split("/");
                    String location = share(parts, visitor, agent);
                    if (location != null) {
                        ex.getResponseHeaders().set("Location", location);
                        send(ex, 302, "text/plain", new byte[0]);
                        return;
                    }
                    body = sharePage(parts[2]);
                } else if (path.equals("/Areas/Front/Page/Content.html")) {
                    body = contentPage(query.getOrDefault("ContentId", ""));
                } else if (path.equals("/Areas/Front/Page/Notice.html")) {
                    body = noticePage(query.getOrDefault("Id", ""));
                } else if (path.startsWith("/Api/Comm/Image/GetFolderThum")) {
                    String left = query.getOrDefault("L", "");
                    File f = new File(root, "files/" + left.substring(left.lastIndexOf('/') + 1));
                    body = Files.readAllBytes((f.isFile() ? f : new File(root, "files/folder.png")).toPath());
                } else if (path.startsWith("/Api/Comm/Image/QRCode/") && store.shares.containsKey(path.substring(23).replace(".png", ""))) {
                    body = Files.readAllBytes(new File(root, "files/qrcode.png").toPath());
                } else if (path.startsWith("/Files/") || path.startsWith("/Areas/Front/Page/")) {
                    File f = new File(root, "files/" + path.substring(path.lastIndexOf('/') + 1));
                    body = f.isFile() ? Files.readAllBytes(f.toPath()) : null;
                } else {
                    body = null;
                }
            }
            if (body == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, type(path), body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JSONObject api(String name, Map<String, String> form) throws Exception {
        String raw = form.getOrDefault("Attach", "");
        JSONObject attach = new JSONObject(raw.isEmpty() ? "{}" : raw);
        String version = attach.optString("VersionCode");
        boolean older = latestVersion != null && compare(version, latestVersion) < 0;
        if (older && forced) {
            return result(-911, "发现新版本" + latestVersion + "，请更新后使用").put("DownloadUrl", apkUrl());
        }
        Store.User user = store.tokens.get(attach.optString("Token"));
        if (OPEN.contains(name)) {
            return open(name, form, attach);
        }
        if (user == null) {
            return result(-900, "登录已失效，请重新登录");
        }
        if (older && warned.add(attach.optString("Token"))) {
            return result(-910, "发现新版本" + latestVersion + "，是否更新？").put("DownloadUrl", apkUrl());
        }
        if (!attach.optString("Channel").isEmpty()) {
            user.channel = attach.optString("Channel");
        }
        return signedIn(name, form, user, attach.optString("Token"));
    }

    private JSONObject open(String name, Map<String, String> form, JSONObject attach) throws Exception {
        String mobile = form.getOrDefault("Mobile", "").trim();
        if (!mobile.matches("1\\d{10}")) {
            return result(0, "请输入正确的手机号");
        }
        if (name.equals("User/PostSms")) {
            System.out.println("SMS code for " + mobile + ": " + store.issueCode(mobile));
            return result(1, "验证码已发送");
        }
        String token = store.login(mobile, form.get("VCode"), attach.optString("Channel"));
        if (token == null) {
            return result(0, "验证码错误");
        }
        return result(1, "登录成功").put("UserMemory", new JSONObject().put("Token", token).put("Mobile", mobile));
    }

    private JSONObject signedIn(String name, Map<String, String> form, Store.User user, String token) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        switch (name) {
            case "User/PostLogout":
                store.tokens.remove(token);
                return result(1, "已退出");
            case "User/PostDetail": {
                int sent = 0;
                for (Store.Share s : store.shares.values()) if (s.owner == user && s.type > 0) sent++;
                JSONArray details = new JSONArray().put("手机号：" + user.mobile)
                        .put("精选集：" + user.choices.size() + " 个").put("分享：" + sent + " 次");
                return result(1, "").put("HeadUrl", store.base + "/Files/head.png")
                        .put("Name", "用户" + user.mobile.substring(user.mobile.length() - 4)).put("ListDetail", details)
                        .put("HasCCMail", user.ccMail).put("HasShareTrack", user.shareTrack);
            }
            case "User/PostUpdateState": {
                int type = Store.toInt(form.get("Type"), 0), state = Store.toInt(form.get("State"), 0);
                if ((type != 1 && type != 2) || (state != 1 && state != 2)) return result(0, "参数错误");
                if (type == 1) user.ccMail = state;
                else user.shareTrack = state;
                return result(1, "设置成功");
            }
            case "Notice/PostNoticeList":
                for (JSONObject n : store.notices) {
                    rows.add(new JSONObject().put("Title", n.getString("Title")).put("Created", n.getLong("Created"))
                            .put("Link", store.base + "/Areas/Front/Page/Notice.html?Id=" + n.getString("Id")));
                }
                return result(1, "").put("NoticePageList", items(rows, form));
            case "Content/PostAppHomeList": {
                JSONArray home = new JSONArray();
                for (int i = 0; i < store.homeRows.length(); i++) {
                    JSONObject row = store.homeRows.getJSONObject(i);
                    JSONArray elements = new JSONArray();
                    for (int j = 0; j < row.getJSONArray("Element").length(); j++) {
                        JSONObject e = row.getJSONArray("Element").getJSONObject(j);
                        String link = e.optString("LinkUrl");
                        elements.put(new JSONObject().put("Name", e.getString("Name")).put("ModuleType", e.getInt("ModuleType"))
                                .put("CoverUrl", store.base + "/Files/home" + i + j + "/" + e.optString("Cover", "cover.png"))
                                .put("ContentId", e.optString("ContentId")).put("LinkUrl", link.startsWith("/") ? store.base + link : link));
                    }
                    home.put(new JSONObject().put("Num", row.getInt("Num")).put("Element", elements));
                }
                return result(1, "").put("HomeRowList", home);
            }
            case "Content/PostList":
                for (JSONObject c : store.children(form.getOrDefault("ContentId", ""))) rows.add(store.item(c, true));
                return result(1, "").put("ContentData", new JSONObject().put("ContentDataPageList", items(rows, form)));
            case "Dynamic/PostDynamicList": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject c : store.contents.values()) if (!c.optString("Parent").isEmpty()) list.add(c);
                list.sort((a, b) -> Long.compare(b.optLong("Updated"), a.optLong("Updated")));
                for (JSONObject c : list) rows.add(store.item(c, false));
                return result(1, "").put("DynamicPageList", items(rows, form));
            }
            case "Choice/PostChoiceList": {
                List<Store.Choice> list = new ArrayList<>(user.choices);
                list.sort((a, b) -> Long.compare(b.updated, a.updated));
                for (Store.Choice c : list) if (Store.matches(c.title, form)) rows.add(store.choiceRow(c));
                return result(1, "").put("ChoicePageList", items(rows, form));
            }
            case "Choice/PostChoiceItemList": {
                String choiceId = form.getOrDefault("ChoiceId", "");
                Store.Choice only = choiceId.isEmpty() ? null : store.choice(user, choiceId);
                if (!choiceId.isEmpty() && only == null) return result(0, "精选集不存在");
                for (Store.Choice c : only == null ? user.choices : Arrays.asList(only)) {
                    for (Store.Item i : c.items) if (Store.matches(i.title, form)) rows.add(store.itemRow(i));
                }
                return result(1, "").put("ChoiceTitle", only == null ? "" : only.title).put("ChoiceItemPageList", items(rows, form));
            }
            case "Choice/PostMeFileList":
                for (String id : user.meFiles) {
                    if (store.contents.containsKey(id) && Store.matches(store.contents.get(id).optString("Title"), form)) {
                        rows.add(store.item(store.contents.get(id), false));
                    }
                }
                return result(1, "").put("MeFilePageList", items(rows, form));
            case "Choice/PostMeFileDelete":
                if (!user.meFiles.remove(form.getOrDefault("ContentId", ""))) return result(0, "文件不存在");
                return result(1, "删除成功");
            case "Choice/PostChoiceInsert": {
                String title = form.getOrDefault("Title", "").trim();
                if (title.isEmpty()) return result(0, "请输入精选集名称");
                Store.Choice c = new Store.Choice();
                c.id = store.nextId();
                c.title = title;
                c.updated = System.currentTimeMillis();
                user.choices.add(c);
                return result(1, "创建成功").put("ChoiceId", c.id);
            }
            case "Choice/PostChoiceDelete":
                if (!user.choices.remove(store.choice(user, form.getOrDefault("ChoiceId", "")))) return result(0, "精选集不存在");
                return result(1, "删除成功");
            case "Choice/PostChoiceCopy": {
                Store.Choice from = store.choice(user, form.getOrDefault("ChoiceId", ""));
                if (from == null) return result(0, "精选集不存在");
                Store.Choice c = new Store.Choice();
                c.id = store.nextId();
                c.title = from.title + " 副本";
                c.updated = System.currentTimeMillis();
                for (Store.Item i : from.items) {
                    Store.Item copy = new Store.Item();
                    copy.id = store.nextId();
                    copy.contentId = i.contentId;
                    copy.title = i.title;
                    copy.imgList = i.imgList;
                    c.items.add(copy);
                }
                user.choices.add(c);
                return result(1, "复制成功").put("ChoiceId", c.id);
            }
            case "Choice/PostChoiceUpdate": {
                Store.Choice c = store.choice(user, form.getOrDefault("ChoiceId", ""));
                String title = form.getOrDefault("Title", "").trim();
                if (c == null) return result(0, "精选集不存在");
                if (title.isEmpty()) return result(0, "请输入精选集名称");
                c.title = title;
                c.updated = System.currentTimeMillis();
                return result(1, "修改成功");
            }
            case "Choice/PostChoiceItemInsert": {
                Store.Choice c = store.choice(user, form.getOrDefault("ChoiceId", ""));
                JSONObject content = store.contents.get(form.getOrDefault("ContentId", ""));
                if (c == null) return result(0, "请选择精选集");
                if (content == null) return result(0, "文件不存在");
                Store.Item i = new Store.Item();
                i.id = store.nextId();
                i.contentId = content.getString("Id");
                i.title = content.getString("Title");
                String pages = form.getOrDefault("ImgList", "").trim();
                JSONArray chosen = pages.startsWith("[") ? new JSONArray(pages) : new JSONArray();
                if (chosen.length() > 0 && content.has("Pages")) {
                    i.imgList = new JSONArray();
                    for (int k = 0; k < chosen.length(); k++) {
                        String page = chosen.getString(k).substring(chosen.getString(k).lastIndexOf('/') + 1);
                        if (content.getJSONArray("Pages").toString().contains("\"" + page + "\"")) i.imgList.put(page);
                    }
                }
                c.items.add(i);
                c.updated = System.currentTimeMillis();
                user.meFiles.add(i.contentId);
                return result(1, "添加成功").put("ChoiceItemId", i.id);
            }
            case "Choice/PostChoiceItemUpdate":
            case "Choice/PostChoiceItemDelete":
            case "Choice/PostChoiceItemSort": {
                String itemId = form.getOrDefault("ChoiceItemId", "");
                Store.Choice c = store.choiceOfItem(user, itemId);
                if (c == null) return result(0, "文件不存在");
                Store.Item item = null;
                for (Store.Item i : c.items) if (i.id.equals(itemId)) item = i;
                c.updated = System.currentTimeMillis();
                if (name.endsWith("Delete")) {
                    c.items.remove(item);
                    return result(1, "移除成功");
                }
                if (name.endsWith("Sort")) {
                    c.items.remove(item);
                    c.items.add(Math.max(0, Math.min(c.items.size(), Store.toInt(form.get("Sort"), 1) - 1)), item);
                    return result(1, "排序成功");
                }
                String title = form.getOrDefault("Title", "").trim();
                if (title.isEmpty()) return result(0, "请输入文件名称");
                item.title = title;
                return result(1, "修改成功");
            }
            case "Share/PostShareLoad": {
                Store.Share s = new Store.Share();
                s.owner = user;
                s.objectType = Store.toInt(form.get("ObjectType"), 1);
                s.objectId = form.getOrDefault("ObjectId", "");
                List<JSONObject> shared = store.sharedContents(s);
                if ((s.objectType == 2 ? store.choice(user, s.objectId) : store.contents.get(s.objectId)) == null) {
                    return result(0, "分享内容不存在");
                }
                s.id = store.nextId();
                store.shares.put(s.id, s);
                String title = store.objectTitle(s), link = store.shareLink(s);
                return result(1, "").put("ShareId", s.id).put("Title", title).put("Link", link)
                        .put("EmailContent", "您好，向您分享《" + title + "》，点击查看：" + link)
                        .put("Content", s.objectType == 2 ? "共 " + shared.size() + " 个文件" : title)
                        .put("ImgUrl", shared.isEmpty() ? store.base + "/Files/folder.png" : store.cover(shared.get(0)))
                        .put("QRCodeUrl", store.base + "/Api/Comm/Image/QRCode/" + s.id + ".png");
            }
            case "Share/PostShareSuccess": {
                Store.Share s = store.shares.get(form.getOrDefault("ShareId", ""));
                int type = Store.toInt(form.get("Type"), 0);
                if (s == null || s.owner != user) return result(0, "分享不存在");
                if (type < 1 || type > 5) return result(0, "请选择分享方式");
                if (type == 1 && form.getOrDefault("Recipient", "").trim().isEmpty()) return result(0, "请输入收件人");
                s.type = type;
                s.recipient = form.getOrDefault("Recipient", "").trim();
                s.title = form.getOrDefault("Title", "").trim().isEmpty() ? store.objectTitle(s) : form.get("Title").trim();
                s.emailContent = form.getOrDefault("EmailContent", "");
                s.sentAt = System.currentTimeMillis();
                return result(1, "分享成功");
            }
            case "Track/PostList": {
                List<Store.Share> list = new ArrayList<>();
                for (Store.Share s : store.shares.values()) if (s.owner == user && s.type > 0) list.add(s);
                list.sort((a, b) -> Long.compare(b.sentAt, a.sentAt));
                if (Store.toInt(form.get("Order"), 1) == 2) list.sort((a, b) -> b.events.size() - a.events.size());
                for (Store.Share s : list) rows.add(store.trackRow(s));
                return result(1, "").put("TrackPageList", items(rows, form));
            }
            default:
                break;
        }
        if (!name.startsWith("Track/")) return null;
        Store.Share s = store.shares.get(form.getOrDefault("ShareId", ""));
        if (s == null || s.owner != user || s.type == 0) return result(0, "分享不存在");
        switch (name) {
            case "Track/PostDelete":
                store.shares.remove(s.id);
                return result(1, "已撤销分享");
            case "Track/PostDetail":
                return result(1, "").put("Link", store.shareLink(s)).put("QRCodeUrl", store.base + "/Api/Comm/Image/QRCode/" + s.id + ".png")
                        .put("TrackDetail", store.trackDetail(s)).put("GroupPageList", items(store.groups(s, 0), form));
            case "Track/PostVisitList":
                return result(1, "").put("TrackDetail", store.trackDetail(s)).put("GroupPageList", items(store.groups(s, 1), form));
            case "Track/PostRelayList":
                return result(1, "").put("TrackDetail", store.trackDetail(s)).put("GroupPageList", items(store.groups(s, 4), form));
            case "Track/PostReadList":
                return result(1, "").put("TrackDetail", store.trackDetail(s)).put("BrowseFileList", store.browseFiles(s, 2));
            case "Track/PostDownloadList":
                return result(1, "").put("TrackDetail", store.trackDetail(s)).put("BrowseFileList", store.browseFiles(s, 3));
            default:
                return null;
        }
    }

    /** GET /Share/{id}[/Read|Download/{contentId}|/Relay]: records the event; returns a redirect target or null for the page. */
    private String share(String[] parts, String visitor, String agent) throws Exception {
        Store.Share s = parts.length > 2 ? store.shares.get(parts[2]) : null;
        if (s == null) return null;
        if (parts.length == 3) {
            store.record(s, 1, null, visitor, agent);
        } else if (parts[3].equals("Relay")) {
            store.record(s, 4, null, visitor, agent);
        } else if (parts.length == 5 && store.sharedContents(s).contains(store.contents.get(parts[4]))) {
            store.record(s, parts[3].equals("Read") ? 2 : 3, parts[4], visitor, agent);
            JSONObject item = store.item(store.contents.get(parts[4]), false);
            String target = !item.getString("OpenContent").isEmpty() ? item.getString("OpenContent")
                    : item.has("ImgZip") ? item.getString("ImgZip") : item.getString("FileUrl");
            return target.isEmpty() ? null : target;
        }
        return null;
    }

    private byte[] sharePage(String id) throws Exception {
        Store.Share s = store.shares.get(id);
        if (s == null) return html("分享已失效", "<p>该分享已被撤销。</p>");
        StringBuilder b = new StringBuilder("<ul>");
        for (JSONObject c : store.sharedContents(s)) {
            String cid = c.getString("Id");
            b.append("<li>").append(c.getString("Title")).append(" <a href=\"/Share/").append(id).append("/Read/").append(cid)
                    .append("\">阅读</a> <a href=\"/Share/").append(id).append("/Download/").append(cid).append("\">下载</a></li>");
        }
        b.append("</ul><p><a href=\"/Share/").append(id).append("/Relay\">转发</a></p>");
        return html(s.title.isEmpty() ? store.objectTitle(s) : s.title, b.toString());
    }

    private byte[] contentPage(String id) throws Exception {
        JSONObject c = store.contents.get(id);
        if (c == null) return null;
        String title = c.getString("Title");
        StringBuilder b = new StringBuilder("<p>").append(c.optString("Body")).append("</p><ul>");
        JSONArray files = c.optJSONArray("Files");
        for (int i = 0; files != null && i < files.length(); i++) {
            JSONObject f = store.item(store.contents.get(files.getString(i)), false);
            b.append("<li><a href=\"openfile://").append(Store.enc(new JSONObject().put("ModuleType", f.getInt("Type"))
                    .put("Url", f.getString("FileUrl")).put("Title", f.getString("Title")).toString())).append("\">")
                    .append(f.getString("Title")).append("</a></li>");
        }
        b.append("</ul><p><a href=\"goto://").append(Store.enc(new JSONObject().put("Type", 1).put("ObjectType", 1).put("ObjectId", id).put("ContentId", id).toString()))
                .append("\">分享</a> <a href=\"goto://").append(Store.enc(new JSONObject().put("Type", 2).put("ObjectType", 1).put("ObjectId", id).put("ContentId", id).toString()))
                .append("\">加入精选集</a></p><script>setTimeout(function(){location.href='title://")
                .append(Store.enc(new JSONObject().put("Title", title).toString()))
                .append("';setTimeout(function(){location.href='share://")
                .append(Store.enc(new JSONObject().put("Type", 1).put("ObjectType", 1).put("ObjectId", id).put("ContentId", id).toString()))
                .append("';},100);},100);</script>");
        return html(title, b.toString());
    }

    private byte[] noticePage(String id) throws Exception {
        for (JSONObject n : store.notices) {
            if (n.getString("Id").equals(id)) return html(n.getString("Title"), "<p>" + n.getString("Body") + "</p>");
        }
        return null;
    }

    private String apkUrl() {
        return store.base + "/Files/update/" + latestVersion + "/app.apk";
    }

    private static JSONObject result(int code, String message) throws Exception {
        return new JSONObject().put("ResultCode", code).put("ResultMessage", message);
    }

    private static JSONObject items(List<JSONObject> rows, Map<String, String> form) throws Exception {
        return new JSONObject().put("Items", Store.page(rows, form));
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head>\n<body><h1>" + title + "</h1>" + body + "</body></html>\n").getBytes(StandardCharsets.UTF_8);
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Store.toInt(x[i], 0) : 0, i < y.length ? Store.toInt(y[i], 0) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static Map<String, String> parse(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String type(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png") || p.contains("getfolderthum")) return "image/png";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".zip")) return "application/zip";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (p.endsWith(".docx") || p.endsWith(".xlsx") || p.endsWith(".pptx")) return "application/octet-stream";
        return "text/html; charset=utf-8";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
