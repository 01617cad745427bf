/*
 * Reads the app's R.txt into a table keyed by resource type and name, then, for each library
 * directory, keeps the library's symbols found in that table. It groups them by type and writes
 * them as nested classes of one R class, placed under the output directory.
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * Writes one R.java per unpacked AAR that has a non-empty R.txt, in the AAR's package, holding only that
 * library's symbols with the values aapt gave them in the app (the app's R.txt).
 * Usage: java tools/GenLibR.java APP_R_TXT AARS_DIR GEN_DIR
 */
public class GenLibR {
    public static void main(String[] args) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(args[0]))) {
            String[] p = line.split(" ", 4);
            // Each line is split as Java type, resource type, name, value; so "int id foo 0x1" is
            // keyed "id foo" and stored as "int foo = 0x1".
            values.put(p[1] + " " + p[2], p[0] + " " + p[2] + " = " + p[3]);
        }
        try (Stream<Path> dirs = Files.list(Paths.get(args[1]))) {
            for (Path dir : (Iterable<Path>) dirs::iterator) {
                Path rtxt = dir.resolve("R.txt");
                if (!Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
                String manifest = Files.readString(dir.resolve("AndroidManifest.xml"));
                // The lazy prefix captures the first package attribute.
                String pkg = manifest.replaceAll("(?s).*?package=\"([^\"]+)\".*", "$1");
                // A TreeMap keeps the nested type classes in alphabetical order.
                Map<String, List<String>> byType = new TreeMap<>();
                for (String line : Files.readAllLines(rtxt)) {
                    String[] p = line.split(" ", 4);
                    String v = values.get(p[1] + " " + p[2]);
                    // Symbols the app lacks are dropped, and a type with no matches gets no nested
                    // class.
                    if (v != null) byType.computeIfAbsent(p[1], k -> new ArrayList<>()).add(v);
                }
                StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
                byType.forEach((type, fields) -> {
                    out.append("  public static final class ").append(type).append(" {\n");
                    fields.forEach(f -> out.append("    public static final ").append(f).append(";\n"));
                    out.append("  }\n");
                });
                // Each dot-separated package segment becomes a directory level.
                Path file = Paths.get(args[2], pkg.split("\\.")).resolve("R.java");
                Files.createDirectories(file.getParent());
                Files.writeString(file, out.append("}\n"));
            }
        }
    }
}
