package app.model

import a.m.f.d0.c

/**
 * Read-only; id defaults to 0 and name to an empty string.
 */
class Category {

    @c("categoryId")
    val id: Long = 0

    @c("categoryName")
    val name: String = ""
}
