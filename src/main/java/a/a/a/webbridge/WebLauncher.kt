/*
 * Marks a launcher type as a ServiceHolder; it adds no members of its own.
 */
package a.a.a.webbridge

import app.service.ServiceHolder

interface WebLauncher : ServiceHolder {
}
