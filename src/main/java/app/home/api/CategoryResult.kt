/*
 * Gives ListResponse of Category a concrete class, which getCategories returns.
 */
package app.home.api

import app.net.response.ListResponse

class CategoryResult : ListResponse<Category>()
