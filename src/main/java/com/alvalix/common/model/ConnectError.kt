/*
 * Defines a closed set of connection errors, each pairing a numeric code with a fixed message.
 * Callers can match on the subclass or read the code and message.
 */
package com.alvalix.common.model

sealed class ConnectError(open val code: Int, open val message: String) {

    class Rejected : ConnectError(4001, "The user rejected the request")
    class Unauthorized : ConnectError(4100, "The requested method and/or account has not been authorized by the user")
    class UnSupportMethod : ConnectError(4200, "The Provider does not support the requested method")
    class UnSupportChain : ConnectError(4201, "The Provider does not support the requested chain")
    class UnSupportWallet : ConnectError(4202, "The Wallet does not support the requested chain")
    class UnConnectedWallet: ConnectError(4203, "Not Connected!")
    class Disconnected : ConnectError(4900, "The Provider is disconnected from chain")
    class NotDetected : ConnectError(4910, "User not install the wallet")
    class Params : ConnectError(8002, "Param error, see doc for more info")
    class DisconnectedError : ConnectError(8003, "The Provider  disconnected failed")
    /**
     * Always uses code 10001. The message comes from the throwable, or from its toString when its
     * message is null.
     */
    class System(throwable: Throwable) : ConnectError(10001, "${throwable.message ?: throwable.toString()}")
    /**
     * Only this case takes a caller-chosen code and message, and it compares by both.
     */
    data class Custom(override val code: Int, override val message: String) : ConnectError(code, message)

}
