/*
 * A small working replacement of the video site the app reads, which can't be reached here. Plain
 * JDK (com.sun.net.httpserver), one file; start it with a port (0: any free one) and a catalogue:
 *
 *     java stubs/src/site/server/SiteServer.java 8080 stubs/site/catalogue.tsv
 *
 * and run the app with the system property site.base.url set to the address it prints. Everything
 * it answers is computed from the request and the catalogue:
 *   /api/search?q=Q            songs whose title or channel name holds Q, or whose id is Q, in pages
 *   /api/channel?url=URL       a channel's songs, in pages (a page's "continuation" is the next one)
 *   /api/suggest?q=Q           titles and channel names starting with Q
 *   /api/streams?v=ID          a song's audio formats, each URL's signature "s" enciphered by the
 *                              current player's cipher, and that player's config path
 *   /s/player/VERSION/config   the cipher operations of a player version (reverse, splice, swap)
 *   /audio?v=&format=&expire=&sig=  a short tone (WAV), only when sig is the deciphered signature
 *   /watch?v=ID&list=RDID      the song's mix page (HTML, read by the app's pattern)
 *   CHANNEL_URL/videos         a channel's page (HTML, with its avatar link)
 *   /vi/ID/mqdefault.jpg       a song's thumbnail, one solid colour
 *   /avatar/ID=s88             a channel's avatar (the app's setting points the avatar host here), one solid colour
 */
package site.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class SiteServer {
    /** Channel pages stay small, so the app pages on; a search page holds about as many as the real site's. */
    private static final int PAGE_SIZE = 3;
    private static final int SEARCH_PAGE_SIZE = 20;
    private static final int MIX_SIZE = 6;
    private static final int REVERSE = 0;
    private static final int SPLICE = 1;
    private static final int SWAP = 2;
    /** The audio formats every song has: the app's StreamFormat name, and the label shown. */
    private static final String[][] FORMATS = {{"STREAM_M4A_128", "M4A 128"}, {"STREAM_MP3_128", "MP3 128"}};

    /** id, title, channel URL, channel name, duration in seconds, view count. */
    private final List<String[]> songs = new ArrayList<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private volatile String player = "4fbb1dd3";

    private SiteServer(int port, Path catalogue) throws IOException {
        for (String line : Files.readAllLines(catalogue, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                songs.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "site-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
    }

    /** Starts a server on port (0: any free one) with the songs of the catalogue file. */
    public static SiteServer start(int port, Path catalogue) throws IOException {
        SiteServer site = new SiteServer(port, catalogue);
        site.server.start();
        return site;
    }

    public static void main(String[] args) throws IOException {
        SiteServer site = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Site replacement at " + site.baseUrl() + " (-Dsite.base.url=" + site.baseUrl() + ")");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The path and query of every request answered so far, in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Puts out a new player version: its cipher enciphers the signatures from now on. */
    public void setPlayer(String version) {
        player = version;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestURI().toString());
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        if (path.equals("/api/search")) {
            String q = query.getOrDefault("q", "").trim();
            List<String[]> found = new ArrayList<>();
            for (String[] song : songs) {
                if (!q.isEmpty() && (song[0].equals(q) || contains(song[1], q) || contains(song[3], q))) {
                    found.add(song);
                }
            }
            sendJson(exchange, page(found, "/api/search?q=" + encode(q), query, SEARCH_PAGE_SIZE));
        } else if (path.equals("/api/channel")) {
            List<String[]> found = new ArrayList<>();
            for (String[] song : songs) {
                if (song[2].equals(query.get("url"))) {
                    found.add(song);
                }
            }
            sendJson(exchange, page(found, "/api/channel?url=" + encode(query.get("url")), query, PAGE_SIZE));
        } else if (path.equals("/api/suggest")) {
            String q = query.getOrDefault("q", "").trim().toLowerCase();
            Set<String> suggestions = new LinkedHashSet<>();
            for (String[] song : songs) {
                for (String text : new String[] {song[1].toLowerCase(), song[3].toLowerCase()}) {
                    if (!q.isEmpty() && text.startsWith(q)) {
                        suggestions.add(text);
                    }
                }
            }
            sendJson(exchange, Map.of("suggestions", new ArrayList<>(suggestions)));
        } else if (path.equals("/api/streams") && song(query.get("v")) != null) {
            String version = player;
            String expire = String.valueOf(System.currentTimeMillis() / 1000 + 6 * 3600);
            List<Object> formats = new ArrayList<>();
            for (String[] format : FORMATS) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("format", format[0]);
                item.put("label", format[1]);
                item.put("url", host + "/audio?v=" + query.get("v") + "&format=" + format[0] + "&expire=" + expire);
                item.put("s", encipher(signature(query.get("v"), format[0], expire), cipher(version)));
                formats.add(item);
            }
            sendJson(exchange, Map.of("player", "/s/player/" + version + "/config", "formats", formats));
        } else if (path.startsWith("/s/player/") && path.endsWith("/config")) {
            List<Object> ops = new ArrayList<>();
            for (int[] op : cipher(path.substring("/s/player/".length(), path.length() - "/config".length()))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", new String[] {"reverse", "splice", "swap"}[op[0]]);
                if (op[0] != REVERSE) {
                    item.put("index", op[1]);
                }
                ops.add(item);
            }
            sendJson(exchange, Map.of("ops", ops));
        } else if (path.equals("/audio") && song(query.get("v")) != null
                && Long.parseLong(query.getOrDefault("expire", "0")) > System.currentTimeMillis() / 1000
                && signature(query.get("v"), query.get("format"), query.get("expire")).equals(query.get("sig"))) {
            send(exchange, 200, "audio/wav", tone(query.get("v")));
        } else if (path.equals("/watch") && song(query.get("v")) != null) {
            // The mix: the song, then the songs after it in the catalogue, as the site's playlist
            // panel lists them, one script line of data.
            int start = songs.indexOf(song(query.get("v")));
            List<Object> contents = new ArrayList<>();
            for (int i = 0; i < Math.min(MIX_SIZE, songs.size()); i++) {
                String[] song = songs.get((start + i) % songs.size());
                Map<String, Object> renderer = new LinkedHashMap<>();
                renderer.put("videoId", song[0]);
                renderer.put("title", Map.of("simpleText", song[1]));
                renderer.put("thumbnail", Map.of("thumbnails", List.of(Map.of("url", host + "/vi/" + song[0] + "/mqdefault.jpg"))));
                contents.add(Map.of("playlistPanelVideoRenderer", renderer));
            }
            sendHtml(exchange, "<title>Mix - " + song(query.get("v"))[1] + "</title>",
                    "<script>var ytInitialData = " + json(Map.of("playlist", Map.of("contents", contents))) + ";</script>");
        } else if (path.endsWith("/videos") && channelName(path.substring(0, path.length() - "/videos".length())) != null) {
            // The avatar link is on the site's avatar host, which the app's pattern looks for; the
            // app's site setting points that host at this server, which serves the picture.
            String channelUrl = path.substring(0, path.length() - "/videos".length());
            sendHtml(exchange, "<title>" + channelName(channelUrl) + "</title>",
                    "<a class=\"avatar\" href=\"https://yt3.ggpht.com/avatar" + channelUrl.substring(channelUrl.lastIndexOf('/')) + "=s88\">"
                            + channelName(channelUrl) + "</a>");
        } else if (path.startsWith("/vi/") && path.endsWith("/mqdefault.jpg") || path.startsWith("/avatar/")) {
            BufferedImage image = new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", bytes);
            send(exchange, 200, "image/jpeg", bytes.toByteArray());
        } else {
            send(exchange, path.equals("/audio") ? 403 : 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One page of songs from the query's start, with the next page's path while more are left. */
    private Map<String, Object> page(List<String[]> found, String path, Map<String, String> query, int size) {
        int start = Math.min(found.size(), Integer.parseInt(query.getOrDefault("start", "0")));
        int end = Math.min(found.size(), start + size);
        List<Object> items = new ArrayList<>();
        for (String[] song : found.subList(start, end)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", song[0]);
            item.put("title", song[1]);
            item.put("channelUrl", song[2]);
            item.put("channelName", song[3]);
            item.put("duration", Long.parseLong(song[4]));
            item.put("viewCount", Long.parseLong(song[5]));
            items.add(item);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", items);
        if (end < found.size()) {
            page.put("continuation", path + "&start=" + end);
        }
        return page;
    }

    private String[] song(String id) {
        for (String[] song : songs) {
            if (song[0].equals(id)) {
                return song;
            }
        }
        return null;
    }

    private String channelName(String channelUrl) {
        for (String[] song : songs) {
            if (song[2].equals(channelUrl)) {
                return song[3];
            }
        }
        return null;
    }

    private static boolean contains(String text, String part) {
        return text.toLowerCase().contains(part.toLowerCase());
    }

    /** The cipher of a player version: three to five operations, each {kind, index}. */
    static List<int[]> cipher(String version) {
        Random random = new Random(version.hashCode());
        List<int[]> ops = new ArrayList<>();
        int count = 3 + random.nextInt(3);
        for (int i = 0; i < count; i++) {
            int kind = random.nextInt(3);
            ops.add(new int[] {kind, kind == SPLICE ? 1 + random.nextInt(3) : 1 + random.nextInt(60)});
        }
        return ops;
    }

    /**
     * Undoes the operations from the last to the first, so that applying them in order to the
     * result gives the signature back: reverse and swap undo themselves, splice[n] drops n
     * characters, so n are put in front.
     */
    static String encipher(String signature, List<int[]> ops) {
        StringBuilder text = new StringBuilder(signature);
        for (int i = ops.size() - 1; i >= 0; i--) {
            int[] op = ops.get(i);
            if (op[0] == REVERSE) {
                text.reverse();
            } else if (op[0] == SPLICE) {
                text.insert(0, signature, 0, op[1]);
            } else {
                int other = op[1] % text.length();
                char first = text.charAt(0);
                text.setCharAt(0, text.charAt(other));
                text.setCharAt(other, first);
            }
        }
        return text.toString();
    }

    /** The signature an audio URL must carry: a digest of the song, format and expiry. */
    private static String signature(String id, String format, String expire) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest((id + "." + format + "." + expire).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One second of a sine tone whose pitch comes from the id, as 8 kHz 16-bit mono WAV. */
    private static byte[] tone(String id) {
        int rate = 8000;
        double pitch = 220 + Math.floorMod(id.hashCode(), 440);
        ByteBuffer wav = ByteBuffer.allocate(44 + rate * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + rate * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(rate * 2);
        for (int i = 0; i < rate; i++) {
            wav.putShort((short) (Math.sin(2 * Math.PI * pitch * i / rate) * 8000));
        }
        return wav.array();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    /** A tiny JSON writer: maps, lists, numbers and text. */
    static String json(Object value) {
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            out.append('{');
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(json(entry.getKey())).append(':').append(json(entry.getValue()));
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(json(item));
            }
            out.append(']');
        } else if (value instanceof Number) {
            out.append(value);
        } else {
            out.append('"');
            for (char c : value.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20 || c == '<') {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
        return out.toString();
    }

    private static void sendJson(HttpExchange exchange, Object value) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendHtml(HttpExchange exchange, String head, String body) throws IOException {
        send(exchange, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head>" + head + "</head><body>" + body
                + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
