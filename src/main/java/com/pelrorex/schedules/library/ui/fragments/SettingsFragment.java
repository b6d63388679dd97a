/*
 * Settings screen: each row shows a value read from the shared Settings object, and a tap flips it
 * or offers a choice. The new value is saved with Settings.save() and logged to analytics. Simple
 * toggles update their label in place. TV and radio choices also refresh the main activity's game
 * list. Theme, theme colour, time zone and keep-screen-on go through saveAndRefresh, which
 * restarts the activity. Choices use SelectDialogFragment with TitledOption entries whose flag
 * marks the current value. Other rows open store, share, feedback and notification-clearing
 * actions.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.database.AlarmDataSource;
import com.pelrorex.schedules.library.database.GameDataSource;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.notification.UpdateNotifier;
import com.pelrorex.schedules.library.ui.ThemeColor;
import com.pelrorex.schedules.library.ui.TitledOption;
import com.pelrorex.schedules.library.ui.fragments.dialog.SelectDialogFragment;
import com.pelrorex.schedules.library.ui.views.TitleBarView;
import com.pelrorex.schedules.library.util.Analytics;
import com.pelrorex.schedules.library.util.StoreHelper;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.DateTimeUtils;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.xmlpull.v1.XmlPullParser;

public class SettingsFragment extends BaseFragment {
    @BindView(R.id.titlebar) TitleBarView titleBarView;
    @BindView(R.id.radio_row) ViewGroup radioRow;
    @BindView(R.id.odds_value) TextView oddsValue;
    @BindView(R.id.hide_scores_value) TextView hideScoresValue;
    @BindView(R.id.time_zone_value) TextView timeZoneValue;
    @BindView(R.id.theme_color_value) TextView themeColorValue;
    @BindView(R.id.keep_screen_on_value) TextView keepScreenOnValue;
    @BindView(R.id.tv_value) TextView tvValue;
    @BindView(R.id.radio_value) TextView radioValue;
    @BindView(R.id.odds_row) ViewGroup oddsRow;
    @BindView(R.id.theme_value) TextView themeValue;
    @BindView(R.id.no_ads_row) ViewGroup noAdsRow;
    @BindView(R.id.version) TextView versionTextView;
    @BindView(R.id.logos_value) TextView logosValue;
    @BindView(R.id.logos_row) ViewGroup logosRow;
    @BindView(R.id.long_name_value) TextView longNameValue;
    @BindView(R.id.long_name_row) ViewGroup longNameRow;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBarView.setTitle(getString(R.string.settings));

        // The no-ads row keeps its layout visibility only in a Google-store build that is neither
        // paid nor a group product. Every other build hides it.
        if (StoreHelper.isGoogle() && !StoreHelper.isPaidPlan() && !StoreHelper.isGroupProduct()) {
        } else {
            noAdsRow.setVisibility(View.GONE);
        }

        // This flag controls both the long-name row and the logos row below.
        boolean showHiddenFeatures = Settings.get().showHiddenFeatures();
        hideScoresValue.setText(Settings.get().hideTodayScores() ? R.string.yes : R.string.no);
        keepScreenOnValue.setText(Settings.get().keepScreenOn() ? R.string.yes : R.string.no);
        themeValue.setText(Settings.get().darkTheme() ? R.string.theme_dark : R.string.theme_light);
        tvValue.setText(getTvChannelResId());
        timeZoneValue.setText(getTimeZoneLabel());
        themeColorValue.setText(getThemeColorName());
        // The radio row is made visible only in pro-league builds.
        if (StoreHelper.isProLeague()) {
            radioRow.setVisibility(View.VISIBLE);
            radioValue.setText(getRadioChannelResId());
        }

        // The odds row is shown only for these four sports.
        if (StoreHelper.isCfb() || StoreHelper.isNfl() || StoreHelper.isNba() || StoreHelper.isMlb()) {
            oddsValue.setText(Settings.get().showOdds() ? R.string.yes : R.string.no);
            oddsRow.setVisibility(View.VISIBLE);
        }

        // Long team names also need a non-college sport, while logos below need only the
        // hidden-features flag.
        if (showHiddenFeatures && !StoreHelper.isCollegeSport()) {
            longNameValue.setText(Settings.get().showLongTeamNames() ? R.string.yes : R.string.no);
            longNameRow.setVisibility(View.VISIBLE);
        }

        if (showHiddenFeatures) {
            logosValue.setText(Settings.get().showLogos() ? R.string.yes : R.string.no);
            logosRow.setVisibility(View.VISIBLE);
        }

        String versionLabel = getString(R.string.version) + " " + Util.getVersionName();
        versionTextView.setText(versionLabel);
        Analytics.trackScreen("Settings");
    }

    @OnClick(R.id.hide_scores_row) public void onHideScoresClick() {
        // Toggle pattern: flip the stored flag, save, log the new value, then redraw the label
        // from Settings rather than from a local variable.
        Settings.get().setHideTodayScores(!Settings.get().hideTodayScores());
        Settings.save();
        Analytics.logSetting("Hide Today's Scores", Settings.get().hideTodayScores());
        hideScoresValue.setText(Settings.get().hideTodayScores() ? R.string.yes : R.string.no);
    }

    @OnClick(R.id.logos_row) public void onLogosClick() {
        Settings.get().setShowLogos(!Settings.get().showLogos());
        Settings.save();
        logosValue.setText(Settings.get().showLogos() ? R.string.yes : R.string.no);
        Analytics.logSetting("Show Logos", Settings.get().showLogos());
    }

    @OnClick(R.id.odds_row) public void onOddsClick() {
        Settings.get().setShowOdds(!Settings.get().showOdds());
        // The label is set before saving here. Both steps read the same in-memory Settings, so the
        // order does not change what is shown.
        oddsValue.setText(Settings.get().showOdds() ? R.string.yes : R.string.no);
        Settings.save();
        Analytics.logSetting("Show Odds", Settings.get().showOdds());
    }

    @OnClick(R.id.long_name_row) public void onLongNameClick() {
        Settings.get().setLongTeamNames(!Settings.get().showLongTeamNames());
        Settings.save();
        longNameValue.setText(Settings.get().showLongTeamNames() ? R.string.yes : R.string.no);
        Analytics.logSetting("Show Long Names", Settings.get().showLongTeamNames());
    }

    @OnClick(R.id.tv_row) public void onTvClick() {
        List<TitledOption> options = new ArrayList<>();
        // The four conditions split the two flags into disjoint cases that together cover every
        // combination, so exactly one option is marked. For example, in-list true and on-screen
        // false marks only "game_list".
        options.add(new TitledOption(R.string.channel_game_list, "game_list", Settings.get().showTvInGameList() && !Settings.get().showTvOnGameScreen()));
        options.add(new TitledOption(R.string.channel_game_screen, "game_screen", !Settings.get().showTvInGameList() && Settings.get().showTvOnGameScreen()));
        options.add(new TitledOption(R.string.channel_game_screen_and_list, "game_screen_list", Settings.get().showTvInGameList() && Settings.get().showTvOnGameScreen()));
        options.add(new TitledOption(R.string.channel_none, "none", !Settings.get().showTvInGameList() && !Settings.get().showTvOnGameScreen()));
        // The chosen id is passed to setShowTV unchanged, and the label is then rebuilt from the
        // flags it sets. The game list is refreshed so its rows pick up the new TV display.
        SelectDialogFragment dialog = SelectDialogFragment.newInstance(R.string.show_tv_select_title, options, selectedId -> {
                    Settings.get().setShowTV(selectedId);
                    Settings.save();
                    tvValue.setText(getTvChannelResId());
                    Analytics.logSetting("Show TV", selectedId);
                    getMainActivity().refreshGameList();
                });
        dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
    }

    @OnClick(R.id.radio_row) public void onRadioClick() {
        List<TitledOption> options = new ArrayList<>();
        // Same four-way split as the TV options, applied to the two radio flags.
        options.add(new TitledOption(R.string.channel_game_list, "game_list", Settings.get().showRadioInGameList() && !Settings.get().showRadioOnGameScreen()));
        options.add(new TitledOption(R.string.channel_game_screen, "game_screen", !Settings.get().showRadioInGameList() && Settings.get().showRadioOnGameScreen()));
        options.add(new TitledOption(R.string.channel_game_screen_and_list, "game_screen_list", Settings.get().showRadioInGameList() && Settings.get().showRadioOnGameScreen()));
        options.add(new TitledOption(R.string.channel_none, "none", !Settings.get().showRadioInGameList() && !Settings.get().showRadioOnGameScreen()));
        SelectDialogFragment dialog = SelectDialogFragment.newInstance(R.string.show_radio_select_title, options, selectedId -> {
                    Settings.get().setShowRadio(selectedId);
                    Settings.save();
                    radioValue.setText(getRadioChannelResId());
                    Analytics.logSetting("Show Radio", selectedId);
                    getMainActivity().refreshGameList();
                });
        dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
    }

    @OnClick(R.id.theme_row) public void onThemeClick() {
        // The theme is flipped and saved here, and saveAndRefresh then restarts the activity so
        // that screens are rebuilt with the new theme.
        Settings.get().setDarkTheme(!Settings.get().darkTheme());
        Settings.save();
        Analytics.logSetting("Dark Theme", Settings.get().darkTheme());
        saveAndRefresh();
    }

    @OnClick(R.id.theme_color_row) public void onThemeColorClick() {
        // The colour id is stored in memory first, and saveAndRefresh then saves it and restarts
        // the activity.
        SelectDialogFragment dialog = SelectDialogFragment.newInstance(R.string.select_theme_color_title, buildThemeColorOptions(), selectedId -> {
                    Settings.get().setThemeColor(selectedId);
                    Analytics.logSetting("Theme Color", selectedId);
                    saveAndRefresh();
                });
        dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
    }

    @OnClick(R.id.time_zone_row) public void onTimeZoneClick() {
        // The time zone list is parsed from the raw resource again each time this dialog opens.
        SelectDialogFragment dialog = SelectDialogFragment.newInstance(R.string.select_timezone_title, buildTimeZoneOptions(), selectedId -> {
                    Settings.get().setTimeZone(selectedId);
                    Analytics.logSetting("Time Zone", selectedId);
                    saveAndRefresh();
                });
        dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
    }

    @OnClick(R.id.no_ads_row) public void onNoAdsClick() {
        Intent intent = StoreHelper.createLeagueAppIntent();
        startActivity(intent);
        Analytics.logEvent("Ad Free");
    }

    @OnClick(R.id.feedback_row) public void feedbackClicked() {
        // Device information is written to a support file, and that file is attached to the
        // feedback email sent through the main activity.
        String deviceInfo = Util.getDeviceInfo();
        String attachedFile = Util.writeSupportFile(deviceInfo);
        Analytics.logEvent("Feedback");
        Util.sendEmail("Support", null, "Send Feedback", "feedback@helpdesk.example", attachedFile, getMainActivity());
    }

    @OnClick(R.id.other_apps_row) public void otherAppsClicked() {
        Analytics.logEvent("Other Apps");
        Intent intent = StoreHelper.createDeveloperIntent();
        startActivity(intent);
    }

    @OnClick(R.id.keep_screen_on_row) public void onKeepScreenOnClick() {
        // Unlike the simple toggles, this change goes through saveAndRefresh and restarts the
        // activity.
        Settings.get().setKeepScreenOn(!Settings.get().keepScreenOn());
        Analytics.logSetting("Keep Screen On", Settings.get().keepScreenOn());
        saveAndRefresh();
    }

    @OnClick(R.id.rate_row) public void rateClicked() {
        Intent intent = StoreHelper.createAppStoreIntent(getContext());
        startActivity(intent);
    }

    @OnClick(R.id.share_row) public void shareClicked() {
        Intent shareIntent = StoreHelper.createShareIntent(getContext());
        // The share intent is wrapped in a chooser so the user picks the target app each time.
        Intent intent = Intent.createChooser(shareIntent, "Share via");
        startActivity(intent);
    }

    @OnClick(R.id.notification_row) public void onClearNotificationsClick() {
        new AlertDialog.Builder(getContext()).setTitle(R.string.pref_clear_notifications).setMessage(R.string.pref_clear_notifications_text)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Stored alarms are cleared and alarmsDirty is set before the notifier
                    // refreshes. The task then disables notifications for every stored game from
                    // yesterday through fifteen days ahead.
                    AlarmDataSource.getInstance().clearAlarms();
                    AppState.getInstance().alarmsDirty = true;
                    UpdateNotifier.getInstance().refreshAll();
                    Util.runNow(() -> {
                        LocalDate startDate = LocalDate.now().minusDays(1);
                        LocalDate endDate = LocalDate.now().plusDays(15);
                        List<Game> games = GameDataSource.getInstance().getGamesBetween(startDate, endDate, null);
                        for (Game game : games) {
                            Util.disableGameNotifications(game);
                        }
                        Analytics.logEvent("Clear Notifications");
                    });
                    // The toast appears right after the task is handed to Util.runNow.
                    Toast.makeText(getContext(), "Notifications Cleared", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    private int getTvChannelResId() {
        // The both-flags case has to be tested first, or the list-only branch would also match it.
        // In-list only maps to the game-list label, on-screen only to the game-screen label, and
        // neither flag to none.
        return Settings.get().showTvInGameList() && Settings.get().showTvOnGameScreen() ? R.string.channel_game_screen_and_list
                : Settings.get().showTvInGameList() ? R.string.channel_game_list
                : Settings.get().showTvOnGameScreen() ? R.string.channel_game_screen : R.string.channel_none;
    }

    private int getRadioChannelResId() {
        return Settings.get().showRadioInGameList() && Settings.get().showRadioOnGameScreen() ? R.string.channel_game_screen_and_list
                : Settings.get().showRadioInGameList() ? R.string.channel_game_list
                : Settings.get().showRadioOnGameScreen() ? R.string.channel_game_screen : R.string.channel_none;
    }

    /**
     * On a free plan with a selected team, a "default" option named after that team comes first.
     * Then comes one option per ThemeColor. A stored value that matches none of them leaves
     * nothing marked.
     */
    private List<TitledOption> buildThemeColorOptions() {
        List<TitledOption> options = new ArrayList<>();
        String current = Settings.get().getThemeColorValue();

        if (StoreHelper.isFreePlan() && AppState.getInstance().getSelectedTeam() != null) {
            options.add(new TitledOption(AppState.getInstance().getSelectedTeam().getName(), "default", "default".equals(current)));
        }

        for (ThemeColor color : ThemeColor.values()) {
            options.add(new TitledOption(color.getDisplayName(), color.getValue(), color.getValue().equals(current)));
        }
        return options;
    }

    private String getThemeColorName() {
        String value = Settings.get().getThemeColorValue();
        for (ThemeColor themeColor : ThemeColor.values()) {
            if (themeColor.getValue().equals(value)) {
                return themeColor.getDisplayName();
            }
        }
        // An unmatched value shows the team name only when it is "default" and a team is selected.
        // Any other case, including an unknown value, shows the black label.
        return "default".equals(value) && AppState.getInstance().getSelectedTeam() != null ? AppState.getInstance().getSelectedTeam().getName() : getString(R.string.black);
    }

    private void saveAndRefresh() {
        // Settings are saved before the restart so the restarted activity reads the new values.
        Settings.save();
        getMainActivity().restartWithSettings();
    }

    private String getTimeZoneLabel() {
        String timezone = Settings.get().getTimeZone();
        // A fixed zone's label is found by scanning the whole parsed list. If the id is not in the
        // list, the code falls through to the plain auto label at the end.
        if (!"auto".equals(timezone)) {
            List<TitledOption> timezones = buildTimeZoneOptions();
            for (TitledOption timeZoneOpt : timezones) {
                if (timeZoneOpt.getValue().equals(timezone)) {
                    return timeZoneOpt.getTitle();
                }
            }
        } else {
            // For "auto", the label adds the detected zone's short name at the current instant on
            // a second line.
            DateTimeZone detected = Util.detectTimeZone();
            String detectedOffset = detected.getShortName(DateTimeUtils.currentTimeMillis());
            return getString(R.string.timezone_auto) + "\n(" + detectedOffset + ")";
        }
        return getString(R.string.timezone_auto);
    }

    private List<TitledOption> buildTimeZoneOptions() {
        List<TitledOption> options = new ArrayList<>();
        // The resource is expected to hold a "timezones" root whose "timezone" children each carry
        // an id attribute and a display name as text.
        try (InputStream input = getResources().openRawResource(R.raw.timezones)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(input, null);
            parser.nextTag();

            String current = Settings.get().getTimeZone();
            // "auto" is always the first entry, added once the parser has reached the root tag.
            options.add(new TitledOption(R.string.timezone_auto, "auto", "auto".equals(current)));

            // "ZZ" prints the offset with a colon, such as "+01:00". Printing at instant 0 gives
            // the zone's offset at the Unix epoch, so the label does not follow daylight saving.
            DateTimeFormatter formatter = DateTimeFormat.forPattern("ZZ");
            parser.require(XmlPullParser.START_TAG, null, "timezones");
            // Each child's end tag is consumed inside the loop, so the first END_TAG seen here
            // closes the root. Whitespace text between children is skipped.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "timezone".equals(parser.getName())) {
                    String id = parser.getAttributeValue(null, "id");

                    DateTimeZone timeZone = null;
                    // An unknown id makes forID throw. The error is logged and this entry is
                    // skipped, but its text is still consumed below so parsing continues.
                    try {
                        timeZone = DateTimeZone.forID(id);
                    } catch (Exception e) {
                        Log.e("SettingsFragment", "XmlPullParser", e);
                    }

                    // When the element has text, the text is read and nextTag moves to the
                    // element's end tag. An empty element returns its END_TAG here directly.
                    if (parser.next() == XmlPullParser.TEXT) {
                        String name = parser.getText();
                        if (timeZone != null) {
                            String offset = formatter.withZone(timeZone).print(0L);
                            options.add(new TitledOption(name + " (" + offset + ")", id, id.equals(current)));
                        }
                        parser.nextTag();
                    }
                }
            }
        } catch (Exception e) {
            // Any read or parse failure returns the options built up to that point, which may
            // include only "auto" or nothing.
            Log.e("SettingsFragment", "getTimeZones", e);
        }
        return options;
    }
}
