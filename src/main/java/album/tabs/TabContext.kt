/*
 * Shared state passed to each tab presenter on bind; the template and edit context may be null.
 */
package album.tabs

import app.album.picker.LocalMediaTabs
import app.album.picker.SelectionState
import app.model2.MvTemplate
import com.kwai.mv.album.AlbumActivity
import com.kwai.mv.export.log.EditContext

class TabContext(val activity: AlbumActivity, val albumConfig: MvTemplate?,
    val editContext: EditContext?, val tabHost: SelectionState, val callback: LocalMediaTabs)
