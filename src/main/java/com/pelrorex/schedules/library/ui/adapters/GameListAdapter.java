/*
 * Turns game lists into one flat, mixed-type row list for a RecyclerView. Each public setGames*
 * method groups games into section titles (LocalDate or String), game rows, an optional bye-teams
 * list and Integer spacer heights, then hands the list to insertNativeAds before notifying.
 * getItemViewType picks a view type from each item's Java class, and onCreateViewHolder and
 * onBindViewHolder map those same numbers back to views and casts. Ad rows are AdEntry markers
 * whose index is passed to the ad provider at bind time. setNativeAdProvider reruns ad insertion
 * on the rows already shown.
 */
package com.pelrorex.schedules.library.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.nativeads.AdmobNativeLoader;
import com.pelrorex.schedules.library.ads.NativeAdBase;
import com.pelrorex.schedules.library.ui.views.ByeTeamsView;
import com.pelrorex.schedules.library.ui.views.GameListSpacer;
import com.pelrorex.schedules.library.ui.views.GameSectionView;
import com.pelrorex.schedules.library.ui.views.GameView;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdGameListView;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdLargeView;
import com.pelrorex.schedules.library.ui.views.ad.NativeAdmobView;
import com.pelrorex.schedules.library.util.DisplayUtils;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.scores.results.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.joda.time.LocalDate;

public class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // spacer rows carry their height as an Integer item
    private static final Integer SPACER_ITEM = DisplayUtils.dpToPxInt(4);

    /**
     * Called from every game row click with the game last bound to that row's holder.
     */
    private GameClickListener clickListener;
    private Context context;
    /**
     * Stays null until setNativeAdProvider is called; while it is null or has no ads, no AdEntry
     * rows are kept. Its class also decides the ad view type.
     */
    private NativeAdBase nativeAdProvider;

    /**
     * Non-null only after setGamesForTeam; it is passed to every GameView.update so rows can
     * render relative to that team.
     */
    private Team team;
    /**
     * This is the caller's list itself: setGamesWithByeTeams and setGamesByStatus sort it in
     * place, so the caller sees the new order.
     */
    private List<Game> games;

    /**
     * Mixed rows in display order: LocalDate and String section titles, Game, Integer spacer
     * heights, a List<Long> of bye teams, and AdEntry. Adapter position equals index here, and
     * null means zero rows.
     */
    private List items;

    public GameListAdapter(Context context, GameClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * Clears team on every rebuild; setGamesForTeam sets it again only after calling this.
     */
    private void setGames(List<Game> games) {
        this.games = games;
        team = null;
    }

    /**
     * The kept list is either the same list passed in (no ads) or a new copy with ads inserted.
     */
    private void setItems(List items) {
        insertNativeAds(items);
        notifyDataSetChanged();
    }

    /**
     * Copies the rows into a new list, dropping old AdEntry rows, and inserts ads counted from
     * startCount. startCount is the row count when the second game is copied, so the first ad
     * directly follows that game and later ads follow every 7th row after it. Example: [date,
     * game, game, game, ...] makes the second game row 3, so startCount = 3. At count 3, (3 - 3) %
     * 7 == 0 puts ad 0 right after it, and the next ads come at counts 10 and 17.
     */
    private void insertNativeAds(List incomingItems) {

        // Read once per rebuild, so all ads in one list share the same size.
        boolean useLargeAd = Settings.get().useLargeNativeAds();

        // On this path the old ads are stripped from the incoming list in place and that same list
        // is kept. A null list leaves items null, which getItemCount reports as zero rows.
        if (nativeAdProvider == null || nativeAdProvider.getCount() == 0 || incomingItems == null || incomingItems.isEmpty()) {
            removeNativeAds(incomingItems);
            items = incomingItems;
            return;
        }

        // strip out any existing ads
        // the first ad goes right after the second game, then one every 7 rows

        List list = new ArrayList();
        // count is the number of non-ad rows copied, totalGames is the number of games seen,
        // startCount stays 0 until the second game is copied, and adIndex is the next ad slot
        // number passed to the provider.
        int count = 0, totalGames = 0, startCount = 0, adIndex = 0;
        for (Object item : incomingItems) {
            if (item instanceof AdEntry) {
                continue;
            }

            if (item instanceof Game) {
                totalGames++;
            }

            list.add(item);
            count++;
            // Set only once; with fewer than two games it stays 0, so shouldInsertAd never fires.
            if (totalGames == 2 && startCount == 0) {
                startCount = count;
            }
            if (shouldInsertAd(count, startCount)) {
                list.add(new AdEntry(adIndex++, useLargeAd));
            }
        }

        // add a single ad as the last item when none was inserted
        if (adIndex == 0) {
            // Reached only when fewer than two games were copied, because copying the second game
            // always inserts an ad at once.
            list.add(new AdEntry(adIndex, useLargeAd));
        }

        items = list;
    }

    /**
     * True at offsets 0, 7, 14, … from localStartCount; a zero start count means the second game
     * has not been reached yet.
     */
    private boolean shouldInsertAd(int count, int localStartCount) {
        return localStartCount > 0 && (count - localStartCount) % 7 == 0;
    }

    /**
     * Mutates the given list in place rather than returning a filtered copy.
     */
    private void removeNativeAds(List list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            if (AdEntry.class.isInstance(iterator.next())) {
                iterator.remove();
            }
        }
    }

    /**
     * The current items may already contain ads; insertNativeAds skips them and rebuilds the list
     * with the new provider. context is cast to Activity here, so an adapter built with a
     * non-Activity context throws ClassCastException.
     */
    public void setNativeAdProvider(NativeAdBase provider) {
        nativeAdProvider = provider;
        insertNativeAds(items);
        Util.runOnUiThreadIfActive((Activity) context, () -> notifyDataSetChanged());
    }

    /**
     * A date header is added whenever the start day differs from the previous game's, so games
     * must arrive grouped by day. For example, days A, A, B, A give headers A, B, A.
     */
    public void setGamesByDate(List<Game> games) {
        setGames(games);

        List items = new ArrayList();
        LocalDate lastDate = null;
        for (Game game : games) {
            if (!game.getStartDay().equals(lastDate)) {
                items.add(lastDate = game.getStartDay());
            }
            items.add(game);
        }

        items.add(SPACER_ITEM);
        setItems(items);
    }

    /**
     * Sorts the games in place, then pulls live games into a "live now" section at the top.
     * Today's header and games move ahead of all other days, and the bye teams row and a spacer go
     * last.
     */
    public void setGamesWithByeTeams(List<Game> games, List<Long> byeTeams) {
        setGames(games);

        List items = new ArrayList();
        List liveGames = new ArrayList();
        LocalDate today = new LocalDate();
        List todayGames = new ArrayList();

        Collections.sort(games, new StartTimeComparator());

        LocalDate lastDate = null;
        for (Game game : games) {

            // Live games are left out of the day sections here and re-added under the live title
            // below.
            if (game.hasLiveUpdates() && team == null) {
                liveGames.add(game);
                continue;
            }

            boolean dateChanged = lastDate == null || !lastDate.equals(game.getStartDay());
            if (dateChanged) {
                if (team == null) {
                    items.add(game.getStartDay());
                    // Today's header is collected with today's games, so the removeAll/addAll
                    // below moves the header together with its games.
                    if (game.getStartDay().equals(today)) {
                        todayGames.add(game.getStartDay());
                    }
                }
                lastDate = game.getStartDay();
            }

            if (game.getStartDay().equals(today)) {
                todayGames.add(game);
            }
            items.add(game);
        }

        // removeAll matches by equals, and the sort puts today's games in one run under one
        // header, so the whole today section moves to index 0 in its sorted order.
        if (!todayGames.isEmpty()) {
            items.removeAll(todayGames);
            items.addAll(0, todayGames);
        }

        // Inserted at index 0 after the today move, giving the order: live title, live games,
        // today, other days, bye teams, spacer.
        if (!liveGames.isEmpty()) {
            items.add(0, context.getString(R.string.live_now));
            Collections.sort(liveGames, new FavoriteAlarmComparator());
            items.addAll(1, liveGames);
        }

        // The whole list becomes one row; getItemViewType maps any List item to the bye-teams
        // view.
        if (byeTeams != null && !byeTeams.isEmpty()) {
            items.add(byeTeams);
        }

        items.add(SPACER_ITEM);
        setItems(items);
    }

    /**
     * Splits the sorted games into three groups: live, finished (complete, postponed or
     * cancelled), and the rest. Each group keeps its sorted order, except live games, which are
     * re-sorted by favorite and alarm.
     */
    public void setGamesByStatus(List<Game> games) {
        setGames(games);

        List items = new ArrayList();
        List liveGames = new ArrayList();
        List earlierGames = new ArrayList();
        List other = new ArrayList();

        Collections.sort(games, new StartTimeComparator());

        for (Game game : games) {
            if (game.hasLiveUpdates()) {
                liveGames.add(game);
            } else if (game.isComplete() || game.isPostponed() || game.isCancelled()) {
                earlierGames.add(game);
            } else {
                other.add(game);
            }
        }

        if (!liveGames.isEmpty()) {
            items.add(context.getString(R.string.live_now));
            Collections.sort(liveGames, new FavoriteAlarmComparator());
            items.addAll(liveGames);
        }

        if (!earlierGames.isEmpty()) {
            // The "earlier today" title appears only when another group exists, so a lone group is
            // shown without a title.
            if (!liveGames.isEmpty() || !other.isEmpty()) {
                items.add(context.getString(R.string.earlier_today));
            }
            items.addAll(earlierGames);
        }

        if (!other.isEmpty()) {
            if (!liveGames.isEmpty() || !earlierGames.isEmpty()) {
                items.add(context.getString(R.string.later_today));
            }
            items.addAll(other);
        }

        // no section headers were added, so put a spacer on top as well
        if (items.size() == games.size()) {
            items.add(0, SPACER_ITEM);
        }

        items.add(SPACER_ITEM);
        setItems(items);
    }

    /**
     * team must be non-null. For NFL, "Preseason" is always the first title, "Regular Season" goes
     * before the first game whose week starts with "Week", and "Post Season" goes before the first
     * game whose week starts with "Wild". This assumes the games are in season order. Other
     * leagues get only a top spacer.
     */
    public void setGamesForTeam(List<Game> games, Team team) {
        setGames(games);
        this.team = team;

        List items = new ArrayList();

        if (team.getLeagueId() == League.NFL) {
            items.add("Preseason");

            boolean regularSeason = false, postSeason = false;
            for (Game game : games) {
                // Because of the else-if, one game can trigger at most one title; getWeek must not
                // return null.
                if (!regularSeason && game.getWeek().startsWith("Week")) {
                    items.add("Regular Season");
                    regularSeason = true;
                } else if (!postSeason && game.getWeek().startsWith("Wild")) {
                    items.add("Post Season");
                    postSeason = true;
                }
                items.add(game);
            }
        } else {
            items.add(SPACER_ITEM);
            items.addAll(games);
        }

        items.add(SPACER_ITEM);
        setItems(items);
    }

    /**
     * The case numbers must match getItemViewType. An unknown type is logged and a null holder is
     * returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                GameView gameView = (GameView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_game, parent, false);
                holder = new GameHolder(gameView);
                break;
            case 1:
                NativeAdGameListView gameListAdView = (NativeAdGameListView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ad_native_game_list, parent, false);
                holder = new GameListAdHolder(gameListAdView);
                break;
            case 3:
                GameSectionView sectionView = (GameSectionView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_section, parent, false);
                holder = new SectionHolder(sectionView);
                break;
            case 4:
                // Built in code rather than inflated; its height is set when it is bound.
                GameListSpacer spacer = new GameListSpacer(context);
                holder = new SpacerHolder(spacer);
                break;
            case 2:
                ByeTeamsView view = (ByeTeamsView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_bye_teams, parent, false);
                holder = new ByeTeamsHolder(view);
                break;
            case 5:
                NativeAdmobView admobView = (NativeAdmobView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ad_native_admob, parent, false);
                holder = new AdmobHolder(admobView);
                break;
            case 6:
                NativeAdLargeView largeAdView = (NativeAdLargeView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_ad_native_large, parent, false);
                holder = new LargeAdHolder(largeAdView);
                break;
            default:
                Log.e("GameListAdapter", "onCreateViewHolder, no viewType for id " + viewType);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides how the item is cast, so each row's item class must match the
        // type getItemViewType gave it.
        Object item = items.get(position);

        if (holder instanceof GameHolder) {
            ((GameHolder) holder).bind((Game) item);
        } else if (holder instanceof GameListAdHolder) {
            ((GameListAdHolder) holder).bindGameListAd((AdEntry) item);
        } else if (holder instanceof LargeAdHolder) {
            ((LargeAdHolder) holder).bindLargeAd((AdEntry) item);
        } else if (holder instanceof AdmobHolder) {
            ((AdmobHolder) holder).bindAdmobAd((AdEntry) item);
        } else if (holder instanceof ByeTeamsHolder) {
            ((ByeTeamsHolder) holder).bindByeTeams((List<Long>) item);
        } else if (holder instanceof SpacerHolder) {
            ((SpacerHolder) holder).bindHeight((Integer) item);
        } else if (holder instanceof SectionHolder) {
            // Dates are formatted by Util.formatRelativeDate; Strings are shown as given.
            if (item instanceof LocalDate) {
                ((SectionHolder) holder).bindDate((LocalDate) item);
            } else if (item instanceof String) {
                ((SectionHolder) holder).bindTitle((String) item);
            } else {
                Log.e("GameListAdapter", "unknown object to bind to section: " + item);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The item's class decides the type: Game gives 0, Integer 4, any List 2, and everything else,
     * LocalDate and String titles, gives 3. AdEntry gives 5 for an AdmobNativeLoader provider, 6
     * for a large ad and 1 otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;

        Object item = items.get(position);
        if (item instanceof Game) {
            viewType = 0;
        } else if (item instanceof Integer) {
            viewType = 4;
        } else if (item instanceof AdEntry) {
            // For an AdmobNativeLoader provider the large flag is ignored.
            viewType = nativeAdProvider instanceof AdmobNativeLoader ? 5
                    : ((AdEntry) item).large ? 6
                      : 1;
        } else if (item instanceof List) {
            viewType = 2;
        } else {
            viewType = 3;
        }

        return viewType;
    }

    /**
     * Returns the list passed to the last setGames* call, possibly sorted in place by it.
     */
    public List<Game> getGames() {
        return games;
    }

    public interface GameClickListener {

        void onGameClick(Game game);

    }

    /**
     * Receives the Integer spacer item, unboxed to a pixel height.
     */
    public class SpacerHolder extends RecyclerView.ViewHolder {

        public SpacerHolder(GameListSpacer spacer) {
            super(spacer);
        }

        public void bindHeight(int height) {
            ((GameListSpacer) itemView).setHeight(height);
        }

    }

    public class ByeTeamsHolder extends RecyclerView.ViewHolder {

        public ByeTeamsHolder(ByeTeamsView view) {
            super(view);
        }

        public void bindByeTeams(List<Long> teams) {
            ((ByeTeamsView) itemView).setByeTeams(teams);
        }

    }

    /**
     * Ad holders delegate drawing to the provider with the entry's slot index; rows only get ads
     * while a provider with ads was set.
     */
    public class AdmobHolder extends RecyclerView.ViewHolder {

        public AdmobHolder(NativeAdmobView admobView) {
            super(admobView);
        }

        public void bindAdmobAd(AdEntry entry) {
            nativeAdProvider.bindView(itemView, entry.index);
        }

    }

    public class LargeAdHolder extends RecyclerView.ViewHolder {

        public LargeAdHolder(NativeAdLargeView view) {
            super(view);
        }

        public void bindLargeAd(AdEntry entry) {
            nativeAdProvider.bindView(itemView, entry.index);
        }

    }

    public class GameListAdHolder extends RecyclerView.ViewHolder {

        public GameListAdHolder(NativeAdGameListView gameListAdView) {
            super(gameListAdView);
        }

        public void bindGameListAd(AdEntry entry) {
            nativeAdProvider.bindView(itemView, entry.index);
        }

    }

    public class SectionHolder extends RecyclerView.ViewHolder {

        public SectionHolder(GameSectionView sectionView) {
            super(sectionView);
        }

        public void bindDate(LocalDate date) {
            bindTitle(Util.formatRelativeDate(date, true));
        }

        public void bindTitle(String title) {
            ((GameSectionView) itemView).setText(title);
        }

    }

    /**
     * The click handler is attached once and reads the game field, so after recycling a click
     * reports the game last bound to this holder.
     */
    public class GameHolder extends RecyclerView.ViewHolder {

        Game game;

        public GameHolder(GameView gameView) {
            super(gameView);
            gameView.setOnClickListener(view -> clickListener.onGameClick(game));
        }

        public void bind(Game game) {
            this.game = game;

            ((GameView) itemView).update(game, team);
        }

    }

    /**
     * index is the ad's slot number counted from 0 within the list; large is copied from Settings
     * when the list is built.
     */
    class AdEntry {
        int index;
        boolean large;

        public AdEntry(int index, boolean large) {
            this.index = index;
            this.large = large;
        }
    }

    /**
     * Games on the same start day put a favorite-team game first. Otherwise the earlier start
     * wins, and on equal starts a game with an alarm wins. Example: same day, a 19:00 game with a
     * favorite and a 13:00 game without gives the 19:00 game first. Games on different days order
     * by start time only.
     */
    private class StartTimeComparator implements Comparator<Game> {

        @Override
        public int compare(Game game1, Game game2) {

            // On the same start day, a game with a favorite team sorts first; when both games have
            // one, start time decides as below.
            if (game1.getStartDay().isEqual(game2.getStartDay())) {
                if (game2.hasFavoriteTeam() && !game1.hasFavoriteTeam()) {
                    return 1;
                } else if (game1.hasFavoriteTeam() && !game2.hasFavoriteTeam()) {
                    return -1;
                }
            }

            // sort by start time, then alarms
            if (game1.getStart().isEqual(game2.getStart())) {
                // Returns 0 when both or neither game has an alarm, -1 when only game1 has one,
                // and 1 when only game2 has one.
                return game1.hasAlarm() ? game2.hasAlarm() ? 0 : -1 : game2.hasAlarm() ? 1 : 0;
            }

            return game1.getStart().compareTo(game2.getStart());
        }
    }

    /**
     * Used for live games. A game with a favorite team comes before one without. Two favorite
     * games compare equal, so a stable sort keeps their order. Among non-favorite games, one with
     * an alarm comes before one without.
     */
    private class FavoriteAlarmComparator implements Comparator<Game> {

        @Override
        public int compare(Game game1, Game game2) {

            // favorite games appear above games with alarms; two favorite games keep their order
            if (game2.hasFavoriteTeam() && !game1.hasFavoriteTeam()) {
                return 1;
            } else if (!game1.getHomeTeam().isFavorite() && !game1.getAwayTeam().isFavorite()) {
                // Here game1 has no favorite team; the ternary and the -1 branch order games by
                // alarm only.
                if (!game1.hasAlarm() || game2.hasAlarm()) {
                    return game1.hasAlarm() ? game2.hasAlarm() ? 0 : -1 : game2.hasAlarm() ? 1 : 0;
                } else {
                    return -1;
                }
            } else {
                // game1 has a favorite team here: equal to another favorite game, and ahead of a
                // non-favorite one.
                return game2.hasFavoriteTeam() ? 0 : -1;
            }
        }
    }
}
