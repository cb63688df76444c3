package app.profile

import y.q.m

/**
 * ProfileFragment passes itself as both owner and fragment.
 */
class ProfileParams constructor(val owner: m, val fragment: ProfileFragment, val self: Boolean)
