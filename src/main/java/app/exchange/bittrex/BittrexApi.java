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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/*
* interface for use by retrofit to make and manipulate http requests
*/

public interface BittrexApi {

    // returns information about all supported currencies
    @GET("api/v1.1/public/getcurrencies")
    Call<BittrexResponse<List<BittrexCurrencyModel>>> getCurrencies();

    // returns information about the last trade on the specified market
    @GET("v3/markets/{marketSymbol}/ticker")
    Call<BittrexTickerModel> getTicker(
            @Path("marketSymbol") String market);

    // fetches entries from the order book of a given market symbol 
    @GET("v3/markets/{marketSymbol}/orderbook")
    Call<BittrexOrderBookModel> getOrderBook(
            @Path("marketSymbol") String market,
            @Query("depth") int depth);

    // fetches the candles of a market at the given interval
    @GET("v3/markets/{marketSymbol}/candles")
    Call<List<BittrexCandleModel>> getCandles(
            @Path("marketSymbol") String market,
            @Query("candleInterval") BittrexCandleInterval interval);

    // fetches the account's currency balances
    @GET("v3/balances")
    Call<List<BittrexBalanceModel>> getBalances(
            @Header("Api-Key") String key,
            @Header("Api-Timestamp") String timestamp,
            @Header("Api-Content-Hash") String contentSha512,
            @Header("Api-Signature") String signature);

    // fetches the account's closed deposits
    @GET("v3/deposits/closed")
    Call<List<BittrexDepositModel>> getClosedDeposits(
            @Header("Api-Key") String key,
            @Header("Api-Timestamp") String timestamp,
            @Header("Api-Content-Hash") String contentSha512,
            @Header("Api-Signature") String signature,
            @Query("pageSize") int pageSize);

    // returns all Bittrex markets
    @GET("api/v1.1/public/getmarkets")
    Call<BittrexResponse<List<BittrexMarketModel>>> getMarkets();

    /***************************
     * ORDERS *
     ***************************/

    // places a new buy or sell Order/market
    @POST("v3/orders")
    Call<BittrexOrderModel> placeOrder(
            @Header("Api-Key") String key,
            @Header("Api-Timestamp") String timestamp,
            @Header("Api-Content-Hash") String contentSha512,
            @Header("Api-Signature") String signature,
            @Body BittrexNewOrderModel order);

    // fetches the open orders of a market
    @GET("v3/orders/open")
    Call<List<BittrexOrderModel>> getOpenOrders(
            @Header("Api-Key") String key,
            @Header("Api-Timestamp") String timestamp,
            @Header("Api-Content-Hash") String contentSha512,
            @Header("Api-Signature") String signature,
            @Query("marketSymbol") String market);

    // fetches the closed orders of a market
    @GET("v3/orders/closed")
    Call<List<BittrexOrderModel>> getClosedOrders(
            @Header("Api-Key") String key,
            @Header("Api-Timestamp") String timestamp,
            @Header("Api-Content-Hash") String contentSha512,
            @Header("Api-Signature") String signature,
            @Query("marketSymbol") String market,
            @Query("pageSize") int pageSize);

    // fetches the summaries of all markets from the exchange.
    @GET("api/v1.1/public/getmarketsummaries")
    Call<BittrexResponse<List<BittrexMarketSummaryModel>>> getMarketSummaries();

    // fetches the trade history of a specific market
    @GET("v3/markets/{marketSymbol}/trades")
    Call<List<BittrexTradeHistoryModel>> getTradeHistory(
            @Path("marketSymbol") String market);

    // fetches the account's closed withdrawals
    @GET("v3/withdrawals/closed")
    Call<List<BittrexWithdrawalModel>> getClosedWithdrawals(
            @Header("Api-Key") String key,
            @Header("Api-Timestamp") String timestamp,
            @Header("Api-Content-Hash") String contentSha512,
            @Header("Api-Signature") String signature,
            @Query("pageSize") int pageSize);

    // cancels an order
    @DELETE("v3/orders/{orderId}")
    Call<BittrexOrderModel> cancelOrder(
            @Header("Api-Key") String key,
            @Header("Api-Timestamp") String timestamp,
            @Header("Api-Content-Hash") String contentSha512,
            @Header("Api-Signature") String signature,
            @Path("orderId") String orderId);
}
