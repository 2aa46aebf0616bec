/*
 * Returns a per-install id: it reads the stored value and, if that is null or empty, generates a
 * random UUID and saves it, so later calls reuse the same id.
 */
package com.zendetor.base.utils

import java.util.UUID

object DeviceUtils {

    private const val KEY_DEVICE_ID = "device_id"

    fun getDeviceId(): String {
        var deviceId = PrefUtils.getSettingString(KEY_DEVICE_ID, "")
        if (deviceId.isNullOrEmpty()) {
            deviceId = UUID.randomUUID().toString()
            PrefUtils.setSettingString(KEY_DEVICE_ID, deviceId)
        }

        return deviceId
    }

}
