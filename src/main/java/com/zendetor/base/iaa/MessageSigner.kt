package com.zendetor.base.iaa

import androidx.annotation.Keep
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebServiceCallback

/**
 * The owner (EOA) that signs the user operations an IAAService sends.
 */
@Keep
interface MessageSigner {
    fun eoaAddress(): String

    /**
     * The result arrives through webServiceCallback; ParticleNetworkAuth's signer passes a null
     * chainId on unchanged.
     */
    fun signMessage(message: String, webServiceCallback: WebServiceCallback<SignOutput>, chainId: Long?)
}
