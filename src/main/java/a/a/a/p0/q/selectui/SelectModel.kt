package a.a.a.p0.q.selectui

import app.album.select2.AlbumItem

/**
 * Holds the list of album items from which the count and title presenters take their sizes.
 */
class SelectModel(val selected: List<AlbumItem>)
