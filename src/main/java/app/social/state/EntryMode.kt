package app.social.state

/**
 * Where the social card page is shown: its own screen (NORMAL) or the home tab (HOME). The name
 * travels in the "key_page_style" argument and picks the card layout.
 */
enum class EntryMode {
    NORMAL,
    HOME,
}
