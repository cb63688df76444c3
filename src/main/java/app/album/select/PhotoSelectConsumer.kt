/*
 * Final consumer of the photo flow: hands the resulting path and the chosen material to the grid
 * fragment's onAlbumSelected.
 */
package app.album.select

import app.album.media.NetAlbumMedia
import app.media.grid.BaseGridFragment
import io.reactivex.functions.Consumer

class PhotoSelectConsumer(val presenter: BaseGridFragment<NetAlbumMedia>, val material: NetAlbumMedia) : Consumer<String> {

    override fun accept(path: String) {
        presenter.onAlbumSelected(material, path)
    }
}
