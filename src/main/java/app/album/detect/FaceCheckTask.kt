/*
 * Runs the renderer's hasFace check on the path with the item's rotation and position, returning
 * its Boolean as a Callable.
 */
package app.album.detect

import app.album.select2.AlbumItem
import app.render.BaseRenderer
import java.util.concurrent.Callable

class FaceCheckTask(
    private val renderer: BaseRenderer,
    private val path: String,
    private val item: AlbumItem
) : Callable<Boolean> {
    override fun call(): Boolean {
        return renderer.hasFace(path, item.rotation, item.position)
    }
    
}
