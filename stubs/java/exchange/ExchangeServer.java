/*
 * Stand-in for the Bittrex exchange's REST API (this machine cannot reach the exchange): a local HTTP server on the
 * JDK's com.sun.net.httpserver that answers the v1.1 public, v3 public and v3 signed calls the app makes, from the
 * state in ExchangeState (seeded from stubs/exchange-seed.json). Signed calls are checked as the exchange checks them.
 */
package exchange;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ExchangeServer {

    /** The app signs every call with this prefix, whatever address it calls. */
    private static final String SIGNED_URL_PREFIX = "https://api.bittrex.com";

    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final ExchangeState state;
    private HttpServer server;
    private ExecutorService executor;

    /** An exchange seeded from stubs/exchange-seed.json under the working directory (the project's root). */
    public ExchangeServer() throws IOException {
        this(Paths.get("stubs", "exchange-seed.json"));
    }

    public ExchangeServer(Path seedFile) throws IOException {
        state = new ExchangeState(json.fromJson(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)));
    }

    /** Starts serving on a localhost port (0: a free one) and returns the base URL, e.g. "http://localhost:8080/". */
    public synchronized String start(int port) throws IOException {
        // Serves plain HTTP on the loopback address only, unlike the exchange, which answers over
        // HTTPS at api.bittrex.com.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "exchange-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Arguments: [port, default 8080] [seed file, default stubs/exchange-seed.json]. */
    public static void main(String[] args) throws IOException {
        ExchangeServer exchange = args.length > 1 ? new ExchangeServer(Paths.get(args[1])) : new ExchangeServer();
        String url = exchange.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Exchange stand-in listening at " + url);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            answer = answer(exchange, exchange.getRequestBody().readAllBytes());
        } catch (ExchangeState.Failure failure) {
            status = failure.status;
            answer = Collections.singletonMap("code", failure.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = Collections.singletonMap("code", "BAD_REQUEST");
        }
        byte[] out = json.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private Object answer(HttpExchange exchange, byte[] body) {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        Map<String, String> query = query(rawQuery);
        String[] parts = path.split("/");

        if (method.equals("GET") && path.startsWith("/api/v1.1/public/")) {
            switch (path.substring("/api/v1.1/public/".length())) {
                case "getcurrencies": return wrapped(state.currencies());
                case "getmarkets": return wrapped(state.markets());
                case "getmarketsummaries": return wrapped(state.marketSummaries());
                default: throw new ExchangeState.Failure(404, "NOT_FOUND");
            }
        }
        if (method.equals("GET") && parts.length == 5 && parts[1].equals("v3") && parts[2].equals("markets")) {
            switch (parts[4]) {
                case "ticker": return state.ticker(parts[3]);
                case "orderbook": return state.orderBook(parts[3], number(query, "depth", 25));
                case "trades": return state.trades(parts[3]);
                case "candles": return state.candles(parts[3], query.get("candleInterval"));
                default: throw new ExchangeState.Failure(404, "NOT_FOUND");
            }
        }
        if (path.startsWith("/v3/")) {
            String key = authenticate(exchange.getRequestHeaders(), method,
                    rawQuery == null ? path : path + "?" + rawQuery, body);
            switch (method + " " + path) {
                case "GET /v3/balances": return state.balances(key);
                case "GET /v3/deposits/closed": return state.deposits(key, number(query, "pageSize", 100));
                case "GET /v3/withdrawals/closed": return state.withdrawals(key, number(query, "pageSize", 100));
                case "GET /v3/orders/open": return state.openOrders(key, query.get("marketSymbol"));
                case "GET /v3/orders/closed":
                    return state.closedOrders(key, query.get("marketSymbol"), number(query, "pageSize", 100));
                case "POST /v3/orders": return state.placeOrder(key, ExchangeState.map(parse(body)));
                default:
                    if (method.equals("DELETE") && parts.length == 4 && parts[2].equals("orders")) {
                        return state.cancelOrder(key, parts[3]);
                    }
            }
        }
        throw new ExchangeState.Failure(404, "NOT_FOUND");
    }

    /**
     * The key of a signed call: Api-Content-Hash must be the SHA-512 of the body, and Api-Signature the HMAC-SHA512,
     * with the key's secret, of timestamp + the exchange's URL prefix + path and query as received + method + hash.
     */
    private String authenticate(Headers headers, String method, String pathAndQuery, byte[] body) {
        String key = headers.getFirst("Api-Key");
        String secret = key == null ? null : state.secret(key);
        if (secret == null) throw new ExchangeState.Failure(401, "APIKEY_INVALID");
        String timestamp = headers.getFirst("Api-Timestamp");
        String contentHash = hex(sha512(body));
        // The signature is checked against the exchange's own address, not the localhost URL that
        // the request actually reached. A signature the app computed for the real exchange
        // therefore matches here unchanged.
        String signature = hex(hmacSha512(secret, timestamp + SIGNED_URL_PREFIX + pathAndQuery + method + contentHash));
        if (timestamp == null || !contentHash.equals(headers.getFirst("Api-Content-Hash"))
                || !signature.equals(headers.getFirst("Api-Signature"))) {
            throw new ExchangeState.Failure(401, "INVALID_SIGNATURE");
        }
        return key;
    }

    /** The v1.1 wrapper. */
    private static Map<String, Object> wrapped(Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("message", "");
        m.put("result", result);
        return m;
    }

    private Object parse(byte[] body) {
        try {
            return json.fromJson(new String(body, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new ExchangeState.Failure(400, "BAD_REQUEST");
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static int number(Map<String, String> query, String name, int otherwise) {
        String value = query.get(name);
        return value == null ? otherwise : Integer.parseInt(value);
    }

    private static byte[] sha512(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-512").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmacSha512(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return out.toString();
    }
}
