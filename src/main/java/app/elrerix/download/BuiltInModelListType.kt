package app.elrerix.download

import app.magic.model.json.ElreRixModelJson
import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the List element type at runtime so Gson builds ElreRixModelJson items.
 */
class BuiltInModelListType: TypeToken<List<ElreRixModelJson>>()
