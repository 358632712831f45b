/*
 * Converts BittrexMarketModel to and from its JSON object with Moshi. The constructor fixes the
 * key table and fetches one delegate adapter per value type, and fromJson and toJson both use
 * them. fromJson routes each key by its table index into a local and rejects explicit nulls for
 * required values at once. After the object closes, it builds the model only if all five required
 * values were found. toJson writes the seven keys back in the same order.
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

public final class BittrexMarketModelJsonAdapter extends JsonAdapter<BittrexMarketModel> {

    /**
     * Index order here must match the case labels in fromJson; for example, "IsActive" is index 3.
     */
    public final JsonReader.Options options;

    /**
     * Shared by MarketCurrencyLong and MarketName; a null result is an error for both.
     */
    public final JsonAdapter<String> stringAdapter;

    public final JsonAdapter<Double> doubleAdapter;

    /**
     * One boolean adapter serves both IsActive and IsRestricted.
     */
    public final JsonAdapter<Boolean> booleanAdapter;

    /**
     * Same String type as stringAdapter, but used where null is allowed, for Notice and LogoUrl.
     */
    public final JsonAdapter<String> nullableStringAdapter;


    public BittrexMarketModelJsonAdapter(Moshi moshi) {

        // 'of' means find matching properties in the JSON response
        JsonReader.Options options = JsonReader.Options.of("MarketCurrencyLong",
                "MarketName",
                "MinTradeSize",
                "IsActive",
                "IsRestricted",
                "Notice",
                "LogoUrl");

        this.options = options;

        // The name argument only labels Moshi's lookup errors, so reusing this adapter for
        // MarketName is unaffected.
        JsonAdapter<String> adapter = moshi.adapter(String.class,
                EmptySet.INSTANCE, "currencyName");

        this.stringAdapter = adapter;

        JsonAdapter<Double> adapter2 = moshi.adapter(Double.TYPE,
                EmptySet.INSTANCE, "minTradeSize");

        this.doubleAdapter = adapter2;

        JsonAdapter<Boolean> adapter3 = moshi.adapter(Boolean.TYPE,
                EmptySet.INSTANCE, "active");

        this.booleanAdapter = adapter3;

        JsonAdapter<String> adapter4 = moshi.adapter(String.class,
                EmptySet.INSTANCE, "notice");

        this.nullableStringAdapter = adapter4;
    }

    @Override
    public BittrexMarketModel fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        String currencyName = null;
        String marketName = null;
        // Boxed locals keep null as the marker for a key never seen, which the checks after the
        // loop rely on.
        Double minTradeSize = null;
        Boolean active = null;
        Boolean restricted = null;
        String notice = null;
        String logoUrl = null;

        while (reader.hasNext()) {
            // A key that appears twice keeps its last value, since each case simply overwrites the
            // local.
            switch (reader.selectName(this.options)) {
                case 0:
                    currencyName = stringAdapter.fromJson(reader);
                    if (currencyName == null) {
                        JsonDataException error = Util.unexpectedNull("currencyName", "MarketCurrencyLong", reader);
                        throw error;
                    }
                    break;
                case 1:
                    marketName = stringAdapter.fromJson(reader);
                    if (marketName == null) {
                        JsonDataException error = Util.unexpectedNull("marketName", "MarketName", reader);
                        throw error;
                    }
                    break;
                case 2:
                    Double parsedMinTradeSize = doubleAdapter.fromJson(reader);
                    if (parsedMinTradeSize == null) {
                        JsonDataException error = Util.unexpectedNull("minTradeSize", "MinTradeSize", reader);
                        throw error;
                    }
                    minTradeSize = (double) parsedMinTradeSize;
                    break;
                case 3:
                    Boolean parsedActive = booleanAdapter.fromJson(reader);
                    if (parsedActive == null) {
                        JsonDataException error = Util.unexpectedNull("active", "IsActive", reader);
                        throw error;
                    }
                    active = (boolean) parsedActive;
                    break;
                case 4:
                    Boolean parsedRestricted = booleanAdapter.fromJson(reader);
                    if (parsedRestricted == null) {
                        JsonDataException error = Util.unexpectedNull("restricted", "IsRestricted",
                                reader);
                        throw error;
                    }
                    restricted = (boolean) parsedRestricted;
                    break;
                case 5:
                    notice = nullableStringAdapter.fromJson(reader);
                    break;
                case 6:
                    logoUrl = nullableStringAdapter.fromJson(reader);
                    break;
                // This is the last label, so no break is needed; selectName leaves an unmatched
                // name unread, hence skipName before skipValue.
                case -1:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        // Checks run in the order currencyName, marketName, minTradeSize, active, restricted and
        // stop at the first absent one; e.g. {"MarketName":"X"} fails on currencyName.
        if (currencyName == null) {
            JsonDataException error = Util.missingProperty("currencyName", "MarketCurrencyLong",
                    reader);
            throw error;
        } else if (marketName == null) {
            JsonDataException error = Util.missingProperty("marketName", "MarketName", reader);
            throw error;
        } else if (minTradeSize == null) {
            JsonDataException error = Util.missingProperty("minTradeSize", "MinTradeSize",
                    reader);
            throw error;
        } else {
            // Unboxing happens only inside the branch where the null case has been ruled out.
            double minTradeSizeValue = (double) minTradeSize;

            if (active == null) {
                JsonDataException error = Util.missingProperty("active", "IsActive", reader);
                throw error;
            } else {
                boolean activeValue = (boolean) active;

                if (restricted == null) {
                    JsonDataException error = Util.missingProperty("restricted", "IsRestricted", reader);
                    throw error;
                } else {
                    boolean restrictedValue = (boolean) restricted;

                    // notice and logoUrl pass through as they are and are null when absent or null
                    // in the JSON.
                    return new BittrexMarketModel(currencyName,
                            marketName,
                            minTradeSizeValue, activeValue,
                            restrictedValue,
                            notice, logoUrl);
                }
            }
        }
    }

    @Override
    public void toJson(JsonWriter writer,
                  BittrexMarketModel model) throws IOException {

        // A null model is refused with a NullPointerException; null models need the nullSafe()
        // wrapper.
        if (!(model != null)) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        // The double and both booleans come from primitive getters and are boxed for the delegate
        // adapters.
        writer.beginObject();
        writer.name("MarketCurrencyLong");
        stringAdapter.toJson(writer, model.getCurrencyName());
        writer.name("MarketName");
        stringAdapter.toJson(writer, model.getMarketName());
        writer.name("MinTradeSize");
        doubleAdapter.toJson(writer, model.getMinTradeSize());
        writer.name("IsActive");
        booleanAdapter.toJson(writer, model.getActive());
        writer.name("IsRestricted");
        booleanAdapter.toJson(writer, model.getRestricted());
        writer.name("Notice");
        nullableStringAdapter.toJson(writer, model.getNotice());
        writer.name("LogoUrl");
        nullableStringAdapter.toJson(writer, model.getLogoUrl());

        writer.endObject();
    }

    @Override
    public String toString() {
        // Capacity 40 equals the result's length: 21 prefix characters, 18 for the model name and
        // 1 for the parenthesis.
        StringBuilder sb = new StringBuilder(40);
        sb.append("GeneratedJsonAdapter(");
        sb.append("BittrexMarketModel");
        sb.append(')');
        String sb2 = sb.toString();
        return sb2;
    }
}
