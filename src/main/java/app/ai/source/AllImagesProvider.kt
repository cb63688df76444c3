/*
 * Supplies up to 100 newest camera photo paths with a zero start time.
 */
package app.ai.source

import app.media.ImageQuery

object AllImagesProvider : PathProvider {
    override fun loadPaths(): List<String> =
            ImageQuery.queryPaths(0, 100)
}
