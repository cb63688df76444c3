/*
 * Declares Contract as an interface that adds nothing beyond what ServiceHolder declares.
 */
package a.a.a.contract

import app.service.ServiceHolder

interface Contract : ServiceHolder
