package app.util3;

import com.google.gson.JsonArray;
import a.m.f.q;
import a.m.f.t;
import a.m.f.v_2;
import a.m.f.w_2;
import com.google.gson.JsonSyntaxException;

public class JsonUtils {

  public static final v_2 PARSER = new v_2();

  /**
   * Returns null for a missing key or when s() is true. A w_2 is re-parsed from its q() text; on
   * JsonSyntaxException the element is returned unparsed.
   */
  public static q getElement(final t joc, final String key) {
    if (joc.a_5.containsKey(key)) {
      q elem = joc.a_5.get(key);
      if (elem.s()) {
        return null;
      }
      if (elem instanceof w_2) {
        try {
          elem = PARSER.a(elem.q());
        } catch (final JsonSyntaxException e) {
          // do nothing
        }
      }
      return elem;
    }
    return null;
  }

  public static String getText(final t joc, final String key, final String def) {
    final q elem = joc.a_5.get(key);
    if (elem == null) {
      return def;
    }
    if (elem instanceof w_2) {
      return elem.q();
    }
    // Unlike getStringOrDefault, t and n elements give their toString() text; other types give
    // def.
    if (elem instanceof t || elem instanceof JsonArray) {
      return elem.toString();
    }
    return def;
  }

  public static boolean getBooleanOrDefault(final t joc, final String key, final boolean def) {
    final q elem = joc.a_5.get(key);
    // A w_2 whose a is not a Boolean also gives def.
    if (elem == null || !(elem instanceof w_2) || !(((w_2)elem).a instanceof Boolean)) {
      return def;
    } else {
      return elem.a();
    }
  }

  public static int getIntOrDefault(final t joc, final String key, final int def) {
    final q elem = joc.a_5.get(key);
    if (elem == null || !(elem instanceof w_2) || !(((w_2)elem).a instanceof Number)) {
      return def;
    } else {
      return elem.c();
    }
  }

  public static String getStringOrDefault(final t joc, final String key, final String def) {
    final q elem = joc.a_5.get(key);
    if (elem == null || !(elem instanceof w_2)) {
      return def;
    } else {
      return elem.q();
    }
  }

}
