/*
 * Declares no members of its own, so implementers take on only ServiceHolder's contract.
 */
package app.mv.base

import app.service.ServiceHolder

interface MvComponent : ServiceHolder
