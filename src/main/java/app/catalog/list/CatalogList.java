package app.catalog.list;

import com.braderia.drabelia.bean.Catalog;

import java.util.List;

import a.m.f.f0.a_2;

/**
 * Only fixes a_2's type argument to List<Catalog>; adds no members.
 */
public final class CatalogList extends a_2<List<Catalog>> {
}
