// Stands in for the app's backend api.php (a replacement in stubs/, named in the README): a small NanoHTTPD server that
// decrypts the AES "args", keeps its data in memory as Gson objects seeded from seed.json and does each call for real.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zy.qudadid.network.Const;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD.Response.Status;

public class ApiServer {
    static final String USER_FIELDS = "id mobile username nickname avatar sex age type addtime home_addr home_addr_lat"
            + " home_addr_lng com_addr com_addr_lat com_addr_lng lat lng channelid password realname area_id carnumber"
            + " linumber brand model color company star ischeck shenfenzheng shenfenzheng_2 jiashizheng jiashizheng_2"
            + " xingshizheng xingshizheng_2";
    static final String ORDER_FIELDS = "id oid user_id car_type comment_star comment_on payway addtime departtime departure"
            + " departure_lng departure_lat destination destination_lng destination_lat slowtime totalmile price state"
            + " people yuyueche_departtime ischeck mobile driver_user_id chargeid finishtime chargetime passenger_paytime"
            + " driver_accept_time touch passenger_takeuptime user_cancel_time area_id tip type";
    // document photos by upload type "1".."6"
    static final String[] DOCS = {"shenfenzheng", "shenfenzheng_2", "jiashizheng", "jiashizheng_2", "xingshizheng",
            "xingshizheng_2"};
    static final String TABLES = "users orders offers messages coupons rates complaints";
    static final String JSON = "application/json; charset=utf-8";

    private final NanoHTTPD http;
    private final String seed;
    private final File uploads;
    JsonObject data;
    private int charges, received;

    /** A refusal: the answer {"code":code,"message":message}. */
    static class Refuse extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refuse(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private ApiServer(int port, String seed) throws IOException {
        this.seed = seed;
        uploads = Files.createTempDirectory("dache-uploads").toFile();
        reset();
        http = new NanoHTTPD("127.0.0.1", port) {
            @Override
            public Response serve(IHTTPSession session) {
                return ApiServer.this.serve(session);
            }
        };
    }

    /** Starts on the port (0 = a free one) with the seed file, or the class-path seed when seedPath is null. */
    public static ApiServer start(int port, String seedPath) throws IOException {
        return launch(port, seedPath, true);
    }

    private static ApiServer launch(int port, String seedPath, boolean daemon) throws IOException {
        InputStream in = seedPath == null ? ApiServer.class.getResourceAsStream("/apiserver/seed.json")
                : new FileInputStream(seedPath);
        ApiServer s = new ApiServer(port, new String(read(in), StandardCharsets.UTF_8));
        s.http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, daemon);
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getListeningPort() + "/";
    }

    /** Reloads the seed. */
    public synchronized void reset() {
        data = new JsonParser().parse(seed).getAsJsonObject();
        for (String t : TABLES.split(" ")) if (!data.has(t)) data.add(t, new JsonArray());
        for (JsonElement u : data.getAsJsonArray("users")) fill(u.getAsJsonObject(), USER_FIELDS);
        for (JsonElement o : data.getAsJsonArray("orders")) fill(o.getAsJsonObject(), ORDER_FIELDS);
        charges = 0;
    }

    /** The live row of a table whose field has the value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        return row(table, field, value);
    }

    public void stop() {
        http.stop();
        File[] kept = uploads.listFiles();
        if (kept != null) for (File f : kept) f.delete();
        uploads.delete();
    }

    /** [port] [seed]: runs until killed. */
    public static void main(String[] args) throws IOException {
        ApiServer s = launch(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : null, false);
        System.out.println("api server at " + s.baseUrl());
    }

    // ---- HTTP

    private Response serve(IHTTPSession session) {
        String uri = session.getUri();
        try {
            if (uri.startsWith("/Uploads/")) return file(uri.substring(9));
            if (uri.equals("/api/Xy")) return terms();
            if (!uri.equals("/api.php")) return NanoHTTPD.newFixedLengthResponse(Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "not found");
            Map<String, String> files = new HashMap<>();
            if (session.getMethod() == NanoHTTPD.Method.POST) session.parseBody(files);
            Map<String, String> p = new HashMap<>();
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet())
                if (!e.getValue().isEmpty()) p.put(e.getKey(), e.getValue().get(0));
            // multipart text fields sent with a Content-Type (AsyncHttpClient does) arrive as files
            for (Map.Entry<String, String> f : files.entrySet())
                if (p.get(f.getKey()) == null) p.put(f.getKey(), new String(Files.readAllBytes(new File(f.getValue()).toPath()), StandardCharsets.UTF_8));
            String call = p.get("c") + "/" + p.get("a");
            boolean upload = Calls.UPLOADS.contains(" " + call + " ");
            String answer;
            int code = 200;
            try {
                synchronized (this) { // the answer holds live rows: written out under the lock
                    answer = new Calls(this).call(call, upload ? new JsonObject() : args(p.get("args")), p, files).toString();
                }
            } catch (Refuse r) {
                JsonObject no = new JsonObject();
                no.addProperty("code", code = r.code);
                no.addProperty("message", r.getMessage());
                answer = no.toString();
            }
            System.err.println("api " + call + " -> " + code);
            Status status = code == 404 ? Status.NOT_FOUND : upload && code == 400 ? Status.BAD_REQUEST : Status.OK;
            return NanoHTTPD.newFixedLengthResponse(status, JSON, answer);
        } catch (Exception e) {
            System.err.println("api " + uri + " failed: " + e);
            return NanoHTTPD.newFixedLengthResponse(Status.INTERNAL_ERROR, NanoHTTPD.MIME_PLAINTEXT, String.valueOf(e));
        }
    }

    /** A received file, or a seed file shipped under /apiserver/Uploads/ on the class path. */
    private Response file(String name) throws IOException {
        String mime = NanoHTTPD.getMimeTypeForFile(name);
        File f = new File(uploads, name);
        if (!name.contains("/") && !name.contains("\\") && !name.startsWith(".")) {
            if (f.isFile()) return NanoHTTPD.newFixedLengthResponse(Status.OK, mime, new FileInputStream(f), f.length());
            InputStream in = ApiServer.class.getResourceAsStream("/apiserver/Uploads/" + name);
            if (in != null) return NanoHTTPD.newChunkedResponse(Status.OK, mime, in);
        }
        return NanoHTTPD.newFixedLengthResponse(Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "not found");
    }

    private synchronized Response terms() {
        JsonObject t = data.getAsJsonObject("terms");
        String title = esc(s(t, "title"));
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head><body><h3>").append(title).append("</h3>");
        for (String para : s(t, "text").split("\n")) h.append("<p>").append(esc(para)).append("</p>");
        return NanoHTTPD.newFixedLengthResponse(Status.OK, "text/html; charset=utf-8", h.append("</body></html>").toString());
    }

    /** Keeps the multipart file "imgsrc" under a fresh name with its original extension; returns the name. */
    String keep(Map<String, String> p, Map<String, String> files) throws IOException {
        String tmp = files.get("imgsrc");
        if (tmp == null) throw new Refuse(400, "没有收到文件");
        String orig = p.containsKey("imgsrc") ? p.get("imgsrc") : "";
        int dot = orig.lastIndexOf('.');
        String ext = dot < 0 ? "" : orig.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
        String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "_" + (++received) + ext;
        Files.copy(new File(tmp).toPath(), new File(uploads, name).toPath());
        return name;
    }

    // ---- args and data helpers

    /** Decrypts args (AES/CBC/PKCS5Padding, Base64; blanks dropped, ' ' read as '+') into a JSON object. */
    static JsonObject args(String raw) {
        if (raw == null || raw.isEmpty()) return new JsonObject();
        try {
            byte[] b = Base64.getDecoder().decode(raw.replaceAll("[\r\n\t]", "").replace(' ', '+'));
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Const.AESKEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(Const.AESIV.getBytes(StandardCharsets.UTF_8)));
            return new JsonParser().parse(new String(c.doFinal(b), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new Refuse(400, "参数错误");
        }
    }

    JsonArray table(String name) {
        return data.getAsJsonArray(name);
    }

    JsonObject row(String table, String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonElement e : table(table)) if (value.equals(s(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        return null;
    }

    List<JsonObject> rows(String table, Predicate<JsonObject> keep) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : table(table)) if (keep.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    /** A new row with the next id and the given fields empty, added to the table. */
    JsonObject add(String table, String fields) {
        long id = 0;
        for (JsonElement e : table(table)) id = Math.max(id, id(e.getAsJsonObject()));
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(id + 1));
        fill(o, fields);
        table(table).add(o);
        return o;
    }

    void remove(String table, Predicate<JsonObject> drop) {
        for (Iterator<JsonElement> i = table(table).iterator(); i.hasNext(); ) if (drop.test(i.next().getAsJsonObject())) i.remove();
    }

    int next() {
        return ++charges;
    }

    static void fill(JsonObject o, String fields) {
        for (String f : fields.split(" ")) if (!f.isEmpty() && !o.has(f)) o.addProperty(f, "");
    }

    static long id(JsonObject o) {
        try {
            return Long.parseLong(s(o, "id"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Copies "to=from" (or "same") fields of src that are present onto dst, as strings. */
    static JsonObject copy(JsonObject dst, JsonObject src, String pairs) {
        for (String pair : pairs.split(" ")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String to = eq < 0 ? pair : pair.substring(0, eq), from = eq < 0 ? pair : pair.substring(eq + 1);
            if (src.has(from)) dst.addProperty(to, s(src, from));
        }
        return dst;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static BigDecimal dec(String v) {
        try {
            return new BigDecimal(v.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    /** Money and fees as text: "12.4", "12", "0". */
    static String money(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    static BigDecimal round1(BigDecimal d) {
        return d.setScale(1, RoundingMode.HALF_UP);
    }

    private static byte[] read(InputStream in) throws IOException {
        if (in == null) throw new IOException("no seed");
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
