/*
 * Callback contract for adding, removing, updating by index, and clearing paths.
 */
package app.callback

interface TaskListener {
    fun add(path:String)
    fun remove(path:String)
    fun update(index:Long, path:String?)
    fun clear()
}
