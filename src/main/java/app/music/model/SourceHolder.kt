/*
 * Wraps a BaseActivity reference in a single public field readable from Java.
 */
package app.music.model

import app.BaseActivity

class SourceHolder(item: BaseActivity) {
    @JvmField
    val item: BaseActivity

    init {
        this.item = item
    }
}
