/*
 * Adapts the register submit call to a keyboard action callback. Both branches forward the same
 * sixteen values to AppScreens.submitRegister. Kind 0 first checks the busy and refreshing flags
 * and does nothing if either is set, while any other kind calls it without a check. The two
 * branches pass the first four flags in different orders.
 */
package app.ui.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function4
import kotlin.jvm.functions.Function7

/**
 * The Boolean and String fields are fixed when the handler is built, so later flag changes are not
 * seen. The MutableState fields stay shared with whoever created them.
 */
class KeyboardActionHandler(
    private val isBusy: Boolean,
    private val isRefreshing: Boolean,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val isEditable: Boolean,
    private val onSubmit: Function4<*, *, *, *, *>,
    private val query: String,
    private val onSearch: Function7<*, *, *, *, *, *, *, *>,
    private val isActive: Boolean,
    private val textState: MutableState<UserAccountSettingsUi?>,
    private val focusState: MutableState<Int?>,
    private val selectionState: MutableState<String?>,
    private val errorState: MutableState<String?>,
    private val visibleState: MutableState<Boolean>,
    private val hintState: MutableState<DatabaseVacuumer?>,
    private val valueState: MutableState<WebViewPlayerQuickAction?>,
    private val kind: Int,
) : Function1<KeyboardActionScope, Unit> {
    /**
     * Neither branch uses the KeyboardActionScope receiver.
     */
    override fun invoke(`$this$KeyboardActions`: KeyboardActionScope) {
        when (kind) {
            0 -> {
                // Submits only when nothing is already in progress.
                if (!isBusy) {
                    // Because of the two nested checks, submitRegister receives isBusy and
                    // isRefreshing as false on this path. Kind 0 passes enabled, readOnly, isBusy
                    // and isRefreshing first, in that order.
                    if (!isRefreshing) {
                        AppScreens.submitRegister(
                            enabled,
                            readOnly,
                            isBusy,
                            isRefreshing,
                            isEditable,
                            onSubmit,
                            query,
                            onSearch,
                            isActive,
                            textState,
                            focusState,
                            selectionState,
                            errorState,
                            visibleState,
                            hintState,
                            valueState,
                        )
                    }
                }
            }
            else -> {
                // Here submitRegister is called even while busy or refreshing, and the first four
                // flags go in as isBusy, isRefreshing, enabled, readOnly.
                AppScreens.submitRegister(
                    isBusy,
                    isRefreshing,
                    enabled,
                    readOnly,
                    isEditable,
                    onSubmit,
                    query,
                    onSearch,
                    isActive,
                    textState,
                    focusState,
                    selectionState,
                    errorState,
                    visibleState,
                    hintState,
                    valueState,
                )
            }
        }
    }
}
