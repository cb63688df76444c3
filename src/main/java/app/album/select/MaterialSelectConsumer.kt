/*
 * Final consumer of the clip flow: hands the resulting path and the chosen material to the
 * fragment's onAlbumSelected.
 */
package app.album.select

import app.album.media.NetAlbumMedia
import app.album.media.NetAlbumMediaFragment
import io.reactivex.functions.Consumer

class MaterialSelectConsumer(val fragment: NetAlbumMediaFragment, val material: NetAlbumMedia) : Consumer<String> {

    override fun accept(path: String) {
        fragment.onAlbumSelected(material, path)
    }
}
