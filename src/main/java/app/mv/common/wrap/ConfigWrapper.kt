/*
 * Holds one AlbumItem as a read-only source property.
 */
package app.mv.common.wrap

import app.album.select2.AlbumItem

class ConfigWrapper(val source: AlbumItem)
