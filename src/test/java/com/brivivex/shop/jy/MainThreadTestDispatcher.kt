@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.brivivex.shop.jy

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.TestCoroutineScheduler
import kotlinx.coroutines.test.TestDispatcher

/**
 * The compose test rule's coroutine dispatcher (createComposeRule(MainThreadTestDispatcher())): the
 * app's coroutines (LaunchedEffect, rememberCoroutineScope) go on on the main looper, as they do on a
 * device. With the rule's default (UnconfinedTestDispatcher) they go on on whatever thread resumes
 * them, here OkHttp's (Retrofit's suspend calls), and their state writes race the lazy lists' layout
 * on the main thread, so that a list item at times stays empty.
 *
 * The app's coroutines run under the rule's own interceptor, which asks this dispatcher once, when a
 * coroutine first suspends (on the main thread), whether it dispatches at all: so for them the answer
 * is always yes, and each resume is posted to the main looper (which the rule's waitForIdle runs).
 * The rule's frame clock runs its coroutines on this dispatcher directly; they stay unconfined, as
 * with the default, since the rule's last runTest waits for them while it blocks the main looper.
 * (TestDispatcher's constructor is internal.)
 */
class MainThreadTestDispatcher : TestDispatcher() {
    override val scheduler = TestCoroutineScheduler()
    private val main = Handler(Looper.getMainLooper())

    override fun isDispatchNeeded(context: CoroutineContext) =
        context[ContinuationInterceptor] !== this || Looper.myLooper() != Looper.getMainLooper()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // Unconfined's dispatch only marks a yield() as unconfined, as UnconfinedTestDispatcher does.
        if (isDispatchNeeded(context)) main.post(block) else Dispatchers.Unconfined.dispatch(context, block)
    }
}
