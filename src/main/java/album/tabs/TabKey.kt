package album.tabs

/**
 * Model of the tab presenters, empty
 */
class TabKey
