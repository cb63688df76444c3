/*
 * Supplies up to 100 camera photo paths taken within the last two days, newest first.
 */
package app.ai.source

import app.media.ImageQuery
import java.util.Calendar

object RecentImagesProvider : PathProvider {
    override fun loadPaths(): List<String> {
        val c = Calendar.getInstance()
        c.add(Calendar.DAY_OF_YEAR, -2)
        return ImageQuery.queryPaths(c.timeInMillis, 100)
    }
}
