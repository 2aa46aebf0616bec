/*
 * Declares an abstract subtype of BaseWalletConnectAdapter that adds no members of its own.
 */
package com.wallet.connect.adapter

abstract class BaseSecondoryWalletConnectAdapter : BaseWalletConnectAdapter()
