package app.factory.u2

import app.service.ServiceHolder

/**
 * The service key under which the deep-link router is registered; RouterActivityProvider is the
 * one implementation.
 */
interface RouteProvider : ServiceHolder
