package app.util

import app.data.json.SortingAdapterHolder
import app.model.result.ApiResult
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.yield
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Runs the call and suspends until its callback, which CallbackAdapter turns into a result;
 * cancelling the coroutine cancels the call. The result waits its turn on the dispatcher even when
 * the callback came before enqueue returned, so the calls started beside this one (a second signed
 * call, which an invalid key's answer would leave without keys) are made before it is handled.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T : Any> Call<T>.toResult(): ApiResult<T> = suspendCancellableCoroutine<ApiResult<T>> { continuation ->
  val canceller = CallCanceller(this)
  // Registered before enqueue, so a cancellation that arrives while the call is being queued still
  // cancels the call.
  continuation.invokeOnCancellation { canceller(it) }
  // Cast because CallbackAdapter is not typed by T.
  enqueue(CallbackAdapter(continuation) as Callback<T>)
}.also { yield() }

/**
 * Reads the error body as E without consuming it, so it can be read again.
 */
inline fun <reified E> Response<*>.moshi(helper: SortingAdapterHolder): E? =
  errorBody()?.convert(E::class.java, helper)

/**
 * peek reads a copy of the buffered body, leaving the body itself unread. JSON null gives null,
 * and malformed JSON makes Moshi throw.
 */
fun <E> ResponseBody.convert(type: Class<E>, helper: SortingAdapterHolder): E? =
  helper.moshi.adapter(type).fromJson(source().peek())

// "BTC-LTC" gives "BTC"
fun String.largestSymbol(delimiter: Char): String = AppUtils.getBaseCurrency(this, delimiter)

// "BTC-LTC" gives "LTC"
fun String.smallestSymbol(delimiter: Char): String = AppUtils.getQuotedCurrency(this, delimiter)

// dp to pixels
fun dpToPx(dp: Int): Int = AppUtils.dpToPx(dp)
