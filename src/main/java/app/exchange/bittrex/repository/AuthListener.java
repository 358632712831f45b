package app.exchange.bittrex.repository;

/**
 * Implementers receive true when connected and false otherwise.
 */
public interface AuthListener {
    // update exchange status based on the connection state
    void onAuthChanged(boolean connected);
}
