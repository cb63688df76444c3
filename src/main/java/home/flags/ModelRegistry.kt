/*
 * Keeps paged data sources by string key and a set of long ids in process-wide memory; clearAll
 * empties both together.
 */
package home.flags

import app.ui.paging.PagedDataSource

object ModelRegistry {
    private val models = LinkedHashMap<String, PagedDataSource<*, *>>()
    private val ids = LinkedHashSet<Long>()

    fun getModel(key: String): PagedDataSource<*, *>? {
        return models[key]
    }

    fun putModel(key: String, model: PagedDataSource<*, *>) {
        models[key] = model
    }

    /**
     * Returns false when the id was already present.
     */
    fun addId(id: Long): Boolean {
        return ids.add(id)
    }

    fun containsId(id: Long): Boolean {
        return ids.contains(id)
    }

    fun clearAll() {
        models.clear()
        ids.clear()
    }
}
