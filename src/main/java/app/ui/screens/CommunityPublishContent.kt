/*
 * Renders the card for composing a community post. It has an author header, an optional linked
 * anime, a category picker, the body field, the selected images, topic chips with a free-text
 * topic field, an error line, and the cancel and publish controls. All editable state comes in as
 * caller-owned MutableState holders, so each click or keystroke here writes into a holder and the
 * caller sees the change. The isSubmitting flag ties the controls together. Pressing publish sets
 * it, and while it is true the category cards, topic chips, topic field, cancel and publish are
 * disabled and an upload bar may show.
 */
package app.ui.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope

/**
 * Apart from the topic row's remembered scroll position, this composable keeps no state of its
 * own, so recomposing it or reopening the card never resets what the holders contain.
 */
@Composable
internal fun CommunityPublishContent(
    target: CommunityPublishTarget?,
    content: MutableState<String>,
    errorMessage: MutableState<String>,
    focusRequester: FocusRequester,
    imagePickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
    tagInput: MutableState<String>,
    selectedTag: MutableState<String>,
    uploadProgress: MutableState<Float>,
    communityInfo: LocalAccountState,
    categories: List<CommunityPostTypeOption>,
    selectedCategory: MutableState<String>,
    isSubmitting: MutableState<Boolean>,
    selectedImages: MutableState<List<Uri>>,
    tagOptions: List<String>,
    onDismiss: () -> Unit,
    keyboardController: SoftwareKeyboardController?,
    publishLabel: MutableState<String>,
    uploadScope: CoroutineScope,
    context: Context,
    onPublish: (String, String, String, List<String>, CommunityPublishTarget?, () -> Unit) -> Unit,
    publishRepository: RemoteCalls
) {
    Column(
        modifier = Modifier.fillMaxWidth(0.92f)
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White)
            .padding(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            communityAvatar(
                communityInfo.nickname, communityInfo.avatar, 40f
            )
            Spacer(Modifier.size(10.dp))
            // weight(1f) gives the name column the width left beside the avatar and spacer, so a
            // long nickname or title is cut with an ellipsis on one line instead of widening the
            // row.
            Column(Modifier.weight(1f)) {
                Text(
                    communityInfo.nickname,
                    color = titleColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // With a null target a fixed community label is shown; otherwise the linked
                // anime's title is shown after a fixed prefix.
                Text(
                    if (target == null) "发布到动态社区" else "关联 ${target.anime.title}",
                    color = subtitleColor,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // The spacer sits inside the same branch as the anime card, so no extra gap is left when
        // there is no target.
        if (target != null) {
            Spacer(Modifier.height(12.dp))
            animeSearchResultCard(target)
        }
        Spacer(Modifier.height(12.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each option takes weight(1f), so the categories share the row equally: three options
            // each get a third of the width left after two 7dp gaps.
            categories.forEach { option ->
                val checked = selectedCategory.value == option.value
                // An option is highlighted when its value equals selectedCategory. If no value
                // matches, nothing is highlighted, and options sharing a value highlight together.
                // A click stores option.value, and clicks are ignored while submitting.
                Column(
                    Modifier.weight(1f)
                        .clip(RoundedCornerShape(10.dp))
                        .background(if (checked) accentColor.copy(alpha = 0.10f) else backgroundColor)
                        .border(
                            0.5.dp,
                            if (checked) accentColor.copy(alpha = 0.38f) else borderColor.copy(alpha = 0.60f),
                            RoundedCornerShape(10.dp)
                        )
                        .clickable(enabled = !isSubmitting.value) { selectedCategory.value = option.value }
                        .padding(horizontal = 9.dp, vertical = 8.dp)
                ) {
                    Text(
                        option.label,
                        color = if (checked) accentColor else titleColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Spacer(Modifier.height(2.dp))
                    Text(
                        option.subtitle,
                        color = subtitleColor,
                        fontSize = 10.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
        // The notice is shown only for the exact category value "ai_image" and goes away as soon
        // as another category is picked.
        if (selectedCategory.value == "ai_image") {
            Spacer(Modifier.height(9.dp))
            Text(
                "图片上传和 AI 生图下一步接入；现在先聊作品、风格、灵感或改图建议。",
                color = subtitleColor,
                fontSize = 11.sp,
                lineHeight = 15.sp
            )
        }

        // The placeholder comes from publishHint with the current category, so switching category
        // changes the hint on the next recomposition.
        Spacer(Modifier.height(14.dp))
        // MD3: filled TextField with transparent indicators
        TextField(
            value = content.value,
            onValueChange = { content.value = it },
            modifier = Modifier.fillMaxWidth().height(116.dp).focusRequester(focusRequester),
            placeholder = {
                Text(
                    publishHint(selectedCategory.value),
                    color = subtitleColor,
                    fontSize = 14.sp
                )
            },
            colors = TextFieldDefaults.colors(
                focusedContainerColor = backgroundColor,
                unfocusedContainerColor = backgroundColor,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            ),
            textStyle = TextStyle(
                color = titleColor, fontSize = 14.sp, lineHeight = 19.sp
            )
        )
        Spacer(Modifier.height(8.dp))
        publishImageRow(
            selectedImages.value,
            isSubmitting.value,
            { imagePickerLauncher.launch("image/*") },
            { image -> selectedImages.value = selectedImages.value - image }
        )
        Spacer(Modifier.height(8.dp))
        // The row scrolls horizontally, so any number of chips fits on one line without wrapping.
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.Top
        ) {
            tagOptions.forEach { tag ->
                val checked = selectedTag.value == tag && tagInput.value.isBlank()
                Text(
                    text = "# ${tagLabel(tag)}",
                    color = if (checked) accentColor else subtitleColor,
                    fontSize = 12.sp,
                    modifier = Modifier
                        .clip(RoundedCornerShape(14.dp))
                        .background(
                            if (checked) accentColor.copy(alpha = 0.12f) else backgroundColor
                        )
                        .clickable(enabled = !isSubmitting.value) { selectedTag.value = tag }
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    fontWeight = if (checked) FontWeight.Bold else FontWeight.Medium,
                    maxLines = 1
                )
            }
        }
        Spacer(Modifier.height(9.dp))
        // A single-line topic field is disabled while submitting. Its decoration is built from
        // both the typed-topic and selected-chip holders.
        BasicTextField(
            value = tagInput.value,
            onValueChange = { tagInput.value = it },
            modifier = Modifier.fillMaxWidth(),
            enabled = !isSubmitting.value,
            textStyle = TextStyle(color = titleColor, fontSize = 13.sp, lineHeight = 18.sp),
            singleLine = true,
            cursorBrush = SolidColor(accentColor),
            decorationBox = { innerTextField -> CommunityTopicFieldDecorator(tagInput, selectedTag)(innerTextField) }
        )
        // Only a non-blank message is shown, so an error holding only whitespace shows nothing and
        // adds no spacer.
        if (errorMessage.value.isNotBlank()) {
            Spacer(Modifier.height(8.dp))
            Text(
                errorMessage.value,
                color = accentColor,
                fontSize = 12.sp,
                lineHeight = 16.sp
            )
        }
        Spacer(Modifier.height(12.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The counter uses String.length, so it counts UTF-16 code units and a character
            // outside the Basic Multilingual Plane adds two.
            Text("${content.value.length}/1000", color = subtitleColor, fontSize = 12.sp)
            Spacer(Modifier.weight(1f))
            Text("取消", color = subtitleColor, fontSize = 14.sp, modifier = Modifier.clip(RoundedCornerShape(16.dp)).clickable(enabled = !isSubmitting.value) { onDismiss() }.padding(horizontal = 14.dp, vertical = 8.dp))
            // A post may be sent with text, images or both. Text "  " with no images cannot be
            // sent, while empty text with one image can. Nothing can be sent while a submission is
            // running.
            val canPublish = (content.value.isNotBlank() || selectedImages.value.isNotEmpty()) && !isSubmitting.value
            Text(
                if (isSubmitting.value) {
                    // While submitting, the caller's publishLabel is shown, for example a progress
                    // string. If that label is blank, a default in-progress label is shown
                    // instead.
                    if (publishLabel.value.isBlank()) "发布中" else publishLabel.value
                } else {
                    "发布"
                },
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.clip(RoundedCornerShape(16.dp)).background(
                    if ((content.value.isBlank() && selectedImages.value.isEmpty()) || isSubmitting.value) {
                        // This condition is the negation of canPublish, so the dimmed colour
                        // always matches the disabled click state.
                        accentColor.copy(alpha = 0.35f)
                    } else {
                        accentColor
                    }
                ).clickable(enabled = canPublish) {
                    // keyboardController may be null, so hiding the keyboard is a safe call that
                    // simply does nothing when no controller is available.
                    keyboardController?.hide()
                    // This click only sets the flag. Because canPublish becomes false right away,
                    // a second tap cannot start a second submission.
                    isSubmitting.value = true
                }.padding(horizontal = 17.dp, vertical = 8.dp)
            )
        }
        // The bar appears only during a submission that has images and once progress is above 0f,
        // so it stays hidden until the first progress value arrives. LinearProgressIndicator
        // treats the value as a fraction from 0 to 1.
        if (isSubmitting.value && selectedImages.value.isNotEmpty() && uploadProgress.value > 0f) {
            Spacer(Modifier.height(8.dp))
            LinearProgressIndicator(
                progress = { uploadProgress.value },
                modifier = Modifier.fillMaxWidth().height(3.dp).clip(RoundedCornerShape(2.dp)),
                color = accentColor,
                trackColor = accentColor.copy(alpha = 0.12f)
            )
        }
    }
}
