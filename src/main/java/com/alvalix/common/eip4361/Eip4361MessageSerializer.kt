/*
 * Builds the text in a fixed order: header and address, then the description, then the required
 * fields, then whichever optional ones are present. Eip4361MessageParser reads this same layout
 * back.
 */
package com.alvalix.common.eip4361

/**
 * Writes an Eip4361Message as EIP-4361 (Sign-In with Ethereum) text; optional fields are left out
 * when null.
 */
object Eip4361MessageSerializer {
    fun toString(message: Eip4361Message): String {
        val builder = StringBuilder()
        builder.append("${message.host} wants you to sign in with your Ethereum account:\n")
        builder.append("${message.address}\n\n")
        if (message.description.isNotEmpty()) builder.append("${message.description}\n")
        // An empty description still leaves two empty lines between the address and URI. An empty
        // resources list still writes "Resources:", which the parser returns as an empty list, not
        // null.
        builder.append("\nURI: ${message.uri}")
        builder.append("\nVersion: ${message.version}")
        builder.append("\nChain ID: ${message.chainId}")
        builder.append("\nNonce: ${message.nonce}")
        message.issuedAt?.let { builder.append("\nIssued At: $it") }
        message.expirationTime?.let { builder.append("\nExpiration Time: $it") }
        message.notBefore?.let { builder.append("\nNot Before: $it") }
        message.requestId?.let { builder.append("\nRequest ID: $it") }
        message.resources?.let { resources ->
            builder.append("\nResources:")
            resources.forEach { builder.append("\n- $it") }
        }
        return builder.toString()
    }
}
