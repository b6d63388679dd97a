/*
 * Builds a single OkHttp and Retrofit stack and exposes the server's endpoints as RxJava
 * observables of Retrofit responses. Each fetch derives a token from a request-specific value with
 * Util.getToken and passes it to the matching ApiService method, which sends it as a header. Every
 * request goes through two interceptors: body logging in debuggable builds, then one that appends
 * store, plan type and app version query parameters.
 */
package com.pelrorex.schedules.library.network;

import android.text.TextUtils;

import com.pelrorex.schedules.library.util.GsonProvider;
import com.pelrorex.schedules.library.util.StoreHelper;
import com.pelrorex.schedules.library.util.Util;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.NewsItem;
import com.pelrorex.schedules.library.network.responses.AppUpdateResponse;
import com.pelrorex.schedules.library.network.responses.LiveUpdateResponse;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class ApiClient {

    private ApiService apiService;

    private static ApiClient instance;

    /**
     * Created on the first call and reused after that; the constructor stays public as well.
     */
    public static ApiClient getInstance() {
        if(instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public ApiClient() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(Util.isDebuggable() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added. The logger therefore sees each
        // request before the next interceptor appends the query parameters, and logs the URL
        // without them.
        builder.interceptors().add(logging);

        // appends store, plan type and app version to every request
        builder.interceptors().add(chain -> {
            Request request = chain.request();

            final HttpUrl originalUrl = request.url();
            // These are added on top of any query parameters the endpoint already set, so the
            // server receives store, type, version and vcode on every call, ping included.
            final HttpUrl url = originalUrl.newBuilder()
                    .addQueryParameter("store", StoreHelper.getStoreName())
                    .addQueryParameter("type", StoreHelper.getPlanType())
                    .addQueryParameter("version", Util.getVersionName())
                    .addQueryParameter("vcode", "" + Util.getVersionCode())
                    .build();

            request = request.newBuilder()
                    .url(url)
                    .build();
            return chain.proceed(request);
        });

        // Connecting may take up to 10 seconds and each read up to 25 before the call fails with a
        // timeout.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(25, TimeUnit.SECONDS);

        OkHttpClient httpClient = builder.build();

        // The base URL comes from the api.url system property when it is set, otherwise the
        // default host.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getInstance().getGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(System.getProperty("api.url", "https://api.sportsscheduleapp.com"))
                .client(httpClient)
                .build();

        apiService = retrofit.create(ApiService.class);
    }

    public Observable<Response<AppUpdateResponse>> fetchAppUpdate(Long leagueId, String since) {
        // The token for an app update is built from the since value, which is also sent as the
        // "since" parameter.
        return apiService.updateApp(Util.getToken(since), leagueId, since);
    }

    public Observable<Response<LiveUpdateResponse>> fetchLiveUpdates(Long leagueId) {
        // A null league id builds the token from "all", and Retrofit leaves the null league_id
        // query parameter out.
        return apiService.liveUpdates(Util.getToken(leagueId == null ? "all" : "" + leagueId), leagueId);
    }

    public Observable<Response<Game>> fetchGame(Long id) {
        // The token is built from the id's decimal text.
        return apiService.game(Util.getToken(id + ""), id);
    }

    public Observable<Response<List<NewsItem>>> fetchNews(String league, String teams) {
        // An empty or null league builds the token from "all_leagues", while the league parameter
        // is still sent as given; Retrofit omits it when null.
        return apiService.news(Util.getToken(TextUtils.isEmpty(league) ? "all_leagues": league), league, teams);
    }


}
