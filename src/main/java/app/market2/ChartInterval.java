/*
 * Four chart time spans; each description string is passed to the constructor and then dropped.
 */
package app.market2;

public enum ChartInterval {

    /* ENUMERATION DECLARATION */
    MINUTE_1("One minute"),
    MINUTE_5("Five minutes"),
    HOUR_1("One hour"),
    DAY_1("One day");


    /* INITIALIZER SECTION */
	ChartInterval(final String desc) {
    }
}
