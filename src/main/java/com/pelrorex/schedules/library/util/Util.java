/*
 * Shared static helpers for the app: stat and date formatting, time-zone resolution, background
 * scheduling, snackbars and themed list backgrounds, device and version reporting, token hashing,
 * and push-topic subscription. State lives in static fields: a cached time zone, a cached language
 * code, a one-shot Play Services flag and six cached theme colors. A zero in a color field means
 * not yet computed, so resetThemeColors must run before the next background is built if the theme
 * changes. Several helpers reach the application through SportsApp.getInstance(), so that instance
 * must exist before this class is first used.
 */
package com.pelrorex.schedules.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.notification.GameAlarmManager;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.scores.results.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Util {

    private static boolean enabled = true;
    /**
     * Read once when the class loads, so SportsApp.getInstance() must already return the
     * application at that point.
     */
    private static boolean debuggable = (SportsApp.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    /**
     * A single worker thread, so every task from runNow, runDelayed and runOnUiThreadDelayed runs
     * one after another in scheduling order, and a slow task delays all later ones.
     */
    private static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    public static final DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");
    public static final DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    private static String language;
    /**
     * Set only by detectTimeZone and cleared by resetTimeZone; getTimeZone never writes it.
     */
    private static DateTimeZone cachedTimeZone;
    public static final DecimalFormat optionalDecimalFormat = new DecimalFormat("0.#");
    public static final DecimalFormat threeDecimalFormat = new DecimalFormat(".000");
    public static final DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
    public static final DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");
    public static final List<String> threeDecimalStatNames = Arrays.asList("avg", "ops", "slg", "on base %", "slugging %");
    public static final List<String> twoDecimalStatNames = Arrays.asList("era", "whip");
    public static final List<String> oneDecimalStatNames = Collections.singletonList("ip");
    private static boolean googleApiChecked;
    /**
     * Zero means not yet computed; each value is filled lazily by createListItemBackground and
     * cleared by resetThemeColors.
     */
    private static int cachedBackgroundColor, cachedRippleColor, cachedSelectedColor;
    /**
     * Same zero-means-unset rule, filled by createSelectableBackground so the two background
     * styles keep separate colors.
     */
    private static int cachedAltBackgroundColor, cachedAltRippleColor, cachedAltSelectedColor;

    public static boolean isDebuggable() {
        return debuggable;
    }

    public static ScheduledExecutorService getScheduler() {
        return scheduler;
    }

    public static boolean objectsEqual(Object one, Object two) {
        // True when both are null or the same reference; otherwise delegates to one.equals, so a
        // null first argument with a non-null second gives false.
        return one == two || (one != null && one.equals(two));
    }

    /**
     * Null or empty values return "". The placeholders "-" and "-.--" and all values outside MLB
     * are returned unchanged.
     */
    public static String formatStat(String statName, String value, long leagueId) {
        if (!TextUtils.isEmpty(value)) {
            // Reformatting applies only to MLB, and the two dash placeholders are skipped because
            // Float.parseFloat would reject them.
            if (!"-".equals(value) && leagueId == League.MLB && !"-.--".equals(value)) {
                DecimalFormat decimalFormat = null;
                // Stat names are lowercased before lookup, so "AVG" and "avg" both match; statName
                // must be non-null once a value reaches this point.
                if (threeDecimalStatNames.contains(statName.toLowerCase())) {
                    decimalFormat = threeDecimalFormat;
                } else if (twoDecimalStatNames.contains(statName.toLowerCase())) {
                    decimalFormat = twoDecimalFormat;
                } else if (oneDecimalStatNames.contains(statName.toLowerCase())) {
                    decimalFormat = oneDecimalFormat;
                }

                if (decimalFormat != null) {
                    // Example: ("AVG", "0.3") gives ".300" through ".000", ("ERA", "3.5") gives
                    // "3.50", and ("IP", "6") gives "6.0".
                    try {
                        value = decimalFormat.format(Float.parseFloat(value));
                    } catch (Exception ex) {
                        // On a parse failure the original string is returned unchanged.
                        Log.e("Util", "update: ", ex);
                    }
                }
            }
        } else {
            value = "";
        }

        return value;
    }

    public static DateTimeZone getTimeZone() {
        DateTimeZone timeZone;
        // The cached zone is used only after auto-detection has filled it. A zone chosen
        // explicitly in settings is looked up again from Settings on every call.
        if (cachedTimeZone == null) {
            String timeZoneIdFromPrefs = Settings.get().getTimeZone();
            // "auto" defers to detectTimeZone, which also stores its result in the cache.
            if ("auto".equals(timeZoneIdFromPrefs)) {
                timeZone = detectTimeZone();
            } else {
                timeZone = DateTimeZone.forID(timeZoneIdFromPrefs);
            }
        } else {
            timeZone = cachedTimeZone;
        }

        return timeZone;
    }

    public static DateTimeZone detectTimeZone() {
        try {
            // The device's Java zone ID is used only if Joda knows it. Otherwise Joda's own
            // default zone is used, so an unknown ID is not passed to forID.
            if (DateTimeZone.getAvailableIDs().contains(TimeZone.getDefault().getID())) {
                cachedTimeZone = DateTimeZone.forID(TimeZone.getDefault().getID());
            } else {
                cachedTimeZone = DateTimeZone.getDefault();
            }

        } catch (Exception ex) {
            Log.e("Util", "getTimeZone");
            // Any failure during detection falls back to a fixed zone, so callers always get a
            // non-null result.
            cachedTimeZone = DateTimeZone.forID("America/New_York");
        }

        return cachedTimeZone;
    }

    public static void resetTimeZone() {
        // Clears the cache so the next getTimeZone call reads the setting again, for example after
        // the user changes it.
        cachedTimeZone = null;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void runNow(Runnable runnable) {
        runDelayed(runnable, 0);
    }

    public static void runDelayed(Runnable runnable, int delay) {
        // The delay is in milliseconds; a delay of 0 still runs on the scheduler thread, not the
        // caller's thread.
        scheduler.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }


    public static void runOnUiThreadIfActive(Activity activity, Runnable runnable) {
        if (activity != null) {
            // Nothing runs for a null or finishing activity, and the caller gets no sign that the
            // runnable was dropped.
            if (!activity.isFinishing()) {
                activity.runOnUiThread(runnable);
            }
        }
    }

    public static void runOnUiThreadDelayed(final Activity activity, final Runnable runnable, int delay) {
        scheduler.schedule(() -> {
            // The activity is checked when the delay expires, not when the task is scheduled, so
            // an activity that finishes during the wait gets no callback.
            if (activity != null) {
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(runnable);
                }
            }

        }, delay, TimeUnit.MILLISECONDS);
    }

    public static Integer parseIntOrNull(String str) {
        Integer i = null;
        try {
            // A null or non-numeric string makes parseInt throw NumberFormatException, which is
            // caught, so the method returns null.
            i = Integer.parseInt(str);
        } catch (NumberFormatException nfe) {
        }

        return i;
    }

    public static Long parseLongOrNull(String val) {
        Long l = null;
        try {
            // Catches every exception, so any unparsable input, including null, gives null.
            l = Long.parseLong(val);
        } catch (Exception ex) {
        }

        return l;
    }

    public static String formatRelativeDate(LocalDate date) {
        return formatRelativeDate(date, false);
    }

    public static String formatRelativeDate(LocalDate date, boolean alwaysIncludeYear) {
        // Today is taken in the default zone and compared as a plain date, so only exact matches
        // with today, tomorrow or yesterday get the localized words.
        LocalDate now = new LocalDate();
        if (date.equals(now)) {
            return SportsApp.getInstance().getString(R.string.today);
        } else if (date.equals(now.plusDays(1))) {
            return SportsApp.getInstance().getString(R.string.tomorrow);
        } else if (date.equals(now.minusDays(1))) {
            return SportsApp.getInstance().getString(R.string.yesterday);
        } else {
            // true gives the full month name ("Monday March 5") and false the short one ("Monday
            // Mar 5"); neither pattern prints a year.
            return date.toString(alwaysIncludeYear ? "EEEE MMMM d" : "EEEE MMM d");
        }
    }

    public final static String getVersionName() {
        String version = "";
        try {
            // Reads the installed package's own PackageInfo; if the lookup fails the result stays
            // "".
            PackageInfo pInfo = SportsApp.getInstance().getPackageManager().getPackageInfo(SportsApp.getInstance().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    public static int getVersionCode() {
        int code = 0;
        try {
            PackageInfo pInfo = SportsApp.getInstance().getPackageManager().getPackageInfo(SportsApp.getInstance().getPackageName(), 0);
            // Falls back to 0 when the package cannot be found.
            code = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return code;
    }


    public static String formatShortDate(DateTime date) {
        return date.toString("EEE MMM d");
    }

    public static String formatTimeAndDate(DateTime gameTime) {
        // Follows the device's 24-hour setting, and the result has two lines: the time, then the
        // short date.
        return DateFormat.is24HourFormat(SportsApp.getInstance()) ?
                gameTime.toString("H:mm\nEEE MMM d") :
                gameTime.toString("h:mm a\nEEE MMM d");
    }

    public static boolean sendEmail(String subject, String body, String title, String address, String file, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The MIME type rfc822 limits the chooser to apps that handle email.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);

        if (address != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        }
        if (body != null) {
            // The body is treated as HTML, so markup is rendered and reserved characters in plain
            // text must already be escaped.
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
        }
        if (file != null) {
            Uri myUri = Uri.parse("file://" + file);
            intent.putExtra(Intent.EXTRA_STREAM, myUri);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        boolean success = true;
        try {
            // Opening through a chooser lets the user pick the mail app; false is returned only
            // when no activity can handle the intent, after a toast has been shown.
            activity.startActivity(Intent.createChooser(intent, title));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(activity, "No email clients installed.", Toast.LENGTH_SHORT).show();
            success = false;
        }

        return success;
    }

    public static String getDeviceInfo() {
        // Screen size and density come from DisplayUtils static fields, so they reflect whatever
        // DisplayUtils last measured.
        String screenInfo = "Screen: " + DisplayUtils.screenWidth + "w x" + DisplayUtils.screenHeight + "h, " + DisplayUtils.density;
        String locale = "Locale: " + (Locale.getDefault() != null ? Locale.getDefault().toString() : "");
        // Builds a multi-line text block: package, version name and code, device, Android release
        // and SDK, screen, locale and the StoreHelper plan, product group and store.
        return
                SportsApp.getInstance().getPackageName() +
                        "\nv" + getVersionName() +
                        " (" + getVersionCode() + ")" +
                        "\nDevice: " + Build.BRAND + " (" + Build.DEVICE + ")" +
                        "\nAndroid: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")" +
                        "\n" + screenInfo +
                        "\n" + locale +
                        "\nStyle: " + StoreHelper.getPlanType() + " " + StoreHelper.getProductGroup() + " " + StoreHelper.getStoreName();

    }

    public static String writeSupportFile(String data) {
        String path = null;
        try {
            // Writes to a fixed file under a "temp" folder in external storage, so each call
            // overwrites the previous support file.
            String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp";
            File folder = new File(dir);
            if (!folder.exists()) {
                // The result of mkdirs is not checked. If the folder still does not exist, the
                // FileOutputStream constructor throws, and the catch turns that into a null
                // return.
                folder.mkdirs();
            }

            path = dir + "/support.txt";
            FileOutputStream outputStream = new FileOutputStream(path);
            Writer writer = new OutputStreamWriter(outputStream, "UTF-8");
            writer.write(data);
            writer.flush();
            writer.close();

        } catch (Exception ex) {
            // Any failure yields null rather than a partly valid path, so callers should check for
            // null before attaching the file.
            path = null;
        }

        return path;
    }

    public static String getString(int resourceId) {
        return SportsApp.getInstance().getString(resourceId);
    }

    public static Drawable getAlarmIcon(Context context, boolean isAlarmSet) {
        // A set alarm uses one icon in every theme; only the unset icon changes with the dark
        // theme.
        if (isAlarmSet) {
            return android.support.v7.content.res.AppCompatResources.getDrawable(context, R.drawable.alarm_on);
        } else {
            return Settings.get().darkTheme() ?
                    android.support.v7.content.res.AppCompatResources.getDrawable(context, R.drawable.alarm_dark) :
                    android.support.v7.content.res.AppCompatResources.getDrawable(context, R.drawable.alarm_light);
        }
    }

    public static Location getLastKnownLocation() {
        Location location = null;
        LocationManager locationManager = (LocationManager)SportsApp.getInstance().getSystemService(Context.LOCATION_SERVICE);
        try {
            // GPS is tried only when fine location is granted, and the network provider is tried
            // only when GPS returns nothing. With coarse permission alone, the result is null.
            if (ContextCompat.checkSelfPermission(SportsApp.getInstance(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) {
                    if (ContextCompat.checkSelfPermission(SportsApp.getInstance(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    }
                }
            }

        } catch (Exception e) {
            // Errors from the location service are logged and null is returned.
            Log.e("Util", "getLastKnownLocation", e);
        }

        return location;
    }

    public static String getOrdinalSuffix(int value) {
        // 11, 12 and 13 take "th" even though they end in 1, 2 and 3. Otherwise the last digit
        // decides, so 21 gives "st", 22 gives "nd" and 104 gives "th".
        if ((value >= 11) && (value <= 13)) {
            return "th";
        }

        switch (value % 10) {
            case 1:  return "st";
            case 2:  return "nd";
            case 3:  return "rd";
            default: return "th";
        }
    }

    public static String getLanguage() {
        // Computed once and cached. An empty or failed locale lookup becomes "en", so the result
        // is never empty.
        if (TextUtils.isEmpty(Util.language)) {
            try {
                Util.language = Locale.getDefault().getLanguage();
            } catch (Exception e) {
            }

            if (TextUtils.isEmpty(Util.language)) {
                Util.language = "en";
            }
        }

        return Util.language;
    }

    public static boolean isTablet() {
        // Matches the large and xlarge screen-size buckets, since those size constants rank above
        // SCREENLAYOUT_SIZE_LARGE within the mask.
        return (SportsApp.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager)SportsApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Connecting counts as connected; no active network gives false.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public static boolean isSpanishOrPortuguese() {
        // Uses the cached language, so a locale change after the first call is not seen.
        return "es".equals(Util.getLanguage()) || "pt".equals(Util.getLanguage());
    }

    public static <T extends Comparable<T>> int compareNullable(T c1, T c2) {
        if (c1 == null) {
            // Null sorts before any non-null value, and two nulls are equal.
            return c2 == null ? 0 : -1;
        } else if (c2 == null) {
            return 1;
        } else {
            return c1.compareTo(c2);
        }
    }

    public static int compareDateTimes(DateTime dateTime1, DateTime dateTime2) {
        if (dateTime1 == null) {
            // Same null-first ordering as compareNullable, kept separate for DateTime.
            return dateTime2 == null ? 0 : -1;
        } else if (dateTime2 == null) {
            return 1;
        } else {
            return dateTime1.compareTo(dateTime2);
        }
    }

    public static void showSnackbar(MainActivity activity, int resId, int duration) {
        String message = SportsApp.getInstance().getString(resId);
        showSnackbar(activity, message, duration);
    }
    public static void showSnackbar(MainActivity activity, String message, int duration) {
        // With a null listener and action text, the final overload shows the message without an
        // action button.
        showSnackbar(activity, message, null, null, duration);
    }

    public static void showSnackbar(MainActivity activity, String message, int resId, View.OnClickListener listener, int duration) {
        String actionText = SportsApp.getInstance().getString(resId);
        showSnackbar(activity, message, actionText, listener, duration);
    }

    public static void showSnackbar(MainActivity activity, String message, String actionText, View.OnClickListener listener, int duration) {
        if (activity != null) {
            if (!activity.isFinishing()) {
                Snackbar snackbar = Snackbar.make(activity.getMainLayout(), message, duration);
                try {
                    View view = snackbar.getView();
                    // Raises the message to four lines at 14sp. The styling is wrapped in try so
                    // that a missing or changed internal view only logs and the snackbar is still
                    // shown.
                    TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
                    textView.setMaxLines(4);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } catch (Exception ex) {
                    Log.e("Util", "", ex);
                }

                // The action is attached only when both a listener and non-empty text are given.
                if (listener != null && !TextUtils.isEmpty(actionText)) {
                    snackbar.setAction(actionText, listener);
                }

                snackbar.show();
            }
        }
    }

    public static String formatDate(DateTime date) {
        // Despite the name, only the time is shown (FORMAT_SHOW_TIME), and it is rendered in the
        // DateTime's own zone by passing its zone ID. null gives "".
        return date == null ? "" : DateUtils.formatDateRange(SportsApp.getInstance(), new Formatter(), date.getMillis(), date.getMillis(), DateUtils.FORMAT_SHOW_TIME, date.getZone().getID()).toString();
    }

    public static String formatDateTime(DateTime date) {
        // Shows only the date, in the device's default zone rather than the DateTime's zone; null
        // gives "".
        return date == null ? "" : DateUtils.formatDateTime(SportsApp.getInstance(), date.getMillis(), DateUtils.FORMAT_SHOW_DATE);
    }

    public static void applyThemeBackground(View view) {
        applyThemeBackground(view, false);
    }

    public static void applyThemeBackground(View view, boolean isAltBackground) {
        GradientDrawable drawable = (GradientDrawable) android.support.v7.content.res.AppCompatResources.getDrawable(view.getContext(), R.drawable.background);
        // The alternate background is plain black or white to match the theme; the normal one uses
        // the user's theme color.
        drawable.setColor(
                isAltBackground ?
                        Settings.get().darkTheme() ? Color.BLACK : Color.WHITE :
                        Settings.get().getThemeColor());
        // Opacity is 31% on dark themes and 9% on light ones, converted to a 0–255 alpha by
        // DisplayUtils.
        drawable.setAlpha(DisplayUtils.percentToAlpha(Settings.get().darkTheme() ? 31 : 9));
        setBackgroundCompat(view, drawable);
    }

    @SuppressWarnings("deprecation")
    public static void setBackgroundCompat(View view, Drawable drawable) {
        // setBackground exists from API 16, so earlier releases use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public static void resetThemeColors() {
        // Zeroing every cache makes the next background call read the current theme again; call
        // this after a theme or color change.
        cachedBackgroundColor = cachedRippleColor = cachedSelectedColor = 0;
        cachedAltBackgroundColor = cachedAltRippleColor = cachedAltSelectedColor = 0;
    }

    public static Drawable createListItemBackground(boolean enableSelection) {
        boolean isDark = Settings.get().darkTheme();
        // The dark-theme flag is read only when the cache is empty. Without resetThemeColors,
        // colors computed under one theme persist after a switch.
        if (cachedBackgroundColor == 0) {
            cachedBackgroundColor = ContextCompat.getColor(SportsApp.getInstance(), isDark ? R.color.game_item_background_dark : R.color.white);
        }

        if (cachedRippleColor == 0) {
            // The string passed to getThemeColor differs between dark and light themes, and
            // between ripple and selected colors.
            cachedRippleColor = Settings.get().getThemeColor(isDark ? "60" : "40");
        }

        if (cachedSelectedColor == 0) {
            cachedSelectedColor = Settings.get().getThemeColor(isDark ? "50" : "10");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StateListDrawable drawable = new StateListDrawable();
            if (enableSelection) {
                // The selected state is added first because StateListDrawable uses the first state
                // that matches. Added after the catch-all, it would never be shown.
                drawable.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(cachedSelectedColor));
            }

            // The empty state set matches everything, so it must come last; on Lollipop and later
            // it is a ripple drawn over the plain background.
            drawable.addState(new int[] {},
                    new RippleDrawable(ColorStateList.valueOf(cachedRippleColor),
                            new ColorDrawable(cachedBackgroundColor), null));

            return drawable;
        } else {
            StateListDrawable drawable = new StateListDrawable();
            if (enableSelection) {
                drawable.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(cachedSelectedColor));
            }

            // Before Lollipop there is no ripple, so a pressed state shows the ripple color as a
            // flat fill instead.
            drawable.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(cachedRippleColor));
            drawable.addState(new int[] {}, new ColorDrawable(cachedBackgroundColor));
            return drawable;
        }
    }

    public static Drawable createSelectableBackground() {
        boolean isDark = Settings.get().darkTheme();
        // Uses the alternate caches, with different getThemeColor arguments, so this style is
        // stronger than the list-item one.
        if (cachedAltBackgroundColor == 0) {
            cachedAltBackgroundColor = ContextCompat.getColor(SportsApp.getInstance(), isDark ? R.color.game_item_background_dark : R.color.white);
        }

        if (cachedAltRippleColor == 0) {
            cachedAltRippleColor = Settings.get().getThemeColor(isDark ? "70" : "50");
        }

        if (cachedAltSelectedColor == 0) {
            cachedAltSelectedColor = Settings.get().getThemeColor(isDark ? "60" : "25");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StateListDrawable drawable = new StateListDrawable();
            // Unlike createListItemBackground, the selected state is always included here.
            drawable.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(cachedAltSelectedColor));
            drawable.addState(new int[] {},
                    new RippleDrawable(ColorStateList.valueOf(cachedAltRippleColor),
                            new ColorDrawable(cachedAltBackgroundColor), null));

            return drawable;
        } else {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(cachedAltSelectedColor));
            drawable.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(cachedAltRippleColor));
            drawable.addState(new int[] {}, new ColorDrawable(cachedAltBackgroundColor));
            return drawable;
        }
    }

    public static <C> List<C> toList(android.support.v4.util.LongSparseArray<C> sparseArray) {
        // A null array gives null, not an empty list.
        if (sparseArray == null) { return null; }

        List<C> arrayList = new ArrayList<C>(sparseArray.size());
        // Values are copied in index order, which for LongSparseArray is ascending key order; keys
        // are dropped.
        for (int i = 0; i < sparseArray.size(); i++) {
            arrayList.add(sparseArray.valueAt(i));
        }

        return arrayList;
    }

    /**
     * Steps back one day at a time until getDayOfWeek() equals dayOfWeek, so the result is the
     * latest such day on or before date. If that value can never be reached, the
     * loop never ends. A date already on that day is returned as is.
     */
    public static LocalDate advanceToDayOfWeek(LocalDate date, int dayOfWeek) {
        while (date.getDayOfWeek() != dayOfWeek) {
            date = date.minusDays(1);
        }

        return date;
    }

    // Double SHA-1 over a salt, the app version and the given tag.
    public static String getToken(String tagOrType) {
        String token;
        String versionName = getVersionName();
        String versionCode = String.valueOf(getVersionCode());
        try {
            String data =
                    "TOKEN_SALT_PLACEHOLDER" +
                    versionCode + tagOrType + StoreHelper.getPlanType();

            data = sha1(data) + tagOrType + versionName;
            token = sha1(data);
        } catch (Exception e) {
            Log.e("Util", "getToken: ", e);
            // An unavailable algorithm or encoding gives an empty token instead of an exception.
            token = "";
        }

        return token;

    }

    private static String sha1(String in) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest crypt = MessageDigest.getInstance("SHA-1");
        // Encoded as ISO-8859-1, so any character outside that set is replaced before hashing and
        // cannot be recovered.
        byte[] inBytes = in.getBytes("iso-8859-1");
        crypt.update(inBytes, 0, inBytes.length);
        return Util.toHex(crypt.digest());
    }

    /**
     * Turns each byte into two lowercase hex digits, high half first, so a 20-byte SHA-1 digest
     * gives 40 characters.
     */
    private static String toHex(byte[] buf) {
        StringBuilder result = new StringBuilder();
        for (byte tempByte : buf) {
            // Masking after the shift removes the sign extension of a negative byte. For example,
            // -93 (0xA3) becomes 0xFFFFFFA3 as an int, and after >>> 4 and & 0x0F only 0xA is
            // left.
            int halfByte = (tempByte >>> 4) & 0x0F;
            char c;
            // The second pass takes the low half. Digits 0–9 map to '0'–'9' and 10–15 map to
            // 'a'–'f', so 0xA3 gives "a3".
            for (int count = 0; count <= 1; count++, halfByte = (int) (tempByte & 0x0F)) {
                if ((halfByte >= 0) && (halfByte <= 9)) {
                    c = (char) (halfByte + 48);
                } else {
                    c = (char) ((halfByte - 10) + 97);
                }

                result.append(c);
            }
        }
        return result.toString();
    }

    public static void disableGameNotifications(Game game) {
        // Cancels the local alarm, then unsubscribes from each of the six per-game topics, all
        // keyed on the game id.
        GameAlarmManager.getInstance().cancelAlarm(game);
        updatePushNotification(false, "game_scores_" + game.getId());
        updatePushNotification(false, "game_end_" + game.getId());
        updatePushNotification(false, "game_period_" + game.getId());
        updatePushNotification(false, "game_ot_" + game.getId());
        updatePushNotification(false, "game_close_" + game.getId());
        updatePushNotification(false, "game_redzone_" + game.getId());
    }

    public static void updatePushNotification(boolean enable, String path) {
        Log.d("Util", "updatePushNotification, enabled? " + enable + ", key= " + path);
        try {
            if (enable) {
                // Subscribes or unsubscribes the Firebase topic named by path. The calls return
                // without waiting for the server.
                com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic(path);
            } else {
                com.google.firebase.messaging.FirebaseMessaging.getInstance().unsubscribeFromTopic(path);
            }
        } catch (OutOfMemoryError ex) {
            // Only OutOfMemoryError is caught and reported to Crashlytics; any other throwable
            // reaches the caller.
            com.crashlytics.android.Crashlytics.logException(ex);
        }
    }

    public static void checkGooglePlayServices(Activity activity) {
        if (!googleApiChecked) {
            // When Play Services is missing or outdated, the platform is asked to prompt the user
            // through the given activity.
            if(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(SportsApp.getInstance()) != ConnectionResult.SUCCESS) {
                GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(activity);
            }

            // Set whether or not services were available, so the check and the prompt happen at
            // most once per process.
            googleApiChecked = true;
        }
    }
}
