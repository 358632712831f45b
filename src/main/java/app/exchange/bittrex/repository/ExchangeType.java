package app.exchange.bittrex.repository;

/*
* Supported exchanges and their display names
* */

public enum ExchangeType {
    /**
     * Only one exchange is defined, and label holds its display name.
     */
    BITTREX("Bittrex");

    public final String label;
    ExchangeType(String label) {
        this.label = label;
    }

    // The spinner reads the label under this name
    public final String getReadableName() {
        return label;
    }

}
