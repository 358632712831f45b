package app.exchange.bittrex;

import com.nexus.trader.data.model.remote.BittrexBalanceModel;
import com.nexus.trader.data.model.remote.BittrexCandleInterval;
import com.nexus.trader.data.model.remote.BittrexCandleModel;
import com.nexus.trader.data.model.remote.BittrexCurrencyModel;
import com.nexus.trader.data.model.remote.BittrexDepositModel;
import com.nexus.trader.data.model.remote.BittrexMarketModel;
import com.nexus.trader.data.model.remote.BittrexMarketSummaryModel;
import com.nexus.trader.data.model.remote.BittrexNewOrderModel;
import com.nexus.trader.data.model.remote.BittrexOrderBookModel;
import com.nexus.trader.data.model.remote.BittrexOrderModel;
import com.nexus.trader.data.model.remote.BittrexResponse;
import com.nexus.trader.data.model.remote.BittrexTickerModel;
import com.nexus.trader.data.model.remote.BittrexTradeHistoryModel;
import com.nexus.trader.data.model.remote.BittrexWithdrawalModel;

import java.util.List;

import y.d;
import y.o0.e_2;
import y.o0.h;
import y.o0.l;
import y.o0.p_2;
import y.o0.q_2;

/*
* interface for use by retrofit to make and manipulate http requests
*/

public interface BittrexApi {

    // returns information about all supported currencies
    @e_2("api/v1.1/public/getcurrencies")
    d<BittrexResponse<List<BittrexCurrencyModel>>> getCurrencies();

    // returns information about the last trade on the specified market
    @e_2("v3/markets/{marketSymbol}/ticker")
    d<BittrexTickerModel> getTicker(
            @p_2("marketSymbol") String market);

    // fetches entries from the order book of a given market symbol 
    @e_2("v3/markets/{marketSymbol}/orderbook")
    d<BittrexOrderBookModel> getOrderBook(
            @p_2("marketSymbol") String market,
            @q_2("depth") int depth);

    // fetches the candles of a market at the given interval
    @e_2("v3/markets/{marketSymbol}/candles")
    d<List<BittrexCandleModel>> getCandles(
            @p_2("marketSymbol") String market,
            @q_2("candleInterval") BittrexCandleInterval interval);

    // fetches the account's currency balances
    @e_2("v3/balances")
    d<List<BittrexBalanceModel>> getBalances(
            @h("Api-Key") String key,
            @h("Api-Timestamp") String timestamp,
            @h("Api-Content-Hash") String contentSha512,
            @h("Api-Signature") String request);

    // fetches the account's closed deposits
    @e_2("v3/deposits/closed")
    d<List<BittrexDepositModel>> getClosedDeposits(
            @h("Api-Key") String key,
            @h("Api-Timestamp") String timestamp,
            @h("Api-Content-Hash") String contentSha512,
            @h("Api-Signature") String request,
            @q_2("pageSize") int pageSize);

    // returns all Bittrex markets
    @e_2("api/v1.1/public/getmarkets")
    d<BittrexResponse<List<BittrexMarketModel>>> getMarkets();

    /***************************
     * ORDERS *
     ***************************/

    // places a new buy or sell Order/market
    @l("v3/orders")
    d<BittrexOrderModel> placeOrder(
            @h("Api-Key") String key,
            @h("Api-Timestamp") String timestamp,
            @h("Api-Content-Hash") String contentSha512,
            @h("Api-Signature") String request,
            @y.o0.a BittrexNewOrderModel order);

    // fetches the open orders of a market
    @e_2("v3/orders/open")
    d<List<BittrexOrderModel>> getOpenOrders(
            @h("Api-Key") String key,
            @h("Api-Timestamp") String timestamp,
            @h("Api-Content-Hash") String contentSha512,
            @h("Api-Signature") String request,
            @q_2("marketSymbol") String market);

    // fetches the closed orders of a market
    @e_2("v3/orders/closed")
    d<List<BittrexOrderModel>> getClosedOrders(
            @h("Api-Key") String key,
            @h("Api-Timestamp") String timestamp,
            @h("Api-Content-Hash") String contentSha512,
            @h("Api-Signature") String request,
            @q_2("marketSymbol") String market,
            @q_2("pageSize") int pageSize);

    // fetches the summaries of all markets from the exchange.
    @e_2("api/v1.1/public/getmarketsummaries")
    d<BittrexResponse<List<BittrexMarketSummaryModel>>> getMarketSummaries();

    // fetches the trade history of a specific market
    @e_2("v3/markets/{marketSymbol}/trades")
    d<List<BittrexTradeHistoryModel>> getTradeHistory(
            @p_2("marketSymbol") String market);

    // fetches the account's closed withdrawals
    @e_2("v3/withdrawals/closed")
    d<List<BittrexWithdrawalModel>> getClosedWithdrawals(
            @h("Api-Key") String key,
            @h("Api-Timestamp") String timestamp,
            @h("Api-Content-Hash") String contentSha512,
            @h("Api-Signature") String request,
            @q_2("pageSize") int pageSize);

    // cancels an order
    @y.o0.b("v3/orders/{orderId}")
    d<BittrexOrderModel> cancelOrder(
            @h("Api-Key") String key,
            @h("Api-Timestamp") String timestamp,
            @h("Api-Content-Hash") String contentSha512,
            @h("Api-Signature") String request,
            @p_2("orderId") String orderId);
}
