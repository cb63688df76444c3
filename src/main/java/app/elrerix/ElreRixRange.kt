/*
 * Holds two indices and an optional file; the indices are exposed only through getters.
 */
package app.elrerix

import java.io.File

class ElreRixRange(private val startIndex: Int, private val endIndex: Int, val file: File?) {
    fun getStartIndex() = startIndex
    fun getEndIndex() = endIndex
}
