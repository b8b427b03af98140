// Stand-in for the app's content server (the real one is outside the repository; this is not it).
// A small JDK-only HTTP server whose every answer is computed from catalogue.txt and the request.
package contentserver;

import contentserver.Catalogue.Album;
import contentserver.Catalogue.Artist;
import contentserver.Catalogue.Program;
import contentserver.Catalogue.Song;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Serves HTTP on the loopback address from a Catalogue: an acceptor thread takes each connection
 * and hands it to a twelve-thread pool, where serve reads one request, respond chooses a handler
 * by path, and the answer is written before the connection closes. Handlers produce a JSON program
 * list, generated mp3 bytes with byte ranges, solid-colour JPEGs, a search answer, an HTML page
 * and RId-keyed gateway commands. Each path, each gateway command and the UDS/UCRBT counter calls
 * are kept in concurrent lists that callers can read or clear. setAvailable, holdMedia and
 * releaseMedia change how later requests are answered, through volatile fields read by the pool
 * threads.
 */
public final class ContentServer {

    /** One decoded gateway call: the RId and all (decrypted) parameters, in request order. */
    public record GatewayCall(String command, Map<String, String> params) {}

    /** A parsed request: decoded path with "//" collapsed, raw query, lower-case header names. */
    private record Request(String method, String path, String rawQuery, Map<String, String> headers) {}

    private record Response(int code, String type, byte[] body, Map<String, String> headers) {
        Response(int code, String type, byte[] body) { this(code, type, body, Map.of()); }
        static Response text(int code, String text) { return new Response(code, "text/plain; charset=UTF-8", bytes(text)); }
    }

    /**
     * Matches a directory segment such as "128K" or "64k"; group 1 is the bit rate in kbps.
     */
    private static final Pattern QUALITY = Pattern.compile("^(\\d+)K$", Pattern.CASE_INSENSITIVE);

    /**
     * Loaded once per server; a catalogue error makes start throw.
     */
    private final Catalogue cat = Catalogue.load();
    private final ServerSocket socket;
    private final ExecutorService pool;
    private volatile boolean available = true;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<GatewayCall> gatewayCalls = new CopyOnWriteArrayList<>();
    private final List<GatewayCall> counterCalls = new CopyOnWriteArrayList<>();
    /**
     * Filled by gettoken and never emptied; only these tokens are accepted in m::p99.
     */
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /**
     * Keyed by size and lower-cased file name, so each image is encoded once per size.
     */
    private final Map<String, byte[]> imageCache = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /**
     * null while nothing is held; holdMedia installs a fresh latch each time.
     */
    private volatile CountDownLatch mediaGate;
    private volatile String heldPath = "";
    private volatile boolean heldFinish;

    // A hand-written HTTP/1.1 server (one request per connection) rather than com.sun.net.httpserver:
    // the JDK server rejects request targets starting with "//", which the app sends.
    private ContentServer(int port) throws IOException {
        // Headless mode lets BufferedImage and ImageIO encode JPEGs without a display.
        System.setProperty("java.awt.headless", "true");
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        // Bound to loopback only with a backlog of 50; port 0 takes a free port, which port()
        // reads back.
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        // Daemon threads do not keep the JVM alive, which is why main joins its own thread.
        pool = Executors.newFixedThreadPool(12, r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        });
        Thread acceptor = new Thread(() -> {
            // After stop closes the socket, accept throws IOException and execute may throw
            // RejectedExecutionException; both are swallowed and the loop ends on the isClosed
            // check.
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    pool.execute(() -> serve(client));
                } catch (IOException | RejectedExecutionException e) {
                    // closed by stop()
                }
            }
        }, "content-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    // ------------------------------------------------------------------ public API

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static ContentServer start(int port) throws IOException { return new ContentServer(port); }

    public int port() { return socket.getLocalPort(); }

    /** "http://127.0.0.1:<port>/" */
    public String root() { return "http://127.0.0.1:" + port() + "/"; }

    /**
     * Closing the socket first stops new connections; shutdownNow interrupts workers, which also
     * ends any held media wait through InterruptedException.
     */
    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
        pool.shutdownNow();
    }

    /** false: every request is answered with HTTP 500. */
    public void setAvailable(boolean available) { this.available = available; }

    /** mp3 bodies whose request path contains pathPart stop half-way until releaseMedia. */
    public void holdMedia(String pathPart) { heldPath = pathPart; mediaGate = new CountDownLatch(1); }
    /** Lets the held bodies go on: finish them, or reset their connections (a server error mid-download). */
    public void releaseMedia(boolean finish) {
        // heldFinish is written before the latch is counted down, so a woken serve thread sees the
        // new value.
        heldFinish = finish;
        CountDownLatch gate = mediaGate;
        // Clearing the gate means later mp3 requests are sent whole.
        mediaGate = null;
        if (gate != null) gate.countDown();
    }

    public Catalogue catalogue() { return cat; }
    public List<Program> programs() { return cat.programs(); }
    public List<Album> albums() { return cat.albums(); }
    public List<Catalogue.Notification> notifications() { return cat.notifications(); }
    public List<Catalogue.Wallpaper> wallpapers() { return cat.wallpapers(); }

    /** Every request path received (URL-decoded, "//" collapsed to "/", without the query). */
    public List<String> requests() { return Collections.unmodifiableList(requests); }
    /** Every gateway command received (token requests excluded), with decrypted parameters. */
    public List<GatewayCall> gatewayCalls() { return Collections.unmodifiableList(gatewayCalls); }
    /** The UDS / UCRBT counter calls received. */
    public List<GatewayCall> counterCalls() { return Collections.unmodifiableList(counterCalls); }

    /**
     * Issued tokens and cached images are kept.
     */
    public void clearRecords() {
        requests.clear();
        gatewayCalls.clear();
        counterCalls.clear();
    }

    /**
     * Port comes from the first argument or defaults to 8080; joining the current thread blocks
     * forever so the daemon server threads keep running.
     */
    public static void main(String[] args) throws Exception {
        ContentServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.root());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(Socket client) {
        // The socket closes after one response, matching the Connection: close header.
        try (client) {
            // A client that stalls for 15 s raises SocketTimeoutException, an IOException, and the
            // connection is dropped.
            client.setSoTimeout(15000);
            InputStream in = new BufferedInputStream(client.getInputStream());
            String line = readLine(in);
            // An empty connection or a blank request line gets no answer at all.
            if (line == null || line.isBlank()) return;
            Map<String, String> headers = new LinkedHashMap<>();
            // Headers are read up to the blank line or end of stream; a later duplicate overwrites
            // an earlier one, and lines without a name before ':' are ignored.
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int c = h.indexOf(':');
                if (c > 0) headers.put(h.substring(0, c).strip().toLowerCase(Locale.ROOT), h.substring(c + 1).strip());
            }
            long bodyLength = parseLong(headers.get("content-length"));   // requests are GETs; drop any body
            // Reading stops early at end of stream; a negative or unparsable length discards
            // nothing.
            for (long n = 0; n < bodyLength && in.read() >= 0; n++) { }
            // "GET /a.mp3 HTTP/1.1" gives parts[1] = "/a.mp3"; every method other than HEAD is
            // answered as a GET, and "head" counts as HEAD after upper-casing.
            String[] parts = line.split(" ");
            Response r;
            String method = parts[0].toUpperCase(Locale.ROOT);
            if (parts.length < 2) {
                r = Response.text(400, "bad request line");
            } else {
                r = respond(parseTarget(method, parts[1], headers));
            }
            OutputStream out = new BufferedOutputStream(client.getOutputStream(), 65536);
            StringBuilder head = new StringBuilder("HTTP/1.1 " + r.code() + " " + reason(r.code()) + "\r\n");
            head.append("Content-Type: ").append(r.type()).append("\r\n");
            // The full body length is sent even for HEAD, where no body follows.
            head.append("Content-Length: ").append(r.body().length).append("\r\n");
            r.headers().forEach((k, v) -> head.append(k).append(": ").append(v).append("\r\n"));
            head.append("Connection: close\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            // The gate is read once, so a concurrent releaseMedia that clears the field cannot
            // make this thread await null.
            CountDownLatch gate = mediaGate;
            // Holds only 200 or 206 audio answers (a 416 is text/plain) and compares heldPath with
            // the raw target, query included, not the decoded path.
            if (gate != null && !method.equals("HEAD") && r.type().equals("audio/mpeg") && parts[1].contains(heldPath)) {
                // A 1,800,000-byte body sends 900,000 bytes, flushes them, then waits.
                int half = r.body().length / 2;
                out.write(r.body(), 0, half);
                out.flush();
                // After 60 s without a release the wait ends and whatever heldFinish holds then
                // decides, false unless an earlier release set it.
                gate.await(60, TimeUnit.SECONDS);
                if (!heldFinish) {
                    // A zero linger makes the close send a reset instead of a normal end, so the
                    // client sees the download break mid-body.
                    client.setSoLinger(true, 0);
                    return;
                }
                out.write(r.body(), half, r.body().length - half);
            } else if (!method.equals("HEAD")) out.write(r.body());
            out.flush();
        } catch (IOException | InterruptedException e) {
            // client went away
        }
    }

    /**
     * Reads byte by byte, drops every CR and stops at LF; null only when the stream ends before
     * any byte, and a final line without LF is returned as is. Bytes become chars one to one, so
     * non-ASCII arrives as Latin-1 characters; more than 65536 characters throws IOException.
     */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) return sb.length() == 0 ? null : sb.toString();
            if (b != '\r') sb.append((char) b);
            if (sb.length() > 65536) throw new IOException("line too long");
        }
        return sb.toString();
    }

    private static Request parseTarget(String method, String target, Map<String, String> headers) {
        target = target.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/]*", "");   // absolute form
        int hash = target.indexOf('#');
        if (hash >= 0) target = target.substring(0, hash);
        int q = target.indexOf('?');
        String rawPath = q < 0 ? target : target.substring(0, q);
        // '+' is turned into %2B first so URLDecoder keeps it as '+' instead of a space; slashes
        // collapse after decoding, so "//64K//a.mp3" becomes "/64K/a.mp3".
        String path = urlDecode(rawPath.replace("+", "%2B")).replaceAll("/{2,}", "/");
        // rawQuery is null without '?' and empty when '?' ends the target; a path without a
        // leading slash gets one.
        return new Request(method, path.startsWith("/") ? path : "/" + path, q < 0 ? null : target.substring(q + 1), headers);
    }

    /**
     * Missing or non-numeric text counts as 0.
     */
    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.strip());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String reason(int code) {
        return switch (code) {
            case 200 -> "OK";
            case 206 -> "Partial Content";
            case 400 -> "Bad Request";
            case 404 -> "Not Found";
            case 416 -> "Range Not Satisfiable";
            default -> code >= 500 ? "Server Error" : "Status";
        };
    }

    private Response respond(Request req) {
        String path = req.path();
        // Recorded before the availability check, so requests answered with 500 are still listed.
        requests.add(path);
        if (!available) return Response.text(500, "server unavailable");
        try {
            String lower = path.toLowerCase(Locale.ROOT);
            // Branches are tried in order, so a path ending in .mp3 or .jpg never reaches the apk,
            // search or gateway branches.
            if (path.equals("/programmed_lists.json")) {
                return new Response(200, "application/json; charset=UTF-8", bytes(programListJson()));
            } else if (lower.endsWith(".mp3")) {
                return mp3(path, req.headers().get("range"));
            } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
                return new Response(200, "image/jpeg", image(path));
            } else if (lower.endsWith("/" + cat.app().get("apkname").toLowerCase(Locale.ROOT))) {
                return new Response(200, "application/vnd.android.package-archive",
                        bytes("PK stand-in apk " + cat.app().get("apkname") + " version " + cat.app().get("version")));
            } else if (path.equals("/privacy_policy.html")) {
                return new Response(200, "text/html; charset=UTF-8", bytes(privacyPolicy()));
            } else if (path.equals("/search")) {
                // A missing q is "", which matches every item.
                return Response.text(200, search(params(req.rawQuery()).getOrDefault("q", "")));
            } else if (path.endsWith("/GatewayServlet")) {
                return gateway(params(req.rawQuery()));
            }
            return Response.text(404, "not found: " + path);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return Response.text(500, "error: " + e);
        }
    }

    private static byte[] bytes(String s) { return s.getBytes(StandardCharsets.UTF_8); }

    /** Splits a raw query on '&' and the first '='; values (and names) URL-decoded. */
    static Map<String, String> params(String rawQuery) {
        Map<String, String> p = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return p;
        for (String pair : rawQuery.split("&")) {
            // Empty pairs, as in "a=1&&b=2", are skipped.
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            // "flag" maps to "", "a=b=c" maps a to "b=c", and a repeated name keeps its last
            // value; unlike the path, '+' in the query decodes to a space.
            p.put(urlDecode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : urlDecode(pair.substring(eq + 1)));
        }
        return p;
    }

    /**
     * A malformed escape such as "%zz" leaves the whole string undecoded instead of failing the
     * request.
     */
    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    // ------------------------------------------------------------------ media

    /** /64K/x.mp3, /128K/x.mp3, /x.mp3 (= 64K): duration x kbps x 125 bytes, "ID3" + pattern seeded by the name. */
    private Response mp3(String path, String range) {
        // "/128K/abc.mp3" splits to "", "128K", "abc.mp3", giving 128 kbps; "/abc.mp3" leaves 64
        // because "" does not match.
        String[] seg = path.split("/");
        String file = seg[seg.length - 1];
        int kbps = 64;
        if (seg.length >= 2) {
            Matcher m = QUALITY.matcher(seg[seg.length - 2]);
            if (m.matches()) kbps = Integer.parseInt(m.group(1));
        }
        // Only the file name is looked up, case ignored; other directories in the path do not
        // matter.
        Song song = cat.songByFile(file).orElse(null);
        if (song == null) return Response.text(404, "no such track file: " + file);
        // kbps * 125 is bytes per second, so a 225 s song at 64K is 225*64*125 = 1,800,000 bytes.
        byte[] body = audio(song.file(), song.seconds() * kbps * 125);
        // Only "bytes=N-" and "bytes=N-M" are honoured; suffix or multi-part ranges get the whole
        // body with 200.
        Matcher r = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.strip());
        if (r == null || !r.matches()) return new Response(200, "audio/mpeg", body, Map.of("Accept-Ranges", "bytes"));
        long from = Long.parseLong(r.group(1));
        // The end is clamped to the last byte: for 1000 bytes, "bytes=900-2000" serves bytes
        // 900-999.
        long to = r.group(2).isEmpty() ? body.length - 1 : Math.min(Long.parseLong(r.group(2)), body.length - 1);
        if (from >= body.length || from > to) {
            return new Response(416, "text/plain", bytes("range not satisfiable"), Map.of("Content-Range", "bytes */" + body.length));
        }
        byte[] part = new byte[(int) (to - from + 1)];
        System.arraycopy(body, (int) from, part, 0, part.length);
        return new Response(206, "audio/mpeg", part,
                Map.of("Accept-Ranges", "bytes", "Content-Range", "bytes " + from + "-" + to + "/" + body.length));
    }

    /** Deterministic audio bytes for a file name: "ID3" then a 4 KiB block seeded by the name, repeated. */
    public static byte[] audio(String file, int length) {
        byte[] block = new byte[4096];
        // The seed is the lower-cased name's hashCode, so a name gives the same bytes in any case
        // and on every run.
        new Random(file.toLowerCase(Locale.ROOT).hashCode()).nextBytes(block);
        byte[] body = new byte[length];
        // The 4096-byte block is tiled and the last copy cut short: 10000 bytes are 4096 + 4096 +
        // 1808.
        for (int i = 0; i < length; i += block.length) {
            System.arraycopy(block, 0, body, i, Math.min(block.length, length - i));
        }
        byte[] id3 = bytes("ID3");
        // Lengths under 3 get only part of "ID3"; length 0 gives an empty array.
        System.arraycopy(id3, 0, body, 0, Math.min(3, length));
        return body;
    }

    /** Solid-colour JPEG, colour from the file name; 120x120 thumbnails, 480x800 wallpapers, else 300x300. */
    private byte[] image(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        String name = lower.substring(lower.lastIndexOf('/') + 1);
        int w = 300, h = 300;
        // "thumbnail" is checked first, so a path containing both words is 120x120.
        if (lower.contains("thumbnail")) {
            w = h = 120;
        } else if (lower.contains("wallpaper")) {
            w = 480;
            h = 800;
        }
        int width = w, height = h;
        // Keys look like "120x120/a.jpg"; concurrent first requests for one key encode it once.
        return imageCache.computeIfAbsent(width + "x" + height + "/" + name, k -> {
            BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            // The low 24 bits of the name's hash give the RGB colour, so a name has the same
            // colour at every size.
            g.setColor(new Color(name.hashCode() & 0xFFFFFF));
            g.fillRect(0, 0, width, height);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "jpg", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
    }

    // ------------------------------------------------------------------ JSON program list

    private String programListJson() {
        // URIs here are absolute, built from root(); search and gateway answers give relative
        // /content/ paths instead.
        String r = root();
        List<String> lists = new ArrayList<>(), details = new ArrayList<>();
        int seq = 0;
        for (Program p : cat.programs()) {
            List<String> audio = new ArrayList<>();
            for (int i = 0; i < p.songs().size(); i++) {
                Song s = p.songs().get(i);
                // Item ids are program id * 100 + 1-based position, so program 3's second song is
                // 302; product_uri always points at the 64K file.
                String base = "\"id\":" + (p.id() * 100 + i + 1) + ",\"item_id\":" + Json.str(s.trackid())
                        + ",\"title\":" + Json.str(s.displaytitle()) + ",\"primary_artist\":" + Json.str(s.primaryartist())
                        + ",\"duration\":" + Json.str(s.duration()) + ",\"image_uri\":" + Json.str(r + "content/" + s.image())
                        + ",\"product_uri\":" + Json.str(r + "64K/" + s.file());
                audio.add("{" + base + "}");
                // Each detail repeats the item and adds its program id and 1-based position as
                // strings.
                details.add("{" + base + ",\"programmed_list_id\":" + Json.str(String.valueOf(p.id()))
                        + ",\"sequence_no\":" + Json.str(String.valueOf(i + 1)) + "}");
            }
            // sequence_no is the program's 1-based position in catalogue order, independent of its
            // id.
            lists.add("{\"id\":" + p.id() + ",\"title\":" + Json.str(p.title())
                    + ",\"item_type\":\"song\",\"track_type\":\"audio\",\"sequence_no\":" + (++seq)
                    + ",\"audio\":" + Json.arr(audio) + "}");
        }
        // Album and artist ids go in unquoted, so the output is valid JSON only when they are
        // numeric text; item_count counts the album's derived trackids.
        List<String> albums = cat.albums().stream().map(a -> "{\"id\":" + a.albumid() + ",\"title\":" + Json.str(a.displaytitle())
                + ",\"primary_artist\":" + Json.str(a.primaryartist()) + ",\"image_uri\":" + Json.str(r + "content/" + a.image())
                + ",\"label_collection_code\":" + Json.str(a.grid()) + ",\"item_count\":" + a.trackids().size() + "}").toList();
        List<String> artists = cat.artists().stream().map(a -> "{\"id\":" + a.artistid() + ",\"name\":" + Json.str(a.artistname())
                + ",\"image_uri\":" + Json.str(r + "content/" + a.image()) + "}").toList();
        return "{\"status\":{\"status_code\":200},\"programmed_lists\":" + Json.arr(lists)
                + ",\"programmed_list_details\":" + Json.arr(details) + ",\"albums_list\":" + Json.arr(albums)
                + ",\"artists\":" + Json.arr(artists) + "}";
    }

    // ------------------------------------------------------------------ privacy policy

    /** The app's privacy-policy page, naming the app's package and version from the catalogue. */
    private String privacyPolicy() {
        // Only apkname and version vary; nothing is taken from the request.
        return "<html><head><title>Privacy Policy</title></head><body><h1>Privacy Policy</h1>"
                + "<p>This policy covers the app " + cat.app().get("apkname") + " (version " + cat.app().get("version") + ").</p>"
                + "<p>The app streams and downloads songs and wallpapers from this server. It keeps your favourites, "
                + "player queue, downloads and notifications on your device. It tells the server which songs you stream "
                + "or download and which caller tunes you choose, to count them.</p>"
                + "<p>It shows ads and records anonymous usage events. It does not sell your data.</p></body></html>";
    }

    // ------------------------------------------------------------------ search

    /** {TRACKS:[..]},{ALBUM:[..]},{ARTIST:[..]},{PLAYLISTNAME:[..]} with JSON objects inside. */
    private String search(String q) {
        // The needle is stripped and lower-cased once, so matches needs no further case handling.
        String needle = q.strip().toLowerCase(Locale.ROOT);
        List<String> tracks = cat.songs().stream()
                .filter(s -> matches(needle, s.displaytitle(), s.primaryartist()))
                .map(s -> Json.obj("trackid", s.trackid(), "formaltitle", s.displaytitle(), "artistname", s.primaryartist(),
                        "trackiduri", "/resources/" + s.file(), "duration", s.duration(),
                        "imageuri1", "/content/" + s.image() + "[h:100;w:100]",
                        "imageuri2", "/content/" + big(s.image()) + "[h:300;w:300]")).toList();
        List<String> albums = cat.albums().stream().filter(a -> matches(needle, a.displaytitle(), a.primaryartist()))
                .map(a -> Json.obj("albumid", a.albumid(), "displaytitle", a.displaytitle(), "artistname", a.primaryartist(),
                        "imageuri1", "/content/" + a.image(), "grid", a.grid())).toList();
        List<String> artists = cat.artists().stream().filter(a -> matches(needle, a.artistname()))
                .map(a -> Json.obj("artistid", a.artistid(), "artistname", a.artistname(),
                        "imageuri1", "/content/" + a.image())).toList();
        List<String> lists = cat.programs().stream().filter(p -> matches(needle, p.title()))
                .map(p -> Json.obj("playlist_id", String.valueOf(p.id()), "playlist_name", p.title(),
                        "playlist_song_image", "/content/" + p.image())).toList();
        // All four sections are always present, in this order, even when empty.
        return "{TRACKS:" + Json.arr(tracks) + "},{ALBUM:" + Json.arr(albums) + "},{ARTIST:" + Json.arr(artists)
                + "},{PLAYLISTNAME:" + Json.arr(lists) + "}";
    }

    /**
     * Case-insensitive substring test that succeeds if any text contains the needle.
     */
    private static boolean matches(String needle, String... texts) {
        for (String t : texts) if (t.toLowerCase(Locale.ROOT).contains(needle)) return true;
        return false;
    }

    /**
     * "a.jpg" becomes "a_big.jpg"; a name not ending in .jpg is unchanged.
     */
    private static String big(String image) { return image.replaceFirst("\\.jpg$", "_big.jpg"); }

    // ------------------------------------------------------------------ gateway

    private Response gateway(Map<String, String> p) {
        // A gettoken parameter, whatever its value, wins over every other parameter; the command
        // is neither run nor recorded.
        if (p.containsKey("gettoken")) {
            String token = randomToken();
            tokens.add(token);
            return Response.text(200, Reem.of(List.of(Reem.rec("token", token))));
        }
        // Removing m::p99 keeps the token out of decryption and out of the recorded parameters;
        // without it, parameters and answer stay plain text.
        String token = p.remove("m::p99");
        if (token != null) {
            // An unknown token is answered with 200 and "tokeninvalid", and no command runs.
            if (!tokens.contains(token)) return Response.text(200, "tokeninvalid");
            try {
                // Every remaining value is decrypted, RId included; a failure gives 400 before
                // anything is recorded.
                p.replaceAll((k, v) -> Crypto.decrypt(v, token));
            } catch (RuntimeException e) {
                return Response.text(400, "cannot decrypt parameters");
            }
        }
        String answer = command(p);
        return Response.text(200, token == null ? answer : Crypto.encrypt(answer, token));
    }

    /**
     * 16 characters drawn from 62 with SecureRandom.
     */
    private String randomToken() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    private String command(Map<String, String> p) {
        // RId is stripped and upper-cased, so "gtla" works; a missing RId becomes "" and falls to
        // the default case.
        String rid = p.getOrDefault("RId", "").strip().toUpperCase(Locale.ROOT);
        // The copy keeps the recorded parameters fixed; UDS and UCRBT calls are recorded here too.
        GatewayCall call = new GatewayCall(rid, Collections.unmodifiableMap(new LinkedHashMap<>(p)));
        gatewayCalls.add(call);
        // m::p3 carries the main argument: a track id, grid, album id, program id, email or CRBT
        // field name.
        String p3 = p.getOrDefault("m::p3", "").strip();
        List<Map<String, String>> out = new ArrayList<>();
        switch (rid) {
            // Unknown ids produce an empty answer, not an error.
            case "GTLA" -> cat.song(p3).ifPresent(s -> out.add(track(s)));
            case "GETTRACKWITHGRID" -> cat.songByGrid(p3).ifPresent(s -> out.add(track(s)));
            // artistid is "" when no artist has the album's name; programid is always "0".
            case "GADETS" -> cat.album(p3).ifPresent(a -> out.add(Reem.rec("albumid", a.albumid(),
                    "displaytitle", a.displaytitle(), "primaryartist", a.primaryartist(),
                    "imageuri1", "/content/" + a.image() + "[h:100;w:100]", "grid", a.grid(),
                    "artistid", cat.artistByName(a.primaryartist()).map(Artist::artistid).orElse(""), "programid", "0")));
            // One record per album track, in song order; orElseThrow holds because trackids are
            // built from the songs list.
            case "GALS" -> cat.album(p3).ifPresent(a -> a.trackids().forEach(id -> {
                Song s = cat.song(id).orElseThrow();
                Map<String, String> r = track(s);
                r.put("tracks_trackid", id);
                r.put("albumid", a.albumid());
                out.add(r);
            }));
            // m::p4 lists the ids the client already has: "1, 3" returns every notification except
            // 1 and 3, and a missing list excludes nothing.
            case "NOTF1" -> {
                Set<String> known = new LinkedHashSet<>();
                for (String id : p.getOrDefault("m::p4", "").split(",")) known.add(id.strip());
                cat.notifications().stream().filter(n -> !known.contains(n.id())).forEach(n -> out.add(Reem.rec(
                        "NotificationId", n.id(), "ItemId", n.itemId(), "ItemType", n.itemType(),
                        "NotificationTitle", n.title(), "NotificationDescription", n.description(), "imageuri", n.imageuri())));
            }
            case "CRBT1" -> {
                // "CRBT_Airtel" is both the answer's field name and, with the prefix removed
                // case-insensitively, the operator "Airtel".
                String field = p3, operator = p3.replaceFirst("(?i)^CRBT_", "");
                String trackid = p.getOrDefault("m::p4", "").strip();
                // An unknown track gives an empty answer; a known track without a number for that
                // operator passes null as the value.
                cat.song(trackid).ifPresent(s -> out.add(Reem.rec("trackid", trackid, field, cat.crbtNumber(trackid, operator))));
            }
            case "GCRBT" -> {
                int row = 0;
                // One row per track with at least one number, in catalogue order, ids numbered
                // from 1.
                for (String trackid : cat.crbt().keySet()) {
                    // Load does not check crbt track ids against the songs, so a number for an
                    // unknown track throws here and respond answers 500.
                    Song s = cat.song(trackid).orElseThrow();
                    Map<String, String> r = Reem.rec("id", String.valueOf(++row), "trackid", trackid, "Grid", s.grid(),
                            "isrc", s.isrc(), "appid", p.getOrDefault("m::p5", ""));
                    // Every OPERATORS entry gets a CRBT_ field, null where there is no number, and
                    // IDEA's number is repeated under CRBT_Idea.
                    for (String op : Catalogue.OPERATORS) {
                        r.put("CRBT_" + op, cat.crbtNumber(trackid, op));
                        if (op.equals("IDEA")) r.put("CRBT_Idea", cat.crbtNumber(trackid, op));
                    }
                    out.add(r);
                }
            }
            case "GPL" -> {
                int seq = 0;
                // sequenceNo is the 1-based catalogue position of the program.
                for (Program pr : cat.programs()) {
                    out.add(Reem.rec("programid", String.valueOf(pr.id()), "title", pr.title(), "itemtype", "song",
                            "tracktype", "audio", "programtype", "programlist", "sequenceNo", String.valueOf(++seq),
                            "imageuri1", "/content/" + pr.image()));
                }
            }
            // Songs come in program order with programid and a 1-based sequenceNo added to each
            // track record.
            case "GPT" -> cat.program(p3).ifPresent(pr -> {
                for (int i = 0; i < pr.songs().size(); i++) {
                    Map<String, String> r = track(pr.songs().get(i));
                    r.put("programid", String.valueOf(pr.id()));
                    r.put("sequenceNo", String.valueOf(i + 1));
                    out.add(r);
                }
            });
            // Albums, in catalogue order, that contain at least one of the program's songs; each
            // album appears once.
            case "GPAL" -> cat.program(p3).ifPresent(pr -> cat.albums().stream()
                    .filter(a -> pr.songs().stream().anyMatch(s -> a.trackids().contains(s.trackid())))
                    .forEach(a -> out.add(Reem.rec("albumid", a.albumid(), "displaytitle", a.displaytitle(),
                            "primaryartist", a.primaryartist(), "imageuri1", "/content/" + a.image(), "grid", a.grid(),
                            "programid", String.valueOf(pr.id())))));
            // Artist names in order of first appearance; orElseThrow holds because load checked
            // each song's artist with the same case-insensitive lookup.
            case "GPAR" -> cat.program(p3).ifPresent(pr -> pr.songs().stream().map(Song::primaryartist).distinct()
                    .map(name -> cat.artistByName(name).orElseThrow())
                    .forEach(a -> out.add(Reem.rec("artistid", a.artistid(), "artistname", a.artistname(),
                            "artist_imageuri", "/content/" + a.image(), "itemxprogram_imageuri", "/content/" + a.image(),
                            "programid", String.valueOf(pr.id())))));
            // imageuri2 is not under /content/; requesting it still yields an image when the file
            // ends in .jpg or .jpeg, 480x800 because the path contains "wallpaper".
            case "GWALL" -> cat.wallpapers().forEach(w -> out.add(Reem.rec("id", w.id(), "title", w.title(),
                    "imageuri2", "/var/www/content/wallpaper/" + w.file(), "galleryname", w.galleryname())));
            case "GAV" -> out.add(Reem.rec("version", cat.app().get("version"), "apkname", cat.app().get("apkname")));
            case "GADA" -> out.add(Reem.rec("activedays", cat.app().get("activedays"),
                    "adfreeperiod", cat.app().get("adfreeperiod")));
            case "GUSR" -> cat.user(p3).ifPresent(u -> out.add(Reem.rec("FirstName", u.firstName(), "LastName", u.lastName(),
                    "EmailID", u.emailId(), "Password", u.password(), "PhoneNo", u.phoneNo(), "Country", u.country(),
                    "DateOfBirth", u.dateOfBirth(), "active", u.active())));
            // A single record listing every program id, comma-joined, such as "1,2,5".
            case "GLID" -> out.add(Reem.rec("programlist",
                    cat.programs().stream().map(pr -> String.valueOf(pr.id())).collect(Collectors.joining(","))));
            // Only recorded; the answer is a fixed status and nothing is counted here.
            case "UDS", "UCRBT" -> {
                counterCalls.add(call);
                out.add(Reem.rec("status", "ok"));
            }
            // Unknown commands stay recorded and return Reem.of of an empty list.
            default -> { }
        }
        return Reem.of(out);
    }

    /** The GTLA track record; only a whole program's answer (GPT) names its programid. */
    private Map<String, String> track(Song s) {
        // imageuri1 and imageuri2 carry a size suffix after the path, and imageuri2 names the _big
        // variant of the image.
        return Reem.rec("trackid", s.trackid(), "displaytitle", s.displaytitle(), "primaryartist", s.primaryartist(),
                "duration", s.duration(), "trackiduri", "/resources/" + s.file(),
                "imageuri1", "/content/" + s.image() + "[h:100;w:100]",
                "imageuri2", "/content/" + big(s.image()) + "[h:300;w:300]",
                "youtubeuri", s.youtubeuri(), "promotitle", s.promotitle(),
                "albumid", s.albumid(), "grid", s.grid(), "isrc", s.isrc());
    }
}
