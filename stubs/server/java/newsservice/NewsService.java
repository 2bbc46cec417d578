/*
 * NewsService: a small working replacement of the news/job app's web service,
 * used by the tests and the launcher because the real service can't be had.
 *
 * It serves a data folder of tab-separated tables (header row first, columns
 * looked up by name): categories.tsv, subcategories.tsv, posts.tsv. Every
 * answer is computed from those files, read fresh on each request, so tests
 * may edit them while the server runs. add_suggestion and updatedevicetoken
 * append rows to suggestions.tsv and devicetokens.tsv in the same folder.
 *
 * Requests are GETs: path = service name, query = parameters (empty segments
 * such as a leading "&" are ignored, values are URL-decoded as UTF-8, unknown
 * parameters are ignored). Every known service answers HTTP 200 with
 * {"response":{"status":"1"|"0","message":"...",<list>}}; unknown paths get 404.
 * Only the JDK is used (com.sun.net.httpserver); JSON is built by hand.
 */
package newsservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NewsService {

    static final int PAGE_SIZE = 10;

    static final String[] CATEGORY_FIELDS = {
        "category_id", "category_name", "category_image", "category_type", "urllink", "rest_image"};
    static final String[] SUBCATEGORY_FIELDS = {
        "sub_category_id", "sub_category_name", "subcategory_image", "urllink", "category_id"};
    /** category_type is not stored in posts.tsv: it is taken from the post's category. */
    static final String[] POST_FIELDS = {
        "id", "post_author", "post_date", "post_end", "post_title", "post_content",
        "post_categories", "post_subcategories", "post_image", "post_imagename", "post_url",
        "category_type", "link1_name", "link1", "link2_name", "link2", "link3_name", "link3",
        "link4_name", "link4", "link5", "link_name5", "postcreatedate"};

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path dataDir;

    private NewsService(HttpServer server, ExecutorService executor, Path dataDir) {
        this.server = server;
        this.executor = executor;
        this.dataDir = dataDir;
    }

    /** Starts serving dataDir on 127.0.0.1:port (0 = any free port). */
    public static NewsService start(int port, Path dataDir) throws IOException {
        HttpServer http = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4);
        NewsService service = new NewsService(http, executor, dataDir.toAbsolutePath());
        http.createContext("/", service::handle);
        http.setExecutor(executor);
        http.start();
        return service;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java newsservice.NewsService PORT DATA_FOLDER");
            System.exit(2);
        }
        NewsService service = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println(service.rootUrl());
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 405, answer("0", "Only GET is supported", null, null));
                return;
            }
            Map<String, String> q;
            try {
                q = parseQuery(ex.getRequestURI().getRawQuery());
            } catch (IllegalArgumentException e) {
                send(ex, 200, answer("0", "Bad request parameters", null, null));
                return;
            }
            String body;
            switch (path) {
                case "/getcategory": body = getCategory(); break;
                case "/getsubcategory": body = getSubcategory(q.getOrDefault("category_id", "")); break;
                case "/getsearchvideo": body = searchSubcategories(q.getOrDefault("searchtext", "")); break;
                case "/getpostbysubcategory":
                    body = posts("subcategories.tsv", "sub_category_id", "post_subcategories",
                            q.getOrDefault("post_subcategories", ""), q, "No such subcategory");
                    break;
                case "/getpostbycategory":
                    body = posts("categories.tsv", "category_id", "post_categories",
                            q.getOrDefault("post_categories", ""), q, "No such category");
                    break;
                case "/add_suggestion": body = addSuggestion(q); break;
                case "/updatedevicetoken": body = updateDeviceToken(q); break;
                default:
                    send(ex, 404, answer("0", "Unknown service", null, null));
                    return;
            }
            send(ex, 200, body);
        } catch (Exception e) {
            try {
                send(ex, 500, answer("0", "Server error: " + e, null, null));
            } catch (IOException ignored) {
                // response already started; nothing more to do
            }
        } finally {
            ex.close();
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                  URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return q;
    }

    // ---------------------------------------------------------------- services

    private String getCategory() throws IOException {
        List<Map<String, String>> rows = read("categories.tsv");
        if (rows.isEmpty()) return answer("0", "No category found", null, null);
        return answer("1", "Category list", "Cateogrylist", objects(rows, CATEGORY_FIELDS));
    }

    private String getSubcategory(String categoryId) throws IOException {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : read("subcategories.tsv")) {
            if (!categoryId.isEmpty() && categoryId.equals(row.get("category_id"))) found.add(row);
        }
        if (found.isEmpty()) return answer("0", "No subcategory found", null, null);
        return answer("1", "Subcategory list", "subcategorylist", objects(found, SUBCATEGORY_FIELDS));
    }

    private String searchSubcategories(String text) throws IOException {
        String needle = text.trim().toLowerCase();
        List<Map<String, String>> found = new ArrayList<>();
        if (!needle.isEmpty()) {
            for (Map<String, String> row : read("subcategories.tsv")) {
                if (row.getOrDefault("sub_category_name", "").toLowerCase().contains(needle)) found.add(row);
            }
        }
        if (found.isEmpty()) return answer("0", "No result found", null, null);
        return answer("1", "Search result", "subcategorylist", objects(found, SUBCATEGORY_FIELDS));
    }

    /**
     * One page of posts whose postColumn equals id (which must exist in table's idColumn).
     * fromid 0/missing: the newest page; operation "plus": the PAGE_SIZE lowest ids above
     * fromid; anything else ("minus"): the PAGE_SIZE highest ids below fromid. Newest first.
     * A page past either end is refused (status "0").
     */
    private String posts(String table, String idColumn, String postColumn, String id,
                         Map<String, String> q, String unknownMessage) throws IOException {
        if (id.isEmpty() || read(table).stream().noneMatch(r -> id.equals(r.get(idColumn)))) {
            return answer("0", unknownMessage, null, null);
        }
        long fromId;
        try {
            String f = q.getOrDefault("fromid", "").trim();
            fromId = f.isEmpty() ? 0 : Long.parseLong(f);
        } catch (NumberFormatException e) {
            return answer("0", "Invalid fromid", null, null);
        }
        boolean plus = "plus".equals(q.get("operation"));

        Map<String, String> categoryTypes = new HashMap<>();
        for (Map<String, String> c : read("categories.tsv")) {
            categoryTypes.put(c.get("category_id"), c.getOrDefault("category_type", ""));
        }
        List<Map<String, String>> matching = new ArrayList<>();
        for (Map<String, String> p : read("posts.tsv")) {
            if (!id.equals(p.get(postColumn))) continue;
            long pid = postId(p);
            if (fromId != 0 && (plus ? pid <= fromId : pid >= fromId)) continue;
            p.put("category_type", categoryTypes.getOrDefault(p.get("post_categories"), ""));
            matching.add(p);
        }
        Comparator<Map<String, String>> newestFirst =
                Comparator.comparingLong(NewsService::postId).reversed();
        List<Map<String, String>> page;
        if (fromId != 0 && plus) {
            matching.sort(newestFirst.reversed());
            page = new ArrayList<>(matching.subList(0, Math.min(PAGE_SIZE, matching.size())));
            page.sort(newestFirst);
        } else {
            matching.sort(newestFirst);
            page = matching.subList(0, Math.min(PAGE_SIZE, matching.size()));
        }
        if (page.isEmpty() && fromId != 0) return answer("0", "No data found", null, null);
        return answer("1", page.isEmpty() ? "No data found" : "Post list",
                "postslist", objects(page, POST_FIELDS));
    }

    private static long postId(Map<String, String> post) {
        return Long.parseLong(post.getOrDefault("id", "").trim());
    }

    private String addSuggestion(Map<String, String> q) throws IOException {
        String name = q.getOrDefault("name", "").trim();
        String mobile = q.getOrDefault("mobileno", "").trim();
        if (name.isEmpty()) return answer("0", "Please enter your name", null, null);
        if (!mobile.matches("[0-9]{10}")) return answer("0", "Please enter a valid 10 digit mobile number", null, null);
        append("suggestions.tsv", new String[] {"name", "mobileno", "message"},
                name, mobile, q.getOrDefault("messsage", ""));
        return answer("1", "Thank you for your suggestion", null, null);
    }

    private String updateDeviceToken(Map<String, String> q) throws IOException {
        String token = q.getOrDefault("devicetoken", "").trim();
        if (token.isEmpty()) return answer("0", "Device token is missing", null, null);
        append("devicetokens.tsv", new String[] {"devicetoken", "flag"}, token, q.getOrDefault("flag", ""));
        return answer("1", "Device token updated", null, null);
    }

    // ---------------------------------------------------------------- tables

    /** Rows of a tab-separated table as column-name → value maps; a missing file is empty. */
    private List<Map<String, String>> read(String file) throws IOException {
        Path p = dataDir.resolve(file);
        List<Map<String, String>> rows = new ArrayList<>();
        if (!Files.exists(p)) return rows;
        List<String> lines = Files.readAllLines(p, StandardCharsets.UTF_8);
        if (lines.isEmpty()) return rows;
        String[] header = strip(lines.get(0)).split("\t", -1);
        for (String line : lines.subList(1, lines.size())) {
            line = strip(line);
            if (line.isBlank()) continue;
            String[] cells = line.split("\t", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < header.length; i++) row.put(header[i].trim(), i < cells.length ? cells[i] : "");
            rows.add(row);
        }
        return rows;
    }

    private static String strip(String line) {
        if (line.startsWith("\uFEFF")) line = line.substring(1);
        return line.endsWith("\r") ? line.substring(0, line.length() - 1) : line;
    }

    private synchronized void append(String file, String[] header, String... values) throws IOException {
        Path p = dataDir.resolve(file);
        StringBuilder sb = new StringBuilder();
        if (!Files.exists(p) || Files.size(p) == 0) sb.append(String.join("\t", header)).append('\n');
        for (int i = 0; i < values.length; i++) {
            if (i > 0) sb.append('\t');
            sb.append(values[i].replaceAll("[\t\r\n]", " "));
        }
        sb.append('\n');
        Files.writeString(p, sb, StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    // ---------------------------------------------------------------- JSON

    private static String objects(List<Map<String, String>> rows, String[] fields) {
        StringBuilder sb = new StringBuilder("[");
        for (Map<String, String> row : rows) {
            if (sb.length() > 1) sb.append(',');
            sb.append('{');
            for (int i = 0; i < fields.length; i++) {
                if (i > 0) sb.append(',');
                sb.append(str(fields[i])).append(':').append(str(row.getOrDefault(fields[i], "")));
            }
            sb.append('}');
        }
        return sb.append(']').toString();
    }

    /** {"response":{"status":..,"message":..[,listName:listJson]}} */
    private static String answer(String status, String message, String listName, String listJson) {
        StringBuilder sb = new StringBuilder("{\"response\":{\"status\":").append(str(status))
                .append(",\"message\":").append(str(message));
        if (listName != null) sb.append(',').append(str(listName)).append(':').append(listJson);
        return sb.append("}}").toString();
    }

    static String str(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
