// Replacement of the app's REST backend for local runs and tests (not the real server).
package com.lanmezo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/** Stored data and every endpoint the app's http/api classes call. Requests run one at a time under this object's lock. */
final class Backend {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final long CODE_TTL_MS = 5 * 60 * 1000;

    // Bean field lists: answers carry every field the app's beans declare, "" when there is no value.
    private static final String USER = "userId,userName,nickName,avatar,phonenumber,sex,email,createTime";
    private static final String APPLY = "surveyId,userId,surveyName,surveyPhone,surveyAddress,surveyPost,sysUserSexDictData,"
            + "surveyDegreeDictData,surveyFrontFile,surveyReverseFile,surveyIdentityType,regionCode,surveyInvitationCode,"
            + "surveyUserInvitation,applyStatusDictData,surveyReason,sureyElectronCard,surveyBankNumber,surveyBankName,"
            + "surveyBankAccount,surveyBankAddress,surveyBankImgUrl,surveyPaymentCode,avatar,nickName,createTime";
    private static final String TASK = "incidentTaskId,incidentId,incidentName,price,startTime,endTime,incidentTaskStatusDictData,"
            + "incidentTaskTypeDictData,caseTypeDictData,insuranceTypeDictData,auditUserName,keynoteRequire,score,address,"
            + "createTime,regionCode,insuranceCode,longitude,latitude";
    private static final String CASE = "incidentId,insuranceCode,companyDictData,reportCode,policyCode,insuranceTypeDictData,"
            + "insuredName,insuredPhone,claimantName,claimantPhone,caseTypeDictData,insuranceStart,insuranceEnd,jointInsured,claimNum,"
            + "incidentTime,incidentLocation,reporterName,reporterPhone,incidentProcedure,estimatedLoss,rescueDetails,caseFiles,"
            + "incidentDetails,referrer,rewardPrice,rewardRules,regionCode,auditorUserId,auditorUserName,entryClerkUserId,"
            + "entryClerkUserName,entryAuditorUserId,entryAuditorUserName,auditLeadUserName,auditLeadUserId,incidentStatusDictData,"
            + "entryTime,entryCheckTime,auditTime,leadAuditTime,createTime,updateTime,closeCaseTime,positive,paymentStatusDictData,"
            + "paymentTypeDictData,paymentTime,paymentMoney,paymentMessage,paymentFileList,invoiceAmount,invoicingTime,payload,"
            + "invoiceTypeDictData";
    private static final String COMPANY = "companyId,companyName,longitude,latitude,address,companyCode,imageList";
    private static final String NEWS = "newsId,title,cover,content,createTime,sort,typeDictData";
    private static final String FILE = "fileId,fileName,fileUrl,fileTypeDictData,createTime,sort";
    private static final String CONSULT_NEWS = "consultNewsId,consultNewsType,consultContext,createTime,deptId";
    private static final String EXCELLENT = "excellentCaseId,incidentId,insuranceTypeDictData,caseTypeDictData,incidentDetails,"
            + "incidentLocation,reportCode,policyCode,createTime,deptId,surveyName,surveyPhoto,taskAddress";
    private static final String MESSAGE = "title,context,createTime,produceTime,readTime,messagePushType,messageTypeDictData,source";
    private static final String TEAM = "teamId,teamName,teamRole,teamSize,teamInvitation,earnings,estimatedReturn,companyId,"
            + "companyCode,companyName,teamTime";
    private static final String INVITE = "inviteLogsId,userName,userId,inviteRewardAmount,inviteTime,surveyUserId,tenantId,nickName";
    private static final String WALLET = "walletId,userId,userName,balance,freeze,createTime,updateTime,integral,historyIncome,"
            + "estimatedReturn";
    private static final String WALLET_LOG = "walletLogId,money,walletLogTypeDistData,createTime,userId,sourceId,startTime,endTime";
    private static final String INTEGRAL = "surveyIntegralLogId,integral,createTime,userId,surveyId,sourceId,startTime,endTime,"
            + "integralSourceTypeDictData";
    private static final String WITHDRAWAL = "taskApplyId,applyStatusDictData,auditUserName,auditUserId,applyValue,createTime,"
            + "applyTime,auditLeadCheckTime,userId,surveyId,authors,balanceBlock,applyTypeDictData,incidentTaskId";
    private static final String PROGRESS = "payload,createBy,createTime,auditLeadName,auditName,rejectMessage,applyStatusDictData";
    private static final Set<String> PENDING_DONE = Set.of("PASS", "REJECT", "REJECT_LEAD");

    /** A business failure, answered as {code, msg}. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    record Part(String name, String fileName, String contentType, byte[] data) {}

    record StoredFile(String contentType, byte[] data) {}

    private record Code(String code, long expires) {}

    /** One request: all parameters (query, JSON body fields, form fields, path variables) by name, files, caller. */
    static final class Req {
        final String method, path, token;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();
        JsonObject user;

        Req(String method, String path, String authorization) {
            this.method = method;
            this.path = path;
            String t = authorization == null ? "" : authorization.trim();
            if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
            this.token = t;
        }

        String p(String k) {
            return params.get(k);
        }

        /** A value where "", "null" and "undefined" (ids from toString() on null) mean absent. */
        String id(String k) {
            String v = params.get(k);
            return v == null || v.isBlank() || v.equals("null") || v.equals("undefined") ? null : v.trim();
        }

        String need(String k, String label) {
            String v = id(k);
            if (v == null) throw fail(label + "不能为空");
            return v;
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(params.get(k).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        String uid() {
            return s(user, "userId");
        }
    }

    private interface Handler {
        JsonObject run(Req r) throws Exception;
    }

    private record Route(String method, Pattern pattern, List<String> vars, boolean open, Handler handler) {}

    final String base;
    private final JsonObject db;
    private final JsonObject staticFiles;
    private final Map<String, JsonArray> dicts = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, StoredFile> uploads = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long seq = 100000;

    Backend(String base, Path seedFile) throws IOException {
        this.base = base;
        String text = Files.readString(seedFile, StandardCharsets.UTF_8).replace("{base}", base);
        Matcher m = Pattern.compile("\\{date:(-?\\d+)}").matcher(text);
        text = m.replaceAll(r -> LocalDate.now().plusDays(Long.parseLong(r.group(1))).format(DAY));
        db = JsonParser.parseString(text).getAsJsonObject();
        staticFiles = db.has("staticFiles") ? db.getAsJsonObject("staticFiles") : new JsonObject();
        JsonObject d = db.has("dicts") ? db.getAsJsonObject("dicts") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : d.entrySet()) {
            JsonArray items = new JsonArray();
            int sort = 0;
            for (JsonElement pair : e.getValue().getAsJsonArray()) {
                JsonArray lv = pair.getAsJsonArray();
                JsonObject o = new JsonObject();
                o.addProperty("dictCode", String.valueOf(++seq));
                o.addProperty("dictSort", ++sort);
                o.addProperty("dictLabel", lv.get(0).getAsString());
                o.addProperty("dictValue", lv.get(1).getAsString());
                o.addProperty("dictType", e.getKey());
                o.addProperty("cssClass", "");
                o.addProperty("listClass", "default");
                o.addProperty("isDefault", sort == 1 ? "Y" : "N");
                o.addProperty("status", "0");
                o.addProperty("remark", "");
                o.addProperty("createTime", "2024-01-01 00:00:00");
                items.add(o);
            }
            dicts.put(e.getKey(), items);
        }
        for (JsonObject u : rows("users")) {
            if (u.has("password")) u.addProperty("passwordHash", hash(u.remove("password").getAsString()));
        }
        authRoutes();
        applyRoutes();
        taskRoutes();
        contentRoutes();
        teamRoutes();
        moneyRoutes();
        open("POST", "stub/audit/{kind}/{id}", r -> audit(r.p("kind"), r.p("id"), !"false".equals(r.p("pass")), r.p("reason")));
        // Path-variable routes last, so that fixed paths under the same prefix win.
        on("GET", "case/incidentTask/{incidentTaskId}", this::taskDetail);
        on("GET", "case/incidentRecords/{incidentId}", r -> ok(fill(incident(r.need("incidentId", "案件编号")), CASE)));
        on("GET", "case/news/{newsId}", r -> ok(fill(found(first("news", "newsId", r.p("newsId")), "文章"), NEWS)));
        on("GET", "case/consultNews/{consultNewsId}",
                r -> ok(fill(found(first("consultNews", "consultNewsId", r.p("consultNewsId")), "资讯"), CONSULT_NEWS)));
        on("GET", "case/messageItem/read/{messageId}", this::readMessage);
        on("GET", "system/dict/data/type/{dictDataType}", r -> all(listOf(dicts.getOrDefault(r.p("dictDataType"), new JsonArray()))));
        on("DELETE", "case/surveyTeamAssociation/remove/{surveyId}", this::removeMember);
    }

    // ---------------------------------------------------------------- dispatch

    private void on(String method, String path, Handler h) {
        route(method, path, false, h);
    }

    private void open(String method, String path, Handler h) {
        route(method, path, true, h);
    }

    private void route(String method, String path, boolean open, Handler h) {
        List<String> vars = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        while (m.find()) vars.add(m.group(1));
        routes.add(new Route(method, Pattern.compile("/" + path.replaceAll("\\{\\w+}", "([^/]+)")), vars, open, h));
    }

    synchronized JsonObject dispatch(Req r) {
        boolean pathKnown = false;
        for (Route rt : routes) {
            Matcher m = rt.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!rt.method.equals(r.method)) continue;
            for (int i = 0; i < rt.vars.size(); i++) r.params.put(rt.vars.get(i), StubServer.decode(m.group(i + 1)));
            try {
                if (!rt.open) {
                    String uid = tokens.get(r.token);
                    r.user = uid == null ? null : first("users", "userId", uid);
                    if (r.user == null) throw new ApiError(401, "登录状态已过期，请重新登录");
                }
                return rt.handler.run(r);
            } catch (ApiError e) {
                return env(e.code, e.getMessage());
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return env(pathKnown ? 405 : 404, (pathKnown ? "不支持的请求方式: " : "接口不存在: ") + r.method + " " + r.path);
    }

    // ---------------------------------------------------------------- envelopes and helpers

    static JsonObject env(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    static ApiError fail(String msg) {
        return new ApiError(500, msg);
    }

    private static JsonObject ok(Object data) {
        return ok("操作成功", data);
    }

    private static JsonObject ok(String msg, Object data) {
        JsonObject o = env(200, msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement e ? e
                : data instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive(String.valueOf(data)));
        return o;
    }

    /** A list answer with the page echoed; rows and data carry the same items (callers read one or the other). */
    private static JsonObject list(List<JsonObject> items, int total, int pageNum, int pageSize) {
        JsonObject o = env(200, "查询成功");
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        o.add("rows", a);
        o.addProperty("total", total);
        o.addProperty("pageNum", pageNum);
        o.addProperty("pageSize", pageSize);
        o.add("data", a);
        return o;
    }

    private static JsonObject all(List<JsonObject> items) {
        return list(items, items.size(), 1, Math.max(1, items.size()));
    }

    private static JsonObject page(Req r, List<JsonObject> items, Function<JsonObject, JsonObject> map) {
        int size = Math.min(100, Math.max(1, r.num("pageSize", 10))), num = Math.max(1, r.num("pageNum", 1));
        int from = Math.min(items.size(), (num - 1) * size), to = Math.min(items.size(), from + size);
        return list(items.subList(from, to).stream().map(map).collect(Collectors.toList()), items.size(), num, size);
    }

    private JsonArray col(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    private static List<JsonObject> listOf(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private List<JsonObject> rows(String col) {
        return listOf(col(col));
    }

    private List<JsonObject> where(String col, Predicate<JsonObject> p) {
        return rows(col).stream().filter(p).collect(Collectors.toList());
    }

    private JsonObject first(String col, String key, String value) {
        return value == null ? null : rows(col).stream().filter(o -> is(o, key, value)).findFirst().orElse(null);
    }

    private JsonObject insert(String col, JsonObject o) {
        col(col).add(o);
        return o;
    }

    private String nextId() {
        return String.valueOf(++seq);
    }

    static String s(JsonObject o, String k) {
        if (o == null) return null;
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean is(JsonObject o, String k, String v) {
        return v != null && v.equals(s(o, k));
    }

    private static JsonObject found(JsonObject o, String what) {
        if (o == null) throw fail(what + "不存在");
        return o;
    }

    /** A copy with every listed field present ("" when missing or null). */
    private static JsonObject fill(JsonObject src, String fields) {
        JsonObject o = src.deepCopy();
        for (String f : fields.split(",")) if (!o.has(f) || o.get(f).isJsonNull()) o.addProperty(f, "");
        return o;
    }

    /** Only the listed fields, "" when missing. */
    private static JsonObject pick(JsonObject src, String fields) {
        JsonObject o = new JsonObject();
        for (String f : fields.split(",")) o.add(f, src.has(f) && !src.get(f).isJsonNull() ? src.get(f) : new JsonPrimitive(""));
        return o;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) o.add((String) kv[i], JsonNull.INSTANCE);
            else if (v instanceof JsonElement e) o.add((String) kv[i], e);
            else if (v instanceof Boolean b) o.addProperty((String) kv[i], b);
            else if (v instanceof Number n) o.addProperty((String) kv[i], n);
            else o.addProperty((String) kv[i], v.toString());
        }
        return o;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static BigDecimal money(JsonObject o, String k) {
        try {
            return new BigDecimal(s(o, k).trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static boolean inList(String filter, String value) {
        if (filter == null || filter.isBlank() || filter.equals("null")) return true;
        for (String f : filter.split(",")) if (f.trim().equals(value)) return true;
        return false;
    }

    private static Comparator<JsonObject> by(String field, boolean asc) {
        Comparator<JsonObject> c = (a, b) -> {
            String x = s(a, field), y = s(b, field);
            if (x == null || y == null) return x == null ? (y == null ? 0 : -1) : 1;
            try {
                return new BigDecimal(x).compareTo(new BigDecimal(y));
            } catch (NumberFormatException e) {
                return x.compareTo(y);
            }
        };
        return asc ? c : c.reversed();
    }

    private static List<JsonObject> sorted(List<JsonObject> l, Req r, String defField, boolean defAsc) {
        String col = r.id("orderByColumn");
        String dir = r.id("isAsc");
        l.sort(by(col == null ? defField : col, dir == null ? defAsc : dir.toLowerCase().startsWith("asc")));
        return l;
    }

    private static String hash(String password) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                    .digest(("stub-salt:" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- users, codes, tokens

    private JsonObject userByPhone(String phone) {
        return rows("users").stream().filter(u -> is(u, "phonenumber", phone) || is(u, "userName", phone)).findFirst().orElse(null);
    }

    private JsonObject user(String uid) {
        return first("users", "userId", uid);
    }

    private JsonObject applyOf(String uid) {
        return first("surveyApplies", "userId", uid);
    }

    private String displayName(String uid) {
        JsonObject a = applyOf(uid), u = user(uid);
        String n = a != null ? s(a, "surveyName") : null;
        return n != null && !n.isBlank() ? n : u == null ? "" : s(u, "nickName");
    }

    private JsonObject userOut(JsonObject u) {
        return pick(u, USER);
    }

    private List<String> roles(JsonObject u) {
        List<String> out = new ArrayList<>();
        if (u.has("roles")) u.getAsJsonArray("roles").forEach(e -> out.add(e.getAsString()));
        return out;
    }

    synchronized String lastCode(String phone) {
        Code c = codes.get(phone);
        return c == null || c.expires < System.currentTimeMillis() ? null : c.code;
    }

    String demoLogin() {
        JsonObject d = db.has("demo") ? db.getAsJsonObject("demo") : new JsonObject();
        return "phone " + s(d, "phone") + ", password " + s(d, "password");
    }

    private void checkCode(String phone, String code, boolean consume) {
        Code c = codes.get(phone);
        if (c == null || c.expires < System.currentTimeMillis()) throw fail("验证码已失效，请重新获取");
        if (!c.code.equals(code)) throw fail("验证码错误");
        if (consume) codes.remove(phone);
    }

    private JsonObject register(String phone) {
        String uid = nextId();
        JsonArray roles = new JsonArray();
        roles.add("USER");
        JsonObject u = insert("users", obj("userId", uid, "userName", phone, "phonenumber", phone,
                "nickName", "用户" + phone.substring(phone.length() - 4), "avatar", "", "sex", "2", "roles", roles, "createTime", now()));
        wallet(uid);
        message(uid, "欢迎加入", "欢迎使用本平台！完成调查员认证后即可接单。");
        return u;
    }

    private void message(String uid, String title, String context) {
        insert("messages", obj("messageId", Long.parseLong(nextId()), "userId", Integer.parseInt(uid), "title", title,
                "context", context, "produceTime", now(), "createTime", now(), "read", 0, "readTime", "",
                "messagePushType", "SYSTEM", "messageTypeDictData", "system", "source", "平台"));
    }

    private void authRoutes() {
        open("GET", "resource/sms/code", r -> {
            String phone = r.need("phonenumber", "手机号");
            if (!phone.matches("\\d{11}")) throw fail("手机号格式不正确");
            String code = String.format("%06d", random.nextInt(1_000_000));
            codes.put(phone, new Code(code, System.currentTimeMillis() + CODE_TTL_MS));
            System.out.println("[stub-server] SMS code for " + phone + ": " + code);
            return ok("验证码已发送", code);
        });
        open("GET", "system/user/validateSmsCode", r -> {
            checkCode(r.need("phonenumber", "手机号"), r.need("smsCode", "验证码"), false);
            return ok("验证成功", null);
        });
        open("POST", "auth/login", r -> {
            String grant = r.id("grantType") == null ? "password" : r.id("grantType");
            JsonObject u;
            if (grant.equals("sms")) {
                String phone = r.need("phonenumber", "手机号");
                if (!phone.matches("\\d{11}")) throw fail("手机号格式不正确");
                checkCode(phone, r.need("smsCode", "验证码"), true);
                u = userByPhone(phone);
                if (u == null) u = register(phone);
            } else if (grant.equals("password")) {
                u = userByPhone(r.need("username", "账号"));
                String pw = r.need("password", "密码");
                if (u == null || !hash(pw).equals(s(u, "passwordHash"))) throw fail("账号或密码错误");
            } else {
                throw fail("不支持的登录方式: " + grant);
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, s(u, "userId"));
            JsonArray roles = new JsonArray();
            roles(u).forEach(roles::add);
            return ok("登录成功", obj("access_token", token, "client_id", r.p("clientId") == null ? "" : r.p("clientId"),
                    "expire_in", 604800, "openid", "", "refresh_expire_in", "604800",
                    "refresh_token", UUID.randomUUID().toString().replace("-", ""), "scope", "",
                    "userInfoVo", obj("user", userOut(u), "roles", roles)));
        });
        open("PUT", "auth/recoverPwd", r -> {
            String phone = r.need("phonenumber", "手机号"), pw = r.need("password", "新密码");
            if (pw.length() < 6) throw fail("密码长度不能少于6位");
            JsonObject u = found(userByPhone(phone), "该手机号对应的用户");
            checkCode(phone, r.need("smsCode", "验证码"), true);
            u.addProperty("passwordHash", hash(pw));
            return ok("密码重置成功", null);
        });
        on("PUT", "system/user/profile/updatePwd", r -> {
            String pw = r.need("newPassword", "新密码"), old = r.p("oldPassword"), stored = s(r.user, "passwordHash");
            if (pw.length() < 6) throw fail("密码长度不能少于6位");
            if (stored != null && (old == null || !hash(old).equals(stored))) throw fail("旧密码错误");
            r.user.addProperty("passwordHash", hash(pw));
            return ok("修改成功", null);
        });
        on("PUT", "system/user/profile/updatePhoneNumber", r -> {
            String phone = r.need("newPhoneNumber", "新手机号");
            if (!phone.matches("\\d{11}")) throw fail("手机号格式不正确");
            JsonObject other = userByPhone(phone);
            if (other != null && other != r.user) throw fail("该手机号已被其他账号使用");
            checkCode(phone, r.need("code", "验证码"), true);
            r.user.addProperty("phonenumber", phone);
            r.user.addProperty("userName", phone);
            JsonObject a = applyOf(r.uid());
            if (a != null) a.addProperty("surveyPhone", phone);
            return ok("修改成功", null);
        });
    }

    // ---------------------------------------------------------------- investigator application and profile

    private String newInviteCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) b.append(chars.charAt(random.nextInt(chars.length())));
            if (first("surveyApplies", "surveyUserInvitation", b.toString()) == null) return b.toString();
        }
    }

    private void applyRoutes() {
        on("GET", "case/surveyApply/getSurveyInfo", r -> {
            JsonObject a = applyOf(r.uid());
            return ok(obj("roleKey", String.join(",", roles(r.user)), "sysUserVo", userOut(r.user),
                    "surveyApply", a == null ? null : pick(a, APPLY)));
        });
        on("POST", "case/surveyApply", r -> {
            String uid = r.uid();
            JsonObject a = applyOf(uid);
            if (a != null && is(a, "applyStatusDictData", "ACCEPT")) throw fail("申请正在审核中，请耐心等待");
            if (a != null && is(a, "applyStatusDictData", "NORMAL")) throw fail("您已是认证调查员");
            r.need("surveyName", "姓名");
            r.need("surveyPhone", "手机号");
            String code = r.id("surveyInvitationCode");
            JsonObject inviter = code == null ? null : first("surveyApplies", "surveyUserInvitation", code.toUpperCase());
            if (code != null && inviter == null) throw fail("邀请码不存在");
            if (inviter != null && is(inviter, "userId", uid)) throw fail("不能填写自己的邀请码");
            if (a == null) {
                a = insert("surveyApplies", obj("surveyId", nextId(), "userId", uid, "surveyUserInvitation", newInviteCode(),
                        "createTime", now()));
            }
            for (String k : ("surveyName,surveyPhone,sysUserSexDictData,regionCode,surveyAddress,surveyFrontFile,surveyReverseFile,"
                    + "surveyIdentityType,surveyInvitationCode,surveyPost,surveyDegreeDictData").split(",")) {
                if (r.p(k) != null) a.addProperty(k, r.p(k));
            }
            a.addProperty("applyStatusDictData", "ACCEPT");
            a.addProperty("surveyReason", "");
            a.addProperty("updateTime", now());
            if (inviter != null && first("inviteLogs", "surveyUserId", uid) == null) {
                String reward = db.has("inviteReward") ? db.get("inviteReward").getAsString() : "0.00";
                insert("inviteLogs", obj("inviteLogsId", nextId(), "userId", s(inviter, "userId"), "surveyUserId", uid,
                        "userName", s(r.user, "phonenumber"), "nickName", s(r.user, "phonenumber"), "inviteTime", now(),
                        "inviteRewardAmount", reward, "tenantId", "000000"));
            }
            return ok("提交成功,请等待审核", null);
        });
        on("PUT", "case/surveyApply", r -> {
            for (String k : new String[]{"avatar", "nickName"}) if (r.p(k) != null) r.user.addProperty(k, r.p(k));
            if (r.id("sysUserSexDictData") != null) r.user.addProperty("sex", r.p("sysUserSexDictData"));
            JsonObject a = applyOf(r.uid());
            if (a != null) {
                for (String k : "avatar,nickName,surveyName,surveyPhone,surveyDegreeDictData,sysUserSexDictData,surveyPost,surveyAddress"
                        .split(",")) {
                    if (r.p(k) != null) a.addProperty(k, r.p(k));
                }
            }
            return ok("修改成功", null);
        });
        on("POST", "case/surveyApply/saveBankInfo", r -> {
            JsonObject a = applyOf(r.uid());
            if (a == null) throw fail("请先申请成为调查员");
            r.need("surveyBankNumber", "银行卡号");
            for (String k : "surveyBankImgUrl,surveyBankNumber,surveyBankName,surveyBankAccount,surveyBankAddress,surveyPaymentCode"
                    .split(",")) {
                if (r.p(k) != null) a.addProperty(k, r.p(k));
            }
            return ok("保存成功", null);
        });
        on("GET", "case/userProtocol/getByType", r -> {
            String type = r.id("userProtocolType") == null ? "1" : r.id("userProtocolType");
            return ok(fill(found(first("protocols", "userProtocolType", type), "协议"), "userProtocolId,userProtocolType,title,context"));
        });
    }

    // ---------------------------------------------------------------- incidents and tasks

    private JsonObject incident(String id) {
        return found(first("incidents", "incidentId", id), "案件");
    }

    private JsonObject task(String id) {
        return found(first("tasks", "incidentTaskId", id), "任务");
    }

    private JsonObject myTask(Req r, String id) {
        JsonObject t = task(id);
        if (!is(t, "surveyUserId", r.uid())) throw fail("这不是您领取的任务");
        return t;
    }

    private static boolean isOpen(JsonObject t) {
        return s(t, "surveyUserId") == null && is(t, "incidentTaskStatusDictData", "NEWS_TASK");
    }

    private boolean matches(Req r, JsonObject t) {
        JsonObject inc = first("incidents", "incidentId", s(t, "incidentId"));
        return inList(r.p("incidentTaskTypeDictData"), s(t, "incidentTaskTypeDictData"))
                && inList(r.p("caseTypeDictData"), s(inc, "caseTypeDictData"))
                && inList(r.p("insuranceTypeDictData"), s(inc, "insuranceTypeDictData"));
    }

    private static boolean located(Req r) {
        try {
            return Double.parseDouble(r.p("latitude")) != 0 || Double.parseDouble(r.p("longitude")) != 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Kilometres from the caller's latitude/longitude, or 0 when the caller sends none (the app sends 0.0). */
    private static double distance(Req r, JsonObject t) {
        try {
            if (!located(r)) return 0;
            double lat1 = Double.parseDouble(r.p("latitude")), lng1 = Double.parseDouble(r.p("longitude"));
            double lat2 = Double.parseDouble(s(t, "latitude")), lng2 = Double.parseDouble(s(t, "longitude"));
            double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
            double h = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
            return Math.round(2 * 6371.0 * Math.asin(Math.sqrt(h)) * 100) / 100.0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private JsonObject taskOut(JsonObject t, Req r) {
        JsonObject o = t.deepCopy();
        JsonObject inc = first("incidents", "incidentId", s(t, "incidentId"));
        for (String k : "incidentName,caseTypeDictData,insuranceTypeDictData,insuranceCode,regionCode".split(",")) {
            if (s(o, k) == null && s(inc, k) != null) o.addProperty(k, s(inc, k));
        }
        o = fill(o, TASK);
        o.addProperty("appoint", t.has("appoint") && t.get("appoint").getAsBoolean());
        o.add("payload", t.has("payload") ? t.get("payload") : JsonNull.INSTANCE);
        o.addProperty("distance", distance(r, t));
        return o;
    }

    private JsonObject tasks(Req r, List<JsonObject> l) {
        return page(r, l, t -> taskOut(t, r));
    }

    private List<JsonObject> openTasks(Req r, Predicate<JsonObject> p) {
        List<JsonObject> l = where("tasks", t -> isOpen(t) && p.test(t));
        l.sort(located(r) ? Comparator.comparingDouble(t -> distance(r, t)) : by("createTime", false));
        return l;
    }

    private JsonObject taskDetail(Req r) {
        JsonObject t = task(r.need("incidentTaskId", "任务编号"));
        if (s(t, "surveyUserId") != null && !is(t, "surveyUserId", r.uid())) throw fail("该任务已被其他调查员领取");
        return ok(taskOut(t, r));
    }

    private String dictLabel(String type, String value) {
        for (JsonObject d : listOf(dicts.getOrDefault(type, new JsonArray()))) if (is(d, "dictValue", value)) return s(d, "dictLabel");
        return "";
    }

    private void taskRoutes() {
        on("GET", "case/incidentTask/findBySurvey", r -> tasks(r, openTasks(r, t -> matches(r, t))));
        on("GET", "case/incidentTask/searchByTask", r -> {
            String q = r.p("searchValue") == null ? "" : r.p("searchValue").trim().toLowerCase();
            return tasks(r, openTasks(r, t -> {
                JsonObject inc = first("incidents", "incidentId", s(t, "incidentId"));
                String hay = String.join("|", String.valueOf(s(inc, "incidentName")), String.valueOf(s(t, "address")),
                        s(t, "incidentTaskId"), s(t, "incidentId"), String.valueOf(s(t, "keynoteRequire")),
                        dictLabel("incident_task_type", s(t, "incidentTaskTypeDictData"))).toLowerCase();
                return q.isEmpty() || hay.contains(q);
            }));
        });
        on("GET", "case/incidentTask/getMyTaskNum", r -> ok(String.valueOf(where("tasks",
                t -> is(t, "surveyUserId", r.uid()) && is(t, "incidentTaskStatusDictData", "PROGRESS")).size())));
        on("GET", "case/incidentTask/getMyTask", r -> {
            String st = r.id("incidentTaskStatusDictData");
            List<JsonObject> l = where("tasks", t -> is(t, "surveyUserId", r.uid())
                    && inList(st, s(t, "incidentTaskStatusDictData")) && matches(r, t));
            l.sort(by("grabTime", false));
            return tasks(r, l);
        });
        on("GET", "case/incidentTask/getMyTaskByIncidentId", r -> {
            String inc = r.need("incidentId", "案件编号");
            List<JsonObject> l = where("tasks", t -> is(t, "surveyUserId", r.uid()) && is(t, "incidentId", inc));
            l.sort(by("incidentTaskId", true));
            return tasks(r, l);
        });
        on("GET", "case/taskApply/queryTaskVoByApplyList", r -> {
            String type = r.id("applyTypeDictData");
            String kinds = type == null ? null : type.equals("TURN_DOWN") ? "CHARGEBACK_MT" : type.equals("ADD_ALL") ? "ADD_MONEY,TIME" : type;
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            List<JsonObject> applies = where("taskApplies", a -> is(a, "userId", r.uid()) && s(a, "incidentTaskId") != null
                    && !is(a, "applyTypeDictData", "WITHDRAW_MONEY") && inList(kinds, s(a, "applyTypeDictData")));
            applies.sort(by("createTime", false));
            applies.forEach(a -> latest.putIfAbsent(s(a, "incidentTaskId"), a));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : latest.values()) {
                JsonObject t = first("tasks", "incidentTaskId", s(a, "incidentTaskId"));
                if (t != null && matches(r, t)) l.add(t);
            }
            return page(r, l, t -> {
                JsonObject o = taskOut(t, r), a = latest.get(s(t, "incidentTaskId"));
                for (String k : "taskApplyId,applyTypeDictData,applyValue,applyStatusDictData".split(",")) o.addProperty(k, s(a, k));
                return o;
            });
        });
        on("POST", "case/incidentTask/grabOrder", r -> {
            JsonObject t = task(r.need("incidentTaskId", "任务编号"));
            String inc = r.id("incidentId");
            if (inc != null && !is(t, "incidentId", inc)) throw fail("任务不属于该案件");
            if (!isOpen(t)) throw fail(is(t, "surveyUserId", r.uid()) ? "您已领取该任务" : "手慢了，该任务已被领取");
            t.addProperty("surveyUserId", r.uid());
            t.addProperty("incidentTaskStatusDictData", "PROGRESS");
            t.addProperty("grabTime", now());
            JsonObject i = incident(s(t, "incidentId"));
            if (is(i, "incidentStatusDictData", "NEW_INCIDENT")) i.addProperty("incidentStatusDictData", "PROGRESS");
            return ok("抢单成功", null);
        });
        on("PUT", "case/incidentTask/updatePayloadByTaskId", r -> {
            JsonObject t = myTask(r, r.need("incidentTaskId", "任务编号"));
            if (!is(t, "incidentTaskStatusDictData", "PROGRESS")) throw fail("任务已提交，不能再修改");
            t.addProperty("payload", r.need("payload", "任务内容"));
            t.addProperty("updateTime", now());
            return ok("保存成功", null);
        });
        on("POST", "case/incidentTask/submitTask", r -> {
            JsonObject t = myTask(r, r.need("incidentTaskId", "任务编号"));
            if (is(t, "incidentTaskStatusDictData", "SUBMIT_APPLY")) throw fail("任务已提交，请等待审核");
            if (!is(t, "incidentTaskStatusDictData", "PROGRESS")) throw fail("任务当前状态不能提交");
            t.addProperty("payload", r.need("payload", "任务内容"));
            t.addProperty("incidentTaskStatusDictData", "SUBMIT_APPLY");
            t.addProperty("submitTime", now());
            return ok("提交成功", null);
        });
        on("POST", "case/taskApply", r -> {
            JsonObject t = myTask(r, r.need("incidentTaskId", "任务编号"));
            String type = r.need("applyTypeDictData", "申请类型"), value = r.id("applyValue");
            if (!Set.of("ADD_MONEY", "TIME", "CHARGEBACK_MT").contains(type)) throw fail("不支持的申请类型: " + type);
            if (is(t, "incidentTaskStatusDictData", "OVER")) throw fail("任务已完成，不能再申请");
            if (!type.equals("CHARGEBACK_MT") && value == null) throw fail(type.equals("TIME") ? "请填写申请时长" : "请填写申请金额");
            if (type.equals("ADD_MONEY") && money(obj("v", value), "v").signum() <= 0) throw fail("请输入正确的金额");
            boolean pending = where("taskApplies", a -> is(a, "incidentTaskId", s(t, "incidentTaskId")) && is(a, "applyTypeDictData", type)
                    && !PENDING_DONE.contains(s(a, "applyStatusDictData"))).size() > 0;
            if (pending) throw fail("已有同类申请在审核中");
            insert("taskApplies", obj("taskApplyId", nextId(), "incidentTaskId", s(t, "incidentTaskId"),
                    "incidentId", r.id("incidentRecordsId") == null ? s(t, "incidentId") : r.id("incidentRecordsId"),
                    "userId", r.uid(), "applicantUserId", r.uid(), "surveyId", s(applyOf(r.uid()), "surveyId"),
                    "applyTypeDictData", type, "applyValue", value == null ? "" : value, "payload", r.p("payload") == null ? "" : r.p("payload"),
                    "fileList", r.p("fileList") == null ? "" : r.p("fileList"), "applyStatusDictData", "ACCEPT",
                    "createBy", displayName(r.uid()), "createTime", now()));
            return ok("申请成功,请等待审核", null);
        });
    }

    // ---------------------------------------------------------------- knowledge, consultation, messages, uploads

    private void contentRoutes() {
        on("GET", "case/news/pageList", r -> {
            String type = r.id("typeDictData");
            return page(r, sorted(where("news", n -> inList(type, s(n, "typeDictData"))), r, "sort", true), n -> fill(n, NEWS));
        });
        on("GET", "case/file/pageList", r -> {
            String type = r.id("fileTypeDictData");
            return page(r, sorted(where("files", f -> inList(type, s(f, "fileTypeDictData"))), r, "sort", true), f -> {
                JsonObject o = fill(f, FILE);
                o.addProperty("downloadType", 0);
                return o;
            });
        });
        on("GET", "case/consultNews/findList", r -> all(sorted(rows("consultNews"), r, "consultNewsId", true).stream()
                .map(n -> fill(n, CONSULT_NEWS)).collect(Collectors.toList())));
        on("POST", "case/consult", r -> {
            JsonObject c = insert("consults", obj("consultId", nextId(), "userId", r.uid(), "userName", r.need("userName", "姓名"),
                    "phoneNumber", r.need("phoneNumber", "联系电话"), "affairs", r.p("affairs") == null ? "" : r.p("affairs"),
                    "status", "ACCEPT", "createTime", now()));
            return ok("提交成功", c.deepCopy());
        });
        on("GET", "case/excellent/list", r -> page(r, sorted(rows("excellentCases"), r, "createTime", false), e -> fill(e, EXCELLENT)));
        on("GET", "case/messageItem/findMyMessage", r ->
                page(r, sorted(where("messages", m -> is(m, "userId", r.uid())), r, "createTime", false), m -> fill(m, MESSAGE)));
        on("POST", "resource/oss/upload", r -> {
            Part p = r.files.stream().filter(f -> f.name().equals("file")).findFirst()
                    .orElse(r.files.isEmpty() ? null : r.files.get(0));
            if (p == null) throw fail("请选择要上传的文件");
            return ok("上传成功", store(p));
        });
        on("POST", "resource/oss/uploads", r -> {
            if (r.files.isEmpty()) throw fail("请选择要上传的文件");
            return all(r.files.stream().map(this::store).collect(Collectors.toList()));
        });
    }

    private JsonObject readMessage(Req r) {
        JsonObject m = first("messages", "messageId", r.need("messageId", "消息编号"));
        if (m == null || !is(m, "userId", r.uid())) throw fail("消息不存在");
        if (!is(m, "read", "1")) {
            m.addProperty("read", 1);
            m.addProperty("readTime", now());
        }
        return ok(fill(m, MESSAGE));
    }

    private JsonObject store(Part p) {
        String id = nextId();
        String original = p.fileName() == null || p.fileName().isBlank() ? "file" : p.fileName();
        Matcher ext = Pattern.compile("\\.([A-Za-z0-9]{1,8})$").matcher(original);
        String key = id + (ext.find() ? "." + ext.group(1).toLowerCase() : "");
        String type = p.contentType() == null || p.contentType().equals("application/octet-stream")
                ? URLConnection.guessContentTypeFromName(key) : p.contentType();
        uploads.put(key, new StoredFile(type == null ? "application/octet-stream" : type, p.data()));
        return obj("ossId", id, "url", base + "uploads/" + key, "fileName", original, "originalName", original);
    }

    /** A served file for GET path, or null: /uploads/..., /static/img/&lt;name&gt;.png (generated), /static/&lt;seed key&gt;. */
    synchronized StoredFile file(String path) {
        if (path.startsWith("/uploads/")) return uploads.get(path.substring("/uploads/".length()));
        if (!path.startsWith("/static/")) return null;
        String key = path.substring("/static/".length());
        if (staticFiles.has(key)) {
            String type = key.endsWith(".html") ? "text/html;charset=utf-8" : key.endsWith(".txt") ? "text/plain;charset=utf-8"
                    : URLConnection.guessContentTypeFromName(key);
            return new StoredFile(type == null ? "application/octet-stream" : type,
                    staticFiles.get(key).getAsString().getBytes(StandardCharsets.UTF_8));
        }
        if (key.startsWith("img/") && key.endsWith(".png")) return new StoredFile("image/png", picture(key));
        return null;
    }

    /** A small placeholder picture whose colours follow the name, so seeded image URLs load. */
    private static byte[] picture(String name) {
        BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int h = name.hashCode();
        g.setColor(new Color(60 + (h & 0x7f), 60 + ((h >> 8) & 0x7f), 60 + ((h >> 16) & 0x7f)));
        g.fillRect(0, 0, 320, 200);
        g.setColor(new Color(255, 255, 255, 90));
        g.fillOval(40 + (h & 0x3f), 30, 140, 140);
        g.fillRect(180, 120 - ((h >> 4) & 0x3f), 100, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- company and team

    private JsonObject membership(String uid) {
        return first("teamMembers", "userId", uid);
    }

    private JsonObject teamOf(String uid) {
        JsonObject m = membership(uid);
        return m == null ? null : first("teams", "teamId", s(m, "teamId"));
    }

    private JsonObject ledTeam(String uid) {
        JsonObject t = teamOf(uid);
        return t != null && is(t, "leaderUserId", uid) ? t : null;
    }

    /** The month ("yyyy-MM") of a request's startTime, or null without one. */
    private static String month(Req r) {
        String start = r.id("startTime");
        return start != null && start.length() >= 7 ? start.substring(0, 7) : null;
    }

    /** Whose wallet a request reads: its userId when a team leader asks for a member of the team, else the caller's. */
    private String walletOwner(Req r) {
        String target = r.id("userId");
        if (target == null || target.equals(r.uid())) return r.uid();
        JsonObject t = ledTeam(r.uid()), m = membership(target);
        if (t == null || m == null || !is(m, "teamId", s(t, "teamId"))) throw fail("无权查看该成员的钱包");
        return target;
    }

    private JsonObject companyOf(String uid) {
        List<JsonObject> passed = where("companyApplies", a -> is(a, "userId", uid) && is(a, "auditStatus", "PASS"));
        passed.sort(by("createTime", false));
        if (!passed.isEmpty()) return first("companies", "companyId", s(passed.get(0), "companyId"));
        JsonObject t = teamOf(uid);
        return t == null ? null : first("companies", "companyId", s(t, "companyId"));
    }

    private void teamRoutes() {
        on("GET", "case/company/getMyCompany", r -> {
            JsonObject c = companyOf(r.uid());
            return c == null ? ok("暂未加入企业", null) : ok(fill(c, COMPANY));
        });
        on("POST", "case/companyApply/add", r -> {
            String code = r.need("companyCode", "企业编码");
            JsonObject c = first("companies", "companyCode", code);
            if (c == null) throw fail("企业编码不存在");
            for (JsonObject a : where("companyApplies", a -> is(a, "userId", r.uid()) && is(a, "companyId", s(c, "companyId")))) {
                if (is(a, "auditStatus", "ACCEPT")) throw fail("已提交申请，请等待审核");
                if (is(a, "auditStatus", "PASS")) throw fail("您已加入该企业");
            }
            insert("companyApplies", obj("companyApplyId", nextId(), "userId", r.uid(), "companyId", s(c, "companyId"),
                    "companyCode", code, "auditStatus", "ACCEPT", "createTime", now()));
            return ok("申请加入企业成功，等待审核", null);
        });
        on("GET", "case/surveyTeam/getTeamByUserId", r -> {
            String uid = r.uid();
            JsonObject t = teamOf(uid), o;
            if (t != null) {
                List<String> ids = where("teamMembers", m -> is(m, "teamId", s(t, "teamId"))).stream().map(m -> s(m, "userId")).toList();
                BigDecimal earn = BigDecimal.ZERO, est = BigDecimal.ZERO;
                for (String id : ids) {
                    earn = earn.add(money(wallet(id), "balance"));
                    est = est.add(estimated(id));
                }
                o = obj("teamId", s(t, "teamId"), "teamName", s(t, "teamName"), "teamRole", is(t, "leaderUserId", uid) ? "团长" : "团员",
                        "teamSize", String.valueOf(ids.size()), "teamInvitation", s(t, "teamInvitation"), "teamTime", s(t, "teamTime"),
                        "earnings", fmt(earn), "estimatedReturn", fmt(est));
            } else {
                o = obj("teamRole", "", "teamSize", "0", "earnings", fmt(money(wallet(uid), "balance")), "estimatedReturn", fmt(estimated(uid)));
            }
            JsonObject c = companyOf(uid);
            if (c != null) {
                for (String k : new String[]{"companyId", "companyCode", "companyName"}) o.addProperty(k, s(c, k));
            }
            return ok(fill(o, TEAM));
        });
        on("GET", "case/surveyTeamAssociation/getSurveyVosByMyTeam", r -> {
            JsonObject t = teamOf(r.uid());
            List<JsonObject> l = t == null ? new ArrayList<>() : where("teamMembers", m -> is(m, "teamId", s(t, "teamId")));
            l.sort(Comparator.comparing((JsonObject m) -> !is(m, "userId", s(t, "leaderUserId"))).thenComparing(by("joinTime", true)));
            return page(r, l, m -> {
                String id = s(m, "userId");
                JsonObject a = applyOf(id), u = user(id), w = wallet(id);
                return obj("surveyId", a == null ? s(m, "surveyId") : s(a, "surveyId"), "userId", id, "surveyName", displayName(id),
                        "surveyPhone", a == null ? s(u, "phonenumber") : s(a, "surveyPhone"), "balance", fmt(money(w, "balance")),
                        "freeze", fmt(money(w, "freeze")), "joinTime", s(m, "joinTime"),
                        "teamRole", is(t, "leaderUserId", id) ? "团长" : "团员");
            });
        });
        on("POST", "case/teamApply", r -> {
            JsonObject t = ledTeam(r.uid());
            if (t == null) throw fail("只有团长可以修改团队名称");
            String name = r.need("teamApplyName", "团队名称");
            if (name.length() > 30) throw fail("团队名称不能超过30个字");
            // No back office: the rename request is stored and approved at once, as the app shows the new name right away.
            insert("teamApplies", obj("teamApplyId", nextId(), "teamId", s(t, "teamId"), "userId", r.uid(),
                    "teamOriginalName", s(t, "teamName"), "teamApplyName", name, "applyStatusDictData", "PASS", "createTime", now()));
            t.addProperty("teamName", name);
            return ok("修改成功", null);
        });
        on("POST", "case/surveyTeamAssociation", r -> {
            String code = r.need("teamInvitation", "团队邀请码");
            JsonObject t = rows("teams").stream().filter(x -> code.equalsIgnoreCase(s(x, "teamInvitation"))).findFirst().orElse(null);
            if (t == null) throw fail("团队邀请码不存在");
            JsonObject mine = teamOf(r.uid());
            if (mine != null) throw fail(mine == t ? "您已在该团队中" : "您已加入其他团队");
            JsonObject a = applyOf(r.uid());
            insert("teamMembers", obj("teamId", s(t, "teamId"), "userId", r.uid(), "surveyId", a == null ? "" : s(a, "surveyId"),
                    "joinTime", now()));
            return ok("加入成功", null);
        });
        on("GET", "case/surveyInviteLogs/getMyInviteLogs", r -> {
            String month = month(r);
            List<JsonObject> l = where("inviteLogs", x -> is(x, "userId", r.uid())
                    && (month == null || String.valueOf(s(x, "inviteTime")).startsWith(month)));
            return page(r, sorted(l, r, "inviteTime", false), x -> fill(x, INVITE));
        });
        on("GET", "case/surveyInviteLogs/inviteCardInfo", r -> {
            List<JsonObject> l = where("inviteLogs", x -> is(x, "userId", r.uid()));
            String today = LocalDate.now().format(DAY);
            BigDecimal income = l.stream().map(x -> money(x, "inviteRewardAmount")).reduce(BigDecimal.ZERO, BigDecimal::add);
            return ok(obj("countToday", String.valueOf(l.stream().filter(x -> String.valueOf(s(x, "inviteTime")).startsWith(today)).count()),
                    "countHistory", String.valueOf(l.size()), "income", fmt(income)));
        });
    }

    private JsonObject removeMember(Req r) {
        JsonObject t = ledTeam(r.uid());
        if (t == null) throw fail("只有团长可以移除成员");
        String sid = r.need("surveyId", "成员编号");
        JsonArray members = col("teamMembers");
        for (int i = 0; i < members.size(); i++) {
            JsonObject m = members.get(i).getAsJsonObject();
            JsonObject a = applyOf(s(m, "userId"));
            boolean hit = is(m, "surveyId", sid) || is(a, "surveyId", sid);
            if (hit && is(m, "teamId", s(t, "teamId"))) {
                if (is(m, "userId", r.uid())) throw fail("团长不能移除自己");
                members.remove(i);
                message(s(m, "userId"), "团队变更", "您已被移出团队「" + s(t, "teamName") + "」。");
                return ok("移除成功", null);
            }
        }
        throw fail("该成员不在您的团队中");
    }

    // ---------------------------------------------------------------- wallet, withdrawals, credit score

    private JsonObject wallet(String uid) {
        JsonObject w = first("wallets", "userId", uid);
        if (w == null) {
            w = insert("wallets", obj("walletId", nextId(), "userId", uid, "balance", "0.00", "freeze", "0.00", "historyIncome", "0.00",
                    "createTime", now(), "updateTime", now()));
        }
        return w;
    }

    /** Rewards of the user's tasks that are taken or under review but not yet settled. */
    private BigDecimal estimated(String uid) {
        return where("tasks", t -> is(t, "surveyUserId", uid) && inList("PROGRESS,SUBMIT_APPLY", s(t, "incidentTaskStatusDictData")))
                .stream().map(t -> money(t, "price")).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private long integralSum(String uid) {
        return where("integralLogs", l -> is(l, "userId", uid)).stream()
                .mapToLong(l -> (l.get("integralType").getAsBoolean() ? 1 : -1) * money(l, "integral").longValue()).sum();
    }

    private JsonObject walletOut(String uid) {
        JsonObject w = fill(wallet(uid), WALLET);
        for (String k : new String[]{"balance", "freeze", "historyIncome"}) w.addProperty(k, fmt(money(w, k)));
        w.addProperty("estimatedReturn", fmt(estimated(uid)));
        w.addProperty("integral", String.valueOf(integralSum(uid)));
        w.addProperty("userName", displayName(uid));
        return w;
    }

    private void walletLog(String uid, BigDecimal amount, boolean out, String type, String source, String start) {
        insert("walletLogs", obj("walletLogId", nextId(), "userId", uid, "money", fmt(amount), "disburse", out,
                "walletLogTypeDistData", type, "sourceId", source, "startTime", start, "endTime", now(), "createTime", now()));
    }

    private void moneyRoutes() {
        on("GET", "case/wallet", r -> ok(walletOut(walletOwner(r))));
        on("GET", "case/walletLog/findWalletLogByDate", r -> {
            String start = r.id("startTime"), end = r.id("endTime"), dis = r.id("disburse"), owner = walletOwner(r);
            List<JsonObject> l = where("walletLogs", x -> is(x, "userId", owner)
                    && (start == null || String.valueOf(s(x, "createTime")).compareTo(start) >= 0)
                    && (end == null || String.valueOf(s(x, "createTime")).compareTo(end) <= 0)
                    && (dis == null || x.get("disburse").getAsBoolean() == dis.equals("1")));
            return page(r, sorted(l, r, "createTime", false), x -> fill(x, WALLET_LOG));
        });
        on("GET", "case/surveyIntegralLog/findByDate", r -> {
            String dis = r.id("disburse"), month = month(r);
            List<JsonObject> l = where("integralLogs", x -> is(x, "userId", r.uid())
                    && (month == null || String.valueOf(s(x, "createTime")).startsWith(month))
                    && (dis == null || x.get("integralType").getAsBoolean() == dis.equals("1")));
            JsonObject pageInfo = page(r, sorted(l, r, "createTime", false), x -> fill(x, INTEGRAL));
            return ok(obj("sumIntegral", String.valueOf(integralSum(r.uid())), "surveyIntegralLogVoTableDataInfo", pageInfo));
        });
        on("POST", "case/taskApply/withdrawMoney", r -> {
            String ids = r.id("userId");
            List<String> targets = new ArrayList<>();
            if (ids == null) {
                targets.add(r.uid());
            } else {
                JsonObject t = ledTeam(r.uid());
                if (t == null) throw fail("只有团长可以为团员申请提现");
                for (String id : ids.split(",")) {
                    JsonObject m = membership(id.trim());
                    if (m == null || !is(m, "teamId", s(t, "teamId"))) throw fail("用户" + id + "不在您的团队中");
                    if (!targets.contains(id.trim())) targets.add(id.trim());
                }
            }
            BigDecimal total = BigDecimal.ZERO;
            for (String uid : targets) {
                JsonObject w = wallet(uid);
                BigDecimal bal = money(w, "balance");
                if (bal.signum() <= 0) continue;
                w.addProperty("balance", "0.00");
                w.addProperty("freeze", fmt(money(w, "freeze").add(bal)));
                w.addProperty("updateTime", now());
                String id = nextId();
                insert("taskApplies", obj("taskApplyId", id, "userId", uid, "applicantUserId", r.uid(),
                        "surveyId", s(applyOf(uid), "surveyId"), "applyTypeDictData", "WITHDRAW_MONEY", "applyValue", fmt(bal),
                        "payload", r.p("payload") == null ? "" : r.p("payload"), "applyStatusDictData", "ACCEPT",
                        "createBy", displayName(r.uid()), "authors", displayName(uid), "balanceBlock", "0", "createTime", now()));
                walletLog(uid, bal, true, "WITHDRAW", id, now());
                total = total.add(bal);
            }
            if (total.signum() <= 0) throw fail("可提现余额为0");
            return ok("申请成功，1-3个工作日内到账", fmt(total));
        });
        on("GET", "case/taskApply/findMyApplyByLocalDate", r -> {
            String type = r.id("applyTypeDictData"), year = r.id("year"), month = r.id("month");
            String prefix = year == null ? null : month == null ? year : year + "-" + (month.length() == 1 ? "0" + month : month);
            List<JsonObject> l = where("taskApplies", a -> (is(a, "userId", r.uid()) || is(a, "applicantUserId", r.uid()))
                    && inList(type, s(a, "applyTypeDictData")) && (prefix == null || String.valueOf(s(a, "createTime")).startsWith(prefix)));
            l.sort(by("createTime", false));
            return all(l.stream().map(a -> fill(a, WITHDRAWAL)).collect(Collectors.toList()));
        });
        on("GET", "case/taskApply/getApplyStatus", r -> {
            JsonObject a = first("taskApplies", "taskApplyId", r.need("taskApplyId", "申请编号"));
            if (a == null || !(is(a, "userId", r.uid()) || is(a, "applicantUserId", r.uid()))) throw fail("申请不存在");
            return ok(pick(a, PROGRESS));
        });
    }

    // ---------------------------------------------------------------- back office (not part of the app)

    synchronized JsonObject audit(String kind, String id, boolean pass, String reason) {
        try {
            String why = reason == null || reason.isBlank() ? "资料不完整，请补充后重新提交" : reason;
            switch (kind == null ? "" : kind) {
                case "task" -> {
                    JsonObject t = task(id);
                    if (!is(t, "incidentTaskStatusDictData", "SUBMIT_APPLY")) throw fail("任务不在审核中");
                    String uid = s(t, "surveyUserId");
                    if (pass) {
                        t.addProperty("incidentTaskStatusDictData", "OVER");
                        t.addProperty("overTime", now());
                        JsonObject w = wallet(uid);
                        BigDecimal price = money(t, "price");
                        w.addProperty("balance", fmt(money(w, "balance").add(price)));
                        w.addProperty("historyIncome", fmt(money(w, "historyIncome").add(price)));
                        walletLog(uid, price, false, "TASK_INCOME", id, s(t, "grabTime"));
                        insert("integralLogs", obj("surveyIntegralLogId", nextId(), "userId", uid, "surveyId", s(applyOf(uid), "surveyId"),
                                "sourceId", id, "integral", "2", "integralType", true, "integralSourceTypeDictData", "TASK_OVER",
                                "startTime", s(t, "grabTime"), "endTime", now(), "createTime", now()));
                        JsonObject inc = incident(s(t, "incidentId"));
                        if (where("tasks", x -> is(x, "incidentId", s(inc, "incidentId"))).stream()
                                .allMatch(x -> is(x, "incidentTaskStatusDictData", "OVER"))) {
                            inc.addProperty("incidentStatusDictData", "OVER");
                        }
                        message(uid, "任务审核通过", "任务" + id + "已审核通过，酬金￥" + fmt(price) + "已入账。");
                    } else {
                        t.addProperty("incidentTaskStatusDictData", "PROGRESS");
                        t.addProperty("rejectMessage", why);
                        message(uid, "任务被驳回", "任务" + id + "被驳回：" + why);
                    }
                }
                case "apply" -> {
                    JsonObject a = first("surveyApplies", "surveyId", id);
                    if (a == null && userByPhone(id) != null) a = applyOf(s(userByPhone(id), "userId"));
                    found(a, "申请");
                    if (!is(a, "applyStatusDictData", "ACCEPT")) throw fail("申请不在审核中");
                    JsonObject u = user(s(a, "userId"));
                    if (pass) {
                        a.addProperty("applyStatusDictData", "NORMAL");
                        a.addProperty("sureyElectronCard", base + "static/img/badge-" + s(a, "surveyId") + ".png");
                        JsonArray roles = u.getAsJsonArray("roles");
                        if (!roles.contains(new JsonPrimitive("SURVEY"))) roles.add("SURVEY");
                        message(s(u, "userId"), "认证通过", "恭喜您已成为认证调查员。");
                    } else {
                        a.addProperty("applyStatusDictData", "REJECTION");
                        a.addProperty("surveyReason", why);
                        message(s(u, "userId"), "认证未通过", why);
                    }
                }
                case "taskApply" -> {
                    JsonObject a = found(first("taskApplies", "taskApplyId", id), "申请");
                    if (PENDING_DONE.contains(s(a, "applyStatusDictData"))) throw fail("申请已审核");
                    a.addProperty("applyStatusDictData", pass ? "PASS" : "REJECT");
                    a.addProperty("auditName", "平台审核员");
                    a.addProperty("auditUserName", "平台审核员");
                    a.addProperty("auditLeadName", "平台主管");
                    a.addProperty("applyTime", now());
                    a.addProperty("auditLeadCheckTime", now());
                    if (!pass) a.addProperty("rejectMessage", why);
                    String type = s(a, "applyTypeDictData");
                    BigDecimal v = money(a, "applyValue");
                    JsonObject t = first("tasks", "incidentTaskId", s(a, "incidentTaskId"));
                    if (pass && "ADD_MONEY".equals(type) && t != null) t.addProperty("price", fmt(money(t, "price").add(v)));
                    if (pass && "TIME".equals(type) && t != null) t.addProperty("extraTime", s(a, "applyValue"));
                    if (pass && "CHARGEBACK_MT".equals(type) && t != null) {
                        t.remove("surveyUserId");
                        t.remove("payload");
                        t.addProperty("incidentTaskStatusDictData", "NEWS_TASK");
                    }
                    if ("WITHDRAW_MONEY".equals(type)) {
                        JsonObject w = wallet(s(a, "userId"));
                        w.addProperty("freeze", fmt(money(w, "freeze").subtract(v)));
                        a.addProperty("balanceBlock", "1");
                        if (!pass) {
                            w.addProperty("balance", fmt(money(w, "balance").add(v)));
                            walletLog(s(a, "userId"), v, false, "WITHDRAW_REFUND", id, s(a, "createTime"));
                        }
                    }
                    message(s(a, "userId"), pass ? "申请已通过" : "申请被驳回", "您的申请" + id + (pass ? "已通过。" : "被驳回：" + why));
                }
                case "companyApply" -> {
                    JsonObject a = found(first("companyApplies", "companyApplyId", id), "申请");
                    if (!is(a, "auditStatus", "ACCEPT")) throw fail("申请已审核");
                    a.addProperty("auditStatus", pass ? "PASS" : "REJECT");
                }
                default -> throw fail("未知的审核类型: " + kind);
            }
            return ok("审核完成", null);
        } catch (ApiError e) {
            return env(e.code, e.getMessage());
        }
    }
}
