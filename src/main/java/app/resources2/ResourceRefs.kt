package app.resources2

/**
 * Where a make flow starts from, as the template web pages read it from their "source" query
 * parameter.
 */
enum class ResourceRefs(val source: String) {
    /** The start button of an interactive (PK) template. */
    START_PK("start_pk")
}
