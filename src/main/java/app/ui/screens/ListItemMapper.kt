/*
 * One function object whose behaviour is chosen by `kind`. For most kinds it treats `p1` as an
 * index, fetches that element of `items` and passes it to `callback`. Some kinds return the
 * callback's result. Others discard the result and return a fixed string label. Any kind outside
 * the listed cases locks on `callback` and calls `c` on `items` instead. All casts are unchecked,
 * so a wrong `items`, `callback` or `p1` type fails with ClassCastException only when invoked.
 */
package app.ui.screens

internal class ListItemMapper(
    private val kind: Int,
    private val items: Any?,
    private val callback: Any?
) : (Any?) -> Any? {
    /**
     * An index outside `items` throws IndexOutOfBoundsException.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> return (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)])
            // The callback runs only for its effect: for p1 = 0, the result is "account_comment"
            // whatever the callback returns for items[0].
            1 -> { (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)]); return "account_comment" }
            2 -> return (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)])
            3 -> { (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)]); return "account_danmaku" }
            4 -> return (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)])
            5 -> { (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)]); return "account_feed" }
            6 -> return (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)])
            7 -> { (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)]); return "account_notification" }
            8 -> return (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)])
            9 -> return (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)])
            10 -> return (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)])
            11 -> return (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)])
            12 -> { (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)]); return "diagnostic_item" }
            13 -> return (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)])
            14 -> { (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)]); return "follow_manage" }
            15 -> return (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)])
            16 -> return (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)])
            17 -> { (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)]); return "history_manage" }
            18 -> return (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)])
            19 -> { (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)]); return "like_manage" }
            20 -> return (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)])
            21 -> { (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)]); return "watch_history" }
            // Kinds 22 and 24 pass both the index and the element, so p1 = 2 calls callback(2,
            // items[2]).
            22 -> return (callback as (Any?, Any?) -> Any?)((p1 as Int), (items as List<*>)[(p1 as Int)])
            23 -> return (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)])
            24 -> return (callback as (Any?, Any?) -> Any?)((p1 as Int), (items as List<*>)[(p1 as Int)])
            25 -> return (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)])
            26 -> { (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)]); return "vip_perk" }
            27 -> return (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)])
            28 -> return (callback as (Any?) -> Any?)((items as List<*>)[(p1 as Int)])
            else -> {
                // This branch ignores `p1` and always returns Unit.
                synchronized(callback as P1.m) { (items as P1.f_2).c() }
                return Unit
            }
        }
    }
}
