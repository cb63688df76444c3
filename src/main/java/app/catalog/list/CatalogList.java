/*
 * Captures the generic type List<Catalog> so Gson can read it through getType().
 */
package app.catalog.list;

import com.braderia.drabelia.bean.Catalog;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class CatalogList extends TypeToken<List<Catalog>> {
}
