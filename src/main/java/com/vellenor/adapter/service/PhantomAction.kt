/*
 * Lists six actions: connect, disconnect, and four signing actions for transactions or messages.
 */
package com.vellenor.adapter.service

enum class PhantomAction {
    connect,
    disconnect,
    //transaction
    signAndSendTransaction,
    signAllTransactions,
    signTransaction,
    signMessage,
}
