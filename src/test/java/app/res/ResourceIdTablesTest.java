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
import java.util.Arrays;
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

    private static final Pattern TABLE_DIR = Pattern.compile(
            "(app/(res|resource|resources|drawable)\\w*(/.*)?|app/dimens|galroren/internal)");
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
            tables = walk.filter(f -> f.toString().endsWith(".class") && !f.toString().contains("$")
                    && TABLE_DIR.matcher(classes.relativize(f.getParent()).toString().replace(File.separatorChar, '/')).matches())
                    .collect(java.util.stream.Collectors.toList());
        }
        for (Path f : tables) {
            String name = classes.relativize(f).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
            Class<?> table = Class.forName(name, false, getClass().getClassLoader());
            String kind = kindOf(table.getSimpleName());
            for (Field field : table.getDeclaredFields()) {
                if (field.getType() != int.class || !Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                int id = field.getInt(null);
                if ((id >>> 24) != 0x7f) {
                    continue;
                }
                String where = name + "." + field.getName() + " 0x" + Integer.toHexString(id);
                String pin = pins.get(id);
                try {
                    String type = res.getResourceTypeName(id);
                    checked++;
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
        assertTrue("no table ids found", checked > 1000);
        assertTrue(wrong.size() + " wrong: " + wrong.subList(0, Math.min(20, wrong.size())), wrong.isEmpty());
    }

    /** Rows a colleague is pinning (rating, feedback and web-page view ids): each leaves once pinned. */
    private static final Set<String> PENDING = new HashSet<>(Arrays.asList(
            "ViewIds.btn_shadow", "ViewIds.btn_submit", "ViewIds.close_dialog_view", "ViewIds.mv_rating_bar",
            "ViewIds.rate_msg_view", "ViewIds.rating_guide_click_bg", "ViewIds.rating_guide_view",
            "ViewIds.setting_view", "ResourceIds.error_layout", "ResourceIds.retry_btn", "ResourceIds.status_space",
            "ResourceIds.title_layout", "ResourceIds.yoda_root", "ResourceIds.yoda_web_view"));
    private static final Pattern LITERAL_ROW = Pattern.compile(
            "\\b(?:int|val|var)\\s+\\w+\\s*(?::\\s*Int\\s*)?=\\s*(?:0x7[fF][0-9a-fA-F]{6}|21[0-9]{8})\\b");
    private static final Pattern PACKAGE = Pattern.compile("^package\\s+([\\w.]+)", Pattern.MULTILINE);
    private static final Pattern IMPORT = Pattern.compile("^import\\s+([\\w.]+?)(\\.\\*)?;?\\s*$", Pattern.MULTILINE);
    private static final Pattern TYPE = Pattern.compile("\\b(?:class|object|interface)\\s+(\\w+)");
    private static final Pattern REF = Pattern.compile("\\b([A-Z]\\w*)\\.(\\w+)\\b");

    @Test
    public void everyTableRowTheBuiltCodeReadsNamesItsResource() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Path src = Paths.get("src/main/java");
        Set<String> leftOut = new HashSet<>();
        for (String line : Files.readAllLines(Paths.get("left-out.txt"))) {
            if (!line.startsWith("#")) {
                leftOut.add(line.trim());
            }
        }
        Map<String, String> built = new HashMap<>();
        try (Stream<Path> walk = Files.walk(src)) {
            for (Path f : (Iterable<Path>) walk.filter(f -> f.toString().matches(".*\\.(java|kt)"))::iterator) {
                String rel = src.relativize(f).toString().replace(File.separatorChar, '/');
                if (!leftOut.contains(rel)) {
                    built.put(rel, new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
                }
            }
        }
        // Tables: built classes that give resource numbers as literals; their rows as compiled.
        Map<String, Map<String, Integer>> tables = new HashMap<>();
        for (Map.Entry<String, String> file : built.entrySet()) {
            String text = file.getValue();
            Matcher pkg = PACKAGE.matcher(text);
            Matcher type = TYPE.matcher(text.replaceAll("(?s)/\\*.*?\\*/|//[^\\n]*", ""));
            if (!LITERAL_ROW.matcher(text).find() || !pkg.find() || !type.find()) {
                continue;
            }
            Class<?> table = Class.forName(pkg.group(1) + "." + type.group(1), false, getClass().getClassLoader());
            Map<String, Integer> rows = new HashMap<>();
            for (Field field : table.getDeclaredFields()) {
                if (field.getType() == int.class && Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    if ((field.getInt(null) >>> 24) == 0x7f) {
                        rows.put(field.getName(), field.getInt(null));
                    }
                }
            }
            tables.put(pkg.group(1) + "." + type.group(1), rows);
        }
        // Rows read: Table.row in a built file, the table named by import or by the file's package.
        List<String> wrong = new ArrayList<>();
        Set<String> checked = new HashSet<>();
        for (String text : built.values()) {
            Matcher pkg = PACKAGE.matcher(text);
            String own = pkg.find() ? pkg.group(1) : "";
            Map<String, String> named = new HashMap<>();
            Matcher imp = IMPORT.matcher(text);
            List<String> wildcards = new ArrayList<>(Arrays.asList(own));
            while (imp.find()) {
                if (imp.group(2) != null) {
                    wildcards.add(imp.group(1));
                } else if (tables.containsKey(imp.group(1))) {
                    named.put(imp.group(1).substring(imp.group(1).lastIndexOf('.') + 1), imp.group(1));
                }
            }
            Matcher ref = REF.matcher(text);
            while (ref.find()) {
                String table = named.get(ref.group(1));
                for (int i = 0; table == null && i < wildcards.size(); i++) {
                    table = tables.containsKey(wildcards.get(i) + "." + ref.group(1)) ? wildcards.get(i) + "." + ref.group(1) : null;
                }
                Integer id = table == null ? null : tables.get(table).get(ref.group(2));
                String row = ref.group(1) + "." + ref.group(2);
                if (id == null || PENDING.contains(row) || !checked.add(table + "." + ref.group(2))) {
                    continue;
                }
                String where = table + "." + ref.group(2) + " 0x" + Integer.toHexString(id);
                String kind = kindOf(ref.group(1));
                try {
                    if (!res.getResourceEntryName(id).equals(ref.group(2))
                            || kind != null && !kind.equals(res.getResourceTypeName(id))) {
                        wrong.add(where + " is " + res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
                    }
                } catch (Resources.NotFoundException e) {
                    wrong.add(where + " names nothing");
                }
            }
        }
        assertTrue("no table rows read", checked.size() > 1000);
        assertTrue(wrong.size() + " wrong: " + wrong.subList(0, Math.min(20, wrong.size())), wrong.isEmpty());
    }
}
