/*
 * Result of signing a message, holding the signature as a string.
 */
package com.vellenor.adapter.service

data class SignMessageOutput(var signature: String): PhantomOutput()
