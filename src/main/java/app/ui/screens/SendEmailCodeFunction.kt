package app.ui.screens

import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 发送邮箱验证码函数
 * 
 * 在协程作用域中调用仓库方法发送验证码。
 */
class SendEmailCodeFunction(
    private val scope: CoroutineScope,
    private val repository: AnimeRepository
) : Function3<String, String, Function2<Any?, Any?, Unit>, Unit> {
    override fun invoke(email: String, purpose: String, callback: Function2<Any?, Any?, Unit>) {
        // invoke returns at once. Any result reaches callback, which is passed on to
        // SendEmailCodeAction.
        scope.launch { SendEmailCodeAction(repository, email, purpose, callback) }
    }
}
