package app.profile.like.holder

import androidx.fragment.app.Fragment

/**
 * Carries the fragment as the single object passed to EventBus.getDefault().post after scrolling.
 */
class FragmentHolder(val fragment: Fragment)
