/*
 * Converts Bittrex order JSON objects to and from BittrexOrderModel using Moshi's streaming reader
 * and writer. The constructor builds a table of names and one delegate adapter per value kind.
 * fromJson walks the object's names and sends each to a delegate by its index in that table, and
 * it builds the model only after the object is closed and every required value has been seen.
 * toJson writes the same eighteen names in table order. Reads reject null for required names and
 * allow it for quantity, limit, ceiling, expiresAt, clientOrderId, updatedAt and closedAt.
 */
package com.nexus.trader.data.model.remote;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Collections;

public final class BittrexOrderModelJsonAdapter extends JsonAdapter<BittrexOrderModel> {
    /**
     * JSON names in a fixed order. selectName returns a name's position here, and the case labels
     * 0 to 17 in fromJson depend on that order, so inserting or reordering a name shifts every
     * later case.
     */
    public final JsonReader.Options options;

    /**
     * Used for id, marketSymbol and createdAt. A null from it is turned into an error by the
     * checks that follow each read in fromJson.
     */
    public final JsonAdapter<String> stringAdapter;

    public final JsonAdapter<BittrexOrderDirection> bittrexOrderDirectionAdapter;

    public final JsonAdapter<BittrexOrderType> bittrexOrderTypeAdapter;

    /**
     * Boxed Double for quantity, limit and ceiling, whose null values pass through to the model
     * unchanged.
     */
    public final JsonAdapter<Double> nullableDoubleAdapter;

    public final JsonAdapter<BittrexTimeInForce> bittrexTimeInForceAdapter;

    /**
     * Same String type as stringAdapter, used for expiresAt, clientOrderId, updatedAt and
     * closedAt, where null is kept.
     */
    public final JsonAdapter<String> nullableStringAdapter;

    /**
     * Looked up for primitive double. fromJson still checks its result for null before copying
     * fillQuantity, commission or proceeds.
     */
    public final JsonAdapter<Double> doubleAdapter;

    public final JsonAdapter<BittrexOrderStatus> bittrexOrderStatusAdapter;

    /**
     * Looked up for primitive boolean and used only for isCancelling.
     */
    public final JsonAdapter<Boolean> booleanAdapter;

    public BittrexOrderModelJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("id", "marketSymbol", "direction", "type", "quantity", "limit", "ceiling", "timeInForce", "expiresAt", "clientOrderId", "fillQuantity", "commission", "proceeds", "status", "createdAt", "updatedAt", "closedAt", "isCancelling");
        this.stringAdapter = moshi.adapter(String.class, Collections.emptySet(), "id");
        this.bittrexOrderDirectionAdapter = moshi.adapter(BittrexOrderDirection.class, Collections.emptySet(), "orderDirection");
        this.bittrexOrderTypeAdapter = moshi.adapter(BittrexOrderType.class, Collections.emptySet(), "orderType");
        this.nullableDoubleAdapter = moshi.adapter(Double.class, Collections.emptySet(), "quantity");
        this.bittrexTimeInForceAdapter = moshi.adapter(BittrexTimeInForce.class, Collections.emptySet(), "timeInForce");
        this.nullableStringAdapter = moshi.adapter(String.class, Collections.emptySet(), "expiresAt");
        this.doubleAdapter = moshi.adapter(double.class, Collections.emptySet(), "fillQuantity");
        this.bittrexOrderStatusAdapter = moshi.adapter(BittrexOrderStatus.class, Collections.emptySet(), "status");
        this.booleanAdapter = moshi.adapter(boolean.class, Collections.emptySet(), "isCancelling");
    }

    @Override
    public BittrexOrderModel fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        // A null local means that name has not been read yet, or, for a nullable name, that it was
        // read as null. The required names are checked after the loop.
        String id = null;
        String orderMarketSymbol = null;
        BittrexOrderDirection orderDirection = null;
        BittrexOrderType orderType = null;
        Double quantity = null;
        Double rate = null;
        Double ceiling = null;
        BittrexTimeInForce timeInForce = null;
        String expiresAt = null;
        String clientOrderId = null;
        Double fillQuantity = null;
        Double commission = null;
        Double proceeds = null;
        BittrexOrderStatus status = null;
        String dateCreatedAt = null;
        String updatedAt = null;
        String dateClosedAt = null;
        Boolean isCancelling = null;
        while (reader.hasNext()) {
            // Shared temporary for the three primitive double properties, holding the boxed read
            // before it is checked and copied.
            Double value;
            // Index into options, or -1 when the name matches none of them.
            switch (reader.selectName(this.options)) {
                case -1:
                    // Unknown name: skip it together with its value.
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    id = this.stringAdapter.fromJson(reader);
                    if (id == null) {
                        // A required name carrying JSON null fails here at once, before later
                        // names are read. For example, {"id":null} throws unexpectedNull rather
                        // than missingProperty.
                        throw Util.unexpectedNull("id", "id", reader);
                    }
                    break;
                case 1:
                    orderMarketSymbol = this.stringAdapter.fromJson(reader);
                    if (orderMarketSymbol == null) {
                        throw Util.unexpectedNull("orderMarketSymbol", "marketSymbol", reader);
                    }
                    break;
                case 2:
                    orderDirection = this.bittrexOrderDirectionAdapter.fromJson(reader);
                    if (orderDirection == null) {
                        throw Util.unexpectedNull("orderDirection", "direction", reader);
                    }
                    break;
                case 3:
                    orderType = this.bittrexOrderTypeAdapter.fromJson(reader);
                    if (orderType == null) {
                        throw Util.unexpectedNull("orderType", "type", reader);
                    }
                    break;
                case 4:
                    // Absent and null quantity both leave the local null, and the model receives
                    // null.
                    quantity = this.nullableDoubleAdapter.fromJson(reader);
                    break;
                case 5:
                    // The JSON name limit is stored as rate in the model.
                    rate = this.nullableDoubleAdapter.fromJson(reader);
                    break;
                case 6:
                    ceiling = this.nullableDoubleAdapter.fromJson(reader);
                    break;
                case 7:
                    timeInForce = this.bittrexTimeInForceAdapter.fromJson(reader);
                    if (timeInForce == null) {
                        throw Util.unexpectedNull("timeInForce", "timeInForce", reader);
                    }
                    break;
                case 8:
                    expiresAt = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 9:
                    clientOrderId = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 10:
                    // Example: "fillQuantity": 0.5 gives value 0.5, which is copied into
                    // fillQuantity. A null here throws immediately rather than falling back to a
                    // default.
                    value = this.doubleAdapter.fromJson(reader);
                    if (value == null) {
                        throw Util.unexpectedNull("fillQuantity", "fillQuantity", reader);
                    }
                    fillQuantity = Double.valueOf(value.doubleValue());
                    break;
                case 11:
                    value = this.doubleAdapter.fromJson(reader);
                    if (value == null) {
                        throw Util.unexpectedNull("commission", "commission", reader);
                    }
                    commission = Double.valueOf(value.doubleValue());
                    break;
                case 12:
                    value = this.doubleAdapter.fromJson(reader);
                    if (value == null) {
                        throw Util.unexpectedNull("proceeds", "proceeds", reader);
                    }
                    proceeds = Double.valueOf(value.doubleValue());
                    break;
                case 13:
                    status = this.bittrexOrderStatusAdapter.fromJson(reader);
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader);
                    }
                    break;
                case 14:
                    dateCreatedAt = this.stringAdapter.fromJson(reader);
                    if (dateCreatedAt == null) {
                        throw Util.unexpectedNull("dateCreatedAt", "createdAt", reader);
                    }
                    break;
                case 15:
                    updatedAt = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 16:
                    dateClosedAt = this.nullableStringAdapter.fromJson(reader);
                    break;
                case 17:
                    // When present, isCancelling must be true or false. A null throws like the
                    // other required values.
                    Boolean cancellingValue = this.booleanAdapter.fromJson(reader);
                    if (cancellingValue == null) {
                        throw Util.unexpectedNull("isCancelling", "isCancelling", reader);
                    }
                    isCancelling = Boolean.valueOf(cancellingValue.booleanValue());
                    break;
                default:
                    break;
            }
        }
        reader.endObject();
        // Missing required names are reported in this fixed order, so with both id and status
        // absent the error names id.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader);
        }
        if (orderMarketSymbol == null) {
            throw Util.missingProperty("orderMarketSymbol", "marketSymbol", reader);
        }
        if (orderDirection == null) {
            throw Util.missingProperty("orderDirection", "direction", reader);
        }
        if (orderType == null) {
            throw Util.missingProperty("orderType", "type", reader);
        }
        if (timeInForce == null) {
            throw Util.missingProperty("timeInForce", "timeInForce", reader);
        }
        if (fillQuantity == null) {
            throw Util.missingProperty("fillQuantity", "fillQuantity", reader);
        }
        // Unboxed here because the constructor takes primitive doubles for fillQuantity,
        // commission and proceeds.
        double fillQuantityValue = fillQuantity.doubleValue();
        if (commission == null) {
            throw Util.missingProperty("commission", "commission", reader);
        }
        double commissionValue = commission.doubleValue();
        if (proceeds == null) {
            throw Util.missingProperty("proceeds", "proceeds", reader);
        }
        double proceedsValue = proceeds.doubleValue();
        if (status == null) {
            throw Util.missingProperty("status", "status", reader);
        }
        if (dateCreatedAt == null) {
            throw Util.missingProperty("dateCreatedAt", "createdAt", reader);
        }
        // Argument order must match the BittrexOrderModel constructor. quantity, rate and ceiling
        // stay boxed and may be null.
        BittrexOrderModel bittrexOrderModel = new BittrexOrderModel(id, orderMarketSymbol, orderDirection, orderType, quantity, rate, ceiling, timeInForce, expiresAt, clientOrderId, fillQuantityValue, commissionValue, proceedsValue, status, dateCreatedAt, updatedAt, dateClosedAt);
        // isCancelling is not a constructor parameter; keep the model's default when it is absent.
        bittrexOrderModel.setCancelling(isCancelling != null ? isCancelling.booleanValue() : bittrexOrderModel.isCancelling());
        return bittrexOrderModel;
    }

    @Override
    public void toJson(JsonWriter writer, BittrexOrderModel bittrexOrderModel) throws IOException {
        if (bittrexOrderModel == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("id");
        this.stringAdapter.toJson(writer, bittrexOrderModel.getId());
        writer.name("marketSymbol");
        this.stringAdapter.toJson(writer, bittrexOrderModel.getOrderMarketSymbol());
        writer.name("direction");
        this.bittrexOrderDirectionAdapter.toJson(writer, bittrexOrderModel.getOrderDirection());
        writer.name("type");
        this.bittrexOrderTypeAdapter.toJson(writer, bittrexOrderModel.getOrderType());
        writer.name("quantity");
        this.nullableDoubleAdapter.toJson(writer, bittrexOrderModel.getQuantity());
        writer.name("limit");
        this.nullableDoubleAdapter.toJson(writer, bittrexOrderModel.getRate());
        writer.name("ceiling");
        this.nullableDoubleAdapter.toJson(writer, bittrexOrderModel.getCeiling());
        writer.name("timeInForce");
        this.bittrexTimeInForceAdapter.toJson(writer, bittrexOrderModel.getTimeInForce());
        writer.name("expiresAt");
        this.nullableStringAdapter.toJson(writer, bittrexOrderModel.getExpiresAt());
        writer.name("clientOrderId");
        this.nullableStringAdapter.toJson(writer, bittrexOrderModel.getClientOrderId());
        writer.name("fillQuantity");
        // The primitive getters are boxed to pass through the Double adapter.
        this.doubleAdapter.toJson(writer, Double.valueOf(bittrexOrderModel.getFillQuantity()));
        writer.name("commission");
        this.doubleAdapter.toJson(writer, Double.valueOf(bittrexOrderModel.getCommission()));
        writer.name("proceeds");
        this.doubleAdapter.toJson(writer, Double.valueOf(bittrexOrderModel.getProceeds()));
        writer.name("status");
        this.bittrexOrderStatusAdapter.toJson(writer, bittrexOrderModel.getStatus());
        writer.name("createdAt");
        this.stringAdapter.toJson(writer, bittrexOrderModel.getDateCreatedAt());
        writer.name("updatedAt");
        this.nullableStringAdapter.toJson(writer, bittrexOrderModel.getUpdatedAt());
        writer.name("closedAt");
        this.nullableStringAdapter.toJson(writer, bittrexOrderModel.getDateClosedAt());
        writer.name("isCancelling");
        this.booleanAdapter.toJson(writer, Boolean.valueOf(bittrexOrderModel.isCancelling()));
        writer.endObject();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("GeneratedJsonAdapter(");
        stringBuilder.append("BittrexOrderModel");
        stringBuilder.append(')');
        String sb = stringBuilder.toString();
        return sb;
    }
}
