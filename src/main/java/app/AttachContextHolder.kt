/*
 * Optional wrapper that BaseActivity applies to each new base context.
 */
package app

object AttachContextHolder {
    @JvmField
    var attachWrapper: ContextWrapperProvider? = null
}
