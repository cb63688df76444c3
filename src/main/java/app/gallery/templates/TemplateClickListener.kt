/*
 * Forwards a click on the view to the presenter's startMaking, passing the template captured when
 * the listener was created.
 */
package app.gallery.templates

import android.view.View
import app.model2.MvTemplate

class TemplateClickListener(private val presenter: UseButtonPresenter, val item: MvTemplate) : View.OnClickListener {
  override fun onClick(v: View?) {
    presenter.startMaking(item)
  }
}
