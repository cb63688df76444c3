/*
 * A ServiceHolder subtype for music pickers that adds no members.
 */
package app.playlist

import app.service.ServiceHolder

interface MusicPicker : ServiceHolder
