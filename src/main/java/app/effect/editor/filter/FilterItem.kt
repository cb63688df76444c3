/*
 * Copies a FilterModel's fields into a new model that also carries selection and download flags;
 * both flags default to false.
 */
package app.effect.editor.filter

import com.braderia.drabelia.bean.FilterModel

class FilterItem(model: FilterModel, selected: Boolean = false, downloaded: Boolean = false) : FilterModel() {
  var isSelected: Boolean = false
  var downloaded: Boolean = false

  init {
    this.mFilterId = model.mFilterId
    this.mFilterMd5 = model.mFilterMd5
    this.mFilterUrl = model.mFilterUrl
    this.mFilterName = model.mFilterName
    this.mCoverUrl = model.mCoverUrl
    this.mSequence = model.mSequence
    this.mFilterType = model.mFilterType
    this.isSelected = selected
    this.downloaded = downloaded
  }
}
