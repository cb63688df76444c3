/*
 * List response holding the MvTemplate items returned by searchTemplates.
 */
package app.search.remote

import app.model2.MvTemplate
import app.net.response.ListResponse

class SearchTemplateResponse : ListResponse<MvTemplate>() {
}
