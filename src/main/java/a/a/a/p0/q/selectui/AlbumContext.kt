/*
 * Holds the album select fragment that the select presenters reach through their context.
 */
package a.a.a.p0.q.selectui

import app.album.select2.AlbumSelectFragment

class AlbumContext(val album: AlbumSelectFragment)
