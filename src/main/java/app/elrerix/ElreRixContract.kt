/*
 * Declares no members of its own; implementers take on only ServiceHolder.
 */
package app.elrerix

import app.service.ServiceHolder

interface ElreRixContract : ServiceHolder
