/*
 * Describes a chain's native currency by its name, symbol and decimal count.
 */
package network.particle.chains

import androidx.annotation.Keep

@Keep
data class NativeCurrency(val name: String, val symbol: String, val decimals: Int)
