/*
 * Shows a game's scoring plays in a list with sticky headers, or a text message when there are
 * none. onViewCreated picks a league-specific adapter, sets the pre-game empty text and renders
 * once. Later renders go through GameChildFragment's dirty-flag flow into renderContent, which
 * fills the adapter when the details have scoring plays and otherwise shows the empty view. The
 * empty text is built in layers: pre-game text, then in-game text for live games, then the
 * override for started games in showEmptyState.
 */
package com.pelrorex.schedules.library.ui.fragments.game;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.notification.UpdateNotifier;
import com.pelrorex.schedules.library.ui.adapters.BaseballScoringPlaysAdapter;
import com.pelrorex.schedules.library.ui.adapters.FootballScoringPlaysAdapter;
import com.pelrorex.schedules.library.ui.adapters.GameBaseAdapter;
import com.pelrorex.schedules.library.ui.adapters.HockeyScoringPlaysAdapter;
import com.pelrorex.schedules.scores.results.R;

public class ScoresFragment extends GameChildFragment implements UpdateNotifier.Listener {

    @BindView(R.id.plays_list)
    RecyclerView playsList;
    @BindView(R.id.empty) TextView emptyView;

    private GameBaseAdapter adapter;

    public static ScoresFragment newInstance() {
        return new ScoresFragment();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before renderContent, which depends on the adapter chosen here.
        setupPlaysList();
        // The league's pre-game text is set first, so renderContent can replace it for a game
        // under way.
        int emptyText = R.string.game_empty_scores;
        if (getGame().getLeagueId() == League.MLB) {
            emptyText = R.string.game_empty_scores_mlb;
        } else if (getGame().getLeagueId() == League.NHL) {
            emptyText =  R.string.game_empty_scores_nhl;
        }
        emptyView.setText(emptyText);
        renderContent();
    }

    private void setupPlaysList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        playsList.setLayoutManager(layoutManager);
        // Only football (NFL, CFB), NHL and MLB get an adapter. For any other league adapter stays
        // null, and renderContent always falls to the empty state.
        if (getGame().getLeagueId() == League.NFL
             || getGame().getLeagueId() == League.CFB) {
            adapter = new FootballScoringPlaysAdapter();
            playsList.setAdapter(adapter);
        } else if (getGame().getLeagueId() == League.NHL) {
            adapter = new HockeyScoringPlaysAdapter();
            playsList.setAdapter(adapter);
        } else if (getGame().getLeagueId() == League.MLB) {
            adapter = new BaseballScoringPlaysAdapter();
            playsList.setAdapter(adapter);
        }
        // The headers are drawn from the same adapter that supplies the rows.
        StickyRecyclerHeadersDecoration headerItemDecoration = new StickyRecyclerHeadersDecoration(adapter);
        playsList.addItemDecoration(headerItemDecoration);
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_game_plays;
    }

    @Override public void renderContent() {
        Game game = getGame();
        if (game.hasLiveUpdates()) {
            int emptyText = R.string.game_empty_scores_ingame;
            if (game.getLeagueId() == League.MLB) {
                emptyText = R.string.game_empty_scores_ingame_mlb;
            } else if (game.getLeagueId() == League.NHL) {
                emptyText = R.string.game_empty_scores_ingame_nhl;
            }
            emptyView.setText(emptyText);
        }

        // All three checks must hold to show the list. The adapter receives the whole Game and
        // reads the plays from it.
        if (adapter != null && game.getDetails() != null && game.getDetails().hasScoringPlays()) {
            adapter.setGame(game);
            showPlaysList();
        } else {
            showEmptyState();
        }
    }

    private void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        playsList.setVisibility(View.GONE);
        // Before the game starts, the text set earlier is left in place. Once it has started, a
        // college game (CBB or CFB) whose details have no plays gets the college message. Every
        // other case clears the text, e.g. an NHL game under way with no scoring plays shows a
        // blank view.
        if (getGame().hasStarted()) {
            if ((getGame().isCBB() || getGame().isCFB())
                && getGame().getDetails() != null
                && !getGame().getDetails().hasPlays()) {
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
