/*
 * Keeps the signed-in user's info and the login browser choice in preferences under the keys
 * user_info and browser_package. setUserInfo writes both a static field and a JSON copy, but
 * getUserInfo always parses the stored JSON and never reads that field. logout clears the field
 * and calls clearAll on PrefUtils.
 */
package com.zendetor.network.service;

import com.zendetor.base.ParticleNetwork;
import com.zendetor.base.utils.CustomTabUtilsKt;
import com.zendetor.base.utils.DeviceUtils;
import com.zendetor.base.utils.PrefUtils;
import com.zendetor.network.service.model.UserInfo;

import kotlin.jvm.internal.Intrinsics;

import u1.JsonUtils;

public final class UserConfigService {
    public static final UserConfigService INSTANCE = new UserConfigService();

    private static UserInfo userInfo;

    
    private UserConfigService() {
    
    }
    

    public final String getDeviceId() {
        return DeviceUtils.INSTANCE.getDeviceId();
    }

    public final void logout() {
        userInfo = null;
        PrefUtils.INSTANCE.clearAll();
    }

    public final void setUserInfo(UserInfo userInfo) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        UserConfigService.userInfo = userInfo;
        Object json = JsonUtils.toJson(userInfo);
        PrefUtils.INSTANCE.setSettingString("user_info", (String) json);
    }

    public final UserInfo getUserInfo() {
        String string = PrefUtils.INSTANCE.getSettingString("user_info", "");
        // Returns null when nothing has been saved, since the default value is the empty string.
        if (string == null || string.length() == 0) {
            return null;
        } else {
            try {
                return (UserInfo) JsonUtils.fromJson(string, UserInfo.class);
            } catch (Exception exception) {
                // A corrupt or incompatible saved value is logged and yields null instead of
                // throwing.
                exception.printStackTrace();
            }
        }
        return null;
    }

    public final String getLoginBrowserPackage() {
        String browserPackage = PrefUtils.INSTANCE.getSettingString("browser_package", LoginBrowserPackage.UNSET.getValue());
        // Throws if preferences hand back null instead of a string.
        Intrinsics.checkNotNull(browserPackage);
        return browserPackage;
    }

    public final void setLoginBrowserPackage() {
        // Saves whichever package is found at call time; getLoginBrowserPackage reads it back, or
        // unset if this method never ran.
        String defaultBrowserPkg = CustomTabUtilsKt.getDefaultBrowserPkg(ParticleNetwork.INSTANCE.getContext());
        PrefUtils.INSTANCE.setSettingString("browser_package", defaultBrowserPkg);
    }
}
