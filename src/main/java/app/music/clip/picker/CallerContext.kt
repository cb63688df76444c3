/*
 * Bundles the fragment, clip length in seconds, track metadata and optional callback that the
 * picker presenters read through context.
 */
package app.music.clip.picker

import app.mv.meta.MvMeta
import app.mv.music.MusicPickerFragment

class CallerContext(val fragment: MusicPickerFragment,
                    val clipDuration: Double,
                    val musicTrack: MvMeta,
                    val callback: MusicPickerFragment.MusicPickerCallback?)
