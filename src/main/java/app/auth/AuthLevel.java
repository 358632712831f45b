package app.auth;

/** Authentication level states. */
public enum AuthLevel {
    /**
     * Declaration order sets the ordinals: UNAUTHORIZED 0, RESTRICTED 1, AUTHORIZED 2.
     */
    UNAUTHORIZED,
    RESTRICTED,
    AUTHORIZED;

    AuthLevel() {}
}
