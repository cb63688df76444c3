package app.effect.editor.filter

import app.shot.controls.FilterPresenter

/**
 * The listener the shot screen's filter button gives the filter dialog: the dialog applies each
 * picked filter to this presenter's camera and remembers it as the presenter's filter.
 */
class FilterCallback(val presenter: FilterPresenter) : FilterListener
