/*
 * Shows one game's detail screen, with a title bar, a header and a tab pager for that game, kept
 * fresh from the API. The game comes from newInstance or, after recreation, from GameDataSource by
 * the id in the arguments. Tab setup waits for both onViewCreated and the end of the enter
 * animation and then makes the first fetch; onResume adds a 15-second poll that runs only near or
 * after start time, and onPause cancels it. Each good response is saved, replaces the held game
 * and refreshes the views, while failures hide the sync marker and may show one snackbar.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;

import com.pelrorex.schedules.library.database.GameDataSource;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.notification.UpdateNotifier;
import com.pelrorex.schedules.library.ui.adapters.GamePagerAdapter;
import com.pelrorex.schedules.library.ui.views.GameHeaderView;
import com.pelrorex.schedules.library.ui.views.SportsTabLayout;
import com.pelrorex.schedules.library.ui.views.TitleBarView;
import com.pelrorex.schedules.library.util.Analytics;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GameFragment extends BaseFragment implements UpdateNotifier.GameListener {
    /**
     * Held so onPause can stop the polling stream that onResume starts.
     */
    protected Subscription refreshSubscription;
    protected boolean darkTheme;
    private boolean viewCreated;
    private boolean animationFinished;
    private boolean tabsInitialized;
    private boolean connectionErrorShown;

    @BindView(R.id.tab_layout)
    SportsTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.titlebar)
    TitleBarView titleBarView;
    @BindView(R.id.game_header)
    GameHeaderView gameHeaderView;

    protected Game game;
    protected GamePagerAdapter pagerAdapter;

    public static GameFragment newInstance(Game game) {
        GameFragment fragment = new GameFragment();
        Bundle args = new Bundle();
        // The id in the arguments lets onCreate reload the game from GameDataSource when the
        // fragment is recreated with a null game field; the direct assignment skips that lookup on
        // first creation.
        args.putLong("game_id", game.getId());
        fragment.setArguments(args);
        fragment.game = game;
        return fragment;
    }

    public GameFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (game == null) {
            long gameId = getArguments().getLong("game_id");
            game = GameDataSource.getInstance().getGameById(gameId);
        }

        // A missing game leaves through the main activity's back action, and a game lacking either
        // team is removed from GameDataSource; only a game with both teams gets the theme flag and
        // the UpdateNotifier listener here.
        if (game == null) {
            getMainActivity().onBackPressed();
        } else if (game.getHomeTeam() == null || game.getAwayTeam() == null) {
            GameDataSource.getInstance().deleteGame(game.getId());
        } else {
            darkTheme = Settings.get().darkTheme();
            UpdateNotifier.getInstance().addListener(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An empty listener makes the root view clickable, so taps on blank areas are consumed by
        // it rather than reaching views behind it.
        view.setOnClickListener(clickedView -> {
        });

        titleBarView.setGame(game);
        // The sync marker stays on until a response reaches updateViews or an error reaches
        // showRefreshError, both of which hide it.
        titleBarView.showSync();
        gameHeaderView.updateFromGame(game, true);

        Analytics.trackGameView(game);
        // Tabs are set up only after both the view exists and the enter animation has ended.
        // Whichever comes second triggers the setup. A view recreated from the back stack registers
        // the listener again, as onDestroyView removed it.
        UpdateNotifier.getInstance().addListener(this);
        viewCreated = true;
        if (animationFinished) {
            setupTabs();
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Without an enter animation there is nothing to wait for, so the tabs are set up at once.
        Animation animation = null;
        if (nextAnim != 0) {
            animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The flag is set 70 ms after the animation ends, on the UI thread; if the
                    // view is not there yet, only the sync marker is shown and setup is left to
                    // onViewCreated, and any exception is logged rather than thrown.
                    Util.runOnUiThreadDelayed(getActivity(), () -> {
                        try {
                            animationFinished = true;
                            if (viewCreated) {
                                setupTabs();
                            } else {
                                titleBarView.showSync();
                            }
                        } catch (Exception e) {
                            Log.e("GameFragment", "onAnimationEnd: ", e);
                        }
                    }, 70);
                }
            });
        } else if (enter) {
            // Reached only when entering with no animation; an exit with no animation returns null
            // and changes no flags.
            animationFinished = true;
            if (viewCreated) {
                setupTabs();
            }
        }
        return animation;
    }

    @Override
    public void onDestroyView() {
        UpdateNotifier.getInstance().removeListener(this);
        super.onDestroyView();
        viewBound = false;
        // Unbinding nulls the bound views, which is why the callbacks below check titleBarView for
        // null.
        unbinder.unbind();
        // The next view gets its own pager, so the tabs are set up again.
        tabsInitialized = false;
    }

    @Override
    public void onGamesChanged() {
        // Can arrive while no view is bound, so the title bar is touched only when present.
        if (titleBarView != null) {
            titleBarView.setGame(game);
        }
    }

    public void updateViews(boolean firstLoad) {
        if (titleBarView != null) {
            titleBarView.hideSync();
            titleBarView.setGame(game);
            gameHeaderView.updateFromGame(game, false);
            // pagerAdapter is created in setupTabs, so a response that comes before the tabs are set
            // up leaves the pages to setupTabs.
            if (pagerAdapter != null) {
                // firstLoad is true from setupTabs and the first fetch, and false for polled
                // responses.
                pagerAdapter.resetPositionCounter(firstLoad);
            }
        }
    }

    private void setupTabs() {
        // The tabsInitialized guard makes this run once per view even when both triggers fire.
        if (!tabsInitialized) {
            tabsInitialized = true;

            pagerAdapter = new GamePagerAdapter(game, getContext(), getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // Keeps up to four pages on each side of the current one alive, so switching tabs does
            // not rebuild them.
            viewPager.setOffscreenPageLimit(4);

            tabLayout.setupWithViewPager(viewPager);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Each tab selection is reported with the tab's text, cast to String.
                    Analytics.trackGameViewTab(game, (String)tab.getText());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // Initial page: a complete game opens the last page, e.g. index 4 of 5 pages; a
            // started game opens page 0 for CBB or CFB games and page 1 otherwise; an unstarted
            // game opens page 0.
            if (game.isComplete()) {
                viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
            } else if (game.hasStarted()) {
                viewPager.setCurrentItem(game.isCBB() || game.isCFB() ? 0 : 1);
            } else {
                viewPager.setCurrentItem(0);
            }
            // Views are first drawn from the held game, and then fetchGame asks for fresh data.
            updateViews(true);

            fetchGame();
        }
    }

    private void fetchGame() {
        titleBarView.showSync();
        // The request runs on an io thread and its result is handled on the main thread, where
        // views may be touched.
        ApiClient.getInstance().fetchGame(game.getId())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleGameResponse(response, true), throwable -> {
                    showRefreshError(throwable);
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling starts only when isMainActivityRestored() is false.
        if (!isMainActivityRestored()) {
            // While the enter animation is still running, setupTabs makes the first fetch, so only
            // a resume after the animation has ended fetches here.
            if (animationFinished) {
                fetchGame();
            }

            // Observable.interval ticks every 15 seconds, the first tick after 15 seconds, and
            // ticks are dropped unless isStartingSoon holds; an error ends the stream, so polling
            // stays stopped until the next onResume subscribes again.
            refreshSubscription =
            Observable.interval(15L, TimeUnit.SECONDS)
                    .compose(bindToLifecycle())
                    .filter(tick -> {
                        return isStartingSoon();
                    })
                    .flatMap(tick -> {
                        // Ticks arrive off the main thread, since interval runs on RxJava's
                        // computation scheduler by default, so the sync marker is posted to the UI
                        // thread.
                        Util.runOnUiThreadIfActive(getActivity(), () -> {
                            if (titleBarView != null) {
                                titleBarView.showSync();
                            }
                        });
                        return ApiClient.getInstance().fetchGame(game.getId());
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> handleGameResponse(response, false), throwable -> {
                        showRefreshError(throwable);
                    });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null before the first onResume and whenever isMainActivityRestored() was true on every
        // resume.
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
    }

    private boolean isStartingSoon() {
        // True for a game that is not complete or delayed and has a start time, tested with
        // minusMinutes(5).isBeforeNow() on the start value.
        return !game.isCompleteOrDelayed() && game.getStart() != null ? game.getStart().minusMinutes(5).isBeforeNow() : false;
    }

    private void showRefreshError(Throwable throwable) {
        if (titleBarView != null) {
            titleBarView.hideSync();
        }

        // throwable is null when the request went through but the response was unsuccessful or had
        // no body.
        if (throwable != null) {
            Log.e("GameFragment", "refreshGameFailed", throwable);
        }

        // The snackbar appears at most once for the lifetime of this fragment and stays until
        // dismissed.
        if (!connectionErrorShown) {
            // The message says the server is unreachable when the device has a network connection
            // and that there is no internet otherwise.
            int errorResId = Util.isNetworkConnected() ? R.string.no_server_connection_games : R.string.no_internet_connection_games;
            Util.showSnackbar(getMainActivity(), errorResId, Snackbar.LENGTH_INDEFINITE);
            connectionErrorShown = true;
        }
    }

    private void handleGameResponse(Response<Game> response, boolean firstLoad) {
        // A success status with a null body is handled like a failed response.
        if (response.isSuccessful() && response.body() != null) {
            Game game = response.body();
            // The fresh game is saved and replaces the held one before updateViews runs, so the
            // title bar and header draw the new data.
            GameDataSource.getInstance().saveGame(game);
            this.game = game;
            UpdateNotifier.getInstance().refreshData(false);

            updateViews(firstLoad);
        } else {
            Log.w("GameFragment", "refreshGame unsuccessful, " + response.code() + ", " + response.message());
            showRefreshError(null);
        }
    }

    public Game getGame() {
        return game;
    }

}
