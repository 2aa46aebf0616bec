/*
 * Shared coroutine scope on the main dispatcher whose SupervisorJob keeps one child's failure from
 * cancelling the others.
 */
package com.alvalix.common.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

internal object ConnectScope : CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main
}
