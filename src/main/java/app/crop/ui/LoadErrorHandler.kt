/*
 * Finishes the host activity on any load error, if the fragment is still attached.
 */
package app.crop.ui

import io.reactivex.functions.Consumer

class LoadErrorHandler<T> constructor(
    private val fragment: CropFragment
) : Consumer<T> {

  override fun accept(t: T) {
    fragment.activity?.finish()
  }
}
