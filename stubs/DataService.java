/*
 * Stand-in for the football data web service, which can't be reached from here. It serves, on
 * port 80, the answers the app asks for, in the shapes the app parses, built from a plain text data
 * file (stubs/football-data.txt, or the file given as the argument):
 *   GET /v1/competitions/?season=Y      the competitions of season Y (all without season)
 *   GET /v1/competitions/{id}/teams     the competition's teams
 *   GET /v1/competitions/{id}/fixtures  its fixtures, of one matchday with ?matchday=N
 *   GET /v1/competitions/{id}/leagueTable  standings computed from the finished fixtures
 *   GET /v1/teams/{id}/players          the team's squad, without "players" where it has none
 *   GET /crests/{id}.png                a plain one-colour crest
 * The links in the answers are built from the request's Host header, so they lead back here.
 * Start it alone with: java stubs/DataService.java [data file]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class DataService {
    public static final Path DATA = Paths.get("stubs", "football-data.txt");
    static final Pattern ROUTE = Pattern.compile("/v1/(competitions|teams)/(\\d+)/(teams|fixtures|leagueTable|players)");

    record Competition(String id, String caption, String league, String year) {}
    record Team(String competition, String id, String name) {}
    record Player(String team, String name, String position, String number) {}
    record Fixture(String competition, int matchday, String date, String status, String home, String away,
                   String homeGoals, String awayGoals) {
        boolean finished() {
            return status.equals("FINISHED");
        }
    }

    final List<Competition> competitions = new ArrayList<>();
    final Map<String, Team> teams = new LinkedHashMap<>();
    final List<Player> players = new ArrayList<>();
    final List<Fixture> fixtures = new ArrayList<>();

    /** Reads lines "kind;field;field...", as the data file's comments describe them. */
    DataService(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split(";", -1);
            switch (f[0]) {
                case "competition" -> competitions.add(new Competition(f[1], f[2], f[3], f[4]));
                case "team" -> teams.put(f[2], new Team(f[1], f[2], f[3]));
                case "player" -> players.add(new Player(f[1], f[2], f[3], f[4]));
                case "fixture" -> fixtures.add(new Fixture(f[1], Integer.parseInt(f[2]), f[3], f[4], f[5], f[6], f[7], f[8]));
                default -> throw new IOException("Unknown line: " + line);
            }
        }
    }

    public static HttpServer start(Path data) throws IOException {
        DataService service = new DataService(data);
        HttpServer server = HttpServer.create(new InetSocketAddress(80), 0);
        server.createContext("/", service::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Paths.get(args[0]) : DATA);
        System.out.println("Data service stand-in listening on port 80");
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Matcher route = ROUTE.matcher(path);
        byte[] body = null;
        String type = "application/json";
        int status = 200;
        if (path.matches("/v1/competitions/?")) {
            body = competitions(base, param(query, "season")).getBytes(StandardCharsets.UTF_8);
        } else if (path.matches("/crests/\\d+\\.png") && teams.containsKey(path.replaceAll("\\D", ""))) {
            body = crest(Integer.parseInt(path.replaceAll("\\D", "")));
            type = "image/png";
        } else if (route.matches()) {
            String id = route.group(2);
            String json = switch (route.group(1) + "/" + route.group(3)) {
                case "competitions/teams" -> teams(base, id);
                case "competitions/fixtures" -> fixtures(id, param(query, "matchday"));
                case "competitions/leagueTable" -> leagueTable(id);
                case "teams/players" -> players(id);
                default -> null;
            };
            body = json == null ? null : json.getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) {
            status = 404;
            body = "{\"error\": \"Not found\"}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    String competitions(String base, String season) {
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (Competition c : competitions) {
            if (season != null && !season.equals(c.year())) {
                continue;
            }
            List<Fixture> games = fixturesOf(c.id());
            int last = games.stream().mapToInt(Fixture::matchday).max().orElse(1);
            int current = games.stream().filter(g -> !g.finished()).mapToInt(Fixture::matchday).min().orElse(last);
            String link = base + "/v1/competitions/" + c.id();
            list.add("{\"_links\":{\"teams\":{\"href\":" + q(link + "/teams") + "},\"fixtures\":{\"href\":"
                    + q(link + "/fixtures") + "},\"leagueTable\":{\"href\":" + q(link + "/leagueTable") + "}},"
                    + "\"id\":" + c.id() + ",\"caption\":" + q(c.caption()) + ",\"league\":" + q(c.league())
                    + ",\"year\":" + q(c.year()) + ",\"currentMatchday\":" + current + ",\"numberOfMatchdays\":" + last
                    + ",\"numberOfTeams\":" + teamsOf(c.id()).size() + ",\"numberOfGames\":" + games.size() + "}");
        }
        return list.toString();
    }

    String teams(String base, String competition) {
        if (!exists(competition)) {
            return null;
        }
        List<Team> members = teamsOf(competition);
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (Team t : members) {
            String link = base + "/v1/teams/" + t.id();
            list.add("{\"_links\":{\"fixtures\":{\"href\":" + q(link + "/fixtures") + "},\"players\":{\"href\":"
                    + q(link + "/players") + "}},\"name\":" + q(t.name()) + ",\"crestUrl\":"
                    + q(base + "/crests/" + t.id() + ".png") + "}");
        }
        return "{\"count\":" + members.size() + ",\"teams\":" + list + "}";
    }

    String fixtures(String competition, String matchday) {
        if (!exists(competition)) {
            return null;
        }
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (Fixture g : fixturesOf(competition)) {
            if (matchday == null || matchday.equals(String.valueOf(g.matchday()))) {
                list.add("{\"date\":" + q(g.date()) + ",\"status\":" + q(g.status()) + ",\"matchday\":" + g.matchday()
                        + ",\"homeTeamName\":" + q(teams.get(g.home()).name()) + ",\"awayTeamName\":"
                        + q(teams.get(g.away()).name()) + ",\"result\":{\"goalsHomeTeam\":" + goals(g.homeGoals())
                        + ",\"goalsAwayTeam\":" + goals(g.awayGoals()) + "}}");
            }
        }
        return "{\"fixtures\":" + list + "}";
    }

    /** 3 points a win and 1 a draw, from the finished games; ordered by points, difference, goals. */
    String leagueTable(String competition) {
        if (!exists(competition)) {
            return null;
        }
        Map<String, int[]> rows = new LinkedHashMap<>(); // played, wins, draws, losses, goals, against
        teamsOf(competition).forEach(t -> rows.put(t.id(), new int[6]));
        for (Fixture g : fixturesOf(competition)) {
            if (g.finished()) {
                int home = Integer.parseInt(g.homeGoals()), away = Integer.parseInt(g.awayGoals());
                score(rows.get(g.home()), home, away);
                score(rows.get(g.away()), away, home);
            }
        }
        List<Map.Entry<String, int[]>> order = new ArrayList<>(rows.entrySet());
        order.sort(Comparator.comparingInt((Map.Entry<String, int[]> e) -> points(e.getValue()))
                .thenComparingInt(e -> e.getValue()[4] - e.getValue()[5])
                .thenComparingInt(e -> e.getValue()[4]).reversed());
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (int i = 0; i < order.size(); i++) {
            int[] r = order.get(i).getValue();
            list.add("{\"position\":" + (i + 1) + ",\"teamName\":" + q(teams.get(order.get(i).getKey()).name())
                    + ",\"playedGames\":" + r[0] + ",\"points\":" + points(r) + ",\"goals\":" + r[4]
                    + ",\"goalsAgainst\":" + r[5] + ",\"goalDifference\":" + (r[4] - r[5]) + ",\"wins\":" + r[1]
                    + ",\"draws\":" + r[2] + ",\"losses\":" + r[3] + "}");
        }
        // Only the standing array is returned, and its rows carry no crest or links. The real
        // service's league table answer also holds the league caption and the matchday at its top
        // level.
        return "{\"standing\":" + list + "}";
    }

    static void score(int[] row, int scored, int conceded) {
        row[0]++;
        row[scored > conceded ? 1 : scored == conceded ? 2 : 3]++;
        row[4] += scored;
        row[5] += conceded;
    }

    static int points(int[] row) {
        return 3 * row[1] + row[2];
    }

    String players(String team) {
        if (!teams.containsKey(team)) {
            return null;
        }
        List<Player> squad = players.stream().filter(p -> p.team().equals(team)).toList();
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (Player p : squad) {
            list.add("{\"name\":" + q(p.name()) + ",\"position\":" + q(p.position()) + ",\"jerseyNumber\":"
                    + goals(p.number()) + "}");
        }
        return squad.isEmpty() ? "{\"count\":0}" : "{\"count\":" + squad.size() + ",\"players\":" + list + "}";
    }

    boolean exists(String competition) {
        return competitions.stream().anyMatch(c -> c.id().equals(competition));
    }

    List<Team> teamsOf(String competition) {
        return teams.values().stream().filter(t -> t.competition().equals(competition)).toList();
    }

    List<Fixture> fixturesOf(String competition) {
        return fixtures.stream().filter(g -> g.competition().equals(competition)).toList();
    }

    /** A number as JSON, null where the data leaves it empty. */
    static String goals(String number) {
        return number.isEmpty() ? "null" : number;
    }

    static String q(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** A 32 by 32 square of one colour, told apart by the team's id. */
    static byte[] crest(int team) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((team * 0.13f) % 1, 0.7f, 0.8f);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
