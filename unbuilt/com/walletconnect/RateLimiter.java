/*
 * Counts calls per key in fixed time windows. Through getRid and computeRid, it passes the check
 * result, the shifted time, the environment, the total request count and the key to a native
 * routine, and returns that routine's output Base64-encoded or a short status string. configure
 * supplies per-key limits, windows and results, and the '*' entry serves as the default for keys
 * without their own. The instance is a lazily created singleton, and while the static checkMode is
 * 0 every check returns "0". The instance also holds a timer and an overlay on the activity's
 * decor view for later removal.
 */
package com.walletconnect;

import android.app.Activity;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.inno.innosdk.utils.NativeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public final class RateLimiter {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static RateLimiter instance = null;
    public static int checkMode = 0;
    public static long requestCount = 0;
    public static String configTag = "";
    public Activity activity;
    public long timeOffset;
    public Map<String, Long> windowStarts;
    public Map<String, Integer> counts;
    public Map<String, Integer> limits;
    public Map<String, Long> windows;
    public Map<String, String> results;
    public RelativeLayout overlay;
    public Timer timer;

    /**
     * Defaults under '*': a limit of 100 calls, a window of 30 seconds and a result of "1".
     */
    public RateLimiter() {
        this.timeOffset = 0L;
        this.windowStarts = new HashMap();
        this.counts = new HashMap();
        this.limits = new HashMap();
        this.windows = new HashMap();
        this.results = new HashMap();
        this.limits.put("*", 100);
        this.windows.put("*", 30L);
        this.results.put("*", "1");
    }

    public static RateLimiter getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new RateLimiter();
        return instance;
    }

    public static Timer getTimer(RateLimiter rateLimiter) {
        return rateLimiter.timer;
    }

    /**
     * Clears the field and always returns null.
     */
    public static Timer clearTimer(RateLimiter rateLimiter) {
        rateLimiter.timer = null;
        return null;
    }

    // Current time in seconds, shifted by the configured offset.
    public final long currentTime() {
        return (System.currentTimeMillis() / 1000) + this.timeOffset;
    }

    /**
     * Any existing timer is cancelled before a new one is created, so this method leaves at most
     * one pending expiry task; it fires once after 120000 ms, and any throwable is only logged.
     */
    public final void scheduleTimer() {
        try {
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
            this.timer = new Timer();
            this.timer.schedule(new TimerExpiryTask(this), 120000L);
        } catch (Throwable th) {
            LogUtils.logError();
        }
    }

    /**
     * Does nothing unless both overlay and activity are set; after removing the view, only the
     * activity reference is cleared.
     */
    public final void removeOverlay() {
        if (this.overlay == null || this.activity == null) {
            return;
        }
        ((ViewGroup) this.activity.getWindow().getDecorView()).removeView(this.overlay);
        this.activity = null;
    }

    // Counts calls per key inside its time window; once the count exceeds the key's
    // limit the key's configured result is returned, otherwise "0".
    public final String checkLimit(String str) {
        String str2;
        if (checkMode == 0) {
            return "0";
        }
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        long longValue;
        // On the first call for a key, now is stored as the window start but 0 is used as the
        // start here, so the elapsed time exceeds the window and the count starts at 0.
        if (this.windowStarts.get(str) == null) {
            this.windowStarts.put(str, Long.valueOf(currentTimeMillis));
            longValue = 0L;
        } else {
            longValue = this.windowStarts.get(str).longValue();
        }
        // A missing or zero limit for the key falls back to the '*' limit, and the window below is
        // resolved the same way.
        long longValue2 = this.limits.get(str) != null ? this.limits.get(str).intValue() : 0L;
        if (longValue2 == 0) {
            longValue2 = this.limits.get("*").intValue();
        }
        long longValue3 = this.windows.get(str) != null ? this.windows.get(str).longValue() : 0L;
        if (longValue3 == 0) {
            longValue3 = this.windows.get("*").longValue();
        }
        if (this.results.get(str) != null) {
            str2 = this.results.get(str);
        } else {
            str2 = "";
        }
        // An empty configured result also falls back to the '*' result.
        if (str2 == null || str2.equals("")) {
            str2 = this.results.get("*");
        }
        if (this.counts.get(str) == null) {
            this.counts.put(str, 0);
        }
        int intValue = 0;
        // With window 30 and limit 100: the first call counts 0, each later call within 30 s of
        // the start adds one, and the key's result comes back once the count reaches 101; a call
        // more than 30 s after the start restarts the window at 0.
        if (currentTimeMillis - longValue > longValue3) {
            this.windowStarts.put(str, Long.valueOf(currentTimeMillis));
        } else {
            intValue = this.counts.get(str).intValue() + 1;
        }
        this.counts.put(str, Integer.valueOf(intValue));
        // requestCount is static and grows on every call that gets past the mode check, across all
        // keys.
        requestCount++;
        return (long) intValue > longValue2 ? str2 : "0";
    }

    // Parses entries "key,window,limit,result" separated by '|'.
    public final void configure(String str, long j, String str2) {
        this.timeOffset = j;
        configTag = str2;
        // An empty config string yields one empty entry, which the length check below skips.
        String[] split = str.split("\\|");
        if (split.length > 0) {
            for (String str3 : split) {
                String[] split2 = str3.split(",");
                // Entries without exactly four comma-separated parts are skipped; a non-numeric
                // limit or window throws NumberFormatException and leaves the earlier entries
                // applied.
                if (split2.length == 4) {
                    this.limits.put(split2[0], Integer.valueOf(Integer.parseInt(split2[2])));
                    this.windows.put(split2[0], Long.valueOf(Long.parseLong(split2[1])));
                    this.results.put(split2[0], split2[3]);
                }
            }
        }
    }

    /**
     * Normalizes the key and runs checkLimit, which updates the counters, before the native call;
     * null output gives "unknown", an encoding shorter than 10 characters gives "-1", and any
     * throwable is logged and gives "-2".
     */
    public final synchronized String getRid(String str) {
        try {
            String n = LogUtils.normalizeKey(str);
            // Arguments are evaluated left to right, so checkLimit has already run when
            // requestCount is read, and the count passed includes this call whenever checkMode is
            // nonzero.
            byte[] ridSo = NativeUtils.getridSo(currentTime(), LogUtils.getEnvironment(), checkLimit(n), requestCount, n);
            if (ridSo == null) {
                return "unknown";
            }
            String encodeToString = Base64.encodeToString(ridSo, 2);
            if (encodeToString == null || encodeToString.length() < 10) {
                return "-1";
            }
            return encodeToString;
        } catch (Throwable th) {
            LogUtils.logError();
            return "-2";
        }
    }

    /**
     * Follows the same steps and return codes as getRid, and both methods synchronize on this
     * instance.
     */
    public final synchronized String computeRid(String str) {
        try {
            String n = LogUtils.normalizeKey(str);
            byte[] ridSo = NativeUtils.getridSo(currentTime(), LogUtils.getEnvironment(), checkLimit(n), requestCount, n);
            if (ridSo == null) {
                return "unknown";
            }
            String encodeToString = Base64.encodeToString(ridSo, 2);
            if (encodeToString == null || encodeToString.length() < 10) {
                return "-1";
            }
            return encodeToString;
        } catch (Throwable th) {
            LogUtils.logError();
            return "-2";
        }
    }
}
