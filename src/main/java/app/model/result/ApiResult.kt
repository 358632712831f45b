package app.model.result

/**
 * Sealed, so every subclass must be declared in this package and module.
 */
sealed class ApiResult<out T : Any>
