package com.qz.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * STAND-IN for the app's back end and the ad exchange (not the real services): a small HTTP
 * server on the loopback interface (plain JDK com.sun.net.httpserver) that the app reaches when
 * the system property {@code km.backend} holds the URL that {@link #start()} returns (see
 * unnamed.DomainInterceptor: a request for host key {@code bc} and path {@code /api/v1/x} arrives
 * here as {@code /bc/api/v1/x}).
 * <p>
 * What it answers comes from every {@code *.json} file in {@code com/qz/backend/data} (class path,
 * or the source folder {@code stubs/com/qz/backend/data} under the working directory): each file
 * holds {@code "state"} (named lists of records, merged over all files and kept in memory, so what
 * is posted shows in the next answer) and {@code "routes"}, mapping {@code "METHOD /key/path"} to a
 * literal answer or to {@code {"handler": "Class#method"}}, a static method
 * {@code Object method(BackendRequest, BackendStore)} (class names without a package are taken
 * from com.qz.backend.handlers). A part adds its endpoints as its own data file and handler class.
 * <p>
 * Run alone: {@code java -cp <classes>:<gson.jar> com.qz.backend.BackendServer [port]}.
 */
public final class BackendServer {
    public static final String DATA_PATH = "com/qz/backend/data";
    public static final String HANDLER_PACKAGE = "com.qz.backend.handlers.";

    private static HttpServer server;
    private static String baseUrl;
    private static BackendStore store;
    private static final Map<String, JsonElement> routes = new LinkedHashMap<>();
    private static final Gson gson = new Gson();

    private BackendServer() {
    }

    /**
     * Starts the server on a free port (once; later calls return the same URL).
     */
    public static synchronized String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        if (server != null) {
            return baseUrl;
        }
        try {
            store = new BackendStore();
            routes.clear();
            for (String text : readDataFiles()) {
                JsonObject file = JsonParser.parseString(text).getAsJsonObject();
                if (file.has("state")) {
                    store.merge(file.getAsJsonObject("state"));
                }
                if (file.has("routes")) {
                    for (Map.Entry<String, JsonElement> entry : file.getAsJsonObject("routes").entrySet()) {
                        routes.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            InetAddress loopback = InetAddress.getLoopbackAddress();
            server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
            server.createContext("/", BackendServer::handle);
            server.start();
            baseUrl = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
            return baseUrl;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            baseUrl = null;
        }
    }

    public static BackendStore getStore() {
        return store;
    }

    public static void main(String[] args) {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in at " + url + " (start the app with -Dkm.backend=" + url + ")");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            BackendRequest request = new BackendRequest(exchange);
            JsonElement route = routes.get(request.method + " " + request.fullPath);
            if (route == null) {
                status = 404;
                body = "{\"errors\":{\"code\":404,\"title\":\"no stand-in answer\",\"details\":\""
                        + request.method + " " + request.fullPath + "\"}}";
                System.err.println("backend stand-in: no route for " + request.method + " " + request.fullPath);
            } else if (route.isJsonObject() && route.getAsJsonObject().has("handler")) {
                Object answer;
                request.route = route.getAsJsonObject();
                synchronized (BackendServer.class) {
                    answer = callHandler(route.getAsJsonObject().get("handler").getAsString(), request);
                }
                body = answer instanceof JsonElement ? answer.toString() : gson.toJson(answer);
            } else {
                body = route.toString();
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"errors\":{\"code\":500,\"title\":\"stand-in failure\",\"details\":\"" + e + "\"}}";
            e.printStackTrace();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Object callHandler(String name, BackendRequest request) throws Exception {
        int hash = name.indexOf('#');
        String className = name.substring(0, hash);
        if (className.indexOf('.') < 0) {
            className = HANDLER_PACKAGE + className;
        }
        Method method = Class.forName(className).getMethod(name.substring(hash + 1), BackendRequest.class, BackendStore.class);
        return method.invoke(null, request, store);
    }

    /**
     * The data files, sorted by name so that the merge order is fixed.
     */
    private static List<String> readDataFiles() throws IOException {
        Map<String, String> texts = new java.util.TreeMap<>();
        Enumeration<URL> dirs = BackendServer.class.getClassLoader().getResources(DATA_PATH);
        while (dirs.hasMoreElements()) {
            URL url = dirs.nextElement();
            if ("file".equals(url.getProtocol())) {
                readFolder(new File(url.getPath()), texts);
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (JarEntry entry : Collections.list(jar.entries())) {
                    if (entry.getName().startsWith(DATA_PATH + "/") && entry.getName().endsWith(".json")) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            texts.put(entry.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        }
                    }
                }
            }
        }
        // The source folder: under the working directory, or above the folder this class was
        // loaded from (target/classes of the project).
        if (texts.isEmpty()) {
            readFolder(new File(new File("").getAbsoluteFile(), "stubs/" + DATA_PATH), texts);
        }
        try {
            File classes = new File(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (File up = classes; texts.isEmpty() && up != null; up = up.getParentFile()) {
                readFolder(new File(up, "stubs/" + DATA_PATH), texts);
            }
        } catch (Exception ignored) {
            // no code source: the working directory alone is tried
        }
        return new ArrayList<>(texts.values());
    }

    private static void readFolder(File folder, Map<String, String> texts) throws IOException {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
        if (files != null) {
            for (File file : files) {
                texts.put(file.getName(), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        }
    }
}
