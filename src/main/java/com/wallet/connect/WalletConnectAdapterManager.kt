package com.wallet.connect

import android.app.Application
import androidx.annotation.Keep
import com.zendetor.base.model.DAppMetadata
import com.zendetor.walletconnect.ParticleWalletConnect
import org.teldevo.dapp.domain.ParticleSignDappDelegate

@Keep
object WalletConnectAdapterManager {

    fun init(
        application: Application,
        dAppData: DAppMetadata,
    ) {
        ParticleWalletConnect.init(
            application,
            dAppData,
        )
        // Set after init so the delegate is set on the initialized WalletConnect instance;
        // dapp callbacks route through ParticleSignDappDelegate.
        ParticleWalletConnect.setDappDelegate(ParticleSignDappDelegate)
    }


}
