package album.tabs

import a.a.a.face.scan.db.FaceImageRepositories
import java.util.concurrent.Callable

/**
 * True when the face image repository holds at least one entry.
 */
object HasMediaCheck : Callable<Boolean> {
    override fun call(): Boolean {
        return FaceImageRepositories.countAllImages() > 0
    }
}
