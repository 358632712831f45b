/*
 * Converts between a deposit's JSON object and BittrexDepositModel using Moshi. The constructor
 * builds the key table and fetches one delegate adapter per value type from the given Moshi
 * instance, and fromJson and toJson then share those final adapters. fromJson matches each key
 * against the table, hands the value to the matching delegate and keeps results in locals. Only
 * after the object is closed does it check that every required property arrived, then it calls the
 * model constructor. toJson names all ten keys in table order, including the optional ones, and
 * rejects a null model.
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

public final class BittrexDepositModelJsonAdapter extends JsonAdapter<BittrexDepositModel> {

    /**
     * Backs the "status" value; because it is built for the enum class, Moshi's enum adapter maps
     * JSON strings to BittrexDepositState constants by name.
     */
    public final JsonAdapter<BittrexDepositState> bittrexDepositStateAdapter;

    /**
     * Backs quantity; it is looked up for the primitive double type, yet fromJson still checks its
     * result for null before use.
     */
    public final JsonAdapter<Double> doubleAdapter;

    /**
     * Backs confirmations and is looked up for the primitive int type.
     */
    public final JsonAdapter<Integer> intAdapter;

    /**
     * Key table whose order defines the case numbers in fromJson: index 0 is "id" and index 9 is
     * "status", so reordering the names requires renumbering the cases.
     */
    public final JsonReader.Options options;

    /**
     * Used for the required text properties; fromJson turns any null it returns into a
     * JsonDataException.
     */
    public final JsonAdapter<String> stringAdapter;

    /**
     * Same String type as stringAdapter; the difference lies only in fromJson accepting its null
     * results, for cryptoAddressTag, txId and completedAt.
     */
    public final JsonAdapter<String> nullableStringAdapter;


    public BittrexDepositModelJsonAdapter(Moshi moshi) {
        super();
        // Mapping each and every JSON attribute to a Java attribute
        JsonReader.Options of = JsonReader.Options.of("id", "currencySymbol", "quantity", "cryptoAddress",
                "cryptoAddressTag", "txId", "confirmations", "updatedAt", "completedAt", "status");

        options = of;

        // The third argument only names the property in Moshi's lookup error messages; this one
        // adapter serves id, currencySymbol, cryptoAddress and updatedAt.
        JsonAdapter<String> adapter1 = moshi.adapter(String.class, EmptySet.INSTANCE, "id");

        stringAdapter = adapter1;

        JsonAdapter<Double> adapter2 = moshi.adapter(Double.TYPE, EmptySet.INSTANCE, "quantity");

        doubleAdapter = adapter2;

        JsonAdapter<String> adapter3 = moshi.adapter(String.class, EmptySet.INSTANCE, "addressTag");

        nullableStringAdapter = adapter3;

        JsonAdapter<Integer> adapter4 = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "confirmations");

        intAdapter = adapter4;

        JsonAdapter<BittrexDepositState> adapter5 = moshi.adapter(BittrexDepositState.class, EmptySet.INSTANCE, "depositState");

        bittrexDepositStateAdapter = adapter5;
    }

    @Override
    public BittrexDepositModel fromJson(JsonReader reader) throws IOException {

        // beginObject throws if the next token is not an object start, so a JSON array or null
        // fails before any field is read.
        reader.beginObject();

        // Every slot starts null, so after the loop a null means the key never appeared; quantity
        // and confirmations are boxed for that reason.
        Double quantity = null;
        Integer confirmations = null;
        String updatedAt = null;
        String completedAt = null;
        String id = null;
        String symbol = null;
        String address = null;
        String addressTag = null;
        String txId = null;
        BittrexDepositState depositState = null;

        // Iterating over our JSON object (AKA reader)
        while (reader.hasNext()) {

            // Selecting the right strategy(one of the value in each case statements)
            // based on the position(AKA index) of the current pointer
            switch (reader.selectName(options)) {

                // If we couldn't find the value, we skip to the next item
                case -1:
                    // selectName returns -1 without consuming the unmatched name, so both the name
                    // and its whole value (object, array or scalar) must be skipped to reach the
                    // next key.
                    reader.skipName();
                    reader.skipValue();
                    break;

                // Cuz this strategy uses 'non nullable String'
                case 0:
                    // An explicit JSON null is rejected here with unexpectedNull, which is
                    // separate from the missingProperty error raised later when the key is absent;
                    // if a key repeats, the later value overwrites the earlier one.
                    id = stringAdapter.fromJson(reader);
                    if (id == null) {
                        JsonDataException error = Util.unexpectedNull("id", "id", reader);
                        throw error;
                    }
                    break;

                // Cuz this strategy uses 'non nullable String'
                case 1:
                    symbol = stringAdapter.fromJson(reader);
                    if (symbol == null) {
                        JsonDataException error = Util.unexpectedNull("symbol", "currencySymbol", reader);
                        throw error;
                    }
                    break;

                // Cuz this strategy uses 'double'
                case 2:
                    Double parsedQuantity = doubleAdapter.fromJson(reader);
                    if (parsedQuantity == null) {
                        JsonDataException error = Util.unexpectedNull("quantity", "quantity", reader);
                        throw error;
                    }
                    quantity = (double) parsedQuantity;
                    break;

                // Cuz this strategy uses 'non nullable String'
                case 3:
                    address = stringAdapter.fromJson(reader);
                    if (address == null) {
                        JsonDataException error = Util.unexpectedNull("address", "cryptoAddress", reader);
                        throw error;
                    }
                    break;

                case 4:
                    // Optional: an absent or null cryptoAddressTag leaves addressTag null, and the
                    // model receives that null; txId below works the same way.
                    addressTag = nullableStringAdapter.fromJson(reader);
                    break;

                case 5:
                    txId = nullableStringAdapter.fromJson(reader);
                    break;

                case 6:
                    Integer parsedConfirmations = intAdapter.fromJson(reader);
                    if (parsedConfirmations == null) {
                        JsonDataException error = Util.unexpectedNull("confirmations", "confirmations",
                                reader);
                        throw error;
                    }
                    confirmations = (Integer) parsedConfirmations;
                    break;

                case 7:
                    updatedAt = stringAdapter.fromJson(reader);
                    if (updatedAt == null) {
                        JsonDataException error = Util.unexpectedNull("updatedAt", "updatedAt", reader);
                        throw error;
                    }
                    break;

                case 8:
                    // completedAt is optional in the same way, so a deposit without a completion
                    // time still parses.
                    completedAt = nullableStringAdapter.fromJson(reader);
                    break;

                case 9:
                    // A status string matching no constant makes the enum adapter throw a
                    // JsonDataException before this null check is reached.
                    depositState = bittrexDepositStateAdapter.fromJson(reader);
                    if (depositState == null) {
                        JsonDataException error = Util.unexpectedNull("depositState", "status", reader);
                        throw error;
                    }
                    break;
            }
        }
        // endObject needs the reader at the object's end, which the loop reaches by consuming
        // every key and value.
        reader.endObject();

        // Required properties are checked in a fixed order (id, symbol, quantity, address,
        // confirmations, updatedAt, depositState), so only the first absent one is reported; e.g.
        // an object missing both quantity and status fails on quantity.
        if (id == null) {
            JsonDataException error = Util.missingProperty("id", "id", reader);
            throw error;
        }
        if (symbol == null) {
            JsonDataException error = Util.missingProperty("symbol", "currencySymbol",reader);
            throw error;
        }
        if (quantity == null) {
            JsonDataException error = Util.missingProperty("quantity", "quantity", reader);
            throw error;
        }

        // Unboxing happens only after the null check above, so it cannot throw a
        // NullPointerException.
        double quantityValue = (double) quantity;
        if (address == null) {
            JsonDataException error = Util.missingProperty("address", "cryptoAddress", reader);
            throw error;
        }
        if (confirmations == null) {
            JsonDataException error = Util.missingProperty("confirmations", "confirmations", reader);
            throw error;
        }

        int confirmationsValue = (int) confirmations;
        if (updatedAt == null) {
            JsonDataException error = Util.missingProperty("updatedAt", "updatedAt", reader);
            throw error;
        }
        if (depositState == null) {
            JsonDataException error = Util.missingProperty("depositState", "status", reader);
            throw error;
        }
        // addressTag, txId and completedAt may still be null here; every other argument has passed
        // a check.
        return new BittrexDepositModel(id,
                symbol,
                quantityValue,
                address,
                addressTag,
                txId,
                confirmationsValue,
                updatedAt, (String) completedAt,
                depositState);
    }

    @Override
    public void toJson(JsonWriter writer,
                  BittrexDepositModel model) throws IOException {

        // A null model is refused with a NullPointerException; callers that need to write null go
        // through the nullSafe() wrapper named in the message.
        if (!(model != null)) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Each key is named even for optional values; whether a null value is then emitted depends
        // on the writer's serializeNulls setting.
        writer.beginObject();
        writer.name("id");
        stringAdapter.toJson(writer, model.getId());
        writer.name("currencySymbol");
        stringAdapter.toJson(writer, model.getSymbol());
        writer.name("quantity");
        doubleAdapter.toJson(writer, model.getQuantity());
        writer.name("cryptoAddress");
        stringAdapter.toJson(writer, model.getAddress());
        writer.name("cryptoAddressTag");
        nullableStringAdapter.toJson(writer, model.getAddressTag());
        writer.name("txId");
        nullableStringAdapter.toJson(writer, model.getTxId());
        writer.name("confirmations");
        intAdapter.toJson(writer, model.getConfirmations());
        writer.name("updatedAt");
        stringAdapter.toJson(writer, model.getUpdatedAt());
        writer.name("completedAt");
        nullableStringAdapter.toJson(writer, model.getCompletedAt());
        writer.name("status");
        bittrexDepositStateAdapter.toJson(writer, model.getDepositState());

        writer.endObject();
    }

    @Override
    public String toString() {
        // Capacity 41 is the exact length of the result: 21 characters of prefix, 19 for the model
        // name and 1 for the closing parenthesis.
        StringBuilder sb = new StringBuilder(41);
        sb.append("GeneratedJsonAdapter(");
        sb.append("BittrexDepositModel");
        sb.append(')');
        String sb2 = sb.toString();
        return sb2;
    }
}
