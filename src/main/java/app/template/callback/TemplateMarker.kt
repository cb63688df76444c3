package app.template.callback

import app.template.resource.TemplateResource

/**
 * Room DAO of the `template_record` table: one row per downloaded template (zip md5, cover,
 * template JSON, last use time). TemplateRecordDaoImpl carries out each query.
 */
interface TemplateMarker {
  fun insert(template: TemplateResource)

  /** Writes every column of the row with the same id; no row with that id means no write. */
  fun update(template: TemplateResource)

  /** Least recently used first. */
  fun getAllOrderedByTimestamp(): List<TemplateResource>

  fun updateTemplateJson(id: Long, jsonString: String)

  fun getAll(): List<TemplateResource>

  /** Null when no row has this id. */
  fun getById(id: Long): TemplateResource?

  fun deleteByIds(ids: List<Long>)
}
