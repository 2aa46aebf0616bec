/*
 * Singleton coroutine scope that runs launched work on the main dispatcher.
 */
package network.particle.flutter.bridge.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

object BridgeScope : CoroutineScope {
    /**
     * SupervisorJob means one child's failure leaves its siblings running.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main
}
