/*
 * Carries the list fragment and the item chosen to auto play.
 */
package app.player.viewport

import app.list.recycler.BaseListFragment

class AutoPlayEvent<T>(
        val presenter: BaseListFragment<T>,
        val item: T,
        val lastPressedState: Int
)
