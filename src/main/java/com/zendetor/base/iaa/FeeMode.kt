package com.zendetor.base.iaa

import androidx.annotation.Keep

/**
 * How an AA transaction pays its fee: FeeModeNative, FeeModeGasless or FeeModeToken.
 */
@Keep
interface FeeMode
