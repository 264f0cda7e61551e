/*
 * Back-press action for a screen with many stacked layers. Each call checks up to eleven pieces of
 * state in a fixed priority order and undoes the first one that is active. The sheet, dialog,
 * post, menu, comment and popup states count as open when non-null and are closed by setting null.
 * The search, filter and confirm flags count when true and are closed by setting false. After
 * those, a non-null tab state is popped through AppScreens.dequeue, and a non-zero scroll index is
 * reset to 0; all of these states are shared with the screen that builds this handler.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class BackPressHandler implements Function0 {
    /**
     * Only its reset() is used here, when the confirm layer is being closed.
     */
    public final SearchState dismissCallback;
    public final MutableState sheetState;
    public final MutableState dialogState;
    public final MutableState postState;
    public final MutableState menuState;
    public final MutableState commentState;
    public final MutableState popupState;
    public final MutableState searchVisible;
    public final MutableState filterVisible;
    public final MutableState confirmVisible;
    /**
     * tabState and tabHolder are only used together, as the two arguments to AppScreens.dequeue;
     * tabHolder is never read directly in this class.
     */
    public final MutableState tabState;
    public final MutableState tabHolder;
    public final MutableIntState scrollIndex;

    public BackPressHandler(final SearchState dismissCallback, final MutableState sheetState, final MutableState dialogState, final MutableState postState, final MutableState menuState, final MutableState commentState, final MutableState popupState, final MutableState searchVisible, final MutableState filterVisible, final MutableState confirmVisible, final MutableState tabState, final MutableState tabHolder, final MutableIntState scrollIndex) {
        this.dismissCallback = dismissCallback;
        this.sheetState = sheetState;
        this.dialogState = dialogState;
        this.postState = postState;
        this.menuState = menuState;
        this.commentState = commentState;
        this.popupState = popupState;
        this.searchVisible = searchVisible;
        this.filterVisible = filterVisible;
        this.confirmVisible = confirmVisible;
        this.tabState = tabState;
        this.tabHolder = tabHolder;
        this.scrollIndex = scrollIndex;
    }

    // Closes the topmost open layer first; only one layer is closed per back press.
    @Override
    public final Object invoke() {
        final MutableState sheetState = this.sheetState;
        // The order of these checks is the priority order. With both a sheet and a dialog set, one
        // press clears only the sheet and a second press clears the dialog. Moving a branch
        // changes which layer a single press closes.
        if (sheetState.getValue() != null) {
            sheetState.setValue(null);
        }
        else {
            final MutableState dialogState = this.dialogState;
            if (dialogState.getValue() != null) {
                dialogState.setValue(null);
            }
            else {
                final MutableState postState = this.postState;
                if (postState.getValue() != null) {
                    postState.setValue(null);
                }
                else {
                    final MutableState menuState = this.menuState;
                    if (menuState.getValue() != null) {
                        menuState.setValue(null);
                    }
                    else {
                        final MutableState commentState = this.commentState;
                        if (commentState.getValue() != null) {
                            commentState.setValue(null);
                        }
                        else {
                            final MutableState popupState = this.popupState;
                            if (popupState.getValue() != null) {
                                popupState.setValue(null);
                            }
                            else {
                                final MutableState searchVisible = this.searchVisible;
                                // The Boolean cast unboxes the value, so the search, filter and
                                // confirm states must hold a non-null Boolean or this line throws
                                // NullPointerException.
                                if ((Boolean) searchVisible.getValue()) {
                                    searchVisible.setValue(false);
                                }
                                else {
                                    final MutableState filterVisible = this.filterVisible;
                                    if ((Boolean) filterVisible.getValue()) {
                                        filterVisible.setValue(false);
                                    }
                                    else {
                                        final MutableState confirmVisible = this.confirmVisible;
                                        if ((Boolean) confirmVisible.getValue()) {
                                            // reset() runs before confirmVisible is cleared, and
                                            // both happen within the same press.
                                            this.dismissCallback.reset();
                                            confirmVisible.setValue(false);
                                        }
                                        else {
                                            final MutableState tabState = this.tabState;
                                            if (tabState.getValue() != null) {
                                                AppScreens.dequeue(this.tabHolder, tabState);
                                            }
                                            else {
                                                final MutableIntState scrollIndex = this.scrollIndex;
                                                // When every layer is closed and the index is
                                                // already 0, the press changes nothing. Every path
                                                // returns Unit, so callers cannot tell whether
                                                // anything was closed.
                                                if (scrollIndex.getIntValue() != 0) {
                                                    scrollIndex.setIntValue(0);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
