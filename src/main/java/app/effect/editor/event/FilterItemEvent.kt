/*
 * Handled by FilterListFragment.onEvent to switch to the given filter.
 */
package app.effect.editor.event

import app.effect.editor.filter.FilterItem

class FilterItemEvent(val filter: FilterItem)
