// Stands in for the app's server: answers /req/app, /req/live, /req/game/{id}, /news and /ping on 127.0.0.1 from the bundled json and stubs/server/data.
package com.pelrorex.schedules.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.joda.time.DateTimeUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class StubServer {

    private static final String[] LEAGUES = {"nfl", "nba", "mlb", "nhl"};
    // the literal salt Util.getToken hashes with
    private static final String SALT = "TOKEN_SALT_PLACEHOLDER";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final ZoneId SCHEDULE_ZONE = ZoneId.of("America/New_York");

    private static HttpServer server;
    private static String url;

    private static JsonObject app;
    private static JsonArray news;
    private static final Map<Long, JsonObject> leagues = new LinkedHashMap<>();
    private static final Map<Long, JsonObject> teams = new LinkedHashMap<>();
    private static final Map<Long, JsonObject> games = new LinkedHashMap<>();
    private static final Map<Long, JsonObject> removed = new LinkedHashMap<>();
    private static final Map<Long, String> updated = new HashMap<>();
    private static final Map<Long, String> teamUpdated = new HashMap<>();

    /** Starts the server on a free loopback port (once) and returns its base URL, e.g. http://127.0.0.1:40123 */
    public static synchronized String start() throws IOException {
        // Unlike a live backend, all data is read once from local files into memory and served on
        // a random loopback port.
        if (server == null) {
            load(Paths.get(System.getProperty("basedir", ".")));
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", StubServer::handle);
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return url;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start());
    }

    // ---------------------------------------------------------------- data

    private static void load(Path root) throws IOException {
        leagues.clear(); teams.clear(); games.clear(); removed.clear(); updated.clear(); teamUpdated.clear();
        app = read(root.resolve("stubs/server/data/app.json")).getAsJsonObject();
        news = read(root.resolve("stubs/server/data/news.json")).getAsJsonArray();
        JsonObject additions = read(root.resolve("stubs/server/data/games.json")).getAsJsonObject();
        JsonObject gone = app.getAsJsonObject("removed");
        for (String shortName : LEAGUES) {
            JsonObject league = read(root.resolve("src/main/res/raw/" + shortName + "_league.json")).getAsJsonObject();
            leagues.put(league.get("id").getAsLong(), league);
            for (JsonElement conference : league.getAsJsonArray("conferences")) {
                addTeams(conference.getAsJsonObject());
                if (conference.getAsJsonObject().has("divisions"))
                    for (JsonElement division : conference.getAsJsonObject().getAsJsonArray("divisions"))
                        addTeams(division.getAsJsonObject());
            }
            for (JsonElement element : read(root.resolve("src/main/res/raw/" + shortName + "_schedule.json")).getAsJsonArray()) {
                JsonObject game = element.getAsJsonObject();
                String id = game.get("id").getAsString();
                JsonObject added = additions.has(id) ? additions.getAsJsonObject(id) : new JsonObject();
                for (Map.Entry<String, JsonElement> entry : added.entrySet())
                    if (!entry.getKey().equals("updated")) game.add(entry.getKey(), entry.getValue());
                updated.put(game.get("id").getAsLong(), gone.has(id) ? gone.get(id).getAsString()
                        : added.has("updated") ? added.get("updated").getAsString() : bundled());
                (gone.has(id) ? removed : games).put(game.get("id").getAsLong(), game);
            }
        }
        // records: the bundled ones plus every completed game
        for (JsonObject game : games.values()) {
            if (!"completed".equals(string(game, "status"))) continue;
            boolean overtime = string(game, "status_key") != null && !"final".equals(string(game, "status_key"));
            JsonObject home = teams.get(game.get("home_id").getAsLong()), away = teams.get(game.get("away_id").getAsLong());
            int homeScore = game.get("home_score").getAsInt(), awayScore = game.get("away_score").getAsInt();
            addResult(home, away, homeScore, awayScore, "h", overtime, updated.get(game.get("id").getAsLong()));
            addResult(away, home, awayScore, homeScore, "a", overtime, updated.get(game.get("id").getAsLong()));
        }
        for (JsonObject team : teams.values()) {
            JsonObject rd = team.getAsJsonObject("record_data");
            boolean hockey = team.get("league_id").getAsLong() == 5;
            int w = rd.get("w").getAsInt(), l = rd.get("l").getAsInt(), t = rd.get("t").getAsInt(), otl = rd.get("otl").getAsInt();
            rd.addProperty("wp", pct(w, l + otl, t));
            rd.addProperty("cwp", pct(rd.get("cw").getAsInt(), rd.get("cl").getAsInt() + rd.get("cotl").getAsInt(), rd.get("ct").getAsInt()));
            rd.addProperty("dwp", pct(rd.get("dw").getAsInt(), rd.get("dl").getAsInt() + rd.get("dotl").getAsInt(), rd.get("dt").getAsInt()));
            if (hockey) rd.addProperty("hp", 2 * w + otl);
            team.addProperty("record", w + "-" + l + (hockey ? "-" + otl : t > 0 ? "-" + t : ""));
        }
    }

    private static void addTeams(JsonObject group) {
        if (group.has("teams"))
            for (JsonElement team : group.getAsJsonArray("teams")) {
                teams.put(team.getAsJsonObject().get("id").getAsLong(), team.getAsJsonObject());
                teamUpdated.put(team.getAsJsonObject().get("id").getAsLong(), bundled());
            }
    }

    // counts one game into a team's record_data: w/l/t/otl overall, at home or away, in conference and division
    private static void addResult(JsonObject team, JsonObject opponent, int scored, int allowed, String side, boolean overtime, String when) {
        JsonObject rd = team.getAsJsonObject("record_data");
        String result = scored > allowed ? "w" : scored == allowed ? "t" : overtime && team.get("league_id").getAsLong() == 5 ? "otl" : "l";
        add(rd, result, 1);
        add(rd, side + result, 1);
        if (team.get("conference_id").equals(opponent.get("conference_id"))) add(rd, "c" + result, 1);
        if (team.get("division_id").equals(opponent.get("division_id"))) add(rd, "d" + result, 1);
        add(rd, "gp", 1);
        add(rd, "pf", scored);
        add(rd, "pa", allowed);
        if (when.compareTo(teamUpdated.get(team.get("id").getAsLong())) > 0) teamUpdated.put(team.get("id").getAsLong(), when);
    }

    private static void add(JsonObject o, String key, int n) {
        o.addProperty(key, (o.has(key) ? o.get(key).getAsInt() : 0) + n);
    }

    private static float pct(int w, int l, int t) {
        return w + l + t == 0 ? 0 : Math.round((w + t / 2f) / (w + l + t) * 1000) / 1000f;
    }

    private static String bundled() {
        return app.get("bundled").getAsString();
    }

    private static JsonElement read(Path path) throws IOException {
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        }
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    // ---------------------------------------------------------------- requests

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String header = exchange.getRequestHeaders().getFirst("SPORTS");
        int code = 200;
        JsonElement body;
        try {
            if (path.equals("/ping")) {
                body = new JsonObject();
                body.getAsJsonObject().addProperty("dt", now());
            } else if (path.equals("/req/app")) {
                String since = query.get("since");
                body = tokenOk(header, String.valueOf(since), query) ? appUpdate(leagueId(query), since) : null;
            } else if (path.equals("/req/live")) {
                Long leagueId = leagueId(query);
                body = tokenOk(header, leagueId == null ? "all" : "" + leagueId, query) ? live(leagueId) : null;
            } else if (path.startsWith("/req/game/")) {
                String id = path.substring("/req/game/".length());
                if (tokenOk(header, id, query)) {
                    body = game(id);
                    if (body == null) code = 404;
                } else {
                    body = null;
                }
            } else if (path.equals("/news")) {
                String league = query.get("league");
                body = tokenOk(header, league == null || league.isEmpty() ? "all_leagues" : league, query) ? news(league) : null;
            } else {
                body = null;
                code = 404;
            }
            if (body == null) {
                if (code == 200) code = 403;
                body = error(code == 404 ? "not found" : "bad token");
            }
        } catch (RuntimeException e) {
            code = 500;
            body = error(String.valueOf(e));
        }
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject appUpdate(Long leagueId, String since) {
        JsonObject out = new JsonObject();
        out.addProperty("status", "ok");
        out.addProperty("dt", now());
        JsonArray leagueList = new JsonArray(), teamList = new JsonArray(), gameList = new JsonArray(), removedIds = new JsonArray();
        JsonObject seasons = new JsonObject(), ranks = new JsonObject();
        ranks.add("ap", new JsonArray());
        ranks.add("cfp", new JsonArray());
        for (JsonObject league : leagues.values()) {
            long id = league.get("id").getAsLong();
            if (leagueId != null && leagueId != id) continue;
            if (changed(bundled(), since)) {
                JsonObject copy = new JsonObject();
                for (Map.Entry<String, JsonElement> entry : league.entrySet())
                    if (!entry.getKey().equals("conferences")) copy.add(entry.getKey(), entry.getValue());
                leagueList.add(copy);
            }
            seasons.add("" + id, league.get("season"));
            JsonObject leagueRanks = app.getAsJsonObject("rank_data").getAsJsonObject("" + id);
            if (leagueRanks != null) {
                ranks.getAsJsonArray("ap").addAll(leagueRanks.getAsJsonArray("ap"));
                ranks.getAsJsonArray("cfp").addAll(leagueRanks.getAsJsonArray("cfp"));
            }
        }
        for (JsonObject team : teams.values())
            if ((leagueId == null || leagueId == team.get("league_id").getAsLong()) && changed(teamUpdated.get(team.get("id").getAsLong()), since))
                teamList.add(team);
        for (JsonObject game : games.values())
            if ((leagueId == null || leagueId == game.get("league_id").getAsLong()) && changed(updated.get(game.get("id").getAsLong()), since))
                gameList.add(game);
        for (JsonObject game : removed.values())
            if ((leagueId == null || leagueId == game.get("league_id").getAsLong()) && changed(updated.get(game.get("id").getAsLong()), since))
                removedIds.add(game.get("id"));
        out.add("leagues", leagueList);
        out.add("teams", teamList);
        out.add("games", gameList);
        out.add("rgames", removedIds);
        out.add("seasons", seasons);
        addRecords(out, teams.keySet(), leagueId);
        out.add("rank_data", ranks);
        for (String key : new String[]{"wf", "da", "goog", "fbmv"})
            out.add(key, app.get(key));
        return out;
    }

    // games in progress (in_progress_status while still scheduled) or starting today (New York date), with their teams' records;
    // starts are "yyyy-MM-dd HH:mm:ss" in UTC, as the app's DateTimeDeserializer reads them
    private static JsonObject live(Long leagueId) {
        JsonObject out = new JsonObject();
        out.addProperty("status", "ok");
        JsonArray list = new JsonArray();
        Set<Long> teamIds = new HashSet<>();
        String today = Instant.ofEpochMilli(DateTimeUtils.currentTimeMillis()).atZone(SCHEDULE_ZONE).toLocalDate().toString();
        for (JsonObject game : games.values()) {
            if (leagueId != null && leagueId != game.get("league_id").getAsLong()) continue;
            String status = string(game, "status");
            boolean inProgress = game.has("in_progress_status") && (status == null || status.isEmpty() || "scheduled".equals(status));
            boolean ofToday = LocalDateTime.parse(game.get("start").getAsString(), STAMP).atZone(ZoneOffset.UTC)
                    .withZoneSameInstant(SCHEDULE_ZONE).toLocalDate().toString().equals(today);
            if (inProgress || ofToday) {
                list.add(game);
                teamIds.add(game.get("home_id").getAsLong());
                teamIds.add(game.get("away_id").getAsLong());
            }
        }
        out.add("games", list);
        addRecords(out, teamIds, null);
        out.addProperty("dt", now());
        return out;
    }

    private static JsonObject game(String id) {
        try {
            return games.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonArray news(String league) {
        JsonArray out = new JsonArray();
        for (JsonElement element : news) {
            JsonObject item = element.getAsJsonObject();
            if (league == null || league.isEmpty() || "all_leagues".equals(league) || league.equalsIgnoreCase(item.get("league").getAsString())) {
                JsonObject copy = new JsonObject();
                for (String key : new String[]{"title", "summary", "img", "link"})
                    copy.add(key, item.get(key));
                out.add(copy);
            }
        }
        return out;
    }

    private static void addRecords(JsonObject out, Set<Long> teamIds, Long leagueId) {
        JsonObject records = new JsonObject(), recordData = new JsonObject(), seriesRecords = new JsonObject();
        for (long id : teamIds) {
            JsonObject team = teams.get(id);
            if (leagueId != null && leagueId != team.get("league_id").getAsLong()) continue;
            records.add("" + id, team.get("record"));
            recordData.add("" + id, team.get("record_data"));
            if (team.has("seriesRecords")) seriesRecords.add("" + id, team.get("seriesRecords"));
        }
        out.add("records", records);
        out.add("record_data", recordData);
        out.add("series_records", seriesRecords);
    }

    private static JsonObject error(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", "error");
        out.addProperty("message", message);
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private static String now() {
        return Instant.ofEpochMilli(DateTimeUtils.currentTimeMillis()).atZone(ZoneOffset.UTC).format(STAMP);
    }

    // true when the record's stamp is later than since; a missing or unreadable since means everything
    private static boolean changed(String stamp, String since) {
        try {
            return LocalDateTime.parse(stamp, STAMP).isAfter(LocalDateTime.parse(since, STAMP));
        } catch (RuntimeException e) {
            return true;
        }
    }

    private static Long leagueId(Map<String, String> query) {
        String id = query.get("league_id");
        return id == null || id.isEmpty() ? null : Long.valueOf(id);
    }

    // Util.getToken: sha1(sha1(salt + vcode + tag + plan type) + tag + version name), each over ISO-8859-1 bytes
    private static boolean tokenOk(String header, String tag, Map<String, String> query) {
        String token = sha1(sha1(SALT + query.get("vcode") + tag + query.get("type")) + tag + query.get("version"));
        return token.equals(header);
    }

    private static String sha1(String in) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(in.getBytes("iso-8859-1")))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // a parameter without '=' (as OkHttp writes a null value) reads as null
    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> out = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                out.put(key, eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        return out;
    }
}
