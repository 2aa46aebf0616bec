package com.zendetor.base

import androidx.annotation.Keep

/**
 * value is the lower-case code used as the key; symbols can repeat, as CNY and JPY both use "¥",
 * so do not map back from symbol.
 */
@Keep
enum class CurrencyEnum(
    val value: String,
    val symbol: String,
) {
    /**
     * United States Dollar
     */
    USD("usd", "$"),

    /**
     * Chinese Yuan
     */
    CNY("cny", "¥"),

    /**
     * Japanese Yen
     */
    JPY("jpy", "¥"),

    /**
     * Hong Kong Dollar
     */
    HKD("hkd", "HK$"),

    /**
     * Indian Rupee
     */
    INR("inr", "₹"),

    /**
     * South Korean Won
     */
    KRW("krw", "₩"),
}
