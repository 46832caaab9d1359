// Stand-in for the app's backend (appsbackend.example), which can't be reached here: a small
// HTTPS server on 127.0.0.1:443 serving the data kept in stubs/backend/data. It answers the config
// request, the data endpoint (categories, a category's videos a page at a time, the download
// counter) and the media files; a missing file gets a plain-text 404. The data endpoint checks
// the keys that the app sends.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    public static final String HOST = "https://appsbackend.example";
    private static final char[] PASSWORD = "changeit".toCharArray();
    /** How many videos one page of a category's list holds; the "page" field counts from 1. */
    private static final int PAGE = 10;

    private final File data;
    private final String config, categoryKey;
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();
    private HttpsServer server;

    public Backend(File data) throws IOException {
        this.data = data;
        this.config = read(new File(data, "config.json"));
        this.categoryKey = read(new File(data, "category_key.txt")).trim();
    }

    /** Listens on 127.0.0.1:443 with the certificate that the build made for appsbackend.example. */
    public void start(File keystore) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newFixedThreadPool(4, task -> {
            Thread thread = new Thread(task);
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/api/sample_studio/samplestudio_moreapp", exchange -> send(exchange, 200, config.getBytes(StandardCharsets.UTF_8)));
        server.createContext("/api/db_fun.php", exchange -> send(exchange, 200, answer(form(exchange)).getBytes(StandardCharsets.UTF_8)));
        server.createContext("/media/", this::file);
        server.createContext("/apps/", this::file);
        server.start();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    /** The data endpoint: the "method" field picks getCat, getMedias or mediaCounter. */
    String answer(Map<String, String> form) {
        String method = String.valueOf(form.get("method"));
        if (method.equals("getCat") && categoryKey.equals(form.get("key"))) {
            StringBuilder list = new StringBuilder();
            for (File category : categories())
                list.append(list.length() == 0 ? "" : ",").append("{\"id\":").append(quote(id(category)))
                        .append(",\"name\":").append(quote(name(category))).append('}');
            return "{\"success\":1,\"categories\":[" + list + "]}";
        }
        if (method.equals("getMedias") && configValue("zilievideos_app").equals(form.get("key"))) {
            File category = category(form.get("cat_id"));
            if (category != null) {
                StringBuilder list = new StringBuilder();
                File[] videos = videos(category);
                int page = Integer.parseInt(form.getOrDefault("page", "1"));
                for (int i = (page - 1) * PAGE; i < Math.min(videos.length, page * PAGE); i++) {
                    String base = videos[i].getName().replace(".mp4", "");
                    String url = HOST + "/media/" + category.getName() + "/" + base;
                    list.append(list.length() == 0 ? "" : ",").append("{\"id\":").append(quote(id(category) + "-" + (i + 1)))
                            .append(",\"title\":").append(quote(base.replace('_', ' ')))
                            .append(",\"video\":").append(quote(url + ".mp4"))
                            .append(",\"thumb\":").append(quote(url + ".jpg")).append('}');
                }
                return "{\"success\":1,\"videos\":[" + list + "]}";
            }
        }
        if (method.equals("mediaCounter") && video(form.get("media_id")) != null)
            return "{\"success\":1,\"count\":" + downloads.merge(form.get("media_id"), 1, Integer::sum) + "}";
        return "{\"success\":0}";
    }

    /** How often the video with this id was counted as downloaded. */
    public int downloads(String mediaId) {
        return downloads.getOrDefault(mediaId, 0);
    }

    private File[] categories() {
        File[] folders = new File(data, "media").listFiles(File::isDirectory);
        Arrays.sort(folders);
        return folders;
    }

    private File category(String id) {
        for (File category : categories())
            if (id(category).equals(id))
                return category;
        return null;
    }

    private File[] videos(File category) {
        File[] videos = category.listFiles((dir, name) -> name.endsWith(".mp4"));
        Arrays.sort(videos);
        return videos;
    }

    /** A video's id is its category's id, "-", and its place in that category from 1. */
    private File video(String mediaId) {
        if (mediaId == null || mediaId.indexOf('-') < 0)
            return null;
        File category = category(mediaId.substring(0, mediaId.indexOf('-')));
        try {
            return category == null ? null : videos(category)[Integer.parseInt(mediaId.substring(mediaId.indexOf('-') + 1)) - 1];
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A category folder is named "ID-Name", with "_" for a space in the name. */
    private static String id(File category) {
        return category.getName().substring(0, category.getName().indexOf('-'));
    }

    private static String name(File category) {
        return category.getName().substring(category.getName().indexOf('-') + 1).replace('_', ' ');
    }

    private String configValue(String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(config);
        return m.find() ? m.group(1) : "";
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(data, exchange.getRequestURI().getPath());
        if (file.isFile())
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        else
            send(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        if (status == 200 && exchange.getRequestURI().getPath().startsWith("/api/"))
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
