/*
 * Carries the flag that SelectNextPresenter uses to toggle its next button.
 */
package app.select.page.model

class NextEnabledEvent(
    /**
     * 是否禁用下一步按钮
     */
    val enabled: Boolean
)
