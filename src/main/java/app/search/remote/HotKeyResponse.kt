/*
 * List response whose items are hot keyword strings, returned by getHotKeys.
 */
package app.search.remote

import app.net.response.ListResponse

class HotKeyResponse : ListResponse<String>() {
}
