/*
 * Two checks tie the app's hand-written resource-id tables to the resources Robolectric loads. The
 * first loads every top-level class under target/classes whose package directory matches TABLE_DIR
 * and reads each static int whose top byte is 0x7f. It flags ids whose resource type differs from
 * the table's kind, pinned ids whose entry name differs from the field, and pinned ids the app
 * lacks. The second scans src/main/java for files that declare ids and resolves each Table.row
 * reference through imports and packages. It flags rows whose id names another resource or none.
 */
package app.res;

import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The resource-id tables (app/res*, app/resource*, app/dimens, app/drawable*, galroren/internal)
 * hand code numbers: each number the built app knows is a resource of the table's kind, and each
 * number the build pins for code (values/public*.xml) is the resource of that name; and every
 * table row that built code reads names its resource.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdTablesTest {

    /**
     * Matched against the class's directory relative to target/classes, with '/' separators, such
     * as app/resources/item or app/dimens. app/dimens/sub does not match, since only the res,
     * resource, resources and drawable prefixes take suffixes and subdirectories.
     */
    private static final Pattern TABLE_DIR = Pattern.compile(
            "(app/(res|resource|resources|drawable)\\w*(/.*)?|app/dimens|galroren/internal)");
    /**
     * Checked in order, and the first substring found in the table's simple name wins. ViewIds and
     * IdResources both mean id, and a name containing both Layout and String counts as layout.
     * Names matching none get no type check.
     */
    private static final String[][] KINDS = {
            {"Layout", "layout"}, {"Drawable", "drawable"}, {"ViewIds", "id"}, {"IdResources", "id"},
            {"String", "string"}, {"Color", "color"}, {"Dimen", "dimen"}};

    private static String kindOf(String table) {
        for (String[] k : KINDS) {
            if (table.contains(k[0])) {
                return k[1];
            }
        }
        return null;
    }

    /**
     * Maps each id pinned in values/public*.xml to its name. The hex text is parsed as a long and
     * narrowed to int, and a later entry for the same id replaces an earlier one.
     */
    private static Map<Integer, String> pinned() throws Exception {
        Map<Integer, String> pins = new HashMap<>();
        Pattern p = Pattern.compile("<public type=\"\\w+\" name=\"(\\w+)\" id=\"0x([0-9a-fA-F]+)\"");
        try (Stream<Path> files = Files.list(Paths.get("src/main/res/values"))) {
            for (Path f : (Iterable<Path>) files.filter(f -> f.getFileName().toString().startsWith("public"))::iterator) {
                Matcher m = p.matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
                while (m.find()) {
                    pins.put((int) Long.parseLong(m.group(2), 16), m.group(1));
                }
            }
        }
        return pins;
    }

    @Test
    public void tableIdsResolveToResourcesOfTheirKind() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Map<Integer, String> pins = pinned();
        Path classes = Paths.get("target/classes");
        List<String> wrong = new ArrayList<>();
        int checked = 0;
        List<Path> tables;
        try (Stream<Path> walk = Files.walk(classes)) {
            // Paths with '$' belong to nested or anonymous classes and are skipped; only each
            // file's directory is tested against TABLE_DIR.
            tables = walk.filter(f -> f.toString().endsWith(".class") && !f.toString().contains("$")
                    && TABLE_DIR.matcher(classes.relativize(f.getParent()).toString().replace(File.separatorChar, '/')).matches())
                    .collect(java.util.stream.Collectors.toList());
        }
        for (Path f : tables) {
            String name = classes.relativize(f).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
            // false tells forName not to initialise the class while loading it.
            Class<?> table = Class.forName(name, false, getClass().getClassLoader());
            String kind = kindOf(table.getSimpleName());
            for (Field field : table.getDeclaredFields()) {
                if (field.getType() != int.class || !Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                int id = field.getInt(null);
                // Only app-package ids count: the top byte must be 0x7f, as in 0x7f0a0012, so zero
                // and framework or other values are skipped.
                if ((id >>> 24) != 0x7f) {
                    continue;
                }
                String where = name + "." + field.getName() + " 0x" + Integer.toHexString(id);
                // pin is null unless public*.xml fixes this number.
                String pin = pins.get(id);
                try {
                    // An id unknown to the app throws NotFoundException into the catch below,
                    // where it is reported only if pinned.
                    String type = res.getResourceTypeName(id);
                    checked++;
                    // The kind check comes first, so a field of the wrong type is reported once
                    // even if its name also differs.
                    if (kind != null && !kind.equals(type)) {
                        wrong.add(where + " is a " + type);
                    } else if (pin != null && !res.getResourceEntryName(id).equals(field.getName())) {
                        wrong.add(where + " is " + res.getResourceEntryName(id));
                    }
                } catch (Resources.NotFoundException e) {
                    if (pin != null) {
                        wrong.add(where + " is pinned for " + pin + " but not in the app");
                    }
                }
            }
        }
        // More than 1000 checked ids guard against a scan that finds no tables, for example when
        // run from another working directory.
        assertTrue("no table ids found", checked > 1000);
        assertTrue(wrong.size() + " wrong: " + wrong.subList(0, Math.min(20, wrong.size())), wrong.isEmpty());
    }

    /**
     * A table row is a name assigned an app id. The id is written either as 0x7f plus six hex
     * digits, or as ten decimal digits starting with 21: the range 2100000000 to 2199999999 holds
     * 0x7f000000 = 2130706432 through 0x7fffffff. A Kotlin ": Int" is allowed before '='.
     */
    private static final Pattern ROW = Pattern.compile("\\b\\w+\\s*(?::\\s*Int\\s*)?=\\s*(0x7[fF][0-9a-fA-F]{6}|21[0-9]{8})\\b");
    /**
     * Group 1 is a package, group 2 an imported name, group 3 set only for a wildcard import, and
     * group 4 a declared class, object or interface; MULTILINE lets ^ match at each line start.
     */
    private static final Pattern HEAD = Pattern.compile(
            "^package\\s+([\\w.]+)|^import\\s+([\\w.]+?)(\\.\\*)?;?\\s*$|\\b(?:class|object|interface)\\s+(\\w+)", Pattern.MULTILINE);
    /**
     * A capitalised identifier, a dot and a member, the form in which a source reads Table.row.
     */
    private static final Pattern REF = Pattern.compile("\\b([A-Z]\\w*)\\.(\\w+)\\b");

    /** Rows are found as built sources read them: Table.row, the table imported or in the file's package. */
    @Test
    public void everyTableRowTheBuiltCodeReadsNamesItsResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Source paths listed in left-out.txt, relative to src/main/java with '/' separators, are
        // skipped in both passes.
        Set<String> leftOut = new HashSet<>(Files.readAllLines(Paths.get("left-out.txt")));
        Map<String, String> built = new HashMap<>();
        Set<String> tables = new HashSet<>();
        try (Stream<Path> walk = Files.walk(Paths.get("src/main/java"))) {
            for (Path f : (Iterable<Path>) walk.filter(f -> f.toString().matches(".*\\.(java|kt)"))::iterator) {
                if (!leftOut.contains(Paths.get("src/main/java").relativize(f).toString().replace(File.separatorChar, '/'))) {
                    // Comments are stripped first, so commented-out rows and references neither
                    // mark tables nor get checked.
                    String text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8).replaceAll("(?s)/\\*.*?\\*/|//[^\\n]*", "");
                    built.put(f.toString(), text);
                    Matcher h = HEAD.matcher(text);
                    // The first match is taken as the package and the first class, object or
                    // interface after it as the table's name; the file counts as a table when any
                    // row literal appears in it.
                    String pkg = h.find() ? h.group(1) : null;
                    String type = null;
                    while (type == null && h.find()) {
                        type = h.group(4);
                    }
                    if (ROW.matcher(text).find()) {
                        tables.add(pkg + "." + type);
                    }
                }
            }
        }
        List<String> wrong = new ArrayList<>();
        Set<String> checked = new HashSet<>();
        for (String text : built.values()) {
            // For each file, named maps the simple name of each explicitly imported table to its
            // full name; packages holds the file's own package and each wildcard import, in source
            // order.
            Map<String, String> named = new HashMap<>();
            List<String> packages = new ArrayList<>();
            Matcher h = HEAD.matcher(text);
            while (h.find()) {
                if (h.group(1) != null || h.group(3) != null) {
                    packages.add(h.group(1) != null ? h.group(1) : h.group(2));
                } else if (h.group(2) != null && tables.contains(h.group(2))) {
                    named.put(h.group(2).substring(h.group(2).lastIndexOf('.') + 1), h.group(2));
                }
            }
            Matcher ref = REF.matcher(text);
            while (ref.find()) {
                String table = named.get(ref.group(1));
                // A reference resolves first through an explicit import, then by trying each
                // package in order; unresolved references are not table reads.
                for (int i = 0; table == null && i < packages.size(); i++) {
                    table = tables.contains(packages.get(i) + "." + ref.group(1)) ? packages.get(i) + "." + ref.group(1) : null;
                }
                // checked.add returns false for a row already seen in another file. So each
                // Table.row is tested once, and it is counted even if reflection then finds no
                // such field.
                if (table == null || !checked.add(table + "." + ref.group(2))) {
                    continue;
                }
                Field row;
                try {
                    row = Class.forName(table, false, getClass().getClassLoader()).getDeclaredField(ref.group(2));
                } catch (ReflectiveOperationException e) {
                    continue;
                }
                row.setAccessible(true);
                // A row that is not a static int gets id 0, whose top byte is not 0x7f, so it is
                // never flagged.
                int id = row.getType() == int.class && Modifier.isStatic(row.getModifiers()) ? row.getInt(null) : 0;
                String kind = kindOf(ref.group(1));
                try {
                    // Entry names are compared with '.' replaced by '_', so a style named A.B
                    // matches a row A_B; the kind comes from the table's simple name as written in
                    // the reference.
                    if ((id >>> 24) == 0x7f && (!res.getResourceEntryName(id).replace('.', '_').equals(ref.group(2))
                            || kind != null && !kind.equals(res.getResourceTypeName(id)))) {
                        wrong.add(table + "." + ref.group(2) + " is " + res.getResourceName(id));
                    }
                } catch (Resources.NotFoundException e) {
                    // An app-range id that the resources do not contain ends up here.
                    wrong.add(table + "." + ref.group(2) + " 0x" + Integer.toHexString(id) + " names nothing");
                }
            }
        }
        // As in the first test, more than 1000 distinct rows must have been read.
        assertTrue("no table rows read", checked.size() > 1000);
        assertTrue(wrong.size() + " wrong: " + wrong.subList(0, Math.min(30, wrong.size())), wrong.isEmpty());
    }
}
