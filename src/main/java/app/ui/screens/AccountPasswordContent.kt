/*
 * Renders the change-password form as Column content: three password fields, an error line and an
 * update button, all reading and writing MutableState objects owned by the caller. Typing in any
 * field writes that field's state and clears errorMessage, so a stale error disappears as soon as
 * the user edits. One passwordVisible flag drives the masking of all three fields. The Done key on
 * the last field and the button both call validateChangePassword with the same arguments, so the
 * two ways of submitting behave alike.
 */
package app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

/**
 * Implements a composable function type, so an instance can be passed wherever a ColumnScope
 * content lambda is expected. enabled is a plain Boolean captured at construction, so a changed
 * value only reaches the button through a new instance.
 */
class AccountPasswordContent(
  private val currentPassword: MutableState<String>,
  private val errorMessage: MutableState<String?>,
  private val newPassword: MutableState<String>,
  private val confirmPassword: MutableState<String>,
  private val isUpdating: MutableState<Boolean>,
  private val passwordVisible: MutableState<Boolean>,
  private val focusRequester: FocusRequester,
  private val onDismiss: () -> Unit,
  private val onSubmit: (String, String, (Boolean, String) -> Unit) -> Unit,
  private val enabled: Boolean
) : @Composable (ColumnScope) -> Unit {

  @Composable
  override fun invoke(columnScope: ColumnScope) {

    // Only this first field carries the FocusRequester and the visibility toggle. The requester
    // must be attached by this composition before the caller requests focus, or Compose throws.
    AccountInputField(
      value = currentPassword.value,
      onValueChange = { it: String ->
        currentPassword.value = it
        errorMessage.value = null
      },
      label = "当前密码",
      leadingIcon = Icons.Filled.Lock,
      modifier = Modifier.focusRequester(focusRequester),
      visualTransformation =
        if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
      keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Password,
        imeAction = ImeAction.Next
      ),
      trailing = PasswordIconLambda(
        showPassword = passwordVisible
      )
    )
    Spacer(Modifier.height(10.dp))
    AccountInputField(
      value = newPassword.value,
      onValueChange = { it: String ->
        newPassword.value = it
        errorMessage.value = null
      },
      label = "新密码，至少 6 位",
      leadingIcon = Icons.Filled.Lock,
      visualTransformation =
        if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
      keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next)
    )
    Spacer(Modifier.height(10.dp))
    // This last field uses ImeAction.Done instead of Next, so its Done key submits the form the
    // same way the button below does.
    AccountInputField(
      value = confirmPassword.value,
      onValueChange = { it: String ->
        confirmPassword.value = it
        errorMessage.value = null
      },
      label = "再次输入新密码",
      leadingIcon = Icons.Filled.Lock,
      visualTransformation =
        if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
      keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
      keyboardActions =
        KeyboardActions(
          onDone = {
            validateChangePassword(
              onSubmit = onSubmit,
              isUpdating = isUpdating,
              currentPassword = currentPassword,
              errorMessage = errorMessage,
              newPassword = newPassword,
              confirmPassword = confirmPassword,
              onDismiss = onDismiss
            )
          }
        )
    )
    // Shown under the fields. Because every onValueChange resets errorMessage to null, a message
    // lasts only until the next edit.
    AccountErrorMessage(message = errorMessage.value)
    Spacer(Modifier.height(14.dp))
    // The label switches while isUpdating is true, but whether the button can be clicked depends
    // only on the constructor's enabled flag.
    AccountPrimaryButton(
      text = if (isUpdating.value) "更新中..." else "更新密码",
      enabled = enabled,
      onClick = {
        validateChangePassword(
          onSubmit = onSubmit,
          isUpdating = isUpdating,
          currentPassword = currentPassword,
          errorMessage = errorMessage,
          newPassword = newPassword,
          confirmPassword = confirmPassword,
          onDismiss = onDismiss
        )
      }
    )
  }
}
