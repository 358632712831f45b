/*
 * Trade record built from Bittrex trade history that also serves as a Trade. The constructor keeps
 * the raw fields and derives two values once. The first is the epoch-millisecond timestamp parsed
 * from executedAt, and the second is whether the taker bought.
 */
package com.nexus.trader.data.model.remote;

import androidx.annotation.Keep;

import app.exchange.bittrex.repository.ExchangeRepositoryBittrexImpl;
import app.market2.Trade;
import com.squareup.moshi.JsonClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@JsonClass(generateAdapter = true)
@Keep
public final class BittrexTradeHistoryModel extends Trade {

    public final String executedAt;
    public final double quantity;
    public final double rate;
    public final String takerSide;

    public final long timestamp;
    public final boolean isTakerBuy;

    public BittrexTradeHistoryModel(String executedAt, double quantity, double rate,
        String takerSide) {
        this.executedAt = executedAt;
        this.quantity = quantity;
        this.rate = rate;
        this.takerSide = takerSide;
        // Parses with the format obtained from ExchangeRepositoryBittrexImpl, so executedAt must
        // match that pattern or construction fails.
        SimpleDateFormat simpleDateFormat = ExchangeRepositoryBittrexImpl.Companion.getDateFormat().get();
        Date parse;
        try {
            parse = simpleDateFormat.parse(this.executedAt);
        } catch (ParseException e) {
            // The throw keyword tells the compiler that this path ends, so parse is definitely
            // assigned below. The ParseException itself propagates unwrapped.
            throw sneakyThrow(e);
        }
        this.timestamp = parse.getTime();
        // Case-sensitive exact match: "BUY" gives true, while "buy", "SELL" or null give false.
        this.isTakerBuy = "BUY".equals(this.takerSide);
    }

    public final String getExecutedAt() {
        return this.executedAt;
    }

    @Override
    public double getQuantity() {
        return this.quantity;
    }

    @Override
    public double getRate() {
        return this.rate;
    }

    public final String getTakerSide() {
        return this.takerSide;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public boolean isTakerBuy() {
        return this.isTakerBuy;
    }

    // Rethrows a checked exception unchanged without declaring it on the constructor.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
