/*
 * Service type through which the blacklist screen can be reached.
 */
package a.a.a.blacklist

import app.service.ServiceHolder

interface BlacklistService : ServiceHolder
