/*
 * Deprecated type whose constructor accepts a date, gender, strings, flag and location, storing
 * nothing.
 */
package a.m.a.d;

import android.location.Location;

import java.util.Date;
import java.util.Set;

@Deprecated
public class a_2 {
    public a_2(
      Date date, a.m.a.b gender, Set<String> strings, boolean flag, Location location) {}
}
