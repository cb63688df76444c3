/*
 * Service type for favorites routing, adding nothing beyond ServiceHolder.
 */
package app.favorite

import app.service.ServiceHolder

interface FavoriteRouter : ServiceHolder
