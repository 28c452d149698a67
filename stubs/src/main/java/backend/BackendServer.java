// Stand-in for the app's backend server (not available here): a small HTTP server on 127.0.0.1 that serves
// the endpoints the app's jobs call, with in-memory state and the rules of each job (Store). Answers use the
// app's ResultEntity shape: {"success", "code", "msg", "data"}. The signed-in user comes from the token at the
// end of the "pkg" header ("package/version;token", see the SecurityLib stand-in). Image and page addresses
// held as server paths ("img/...", "h5/...") are answered as URLs on this server; the images users uploaded are
// served at theirs. Multipart forms (uploads) are read into text fields and files.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    /** One endpoint: answers the call's data, or throws ApiError for a refusal. */
    public interface Route {
        Object handle(Call call) throws ApiError;
    }

    /** A refused call: its code (e.g. TOKEN_INVALID, OPERATION_FAILED) and the message the app shows. */
    public static class ApiError extends Exception {
        public final String code;

        public ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A file sent in a multipart form: its file name, content type and bytes. */
    public static class FilePart {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A request: its parameters (query and form), files (multipart form), the device id header ("rdid") and the store it acts on. */
    public static class Call {
        public final Map<String, String> params;
        public final Map<String, FilePart> files;
        public final Store store;
        public final String device;
        private final String token;

        Call(Map<String, String> params, Map<String, FilePart> files, Store store, String token, String device) {
            this.params = params;
            this.files = files;
            this.store = store;
            this.token = token;
            this.device = device;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public String require(String name, String msg) throws ApiError {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiError("PARAM_ERROR", msg);
            }
            return value.trim();
        }

        /** The signed-in user, or TOKEN_INVALID. */
        public Store.User user() throws ApiError {
            Store.User user = token == null ? null : store.userByToken(token);
            if (user == null) {
                throw new ApiError("TOKEN_INVALID", "登录已过期，请重新登录");
            }
            return user;
        }

        /** The signed-in user, or null for a guest. */
        public Store.User userOrNull() {
            return token == null ? null : store.userByToken(token);
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    public final Store store = new Store();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        Routes.register(this);
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        backend.store.url = backend.url();
        return backend;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The base URL the app's ServerConfig.serverUrl takes, e.g. "http://127.0.0.1:41234/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = read(exchange.getRequestBody());
        if (type != null && type.contains("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        }
        Map<String, FilePart> files = new LinkedHashMap<>();
        if (type != null && type.contains("multipart/form-data") && type.contains("boundary=")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim(), params, files);
        }
        if (path.startsWith("img/") && "GET".equals(exchange.getRequestMethod())) {
            Store.Upload image;
            synchronized (store) {
                image = store.uploads.get(path);
            }
            // Not uploaded: the server's own art (the wish reward's diamond).
            InputStream art = image == null ? BackendServer.class.getResourceAsStream("/backend/" + path) : null;
            if (image != null || art != null) {
                byte[] bytes = image != null ? image.bytes : read(art);
                exchange.getResponseHeaders().set("Content-Type", image != null ? image.contentType : "image/png");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream stream = exchange.getResponseBody()) {
                    stream.write(bytes);
                }
                return;
            }
        }
        String pkg = exchange.getRequestHeaders().getFirst("pkg");
        String token = pkg != null && pkg.contains(";") ? pkg.substring(pkg.lastIndexOf(';') + 1) : null;
        Route route = routes.get(path);
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        if (route == null) {
            status = 404;
            answer.put("success", false);
            answer.put("code", "NOT_FOUND");
            answer.put("msg", "no such endpoint: " + path);
        } else {
            try {
                Object data;
                synchronized (store) {
                    data = withBase(route.handle(new Call(params, files, store, token, exchange.getRequestHeaders().getFirst("rdid"))));
                }
                answer.put("success", true);
                answer.put("code", "SUCCESS");
                // Empty: the app's coroutine calls (HttpRepository) toast any msg of a success.
                answer.put("msg", "");
                answer.put("data", data);
            } catch (ApiError e) {
                answer.put("success", false);
                answer.put("code", e.code);
                answer.put("msg", e.getMessage());
                answer.put("data", null);
            } catch (RuntimeException e) {
                status = 500;
                answer.put("success", false);
                answer.put("code", "SERVER_ERROR");
                answer.put("msg", String.valueOf(e));
            }
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** A copy of the answer with its server paths made absolute against this server. */
    @SuppressWarnings("unchecked")
    private Object withBase(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                copy.put(e.getKey(), withBase(e.getValue()));
            }
            return copy;
        }
        if (value instanceof Collection) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (Collection<Object>) value) {
                copy.add(withBase(item));
            }
            return copy;
        }
        if (value instanceof String && (((String) value).startsWith("h5/") || ((String) value).startsWith("img/"))) {
            return url() + value;
        }
        return value;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The parts of a multipart/form-data body: files (parts with a file name) and text fields. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, FilePart> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2 >= headersEnd + 4 ? next - 2 : headersEnd + 4;
            byte[] data = java.util.Arrays.copyOfRange(body, headersEnd + 4, dataEnd);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            String contentType = "application/octet-stream";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    contentType = line.substring(13).trim();
                }
            }
            if (name != null && fileName != null) {
                files.put(name, new FilePart(fileName, contentType, data));
            } else if (name != null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    /** A quoted value of the Content-Disposition header, e.g. name="file". */
    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }
}
