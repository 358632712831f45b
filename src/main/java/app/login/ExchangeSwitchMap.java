/*
 * Builds three identical lookup tables, each sized to the number of ExchangeType constants, that
 * turn a constant's ordinal into a case number. BITTREX maps to 1, and every other constant keeps
 * the default 0.
 */
package app.login;

import app.exchange.bittrex.repository.ExchangeType;

public final class ExchangeSwitchMap {
    public static final int[] $SwitchMap$app$exchange$Exchange = new int[ExchangeType.values().length];
    public static final int[] $SwitchMap$app$exchange$Exchange$;
    public static final int[] $SwitchMap$app$exchange$Exchange$$;

    static {
        // The static block fills all three tables the first time the class is loaded, so they are
        // set before any field is read.
        $SwitchMap$app$exchange$Exchange[ExchangeType.BITTREX.ordinal()] = 1;
        $SwitchMap$app$exchange$Exchange$ = new int[ExchangeType.values().length];
        $SwitchMap$app$exchange$Exchange$[ExchangeType.BITTREX.ordinal()] = 1;
        $SwitchMap$app$exchange$Exchange$$ = new int[ExchangeType.values().length];
        $SwitchMap$app$exchange$Exchange$$[ExchangeType.BITTREX.ordinal()] = 1;
    }
}
