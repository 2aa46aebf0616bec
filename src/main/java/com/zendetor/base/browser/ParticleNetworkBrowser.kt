/*
 * Holds the fraction of screen height used for the auth custom tab, checked when set and read by
 * BrowserUtils when it sizes that tab.
 */
package com.zendetor.base.browser

import androidx.annotation.Keep

import com.blankj.utilcode.util.LogUtils
import com.zendetor.base.ParticleNetwork

@Keep
object ParticleNetworkBrowser {
    internal var percent: Float = 0.9F

    @JvmStatic
    fun setBrowserHeightPercent(percent: Float) {
        LogUtils.i("setBrowserHeightPercent", "percent = $percent")
        // The negated comparisons also reject NaN, which fails both tests; 0.5 is accepted, while
        // 0 and 1.01 throw.
        if (!(percent > 0.0f) || !(percent <= 1.0f)) {
            throw IllegalArgumentException("percent must be in (0,1]")
        }
        this@ParticleNetworkBrowser.percent = percent
    }

    /**
     * @param percent Half-screen ratio (0,1]
     * @sample setBrowserHeightPercent(0.7F)
     */
    @JvmStatic
    fun ParticleNetwork.setBrowserHeightPercent(percent: Float) {
        ParticleNetworkBrowser.setBrowserHeightPercent(percent)
    }
}
