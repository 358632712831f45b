package app.exchange.bittrex.repository;

// repository for interaction with an exchange
public interface ExchangeRepository {

    //  result when request fails due to an error
    final class ErrorResult extends Exception {
        /**
         * The text is kept in this field; getMessage() stays null because the implicit super()
         * sets no message.
         */
        public final String message;

        public ErrorResult(String message) {
            this.message = message;
        }

    }
    // result when request fails due to an exception; the cause is not kept
    final class ExceptionResult extends Exception {

        public ExceptionResult(Throwable cause) {
        }
    }
}
