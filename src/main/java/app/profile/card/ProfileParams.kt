/*
 * Carries the hosting fragment, analytics entry source and ownership flag; the activity argument
 * is accepted but not stored.
 */
package app.profile.card

import app.BaseActivity
import app.analytics.EntrySource
import app.quote.fragment.VisibleHintFragment

class ProfileParams(
    internal val user: VisibleHintFragment,
    activity: BaseActivity,
    internal val tracker: EntrySource,
    internal val isMine: Boolean
)
