/*
 * Withdrawal record decoded from the exchange's JSON and exposed through the WithdrawalTransaction
 * getters. The constructor stores the ten decoded values, then derives two fields the JSON does
 * not carry. time is parsed from completedAt, or from createdAt when completedAt is null, using
 * the date format held by ExchangeRepositoryBittrexImpl. state maps the exchange status onto
 * WithdrawalState. Because this runs in the constructor, a bad date fails construction, including
 * construction by the generated adapter.
 */
package com.nexus.trader.data.model.remote;

import androidx.annotation.Keep;

import app.exchange.bittrex.repository.ExchangeRepositoryBittrexImpl;
import app.wallet.WithdrawalState;
import app.wallet.WithdrawalTransaction;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.NoWhenBranchMatchedException;

@Keep
@JsonClass(generateAdapter = true)
public final class BittrexWithdrawalModel extends WithdrawalTransaction {
    @Json(name = "cryptoAddress")
    public final String address;
    @Json(name = "cryptoAddressTag")
    public final String addressTag;
    @Json(name = "completedAt")
    public final String completedAt;
    @Json(name = "createdAt")
    public final String createdAt;
    @Json(name = "id")
    public final String id;
    @Json(name = "quantity")
    public final double quantity;
    /**
     * Derived from withdrawalState; it has no Json annotation, and the adapter neither reads nor
     * writes it.
     */
    public final WithdrawalState state;
    @Json(name = "currencySymbol")
    public final String symbol;
    /**
     * Derived from the date text rather than read from JSON.
     */
    public final Date time;
    @Json(name = "status")
    public final BittrexWithdrawalState withdrawalState;
    @Json(name = "txCost")
    public final double txCost;
    @Json(name = "txId")
    public final String txId;

    public BittrexWithdrawalModel(String id, String symbol, double quantity, String address, String addressTag, double txCost, String txId, String createdAt, String completedAt, BittrexWithdrawalState withdrawalState) {
        super();
        this.id = id;
        this.symbol = symbol;
        this.quantity = quantity;
        this.address = address;
        this.addressTag = addressTag;
        this.txCost = txCost;
        this.txId = txId;
        this.createdAt = createdAt;
        this.completedAt = completedAt;
        this.withdrawalState = withdrawalState;
        // If get() yields null, control reaches the NullPointerException at the end, so
        // construction fails before time and state are set.
        SimpleDateFormat simpleDateFormat = ExchangeRepositoryBittrexImpl.Companion.getDateFormat().get();
        if (simpleDateFormat != null) {
            // When completedAt is null, the date comes from createdAt.
            String dateText = this.completedAt;
            if (dateText == null) {
                dateText = this.createdAt;
            }
            Date parse;
            try {
                parse = simpleDateFormat.parse(dateText);
            } catch (ParseException e) {
                // Parse failures propagate unchecked, as the constructor declares no exceptions.
                throw sneakyThrow(e);
            }
            this.time = parse;
            WithdrawalState mappedState;
            // Three exchange stages collapse into PENDING, so REQUESTED and AUTHORIZED look the
            // same through getState, while getWithdrawalState keeps the original status. A null
            // withdrawalState makes the switch itself throw NullPointerException.
            switch (this.withdrawalState) {
                case REQUESTED:
                case AUTHORIZED:
                case PENDING:
                    mappedState = WithdrawalState.PENDING;
                    break;
                case COMPLETED:
                    mappedState = WithdrawalState.COMPLETED;
                    break;
                case ERROR_INVALID_ADDRESS:
                    mappedState = WithdrawalState.INVALID;
                    break;
                case CANCELLED:
                    mappedState = WithdrawalState.CANCELLED;
                    break;
                // Not reached by the six current constants; a constant added to
                // BittrexWithdrawalState without a case here lands in this branch.
                default:
                    throw new NoWhenBranchMatchedException();
            }
            this.state = mappedState;
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getAddress() {
        return this.address;
    }

    @Override
    public String getAddressTag() {
        return this.addressTag;
    }

    public final String getCompletedAt() {
        return this.completedAt;
    }

    public final String getCreatedAt() {
        return this.createdAt;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public double getQuantity() {
        return this.quantity;
    }

    @Override
    public WithdrawalState getState() {
        return this.state;
    }

    @Override
    public String getSymbol() {
        return this.symbol;
    }

    @Override
    public Date getTime() {
        return this.time;
    }

    @Override
    public double getTxCost() {
        return this.txCost;
    }

    @Override
    public String getTxId() {
        return this.txId;
    }

    public final BittrexWithdrawalState getWithdrawalState() {
        return this.withdrawalState;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the compiler treat the ParseException as T, so it leaves the
        // constructor without a throws clause; the RuntimeException return type lets callers write
        // throw sneakyThrow(e).
        throw (T) thrown;
    }
}
