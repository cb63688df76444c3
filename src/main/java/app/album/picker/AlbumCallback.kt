/*
 * Empty interface that declares nothing beyond what ServiceHolder already provides.
 */
package app.album.picker

import app.service.ServiceHolder

interface AlbumCallback : ServiceHolder{

}
