package app.login;

import app.exchange.Exchange;

/**
 * Each array maps an Exchange ordinal to a switch case number. Only BITTREX gets case 1; every
 * other constant reads 0 and matches no listed case.
 */
public final class ExchangeSwitchMap {
    public static final int[] $SwitchMap$app$exchange$Exchange = new int[Exchange.values().length];
    public static final int[] $SwitchMap$app$exchange$Exchange$;
    public static final int[] $SwitchMap$app$exchange$Exchange$$;

    static {
        $SwitchMap$app$exchange$Exchange[Exchange.BITTREX.ordinal()] = 1;
        $SwitchMap$app$exchange$Exchange$ = new int[Exchange.values().length];
        $SwitchMap$app$exchange$Exchange$[Exchange.BITTREX.ordinal()] = 1;
        $SwitchMap$app$exchange$Exchange$$ = new int[Exchange.values().length];
        $SwitchMap$app$exchange$Exchange$$[Exchange.BITTREX.ordinal()] = 1;
    }
}
