/*
 * Static helpers that read and write a local database through a ContentResolver, covering
 * partner-app records, app activity log entries, reward levels, an app list, launch activity names
 * and partner-app icons. Each read runs a query against the Uri returned by
 * DatabaseContentProvider.a for a table name, then hands the cursor to one of the parse methods,
 * which builds one object per row; every cursor opened here is closed in a finally block. The bulk
 * inserts pack each item into a numbered Bundle and send the whole batch in one
 * ContentResolver.call. Each method that calls the resolver directly catches exceptions, logs them
 * and returns an empty, null or -1 result, so callers see failure only as missing data.
 */
package com.walletconnect;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import io.adjoe.sdk.DatabaseContentProvider;
import io.adjoe.sdk.b0;
import io.adjoe.sdk.i0;
import io.adjoe.sdk.p0;
import io.adjoe.sdk.r0;
import io.adjoe.sdk.v;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public final class DatabaseQueries {
    /**
     * Detaches every AppActivityLog row that carries the given transaction id by setting the
     * column to SQL NULL, so those rows no longer match a later query on that id. It also stamps
     * updated_at with the current wall-clock millis; errors are logged and swallowed, so the
     * caller cannot tell whether any row changed.
     */
    public static void resetTransactionId(Context context, String transactionId) {
        try {
            ContentValues values = new ContentValues();
            values.putNull("transaction_id");
            // The value is read but not used.
            int ignored = b0.c;
            // updated_at is written together with the cleared id so the same update both releases
            // the rows and records when that happened.
            values.put("updated_at", System.currentTimeMillis());
            context.getContentResolver().update(
                    DatabaseContentProvider.a(context, "AppActivityLog"),
                    values,
                    "transaction_id = ?",
                    new String[]{transactionId}
            );
        } catch (Exception e) {
            ErrorLogger.logError("Pokemon", e);
        }
    }

    /**
     * Wraps the single entry in a one-element list so it travels through the same batched
     * Bundle-and-call path as a bulk insert.
     */
    public static void insertAppActivityLog(Context context, p0 log) {
        insertAppActivityLogs(context, Collections.singletonList(log));
    }

    public static void insertPartnerApp(Context context, v partnerApp) {
        insertPartnerApps(context, Collections.singletonList(partnerApp));
    }

    /**
     * Sums the value column of the reward levels strictly above afterLevel and up to and including
     * upToAndIncludingLevel. For example, afterLevel 2 and upToAndIncludingLevel 5 adds levels 3,
     * 4 and 5. Returns 0 when packageName is null, when no row comes back or when the query
     * throws, so 0 does not distinguish "nothing earned" from failure.
     */
    public static long getRewardValueSum(Context context, String packageName, int afterLevel, int upToAndIncludingLevel) {
        if (packageName == null) {
            return 0L;
        }
        Cursor cursor = null;
        try {
            final String[] projection = new String[]{"SUM(value)"};
            // Only the package name is a bound argument; both level bounds are ints concatenated
            // into the SQL text, so they cannot carry quotes.
            final String whereClause = "package_name = ? AND " +
                    "level > " + afterLevel +
                    " AND level <= " + upToAndIncludingLevel;
            cursor = context.getContentResolver().query(
                    DatabaseContentProvider.a(context, "RewardLevel"),
                    projection,
                    whereClause,
                    new String[]{packageName},
                    null
            );
            // An aggregate query yields a single row, so the first moveToNext decides whether
            // there is a result at all.
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            ErrorLogger.logError("Pokemon", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0L;
    }

    /**
     * Sends every entry to the provider in one call rather than one insert per row. Null or empty
     * input returns before any resolver work. Each entry contributes the Bundle from its A() call
     * under the key "0", "1" and so on, with "count" giving how many keys to read, so the provider
     * must read exactly this layout.
     */
    public static void insertAppListEntries(Context context, Collection<r0> appListEntries) {
        if (appListEntries == null || appListEntries.isEmpty()) {
            return;
        }
        final int count = appListEntries.size();
        try {
            final Uri uri = DatabaseContentProvider.a(context, "AppList");
            // The initial capacity matches the number of entries; the extra "count" key only makes
            // the Bundle grow once.
            final Bundle data = new Bundle(count);
            data.putInt("count", count);
            int i = 0;
            for (r0 entry : appListEntries) {
                final Bundle entryBundle = entry.A();
                // Keys follow iteration order of the collection, so an unordered collection such
                // as a HashSet gives no fixed row order.
                data.putBundle(String.valueOf(i), entryBundle);
                i++;
            }
            context.getContentResolver().call(
                    uri,
                    "insert_app_list_entry",
                    "AppList",
                    data
            );
        } catch (Exception e) {
            ErrorLogger.logError("Pokemon", e);
        }
    }

    /**
     * Returns the highest reward level whose running total of seconds, summed over that level and
     * every lower level of the same package, is at most cumulativeSeconds. With levels 1, 2 and 3
     * at 60, 120 and 300 seconds, the totals are 60, 180 and 480, so 200 seconds gives level 2 and
     * 50 seconds gives null. Returns null for a null package name, no match or any exception.
     */
    public static i0 getRewardLevelForCumulativeSeconds(Context context, String packageName, long cumulativeSeconds) {
        if (packageName == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            // The highest level whose cumulative seconds do not exceed the given amount.
            final String[] projection = new String[]{
                    "rlo.*",
                    "(SELECT SUM(rl.seconds) FROM RewardLevel rl WHERE rl.level <= rlo.level"
                            + " AND rl.package_name = rlo.package_name) AS cum_seconds"};
            // cum_seconds is the alias from the correlated subquery in the projection; the filter
            // on it keeps only levels whose running total fits.
            final String whereClause = "rlo.package_name = ? AND cum_seconds <= " + cumulativeSeconds;
            cursor = context.getContentResolver().query(
                    DatabaseContentProvider.a(context, "RewardLevel rlo"),
                    projection,
                    whereClause,
                    new String[]{packageName},
                    "rlo.level DESC LIMIT 1"
            );
            List<i0> result = parseRewardLevels(cursor);
            if (result.isEmpty()) {
                return null;
            } else {
                return result.get(0);
            }
        } catch (Exception e) {
            ErrorLogger.logError("Pokemon", e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns partner apps with installed = 0 and a click_uuid that is neither NULL nor empty. The
     * empty string is passed as a bound argument rather than a literal, and the NOT NULL test is
     * still needed because a comparison with NULL is never true in SQL. On failure an empty list
     * is returned.
     */
    public static Collection<v> getClickedNotInstalledPartnerApps(Context context) {
        Cursor cursor = null;
        try {
            Uri contentUri = DatabaseContentProvider.a(context, "PartnerApp");
            final String whereClause = "installed = 0"
                    + " AND click_uuid IS NOT NULL"
                    + " AND click_uuid != ?";
            cursor = context.getContentResolver().query(
                    contentUri,
                    null,
                    whereClause,
                    new String[]{""},
                    null
            );
            Map<String, v> result = parsePartnerApps(cursor);
            // The result is the values view of a fresh map built by parsePartnerApps; its order is
            // unspecified.
            return result.values();
        } catch (Exception e) {
            ErrorLogger.logError("Pokemon", e);
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Turns every remaining row into a new v keyed by the value of its I() call after the row's
     * fields are set. Rows whose key repeats overwrite earlier ones, so the map can hold fewer
     * entries than the cursor has rows. A null cursor gives an immutable empty map, and a missing
     * column throws IllegalArgumentException from getColumnIndexOrThrow before any row is read.
     */
    public static Map<String, v> parsePartnerApps(Cursor cursor) {
        if (cursor == null) {
            return Collections.emptyMap();
        }
        Map<String, v> partnerApps = new HashMap<>(cursor.getCount());
        // Indexes are resolved once before the loop so each row only does positional reads.
        final int packageNameIndex = cursor.getColumnIndexOrThrow("package_name");
        final int installClickedIndex = cursor.getColumnIndexOrThrow("install_clicked");
        final int installedIndex = cursor.getColumnIndexOrThrow("installed");
        final int clickUuidIndex = cursor.getColumnIndexOrThrow("click_uuid");
        final int viewUuidIndex = cursor.getColumnIndexOrThrow("view_uuid");
        final int creativeSetUuidIndex = cursor.getColumnIndexOrThrow("creative_set_uuid");
        final int targetingGroupUuidIndex = cursor.getColumnIndexOrThrow("targeting_group_uuid");
        final int clickUrlIndex = cursor.getColumnIndexOrThrow("click_url");
        final int viewUrlIndex = cursor.getColumnIndexOrThrow("view_url");
        final int campaignUuidIndex = cursor.getColumnIndexOrThrow("campaign_uuid");
        final int usageIndex = cursor.getColumnIndexOrThrow("usage");
        final int lastRewardTimeIndex = cursor.getColumnIndexOrThrow("last_reward_time");
        final int appNameIndex = cursor.getColumnIndexOrThrow("app_name");
        final int installedAtIndex = cursor.getColumnIndexOrThrow("installed_at");
        final int postInstallRewardCoinsIndex = cursor.getColumnIndexOrThrow("post_install_reward_coins");
        final int hideEngagementNotificationIndex = cursor.getColumnIndexOrThrow("hide_engagement_notif");
        final int campaignTypeIndex = cursor.getColumnIndexOrThrow("campaign_type");

        // moveToNext starts from the cursor's current position, so a cursor that has already been
        // advanced yields only the rows after it.
        while (cursor.moveToNext()) {
            v uninstallLoggedPartnerApp = new v();
            uninstallLoggedPartnerApp.J(cursor.getString(packageNameIndex));
            uninstallLoggedPartnerApp.l(cursor.getLong(installClickedIndex));
            // Only the stored integer 1 counts as true; 0, 2 or any other value reads as false.
            // The same rule applies to the other flag columns below.
            uninstallLoggedPartnerApp.x(cursor.getInt(installedIndex) == 1);
            uninstallLoggedPartnerApp.D(cursor.getString(clickUuidIndex));
            uninstallLoggedPartnerApp.P(cursor.getString(viewUuidIndex));
            uninstallLoggedPartnerApp.F(cursor.getString(creativeSetUuidIndex));
            uninstallLoggedPartnerApp.L(cursor.getString(targetingGroupUuidIndex));
            uninstallLoggedPartnerApp.A(cursor.getString(clickUrlIndex));
            uninstallLoggedPartnerApp.N(cursor.getString(viewUrlIndex));
            uninstallLoggedPartnerApp.w(cursor.getString(campaignUuidIndex));
            uninstallLoggedPartnerApp.C(cursor.getLong(usageIndex));
            uninstallLoggedPartnerApp.z(cursor.getLong(lastRewardTimeIndex));
            uninstallLoggedPartnerApp.H(cursor.getString(appNameIndex));
            // A null name is reported with the row's key in the message, but the row is still kept
            // in the result.
            if (uninstallLoggedPartnerApp.getName() == null) {
                ErrorLogger.logMessage(
                        "Adjoe",
                        "Partner App name is null " +
                                '(' + uninstallLoggedPartnerApp.I() + ')' +
                                ". This is used in user notification.",
                        new Exception("Partner App name is null")
                );
            }
            uninstallLoggedPartnerApp.v(cursor.getLong(installedAtIndex));
            uninstallLoggedPartnerApp.k(cursor.getInt(postInstallRewardCoinsIndex));
            uninstallLoggedPartnerApp.o(cursor.getInt(hideEngagementNotificationIndex) == 1);
            // The campaign_type text is reduced to a boolean: true only when it matches
            // "offerwall" according to StringUtils.areEqual.
            uninstallLoggedPartnerApp.m(StringUtils.areEqual(cursor.getString(campaignTypeIndex), "offerwall"));
            partnerApps.put(uninstallLoggedPartnerApp.I(), uninstallLoggedPartnerApp);
        }
        return partnerApps;
    }

    /**
     * Builds a TreeSet of entries, so the order and de-duplication come from the natural ordering
     * of p0. Two rows that compare as equal collapse into one, and p0 must be comparable, or the
     * first add throws ClassCastException. A null cursor gives an empty but mutable set.
     */
    public static SortedSet<p0> parseAppActivityLogs(Cursor cursor) {
        SortedSet<p0> logs = new TreeSet<>();
        if (cursor == null) {
            return logs;
        }
        final int packageNameIndex = cursor.getColumnIndexOrThrow("package_name");
        final int startIndex = cursor.getColumnIndexOrThrow("start");
        final int stopIndex = cursor.getColumnIndexOrThrow("stop");
        final int isPartnerAppIndex = cursor.getColumnIndexOrThrow("is_partner_app");
        final int isSendingIndex = cursor.getColumnIndexOrThrow("is_sending");
        final int transactionIdIndex = cursor.getColumnIndexOrThrow("transaction_id");
        final int updatedAtIndex = cursor.getColumnIndexOrThrow("updated_at");

        while (cursor.moveToNext()) {
            p0 log = new p0();
            log.l(cursor.getString(packageNameIndex));
            log.k(cursor.getLong(startIndex));
            log.v(cursor.getLong(stopIndex));
            log.m(cursor.getInt(isPartnerAppIndex) == 1);
            // is_sending is read with the same "equals 1" rule as is_partner_app;
            // getUnsentActivityLogs selects rows where it is 0.
            log.x(cursor.getInt(isSendingIndex) == 1);
            log.w(cursor.getString(transactionIdIndex));
            log.z(cursor.getLong(updatedAtIndex));
            logs.add(log);
        }
        return logs;
    }

    /**
     * Maps each row to a new i0 in cursor order, so the order set by the query's sort argument is
     * kept. A null cursor gives an immutable empty list, which callers only read from.
     */
    public static List<i0> parseRewardLevels(Cursor cursor) {
        if (cursor == null) {
            return Collections.emptyList();
        }
        List<i0> rewardLevels = new ArrayList<>();
        final int levelIndex = cursor.getColumnIndexOrThrow("level");
        final int packageNameIndex = cursor.getColumnIndexOrThrow("package_name");
        final int secondsIndex = cursor.getColumnIndexOrThrow("seconds");
        final int valueIndex = cursor.getColumnIndexOrThrow("value");
        final int currencyIndex = cursor.getColumnIndexOrThrow("currency");

        while (cursor.moveToNext()) {
            i0 rewardLevel = new i0();
            rewardLevel.k(cursor.getInt(levelIndex));
            rewardLevel.v(cursor.getString(packageNameIndex));
            rewardLevel.l(cursor.getLong(secondsIndex));
            rewardLevel.u(cursor.getLong(valueIndex));
            rewardLevel.m(cursor.getString(currencyIndex));
            rewardLevels.add(rewardLevel);
        }
        return rewardLevels;
    }

    /**
     * Looks up one partner app by exact package name. Unlike the other lookups, it reports both an
     * absent ContentResolver and exceptions through EventLogBuilder under "Device-Database",
     * including the package name as data. Returns null for a null name, no match or failure.
     */
    public static v getPartnerAppByPackageName(Context context, String packageName) {
        if (packageName == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            if (cr == null) {
                EventLogBuilder.create("Device-Database")
                        .setMessage("Content resolver is not available")
                        .putData("packageName", packageName)
                        .log();
                return null;
            }
            Uri contentUri = DatabaseContentProvider.a(context, "PartnerApp");
            String whereClause = "package_name = ?";
            cursor = cr.query(contentUri, null, whereClause, new String[]{packageName}, null);
            Map<String, v> result = parsePartnerApps(cursor);
            // The loop returns on its first pass, giving the first value the map yields; with one
            // matching row that is the only entry.
            for (v partnerApp : result.values()) {
                return partnerApp;
            }
        } catch (Exception e) {
            EventLogBuilder.create("Device-Database")
                    .setMessage("Unable to retrieve partnerApp")
                    .putData("packageName", packageName)
                    .setThrowable(e)
                    .log();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns every partner app with installed = 1, keyed as in parsePartnerApps, or an empty map
     * if the query fails.
     */
    public static Map<String, v> getInstalledPartnerApps(Context context) {
        Cursor cursor = null;
        try {
            Uri contentUri = DatabaseContentProvider.a(context, "PartnerApp");
            final String whereClause = "installed = 1";
            cursor = context.getContentResolver().query(
                    contentUri,
                    null,
                    whereClause,
                    null,
                    null
            );
            return parsePartnerApps(cursor);
        } catch (Exception e) {
            ErrorLogger.logError("Pokemon", e);
            return Collections.emptyMap();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Fetches only the activity log row with the largest start value. Returns null if the table is
     * empty or the query fails.
     */
    public static p0 getLatestAppActivityLog(Context context) {
        Cursor cursor = null;
        try {
            Uri contentUri = DatabaseContentProvider.a(context, "AppActivityLog");
            cursor = context.getContentResolver().query(
                    contentUri,
                    null,
                    null,
                    null,
                    "start DESC LIMIT 1"
            );
            SortedSet<p0> appActivityLogs = parseAppActivityLogs(cursor);
            if (appActivityLogs.isEmpty()) {
                return null;
            }
            // The query returns at most one row, so last() on the set is that single entry.
            return appActivityLogs.last();
        } catch (Exception e) {
            ErrorLogger.logError("Pokemon", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Reads every partner app, picks those whose I() value is in packageNames and whose S()
     * returns false, calls o(true) on each, then writes that subset back through
     * insertPartnerApps. o is the setter parsePartnerApps feeds from hide_engagement_notif. Apps
     * already reporting S() true are skipped, so an unchanged row is not rewritten. Nothing is
     * written when none match, because insertPartnerApps returns early on an empty list.
     */
    public static void markPartnerAppsAsInstallClicked(Context context, Collection<String> packageNames) {
        // If reading fails, getAllPartnerApps returns an empty map, so the method silently updates
        // nothing.
        Map<String, v> partnerAppsCache = getAllPartnerApps(context);
        Collection<v> partnerApps = partnerAppsCache.values();
        List<v> toUpdate = new ArrayList<>();
        for (v partnerApp : partnerApps) {
            if (packageNames.contains(partnerApp.I()) && !partnerApp.S()) {
                partnerApp.o(true);
                toUpdate.add(partnerApp);
            }
        }
        insertPartnerApps(context, toUpdate);
    }

    /**
     * Deletes every reward level of the package strictly above the given level. For example, level
     * 3 removes 4, 5 and higher and keeps 1 to 3. A null package name does nothing.
     */
    public static void deleteRewardLevelsAbove(Context context, String packageName, int level) {
        if (packageName == null) {
            return;
        }
        try {
            final String whereClause = "package_name = ?" +
                    " AND level > " + level;
            context.getContentResolver().delete(
                    DatabaseContentProvider.a(context, "RewardLevel"),
                    whereClause,
                    new String[]{packageName}
            );
        } catch (Exception e) {
            ErrorLogger.logError("Pokemon", e);
        }
    }

    /**
     * Returns installed partner apps with a positive post_install_reward_coins value; zero or
     * negative counts are excluded.
     */
    public static Map<String, v> getInstalledPartnerAppsWithReward(Context context) {
        Cursor cursor = null;
        try {
            Uri contentUri = DatabaseContentProvider.a(context, "PartnerApp");
            final String whereClause = "installed = 1" +
                    " AND post_install_reward_coins > 0";
            cursor = context.getContentResolver().query(
                    contentUri,
                    null,
                    whereClause,
                    null,
                    null
            );
            return parsePartnerApps(cursor);
        } catch (Exception e) {
            ErrorLogger.logError("Pokemon", e);
            return Collections.emptyMap();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the activity_name values stored for the package in cursor order, or an empty list
     * when the query fails or returns no rows. The package name goes straight into the bound
     * arguments without a null check.
     */
    public static List<String> getLaunchActivityNames(Context context, String packageName) {
        Cursor cursor = null;
        try {
            Uri contentUri = DatabaseContentProvider.a(context, "AppLaunchActivity");
            cursor = context.getContentResolver().query(
                    contentUri,
                    new String[]{"activity_name"},
                    "package_name = ?",
                    new String[]{packageName},
                    null
            );
            return parseActivityNames(cursor);
        } catch (Exception e) {
            ErrorLogger.logError("Pokemon", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return Collections.emptyList();
    }

    /**
     * Returns app-list entries whose flags column equals exactly 10, keyed by package name, or an
     * empty map on failure.
     */
    public static Map<String, r0> getFlaggedAppListEntries(Context context) {
        Cursor cursor = null;
        try {
            Uri contentUri = DatabaseContentProvider.a(context, "AppList");
            final String whereClause = "flags = 10";
            cursor = context.getContentResolver().query(
                    contentUri,
                    null,
                    whereClause,
                    null,
                    null
            );
            return parseAppListEntries(cursor);
        } catch (Exception e) {
            ErrorLogger.logError("Pokemon", e);
            return Collections.emptyMap();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Loads the whole AppList table with no filter, so memory grows with the number of stored
     * entries.
     */
    public static Map<String, r0> getAllAppListEntries(Context context) {
        Cursor cursor = null;
        try {
            Uri contentUri = DatabaseContentProvider.a(context, "AppList");
            cursor = context.getContentResolver().query(
                    contentUri,
                    null,
                    null,
                    null,
                    null
            );
            return parseAppListEntries(cursor);
        } catch (Exception e) {
            ErrorLogger.logError("Pokemon", e);
            return Collections.emptyMap();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Builds one r0 per row and keys it by the package_name column read directly from the cursor,
     * so a repeated package name keeps the last row. A null cursor gives an immutable empty map.
     */
    public static Map<String, r0> parseAppListEntries(Cursor cursor) {
        if (cursor == null) {
            return Collections.emptyMap();
        }
        Map<String, r0> appListEntries = new HashMap<>();
        final int packageNameIndex = cursor.getColumnIndexOrThrow("package_name");
        final int installedAtIndex = cursor.getColumnIndexOrThrow("installed_at");
        final int flagsIndex = cursor.getColumnIndexOrThrow("flags");
        final int secondsSumIndex = cursor.getColumnIndexOrThrow("seconds_sum");

        while (cursor.moveToNext()) {
            r0 entry = new r0();
            entry.o(cursor.getString(packageNameIndex));
            entry.l(cursor.getLong(installedAtIndex));
            entry.k(cursor.getInt(flagsIndex));
            entry.v(cursor.getLong(secondsSumIndex));
            appListEntries.put(cursor.getString(packageNameIndex), entry);
        }
        return appListEntries;
    }

    /**
     * Collects the activity_name column of every remaining row; null column values are added as
     * null elements.
     */
    public static List<String> parseActivityNames(Cursor cursor) {
        if (cursor == null) {
            return Collections.emptyList();
        }
        List<String> activityNames = new ArrayList<>();
        final int activityNameIndex = cursor.getColumnIndexOrThrow("activity_name");

        while (cursor.moveToNext()) {
            activityNames.add(cursor.getString(activityNameIndex));
        }
        return activityNames;
    }

    /**
     * Deletes every AppActivityLog row, since both the selection and its arguments are null.
     */
    public static void deleteAppActivityLogs(Context context) {
        try {
            context.getContentResolver().delete(
                    DatabaseContentProvider.a(context, "AppActivityLog"),
                    null,
                    null
            );
        } catch (Exception e) {
            ErrorLogger.logError("Pokemon", e);
        }
    }

    /**
     * Sums the seconds of all the package's levels up to and including the given one. For example,
     * levels at 60, 120 and 300 seconds with a limit of 2 give 180. Unlike getRewardValueSum, it
     * returns -1 for a null package name, an absent row or an exception, so callers can tell
     * failure from a real total.
     */
    public static long getTotalRewardSeconds(Context context, String packageName, int upToAndIncludingLevel) {
        if (packageName == null) {
            return -1L;
        }
        Cursor cursor = null;
        try {
            final String[] projection = new String[]{"SUM(seconds)"};
            final String whereClause = "package_name = ?"
                    + " AND level <= " + upToAndIncludingLevel;
            cursor = context.getContentResolver().query(
                    DatabaseContentProvider.a(context, "RewardLevel"),
                    projection,
                    whereClause,
                    new String[]{packageName},
                    null
            );
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            ErrorLogger.logError("Pokemon", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1L;
    }

    /**
     * Returns the installed partner app for the package only when its post_install_reward_coins is
     * exactly 0, otherwise null. It is the single-package counterpart to the "greater than 0"
     * filter in getInstalledPartnerAppsWithReward.
     */
    public static v getInstalledPartnerAppWithoutReward(Context context, String packageName) {
        if (packageName == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            Uri contentUri = DatabaseContentProvider.a(context, "PartnerApp");
            final String whereClause = "package_name = ?"
                    + " AND installed = 1"
                    + " AND post_install_reward_coins = 0";
            cursor = context.getContentResolver().query(
                    contentUri,
                    null,
                    whereClause,
                    new String[]{packageName},
                    null
            );
            Map<String, v> result = parsePartnerApps(cursor);
            // The first value the map yields is returned; the loop never runs a second pass.
            for (v partnerApp : result.values()) {
                return partnerApp;
            }
        } catch (Exception e) {
            ErrorLogger.logError("Pokemon", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns the package's activity log entries with is_sending = 0, sorted by p0's natural
     * ordering. A null package name, an empty result or a failure each give a new, empty, mutable
     * set.
     */
    public static SortedSet<p0> getUnsentActivityLogs(Context context, String packageName) {
        if (packageName == null) {
            return new TreeSet<p0>();
        }
        Cursor cursor = null;
        try {
            Uri contentUri = DatabaseContentProvider.a(context, "AppActivityLog");
            cursor = context.getContentResolver().query(
                    contentUri,
                    null,
                    "package_name = ?" +
                            " AND is_sending = 0",
                    new String[]{packageName},
                    null
            );
            return parseAppActivityLogs(cursor);
        } catch (Exception e) {
            ErrorLogger.logError("Pokemon", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new TreeSet<>();
    }

    /**
     * Stores icon bytes per package name in one batched call. Each entry becomes a two-key Bundle
     * with package_name and image_data under the key "0", "1" and so on, alongside "count". icons
     * must not be null, because isEmpty is called before the try block and its exception would
     * reach the caller.
     */
    public static void insertPartnerAppIcons(Context context, Map<String, byte[]> icons) {
        if (icons.isEmpty()) {
            return;
        }
        try {
            Uri contentUri = DatabaseContentProvider.a(context, "PartnerAppIcon");
            final Bundle data = new Bundle(icons.size());
            data.putInt("count", icons.size());
            int i = 0;
            for (Map.Entry<String, byte[]> icon : icons.entrySet()) {
                // Capacity 2 matches the two keys put into each icon Bundle.
                Bundle iconBundle = new Bundle(2);
                iconBundle.putString("package_name", icon.getKey());
                iconBundle.putByteArray("image_data", icon.getValue());
                data.putBundle(String.valueOf(i), iconBundle);
                i++;
            }
            context.getContentResolver().call(
                    contentUri,
                    "insert_partner_app_icon",
                    "PartnerAppIcon",
                    data
            );
        } catch (Exception e) {
            ErrorLogger.logError("Pokemon", e);
        }
    }

    /**
     * Sends partner apps to the provider's insert_partner_app method in one call, with the same
     * numbered-Bundle layout as the other bulk inserts. A null name only triggers a log message;
     * the app is still sent. Null or empty input returns without touching the resolver.
     */
    public static void insertPartnerApps(Context context, Collection<v> partnerApps) {
        if (partnerApps == null || partnerApps.isEmpty()) {
            return;
        }
        final int count = partnerApps.size();
        try {
            final Uri uri = DatabaseContentProvider.a(context, "PartnerApp");
            final Bundle data = new Bundle(count);
            data.putInt("count", count);
            int i = 0;
            for (v partnerApp : partnerApps) {
                if (partnerApp.getName() == null) {
                    ErrorLogger.logMessage(
                            "Adjoe",
                            "Partner App name is null. This is used in user notification.",
                            new Exception("Partner App name is null")
                    );
                }
                final Bundle partnerAppBundle = partnerApp.U();
                data.putBundle(String.valueOf(i), partnerAppBundle);
                i++;
            }
            context.getContentResolver().call(
                    uri,
                    "insert_partner_app",
                    "PartnerApp",
                    data
            );
        } catch (Exception e) {
            ErrorLogger.logError("Pokemon", e);
        }
    }

    /**
     * Returns the row at the package's highest level, found by matching level against a MAX
     * subquery. The package name is bound twice, because the outer filter and the subquery each
     * have one placeholder and the arguments fill them in order. LIMIT 1 keeps a single row if
     * that level appears more than once.
     */
    public static i0 getMaxRewardLevel(Context context, String packageName) {
        if (packageName == null) {
            return null;
        }

        Cursor cursor = null;
        try {
            final String[] projection = {"rlo.*"};
            final String selection = "rlo.package_name = ?" + " AND rlo.level = " + "(" + "SELECT MAX(level) FROM RewardLevel WHERE package_name = ?)";
            cursor = context.getContentResolver().query(DatabaseContentProvider.a(context, "RewardLevel rlo"), projection, selection, new String[]{packageName, packageName}, "rlo.level DESC LIMIT 1");
            List<i0> result = parseRewardLevels(cursor);

            if (result.isEmpty()) {
                return null;
            } else {
                return result.get(0);
            }
        } catch (Exception e) {
            ErrorLogger.logError("Pokemon", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Sends reward levels to insert_reward_level in one batched call, using each item's z()
     * Bundle. rewardLevels must not be null, because isEmpty runs before the try block.
     */
    public static void insertRewardLevels(Context context, Collection<i0> rewardLevels) {
        if (rewardLevels.isEmpty()) {
            return;
        }
        final int count = rewardLevels.size();
        try {
            final Uri uri = DatabaseContentProvider.a(context, "RewardLevel");
            final Bundle data = new Bundle(count);
            data.putInt("count", count);
            int i = 0;
            for (i0 rewardLevel : rewardLevels) {
                final Bundle rewardBundle = rewardLevel.z();
                data.putBundle(String.valueOf(i), rewardBundle);
                i++;
            }
            context.getContentResolver().call(
                    uri,
                    "insert_reward_level",
                    "RewardLevel",
                    data
            );
        } catch (Exception e) {
            ErrorLogger.logError("Pokemon", e);
        }
    }

    /**
     * Loads every PartnerApp row keyed as in parsePartnerApps. markPartnerAppsAsInstallClicked
     * uses it as its starting snapshot.
     */
    public static Map<String, v> getAllPartnerApps(Context context) {
        Cursor cursor = null;
        try {
            Uri contentUri = DatabaseContentProvider.a(context, "PartnerApp");
            cursor = context.getContentResolver().query(
                    contentUri,
                    null,
                    null,
                    null,
                    null
            );
            return parsePartnerApps(cursor);
        } catch (Exception e) {
            ErrorLogger.logError("Pokemon", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return Collections.emptyMap();
    }

    /**
     * Private batch writer behind insertAppActivityLog. It sends each entry's E() Bundle under
     * "0", "1" and so on, plus "count", to insert_app_activity_log_entry in a single call. Null or
     * empty input is a no-op, and failures are only logged.
     */
    private static void insertAppActivityLogs(Context context, Collection<p0> logEntries) {
        if (logEntries == null || logEntries.isEmpty()) {
            return;
        }
        final int count = logEntries.size();
        try {
            final Uri uri = DatabaseContentProvider.a(context, "AppActivityLog");
            final Bundle data = new Bundle(count);
            data.putInt("count", count);
            int i = 0;
            for (p0 logEntry : logEntries) {
                final Bundle logEntryBundle = logEntry.E();
                data.putBundle(String.valueOf(i), logEntryBundle);
                i++;
            }
            context.getContentResolver().call(
                    uri,
                    "insert_app_activity_log_entry",
                    "AppActivityLog",
                    data
            );
        } catch (Exception e) {
            ErrorLogger.logError("Pokemon", e);
        }
    }
}
