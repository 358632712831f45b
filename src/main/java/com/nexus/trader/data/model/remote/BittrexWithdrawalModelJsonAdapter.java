/*
 * Moshi adapter that reads a withdrawal JSON object into a BittrexWithdrawalModel and writes one
 * back. The constructor gets delegates from the Moshi instance: a string adapter for required
 * text, a second string adapter for the three text fields that may be null, a double adapter for
 * quantity and txCost, and the enum adapter for status. fromJson collects values in any key order,
 * checks after the object ends that every required field arrived, then passes all ten to the model
 * constructor, which also derives time and state. toJson writes the ten JSON keys in a fixed order
 * and leaves the derived fields out.
 */
package com.nexus.trader.data.model.remote;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import kotlin.collections.EmptySet;

public final class BittrexWithdrawalModelJsonAdapter extends JsonAdapter<BittrexWithdrawalModel> {
    public final JsonAdapter<BittrexWithdrawalState> bittrexWithdrawalStateAdapter;
    public final JsonAdapter<Double> doubleAdapter;
    /**
     * Positions in this list are the case labels in fromJson, 0 id through 9 status; they hold the
     * JSON names, which differ from the field names for cryptoAddress, currencySymbol and status.
     */
    public final JsonReader.Options options;
    /**
     * Requested with the same type as stringAdapter; the only difference is in fromJson, where its
     * results for cryptoAddressTag, txId and completedAt are stored without a null check.
     */
    public final JsonAdapter<String> nullableStringAdapter;
    public final JsonAdapter<String> stringAdapter;

    public BittrexWithdrawalModelJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of(new String[]{"id", "currencySymbol", "quantity", "cryptoAddress", "cryptoAddressTag", "txCost", "txId", "createdAt", "completedAt", "status"});
        JsonAdapter idAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "id");
        this.stringAdapter = idAdapter;
        JsonAdapter quantityAdapter = moshi.adapter(Double.TYPE, EmptySet.INSTANCE, "quantity");
        this.doubleAdapter = quantityAdapter;
        JsonAdapter addressTagAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "addressTag");
        this.nullableStringAdapter = addressTagAdapter;
        JsonAdapter withdrawalStateAdapter = moshi.adapter(BittrexWithdrawalState.class, EmptySet.INSTANCE, "withdrawalState");
        this.bittrexWithdrawalStateAdapter = withdrawalStateAdapter;
    }

    @Override
    public BittrexWithdrawalModel fromJson(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        String id = null;
        Double quantity = null;
        String symbol = null;
        String address = null;
        String addressTag = null;
        String txId = null;
        Double txCost = null;
        String createdAt = null;
        String completedAt = null;
        BittrexWithdrawalState bittrexWithdrawalState = null;
        while (jsonReader.hasNext()) {
            // selectName yields -1 for unlisted keys and the key's index otherwise. Required cases
            // end with continue after their null check, while the three nullable cases break out
            // of the switch, which also returns to the loop.
            switch (jsonReader.selectName(this.options)) {
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    continue;
                case 0:
                    id = this.stringAdapter.fromJson(jsonReader);
                    // A key that is present with JSON null is rejected at once; unexpectedNull
                    // names both the model property and the JSON key, and here both are id.
                    if (id == null) {
                        JsonDataException exception = Util.unexpectedNull("id", "id", jsonReader);
                        throw exception;
                    }
                    continue;
                case 1:
                    symbol = this.stringAdapter.fromJson(jsonReader);
                    if (symbol == null) {
                        // Here the error names the property symbol and the JSON key
                        // currencySymbol, because the two differ.
                        JsonDataException exception = Util.unexpectedNull("symbol", "currencySymbol", jsonReader);
                        throw exception;
                    }
                    continue;
                case 2:
                    Double quantityValue = this.doubleAdapter.fromJson(jsonReader);
                    if (quantityValue != null) {
                        quantity = Double.valueOf(quantityValue.doubleValue());
                    } else {
                        JsonDataException exception = Util.unexpectedNull("quantity", "quantity", jsonReader);
                        throw exception;
                    }
                    continue;
                case 3:
                    address = this.stringAdapter.fromJson(jsonReader);
                    if (address == null) {
                        JsonDataException exception = Util.unexpectedNull("address", "cryptoAddress", jsonReader);
                        throw exception;
                    }
                    continue;
                case 4:
                    // An explicit null and an absent key both leave addressTag null, and both are
                    // accepted.
                    addressTag = this.nullableStringAdapter.fromJson(jsonReader);
                    break;
                case 5:
                    Double txCostValue = this.doubleAdapter.fromJson(jsonReader);
                    if (txCostValue != null) {
                        txCost = Double.valueOf(txCostValue.doubleValue());
                    } else {
                        JsonDataException exception = Util.unexpectedNull("txCost", "txCost", jsonReader);
                        throw exception;
                    }
                    continue;
                case 6:
                    txId = this.nullableStringAdapter.fromJson(jsonReader);
                    break;
                case 7:
                    createdAt = this.stringAdapter.fromJson(jsonReader);
                    if (createdAt == null) {
                        JsonDataException exception = Util.unexpectedNull("createdAt", "createdAt", jsonReader);
                        throw exception;
                    }
                    continue;
                case 8:
                    // completedAt may stay null; the model then takes its date from createdAt.
                    completedAt = this.nullableStringAdapter.fromJson(jsonReader);
                    break;
                case 9:
                    // The enum adapter turns the status text into a BittrexWithdrawalState
                    // constant, and a status with no matching constant fails inside that adapter.
                    bittrexWithdrawalState = this.bittrexWithdrawalStateAdapter.fromJson(jsonReader);
                    if (bittrexWithdrawalState == null) {
                        JsonDataException exception = Util.unexpectedNull("withdrawalState", "status", jsonReader);
                        throw exception;
                    }
                    continue;
            }
        }
        jsonReader.endObject();
        // Fields are checked in the order id, symbol, quantity, cryptoAddress, txCost, createdAt,
        // status, and only the first absent one is reported; for example, an object with only id
        // and status fails on symbol.
        if (id == null) {
            JsonDataException exception = Util.missingProperty("id", "id", jsonReader);
            throw exception;
        } else if (symbol == null) {
            JsonDataException exception = Util.missingProperty("symbol", "currencySymbol", jsonReader);
            throw exception;
        } else if (quantity == null) {
            JsonDataException exception = Util.missingProperty("quantity", "quantity", jsonReader);
            throw exception;
        } else {
            // The value is unboxed only after its null check, so the primitive constructor
            // argument never receives null.
            double doubleValue = quantity.doubleValue();
            if (address == null) {
                JsonDataException exception = Util.missingProperty("address", "cryptoAddress", jsonReader);
                throw exception;
            } else if (txCost == null) {
                JsonDataException exception = Util.missingProperty("txCost", "txCost", jsonReader);
                throw exception;
            } else {
                double txCostDouble = txCost.doubleValue();
                if (createdAt == null) {
                    JsonDataException exception = Util.missingProperty("createdAt", "createdAt", jsonReader);
                    throw exception;
                } else if (bittrexWithdrawalState != null) {
                    // The constructor can still throw while it parses completedAt or createdAt
                    // into a date, so a date error surfaces from fromJson.
                    return new BittrexWithdrawalModel(id, symbol, doubleValue, address, addressTag, txCostDouble, txId, createdAt, completedAt, bittrexWithdrawalState);
                } else {
                    JsonDataException exception = Util.missingProperty("withdrawalState", "status", jsonReader);
                    throw exception;
                }
            }
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, BittrexWithdrawalModel bittrexWithdrawalModel) throws IOException {
        // Each getter's value is written under its JSON key. time and state have no key and are
        // not written, so reading the output back derives them again.
        if (bittrexWithdrawalModel != null) {
            jsonWriter.beginObject();
            jsonWriter.name("id");
            this.stringAdapter.toJson(jsonWriter, bittrexWithdrawalModel.getId());
            jsonWriter.name("currencySymbol");
            this.stringAdapter.toJson(jsonWriter, bittrexWithdrawalModel.getSymbol());
            jsonWriter.name("quantity");
            this.doubleAdapter.toJson(jsonWriter, Double.valueOf(bittrexWithdrawalModel.getQuantity()));
            jsonWriter.name("cryptoAddress");
            this.stringAdapter.toJson(jsonWriter, bittrexWithdrawalModel.getAddress());
            jsonWriter.name("cryptoAddressTag");
            // These three go through the nullable delegate because the model may hold null for
            // them.
            this.nullableStringAdapter.toJson(jsonWriter, bittrexWithdrawalModel.getAddressTag());
            jsonWriter.name("txCost");
            this.doubleAdapter.toJson(jsonWriter, Double.valueOf(bittrexWithdrawalModel.getTxCost()));
            jsonWriter.name("txId");
            this.nullableStringAdapter.toJson(jsonWriter, bittrexWithdrawalModel.getTxId());
            jsonWriter.name("createdAt");
            this.stringAdapter.toJson(jsonWriter, bittrexWithdrawalModel.getCreatedAt());
            jsonWriter.name("completedAt");
            this.nullableStringAdapter.toJson(jsonWriter, bittrexWithdrawalModel.getCompletedAt());
            jsonWriter.name("status");
            this.bittrexWithdrawalStateAdapter.toJson(jsonWriter, bittrexWithdrawalModel.getWithdrawalState());
            jsonWriter.endObject();
        } else {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    @Override
    public String toString() {
        // Capacity 44 is the 21 characters of GeneratedJsonAdapter(, the 22 of the model name and
        // one closing parenthesis.
        return new StringBuilder(44).append("GeneratedJsonAdapter(").append("BittrexWithdrawalModel").append(')').toString();
    }
}
