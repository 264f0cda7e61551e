@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.data.remote.FeedPostDto

// The root's navigation: lantaTorApp shows one route at a time, and the callbacks of
// AppScreenContent and BackPressHandler open and close pages by writing the page's own state.

/**
 * A page's state as the root's callbacks see it: it holds a value only while [route] shows
 * [target]. Writing a value opens the page unless [onOpen] (run first, with the route still the old
 * one) refuses it; writing null closes it, back to [parent].
 */
class RouteState<T>(
    private val state: MutableState<T>,
    private val route: MutableState<CommunityScreen>,
    private val target: CommunityScreen,
    private val parent: () -> CommunityScreen = { CommunityScreen.Products },
    private val onOpen: (T) -> Boolean = { true }
) : MutableState<T?> {
    override var value: T?
        get() = if (route.value == target) state.value else null
        set(value) {
            if (value == null) {
                if (route.value == target) route.value = parent()
            } else if (onOpen(value)) {
                state.value = value
                route.value = target
            }
        }

    override fun component1(): T? = value
    override fun component2(): (T?) -> Unit = { value = it }
}

/** A page without a value of its own (calendar, filter browser, search): true while [route] shows [target]. */
class RouteFlag(private val route: MutableState<CommunityScreen>, private val target: CommunityScreen) : MutableState<Boolean> {
    override var value: Boolean
        get() = route.value == target
        set(value) {
            if (value) route.value = target else if (route.value == target) route.value = CommunityScreen.Products
        }

    override fun component1(): Boolean = value
    override fun component2(): (Boolean) -> Unit = { value = it }
}

/** Opens the mine manage [page] in [pageState]; the page shown before it (if any) goes to [previous] for back. */
fun selectItem(pageState: MutableState<Any?>, previous: MutableState<Any?>, page: String) {
    previous.value = pageState.value
    pageState.value = page
}

/** Back from a manage page: to the page it was opened from, or (none) to the main scaffold. */
fun dequeue(previous: MutableState<Any?>, pageState: MutableState<Any?>) {
    pageState.value = previous.value
    previous.value = null
}

/**
 * Opens a page from a tab by writing its state: [mode] 12 opens the anime a post is about (when it
 * names one); the others write the value as given (an anime, a post, a category list entry).
 */
class ScreenCallbackB(private val state: MutableState<*>, private val mode: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        val target = state as MutableState<Any?>
        when (mode) {
            12 -> (p1 as FeedPostDto).anime?.takeIf { it.id > 0 }?.let { target.value = it.toAnimeCardUi(0) }
            else -> target.value = p1
        }
    }
}

/** The login dialog's flag as the tabs raise it: for a signed-in account, [openAccount] runs instead. */
class LoginOrAccountFlag(
    private val dialog: MutableState<Boolean>,
    private val account: MutableState<LocalAccountState>,
    private val openAccount: () -> Unit
) : MutableState<Boolean> {
    override var value: Boolean
        get() = dialog.value
        set(value) {
            if (value && account.value.hasToken()) openAccount() else dialog.value = value
        }

    override fun component1(): Boolean = value
    override fun component2(): (Boolean) -> Unit = { value = it }
}

/**
 * A state that the first commit's callbacks write and nothing reads back (a read gives null): the
 * pending route of LantaTorAppContent (a route written shows at once through [onWrite], so none stays
 * pending and ScreenEnterEffect's clearing write changes nothing), and the player's feedback subject
 * (writing it opens the feedback form).
 */
class WriteOnlyState<T>(private val onWrite: (Any) -> Unit) : MutableState<T> {
    @Suppress("UNCHECKED_CAST")
    override var value: T
        get() = null as T
        set(value) {
            if (value != null) onWrite(value)
        }

    override fun component1(): T = value
    override fun component2(): (T) -> Unit = { value = it }
}
