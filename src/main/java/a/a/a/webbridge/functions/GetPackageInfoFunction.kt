/*
 * Answers the getPackageInfo bridge call with the common headers as one flat JSON object. handle
 * copies CommonHeaders into a result whose mResult is 1 and sends it. The adapter attached by
 * @JsonAdapter then writes only the header pairs, in the map's insertion order.
 */
package a.a.a.webbridge.functions

import app.mv.util.CommonHeaders
import app.yoda.handler.BaseResult
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.kwai.yoda.bridge.YodaBaseWebView

class GetPackageInfoFunction internal constructor(view: YodaBaseWebView) : BridgeFunction(view) {

  override val functionName: String
    get() = "getPackageInfo"

  public override fun handle(nameSpace: String, command: String, paramsJson: String, callbackId: String) {
    val result = PackageInfoResult()
    result.mExtras.putAll(CommonHeaders.getHeaders())

    this.sendResult(result, nameSpace, command, null, callbackId)
  }

  @JsonAdapter(PackageInfoResultAdapter::class)
  private class PackageInfoResult : BaseResult() {

    init {
      this.mResult = 1
    }

    val mExtras: MutableMap<String, String> = LinkedHashMap()

  }

  private class PackageInfoResultAdapter : TypeAdapter<PackageInfoResult>() {
    /**
     * Only mExtras is written, so mResult and the other BaseResult fields are not in this
     * adapter's output; a null writer writes nothing.
     */
    override fun write(out: JsonWriter?, value: PackageInfoResult?) {
      if (out != null) {
        out.beginObject()

        value!!.mExtras.forEach {
          out.name(it.key)
          out.value(it.value)
        }

        out.endObject()
      }
    }

    override fun read(`in`: JsonReader?): PackageInfoResult {
      return PackageInfoResult()
    }
  }
}
