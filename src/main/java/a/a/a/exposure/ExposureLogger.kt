/*
 * Base logger that the tracker calls once per item exposure. By default, when a callback listener
 * is set, it runs a save task for the item on RxSchedulers.
 */
package a.a.a.exposure

import app.model2.MvTemplate
import app.home.gallery.template.SaveTemplateTask
import app.net.client.RxSchedulers

abstract class ExposureLogger<ITEM: Exposable> {

  interface ExposureCallback<T : Exposable>

  var listener: ExposureCallback<in ITEM>? = null

  open fun logExposure(item: ITEM, position: Int, duration: Int) {
    val cb = listener
    if(cb != null) {
      // The cast means a logger for any non-MvTemplate item throws ClassCastException here unless
      // it overrides this method.
      RxSchedulers.execute(SaveTemplateTask(item as MvTemplate))
    }
  }
}
