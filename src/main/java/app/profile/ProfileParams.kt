/*
 * Bundles the owner, fragment and self flag passed to presenter binding.
 */
package app.profile

import androidx.lifecycle.LifecycleOwner

class ProfileParams constructor(val owner: LifecycleOwner, val fragment: ProfileFragment, val self: Boolean)
