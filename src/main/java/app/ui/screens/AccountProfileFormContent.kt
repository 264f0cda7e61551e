/*
 * Renders the profile edit form: an avatar row, a nickname input and a save button, all reading
 * and writing MutableState holders that the caller passes in. The avatar is a freshly picked local
 * Uri when one is present, otherwise the stored remote URL, otherwise a one-letter placeholder.
 * The keyboard Done action and the save button both call submitNickname with the same arguments.
 * The uploading and saving flags block the picker and the button while either is set.
 * signatureState holds the message text shown under the nickname field.
 */
package app.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Has no state of its own. Each MutableState field is shared with the caller, so a value written
 * here, such as the edited nickname, is seen by anything else holding the same object.
 */
class AccountProfileFormContent(
  private val imagePicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
  private val nicknameState: MutableState<String>,
  private val signatureState: MutableState<String>,
  private val savingState: MutableState<Boolean>,
  private val uploadingState: MutableState<Boolean>,
  private val avatarUrlState: MutableState<String>,
  private val avatarUriState: MutableState<Uri?>,
  private val nicknameFocus: FocusRequester,
  private val displayName: String,
  private val onSave: () -> Unit,
  private val fieldValidator: (String, String, (Boolean, String) -> Unit) -> Unit,
) {
  @Composable
  operator fun invoke(columnScope: ColumnScope) {
    val primary = accentColor
    Row(
      Modifier.fillMaxWidth(),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Box(
        Modifier
          .size(62.dp)
          .clip(CircleShape)
          .background(primary.copy(alpha = 0.10f)),
        contentAlignment = Alignment.Center,
      ) {
        // A picked local Uri takes precedence over the saved URL. The URL is normalized first and
        // dropped if blank, so an empty or whitespace-only URL falls through to the letter
        // placeholder.
        val image = avatarUriState.value
          ?: normalizeUrl(avatarUrlState.value).takeIf { it.isNotBlank() }
        if (image != null) {
          // Requests a fixed 180 by 180 image. While loading or on failure it paints the same
          // faint accent fill as the circle, so the slot never looks empty.
          RemoteImage(
            request = fixedImageRequest(image, targetWidth = 180, targetHeight = 180),
            contentDescription = "\u5934\u50cf", // \u5934\u50cf
            modifier = Modifier.fillMaxSize(),
            loading = ColorPainter(primary.copy(alpha = 0.10f)),
            error = ColorPainter(primary.copy(alpha = 0.10f)),
            contentScale = ContentScale.Crop
          )
        } else {
          // Shows the first character of displayName, or a fixed fallback character when the name
          // is empty.
          Text(
            text = displayName.firstOrNull()?.toString() ?: "\u6e38", // \u6e38
            color = primary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
          )
        }
      }
      Spacer(Modifier.width(12.dp))
      Column(modifier = Modifier.weight(1f)) {
        Text(
          text = "\u5934\u50cf", // \u5934\u50cf
          color = titleColor,
          fontSize = 14.sp,
          fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(3.dp))
        Text(
          text = "\u81ea\u52a8\u538b\u7f29\u4e3a\u5c0f\u56fe\u540e\u4e0a\u4f20", // \u81ea\u52a8\u538b\u7f29\u4e3a\u5c0f\u56fe\u540e\u4e0a\u4f20
          color = subtitleColor,
          fontSize = 12.sp
        )
      }
      // Picker pill whose background rises from 0.10 to 0.30 alpha while uploading. Clicks are
      // ignored while an upload or a save is running.
      Box(
        Modifier
          .height(34.dp)
          .clip(RoundedCornerShape(17.dp))
          .background(primary.copy(alpha = if (uploadingState.value) 0.30f else 0.10f))
          .clickable(enabled = !uploadingState.value && !savingState.value) {
            // Asks for images only. The chosen Uri comes back through the launcher's own result
            // callback, not through this click handler.
            imagePicker.launch(
              PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.ImageOnly
              )
            )
          }
          .padding(horizontal = 12.dp),
        contentAlignment = Alignment.Center,
      ) {
        Text(
          text = if (uploadingState.value) "\u4e0a\u4f20\u4e2d" else "\u66f4\u6362", // \u4e0a\u4f20\u4e2d\u66f4\u6362
          color = primary,
          fontSize = 12.sp,
          fontWeight = FontWeight.Bold
        )
      }
    }
    Spacer(Modifier.height(14.dp))
    // The field is attached to nicknameFocus so the caller can move focus into it. Every edit
    // clears signatureState, which removes the message that AccountErrorMessage shows below.
    AccountInputField(
      value = nicknameState.value,
      onValueChange = { next ->
        nicknameState.value = next
        signatureState.value = ""
      },
      label = "\u6635\u79f0", // \u6635\u79f0
      leadingIcon = Icons.Filled.Person,
      modifier = Modifier.focusRequester(nicknameFocus),
      keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
      keyboardActions = KeyboardActions(
        onDone = {
          submitNickname(
            displayName,
            fieldValidator,
            savingState,
            uploadingState,
            signatureState,
            avatarUrlState,
            onSave
          )
        }
      )
    )
    // Placed directly under the field so the message stays next to the nickname it refers to.
    AccountErrorMessage(signatureState.value)
    Spacer(Modifier.height(14.dp))
    // The label checks uploading before saving, so when both flags are true the upload text wins.
    // The button is enabled only when displayName is non-blank and neither flag is set.
    AccountPrimaryButton(
      text = when {
        uploadingState.value -> "\u5934\u50cf\u4e0a\u4f20\u4e2d..." // \u5934\u50cf\u4e0a\u4f20\u4e2d
        savingState.value -> "\u4fdd\u5b58\u4e2d..." // \u4fdd\u5b58\u4e2d
        else -> "\u4fdd\u5b58\u8d44\u6599" // \u4fdd\u5b58\u8d44\u6599
      },
      onClick = {
        submitNickname(
          displayName,
          fieldValidator,
          savingState,
          uploadingState,
          signatureState,
          avatarUrlState,
          onSave
        )
      },
      enabled = displayName.isNotBlank() && !savingState.value && !uploadingState.value
    )
  }
}
