/*
 * A row showing one team's name with a favorite icon and an alarm icon. After inflation
 * ButterKnife binds the three child views; bindTeam fills them from a Team and the current
 * Settings and attaches the caller's click listeners. setFavorite redraws just the favorite icon,
 * for example after the caller toggles it.
 */
package com.pelrorex.schedules.library.ui.views;

import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.util.StoreHelper;
import com.pelrorex.schedules.scores.results.R;

public class TeamFavoriteView extends LinearLayout {

  @BindView(R.id.favorite) AppCompatImageView favoriteView;
  @BindView(R.id.alarm) AppCompatImageView alarmView;
  @BindView(R.id.text) AppCompatTextView textView;

  public TeamFavoriteView(Context context) {
    super(context);
  }

  public TeamFavoriteView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TeamFavoriteView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  public void bindTeam(Team team, OnClickListener favoriteListener, OnClickListener alarmModeListener) {
    textView.setText(Settings.get().showLongTeamNames() ? team.getFullName() : team.getName());

    setFavorite(team.isFavorite());
    favoriteView.setOnClickListener(favoriteListener);

    // Only for group products is the league's nav icon drawn to the right of the name;
    // setCompoundDrawables shows a drawable only if its bounds are already set.
    if (StoreHelper.isGroupProduct()) {
      textView.setCompoundDrawables(null, null, team.getLeague().getNavIcon(), null);
    }

    alarmView.setVisibility(VISIBLE);
    boolean alarmOn = team.hasAlarm();
    // alarm_on_menu wins when the team has an alarm; otherwise the off icon follows the theme,
    // dark or light.
    alarmView.setImageDrawable(AppCompatResources.getDrawable(getContext(), alarmOn ? R.drawable.alarm_on_menu
    : Settings.get().darkTheme() ? R.drawable.alarm_dark_menu : R.drawable.alarm_light_menu));
    alarmView.setOnClickListener(alarmModeListener);
  }

  public void setFavorite(boolean favorite) {
    // Same three-way choice as the alarm icon: selected first, else dark or light by theme.
    int favoriteResId = favorite ? R.drawable.favorite_selected :
    Settings.get().darkTheme() ? R.drawable.favorite_dark : R.drawable.favorite_light;
    favoriteView.setImageDrawable(AppCompatResources.getDrawable(getContext(), favoriteResId));
  }
}
