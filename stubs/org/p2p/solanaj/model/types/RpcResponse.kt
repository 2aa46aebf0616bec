// Stand-in for the JSON-RPC 2.0 response of the org.p2p.solanaj library (not served), as callers read it:
// result, or error with its code and message. A result that is an object or array is kept as its JSON text,
// since callers read it as a String.
package org.p2p.solanaj.model.types

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

data class RpcResponse<T>(
    @JsonAdapter(ResultText::class) val result: T,
    val error: Error?,
) {
    data class Error(val code: Long, val message: String)

    class ResultText : JsonDeserializer<Any> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Any =
            if (json.isJsonPrimitive) json.asString else json.toString()
    }
}
