/*
 * Holds one Bittrex order as received in JSON and adapts it to the app's Order type. The
 * constructor stores the raw wire fields, then in the same pass derives the Order-facing values:
 * market symbol, side, type, cost or proceeds, parsed dates and the closed flag. Getters marked
 * @Override return the values that Order consumers use, some of them derived. The remaining
 * getters expose the raw Bittrex values. A date that cannot be parsed, or an unmapped enum
 * constant, makes construction fail.
 */
package com.nexus.trader.data.model.remote;

import androidx.annotation.Keep;

import app.exchange.bittrex.repository.ExchangeRepositoryBittrexImpl;
import app.market2.Order;
import app.market2.OrderSide;
import app.market2.OrderType;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(
   generateAdapter = true
)
@Keep
public final class BittrexOrderModel extends Order {
   @Json(
      name = "id"
   )
   public final String id;
   @Json(
      name = "marketSymbol"
   )
   public final String orderMarketSymbol;
   @Json(
      name = "direction"
   )
   public final BittrexOrderDirection orderDirection;
   @Json(
      name = "type"
   )
   public final BittrexOrderType orderType;
   /**
    * quantity, rate and ceiling are boxed and may be null, while fillQuantity, commission and
    * proceeds are primitives and always hold a number.
    */
   @Json(
      name = "quantity"
   )
   public final Double quantity;
   @Json(
      name = "limit"
   )
   public final Double rate;
   @Json(
      name = "ceiling"
   )
   public final Double ceiling;
   @Json(
      name = "timeInForce"
   )
   public final BittrexTimeInForce timeInForce;
   @Json(
      name = "expiresAt"
   )
   public final String expiresAt;
   @Json(
      name = "clientOrderId"
   )
   public final String clientOrderId;
   @Json(
      name = "fillQuantity"
   )
   public final double fillQuantity;
   @Json(
      name = "commission"
   )
   public final double commission;
   @Json(
      name = "proceeds"
   )
   public final double proceeds;
   @Json(
      name = "status"
   )
   public final BittrexOrderStatus status;
   @Json(
      name = "createdAt"
   )
   public final String dateCreatedAt;
   @Json(
      name = "updatedAt"
   )
   public final String updatedAt;
   @Json(
      name = "closedAt"
   )
   public final String dateClosedAt;
   public final String marketSymbol;
   public final OrderSide direction;
   public final OrderType type;
   public final double costOrProceeds;
   public final Date createdAt;
   public final boolean isClosed;
   public final Date closedAt;


   @Override
   public String getId() {
      return this.id;
   }

   public final String getOrderMarketSymbol() {
      return this.orderMarketSymbol;
   }

   public final BittrexOrderDirection getOrderDirection() {
      return this.orderDirection;
   }

   public final BittrexOrderType getOrderType() {
      return this.orderType;
   }

   @Override
   public Double getQuantity() {
      return this.quantity;
   }

   @Override
   public Double getRate() {
      return this.rate;
   }

   public final Double getCeiling() {
      return this.ceiling;
   }

   public final BittrexTimeInForce getTimeInForce() {
      return this.timeInForce;
   }

   public final String getExpiresAt() {
      return this.expiresAt;
   }

   public final String getClientOrderId() {
      return this.clientOrderId;
   }

   @Override
   public double getFillQuantity() {
      return this.fillQuantity;
   }

   @Override
   public double getCommission() {
      return this.commission;
   }

   public final double getProceeds() {
      return this.proceeds;
   }

   public final BittrexOrderStatus getStatus() {
      return this.status;
   }

   public final String getDateCreatedAt() {
      return this.dateCreatedAt;
   }

   public final String getUpdatedAt() {
      return this.updatedAt;
   }

   public final String getDateClosedAt() {
      return this.dateClosedAt;
   }

   @Override
   public String getMarketSymbol() {
      return this.marketSymbol;
   }

   @Override
   public OrderSide getDirection() {
      return this.direction;
   }

   @Override
   public OrderType getType() {
      return this.type;
   }

   @Override
   public double getCostOrProceeds() {
      return this.costOrProceeds;
   }

   @Override
   public Date getCreatedAt() {
      return this.createdAt;
   }

   @Override
   public boolean isClosed() {
      return this.isClosed;
   }

   @Override
   public Date getClosedAt() {
      return this.closedAt;
   }

   /**
    * Only id, orderMarketSymbol, orderDirection, orderType, timeInForce, status and dateCreatedAt
    * are null-checked. The remaining object parameters may be null.
    */
   public BittrexOrderModel(String id, String orderMarketSymbol, BittrexOrderDirection orderDirection, BittrexOrderType orderType, Double quantity, Double rate, Double ceiling, BittrexTimeInForce timeInForce, String expiresAt, String clientOrderId, double fillQuantity, double commission, double proceeds, BittrexOrderStatus status, String dateCreatedAt, String updatedAt, String dateClosedAt) {
      super();
      Date closedDate;
      boolean closed;
      if (id == null) {
         Intrinsics.checkNotNullParameter(null, "id");
         throw null;
      }
      if (orderMarketSymbol == null) {
         Intrinsics.checkNotNullParameter(null, "orderMarketSymbol");
         throw null;
      }
      if (orderDirection == null) {
         Intrinsics.checkNotNullParameter(null, "orderDirection");
         throw null;
      }
      if (orderType == null) {
         Intrinsics.checkNotNullParameter(null, "orderType");
         throw null;
      }
      if (timeInForce == null) {
         Intrinsics.checkNotNullParameter(null, "timeInForce");
         throw null;
      }
      if (status == null) {
         Intrinsics.checkNotNullParameter(null, "status");
         throw null;
      }
      if (dateCreatedAt == null) {
         Intrinsics.checkNotNullParameter(null, "dateCreatedAt");
         throw null;
      }
      try {
         this.id = id;
         this.orderMarketSymbol = orderMarketSymbol;
         this.orderDirection = orderDirection;
         this.orderType = orderType;
         this.quantity = quantity;
         this.rate = rate;
         this.ceiling = ceiling;
         this.timeInForce = timeInForce;
         this.expiresAt = expiresAt;
         this.clientOrderId = clientOrderId;
         this.fillQuantity = fillQuantity;
         this.commission = commission;
         this.proceeds = proceeds;
         this.status = status;
         this.dateCreatedAt = dateCreatedAt;
         this.updatedAt = updatedAt;
         this.dateClosedAt = dateClosedAt;
         // The derivations below read the raw fields through this, so they must run after all the
         // assignments above.
         this.marketSymbol = ExchangeRepositoryBittrexImpl.Companion.reverseMarketPair(this.orderMarketSymbol);
         OrderSide side;
         // Each Bittrex direction maps to the OrderSide of the same name; a value without a case
         // throws NoWhenBranchMatchedException.
         switch(this.orderDirection) {
         case BUY:
            side = OrderSide.BUY;
            break;
         case SELL:
            side = OrderSide.SELL;
            break;
         default:
            throw new NoWhenBranchMatchedException();
         }

         this.direction = side;
         OrderType mappedType;
         // The four Bittrex order types map one to one onto OrderType constants of the same name;
         // any other value throws.
         switch(this.orderType) {
         case LIMIT:
            mappedType = OrderType.LIMIT;
            break;
         case MARKET:
            mappedType = OrderType.MARKET;
            break;
         case CEILING_LIMIT:
            mappedType = OrderType.CEILING_LIMIT;
            break;
         case CEILING_MARKET:
            mappedType = OrderType.CEILING_MARKET;
            break;
         default:
            throw new NoWhenBranchMatchedException();
         }

         this.type = mappedType;
         double amount;
         // Buys cost proceeds plus commission; sells yield proceeds minus commission
         if (this.orderDirection == BittrexOrderDirection.BUY) {
            // For example, with proceeds 100 and commission 0.25, a buy gives 100.25 and a sell
            // gives 99.75. getCommission returns the commission field, which is already assigned
            // at this point.
            amount = this.getCommission() + this.proceeds;
         } else {
            amount = this.proceeds - this.getCommission();
         }

         this.costOrProceeds = amount;
         // The formatter comes from ExchangeRepositoryBittrexImpl's companion; if its get()
         // returns null, the NPE is raised before any parse.
         Object createdFormat = ExchangeRepositoryBittrexImpl.Companion.getDateFormat().get();
         if (createdFormat == null) {
            Intrinsics.throwJavaNpe();
            throw null;
         }

         // A ParseException from a malformed timestamp propagates out of the constructor through
         // sneakyThrow.
         Date created = ((SimpleDateFormat)createdFormat).parse(this.dateCreatedAt);
         Intrinsics.checkNotNullExpressionValue(created, "ExchangeRepositoryBittre\u2026()!!.parse(dateCreatedAt)");
         this.createdAt = created;
         String closedAtText = this.dateClosedAt;
         // closedAt stays null when the JSON has no closedAt; otherwise it is parsed with a
         // freshly fetched formatter, in the same way as createdAt.
         if (closedAtText != null) {
            Object closedFormat = ExchangeRepositoryBittrexImpl.Companion.getDateFormat().get();
            if (closedFormat == null) {
               Intrinsics.throwJavaNpe();
               throw null;
            }

            closedDate = ((SimpleDateFormat)closedFormat).parse(closedAtText);
         } else {
            closedDate = null;
         }

         this.closedAt = closedDate;
         // isClosed depends only on status being CLOSED, not on whether closedAt is present.
         if (this.status == BittrexOrderStatus.CLOSED) {
            closed = true;
         } else {
            closed = false;
         }

         this.isClosed = closed;
      } catch (Throwable thrown) {
         // Checked exceptions such as ParseException leave the constructor unchanged, even though
         // it declares none.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked parse exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The erased cast never fails; the RuntimeException return type only allows the throw
      // sneakyThrow(...) form at the call site.
      throw (T) thrown;
   }
}
