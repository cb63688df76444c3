/*
 * Gson type token for reading a JSON list of Long mask ids.
 */
package app.template.mask

import com.google.gson.reflect.TypeToken

class MaskIdListType : TypeToken<List<Long>>()
