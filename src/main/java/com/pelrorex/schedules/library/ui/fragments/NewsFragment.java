/*
 * Shows a list of news items and opens a tapped item's link in the browser. The feed is for the
 * selected league, or for every league in a group build. onViewCreated builds the list, adapter
 * and themed borders once. onResume starts a repeating fetch whose results reach updateNews on the
 * main thread, and onPause cancels it, so each resume starts a new fetch.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.model.NewsItem;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.ui.BorderDecoration;
import com.pelrorex.schedules.library.ui.adapters.NewsAdapter;
import com.pelrorex.schedules.library.ui.views.TitleBarView;
import com.pelrorex.schedules.library.util.Analytics;
import com.pelrorex.schedules.library.util.StoreHelper;
import com.pelrorex.schedules.scores.results.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsFragment extends BaseFragment {
    @BindView(R.id.news_list) RecyclerView newsList;
    @BindView(R.id.titlebar) TitleBarView titleBar;
    private NewsAdapter adapter;
    private Subscription refreshSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.logEvent("News Opened");
        titleBar.setTitle(getString(R.string.news));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        newsList.setLayoutManager(layoutManager);
        // A tap passes the item's link to the main activity, which opens it in the browser.
        adapter = new NewsAdapter(item -> getMainActivity().openBrowser(item.getLink()));
        newsList.setAdapter(adapter);
        // The border colour follows the theme setting as read here, and the decoration is added
        // only once, when the view is created.
        int borderColor = Settings.get().darkTheme() ? R.color.news_border_dark : R.color.news_border_light;
        newsList.addItemDecoration(new BorderDecoration(ContextCompat.getColor(view.getContext(), borderColor), 1));
        Analytics.trackScreen("News");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first tick has zero delay, so a fetch starts at once. takeUntil ends the stream
        // after the first response that arrives while the fragment is not visible, and that
        // response is still delivered. A failed fetch logs once and ends the whole stream, so
        // polling stays stopped until the next resume. While the main activity is being restored,
        // nothing starts and refreshSubscription keeps its old value.
        if (!isMainActivityRestored()) {
            // The league key is fixed when polling starts, so a league picked later is fetched
            // only after another resume.
            String leagueId = StoreHelper.isGroupProduct() ? "all_leagues" : AppState.getInstance().getSelectedLeague().getShortName();
            // Polls the news feed every two minutes while the fragment is visible
            refreshSubscription = Observable.interval(0L, 120L, TimeUnit.SECONDS)
                    .flatMap(tick -> ApiClient.getInstance().fetchNews(leagueId, null))
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .takeUntil(response -> !isVisible())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> updateNews(response), err -> Log.e("NewsFragment", "getNews", err));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check is needed because onResume may never have created a subscription.
        if (refreshSubscription != null) refreshSubscription.unsubscribe();
    }

    private void updateNews(Response<List<NewsItem>> response) {
        // Items are replaced only on a successful response with a non-null body.
        if (response.isSuccessful() && response.body() != null) {
            adapter.setItems(response.body());
        } else {
            // On any other response the current list stays on screen and only the status code and
            // message are logged.
            Log.w("NewsFragment", "updateNews unsuccessful, " + response.code() + ", " + response.message());
        }
    }
}
