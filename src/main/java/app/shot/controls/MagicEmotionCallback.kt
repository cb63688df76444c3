/*
 * Callback passed to ElreRixRepository.show, which keeps the MagicEmotionPresenter that opened the
 * editor as owner.
 */
package app.shot.controls

import app.elrerix.ElreRixCallback

class MagicEmotionCallback(val owner: MagicEmotionPresenter) : ElreRixCallback
