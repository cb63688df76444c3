/*
 * Contract for objects that report whether they are valid and can be marked used.
 */
package app.mv.json

interface Expirable {

    fun isValid(): Boolean

    fun markUsed()

}
