package a.a.a.contract

import app.component.service.api.ServiceHolder

/**
 * Marker type that adds nothing to ServiceHolder.
 */
interface Contract : ServiceHolder
