// Stand-in for the wildcard-type helpers the code calls (not served): allWildcards() tells whether
// every type argument of a parameterized type is a wildcard, withoutWildcards() gives a type with each
// wildcard replaced by its bound, rebuilt through Gson's TypeToken.
package com.walletconnect

import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

object WildcardTypes {
    @JvmStatic
    fun allWildcards(type: ParameterizedType): Boolean = type.actualTypeArguments.all { it is WildcardType }

    @JvmStatic
    fun withoutWildcards(type: Type): Type = when (type) {
        is WildcardType -> withoutWildcards(type.lowerBounds.firstOrNull() ?: type.upperBounds[0])
        is ParameterizedType -> TypeToken.getParameterized(type.rawType, *type.actualTypeArguments.map { withoutWildcards(it) }.toTypedArray()).type
        else -> type
    }
}
