/*
 * Contract for sources that return a list of image file paths.
 */
package app.ai.source

interface PathProvider {
    fun loadPaths(): List<String>
}
