/*
 * Marker interface that only extends ServiceHolder and adds no members.
 */
package app.list

import app.service.ServiceHolder

interface ListItemBase : ServiceHolder
