package app.template.resource

/**
 * Stored resource of a template.
 */
data class TemplateResource(
    @JvmField val id: Long = 0,
    @JvmField val zipMd5: String? = null,
    @JvmField val coverPath: String? = null,
    @JvmField val templateJsonString: String? = null,
    @JvmField var lastUseTimestamp: Long = 0
)
