// Stand-in for the app's backend: an HTTP server on loopback that keeps its state in memory,
// loaded from the seed files in stubs/server/resources/seed. Tests and the start run it in-process.
package com.ixvera.wuxianlife.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {

    /** Answers one request; returns the envelope's data (JsonElement, String, Number, Boolean or null). */
    public interface Handler {
        Object handle(Request request) throws Refusal;
    }

    public final Db db = new Db();
    public final Path files;
    private final Map<String, Handler> mRoutes = new HashMap<>();
    private final Gson mGson = new Gson();
    private HttpServer mServer;

    public Backend() throws IOException, Refusal {
        files = Files.createTempDirectory("wuxianlife-files");
        Accounts.register(this);
        Goods.register(this);
        Checkout.register(this);
        Addresses.register(this);
        Orders.register(this);
        Shops.register(this);
        Home.register(this);
        Lives.register(this);
        Profile.register(this);
    }

    /** Starts on a free loopback port (or the given one) and returns the base URL, ending in "/". */
    public String start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.createContext("/", this::serve);
        mServer.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    public void on(String path, Handler handler) {
        mRoutes.put(path.startsWith("/") ? path : "/" + path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("/files/")) {
            Path file = files.resolve(path.substring("/files/".length())).normalize();
            // Seed pictures (files/seed/*.png) are kept with the seed files.
            URL seed = path.startsWith("/files/seed/") && path.endsWith(".png") ? Backend.class.getResource("/seed/" + file.getFileName()) : null;
            if (seed != null) {
                try (InputStream in = seed.openStream()) {
                    send(exchange, 200, readAll(in), "application/octet-stream");
                }
            } else if (file.startsWith(files) && Files.isRegularFile(file)) {
                send(exchange, 200, Files.readAllBytes(file), "application/octet-stream");
            } else {
                send(exchange, 404, new byte[0], "text/plain");
            }
            return;
        }
        JsonObject reply = new JsonObject();
        Handler handler = mRoutes.get(path);
        try {
            if (handler == null) {
                throw new Refusal(404, "接口不存在");
            }
            Request request;
            synchronized (db) {
                request = new Request(this, exchange, body);
                Object data = handler.handle(request);
                reply.add("data", data instanceof JsonElement ? (JsonElement) data : mGson.toJsonTree(data));
            }
            reply.addProperty("code", 200);
            reply.addProperty("msg", request.msg);
        } catch (Refusal refusal) {
            reply.addProperty("code", refusal.code);
            reply.addProperty("msg", refusal.getMessage());
        }
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Runs the stand-in alone: java ... Backend [port]. */
    public static void main(String[] args) throws Exception {
        System.out.println(new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8086));
    }
}
