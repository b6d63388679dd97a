/*
 * Shows a list of games for either a single day or a football week, chosen from the selected
 * league and the current Filter, and keeps that list current. loadGames is the central refresh: it
 * sends football leagues to updateGameList, and otherwise loads games by currentDate and dayStep,
 * sets the two-line title and hands the games to GameListAdapter. UpdateNotifier callbacks, the
 * previous and next buttons, a back-stack listener and a 20-second live-update poll started in
 * onResume all lead back into loadGames. Outside the paid plan, onResume also walks an ad
 * waterfall queue, trying one network after another.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.ads.AdLoadScheduler;
import com.pelrorex.schedules.library.ads.AdManager;
import com.pelrorex.schedules.library.ads.BannerAdBase;
import com.pelrorex.schedules.library.ads.NativeAdBase;
import com.pelrorex.schedules.library.ads.NativeAdListener;
import com.pelrorex.schedules.library.database.ConferenceDataSource;
import com.pelrorex.schedules.library.database.DivisionDataSource;
import com.pelrorex.schedules.library.database.GameDataSource;
import com.pelrorex.schedules.library.database.TeamDataSource;
import com.pelrorex.schedules.library.model.Conference;
import com.pelrorex.schedules.library.model.Division;
import com.pelrorex.schedules.library.model.Filter;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Ranks;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.network.responses.LiveUpdateResponse;
import com.pelrorex.schedules.library.notification.UpdateNotifier;
import com.pelrorex.schedules.library.ui.adapters.GameListAdapter;
import com.pelrorex.schedules.library.ui.views.TitleBarView;
import com.pelrorex.schedules.library.util.Analytics;
import com.pelrorex.schedules.library.util.StoreHelper;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class GameListFragment extends BaseContentFragment implements NativeAdListener, UpdateNotifier.ScheduleListener,
		UpdateNotifier.GameListener, UpdateNotifier.RecordListener, GameListAdapter.GameClickListener {

	@BindView(R.id.titlebar)
	TitleBarView titleBar;

	@BindView(R.id.game_list)
	RecyclerView gameList;

	@BindView(R.id.ad)
	ViewGroup bannerAdView;

	private AdLoadScheduler currentAd;

	/**
	 * Week label for football leagues; an empty value means unset, and updateGameList then fills
	 * it from today's date.
	 */
	private String footballWeek = "";
	/**
	 * Day shown for leagues that are not football; it stays null until the first load picks today
	 * or a default day.
	 */
	private LocalDate currentDate;
	/**
	 * Days moved per previous or next tap: 1 normally, and 7 while a team filter shows a week of
	 * that team's games. loadGames resets it on each run.
	 */
	private int dayStep = 1;
	private GameListAdapter gameAdapter;
	private RecyclerView.SmoothScroller smoothScroller;
	private Subscription liveUpdateSubscription;
	private LinearLayoutManager layoutManager;

	/**
	 * Waterfall keys still to try during this resume; onResume rebuilds it and showNextAd drains
	 * it.
	 */
	private Queue<String> adNetworkQueue;
	/**
	 * Network of the previous attempt, used to clear the other ad slot when the waterfall switches
	 * between banner and native kinds.
	 */
	private String lastAdNetwork;
	long lastGameClickTime;
	/**
	 * Time of the last live-update response, accepted or not; the back-stack listener skips its
	 * fetch when this is under 5 seconds old.
	 */
	private long lastLiveUpdateTime;
	/**
	 * Set after the first connection snackbar so that later failures add no more; nothing in this
	 * class clears it.
	 */
	private boolean noConnectionShown;
	/** Added with each view and removed with it. */
	private FragmentManager.OnBackStackChangedListener backStackListener;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_game_list;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Snapping to start puts the target game at the top of the list rather than just barely in
		// view.
		smoothScroller = new LinearSmoothScroller(getContext()) {
			@Override protected int getVerticalSnapPreference() {
				return LinearSmoothScroller.SNAP_TO_START;
			}
		};

		layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		gameList.setLayoutManager(layoutManager);
		gameAdapter = new GameListAdapter(getActivity(), this);
		gameList.setAdapter(gameAdapter);
		// Registers for game, record and schedule changes; onDestroyView removes the registration.
		UpdateNotifier.getInstance().addListener(this);

		// When the back stack empties, this fires a one-off live-update fetch, delayed 500 ms and
		// run on an IO thread, unless a response arrived within the last 5 seconds.
		getFragmentManager().addOnBackStackChangedListener(backStackListener = () -> {
			if (getActivity() != null && !getActivity().isFinishing() && getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() == 0) {
				if (System.currentTimeMillis() - lastLiveUpdateTime > 5000) {
					Long leagueId = AppState.getInstance().getSelectedLeagueId();
					ApiClient.getInstance().fetchLiveUpdates(leagueId).delay(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(this::onLiveUpdate, this::onLiveUpdateFailed);
				}
			}
		});
	}

	/**
	 * Picks the starting day or week. Football leagues take today's week. Other leagues start from
	 * yesterday and let changeDate step forward. With no league, the day is chosen from AppState's
	 * schedule dates.
	 */
	private void refreshWithDefaultDate(final boolean scrollToTop) {
		final League currentLeague = getSelectedLeague();

		if (currentLeague == null) {
			currentDate = LocalDate.now();
			// The schedule dates are in ascending order; with none on or after today, today is kept.
			List<LocalDate> scheduleDates = AppState.getInstance().getScheduleDates();
			// Steps one day at a time until it reaches a schedule date or the last one. For
			// example, if today is day 3 and the dates are days 1 and 5, day 3 and then day 4 are
			// skipped and day 5 is kept.
			while (!scheduleDates.isEmpty() && currentDate.isBefore(scheduleDates.get(scheduleDates.size() - 1))
					&& !scheduleDates.contains(currentDate)) {
				currentDate = currentDate.plusDays(1);
			}
			loadGames(true, scrollToTop);
		} else {
			if (currentLeague.isFootball()) {
				footballWeek = currentLeague.getFootballWeekForDate(LocalDate.now());
				loadGames(true, scrollToTop);
			} else {
				// With dayStep at 1, changeDate's forward step lands on today, then moves on to
				// the next day with games, clamped to the league's last game day.
				currentDate = LocalDate.now().minusDays(1);
				changeDate(true);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A football league keeps its week in footballWeek, so only an unset date and week start over.
		if (currentDate == null && TextUtils.isEmpty(footballWeek)) {
			refreshWithDefaultDate(false);
		} else {
			// Otherwise the kept day or week is reloaded without scrolling.
			loadGames(true, false);
		}
		// The league id is captured once, so the poll uses the league that was selected when the
		// fragment resumed.
		final Long leagueId = AppState.getInstance().getSelectedLeagueId();
		// Ticks first after 1 second and then every 20 seconds. A fetch happens only while some
		// listed game is live or about to start and no fragment sits on the back stack. onPause
		// unsubscribes it.
		liveUpdateSubscription = Observable.interval(1, 20, TimeUnit.SECONDS)
			.filter(tick -> hasUpcomingLiveGame())
			.filter(tick -> isBackStackEmpty())
			.flatMap(tick -> ApiClient.getInstance().fetchLiveUpdates(leagueId))
			.compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
			.subscribe(this::onLiveUpdate, this::onLiveUpdateFailed);

		// Each resume restarts the waterfall from its first key.
		if (!StoreHelper.isPaidPlan()) {
			adNetworkQueue = new LinkedList<>(AdManager.getInstance().getAdWaterfallKeys());
			showNextAd();
		}
	}

	/**
	 * Runs for network errors and, with a null argument, when AppState rejects a response. The
	 * snackbar appears only once, with the server message when the device has a network and the
	 * internet message when it does not. The list is then reloaded from local data.
	 */
	private void onLiveUpdateFailed(final Throwable throwable) {
		if (throwable != null) {
			Log.e("GameListFragment", "getLiveUpdatesFailed", throwable);
		}

		if (!noConnectionShown) {
			final int stringId = Util.isNetworkConnected() ? R.string.no_server_connection : R.string.no_internet_connection;
			// The snackbar stays up until dismissed; the 1000 ms delay posts it
			// after the failure path settles.
			Util.runOnUiThreadDelayed(getActivity(), () -> Util.showSnackbar(getMainActivity(), stringId, Snackbar.LENGTH_INDEFINITE), 1000);
			noConnectionShown = true;
		}

		// This runs on an IO thread, so the reload is handed to the UI thread.
		Util.runOnUiThreadIfActive(getMainActivity(), this::reloadGames);
	}

	/**
	 * Runs on an IO thread. The time is recorded before the check, so a rejected response still
	 * resets the back-stack listener's 5-second gate.
	 */
	private void onLiveUpdate(final Response<LiveUpdateResponse> response) {
		lastLiveUpdateTime = System.currentTimeMillis();
		if (!AppState.getInstance().updateFromLiveResponse(response)) {
			onLiveUpdateFailed(null);
		}
	}

	/**
	 * Destroys any previous ad, then takes the next key. Keys for which isNotKnownNetwork is true
	 * get a banner and the others get a native ad. When the kind changes from the last attempt,
	 * the other slot is cleared: a banner after a native ad drops the adapter's native provider,
	 * and a native ad after a banner empties and hides the banner container. It stops when the
	 * queue is empty or the activity is gone.
	 */
	private void showNextAd() {
		Log.i("GameListFragment", "showNextAdNetwork " + currentAd);

		if (currentAd != null) {
			currentAd.destroy();
			currentAd = null;
		}
		if (adNetworkQueue.isEmpty() || getActivity() == null || getActivity().isFinishing()) {
			return;
		}

		final String adNetwork = adNetworkQueue.poll();
		if (AdManager.getInstance().isNotKnownNetwork(adNetwork)) {
			showBannerAd(adNetwork);
		} else {
			showNativeAd(adNetwork);
		}

		if (lastAdNetwork != null) {
			if (AdManager.getInstance().isNotKnownNetwork(adNetwork) && AdManager.getInstance().isKnownNetwork(lastAdNetwork)) {
				gameAdapter.setNativeAdProvider(null);
			} else if (AdManager.getInstance().isKnownNetwork(adNetwork) && AdManager.getInstance().isNotKnownNetwork(lastAdNetwork)) {
				bannerAdView.removeAllViews();
				bannerAdView.setVisibility(View.GONE);
			}
		}

		lastAdNetwork = adNetwork;
	}

	private void showNativeAd(final String adNetwork) {
		// Kept in currentAd so the next attempt or onPause destroys it; the adapter only receives
		// it in onAdReload.
		currentAd = AdManager.getInstance().createNativeAd(adNetwork, getActivity(), this);
		Log.i("GameListFragment", "showNativeAd, got: " + currentAd);
	}

	/**
	 * A null banner or a failed renderInto moves straight on through showNextAd, so failed
	 * networks are passed over until one renders or the queue is empty.
	 */
	private void showBannerAd(final String adNetwork) {
		final BannerAdBase bannerAd = AdManager.getInstance().createBannerAd(adNetwork, getActivity(), this, "game_list");
		if (bannerAd == null) {
			showNextAd();
		} else {
			bannerAdView.removeAllViews();
			if (!bannerAd.renderInto(bannerAdView)) {
				showNextAd();
			} else {
				bannerAdView.setVisibility(View.VISIBLE);
				bannerAd.reloadIfActive();
				currentAd = bannerAd;
			}
		}
	}

	@Override
	public void onAdReload() {
		Log.d("GameListFragment", "onNativeAdsLoaded");
		// Only a native ad is passed to the adapter; a banner in currentAd leaves the adapter
		// alone.
		if (currentAd instanceof NativeAdBase) {
			gameAdapter.setNativeAdProvider((NativeAdBase) currentAd);
		}
	}

	@Override
	public void onLoaded() {
		Log.d("GameListFragment", "onAdFailed");
		// Moves the waterfall on: the current ad is destroyed and the next network is tried.
		showNextAd();
	}

	/**
	 * Stops the poll and destroys the ad while the fragment is hidden; onResume creates both
	 * again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (liveUpdateSubscription != null) {
			liveUpdateSubscription.unsubscribe();
			liveUpdateSubscription = null;
		}
		if (currentAd != null) {
			currentAd.destroy();
			currentAd = null;
		}
	}

	@Override
	public void onDestroyView() {
		// Undoes both registrations made in onViewCreated before the base class releases the view.
		UpdateNotifier.getInstance().removeListener(this);
		getFragmentManager().removeOnBackStackChangedListener(backStackListener);
		super.onDestroyView();
	}

	@Override
	public void onGamesChanged() {
		// Reloads without analytics or scrolling.
		loadGames(false, false);
	}

	@Override
	public void onRecordsChanged() {
		loadGames(false, false);
	}

	/**
	 * Moves the list back to today's position. With no league, refreshWithDefaultDate does the
	 * work and does its own loading. Football takes today's week. Other leagues take today clamped
	 * to the first and last game days, so a season that has not begun shows its first game day.
	 * The list then scrolls to the top.
	 */
	@Override
	public void onScheduleChanged() {
		final League currentLeague = getSelectedLeague();
		if (currentLeague == null) {
			refreshWithDefaultDate(true);
		} else {
			if (currentLeague.isFootball()) {
				footballWeek = currentLeague.getFootballWeekForDate(LocalDate.now());
			} else {
				if (LocalDate.now().isBefore(currentLeague.getFirstGameDay())) {
					currentDate = currentLeague.getFirstGameDay();

				} else if (LocalDate.now().isAfter(currentLeague.getLastGameDay())) {
					currentDate = currentLeague.getLastGameDay();
				} else {
					currentDate = LocalDate.now();
				}
				dayStep = 1;
			}
			loadGames(true, true);
		}
	}

	@Override
	public void onGameClick(final Game game) {
		// prevent multiple clicks
		if ((System.currentTimeMillis() - lastGameClickTime) >= 500) {
			lastGameClickTime = System.currentTimeMillis();
			// Taps that come within 500 ms of the last accepted tap are dropped.
			GameFragment fragment = GameFragment.newInstance(game);
			getMainActivity().showFragmentSlideIn(fragment);
		}
	}

	/**
	 * Moves one step. Football asks the league for the adjacent week. Other leagues move by
	 * dayStep and then snap to a day with games inside the league's range. With no league, the raw
	 * step is used.
	 */
	protected void changeDate(boolean forward) {
		League currentLeague = getSelectedLeague();
		if (currentLeague != null && currentLeague.isFootball()) {
			footballWeek = currentLeague.getFootballWeek(forward, footballWeek);
			updateGameList(true, true);
		} else {
			if (forward) {
				final LocalDate nextDate = currentDate.plusDays(dayStep);
				if (currentLeague != null && nextDate.isAfter(currentLeague.getLastGameDay())) {
					currentDate = currentLeague.getLastGameDay();
				} else {
					currentDate = currentLeague != null ? currentLeague.getCurrentOrNextDayWithGames(nextDate) : nextDate;
				}
			} else {
				final LocalDate previousDate = currentDate.minusDays(dayStep);
				// A 7-day team view may step back until its window starts up to a week before the
				// first game day. For example, with the first game day on day 10 and currentDate
				// on day 12, day 5 is not before day 3, so the lookup starts from day 5.
				if (currentLeague != null && ((dayStep == 1
					&& previousDate.isBefore(currentLeague.getFirstGameDay()))
					|| (dayStep == 7 && previousDate.isBefore(currentLeague.getFirstGameDay().minusWeeks(1))))) {
					currentDate = currentLeague.getFirstGameDay();
				} else {
					currentDate = currentLeague != null ? currentLeague.getCurrentOrPreviousDayWithGames(previousDate) : previousDate;
				}
			}
			loadGames(true, true);
		}
	}

	@OnClick(R.id.title_next)
	public void onNextClicked() {
		changeDate(true);
	}

	@OnClick(R.id.title_previous)
	public void onPreviousClicked() {
		changeDate(false);
	}

	/**
	 * Title for the team week view: the "week of" label with the date as a short month and day,
	 * then the team name on the second line.
	 */
	protected void setDateTitle(final LocalDate date, final String subtitle) {
		setTitle(getString(R.string.week_of) + " " + date.toString("MMM d") + "\n" + subtitle);
	}

	protected void setTwoPartTitle(final String upper, final String lower) {
		setTitle(upper + "\n" + lower);
	}

	protected void setDateTitle(final LocalDate date) {
		setTitle(Util.formatRelativeDate(date));
	}

	protected void setDateTitleWithSubtitle(final LocalDate date, final String subtitle) {
		setTitle(Util.formatRelativeDate(date) + "\n" + subtitle);
	}

	protected void setTitle(final String title) {
		setTitle(title, false);
	}

	/**
	 * Splits the title at the first newline: the first line is drawn at 90% size and the rest,
	 * newline included, at 60%. A title with no newline is passed on unstyled.
	 */
	protected void setTitle(final String title, final boolean lineBreak) {
		int index = title.indexOf("\n");

		if (index == -1) {
			titleBar.setNavigationTitle(title, lineBreak);
		} else {
			Spannable spannable = new SpannableString(title);
			spannable.setSpan(new RelativeSizeSpan(0.90f), 0, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			spannable.setSpan(new RelativeSizeSpan(0.60f), index, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			titleBar.setNavigationTitle(spannable, lineBreak);
		}
	}

	private String getFootballWeek() {
		return footballWeek;
	}

	/**
	 * Public entry used after live-update failures; it reloads with no analytics and no scroll.
	 */
	public void reloadGames() {
		loadGames(false, false);
	}

	/**
	 * Football path of loadGames. It uses the selected league or, when none is selected, the
	 * league under key 3 in AppState's map. trackFilter only controls analytics.
	 */
	public void updateGameList(boolean trackFilter, final boolean scrollToTop) {
		final League defaultLeague;
		if (AppState.getInstance().getSelectedLeague() == null) {
			defaultLeague = AppState.getInstance().getLeagues().get(3L);
		} else {
			defaultLeague = AppState.getInstance().getSelectedLeague();
		}

		final Filter filter = Filter.get();
		Team filteredTeam = null;
		List<Game> weekGames;
		boolean isFiltered = false;
		String filterName = null;

		if (TextUtils.isEmpty(footballWeek)) {
			footballWeek = defaultLeague.getFootballWeekForDate(LocalDate.now());
		}

		// The team filter applies only when AppState knows the team; otherwise the week branches
		// below handle the filter.
		if (filter.isTeamFilter() && AppState.getInstance().getTeams().get(filter.getFilterValue()) != null) {
			filteredTeam = AppState.getInstance().getTeams().get(filter.getFilterValue());
			final String name = Settings.get().showLongTeamNames() ? filteredTeam.getFullName() : filteredTeam.getName();
			weekGames = GameDataSource.getInstance().getGamesForTeam(filteredTeam);
			setTitle(name, true);
			if (trackFilter) {
				Analytics.trackGameListFilter(filteredTeam.getFullName());
			}
		} else if (filter.isConferenceFilter() || filter.isDivisionFilter() || filter.isFavoriteTeams() || filter.isRankingFilter()) {
			final String trackingName;
			if (filter.isRankingFilter()) {
				weekGames = GameDataSource.getInstance().getRankedGamesByWeek(footballWeek);
				filterName = Ranks.get().hasCFP() ? getString(R.string.rank_cfp) : getString(R.string.rank_ap);
				trackingName = filterName;
			} else if (filter.isConferenceFilter()) {
				final Conference conference = ConferenceDataSource.getInstance().getConference(filter.getFilterValue());
				weekGames = GameDataSource.getInstance().getConferenceGamesByWeek(conference, footballWeek);
				filterName = conference.getShortName();
				trackingName = conference.getDisplayName();
			} else if (filter.isDivisionFilter()) {
				final Division division = DivisionDataSource.getInstance().getDivision(filter.getFilterValue());
				weekGames = GameDataSource.getInstance().getDivisionGamesByWeek(division, footballWeek);
				filterName = division.getDisplayName();
				trackingName = division.getDisplayName();
			} else {
				weekGames = GameDataSource.getInstance().getFavoriteTeamGamesByWeek(footballWeek);
				filterName = getString(R.string.menu_favorite_teams);
				trackingName = "Favorite Teams";
			}
			setTwoPartTitle(getFootballWeek(), filterName);
			isFiltered = true;

			if (trackFilter) {
				Analytics.trackGameListFilter(trackingName);
			}
		} else {
			weekGames = GameDataSource.getInstance().getGamesByWeek(footballWeek);
			setTitle(getFootballWeek());
			if (trackFilter) {
				Analytics.trackGameListFilter(footballWeek);
			}
		}

		if (filteredTeam != null) {
			gameAdapter.setGamesForTeam(weekGames, filteredTeam);

			// Counts finished games up to the first unfinished one, so three finished games give
			// position 3. For NFL one more row is added unless the last finished game's type is
			// "pre", and that includes the case where no game has finished, since gameType then
			// stays empty. The scroll waits 300 ms and runs only when the top row is the first one
			// fully visible or no row is fully visible.
			int scrollPos = 0;
			if (!weekGames.isEmpty() && layoutManager.findFirstCompletelyVisibleItemPosition() <= 0) {
				String gameType = "";
				for (Game game : weekGames) {
					if (!game.isComplete()) {
						break;
					}
					gameType = game.getGameType();
					scrollPos++;
				}
				if (!"pre".equals(gameType) && defaultLeague.isNFL()) {
					scrollPos++;
				}

				smoothScroller.setTargetPosition(scrollPos);
				Util.runOnUiThreadDelayed(getActivity(), () -> {
					try {
						// An exception from the delayed scroll is logged, not rethrown.
						layoutManager.startSmoothScroll(smoothScroller);
					} catch (final Exception e) {
						Log.e("GameListFragment", "updateFootballSchedule: ", e);
					}
				}, 300);
			}
		} else if (filter.isFavoriteTeams()) {
			// Favorite-team weeks are grouped by date, with no bye teams.
			gameAdapter.setGamesByDate(weekGames);
		} else {
			// Bye teams are listed only for NFL weeks whose label starts with "Week". Under a
			// division, conference or favorites filter, teams outside the filter are removed,
			// while teams missing from AppState are kept.
			List<Long> byeTeams = new ArrayList<>();
			if (defaultLeague.getId() == League.NFL && footballWeek.startsWith("Week")) {
				byeTeams = TeamDataSource.getInstance().getTeamIdsWithoutGamesInWeek(footballWeek);
				List<Long> invalidTeams = new ArrayList<>();
				if (isFiltered) {
					for (Long teamId : byeTeams) {
						final Team team = AppState.getInstance().getTeams().get(teamId);
						if (team != null) {
							if (filter.isDivisionFilter() && team.getDivisionId() != filter.getFilterValue()) {
								invalidTeams.add(teamId);
							} else if (filter.isConferenceFilter() && team.getConferenceId() != filter.getFilterValue()) {
								invalidTeams.add(teamId);
							} else if (filter.isFavoriteTeams() && !team.isFavorite()) {
								invalidTeams.add(teamId);
							}
						}
					}
					byeTeams.removeAll(invalidTeams);
				}
			}
			gameAdapter.setGamesWithByeTeams(weekGames, byeTeams);
		}

		// Scrolls to the top only when no team filter is active, a scroll was asked for, nothing
		// is live or about to start, and the list has games. hasUpcomingLiveGame reads the adapter
		// data that was just set.
		if (filteredTeam == null && scrollToTop && !hasUpcomingLiveGame() && !weekGames.isEmpty()) {
			gameList.smoothScrollToPosition(0);
		}
	}

	/**
	 * Outside a group product, AppState's selection is used. In a group product, the league comes
	 * from a league filter or from the filtered team. Otherwise it is null, and loadGames then
	 * queries by date with a null league id.
	 */
	private League getSelectedLeague() {
		final League currentLeague;

		if (!StoreHelper.isGroupProduct()) {
			currentLeague = AppState.getInstance().getSelectedLeague();
		} else if (Filter.get().isLeagueFilter()) {
			currentLeague = League.getForId(Filter.get().getFilterValue());
		} else if (Filter.get().isTeamFilter()) {
			currentLeague = AppState.getInstance().getTeams().get(Filter.get().getFilterValue()).getLeague();
		} else {
			currentLeague = null;
		}
		return currentLeague;
	}

	/**
	 * Day-based path for leagues that are not football and for the no-league case; football is
	 * delegated to updateGameList. The title and analytics name depend on which filter branch
	 * runs.
	 */
	public void loadGames(boolean trackFilter, final boolean shouldScroll) {
		final League currentLeague = getSelectedLeague();

		final List<Game> allGames;
		if (currentLeague != null && currentLeague.isFootball()) {
			updateGameList(trackFilter, shouldScroll);
		} else {
			final Filter filter = Filter.get();
			Team filteredTeam = null;
			dayStep = 1;
			String filterName = null;

			if (currentDate == null) {
				currentDate = LocalDate.now();
			}

			if (filter.isTeamFilter() && AppState.getInstance().getTeams().get(filter.getFilterValue()) != null) {
				filteredTeam = AppState.getInstance().getTeams().get(filter.getFilterValue());
				dayStep = 7;
				final String name = Settings.get().showLongTeamNames() ? filteredTeam.getFullName() : filteredTeam.getName();
				// The team view loads the seven days starting at currentDate, matching the 7-day
				// step set above.
				allGames = GameDataSource.getInstance().getTeamGamesForDays(filteredTeam, currentDate, 7);
				setDateTitle(currentDate, name);
				if (trackFilter) {
					Analytics.trackGameListFilter(filteredTeam.getFullName());
				}
			} else if (filter.isFavoriteLeagues() || filter.isConferenceFilter() || filter.isDivisionFilter() || filter.isFavoriteTeams() || filter.isRankingFilter()) {
				final String trackingName;
				if (filter.isRankingFilter()) {
					allGames = GameDataSource.getInstance().getRankedGamesOnDate(currentDate, false);
					filterName = Ranks.get().hasCFP() ? getString(R.string.rank_cfp) : getString(R.string.rank_ap);
					trackingName = filterName;
				} else if (filter.isConferenceFilter()) {
					final Conference conference = ConferenceDataSource.getInstance().getConference(filter.getFilterValue());
					allGames = GameDataSource.getInstance().getConferenceGamesOnDate(conference, currentDate, false);
					filterName = conference.getLeague().isBasketball() ? conference.getDisplayName() : conference.getShortName();
					trackingName = conference.getDisplayName();
				} else if (filter.isDivisionFilter()) {
					final Division division = DivisionDataSource.getInstance().getDivision(filter.getFilterValue());
					allGames = GameDataSource.getInstance().getDivisionGamesOnDate(division, currentDate, false);
					filterName = division.getDisplayName();
					trackingName = division.getDisplayName();
				} else if (filter.isFavoriteLeagues()) {
					allGames = GameDataSource.getInstance().getFavoriteLeagueGamesOnDate(currentDate);
					filterName = "";

					// Joins the short names of the favorite leagues with a spaced bullet, so
					// favorites A and B give "A • B", and no favorites give an empty subtitle.
					int filterIndex = 0;
					int total = AppState.getInstance().getLeagues().size();
					for (int i = 0; i < total; i++) {
						League league = AppState.getInstance().getLeagues().valueAt(i);
						if (league.isFavorite()) {
							if (filterIndex > 0) {
								filterName += " \u2022 ";
							}
							filterName += league.getShortName();
							filterIndex += 1;
						}
					}
					trackingName = "Favorite Leagues";
				} else {
					allGames = GameDataSource.getInstance().getFavoriteTeamGamesOnDate(currentDate, false);
					filterName = getString(R.string.menu_favorite_teams);
					trackingName = "Favorite Teams";
				}

				setDateTitleWithSubtitle(currentDate, filterName);
				if (trackFilter) {
					Analytics.trackGameListFilter(trackingName);
				}
			} else {
				final Long leagueId = currentLeague == null ? null : currentLeague.getId();
				allGames = GameDataSource.getInstance().getGamesOnDate(currentDate, leagueId);
				if (filter.isLeagueFilter() && currentLeague != null) {
					setDateTitleWithSubtitle(currentDate, currentLeague.getShortName());
					if (trackFilter) {
						Analytics.trackGameListFilter(currentLeague.getShortName());
					}
				} else {
					setDateTitle(currentDate);
					if (trackFilter) {
						Analytics.trackGameListFilter(Util.formatRelativeDate(currentDate, false));
					}
				}
			}

			if (filteredTeam != null) {
				gameAdapter.setGamesForTeam(allGames, filteredTeam);
			} else {
				gameAdapter.setGamesByStatus(allGames);
			}
			if (shouldScroll && !hasUpcomingLiveGame() && !allGames.isEmpty()) {
				gameList.smoothScrollToPosition(0);
			}
		}
	}

	private boolean isBackStackEmpty() {
		return getFragmentManager().getBackStackEntryCount() == 0;
	}

	/**
	 * True when a listed game is neither complete nor delayed and has a start time no later than 5
	 * minutes from now; for example, a 7:00 start counts from 6:55 on. Games with no start time
	 * are ignored. It gates the poll and suppresses scroll-to-top.
	 */
	public boolean hasUpcomingLiveGame() {
		final List<Game> games = gameAdapter.getGames();
		if (games == null || games.isEmpty()) {
			return false;
		}

		for (final Game game : games) {
			if (!game.isCompleteOrDelayed() && game.getStart() != null && game.getStart().minusMinutes(5).isBeforeNow()) {
				return true;
			}
		}

		return false;
	}
}
