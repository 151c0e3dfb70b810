package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's backend server, for tests and the start command. It listens on
 * 127.0.0.1 only, takes POST requests at the app's paths ("v1/mobile/login", ...), form-encoded
 * or multipart, and answers in the app's envelope {"errorCode":0,"errorMsg":"","data":...}.
 * Its state lives in {@link BackendState}, loaded from /backend-data.json on the class path.
 * GET files/NAME serves the data file's files and uploaded pictures, GET h5/page.html?type=N&id=M
 * the app's H5 pages (WebUrlUtils), made from their type and id.
 * <p>
 * Endpoints are grouped by area, one class each; an area's constructor registers its paths with
 * {@link #post}. A new area is one line in the constructor below.
 * <p>
 * Error codes (errorCode; 0 = success):
 * 10001 token missing or unknown, on endpoints that act for a user;
 * 10002 wrong sign on a multipart request (MD5 of its text parts but sign, sorted, "k=v" joined by "&");
 * 10003 verification code wrong or never sent;
 * 10004 password reset without a checked verification code;
 * 10008 wrong password; 10009 unknown account; 10010 unknown web page type.
 * An unknown path or file gets HTTP 404, a fault in the stand-in itself HTTP 500.
 */
public class BackendServer {

    /** Answers one request with the envelope's data; throws {@link Failure} for an error code. */
    public interface Handler {
        Object handle(Request req);
    }

    /** An error answer: the envelope carries its code and message. */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static BackendServer shared;

    public final BackendState state = BackendState.load();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;

    public BackendServer() {
        new AccountEndpoints(this);
        new ConfigEndpoints(this);
        new AdEndpoints(this);
        new ParkingEndpoints(this);
        new BillEndpoints(this);
        new FileEndpoints(this);
        new UpgradeEndpoints(this);
        new WebPageEndpoints(this);
        new VehicleEndpoints(this);
    }

    /** Starts the one server of this JVM on a free port if it isn't running; returns its base URL. */
    public static synchronized String startShared() {
        if (shared == null) {
            shared = new BackendServer();
            shared.start();
        }
        return shared.url();
    }

    public static BackendServer shared() {
        startShared();
        return shared;
    }

    public void post(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Listens on a free port. */
    private void start() {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::serve);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String fileUrl(String name) {
        return url() + "files/" + name;
    }

    /** The data of a paged list answer (DataResponse). */
    public static JsonObject dataList(JsonArray list, boolean hasNextPage) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("hasNextPage", hasNextPage ? 1 : 0);
        return data;
    }

    /** The first pageSize items (all when null) as a paged list answer. */
    static JsonObject page(List<JsonObject> items, Integer pageSize) {
        int size = pageSize == null ? items.size() : Math.min(pageSize, items.size());
        JsonArray list = new JsonArray();
        items.subList(0, size).forEach(list::add);
        return dataList(list, size < items.size());
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body = ex.getRequestBody().readAllBytes();
        if ("GET".equals(ex.getRequestMethod()) && path.startsWith("files/")) {
            byte[] file = state.fileBytes.get(path.substring("files/".length()));
            String type = URLConnection.guessContentTypeFromName(path);
            reply(ex, file == null ? 404 : 200, type == null ? "application/octet-stream" : type, file);
            return;
        }
        if ("GET".equals(ex.getRequestMethod()) && path.equals("h5/page.html")) {
            String query = ex.getRequestURI().getRawQuery();
            byte[] page = WebPageEndpoints.h5Page(new Request(null, (query == null ? "" : query).getBytes(StandardCharsets.UTF_8)));
            reply(ex, page == null ? 404 : 200, "text/html; charset=utf-8", page);
            return;
        }
        Handler handler = "POST".equals(ex.getRequestMethod()) ? routes.get(path) : null;
        if (handler == null) {
            reply(ex, 404, "text/plain", null);
            return;
        }
        JsonObject envelope = new JsonObject();
        try {
            Request req = new Request(ex.getRequestHeaders().getFirst("Content-Type"), body);
            if (req.multipart) {
                checkSign(req);
            }
            Object data = handler.handle(req);
            envelope.addProperty("errorCode", 0);
            envelope.addProperty("errorMsg", "");
            envelope.add("data", gson.toJsonTree(data));
        } catch (Failure f) {
            envelope.addProperty("errorCode", f.code);
            envelope.addProperty("errorMsg", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", null);
            return;
        }
        reply(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void checkSign(Request req) {
        Map<String, String> signed = new TreeMap<>();
        req.fields.forEach((key, values) -> signed.put(key, values.get(values.size() - 1)));
        signed.remove("sign");
        String joined = signed.entrySet().stream()
                .map(e -> e.getKey() + "=" + e.getValue())
                .collect(Collectors.joining("&"));
        if (!md5(joined).equals(req.field("sign"))) {
            throw new Failure(10002, "sign error");
        }
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes == null ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }
}
