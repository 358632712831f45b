package app.market2;

/**
 * The label is the display text, for example "Buy".
 */
public enum OrderSide {

    /* ENUMERATION DECLARATION */
    BUY("Buy"),
    SELL("Sell");


    /* PROPERTY DECLARATIONS */
    public final String label;


    /* INITIALIZER SECTION */
	OrderSide(final String label) {
        this.label = label;
    }
}
