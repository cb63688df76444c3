/*
 * Forwards view clicks to LibraryTabHolder's click handler for the holder given here.
 */
package app.home.tab

import android.view.View

class LibraryTabClickListener(val libraryTab: LibraryTabHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        LibraryTabHolder.onLibraryTabClick(libraryTab)
    }

}
