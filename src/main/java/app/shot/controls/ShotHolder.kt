/*
 * Mutable model handed to each presenter's onBind2. Presenters read the template from it.
 */
package app.shot.controls

import app.model2.MvTemplate

class ShotHolder(var template: MvTemplate)
