/*
 * Declares the social entry contract as a kind of ServiceHolder, adding no members of its own.
 */
package app.res.drawable

import app.service.ServiceHolder

interface SocialEntry : ServiceHolder
