package app.profile

import a.b0.b.c.a_2

/**
 * Declares no members of its own.
 */
interface ProfileListener : a_2
