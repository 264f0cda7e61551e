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
    override fun invoke(p1: String, p2: String, p3: Function2<Any?, Any?, Unit>) {
        // invoke returns at once. Any result reaches p3, which is passed on to
        // SendEmailCodeAction.
        scope.launch { SendEmailCodeAction(repository, p1, p2, p3) }
    }
}
