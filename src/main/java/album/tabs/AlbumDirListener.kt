/*
 * Hands the album activity to the directory fragment as its listener, overriding nothing.
 */
package album.tabs

import app.BaseActivity
import app.album.picker.dir.AlbumDirFragment

class AlbumDirListener(val activity: BaseActivity) : AlbumDirFragment.DirListener {

}
