/*
 * The stand-in back end for this app (a small replacement; not the real server): every call of the
 * app, keyed by path and first query key exactly as the code writes them, and the state they work on.
 * State is in memory, seeded from data.json; what the app sends (users, passwords, cases, files,
 * cards, cash-outs, task steps, positions) is kept and read back.
 * Envelopes: AppResultData {code:200, msg, serdata} (failures: code 500 and a message);
 * the xlcg models {code:"1", msg, serdata} (failures: code "0").
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

final class Routes implements StandInServer.Control {

    /** Where the file URLs point (ServerConfig.getFileUrl uses the same base). */
    static final String FILES = "https://server.example:5443/";
    private static final ZoneOffset ZONE = ZoneOffset.ofHours(8);
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    static final class FileRec {
        String fileId, formId, type, source, contentType, path;
        byte[] data;
    }

    private final Signalling signalling;
    private final Map<String, Function<Backend.Req, JsonObject>> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private JsonObject seed;
    private int versionCode;
    private final List<JsonObject> users = new ArrayList<>(), cases = new ArrayList<>(), tasks = new ArrayList<>(),
            rewards = new ArrayList<>(), news = new ArrayList<>(), departs = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>(), ciphers = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Map<String, FileRec> files = new LinkedHashMap<>();
    private final Map<String, JsonObject> cards = new HashMap<>();
    private final Map<String, List<double[]>> positions = new HashMap<>();
    private int serial;

    Routes(Signalling signalling) {
        this.signalling = signalling;
        // CommApi
        routes.put("appBxpController?login", this::login);
        routes.put("appBxpController?registerAppUser", this::register);
        routes.put("appBxpController.do?versionForLast", r -> ok("", version()));
        routes.put("appBxpController?sendVerifyCode", this::sendCode);
        routes.put("appBxpController?checkVerifyCode", this::checkCode);
        // BizApi
        routes.put("appBxpController?getCaseId", r -> ok("", obj("caseId", "c" + next())));
        routes.put("appBxpController?createCitycase", this::createCase);
        routes.put("appBxpController?uploadFile", r -> upload(r, false));
        routes.put("appBxpController?deleteFile", r -> files.remove(r.p("fileId")) != null
                ? ok("删除成功", true) : fail("文件不存在"));
        routes.put("appBxpController?getCipher", this::cipher);
        routes.put("appBxpController?caseAllFinishList", r -> ok("", page(caseList(c -> "结案".equals(s(c, "state"))), r)));
        routes.put("appBxpController?caseListOwn", r -> ok("", page(caseList(c -> s(c, "reportPersonId").equals(r.p("userId"))), r)));
        routes.put("appBxpController?caseOwnFinishList", r -> ok("", page(caseList(c ->
                s(c, "reportPersonId").equals(r.p("userId")) && "结案".equals(s(c, "state"))), r)));
        routes.put("appBxpController?caseDetail", r -> {
            JsonObject c = find(cases, "caseId", r.p("caseId"));
            return ok(c == null ? "查无结果" : "", c == null ? null : caseView(c));
        });
        routes.put("appBxpController?getBindedCard", this::boundCard);
        routes.put("appBxpController?bandUserBankCard", this::bindCard);
        routes.put("appBxpController?unBindUserBankCard", this::unbindCard);
        routes.put("appBxpController?bonusDrawnSuccessPushBack", this::cashOut);
        routes.put("appBxpController?getUserBounsDetailUndrawnList", r -> ok("", page(rewardList(r.p("userId"), "0"), r)));
        routes.put("appBxpController?getUserBonusDetailDrawnList", r -> ok("", page(rewardList(r.p("userId"), "1"), r)));
        routes.put("appBxpController.do?getUserRewardInfo", this::rewardInfo);
        routes.put("appNewsCtrl.do?newsPage", this::newsList);
        routes.put("appBxpController.do?personLocation", this::location);
        routes.put("appBxpController?loadAllCaseTypes", r -> ok("", GSON.toJson(seed.get("caseTypes"))));
        routes.put("appXLController?taskListOwn", this::taskList);
        routes.put("appXLController?taskDetail", r -> {
            JsonObject t = find(tasks, "caseId", r.p("caseId"));
            return ok(t == null ? "查无结果" : "", t == null ? null : taskView(t));
        });
        // xlcg ApiService
        routes.put("appXLController?uploadFile", r -> upload(r, true));
        routes.put("appXLController?loadPhrases", r -> {
            JsonObject phrases = seed.getAsJsonObject("phrases");
            return x(true, "", phrases.has(r.p("actType")) ? phrases.get(r.p("actType")) : phrases.get("default"));
        });
        routes.put("appXLController?loadFlowExtras", this::flowExtras);
        routes.put("appXLController?cityCaseFiles", r -> x(true, "", caseFiles(r.p("caseId"), r.p("fileSource"))));
        routes.put("appXLController?loadCitycaseFile", r -> x(true, "", caseFiles(r.p("caseId"), null)));
        routes.put("appXLController?deleteFile", r -> files.remove(r.p("fileId")) != null
                ? x(true, "删除成功", null) : x(false, "文件不存在", null));
        routes.put("appXLController?completeTask", this::completeTask);
        // webRtc Api
        routes.put("webRtcController.do?getOnlineUsers", this::online);
        reset();
    }

    synchronized String handle(Backend.Req r) {
        Function<Backend.Req, JsonObject> route = routes.get(r.key);
        JsonObject reply = route == null ? env(404, "接口不存在: " + r.key, null) : route.apply(r);
        Backend.log(r.key + " -> " + reply.get("code") + (reply.has("msg") ? " " + s(reply, "msg") : ""));
        return GSON.toJson(reply);
    }

    /** (Re)seeds every collection from data.json and forgets what the app sent. */
    @Override
    public synchronized void reset() {
        try {
            seed = JsonParser.parseString(Files.readString(Backend.DIR.resolve("data.json"))).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + Backend.DIR.resolve("data.json"), e);
        }
        versionCode = seed.getAsJsonObject("version").get("versionCode").getAsInt();
        Map.of("users", users, "cases", cases, "tasks", tasks, "rewards", rewards, "news", news, "departs", departs).forEach((name, list) -> {
            list.clear();
            seed.getAsJsonArray(name).forEach(e -> list.add(e.getAsJsonObject()));
        });
        smsCodes.clear();
        ciphers.clear();
        verified.clear();
        files.clear();
        cards.clear();
        positions.clear();
        serial = 5000;
    }

    // ---- accounts

    private JsonObject login(Backend.Req r) {
        String phone = r.p("phoneNum");
        JsonObject u = find(users, "mobilePhone", phone);
        if (u == null) return fail("该手机号未注册");
        if ("reset".equals(r.p("loginType"))) {
            // A new password is taken after the phone passed its SMS check, or after login answered code 2.
            if (!verified.remove(phone)) return fail("请先验证手机号");
            u.addProperty("password", r.p("password"));
            u.remove("mustReset");
            return ok("密码已重置", publicUser(u));
        }
        if (!r.p("password").equals(s(u, "password"))) return fail("密码错误");
        if (u.has("mustReset")) {
            verified.add(phone);
            return env(2, "首次登录请设置新密码", null);
        }
        return ok("登录成功", publicUser(u));
    }

    private JsonObject register(Backend.Req r) {
        String phone = r.p("userphone");
        if (find(users, "mobilePhone", phone) != null) return fail("该手机号已注册");
        if (r.p("username").isEmpty() || r.p("password").length() < 6) return fail("姓名或密码不符合要求");
        if (!verified.remove(phone)) return fail("请先验证手机号");
        JsonObject u = obj("id", "u" + next(), "mobilePhone", phone, "password", r.p("password"),
                "userName", r.p("username"), "realName", r.p("username"), "points", "0");
        users.add(u);
        return ok("注册成功", s(u, "id"));
    }

    private JsonObject sendCode(Backend.Req r) {
        String phone = r.p("phone");
        if (!phone.matches("1\\d{10}")) return fail("手机号码格式不正确");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        Backend.log("SMS code for " + phone + ": " + code);
        return ok("验证码已发送", null);
    }

    private JsonObject checkCode(Backend.Req r) {
        String phone = r.p("phone"), code = smsCodes.get(phone);
        if (code == null) return fail("请先获取验证码");
        if (!code.equals(r.p("verifyCode"))) return fail("验证码错误");
        smsCodes.remove(phone);
        verified.add(phone);
        JsonObject u = find(users, "mobilePhone", phone);
        // The caller reads serdata as a JSON text holding userName (empty for a phone not yet registered).
        return ok("验证成功", obj("userName", u == null ? "" : s(u, "userName")).toString());
    }

    private JsonObject publicUser(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("points");
        if (!o.has("userPhone")) o.addProperty("userPhone", s(u, "mobilePhone"));
        // The report form hands orgCode on where null is refused: users without a department get "".
        if (!o.has("orgCode")) o.addProperty("orgCode", "");
        return o;
    }

    private JsonObject version() {
        JsonObject v = seed.getAsJsonObject("version").deepCopy();
        v.addProperty("versionCode", versionCode);
        v.addProperty("versionUrl", "download/snapshot-" + versionCode + ".apk");
        return v;
    }

    // ---- files

    /** The single-file upload of BizApi and of xlcg ApiService (formId, type, source in the query). */
    private JsonObject upload(Backend.Req r, boolean xlcg) {
        Backend.Part part = r.file();
        JsonObject f = part == null ? null : fileJson(store(part, r.p("formId"), r.p("type"), r.p("source")));
        return xlcg ? x(f != null, f == null ? "未收到文件" : "上传成功", f) : f == null ? fail("未收到文件") : ok("上传成功", f);
    }

    private FileRec store(Backend.Part part, String formId, String type, String source) {
        FileRec f = new FileRec();
        f.fileId = "f" + next();
        int dot = part.filename.lastIndexOf('.');
        f.path = FILES + "upload/" + f.fileId + (dot < 0 ? "" : part.filename.substring(dot).toLowerCase());
        f.formId = formId;
        f.type = type;
        f.source = source;
        f.contentType = part.contentType;
        f.data = part.data;
        files.put(f.fileId, f);
        return f;
    }

    private static JsonObject fileJson(FileRec f) {
        return obj("fileId", f.fileId, "path", f.path, "type", f.type);
    }

    /** An uploaded file by the last segment of its path ("f5001.jpg"). */
    synchronized FileRec upload(String name) {
        int dot = name.indexOf('.');
        return files.get(dot < 0 ? name : name.substring(0, dot));
    }

    private List<FileRec> filesOf(String caseId, String source, String type) {
        List<FileRec> list = new ArrayList<>();
        for (FileRec f : files.values()) {
            if (caseId.equals(f.formId) && (source == null || source.equals(f.source)) && (type == null || type.equals(f.type))) {
                list.add(f);
            }
        }
        return list;
    }

    private JsonArray caseFiles(String caseId, String source) {
        JsonArray list = new JsonArray();
        for (FileRec f : filesOf(caseId, source, null)) {
            list.add(obj("fid", f.fileId, "path", f.path, "type", "2".equals(f.type) ? "video" : "image"));
        }
        return list;
    }

    // ---- cases

    private JsonObject createCase(Backend.Req r) {
        String caseId = r.p("caseId");
        if (caseId.isEmpty() || r.p("description").isEmpty()) return fail("案件信息不完整");
        JsonObject c = obj("caseId", caseId, "caseNum", "BXP" + LocalDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyyMMdd")) + next(),
                "reportPersonId", r.p("reportPersonId"), "reportPerson", r.p("reportPerson"), "state", "受理", "bonusGrantUnit", "否",
                "reportTime", reportTime(r.p("reportTime")), "location", r.p("location"), "address", r.p("address"),
                "longitude", r.p("longitude"), "latitude", r.p("latitude"), "citycaseDescription", r.p("description"),
                "operateDesc", "", "image", r.p("imgUrl"));
        cases.removeIf(old -> caseId.equals(s(old, "caseId")));
        cases.add(c);
        return ok("上报成功", caseView(c));
    }

    private static String reportTime(String text) {
        try {
            return LocalDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy年MM月dd日 HH时mm分ss秒")).atOffset(ZONE).format(ISO);
        } catch (RuntimeException e) {
            return now();
        }
    }

    private List<JsonObject> caseList(Predicate<JsonObject> which) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : cases) if (which.test(c)) list.add(caseView(c));
        list.sort(Comparator.comparing((JsonObject c) -> s(c, "reportTime")).reversed());
        return list;
    }

    /** A case with its photos (type 1) and video (type 2) uploaded under its caseId. */
    private JsonObject caseView(JsonObject c) {
        JsonObject o = c.deepCopy();
        JsonArray images = urls(c);
        filesOf(s(c, "caseId"), null, "1").forEach(f -> images.add(f.path));
        List<FileRec> videos = filesOf(s(c, "caseId"), null, "2");
        o.add("images", images);
        o.addProperty("video", videos.isEmpty() ? "" : videos.get(0).path);
        String image = s(c, "image").isEmpty() && images.size() > 0 ? images.get(0).getAsString() : s(c, "image");
        o.addProperty("image", url(image));
        return o;
    }

    // ---- wallet

    private JsonObject cipher(Backend.Req r) {
        if (find(users, "id", r.p("userId")) == null) return fail("用户不存在");
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String cipher = hex(bytes);
        ciphers.put(cipher, r.p("userId"));
        return ok("", obj("token", cipher).toString());
    }

    /** True when token is the digest of one of this user's unused ciphers (which it then uses up). */
    private boolean tokenValid(String userId, String id, String token) {
        for (Map.Entry<String, String> e : ciphers.entrySet()) {
            if (e.getValue().equals(userId) && optToken(e.getKey(), userId, id).equals(token)) {
                ciphers.remove(e.getKey());
                return true;
            }
        }
        return false;
    }

    /** The same keyed digest as cn.welnevan.hussars.utils.SecretUtil.getOptToken: hex SHA-256 of cipher + userId + id. */
    static String optToken(String cipher, String userId, String id) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((cipher + userId + id).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private JsonObject boundCard(Backend.Req r) {
        JsonObject card = cards.get(r.p("userId"));
        if (card != null) return ok("", card);
        return ok("未绑定银行卡", obj("bankCard", "", "bankPhone", ""));
    }

    private JsonObject bindCard(Backend.Req r) {
        String userId = r.p("userId");
        if (find(users, "id", userId) == null) return fail("用户不存在");
        if (r.p("bankCard").isEmpty()) return fail("请输入银行卡号");
        if (!tokenValid(userId, r.p("bankCard"), r.p("token"))) return fail("令牌校验失败，请重试");
        cards.put(userId, obj("bankCard", r.p("bankCard"), "bankPhone", r.p("userPhone"),
                "userRealName", r.p("userRealName"), "userIdCard", r.p("userIdCard")));
        return ok("绑定成功", null);
    }

    private JsonObject unbindCard(Backend.Req r) {
        JsonObject card = cards.get(r.p("userId"));
        if (card == null || !s(card, "bankCard").equals(r.p("bankCard"))) return fail("未找到该银行卡");
        cards.remove(r.p("userId"));
        return ok("解绑成功", null);
    }

    private JsonObject cashOut(Backend.Req r) {
        String userId = r.p("userId"), caseId = r.p("caseId");
        if (!tokenValid(userId, caseId, r.p("token"))) return fail("令牌校验失败，请重试");
        JsonObject card = cards.get(userId);
        if (card == null) return fail("请先绑定银行卡");
        for (JsonObject reward : rewards) {
            if (userId.equals(s(reward, "userId")) && caseId.equals(s(reward, "caseId")) && "0".equals(s(reward, "withdrawalState"))) {
                reward.addProperty("withdrawalState", "1");
                reward.addProperty("acount", s(card, "bankCard"));
                return ok("提现成功", null);
            }
        }
        return fail("该奖励不可提现");
    }

    private List<JsonObject> rewardList(String userId, String state) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject reward : rewards) {
            if (userId.equals(s(reward, "userId")) && state.equals(s(reward, "withdrawalState"))) list.add(reward);
        }
        return list;
    }

    private JsonObject rewardInfo(Backend.Req r) {
        JsonObject u = find(users, "id", r.p("userId"));
        if (u == null) return fail("用户不存在");
        int bonus = 0;
        for (JsonObject reward : rewardList(r.p("userId"), "0")) bonus += Integer.parseInt(s(reward, "money"));
        return ok("", obj("points", s(u, "points").isEmpty() ? "0" : s(u, "points"), "bonus", String.valueOf(bonus)));
    }

    // ---- news, location, online users

    private JsonObject newsList(Backend.Req r) {
        JsonObject vo;
        try {
            vo = JsonParser.parseString(r.p("jsonStr")).getAsJsonObject();
        } catch (RuntimeException e) {
            vo = new JsonObject();
        }
        int number = vo.has("pageNumber") ? vo.get("pageNumber").getAsInt() : 1;
        int size = vo.has("pageSize") ? vo.get("pageSize").getAsInt() : 10;
        List<JsonObject> list = new ArrayList<>();
        news.forEach(n -> list.add(newsView(n)));
        return ok("", page(list, number, size));
    }

    /** Image news carry the app's drawable ids (looked up by name in its R class), web news their page URLs. */
    private static JsonObject newsView(JsonObject n) {
        JsonObject o = n.deepCopy();
        if (o.get("contentType").getAsInt() == 0) {
            o.addProperty("img", drawable(s(n, "img")));
            o.addProperty("contentImg", drawable(s(n, "img")));
        } else {
            o.addProperty("coverUrl", url("seed/news" + s(n, "id") + ".png"));
            o.addProperty("contentUrl", "https://app.example:5443/news/" + s(n, "id") + ".html");
        }
        return o;
    }

    private static int drawable(String name) {
        try {
            return Class.forName("com.pelvolin.snapshot.R$drawable", true, Routes.class.getClassLoader()).getField(name).getInt(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return 0; // the app's R is not on this class path (the server run alone)
        }
    }

    synchronized String newsPage(String id) {
        JsonObject n = find(news, "id", id);
        if (n == null) return null;
        return "<!DOCTYPE html><html lang=\"zh-CN\"><head><meta charset=\"utf-8\"><title>" + s(n, "title") + "</title></head>"
                + "<body><h3>" + s(n, "title") + "</h3><p>" + s(n, "shortDesc") + s(n, "content") + "</p></body></html>";
    }

    private JsonObject location(Backend.Req r) {
        try {
            double[] at = {Double.parseDouble(r.p("latitude")), Double.parseDouble(r.p("longitude"))};
            positions.computeIfAbsent(r.p("userId"), k -> new ArrayList<>()).add(at);
            return ok("", null);
        } catch (NumberFormatException e) {
            return fail("位置信息有误");
        }
    }

    private JsonObject online(Backend.Req r) {
        JsonArray list = new JsonArray();
        for (String[] user : signalling.onlineUsers()) {
            JsonObject u = find(users, "id", user[0]);
            list.add(obj("userId", user[0], "devType", user[1], "userName", u == null ? user[0] : s(u, "realName"),
                    "deptName", u == null ? "" : s(u, "departName"), "userAvatar", url("seed/avatar-" + user[0] + ".png")));
        }
        return ok("", list);
    }

    // ---- tasks (department users)

    private JsonObject taskList(Backend.Req r) {
        boolean done = r.i("isDone", 0) == 1;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : tasks) {
            if (s(t, "departId").equals(r.p("departcode")) && "1".equals(s(t, "isEnd")) == done) list.add(taskView(t));
        }
        return ok("", page(list, r));
    }

    private JsonObject taskView(JsonObject t) {
        JsonObject o = t.deepCopy();
        if (!o.has("nextPaths")) o.add("nextPaths", seed.get("nextPaths").deepCopy());
        if (!o.has("fvlist")) o.add("fvlist", new JsonArray());
        JsonArray images = urls(t);
        o.add("images", images);
        o.addProperty("image", images.size() > 0 ? images.get(0).getAsString() : "");
        o.addProperty("processImg", url(s(t, "processImg")));
        o.addProperty("video", url(s(t, "video")));
        return o;
    }

    private JsonObject flowExtras(Backend.Req r) {
        JsonArray others = new JsonArray();
        for (JsonObject d : departs) if (!s(d, "departId").equals(r.p("departId"))) others.add(d);
        if ("lian".equals(r.p("actType"))) return x(true, "", others);
        if (!"pdznbm".equals(r.p("actType"))) return x(true, "", seed.get("grids"));
        JsonObject both = new JsonObject();
        both.add("grid", seed.get("grids"));
        both.add("depart", others);
        return x(true, "", both);
    }

    /** One step of a task: recorded in its history; sent to another department, or finished. Either way it leaves the list. */
    private JsonObject completeTask(Backend.Req r) {
        JsonObject t = find(tasks, "caseId", r.p("id"));
        if (t == null) return x(false, "任务不存在", null);
        if ("1".equals(s(t, "isEnd"))) return x(false, "任务已办结", null);
        String pathName = r.p("path");
        JsonArray paths = t.has("nextPaths") ? t.getAsJsonArray("nextPaths") : seed.getAsJsonArray("nextPaths");
        for (JsonElement p : paths) {
            if (s(p.getAsJsonObject(), "path").equals(r.p("path"))) pathName = s(p.getAsJsonObject(), "pathName");
        }
        JsonObject depart = find(departs, "departId", r.p("departId"));
        JsonObject step = obj("operateTime", LocalDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                "path", pathName, "personName", r.p("persons"), "personId", r.p("userId"), "role", r.p("role"),
                "comment", r.p("comment") + (r.p("commentType").isEmpty() ? "" : "：" + r.p("commentType")),
                "departId", r.p("departId"), "depart", depart == null ? "" : s(depart, "departName"));
        if (!t.has("fvlist")) t.add("fvlist", new JsonArray());
        t.getAsJsonArray("fvlist").add(step);
        if (depart != null && !r.p("departId").equals(s(t, "departId"))) {
            t.addProperty("departId", r.p("departId"));
            t.addProperty("state", "待处置");
        } else {
            t.addProperty("isEnd", "1");
            t.addProperty("state", "已办结");
        }
        return x(true, "办理成功", null);
    }

    // ---- control (StandInServer's static methods)

    @Override
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    @Override
    public synchronized void versionCode(int code) {
        versionCode = code;
    }

    @Override
    public synchronized List<double[]> positions(String userId) {
        return new ArrayList<>(positions.getOrDefault(userId, List.of()));
    }

    @Override
    public synchronized void addReward(String json) {
        rewards.add(JsonParser.parseString(json).getAsJsonObject());
    }

    @Override
    public List<String> onlineUsers() {
        List<String> ids = new ArrayList<>();
        signalling.onlineUsers().forEach(u -> ids.add(u[0]));
        return ids;
    }

    // ---- helpers

    private static JsonObject page(List<JsonObject> all, Backend.Req r) {
        return page(all, Math.max(1, r.i("pageNumber", 1)), r.i("pageSize", 20));
    }

    /** One page as AppPageData reads it (content, pageNumber, totalPages, hasNext). */
    private static JsonObject page(List<JsonObject> all, int number, int size) {
        size = Math.max(1, size);
        int from = Math.min((Math.max(1, number) - 1) * size, all.size()), to = Math.min(from + size, all.size());
        JsonArray items = new JsonArray();
        all.subList(from, to).forEach(items::add);
        int pages = (all.size() + size - 1) / size;
        JsonObject o = new JsonObject();
        o.add("content", items);
        o.addProperty("pageNumber", number);
        o.addProperty("totalPages", pages);
        o.addProperty("hasNext", number < pages);
        return o;
    }

    private static JsonObject env(Object code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.add("code", GSON.toJsonTree(code));
        o.addProperty("msg", msg.isEmpty() ? "成功" : msg);
        o.add("serdata", GSON.toJsonTree(data));
        return o;
    }

    private static JsonObject ok(String msg, Object data) {
        return env(200, msg, data);
    }

    private static JsonObject fail(String msg) {
        return env(500, msg, null);
    }

    /** The envelope of the xlcg models: code "1" is success. */
    private static JsonObject x(boolean ok, String msg, Object data) {
        return env(ok ? "1" : "0", msg, data);
    }

    private static JsonObject obj(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) if (s(o, key).equals(value)) return o;
        return null;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The seeded "images" of a case or task as full URLs. */
    private static JsonArray urls(JsonObject o) {
        JsonArray list = new JsonArray();
        if (o.has("images")) o.getAsJsonArray("images").forEach(e -> list.add(url(e.getAsString())));
        return list;
    }

    private static String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : FILES + path;
    }

    private static String now() {
        return OffsetDateTime.now(ZONE).format(ISO);
    }

    private int next() {
        return ++serial;
    }
}
