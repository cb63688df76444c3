package app.profile.like.holder

import androidx.fragment.app.Fragment

/**
 * Carries the fragment as the single object passed to j0.b.a.c.c().b after scrolling.
 */
class FragmentHolder(val fragment: Fragment)
