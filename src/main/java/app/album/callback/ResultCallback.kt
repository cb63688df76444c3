package app.album.callback

import framework.plugin.ServiceHolder

/**
 * Declares nothing of its own; all members come from ServiceHolder.
 */
interface ResultCallback : ServiceHolder {
}
