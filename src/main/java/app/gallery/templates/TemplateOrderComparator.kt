/*
 * Sorts templates by order, highest first, by swapping the compared arguments.
 */
package app.gallery.templates

import app.model2.MvTemplate

class TemplateOrderComparator : Comparator<MvTemplate> {
  override fun compare(a: MvTemplate, b: MvTemplate): Int {
    return compareValues(b.order, a.order)
  }
}
