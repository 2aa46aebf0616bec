/*
 * Disconnect result that carries a single Boolean result flag as a PhantomOutput.
 */
package com.vellenor.adapter.service

data class DisConnectOutput(var result: Boolean): PhantomOutput()
