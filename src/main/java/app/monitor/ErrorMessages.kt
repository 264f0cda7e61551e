package app.monitor

import com.brivivex.shop.jy.data.remote.ApiResponse
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * The server answers every route with an ApiResponse envelope: code 0 is success, any other code
 * is a refusal whose message is meant for the user. The repository passes each response through
 * here, so screens only ever see data or a thrown ApiError.
 */
object ErrorMessages {

    /** A refusal from the server: its code and its own message. */
    class ApiError(val code: Int, message: String) : RuntimeException(message)

    /** The payload of a successful response; a refusal or a missing payload is thrown. */
    fun <T> unwrap(response: ApiResponse<T>): T {
        check(response)
        return response.data ?: throw error(response, "服务器返回的数据为空")
    }

    /** For routes whose payload the caller doesn't need: only a refusal is thrown. */
    fun check(response: ApiResponse<*>) {
        if (response.code != 0) throw error(response, "请求失败（${response.code}）")
    }

    /** The error for a failed response; the server's message wins over the caller's default. */
    fun error(response: ApiResponse<*>, default: String): ApiError =
        ApiError(response.code, response.message.ifBlank { default })
}

/**
 * The text a screen shows for a failure: the server's own message for a refusal, a network hint
 * when the server can't be reached, and the caller's default for anything else.
 */
fun Throwable.toUserMessage(default: String = "操作失败，请稍后重试"): String = when (this) {
    is ErrorMessages.ApiError -> message?.takeIf { it.isNotBlank() } ?: default
    is HttpException -> "$default（HTTP ${code()}）"
    is SocketTimeoutException -> "网络超时，请稍后重试"
    is UnknownHostException, is ConnectException -> "无法连接服务器，请检查网络"
    is IOException -> "网络异常，请稍后重试"
    else -> default
}
