/*
 * Stand-in for the game server, which is not part of this app and is not rebuilt here. A plain
 * HTTP server on loopback (the JDK's com.sun.net.httpserver) that plays the card game and the
 * Lucky Bag events for real, from its arguments:
 *
 *   java stubs/gameserver/GameServer.java [--port 18089] [--balance 100] [--stake 10]
 *       [--event ID=CHANCES]... [--seed N] [--player NAME] [--closed]
 *
 * Card game: each play takes the stake from the player's balance into the jackpot pool and draws
 * a prize at random from CARD_PRIZES; points are credited, a pool prize pays its share of the pool
 * and makes the player the last winner. Lucky Bag: each play takes one of the event's chances and
 * draws from BAG_PRIZES. Refusals answer 402 (too few points), 403 (game closed, no chances) or
 * 404 (unknown event), with the message as a plain text body.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class GameServer {

    /** A prize: points credited, or, when poolPercent is above 0, that share of the jackpot pool. */
    record Prize(String id, String name, int points, int poolPercent) {
    }

    static final Prize[] CARD_PRIZES = {
            new Prize("201904010010001", "10 點", 10, 0),
            new Prize("201904010010002", "50 點", 50, 0),
            new Prize("201904010010007", "銘謝惠顧", 0, 0),
            new Prize("201904010010008", "彩池頭獎", 0, 50),
            new Prize("201904010010009", "彩池二獎", 0, 30),
            new Prize("201904010010010", "彩池三獎", 0, 10),
    };

    static final Prize[] BAG_PRIZES = {
            new Prize("", "銘謝惠顧", 0, 0),
            new Prize("", "小福袋", 10, 0),
            new Prize("", "大福袋", 100, 0),
    };

    private final HttpServer server;
    private final Map<String, Integer> chances = new HashMap<>();
    private final Random random;
    private final String player;
    private final boolean closed;
    private final int stake;
    private int balance;
    private int pool;
    private String lastWinner = "";

    private GameServer(Map<String, String> options, Map<String, Integer> events) throws IOException {
        balance = Integer.parseInt(options.getOrDefault("--balance", "100"));
        stake = Integer.parseInt(options.getOrDefault("--stake", "10"));
        random = options.containsKey("--seed") ? new Random(Long.parseLong(options.get("--seed"))) : new Random();
        player = options.getOrDefault("--player", "玩家");
        closed = options.containsKey("--closed");
        chances.putAll(events);
        int port = Integer.parseInt(options.getOrDefault("--port", "18089"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/game/jackpot", exchange -> answer(exchange, jackpot()));
        server.createContext("/game/play", exchange -> answer(exchange, playCard()));
        server.createContext("/pick/", exchange -> answer(exchange,
                pick(exchange.getRequestURI().getPath().substring("/pick/".length()), exchange.getRequestMethod().equals("POST"))));
        server.start();
    }

    /** Starts a server on loopback from command-line style arguments; stop() ends it. */
    public static GameServer start(String... args) throws IOException {
        Map<String, String> options = new HashMap<>();
        Map<String, Integer> events = new HashMap<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--closed")) {
                options.put(args[i], "");
            } else if (args[i].equals("--event")) {
                String[] event = args[++i].split("=");
                events.put(event[0], Integer.parseInt(event[1]));
            } else {
                options.put(args[i], args[++i]);
            }
        }
        return new GameServer(options, events);
    }

    public static void main(String[] args) throws IOException {
        GameServer gameServer = start(args);
        System.out.println("Game server stand-in on http://127.0.0.1:" + gameServer.server.getAddress().getPort() + "/");
    }

    public void stop() {
        server.stop(0);
    }

    /** A status and a body: JSON for 200, the message otherwise. */
    record Answer(int status, String body) {
    }

    private synchronized Answer jackpot() {
        if (closed) {
            return new Answer(403, "遊戲已關閉");
        }
        return new Answer(200, "{\"jackpotPool\":\"" + pool + "\",\"lastWinner\":" + quote(lastWinner) + "}");
    }

    private synchronized Answer playCard() {
        if (closed) {
            return new Answer(403, "遊戲已關閉");
        }
        if (balance < stake) {
            return new Answer(402, "點數不足");
        }
        balance -= stake;
        pool += stake;
        Prize prize = CARD_PRIZES[random.nextInt(CARD_PRIZES.length)];
        int won = prize.points();
        if (prize.poolPercent() > 0) {
            won = pool * prize.poolPercent() / 100;
            pool -= won;
            lastWinner = player;
        }
        balance += won;
        return new Answer(200, "{\"prize\":{\"prizeId\":" + quote(prize.id()) + ",\"prizeName\":" + quote(prize.name())
                + "},\"points\":" + won + ",\"balance\":" + balance + "}");
    }

    private synchronized Answer pick(String eventId, boolean play) {
        Integer left = chances.get(eventId);
        if (left == null) {
            return new Answer(404, "查無此活動");
        }
        if (!play) {
            return new Answer(200, "{\"lottery_times\":" + left + ",\"prizes\":[]}");
        }
        if (left == 0) {
            return new Answer(403, "您無抽獎次數");
        }
        chances.put(eventId, --left);
        Prize prize = BAG_PRIZES[random.nextInt(BAG_PRIZES.length)];
        return new Answer(200, "{\"lottery_times\":" + left + ",\"prizes\":[{\"prize_name\":" + quote(prize.name())
                + ",\"points_metadata\":{\"points\":" + prize.points() + "}}]}");
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void answer(HttpExchange exchange, Answer answer) throws IOException {
        byte[] body = answer.body().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                (answer.status() == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(answer.status(), body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
