// Stand-in for the app's content server (the real one is outside the repository; this is not it):
// the read-only catalogue, parsed from /contentserver/catalogue.txt on the classpath.
package contentserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * Parses a sectioned text resource into read-only lists of artists, songs, albums, programs,
 * notifications, wallpapers and users, plus app settings and caller-tune numbers, and answers
 * lookups over them. load reads the resource as UTF-8 and passes the text to the private
 * constructor. The constructor first splits the text into named sections of column-keyed rows with
 * parseSections, then builds each list from its section. It checks cross-references as it goes:
 * each song's artist, each program track and each caller-tune operator must be known, otherwise
 * loading throws IllegalStateException. Lookups scan the lists in order and return the first
 * match.
 */
public final class Catalogue {

    /** The ten operators the app knows, in the app's order. */
    public static final List<String> OPERATORS = List.of(
            "Airtel", "Vodafone", "IDEA", "Aircel", "Docomo", "Reliance", "BSNL", "MTS", "MTNL", "Uninor");

    /**
     * Fields hold the text of the songs section as given; a column missing from the header leaves
     * its field null.
     */
    public record Song(String trackid, String displaytitle, String primaryartist, String duration,
                       String file, String albumid, String grid, String youtubeuri, String promotitle,
                       String isrc) {
        /** Image name: the file name with .jpg instead of .mp3. */
        public String image() { return file.replaceFirst("\\.mp3$", "") + ".jpg"; }
        /** Duration "m.ss" in seconds. */
        public int seconds() {
            // For "3.45" the parts are "3" and "45", giving 3*60+45 = 225; "4" gives 240 and "3.5"
            // gives 185, not 210. The second part is not limited to 0-59, and non-numeric text
            // throws NumberFormatException.
            String[] p = duration.split("\\.");
            return Integer.parseInt(p[0]) * 60 + (p.length > 1 ? Integer.parseInt(p[1]) : 0);
        }
    }
    /**
     * songs holds the resolved Song objects in the order the program's trackids column lists them.
     */
    public record Program(int id, String title, String image, List<Song> songs) {}
    /**
     * trackids is not read from the albums section; the constructor fills it with the ids of songs
     * whose albumid matches, in song order.
     */
    public record Album(String albumid, String displaytitle, String primaryartist, String grid,
                        String image, List<String> trackids) {}
    public record Artist(String artistid, String artistname, String image) {}
    public record Notification(String id, String itemType, String itemId, String title,
                               String description, String imageuri) {}
    public record Wallpaper(String id, String title, String galleryname, String file) {}
    /**
     * Built from the capitalised column names of the users section.
     */
    public record User(String firstName, String lastName, String emailId, String password,
                       String phoneNo, String country, String dateOfBirth, String active) {}

    /**
     * key/value pairs of the app section in file order; a repeated key keeps its last value.
     */
    private final Map<String, String> app;
    private final List<Artist> artists;
    private final List<Song> songs;
    private final List<Album> albums;
    private final List<Program> programs;
    private final List<Notification> notifications;
    /**
     * trackid to (operator to number), both in first-seen order.
     */
    private final Map<String, Map<String, String>> crbt;
    private final List<Wallpaper> wallpapers;
    private final List<User> users;

    /**
     * A missing resource or an I/O failure becomes IllegalStateException; the constructor's own
     * check failures propagate from here as well.
     */
    public static Catalogue load() {
        try (InputStream in = Catalogue.class.getResourceAsStream("/contentserver/catalogue.txt")) {
            if (in == null) throw new IllegalStateException("/contentserver/catalogue.txt not on the classpath");
            return new Catalogue(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Catalogue(String text) {
        Map<String, List<Map<String, String>>> s = parseSections(text);
        Map<String, String> appInfo = new LinkedHashMap<>();
        for (Map<String, String> r : rows(s, "app")) appInfo.put(r.get("key"), r.get("value"));
        app = Collections.unmodifiableMap(appInfo);
        // artists must be assigned before the song check below, because artistByName reads this
        // field.
        artists = rows(s, "artists").stream()
                .map(r -> new Artist(r.get("artistid"), r.get("artistname"), r.get("image"))).toList();
        songs = rows(s, "songs").stream().map(r -> new Song(r.get("trackid"), r.get("displaytitle"),
                r.get("primaryartist"), r.get("duration"), r.get("file"), r.get("albumid"), r.get("grid"),
                r.get("youtubeuri"), r.get("promotitle"), r.get("isrc"))).toList();
        // Matching is case-insensitive, so a song naming "abc" is accepted for an artist listed as
        // "ABC".
        for (Song song : songs) {
            if (artistByName(song.primaryartist()).isEmpty())
                throw new IllegalStateException("unknown artist " + song.primaryartist());
        }
        // Each album row scans every song; an album no song points to gets an empty trackids list.
        albums = rows(s, "albums").stream().map(r -> new Album(r.get("albumid"), r.get("displaytitle"),
                r.get("primaryartist"), r.get("grid"), r.get("image"),
                songs.stream().filter(x -> x.albumid().equals(r.get("albumid"))).map(Song::trackid).toList()))
                .toList();
        // "t1, t2" becomes t1 and t2 after stripping; an unknown id stops the load, and an empty
        // column splits to one empty id, which also stops it.
        programs = rows(s, "programs").stream().map(r -> new Program(Integer.parseInt(r.get("id")),
                r.get("title"), r.get("image"), Arrays.stream(r.get("trackids").split(","))
                        .map(String::strip).map(id -> song(id).orElseThrow(
                                () -> new IllegalStateException("unknown track " + id))).toList()))
                .toList();
        notifications = rows(s, "notifications").stream().map(r -> new Notification(r.get("id"),
                r.get("itemtype"), r.get("itemid"), r.get("title"), r.get("description"), r.get("imageuri")))
                .toList();
        // Operators must match an OPERATORS entry exactly, case included; a repeated
        // trackid/operator pair keeps the later number.
        Map<String, Map<String, String>> tunes = new LinkedHashMap<>();
        for (Map<String, String> r : rows(s, "crbt")) {
            if (!OPERATORS.contains(r.get("operator"))) throw new IllegalStateException("operator " + r);
            tunes.computeIfAbsent(r.get("trackid"), k -> new LinkedHashMap<>()).put(r.get("operator"), r.get("number"));
        }
        // The inner maps stay mutable while computeIfAbsent fills them and are wrapped read-only
        // only afterwards.
        tunes.replaceAll((k, v) -> Collections.unmodifiableMap(v));
        crbt = Collections.unmodifiableMap(tunes);
        wallpapers = rows(s, "wallpapers").stream().map(r -> new Wallpaper(r.get("id"), r.get("title"),
                r.get("galleryname"), r.get("file"))).toList();
        users = rows(s, "users").stream().map(r -> new User(r.get("FirstName"), r.get("LastName"),
                r.get("EmailID"), r.get("Password"), r.get("PhoneNo"), r.get("Country"), r.get("DateOfBirth"),
                r.get("active"))).toList();
    }

    /**
     * An absent section yields an empty list, so a file without, say, wallpapers still loads.
     */
    private static List<Map<String, String>> rows(Map<String, List<Map<String, String>>> s, String name) {
        return s.getOrDefault(name, List.of());
    }

    /** "[section]" lines, then a column-name line, then "|"-separated rows; "#" lines are comments. */
    private static Map<String, List<Map<String, String>>> parseSections(String text) {
        Map<String, List<Map<String, String>>> sections = new LinkedHashMap<>();
        List<Map<String, String>> current = null;
        String[] columns = null;
        // \R splits on any line break, so CRLF files parse like LF files.
        for (String raw : text.split("\\R")) {
            String line = raw.strip();
            // Blank and "#" lines are skipped everywhere, including between a section header and
            // its column line.
            if (line.isEmpty() || line.startsWith("#")) continue;
            // A header starts a new row list and clears the columns, so the next data line is read
            // as column names; a repeated section name replaces the earlier rows.
            if (line.startsWith("[") && line.endsWith("]")) {
                current = new ArrayList<>();
                sections.put(line.substring(1, line.length() - 1).strip(), current);
                columns = null;
                continue;
            }
            // The -1 limit keeps trailing empty fields: "a|b|" gives three fields, the last empty.
            String[] fields = Arrays.stream(line.split("\\|", -1)).map(String::strip).toArray(String[]::new);
            if (current == null) throw new IllegalStateException("data outside a section: " + line);
            if (columns == null) { columns = fields; continue; }
            // Every row must have exactly as many fields as the column line.
            if (fields.length != columns.length) throw new IllegalStateException("wrong field count: " + line);
            Map<String, String> row = new LinkedHashMap<>();
            // If a column name repeats, the later field wins.
            for (int i = 0; i < columns.length; i++) row.put(columns[i], fields[i]);
            current.add(row);
        }
        return sections;
    }

    // ---- read-only views ----
    /** version, apkname, activedays, adfreeperiod */
    public Map<String, String> app() { return app; }
    public List<Program> programs() { return programs; }
    public List<Song> songs() { return songs; }
    public List<Album> albums() { return albums; }
    public List<Artist> artists() { return artists; }
    public List<Notification> notifications() { return notifications; }
    /** trackid -> (operator -> caller-tune number); only tracks with at least one number. */
    public Map<String, Map<String, String>> crbt() { return crbt; }
    public List<Wallpaper> wallpapers() { return wallpapers; }
    public List<User> users() { return users; }

    /**
     * Exact, case-sensitive match; on duplicate ids the first song wins.
     */
    public Optional<Song> song(String trackid) {
        return songs.stream().filter(x -> x.trackid().equals(trackid)).findFirst();
    }
    public Optional<Song> songByGrid(String grid) {
        return songs.stream().filter(x -> x.grid().equalsIgnoreCase(grid)).findFirst();
    }
    public Optional<Song> songByFile(String file) {
        return songs.stream().filter(x -> x.file().equalsIgnoreCase(file)).findFirst();
    }
    public Optional<Album> album(String albumid) {
        return albums.stream().filter(x -> x.albumid().equals(albumid)).findFirst();
    }
    /**
     * Compares the decimal text of id, so "7" finds program 7 but "07" does not.
     */
    public Optional<Program> program(String id) {
        return programs.stream().filter(x -> String.valueOf(x.id()).equals(id)).findFirst();
    }
    public Optional<Artist> artistByName(String name) {
        return artists.stream().filter(x -> x.artistname().equalsIgnoreCase(name)).findFirst();
    }
    /**
     * Only the argument is stripped; it must not be null.
     */
    public Optional<User> user(String email) {
        return users.stream().filter(x -> x.emailId().equalsIgnoreCase(email.strip())).findFirst();
    }
    /** Caller-tune number of a track for an operator (case-insensitive), or null. */
    public String crbtNumber(String trackid, String operator) {
        // Both operator names are lower-cased with Locale.ROOT, so "idea" finds the IDEA number;
        // an unknown track or operator gives null.
        return crbt.getOrDefault(trackid, Map.of()).entrySet().stream()
                .filter(e -> e.getKey().toLowerCase(Locale.ROOT).equals(operator.toLowerCase(Locale.ROOT)))
                .map(Map.Entry::getValue).findFirst().orElse(null);
    }
}
