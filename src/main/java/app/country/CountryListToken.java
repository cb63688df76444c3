/*
 * Gson type token holding the generic List<Country> type, which erasure would otherwise drop.
 */
package app.country;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CountryListToken extends TypeToken<List<Country>> {
}
