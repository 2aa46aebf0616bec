package com.alvalix.common.eip4361

/**
 * Reads EIP-4361 text as Eip4361MessageSerializer writes it; throws IllegalArgumentException when
 * the header, the address or a required field is missing.
 */
object Eip4361MessageParser {
    private const val HEADER = " wants you to sign in with your Ethereum account:"

    fun fromString(message: String): Eip4361Message {
        val lines = message.split("\n")
        require(lines.size > 1 && lines[0].endsWith(HEADER)) { "Invalid EIP-4361 message" }
        val host = lines[0].removeSuffix(HEADER)
        val address = lines[1]
        require(address.isNotEmpty()) { "Invalid EIP-4361 address" }
        val fieldsStart = lines.indexOfFirst { it.startsWith("URI: ") }
        require(fieldsStart > 1) { "Invalid EIP-4361 URI" }
        val description = lines.subList(2, fieldsStart).joinToString("\n").trim()
        val fields = mutableMapOf<String, String>()
        val resources = mutableListOf<String>()
        var inResources = false
        for (line in lines.subList(fieldsStart, lines.size)) {
            if (inResources && line.startsWith("- ")) {
                resources.add(line.removePrefix("- "))
            } else if (line == "Resources:") {
                inResources = true
            } else {
                val index = line.indexOf(": ")
                // A blank or colon-less line after URI fails here, as does a "- " line seen before
                // "Resources:", since it has no ": ".
                require(index > 0) { "Invalid EIP-4361 line: $line" }
                fields[line.substring(0, index)] = line.substring(index + 2)
            }
        }
        fun required(name: String) = requireNotNull(fields[name]) { "Missing EIP-4361 $name" }
        return Eip4361Message(
            host = host,
            address = address,
            description = description,
            uri = required("URI"),
            version = required("Version").toInt(),
            chainId = required("Chain ID").toLong(),
            nonce = required("Nonce"),
            issuedAt = fields["Issued At"],
            expirationTime = fields["Expiration Time"],
            notBefore = fields["Not Before"],
            requestId = fields["Request ID"],
            resources = if (inResources) resources else null
        )
    }
}
