/*
 * Open, subclassable record of a smart account's chain, timestamps, addresses, deployment state,
 * owner, version and name; only the factory, fallback handler and implementation addresses may be
 * null.
 */
package com.zendetor.base.model

import androidx.annotation.Keep

@Keep
open class SmartAccountInfo(
    val chainId: Long,
    val createdAt: Long,
    val entryPointAddress: String,
    val eoaAddress: String,
    val factoryAddress: String?,
    val fallBackHandlerAddress: String?,
    val implementationAddress: String?,
    val index: Int,
    val isDeployed: Boolean,
    val owner: String,
    val smartAccountAddress: String,
    val updatedAt: Long,
    val version: String,
    val name: String,
)
