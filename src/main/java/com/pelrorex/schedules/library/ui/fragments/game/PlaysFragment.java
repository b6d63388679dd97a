/*
 * Shows a game's play-by-play in a RecyclerView, using an adapter chosen by league and sticky
 * section headers. For MLB it can add an at-bat panel while the game is live and a
 * notable-pitchers panel once it is complete. Both panels are inflated from ViewStubs on first
 * need. onViewCreated resets the panel caches, builds the list, and then renderContent chooses
 * between the list and the empty text.
 */
package com.pelrorex.schedules.library.ui.fragments.game;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.pelrorex.schedules.library.model.BaseballGameDetail;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.ui.adapters.BaseballPlayAdapter;
import com.pelrorex.schedules.library.ui.adapters.BasketballPlaysAdapter;
import com.pelrorex.schedules.library.ui.adapters.FootballDriveAdapter;
import com.pelrorex.schedules.library.ui.adapters.HockeyPlaysAdapter;
import com.pelrorex.schedules.library.ui.adapters.StickyGameAdapter;
import com.pelrorex.schedules.library.ui.views.GameBaseballAtBatView;
import com.pelrorex.schedules.library.ui.views.GameBaseballNotablePitchersView;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

public class PlaysFragment extends GameChildFragment {

    @BindView(R.id.plays_list)
    RecyclerView playsList;

    @BindView(R.id.empty)
    TextView emptyView;

    @BindView(R.id.baseball_atbat_stub)
    ViewStub baseballAtBatStub;

    @BindView(R.id.baseball_notable_pitchers_stub)
    ViewStub baseballNotablePitchersStub;

    /**
     * Inflated stub views cached for the current view; null means the stub has not been inflated
     * yet.
     */
    private GameBaseballAtBatView atBatView;
    private GameBaseballNotablePitchersView notablePitchersView;

    /**
     * Assigned in setupPlaysList only for MLB, NFL, CFB, NBA, CBB and NHL. It is shared by the
     * list, the header decoration and renderContent.
     */
    private StickyGameAdapter playsAdapter;

    public static PlaysFragment newInstance() {
        return new PlaysFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_plays;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Panels inflated into an earlier view are not in this one, so its stubs are inflated anew.
        atBatView = null;
        notablePitchersView = null;
        // The list must be set up first, because renderContent hands the game to playsAdapter.
        setupPlaysList();
        renderContent();
    }

    private void setupPlaysList() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        playsList.setLayoutManager(layoutManager);
        if (getGame().getLeagueId() == League.MLB) {
            playsAdapter = new BaseballPlayAdapter();
            playsList.setAdapter(playsAdapter);
        } else if (getGame().getLeagueId() == League.NFL ||
                getGame().getLeagueId() == League.CFB) {
            playsAdapter = new FootballDriveAdapter();
            playsList.setAdapter(playsAdapter);
        } else if (getGame().getLeagueId() == League.NBA ||
                getGame().getLeagueId() == League.CBB) {
            playsAdapter = new BasketballPlaysAdapter();
            playsList.setAdapter(playsAdapter);
        } else if (getGame().getLeagueId() == League.NHL) {
            playsAdapter = new HockeyPlaysAdapter();
            playsList.setAdapter(playsAdapter);
        }

        // The decoration takes its header views from the same adapter instance the list shows.
        final StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(playsAdapter);
        playsList.addItemDecoration(decoration);

        // Refresh the sticky header decoration shortly after the adapter data changes
        playsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // invalidateHeaders drops cached header views so they are rebuilt for the new
                // data. The call is posted to the activity's UI thread 100 ms later. Only full
                // onChanged notifications trigger it.
                Util.runOnUiThreadDelayed(getActivity(), decoration::invalidateHeaders, 100);
            }
        });
    }

    @Override
    public void renderContent() {
        Game game = getGame();

        if (game.isMLB() && game.getDetails() != null) {
            // Details of an MLB game are cast to the baseball type to reach the boxscore.
            BaseballGameDetail baseballDetail = (BaseballGameDetail) game.getDetails();
            boolean showEmptyState = true;

            // The at-bat panel is shown only between the start and the end of the game.
            if (game.hasStarted() && !game.isComplete()) {
                // A ViewStub can be inflated only once, so the inflated view is cached for this view
                // and later just hidden or rebound.
                if (atBatView == null) {
                    atBatView = (GameBaseballAtBatView) baseballAtBatStub.inflate();
                }
                atBatView.bind(game);
                showEmptyState = false;
            } else if (atBatView != null) {
                atBatView.setVisibility(View.GONE);
            }

            // The notable-pitchers panel requires a completed game whose boxscore lists notable
            // pitchers.
            if (game.isComplete() && baseballDetail.getBoxscore() != null && baseballDetail.getBoxscore().hasNotablePitchers()) {
                if (notablePitchersView == null) {
                    notablePitchersView = (GameBaseballNotablePitchersView) baseballNotablePitchersStub.inflate();
                }
                notablePitchersView.showPitchers(baseballDetail.getBoxscore().getNotablePitchers());
            } else if (notablePitchersView != null) {
                notablePitchersView.setVisibility(View.GONE);
            }

            if (game.getDetails().hasPlays()) {
                playsList.setVisibility(View.VISIBLE);
                playsAdapter.setGame(getGame());
                showEmptyState = false;
            }

            if (showEmptyState) {
                showEmptyState();
            } else {
                showPlaysList();
            }
        } else if (getGame().getDetails() != null && getGame().getDetails().hasPlays()) {
            playsList.setVisibility(View.VISIBLE);
            playsAdapter.setGame(getGame());
            showPlaysList();
        } else {
            showEmptyState();
        }
    }

    /**
     * The text changes only once the game has started: college leagues get an explanatory message
     * and others blank text. Before the start, the view keeps its existing text.
     */
    private void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        playsList.setVisibility(View.GONE);
        if (getGame().hasStarted()) {
            if (getGame().isCBB() || getGame().isCFB()) {
                emptyView.setText(R.string.game_empty_plays_college);
            } else {
                emptyView.setText("");
            }
        }
    }

    private void showPlaysList() {
        emptyView.setVisibility(View.GONE);
        playsList.setVisibility(View.VISIBLE);
    }
}
