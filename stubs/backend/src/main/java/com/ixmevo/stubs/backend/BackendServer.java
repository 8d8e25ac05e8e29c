// Stand-in for the app's backend (…/mobile/api/): not the real server. A small HTTP server on
// 127.0.0.1 (JDK com.sun.net.httpserver) that answers the app's API from its data file and the
// per-user state it keeps, and serves the media its answers point at: generated solid-colour PNGs
// (/images/<name>.png), short sine-tone WAVs (/audio/<episodeId>.wav) and plain pages (/pages/<name>).
package com.ixmevo.stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class BackendServer {
    private static final String API = "/mobile/api/";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private static volatile boolean log;

    private final HttpServer server;
    private final ExecutorService pool;
    private final Api api;
    private final Map<String, byte[]> media = new ConcurrentHashMap<>();

    private BackendServer(HttpServer server, ExecutorService pool, Api api) {
        this.server = server;
        this.pool = pool;
        this.api = api;
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) {
        System.setProperty("java.awt.headless", "true");
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool();
            BackendServer server = new BackendServer(http, pool, new Api(Catalog.load()));
            http.createContext("/", server::handle);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + API; }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        log = true;
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String origin = "http://" + (host != null ? host : "127.0.0.1:" + port());
            Api.Reply reply;
            if (path.startsWith(API)) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                reply = api.handle(ex.getRequestMethod(), path.substring(API.length()), ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders(), body, origin);
            } else if (path.matches("/images/[^/]+\\.png")) {
                reply = new Api.Reply(200, "image/png", media.computeIfAbsent(path, p -> png(p.substring(8, p.length() - 4))));
            } else if (path.matches("/audio/\\d+\\.wav") && api.cat.episode(Long.parseLong(path.substring(7, path.length() - 4))) != null) {
                reply = range(ex, media.computeIfAbsent(path, p -> wav(Long.parseLong(p.substring(7, p.length() - 4)))));
            } else if (path.matches("/pages/[A-Za-z0-9-]+")) {
                reply = new Api.Reply(200, "text/html; charset=utf-8", ("<!doctype html><html><body><h1>"
                        + path.substring(7) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                reply = Api.Reply.empty(404);
            }
            send(ex, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, Api.Reply.empty(500));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, Api.Reply reply) throws IOException {
        if (log) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status());
        if (reply.type() != null) ex.getResponseHeaders().set("Content-Type", reply.type());
        boolean noBody = reply.body().length == 0 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status(), noBody ? -1 : reply.body().length);
        if (!noBody) ex.getResponseBody().write(reply.body());
    }

    /** Whole file, or the asked byte range (206) so players can seek. */
    private static Api.Reply range(HttpExchange ex, byte[] data) {
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String header = ex.getRequestHeaders().getFirst("Range");
        Matcher m = header == null ? null : RANGE.matcher(header.trim());
        if (m == null || !m.matches()) return new Api.Reply(200, "audio/wav", data);
        int from = (int) Math.min(Long.parseLong(m.group(1)), data.length);
        int to = m.group(2).isEmpty() ? data.length - 1 : (int) Math.min(Long.parseLong(m.group(2)), data.length - 1L);
        if (from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            return Api.Reply.empty(416);
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        byte[] part = new byte[to - from + 1];
        System.arraycopy(data, from, part, 0, part.length);
        return new Api.Reply(206, "audio/wav", part);
    }

    /** 240x240 PNG in one colour picked from the name. */
    private static byte[] png(String name) {
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.8f);
        for (int y = 0; y < 240; y++) for (int x = 0; x < 240; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Five seconds of a sine tone (pitch from the episode id), 8 kHz 16-bit mono PCM in a RIFF/WAVE file. */
    private static byte[] wav(long episodeId) {
        int rate = 8000, samples = rate * 5, bytes = samples * 2;
        double freq = 220 + (episodeId % 12) * 40;
        ByteBuffer b = ByteBuffer.allocate(44 + bytes).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + bytes).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(bytes);
        for (int i = 0; i < samples; i++) {
            double fade = Math.min(1.0, Math.min(i, samples - i) / 400.0);
            b.putShort((short) (Math.sin(2 * Math.PI * freq * i / rate) * 9000 * fade));
        }
        return b.array();
    }
}
