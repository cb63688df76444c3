package app.album.picker

import framework.plugin.ServiceHolder

/**
 * Declares nothing of its own; ServiceHolder supplies the contract.
 */
interface AlbumCallback : ServiceHolder{

}
