package app.crop.ui

import d0.a.d0.g

class LoadErrorHandler<T> constructor(
    private val fragment: CropFragment
) : g<T> {

  /**
   * Any load failure closes the host; if the fragment is detached, activity is null and nothing
   * happens.
   */
  override fun a(t: T) {
    fragment.activity?.finish()
  }
}
