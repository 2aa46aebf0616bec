// Stand-in for the shrunk wildcard-type helpers the code calls as z62 (not served): a() tells whether
// every type argument of a parameterized type is a wildcard, b() gives a type with each wildcard
// replaced by its bound, rebuilt through Gson's TypeToken.
package com.walletconnect

import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

object z62 {
    @JvmStatic
    fun a(type: ParameterizedType): Boolean = type.actualTypeArguments.all { it is WildcardType }

    @JvmStatic
    fun b(type: Type): Type = when (type) {
        is WildcardType -> b(type.lowerBounds.firstOrNull() ?: type.upperBounds[0])
        is ParameterizedType -> TypeToken.getParameterized(type.rawType, *type.actualTypeArguments.map { b(it) }.toTypedArray()).type
        else -> type
    }
}
