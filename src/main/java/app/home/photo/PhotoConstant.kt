package app.home.photo

/**
 * Keys of the extras the photo (feed) tab lists hand to their cell presenters.
 */
object PhotoConstant {
    /** The feed tab a cell belongs to (its page id for logs and detail entry). */
    const val KEY_TAB_ID = 1000
}
