package app.factory.u2

import app.service.ServiceHolder

/** Service that names the activity which opens the app's deep links (mvmaster://…). */
interface RouteProvider : ServiceHolder
