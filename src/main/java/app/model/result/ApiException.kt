package app.model.result

/**
 * Failure result. cause is null when no throwable is given.
 */
class ApiException<out T : Any>(val cause: Throwable? = null) : ApiResult<T>()

// The repository reads the cause under this name
val ApiException<*>.exception: Throwable?
  get() = cause
