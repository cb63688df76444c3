package app.http.converter

import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Writes enum values in query, path, field and header parameters by the name their
 * @SerializedName annotation gives (as Gson writes them in bodies), instead of the enum's own name.
 * Other types are left to the next converter.
 */
class AnnotationConverterFactory : Converter.Factory() {

    override fun stringConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        val raw = getRawType(type)
        if (!raw.isEnum) {
            return null
        }
        return Converter<Enum<*>, String> { value ->
            raw.getField(value.name).getAnnotation(SerializedName::class.java)?.value ?: value.name
        }
    }
}
