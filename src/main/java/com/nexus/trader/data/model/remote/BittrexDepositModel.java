/*
 * Represents one Bittrex deposit as a DepositTransaction. The @Json-mapped fields are filled from
 * the constructor arguments, and the constructor then derives two values from them. The deposit
 * time is parsed from completedAt, or from updatedAt when completedAt is null, using the
 * SimpleDateFormat obtained from ExchangeRepositoryBittrexImpl.getDateFormat(). The Bittrex status
 * is mapped to the app's DepositState. A parse failure leaves the constructor as the original
 * ParseException, thrown unchecked by rethrow.
 */
package com.nexus.trader.data.model.remote;

import androidx.annotation.Keep;

import app.exchange.bittrex.repository.ExchangeRepositoryBittrexImpl;
import app.wallet.DepositState;
import app.wallet.DepositTransaction;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.NoWhenBranchMatchedException;

@JsonClass(generateAdapter = true)
@Keep
public final class BittrexDepositModel extends DepositTransaction {

     @Json(name = "id")
     public final String id;
     @Json(name = "currencySymbol")
     public final String symbol;
     @Json(name = "quantity")
     public final double quantity;
     @Json(name = "cryptoAddress")
     public final String address;
     @Json(name = "cryptoAddressTag")
     public final String addressTag;
     @Json(name = "txId")
     public final String txId;
     @Json(name = "confirmations")
     public final int confirmations;
     @Json(name = "updatedAt")
     public final String updatedAt;
     @Json(name = "completedAt")
     public final String completedAt;
     @Json(name = "status")
     public final BittrexDepositState depositState;
     /**
      * time and state have no JSON key; they are computed once in the constructor from
      * completedAt/updatedAt and depositState.
      */
     public final Date time;
     public final DepositState state;

     public BittrexDepositModel(String id,
                                String symbol,
                                double quantity,
                                String address,
                                String addressTag,
                                String txId,
                                int confirmations,
                                String updatedAt,
                                String completedAt,
                                BittrexDepositState depositState) {
          super();

          this.id = id;
          this.symbol = symbol;
          this.quantity = quantity;
          this.address = address;
          this.addressTag = addressTag;
          this.txId = txId;
          this.confirmations = confirmations;
          this.updatedAt = updatedAt;
          this.completedAt = completedAt;
          this.depositState = depositState;

          // get() must return a non-null SimpleDateFormat: null throws NullPointerException here,
          // and any other type fails the cast below with ClassCastException.
          Object dateFormatValue = ExchangeRepositoryBittrexImpl.getDateFormat().get();

          if (dateFormatValue == null) {
               throw new NullPointerException();
          }

          SimpleDateFormat dateFormat = (SimpleDateFormat) dateFormatValue;

          // The completion time wins over the last update time when present.
          String parse = this.completedAt;
          Date time;
          try {
               // Text that does not match the format raises ParseException, which is passed on
               // unchanged through rethrow.
               time = dateFormat.parse(parse != null ? parse : this.updatedAt);
          } catch (ParseException e) {
               throw rethrow(e);
          }
          this.time = time;

          DepositState depositState2 ;

          // A null status makes this switch throw NullPointerException, so a deposit without
          // "status" cannot be built.
          switch (this.depositState) {
               case PENDING:
                    depositState2 = DepositState.PENDING;
                    break;

               case COMPLETED:
                    depositState2 = DepositState.COMPLETED;
                    break;

               // Orphaned and invalidated deposits both become INVALID, so callers cannot tell
               // these two apart from state.
               case ORPHANED:
               case INVALIDATED:
                    depositState2 = DepositState.INVALID;
                    break;

               // Any status constant not listed above stops construction with
               // NoWhenBranchMatchedException.
               default:
                    throw new NoWhenBranchMatchedException();
          }

          this.state = depositState2;
     }
     @Override
     public String getAddress() {
          return address;
     }

     @Override
     public String getAddressTag() {
          return addressTag;
     }

     public final String getCompletedAt() {
          return completedAt;
     }

     @Override
     public int getConfirmations() {
          return confirmations;
     }

     public final BittrexDepositState getDepositState() {
          return depositState;
     }

     @Override
     public String getId() {
          return id;
     }

     @Override
     public double getQuantity() {
          return quantity;
     }

     /**
      * Returns the app-level state derived in the constructor, not the raw Bittrex status held in
      * depositState.
      */
     @Override
     public DepositState getState() {
          return state;
     }

     @Override
     public String getSymbol() {
          return symbol;
     }

     @Override
     public Date getTime() {
          return time;
     }

     @Override
     public String getTxId() {
          return txId;
     }

     public final String getUpdatedAt() {
          return updatedAt;
     }

     // Rethrows a checked exception without declaring it on the constructor.
     @SuppressWarnings("unchecked")
     private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
          // The cast to T is unchecked and erased at runtime, so the original exception is thrown
          // as is; the RuntimeException return type lets callers write throw rethrow(e) so that
          // the compiler treats the branch as ending.
          throw (T) thrown;
     }

}
