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
import java.util.List;
import java.util.Map;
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
 * number the build pins for code (values/public*.xml) is the resource of that name.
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
}
