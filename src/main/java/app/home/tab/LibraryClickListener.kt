/*
 * Click listener that passes clicks on the library text view to LibraryHolder.onLibraryClick.
 */
package app.home.tab

import android.view.View

class LibraryClickListener(val holder: LibraryHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        LibraryHolder.onLibraryClick(holder)
    }
}
