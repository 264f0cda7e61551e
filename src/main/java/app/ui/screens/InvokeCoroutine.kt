/*
 * Wraps a suspend lambda, and run() invokes it in the caller's coroutine.
 */
package app.ui.screens

private class InvokeCoroutine(private val action: suspend () -> Unit) {
    suspend fun run() {
        action()
    }
}
