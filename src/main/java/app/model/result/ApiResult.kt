package app.model.result

/**
 * Abstract, so that the Java results Async and Success can extend it as well as ApiException.
 */
abstract class ApiResult<out T>() {

  // Async and Success pass null to the base class
  constructor(@Suppress("UNUSED_PARAMETER") ignored: Any?) : this()
}
