/*
 * Declares the server's GET endpoints for Retrofit. All but ping take a token sent in the SPORTS
 * header. Endpoints returning Observable<Response<...>> emit a response for any HTTP status, so
 * callers check it themselves; ping returns the bare body, so a non-2xx status arrives as an
 * error.
 */
package com.pelrorex.schedules.library.network;

import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.NewsItem;
import com.pelrorex.schedules.library.network.responses.AppUpdateResponse;
import com.pelrorex.schedules.library.network.responses.LiveUpdateResponse;
import com.pelrorex.schedules.library.network.responses.PingResponse;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {

    @GET("/req/live")
    Observable<Response<LiveUpdateResponse>> liveUpdates(@Header("SPORTS") String header, @Query("league_id") Long leagueId);

    @GET("/req/app")
    Observable<Response<AppUpdateResponse>> updateApp(@Header("SPORTS") String header, @Query("league_id") Long leagueId, @Query("since") String since);

    /**
     * Takes no token header.
     */
    @GET("/ping")
    Observable<PingResponse> ping();

    @GET("/req/game/{id}")
    Observable<Response<Game>> game(@Header("SPORTS") String token, @Path("id") Long gameId);

    @GET("/news")
    Observable<Response<List<NewsItem>>> news(@Header("SPORTS") String header, @Query("league") String league, @Query("teams") String teams);
}
