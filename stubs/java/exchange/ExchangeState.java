/*
 * Stand-in for the Bittrex exchange's REST API (this machine cannot reach the exchange): the exchange's state, that is
 * currencies, markets with their trades and order books, and accounts with balances, orders, deposits and withdrawals,
 * seeded from stubs/exchange-seed.json. Every answer is computed from this state; ExchangeServer serves it over HTTP.
 */
package exchange;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class ExchangeState {

    /** The commission on every fill, as a share of its value in the base currency. */
    static final double FEE = 0.0025;
    private static final double EPSILON = 1e-12;
    private static final long MINUTE = 60_000L;
    private static final long DAY = 24 * 60 * MINUTE;
    private static final List<String> TIME_IN_FORCE = Arrays.asList(
            "GOOD_TIL_CANCELLED", "IMMEDIATE_OR_CANCEL", "FILL_OR_KILL", "POST_ONLY_GOOD_TIL_CANCELLED");
    private static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    /** An answer other than 2xx: the HTTP status and the body's {"code": ...}. */
    static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String code) {
            super(code);
            this.status = status;
        }
    }

    private static final class Market {
        final String coin, base, notice;
        final double minTradeSize;
        final boolean active, restricted;
        /** Oldest first. */
        final List<Trade> trades = new ArrayList<>();

        Market(Map<String, Object> seed) {
            coin = (String) seed.get("coin");
            base = (String) seed.get("base");
            notice = (String) seed.get("notice");
            minTradeSize = number(seed.get("minTradeSize"));
            active = Boolean.TRUE.equals(seed.get("active"));
            restricted = Boolean.TRUE.equals(seed.get("restricted"));
        }

        /** The v1.1 name, BASE-COIN. */
        String name() {
            return base + "-" + coin;
        }

        /** The v3 symbol, COIN-BASE. */
        String symbol() {
            return coin + "-" + base;
        }
    }

    private static final class Trade {
        final String id = UUID.randomUUID().toString();
        final long time;
        final double quantity, rate;
        final boolean takerBuy;

        Trade(long time, double quantity, double rate, boolean takerBuy) {
            this.time = time;
            this.quantity = quantity;
            this.rate = rate;
            this.takerBuy = takerBuy;
        }
    }

    private static final class Account {
        final String secret;
        final Map<String, Double> balances = new TreeMap<>();
        final List<Map<String, Object>> deposits = new ArrayList<>();
        final List<Map<String, Object>> withdrawals = new ArrayList<>();

        Account(String secret) {
            this.secret = secret;
        }
    }

    /** A limit order; the seed's book levels are orders of no account. */
    private static final class Order {
        final String id = UUID.randomUUID().toString();
        final Account account;
        final Market market;
        final boolean buy;
        final double limit, quantity;
        final String timeInForce;
        final long createdAt;
        double filled, proceeds, commission;
        long updatedAt;
        Long closedAt;

        Order(Account account, Market market, boolean buy, double limit, double quantity, String timeInForce,
              long createdAt) {
            this.account = account;
            this.market = market;
            this.buy = buy;
            this.limit = limit;
            this.quantity = quantity;
            this.timeInForce = timeInForce;
            this.createdAt = createdAt;
            this.updatedAt = createdAt;
        }

        double remaining() {
            return quantity - filled;
        }
    }

    private final Map<String, Map<String, Object>> currencies = new LinkedHashMap<>();
    /** By v3 symbol, in the seed's order. */
    private final Map<String, Market> markets = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Open and closed, in the order they were placed. */
    private final List<Order> orders = new ArrayList<>();

    /** Seeds the state from the parsed seed file; its times are minutes before now. */
    ExchangeState(Object seedJson) {
        Map<String, Object> seed = map(seedJson);
        long now = System.currentTimeMillis();
        for (Object currency : list(seed.get("currencies"))) {
            currencies.put((String) map(currency).get("symbol"), map(currency));
        }
        for (Object item : list(seed.get("markets"))) {
            Map<String, Object> entry = map(item);
            Market market = new Market(entry);
            markets.put(market.symbol(), market);
            for (Object trade : list(entry.get("trades"))) {
                List<Object> t = list(trade);
                market.trades.add(new Trade(minutesAgo(now, t.get(0)), number(t.get(1)), number(t.get(2)),
                        "BUY".equals(t.get(3))));
            }
            market.trades.sort(Comparator.comparingLong(t -> t.time));
            for (Object level : list(entry.get("bids"))) {
                orders.add(new Order(null, market, true, number(list(level).get(0)), number(list(level).get(1)),
                        TIME_IN_FORCE.get(0), now - DAY));
            }
            for (Object level : list(entry.get("asks"))) {
                orders.add(new Order(null, market, false, number(list(level).get(0)), number(list(level).get(1)),
                        TIME_IN_FORCE.get(0), now - DAY));
            }
        }
        for (Object item : list(seed.get("accounts"))) {
            Map<String, Object> entry = map(item);
            Account account = new Account((String) entry.get("secret"));
            accounts.put((String) entry.get("key"), account);
            for (Map.Entry<String, Object> balance : map(entry.get("balances")).entrySet()) {
                account.balances.put(balance.getKey(), number(balance.getValue()));
            }
            for (Object open : list(entry.get("openOrders"))) {
                orders.add(seededOrder(account, map(open), now));
            }
            for (Object closed : list(entry.get("closedOrders"))) {
                Order order = seededOrder(account, map(closed), now);
                order.filled = number(map(closed).get("fillQuantity"));
                order.proceeds = round(order.filled * order.limit);
                order.commission = round(order.proceeds * FEE);
                order.closedAt = order.updatedAt = minutesAgo(now, map(closed).get("closedMinutesAgo"));
                orders.add(order);
            }
            for (Object deposit : list(entry.get("deposits"))) {
                Map<String, Object> d = map(deposit);
                String time = date(minutesAgo(now, d.get("minutesAgo")));
                Map<String, Object> out = transfer(d);
                out.put("confirmations", (int) number(d.get("confirmations")));
                out.put("updatedAt", time);
                out.put("completedAt", "COMPLETED".equals(d.get("status")) ? time : null);
                out.put("status", d.get("status"));
                account.deposits.add(out);
            }
            for (Object withdrawal : list(entry.get("withdrawals"))) {
                Map<String, Object> w = map(withdrawal);
                long time = minutesAgo(now, w.get("minutesAgo"));
                Map<String, Object> out = transfer(w);
                out.put("txCost", number(w.get("txCost")));
                out.put("createdAt", date(time - 30 * MINUTE));
                out.put("completedAt", "COMPLETED".equals(w.get("status")) ? date(time) : null);
                out.put("status", w.get("status"));
                account.withdrawals.add(out);
            }
            // newest first, as the API answers them (the dates sort as text)
            account.deposits.sort(Comparator.comparing((Map<String, Object> d) -> (String) d.get("updatedAt")).reversed());
            account.withdrawals.sort(Comparator.comparing((Map<String, Object> w) -> (String) w.get("createdAt")).reversed());
        }
    }

    private Order seededOrder(Account account, Map<String, Object> seed, long now) {
        return new Order(account, markets.get((String) seed.get("market")), "BUY".equals(seed.get("direction")),
                number(seed.get("limit")), number(seed.get("quantity")), TIME_IN_FORCE.get(0),
                minutesAgo(now, seed.get("minutesAgo")));
    }

    private static Map<String, Object> transfer(Map<String, Object> seed) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", seed.get("id"));
        out.put("currencySymbol", seed.get("currency"));
        out.put("quantity", number(seed.get("quantity")));
        out.put("cryptoAddress", seed.get("address"));
        out.put("txId", seed.get("txId"));
        return out;
    }

    // ---- accounts ----

    /** The secret of an API key, or null for an unknown key. */
    synchronized String secret(String key) {
        Account account = accounts.get(key);
        return account == null ? null : account.secret;
    }

    // ---- v1.1 public ----

    synchronized List<Object> currencies() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : currencies.values()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Currency", c.get("symbol"));
            m.put("CurrencyLong", c.get("name"));
            m.put("TxFee", number(c.get("txFee")));
            m.put("IsActive", Boolean.TRUE.equals(c.get("active")));
            m.put("IsRestricted", Boolean.TRUE.equals(c.get("restricted")));
            m.put("Notice", c.get("notice"));
            out.add(m);
        }
        return out;
    }

    synchronized List<Object> markets() {
        List<Object> out = new ArrayList<>();
        for (Market market : markets.values()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("MarketCurrency", market.coin);
            m.put("BaseCurrency", market.base);
            m.put("MarketCurrencyLong", currencyName(market.coin));
            m.put("BaseCurrencyLong", currencyName(market.base));
            m.put("MinTradeSize", market.minTradeSize);
            m.put("MarketName", market.name());
            m.put("IsActive", market.active);
            m.put("IsRestricted", market.restricted);
            m.put("Notice", market.notice);
            out.add(m);
        }
        return out;
    }

    /** Each market's last 24 hours of trades, its last and previous-day rates and its best bid and ask. */
    synchronized List<Object> marketSummaries() {
        long now = System.currentTimeMillis();
        List<Object> out = new ArrayList<>();
        for (Market market : markets.values()) {
            double last = lastRate(market), prevDay = market.trades.isEmpty() ? 0 : market.trades.get(0).rate;
            double high = last, low = last, volume = 0, baseVolume = 0;
            boolean traded = false;
            for (Trade trade : market.trades) {
                if (trade.time <= now - DAY) {
                    prevDay = trade.rate;
                } else {
                    high = traded ? Math.max(high, trade.rate) : trade.rate;
                    low = traded ? Math.min(low, trade.rate) : trade.rate;
                    traded = true;
                    volume += trade.quantity;
                    baseVolume += trade.quantity * trade.rate;
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("MarketName", market.name());
            m.put("High", high);
            m.put("Low", low);
            m.put("Volume", round(volume));
            m.put("Last", last);
            m.put("BaseVolume", round(baseVolume));
            m.put("TimeStamp", date(now));
            m.put("Bid", bestRate(market, true));
            m.put("Ask", bestRate(market, false));
            m.put("PrevDay", prevDay);
            out.add(m);
        }
        return out;
    }

    // ---- v3 public ----

    synchronized Map<String, Object> ticker(String symbol) {
        Market market = market(symbol);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("symbol", market.symbol());
        m.put("lastTradeRate", lastRate(market));
        m.put("bidRate", bestRate(market, true));
        m.put("askRate", bestRate(market, false));
        return m;
    }

    /** The open orders of every account and of the seed, summed by rate: best first, at most depth levels a side. */
    synchronized Map<String, Object> orderBook(String symbol, int depth) {
        Market market = market(symbol);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bid", levels(market, true, depth));
        m.put("ask", levels(market, false, depth));
        return m;
    }

    private List<Object> levels(Market market, boolean bids, int depth) {
        TreeMap<Double, Double> byRate = new TreeMap<>(bids ? Comparator.<Double>reverseOrder() : Comparator.<Double>naturalOrder());
        for (Order order : orders) {
            if (order.closedAt == null && order.market == market && order.buy == bids) {
                byRate.merge(order.limit, order.remaining(), Double::sum);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Double, Double> level : byRate.entrySet()) {
            if (out.size() == depth) break;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("quantity", round(level.getValue()));
            m.put("rate", level.getKey());
            out.add(m);
        }
        return out;
    }

    /** Newest first. */
    synchronized List<Object> trades(String symbol) {
        List<Object> out = new ArrayList<>();
        List<Trade> trades = market(symbol).trades;
        for (int i = trades.size() - 1; i >= 0; i--) {
            Trade trade = trades.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", trade.id);
            m.put("executedAt", date(trade.time));
            m.put("quantity", trade.quantity);
            m.put("rate", trade.rate);
            m.put("takerSide", trade.takerBuy ? "BUY" : "SELL");
            out.add(m);
        }
        return out;
    }

    /** The trades gathered in intervals that start at multiples of the interval (UTC); oldest first. */
    synchronized List<Object> candles(String symbol, String interval) {
        long length;
        if ("MINUTE_1".equals(interval)) length = MINUTE;
        else if ("MINUTE_5".equals(interval)) length = 5 * MINUTE;
        else if ("HOUR_1".equals(interval)) length = 60 * MINUTE;
        else if ("DAY_1".equals(interval)) length = DAY;
        else throw new Failure(400, "INVALID_CANDLE_INTERVAL");
        List<Object> out = new ArrayList<>();
        Map<String, Object> candle = null;
        long start = Long.MIN_VALUE;
        for (Trade trade : market(symbol).trades) {
            if (candle == null || trade.time >= start + length) {
                start = trade.time - Math.floorMod(trade.time, length);
                candle = new LinkedHashMap<>();
                candle.put("startsAt", date(start));
                candle.put("open", trade.rate);
                candle.put("high", trade.rate);
                candle.put("low", trade.rate);
                candle.put("close", trade.rate);
                candle.put("volume", 0.0);
                candle.put("baseVolume", 0.0);
                out.add(candle);
            }
            candle.put("high", Math.max((Double) candle.get("high"), trade.rate));
            candle.put("low", Math.min((Double) candle.get("low"), trade.rate));
            candle.put("close", trade.rate);
            candle.put("volume", round((Double) candle.get("volume") + trade.quantity));
            candle.put("baseVolume", round((Double) candle.get("baseVolume") + trade.quantity * trade.rate));
        }
        return out;
    }

    // ---- v3 signed ----

    /** Every currency the account holds: the total, and what open orders do not hold. */
    synchronized List<Object> balances(String key) {
        Account account = accounts.get(key);
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Double> balance : account.balances.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("currencySymbol", balance.getKey());
            m.put("total", balance.getValue());
            m.put("available", round(balance.getValue() - held(account, balance.getKey())));
            out.add(m);
        }
        return out;
    }

    private double held(Account account, String currency) {
        double held = 0;
        for (Order order : orders) {
            if (order.account == account && order.closedAt == null) {
                if (order.buy && order.market.base.equals(currency)) held += order.remaining() * order.limit * (1 + FEE);
                if (!order.buy && order.market.coin.equals(currency)) held += order.remaining();
            }
        }
        return held;
    }

    /**
     * Places a limit order: it fills at once against the resting orders on the other side that its limit crosses,
     * best rate first and then oldest first, at their rates; what is left rests as an open order.
     */
    synchronized Map<String, Object> placeOrder(String key, Map<String, Object> body) {
        Account account = accounts.get(key);
        Market market = markets.get(String.valueOf(body.get("marketSymbol")));
        if (market == null) throw new Failure(400, "MARKET_DOES_NOT_EXIST");
        if (!market.active) throw new Failure(400, "MARKET_OFFLINE");
        Object direction = body.get("direction");
        if (!"BUY".equals(direction) && !"SELL".equals(direction)) throw new Failure(400, "DIRECTION_INVALID");
        // Only LIMIT orders are accepted here, and any other type fails with ORDERTYPE_INVALID.
        // The Bittrex v3 API also places MARKET, CEILING_LIMIT and CEILING_MARKET orders.
        if (!"LIMIT".equals(body.get("type"))) throw new Failure(400, "ORDERTYPE_INVALID");
        Object timeInForce = body.containsKey("timeInForce") ? body.get("timeInForce") : TIME_IN_FORCE.get(0);
        if (!TIME_IN_FORCE.contains(timeInForce)) throw new Failure(400, "TIMEINFORCE_INVALID");
        double quantity = number(body.get("quantity")), limit = number(body.get("limit"));
        if (!(limit > 0)) throw new Failure(400, "LIMIT_INVALID");
        if (!(quantity >= market.minTradeSize)) throw new Failure(400, "MIN_TRADE_REQUIREMENT_NOT_MET");
        boolean buy = "BUY".equals(direction);
        String pays = buy ? market.base : market.coin;
        double needed = buy ? quantity * limit * (1 + FEE) : quantity;
        double available = account.balances.getOrDefault(pays, 0.0) - held(account, pays);
        if (needed > available + 1e-9) throw new Failure(409, "INSUFFICIENT_FUNDS");

        long now = System.currentTimeMillis();
        // The time in force is only checked against the list and echoed back in the order's
        // answer; it never changes matching. An IMMEDIATE_OR_CANCEL or FILL_OR_KILL order's
        // unfilled rest stays open here, and a POST_ONLY_GOOD_TIL_CANCELLED order fills against
        // crossing orders like any other. On the exchange, IMMEDIATE_OR_CANCEL cancels the
        // unfilled rest, FILL_OR_KILL fills in full or not at all, and a post-only order that
        // would take liquidity is not placed.
        Order order = new Order(account, market, buy, limit, quantity, (String) timeInForce, now);
        List<Order> resting = new ArrayList<>();
        for (Order other : orders) {
            if (other.closedAt == null && other.market == market && other.buy != buy
                    && (buy ? other.limit <= limit : other.limit >= limit)) {
                resting.add(other);
            }
        }
        resting.sort(Comparator.<Order>comparingDouble(o -> buy ? o.limit : -o.limit)
                .thenComparingLong(o -> o.createdAt));
        for (Order other : resting) {
            if (order.remaining() <= EPSILON) break;
            double fill = Math.min(order.remaining(), other.remaining());
            fill(order, fill, other.limit, now);
            fill(other, fill, other.limit, now);
            market.trades.add(new Trade(now, round(fill), other.limit, buy));
        }
        orders.add(order);
        return order(order);
    }

    /** Fills part of an order at a rate, moving its account's balances less the commission, and closes it once full. */
    private static void fill(Order order, double quantity, double rate, long now) {
        double value = quantity * rate, commission = value * FEE;
        order.filled = round(order.filled + quantity);
        order.proceeds = round(order.proceeds + value);
        order.commission = round(order.commission + commission);
        order.updatedAt = now;
        if (order.remaining() <= EPSILON) order.closedAt = now;
        if (order.account != null) {
            Map<String, Double> balances = order.account.balances;
            balances.merge(order.market.coin, order.buy ? quantity : -quantity, (a, b) -> round(a + b));
            balances.merge(order.market.base, order.buy ? -value - commission : value - commission,
                    (a, b) -> round(a + b));
        }
    }

    /** The account's open orders, of one market if a v3 symbol is given; oldest first. */
    synchronized List<Object> openOrders(String key, String symbol) {
        List<Object> out = new ArrayList<>();
        for (Order order : orders) {
            if (order.account == accounts.get(key) && order.closedAt == null
                    && (symbol == null || order.market.symbol().equals(symbol))) {
                out.add(order(order));
            }
        }
        return out;
    }

    /** The account's closed orders, of one market if a v3 symbol is given; newest first, at most pageSize. */
    synchronized List<Object> closedOrders(String key, String symbol, int pageSize) {
        List<Order> closed = new ArrayList<>();
        for (Order order : orders) {
            if (order.account == accounts.get(key) && order.closedAt != null
                    && (symbol == null || order.market.symbol().equals(symbol))) {
                closed.add(order);
            }
        }
        closed.sort(Comparator.comparingLong((Order o) -> o.closedAt).reversed());
        List<Object> out = new ArrayList<>();
        for (Order order : closed.subList(0, Math.min(pageSize, closed.size()))) {
            out.add(order(order));
        }
        return out;
    }

    /** Closes an open order of the account, which releases what it held. */
    synchronized Map<String, Object> cancelOrder(String key, String id) {
        for (Order order : orders) {
            if (order.account == accounts.get(key) && order.id.equals(id)) {
                if (order.closedAt != null) throw new Failure(409, "ORDER_NOT_OPEN");
                order.closedAt = order.updatedAt = System.currentTimeMillis();
                return order(order);
            }
        }
        throw new Failure(404, "NOT_FOUND");
    }

    synchronized List<Object> deposits(String key, int pageSize) {
        List<Map<String, Object>> all = accounts.get(key).deposits;
        return new ArrayList<>(all.subList(0, Math.min(pageSize, all.size())));
    }

    synchronized List<Object> withdrawals(String key, int pageSize) {
        List<Map<String, Object>> all = accounts.get(key).withdrawals;
        return new ArrayList<>(all.subList(0, Math.min(pageSize, all.size())));
    }

    private static Map<String, Object> order(Order order) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", order.id);
        m.put("marketSymbol", order.market.symbol());
        m.put("direction", order.buy ? "BUY" : "SELL");
        m.put("type", "LIMIT");
        m.put("quantity", order.quantity);
        m.put("limit", order.limit);
        m.put("timeInForce", order.timeInForce);
        m.put("fillQuantity", order.filled);
        m.put("commission", order.commission);
        m.put("proceeds", order.proceeds);
        m.put("status", order.closedAt == null ? "OPEN" : "CLOSED");
        m.put("createdAt", date(order.createdAt));
        m.put("updatedAt", date(order.updatedAt));
        m.put("closedAt", order.closedAt == null ? null : date(order.closedAt));
        return m;
    }

    // ---- helpers ----

    private Market market(String symbol) {
        Market market = markets.get(symbol);
        if (market == null) throw new Failure(404, "MARKET_DOES_NOT_EXIST");
        return market;
    }

    private String currencyName(String symbol) {
        Map<String, Object> currency = currencies.get(symbol);
        return currency == null ? symbol : (String) currency.get("name");
    }

    private static double lastRate(Market market) {
        return market.trades.isEmpty() ? 0 : market.trades.get(market.trades.size() - 1).rate;
    }

    private double bestRate(Market market, boolean bid) {
        List<Object> best = levels(market, bid, 1);
        return best.isEmpty() ? 0 : (Double) map(best.get(0)).get("rate");
    }

    private static long minutesAgo(long now, Object minutes) {
        return now - Math.round(number(minutes) * MINUTE);
    }

    static String date(long time) {
        return DATE.format(Instant.ofEpochMilli(time));
    }

    /** To 8 decimals, the exchange's precision. */
    private static double round(double value) {
        return Math.round(value * 1e8) / 1e8;
    }

    /** A JSON number, or a number written as a string. */
    static double number(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof String) return Double.parseDouble((String) value);
        throw new Failure(400, "BAD_REQUEST");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object value) {
        if (value instanceof Map) return (Map<String, Object>) value;
        throw new Failure(400, "BAD_REQUEST");
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return value == null ? new ArrayList<>() : (List<Object>) value;
    }
}
