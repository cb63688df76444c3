package app.template.resource

/**
 * Stored resource of a template.
 */
data class TemplateResource(
    val id: Long = 0,
    val zipMd5: String? = null,
    val coverPath: String? = null,
    val templateJsonString: String? = null,
    var lastUseTimestamp: Long = 0
)
