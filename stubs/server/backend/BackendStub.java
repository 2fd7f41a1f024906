/*
 * Serves a minimal version of the app's backend API over HTTP on the loopback address, using
 * static state shared by every request. start() must run first: it loads the language list from a
 * path relative to the working directory, creates the upload folder, resets the usage counters,
 * binds a free port and routes every path to handle(). handle() sends /upload/file to the
 * multipart upload. It checks JSON posts by their api_key header and form posts by recomputing
 * their signature, then answers through envelope() and reply(). Upload keys from upload/token are
 * kept in the tokens map until upload() uses them, and translate() decrements the per-type
 * counters, falling back to the total, under a lock on times.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the app's backend server (not available): a small HTTP server on localhost that the
 * tests and the start run in-process. It speaks what the app's request classes send:
 * <ul>
 * <li>every call is a POST to {@code /api/<path>}; the reply is the envelope
 * {@code {"code":0,"msg":"","data":...}} (code != 0 is an error with its msg), sent as plain JSON
 * (no {@code content-encrypt} header, so the app does not RSA-decrypt it);</li>
 * <li>form requests (HttpRequest) carry {@code api_sign} = md5 of the sorted "key=value&" fields
 * plus {@code apiKey}, then "/path&", the {@code user-token} header's token and "&" when there is
 * one, then the secret; a wrong sign gets {@link #CODE_BAD_SIGN}. JSON requests (ApiRequest) carry
 * the {@code api_key} header instead;</li>
 * <li>{@code translate/text} (JSON TextTranslateBean): each contentList text goes to Debian's
 * {@code apertium} for the pair (source "auto" or none = English; the same language in and out
 * is returned unchanged; a pair apertium lacks gets {@link #CODE_NO_PAIR} with a msg naming it);
 * the reply carries the usage counters (remaining uses per type, and in total);</li>
 * <li>{@code language/list}, {@code language/search} (keyword: name, English name or code) from
 * the shipped languages.json;</li>
 * <li>{@code config}: {@code {"cdn.uploadUrl": <this server>/upload/file}};</li>
 * <li>{@code upload/token} (fileNames, comma separated): one {fileKey, token} per file;</li>
 * <li>{@code /upload/file}: the cloud upload, multipart (token, key, fileName, mimeType, file); the
 * file is stored in {@link #getUploadDir()} under its key; reply {@code {"key":..,"size":..}};</li>
 * <li>{@code feedback}: the form fields are recorded ({@link #getFeedback()}).</li>
 * </ul>
 */
public class BackendStub {

    public static final String API_KEY = "YOUR_API_KEY";
    public static final String API_SECRET = "YOUR_API_SECRET";

    public static final int CODE_OK = 0;
    public static final int CODE_BAD_SIGN = 100001;
    public static final int CODE_NO_API = 100404;
    public static final int CODE_BAD_REQUEST = 100400;
    public static final int CODE_NO_PAIR = 300001;

    /** Uses per translate type (1 text, 2 album picture, 3 camera photo, 4 ball) and in total. */
    public static final int START_TIMES_PER_TYPE = 20;
    public static final int START_TIMES_TOTAL = 100;

    private static HttpServer server;
    private static String origin;
    private static Path uploadDir;
    private static JSONArray languages;
    private static Set<String> apertiumModes;
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    private static final List<File> uploads = new CopyOnWriteArrayList<>();
    private static final int[] times = new int[5];

    /** Starts on a free port; returns the base URL format (one %s for the API path). */
    public static synchronized String start() throws IOException {
        if (server != null) {
            return origin + "/api/%s";
        }
        languages = loadLanguages();
        uploadDir = Files.createTempDirectory("backend-uploads");
        tokens.clear();
        feedback.clear();
        uploads.clear();
        Arrays.fill(times, 1, 5, START_TIMES_PER_TYPE);
        times[0] = START_TIMES_TOTAL;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", BackendStub::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        origin = "http://localhost:" + server.getAddress().getPort();
        return origin + "/api/%s";
    }

    /** The folder the uploaded files are stored in. */
    public static Path getUploadDir() {
        return uploadDir;
    }

    /** The stored uploads, in arrival order. */
    public static List<File> getUploads() {
        return Collections.unmodifiableList(uploads);
    }

    /** The recorded feedback posts (their form fields), in arrival order. */
    public static List<Map<String, String>> getFeedback() {
        return Collections.unmodifiableList(feedback);
    }

    // ------------------------------------------------------------------------------------------

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/upload/file")) {
                upload(ex, body);
                return;
            }
            if (!path.startsWith("/api/") || !"POST".equals(ex.getRequestMethod())) {
                reply(ex, 404, envelope(CODE_NO_API, "no such api: " + path, null));
                return;
            }
            String api = path.substring("/api/".length());
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("application/json")) {
                if (!API_KEY.equals(ex.getRequestHeaders().getFirst("api_key"))) {
                    reply(ex, 200, envelope(CODE_BAD_SIGN, "bad api_key", null));
                    return;
                }
                JSONObject json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                if (api.equals("translate/text")) {
                    reply(ex, 200, translate(json));
                } else {
                    reply(ex, 200, envelope(CODE_NO_API, "no such api: " + api, null));
                }
                return;
            }
            Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
            String token = ex.getRequestHeaders().getFirst("user-token");
            if (!sign(form, api, token).equals(form.get("api_sign"))) {
                reply(ex, 200, envelope(CODE_BAD_SIGN, "api_sign mismatch", null));
                return;
            }
            form.remove("api_sign");
            switch (api) {
                case "language/list":
                    reply(ex, 200, envelope(CODE_OK, "", languageBeans(null)));
                    break;
                case "language/search":
                    reply(ex, 200, envelope(CODE_OK, "", languageBeans(form.get("keyword"))));
                    break;
                case "config":
                    JSONObject config = new JSONObject(new LinkedHashMap<>());
                    config.put("cdn.uploadUrl", origin + "/upload/file");
                    reply(ex, 200, envelope(CODE_OK, "", config));
                    break;
                case "upload/token":
                    reply(ex, 200, uploadTokens(form.get("fileNames")));
                    break;
                case "feedback":
                    feedback.add(Collections.unmodifiableMap(new LinkedHashMap<>(form)));
                    reply(ex, 200, envelope(CODE_OK, "", null));
                    break;
                default:
                    reply(ex, 200, envelope(CODE_NO_API, "no such api: " + api, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, envelope(CODE_BAD_REQUEST, "bad request: " + e, null));
        }
    }

    /** The app's signature: md5("k=v&..." sorted, with apiKey, + "/path&" + [token&] + secret). */
    static String sign(Map<String, String> form, String api, String token) throws Exception {
        TreeMap<String, String> params = new TreeMap<>(form);
        params.remove("api_sign");
        params.put("apiKey", API_KEY);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append('/').append(api).append('&');
        if (token != null && !token.isEmpty()) {
            sb.append(token).append('&');
        }
        sb.append(API_SECRET);
        // The platform default charset, as the app's Md5Utils.getStringMd5 hashes it.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes());
        return String.format("%032x", new BigInteger(1, md5));
    }

    // ---- translation -------------------------------------------------------------------------

    private static String translate(JSONObject request) throws Exception {
        JSONArray contentList = request.getJSONArray("contentList");
        JSONArray out = new JSONArray();
        for (int i = 0; contentList != null && i < contentList.size(); i++) {
            JSONObject item = contentList.getJSONObject(i);
            String source = item.getString("sourceText");
            String from = item.getString("sourceLanguageCode");
            String to = item.getString("targetLanguageCode");
            String from1 = from == null || from.isEmpty() || from.equalsIgnoreCase("auto") ? "en" : from;
            JSONObject language1 = findLanguage(from1);
            JSONObject language2 = findLanguage(to);
            String pair = from1 + "-" + to;
            String target;
            if (language1 != null && language1 == language2) {
                target = source;
            } else {
                String mode = language1 == null || language2 == null ? null
                        : language1.getString("apertium") + "-" + language2.getString("apertium");
                if (mode == null || !apertiumModes().contains(mode)) {
                    return envelope(CODE_NO_PAIR, "translation pair " + pair + " is not available", null);
                }
                target = apertium(mode, source == null ? "" : source);
            }
            JSONObject result = new JSONObject(new LinkedHashMap<>());
            result.put("textId", item.getIntValue("textId"));
            result.put("sourceText", source);
            result.put("targetText", target);
            result.put("sourceLanguageCode", from);
            result.put("targetLanguageCode", to);
            out.add(result);
        }
        int type = request.getIntValue("translate_type_code");
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("contentList", out);
        data.put("translate_type_code", type);
        synchronized (times) {
            if (type >= 1 && type <= 4 && !out.isEmpty()) {
                if (times[type] > 0) {
                    times[type]--;
                } else if (times[0] > 0) {
                    times[0]--;
                }
            }
            data.put("textTranslateTimes", times[1]);
            data.put("pictureTranslateTimes", times[2]);
            data.put("photoTranslateTimes", times[3]);
            data.put("ballTranslateTimes", times[4]);
            data.put("remainingTranslateTimes", times[0]);
        }
        return envelope(CODE_OK, "", data);
    }

    /** A language by code: the whole code first ("zh-CN"), then its first part ("en-US" -> "en"). */
    private static JSONObject findLanguage(String code) {
        if (code == null) {
            return null;
        }
        String primary = code.split("[-_]")[0];
        for (String c : new String[]{code, primary}) {
            for (int i = 0; i < languages.size(); i++) {
                if (languages.getJSONObject(i).getString("code").equalsIgnoreCase(c)) {
                    return languages.getJSONObject(i);
                }
            }
        }
        return null;
    }

    private static synchronized Set<String> apertiumModes() throws Exception {
        if (apertiumModes == null) {
            Set<String> modes = new HashSet<>();
            try {
                Process p = new ProcessBuilder("apertium", "-l").redirectErrorStream(true).start();
                for (String line : new String(readAll(p.getInputStream()), StandardCharsets.UTF_8).split("\n")) {
                    if (!line.trim().isEmpty()) {
                        modes.add(line.trim());
                    }
                }
                p.waitFor();
            } catch (IOException e) {
                // apertium is not installed: no pair is available.
            }
            apertiumModes = modes;
        }
        return apertiumModes;
    }

    private static String apertium(String mode, String text) throws Exception {
        Process p = new ProcessBuilder("apertium", "-u", mode).start();
        try (OutputStream in = p.getOutputStream()) {
            in.write(text.getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        String err = new String(readAll(p.getErrorStream()), StandardCharsets.UTF_8);
        if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
            throw new IOException("apertium " + mode + " failed: " + err);
        }
        return out.trim();
    }

    // ---- languages ---------------------------------------------------------------------------

    private static JSONArray loadLanguages() throws IOException {
        byte[] bytes = Files.readAllBytes(Paths.get("stubs/server/backend/languages.json"));
        return JSON.parseArray(new String(bytes, StandardCharsets.UTF_8));
    }

    /** LanguageBean fields of every language, or of those whose name, English name or code holds keyword. */
    private static JSONArray languageBeans(String keyword) {
        String key = keyword == null ? null : keyword.trim().toLowerCase(Locale.ROOT);
        JSONArray out = new JSONArray();
        for (int i = 0; i < languages.size(); i++) {
            JSONObject language = languages.getJSONObject(i);
            if (key != null && !(language.getString("name").toLowerCase(Locale.ROOT).contains(key)
                    || language.getString("nameEn").toLowerCase(Locale.ROOT).contains(key)
                    || language.getString("code").toLowerCase(Locale.ROOT).contains(key))) {
                continue;
            }
            JSONObject bean = new JSONObject(new LinkedHashMap<>());
            for (String field : new String[]{"id", "code", "name", "nameEn", "ordering", "status", "createTime", "updateTime"}) {
                bean.put(field, language.get(field));
            }
            out.add(bean);
        }
        return out;
    }

    // ---- upload ------------------------------------------------------------------------------

    private static String uploadTokens(String fileNames) {
        if (fileNames == null || fileNames.isEmpty()) {
            return envelope(CODE_BAD_REQUEST, "fileNames is empty", null);
        }
        JSONArray out = new JSONArray();
        for (String name : fileNames.split(",")) {
            String key = "uploads/" + UUID.randomUUID() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
            String token = UUID.randomUUID().toString();
            tokens.put(token, key);
            JSONObject bean = new JSONObject(new LinkedHashMap<>());
            bean.put("fileKey", key);
            bean.put("token", token);
            out.add(bean);
        }
        return envelope(CODE_OK, "", out);
    }

    private static void upload(HttpExchange ex, byte[] body) throws IOException {
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = contentType.indexOf("boundary=");
        if (!"POST".equals(ex.getRequestMethod()) || b < 0) {
            reply(ex, 400, "{\"msg\":\"multipart/form-data expected\"}");
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        byte[] file = null;
        for (Part part : parseMultipart(body, contentType.substring(b + "boundary=".length()).replace("\"", ""))) {
            if (part.fileName != null) {
                file = part.data;
            } else {
                fields.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            }
        }
        String key = tokens.get(String.valueOf(fields.get("token")));
        if (key == null || (fields.get("key") != null && !key.equals(fields.get("key")))) {
            reply(ex, 401, "{\"msg\":\"invalid upload token\"}");
            return;
        }
        if (file == null) {
            reply(ex, 400, "{\"msg\":\"no file\"}");
            return;
        }
        tokens.remove(fields.get("token"));
        Path target = uploadDir.resolve(key);
        Files.createDirectories(target.getParent());
        Files.write(target, file);
        uploads.add(target.toFile());
        JSONObject result = new JSONObject(new LinkedHashMap<>());
        result.put("key", key);
        result.put("size", file.length);
        reply(ex, 200, result.toJSONString());
    }

    private static class Part {
        String name;
        String fileName;
        byte[] data;
    }

    private static List<Part> parseMultipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2; // after "\r\n" ("--" ends the body)
            int next = indexOf(body, delimiter, headerStart);
            if (next < 0 || headerStart > body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            Part part = new Part();
            part.name = headerParam(headers, "name");
            part.fileName = headerParam(headers, "filename");
            part.data = Arrays.copyOfRange(body, headerEnd + 4, next - 2); // minus "\r\n"
            parts.add(part);
            start = next;
        }
        return parts;
    }

    private static String headerParam(String headers, String param) {
        for (String piece : headers.split(";|\r\n")) {
            String p = piece.trim();
            if (p.startsWith(param + "=\"")) {
                return p.substring(param.length() + 2, p.length() - 1);
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- plumbing ----------------------------------------------------------------------------

    private static Map<String, String> parseForm(String body) throws Exception {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.put(name, value);
        }
        return form;
    }

    private static String envelope(int code, String msg, Object data) {
        JSONObject envelope = new JSONObject(new LinkedHashMap<>());
        envelope.put("code", code);
        envelope.put("msg", msg);
        envelope.put("data", data);
        return JSON.toJSONString(envelope, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue);
    }

    private static void reply(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
