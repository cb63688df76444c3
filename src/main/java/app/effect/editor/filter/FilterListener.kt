package app.effect.editor.filter

/**
 * Receiver of the filters picked in [FilterDialogFragment].
 */
interface FilterListener
