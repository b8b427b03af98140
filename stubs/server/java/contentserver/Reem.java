// Stand-in for the app's content server (the real one is outside the repository; this is not it):
// writer for the gateway's "Reem" text format.
package contentserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** {##count::N##k::v;;k::v&&k::v;;...}; empty values are written as "null"; no records as "{}", which the app reads as none. */
final class Reem {
    private Reem() {}

    static Map<String, String> rec(String... kv) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put(kv[i], kv[i + 1]);
        return r;
    }

    static String of(List<Map<String, String>> records) {
        if (records.isEmpty()) return "{}";
        return "{##count::" + records.size() + "##" + records.stream()
                .map(r -> r.entrySet().stream().map(e -> clean(e.getKey()) + "::" + clean(e.getValue()))
                        .collect(Collectors.joining(";;")))
                .collect(Collectors.joining("&&")) + "}";
    }

    /** Values never contain the separators "::", ";;", "&&", "##" or "}". */
    private static String clean(String v) {
        if (v == null || v.isBlank()) return "null";
        String s = v.replace("}", ")");
        for (String sep : new String[] {"::", ";;", "&&", "##"}) {
            while (s.contains(sep)) s = s.replace(sep, sep.substring(1));
        }
        return s.replaceAll("[:;&#]+$", "").replaceAll("^[:;&#]+", "");
    }
}
