/*
 * Baseball detail for one game: plays, each side's line, the matchup, the current pitcher, batter
 * and on-deck hitter, the probable pitchers and the boxscore. The GameDetail checks are plain
 * null-and-empty tests over these fields. The class also builds display text for probable pitchers
 * and batters. Getters return the stored objects directly.
 */
package com.pelrorex.schedules.library.model;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;

import com.pelrorex.schedules.library.util.Util;

import java.util.List;

public class BaseballGameDetail implements GameDetail {
    private List<BaseballPlay> pbp;
    private DetailMlb home, away;
    private MatchupMLB match;
    private Pitcher pitcher, homeProbable, awayProbable;
    private Batter batter, onDeck;
    private BoxscoreMLB box;

    /**
     * Needs both probables present, and at least one of them whose ERA and name joined together
     * are non-empty.
     */
    public boolean hasProbables() {
        return homeProbable != null && awayProbable != null && (!TextUtils.isEmpty(homeProbable.getERA() + homeProbable.getName()) || !TextUtils.isEmpty(awayProbable.getERA() + awayProbable.getName()));
    }

    public boolean hasPlayers() {
        return pitcher != null || batter != null;
    }

    public List<BaseballPlay> getPlays() {
        return pbp;
    }

    public DetailMlb getHome() {
        return home;
    }

    public DetailMlb getAway() {
        return away;
    }

    public MatchupMLB getMatchup() {
        return match;
    }

    /**
     * Returns "" when there is no current pitcher, so callers can append the result without a null
     * check.
     */
    public String getGamePitcherLine(String team) {
        return pitcher == null ? "" : pitcher.getStatsLine(team);
    }

    public Pitcher getHomeProbable() {
        return homeProbable;
    }

    public Pitcher getAwayProbable() {
        return awayProbable;
    }

    @Override
    public boolean hasWeather() {
        Weather w = getWeather();
        return w != null && !TextUtils.isEmpty(w.getBlurb());
    }

    @Override
    public Weather getWeather() {
        return match != null ? match.getWeather() : null;
    }

    @Override
    public boolean hasMatchupStats() {
        return match != null && match.hasStats();
    }

    /**
     * Any play counts; scoring plays are not filtered out.
     */
    @Override
    public boolean hasScoringPlays() {
        return hasPlays();
    }

    @Override
    public boolean hasPlays() {
        return pbp != null && !pbp.isEmpty();
    }

    @Override
    public boolean hasBoxscoreStats() {
        return box != null && box.hasTeamStats();
    }

    public BoxscoreMLB getBoxscore() {
        return box;
    }

    @Override
    public List<List<String>> getBoxscoreTeamStats() {
        // Null when hasBoxscoreStats is false, so callers must check for null.
        return hasBoxscoreStats() ? box.getTeamStats() : null;
    }

    /**
     * Away comes first, then home, split by six spaces only when away was written; only the
     * pitcher's name gets the sans-serif span, from nameStart to nameEnd. With neither probable it
     * returns "".
     */
    public CharSequence getProbableSummary(String home, String away) {
        // Starts as a plain "" and becomes a SpannableStringBuilder only when some probable
        // exists; the casts below rely on this. With both probables present but nameless, the
        // result is an empty builder.
        CharSequence spannable = "";
        if (awayProbable != null || homeProbable != null) {
            spannable = new SpannableStringBuilder();
            if (awayProbable != null && !TextUtils.isEmpty(awayProbable.getName())) {
                ((SpannableStringBuilder) spannable).append(away).append(": ");
                // Measured after "away: ", so the span covers only the name. With away "NYY" and
                // name "Cole", "NYY: " is 5 characters and the span runs from 5 to 9.
                int nameStart = spannable.length();
                ((SpannableStringBuilder) spannable).append(awayProbable.getName());
                int nameEnd = spannable.length();
                ((SpannableStringBuilder) spannable).append("  ").append(awayProbable.getRecord()).append("  ").append(awayProbable.getERA());
                ((SpannableStringBuilder) spannable).setSpan(new TypefaceSpan("sans-serif"), nameStart, nameEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            // Same layout as the away block; the six-space separator goes in only if the away text
            // was written.
            if (homeProbable != null && !TextUtils.isEmpty(homeProbable.getName())) {
                if (spannable.length() > 0) ((SpannableStringBuilder) spannable).append("      ");
                ((SpannableStringBuilder) spannable).append(home).append(": ");
                int nameStart = spannable.length();
                ((SpannableStringBuilder) spannable).append(homeProbable.getName());
                int nameEnd = spannable.length();
                ((SpannableStringBuilder) spannable).append("  ").append(homeProbable.getRecord()).append("  ").append(homeProbable.getERA());
                ((SpannableStringBuilder) spannable).setSpan(new TypefaceSpan("sans-serif"), nameStart, nameEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * Returns null with no pitcher, and an HTML italic "Unknown" string when there is no name.
     * Otherwise name "Cole", record "10-4" and ERA "3.12" give "Cole  (10-4)  3.12 ERA". The label
     * argument is not read.
     */
    private String getProbableLine(Pitcher pitcher, String label) {
        if (pitcher == null)
            return null;
        else if (TextUtils.isEmpty(pitcher.getName()))
            return "<i>Unknown</i>";
        else
            return pitcher.getName() + "  (" + pitcher.getRecord() + ")  " + pitcher.getERA() + " ERA";
    }

    public String getHomeProbableLine(String label) {
        return getProbableLine(homeProbable, label);
    }

    public String getAwayProbableLine(String label) {
        return getProbableLine(awayProbable, label);
    }

    /**
     * Both batter lines share getBatterLine; only the Batter passed in differs.
     */
    public String getAtPlateLine(String label) {
        return getBatterLine(batter, label);
    }

    public String getOnDeckLine(String label) {
        return getBatterLine(onDeck, label);
    }

    /**
     * Returns null without a named batter. With label "3" and position "CF", and avg 0.25, 1 hit, 3
     * at-bats: "Name (3 CF)  0.250 AVG • 1-3" if the format shows three decimals.
     */
    private String getBatterLine(Batter batter, String label) {
        String line = null;
        if (batter != null && !TextUtils.isEmpty(batter.name)) {
            line = batter.name;
            // Parentheses appear when either the label or the position is present, and a space
            // goes between them only when both are. With no label and position "SS", this adds "
            // (SS)".
            if (!TextUtils.isEmpty(batter.position) || !TextUtils.isEmpty(label)) {
                line += " (";
                if (!TextUtils.isEmpty(label)) line += label;
                if (!TextUtils.isEmpty(batter.position))
                    line += (!TextUtils.isEmpty(label) ? " " : "") + batter.position;
                line += ")";
            }
            // Decides the separator before the hits-at-bats part: a bullet when the average was
            // written, otherwise two spaces.
            boolean hasSeason = false;
            if (batter.avg != null) {
                line += "  " + Util.threeDecimalFormat.format(batter.avg) + " AVG";
                hasSeason = true;
            }
            // Hits-at-bats is written only for more than zero at-bats, and a null hit count is
            // read as 0. With no average, 4 at-bats and h null, this gives "Name  0-4".
            if (batter.ab != null && batter.ab > 0) {
                line += (hasSeason ? " \u2022 " : "  ") + batter.getHits() + "-" + batter.ab;
            }
        }
        return line;
    }
}
