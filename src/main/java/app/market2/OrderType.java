/*
 * Order types, each with a display label; CEILING_LIMIT shows as "Ceiling" and CEILING_MARKET as
 * "Ceiling market".
 */
package app.market2;

public enum OrderType {

    /* ENUMERATION DECLARATION */
    LIMIT("Limit"),
    MARKET("Market"),
    CEILING_LIMIT("Ceiling"),
    CEILING_MARKET("Ceiling market");


    /* PROPERTY DECLARATIONS */
    public final String label;


    /* INITIALIZER SECTION */
    OrderType(final String label) {
        this.label = label;
    }
}
