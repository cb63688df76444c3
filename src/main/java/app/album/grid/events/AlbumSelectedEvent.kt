/*
 * Carries a newly selected album id from ClickBinder to SelectBinder subscribers.
 */
package app.album.grid.events

class AlbumSelectedEvent(val albumId: Long)
