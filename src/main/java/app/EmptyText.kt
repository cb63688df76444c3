/*
 * Returns a constant text, exposed as static for Java callers.
 */
package app

class EmptyText {
    companion object {
        @JvmStatic
        fun getEmptyText(): String = ""
    }
}
