/*
 * Marks shot-screen components as a kind of ServiceHolder, adding no members.
 */
package app.res.drawable2

import app.service.ServiceHolder

interface ShotComponent : ServiceHolder
