/*
 * Static accessors where getDeviceId delegates to DeviceUtils, and getBrowserPackage reads the
 * browser_package setting with "unset" as its default.
 */
package com.zendetor.network;

import com.zendetor.base.utils.DeviceUtils;
import com.zendetor.base.utils.PrefUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceBrowserInfo {

  public static String getDeviceId() {
    return DeviceUtils.INSTANCE.getDeviceId();
  }

  public static String getBrowserPackage() {
    String settingString = PrefUtils.INSTANCE.getSettingString("browser_package", "unset");
    // A null setting fails here with Kotlin's null check instead of being returned to callers.
    Intrinsics.checkNotNull(settingString);
    return settingString;
  }
}
