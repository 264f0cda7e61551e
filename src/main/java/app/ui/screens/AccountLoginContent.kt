/*
 * Renders an email account sheet with three modes, "login", "register" and "reset", whose state
 * lives entirely in MutableState holders owned by the caller. AccountLoginContent reads and writes
 * those holders directly. Every input edit clears errorMessage, and every mode change, from the
 * pill switch or the forgot-password link, clears both errorMessage and codeMessage. The real work
 * of sending codes and submitting is left to the onSendCode and onSubmit callbacks. The helper
 * composables below it hold no state and only take values and lambdas. The two file annotations
 * merge these top-level functions into a shared JVM facade class named AppScreens.
 */
@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brivivex.shop.jy.data.remote.VipConfigDto

/**
 * Section visibility follows the isRegister and isReset flags, while the title and button labels
 * follow mode.value, so the caller keeps the two in step. submitEnabled is also computed by the
 * caller and is only passed through to the primary button. countdown and sendingCode are read here
 * to label and gate the code button; this function never changes them.
 */
@Composable
fun AccountLoginContent(
    mode: MutableState<String>,
    errorMessage: MutableState<String>,
    codeMessage: MutableState<String>,
    inviteCode: MutableState<String>,
    inviteExpanded: MutableState<Boolean>,
    email: MutableState<String>,
    emailFocusRequester: FocusRequester,
    isRegister: Boolean,
    isReset: Boolean,
    password: MutableState<String>,
    submitting: MutableState<Boolean>,
    confirmPassword: MutableState<String>,
    verifyCode: MutableState<String>,
    nickname: MutableState<String>,
    showInviteSection: Boolean,
    vipConfig: VipConfigDto,
    submitEnabled: Boolean,
    onClose: () -> Unit,
    sendingCode: MutableState<Boolean>,
    countdown: MutableIntState,
    showPassword: MutableState<Boolean>,
    onSubmit: () -> Unit,
    onSendCode: () -> Unit
) {
    // Scroll is applied after the padding, so the padded content scrolls inside the rounded white
    // card. This keeps the tallest variant, register with the invite section open, reachable on
    // short screens.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(Color.White)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(AppColors.Navy.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center
            ) {
                // Only register mode shows the add-person glyph; both login and reset show the
                // plain person icon.
                Icon(
                    imageVector = if (isRegister) Icons.Filled.PersonAdd else Icons.Filled.Person,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = AppColors.Navy
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            Column(
                modifier = Modifier.weight(1.0f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Any mode string other than "register" or "reset" falls through to the
                // welcome-back title, the same one "login" gets.
                Text(
                    text = when {
                        mode.value == "register" -> "创建账号"
                        mode.value == "reset" -> "找回密码"
                        else -> "欢迎回来"
                    },
                    color = AppColors.TextDark,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(2.dp))
                // The subtitle is limited to one line and ellipsized, so a long hint never pushes
                // the close icon out of the row.
                Text(
                    text = if (isReset) "验证邮箱后设置新密码" else "登录后自动合并本地追番、历史、点赞",
                    color = AppColors.TextLight,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // clickable comes before padding, so the whole 32dp box is the touch target, while the
            // glyph is drawn in the inner 18dp (32 minus 7 on each side).
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = "关闭",
                modifier = Modifier
                    .size(32.dp)
                    .clickable { onClose() }
                    .padding(7.dp),
                tint = AppColors.TextLight
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Clearing both messages on a mode change keeps an error or code notice from one mode from
        // showing under another.
        accountModeSwitch(
            mode = mode.value,
            onModeChange = {
                mode.value = it
                errorMessage.value = ""
                codeMessage.value = ""
            }
        )
        Spacer(modifier = Modifier.height(14.dp))
        // The focus requester is attached only to the email field, which lets the caller move
        // focus to it programmatically.
        AccountInputField(
            value = email.value,
            onValueChange = {
                email.value = it
                errorMessage.value = ""
            },
            label = "邮箱地址",
            leadingIcon = Icons.Filled.Person,
            modifier = Modifier.focusRequester(emailFocusRequester),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            )
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The verification-code row and its notice exist only for register and reset; login needs
        // just email and password.
        if (isRegister || isReset) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AccountInputField(
                    value = verifyCode.value,
                    onValueChange = {
                        verifyCode.value = it
                        errorMessage.value = ""
                    },
                    label = "邮箱验证码",
                    leadingIcon = Icons.Filled.Lock,
                    modifier = Modifier.weight(1.0f),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next
                    )
                )
                // Label precedence: sending wins over the countdown, so while sendingCode is true
                // the label stays "发送中" even if countdown is 42. Once sending ends and countdown
                // is 42, the label becomes "42s". The button is enabled only when nothing is being
                // sent and countdown is zero or below.
                accountCodeButton(
                    text = when {
                        sendingCode.value -> "发送中"
                        countdown.intValue > 0 -> "${countdown.intValue}s"
                        else -> "获取"
                    },
                    isBusy = sendingCode.value,
                    enabled = !sendingCode.value && countdown.intValue <= 0,
                    onClick = onSendCode
                )
            }
            // Code edits only clear errorMessage, so this notice stays visible until the mode
            // changes or the caller resets it.
            if (codeMessage.value.isNotBlank()) {
                Spacer(modifier = Modifier.height(7.dp))
                Text(
                    text = codeMessage.value,
                    color = AppColors.Pill,
                    fontSize = 12.sp,
                    lineHeight = 15.sp
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
        }
        // In register and reset more fields follow, so the keyboard action is Next; in login it is
        // Done, and that triggers onSubmit directly from the keyboard. The trailing eye icon flips
        // showPassword, which also drives the confirm field below.
        AccountInputField(
            value = password.value,
            onValueChange = {
                password.value = it
                errorMessage.value = ""
            },
            label = if (isReset) "新密码，至少 6 位" else "密码，至少 6 位",
            leadingIcon = Icons.Filled.Lock,
            visualTransformation = if (showPassword.value) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = if (isRegister || isReset) ImeAction.Next else ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { onSubmit() }),
            trailing = {
                Icon(
                    imageVector = if (showPassword.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .clickable { showPassword.value = !showPassword.value },
                    tint = AppColors.TextLight
                )
            }
        )
        // The confirm field appears only in reset mode. It shares showPassword with the field
        // above but has no toggle icon of its own.
        if (isReset) {
            Spacer(modifier = Modifier.height(10.dp))
            AccountInputField(
                value = confirmPassword.value,
                onValueChange = {
                    confirmPassword.value = it
                    errorMessage.value = ""
                },
                label = "再次输入新密码",
                leadingIcon = Icons.Filled.Lock,
                visualTransformation = if (showPassword.value) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = { onSubmit() })
            )
        }
        // Nickname, and below it the invite section, exist only in register mode.
        if (isRegister) {
            Spacer(modifier = Modifier.height(10.dp))
            AccountInputField(
                value = nickname.value,
                onValueChange = {
                    nickname.value = it
                    errorMessage.value = ""
                },
                label = "昵称，可选",
                leadingIcon = Icons.Filled.PersonAdd,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { onSubmit() })
            )
            // The invite section also needs showInviteSection from the caller, so it is hidden
            // whenever that flag is false, even in register mode.
            if (showInviteSection) {
                Spacer(modifier = Modifier.height(8.dp))
                // With inviteeRewardDays = 7 the label is "填写后可获得 7 天 VIP"; with 0 or a negative
                // value it falls back to "可选".
                val inviteLabel = if (vipConfig.inviteeRewardDays > 0) "填写后可获得 ${vipConfig.inviteeRewardDays} 天 VIP" else "可选"
                AccountInviteToggle(
                    label = inviteLabel,
                    checked = inviteExpanded.value,
                    onToggle = { inviteExpanded.value = !inviteExpanded.value }
                )
                // Collapsing only hides the field; inviteCode keeps whatever was typed, so it can
                // still reach onSubmit.
                if (inviteExpanded.value) {
                    Spacer(modifier = Modifier.height(8.dp))
                    AccountInputField(
                        value = inviteCode.value,
                        onValueChange = {
                            inviteCode.value = it
                            errorMessage.value = ""
                        },
                        label = "邀请码，可选",
                        leadingIcon = Icons.Filled.PersonAdd,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = { onSubmit() })
                    )
                    // Each reward clause is added only when its day count is positive. For
                    // example, inviteeRewardDays = 7 and inviteRewardDays = 3 give "填写好友邀请码，你可获得 7
                    // 天 VIP，好友可获得 3 天". With only inviteRewardDays = 3 the text is "填写好友邀请码，好友可获得
                    // 3 天".
                    if (vipConfig.inviteRewardDays > 0 || vipConfig.inviteeRewardDays > 0) {
                        Spacer(modifier = Modifier.height(6.dp))
                        val builder = StringBuilder("填写好友邀请码")
                        if (vipConfig.inviteeRewardDays > 0) builder.append("，你可获得 ${vipConfig.inviteeRewardDays} 天 VIP")
                        if (vipConfig.inviteRewardDays > 0) builder.append("，好友可获得 ${vipConfig.inviteRewardDays} 天")
                        Text(
                            text = builder.toString(),
                            color = AppColors.Subtitle,
                            fontSize = 11.sp,
                            lineHeight = 14.sp
                        )
                    }
                }
            }
        }
        // isNotBlank means an error made only of whitespace never shows the banner.
        if (errorMessage.value.isNotBlank()) {
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(AppColors.Pill.copy(alpha = 0.08f))
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Filled.ErrorOutline,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = AppColors.Pill
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = errorMessage.value,
                    color = AppColors.Pill,
                    fontSize = 12.sp,
                    lineHeight = 15.sp
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        AccountSyncHint(mode = mode.value)
        Spacer(modifier = Modifier.height(14.dp))
        // Submitting is checked before the plain mode labels. A submit in progress in reset mode
        // reads "重置中...", and an unknown mode shows "登录中..." or "登录". AccountPrimaryButton also
        // disables itself while loading, whatever submitEnabled says.
        AccountPrimaryButton(
            text = when {
                submitting.value && mode.value == "register" -> "注册中..."
                submitting.value && mode.value == "reset" -> "重置中..."
                submitting.value -> "登录中..."
                mode.value == "register" -> "注册并登录"
                mode.value == "reset" -> "重置并登录"
                else -> "登录"
            },
            enabled = submitEnabled,
            loading = submitting.value,
            onClick = onSubmit
        )
        // The link shows only when mode is exactly "login". It switches to reset and clears
        // messages the same way the pill switch does.
        if (mode.value == "login") {
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = "忘记密码？",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clip(RoundedCornerShape(14.dp))
                    .clickable {
                        mode.value = "reset"
                        errorMessage.value = ""
                        codeMessage.value = ""
                    }
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                color = AppColors.Subtitle,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Builds the three-option segmented switch without holding state: it shows the current mode and
 * reports taps through onModeChange. A caption follows for reset and login; register gets none.
 */
@Composable
fun accountModeSwitch(
    mode: String,
    onModeChange: (String) -> Unit
) {
    val isReset = mode == "reset"
    val items = listOf("login" to "邮箱登录", "register" to "注册", "reset" to "找回密码")
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.FieldFill, RoundedCornerShape(12.dp))
                .padding(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            items.forEach { (value, label) ->
                AccountPill(
                    text = label,
                    active = mode == value,
                    modifier = Modifier.weight(1f),
                    onClick = {
                        onModeChange(value)
                    }
                )
                // "reset" is the last entry, so skipping its spacer leaves 2dp gaps only between
                // pills, never after the final one.
                if (value != "reset") {
                    Spacer(modifier = Modifier.width(2.dp))
                }
            }
        }
        if (isReset) {
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = "邮箱 + 验证码 + 新密码",
                color = AppColors.TextLight,
                fontSize = 11.sp
            )
        } else if (mode == "login") {
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = "同一邮箱在所有设备登录，共用同一个 UID",
                color = AppColors.TextLight,
                fontSize = 11.sp
            )
        }
    }
}

/**
 * selectable with Role.Button marks the pill selected when active, and the active pill is drawn on
 * white with bold pill-colored text.
 */
@Composable
private fun AccountPill(
    text: String,
    active: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .selectable(
                selected = active,
                onClick = onClick,
                role = Role.Button
            )
            .clip(RoundedCornerShape(10.dp))
            .background(if (active) Color.White else Color.Transparent)
            .padding(vertical = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = if (active) AppColors.Pill else AppColors.TextMid,
            fontSize = 11.sp,
            fontWeight = if (active) FontWeight.Bold else FontWeight.Medium,
            maxLines = 1
        )
    }
}

/**
 * Single-line input row: leading icon, text field, and an optional trailing slot. label acts as a
 * placeholder rather than a floating label. Focus, keyboard type and IME actions all come from the
 * caller's modifier and options.
 */
@Composable
fun AccountInputField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    leadingIcon: ImageVector,
    modifier: Modifier = Modifier,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    trailing: (@Composable () -> Any?)? = null
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(AppColors.FieldFill)
            .padding(horizontal = 12.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = leadingIcon,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = AppColors.Pill
        )
        Spacer(modifier = Modifier.width(10.dp))
        // weight(1.0f) lets the text take the width left after the leading icon and before the
        // trailing slot.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1.0f),
            singleLine = true,
            textStyle = TextStyle(
                color = AppColors.TextDark,
                fontSize = 13.sp
            ),
            cursorBrush = SolidColor(AppColors.Pill),
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            decorationBox = { innerTextField ->
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // The label shows only while value is empty, so it disappears as soon as the
                    // first character is typed.
                    if (value.isEmpty()) {
                        Text(
                            text = label,
                            color = AppColors.TextLight,
                            fontSize = 13.sp
                        )
                    }
                    innerTextField()
                }
            }
        )
        // The trailing slot is invoked only when the caller supplied one; the password field uses
        // it for its visibility toggle.
        trailing?.invoke()
    }
}

/**
 * The fixed 48dp height keeps the button level with the code field beside it. While isBusy is true
 * a small spinner replaces the text entirely.
 */
@Composable
fun accountCodeButton(
    text: String,
    isBusy: Boolean,
    enabled: Boolean,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = Modifier.height(48.dp),
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (enabled) AppColors.Navy else AppColors.Navy.copy(alpha = 0.45f),
            contentColor = Color.White,
            disabledContainerColor = AppColors.Navy.copy(alpha = 0.35f),
            disabledContentColor = Color.White.copy(alpha = 0.6f)
        )
    ) {
        if (isBusy) {
            CircularProgressIndicator(
                modifier = Modifier.size(14.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        } else {
            Text(text = text, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
        }
    }
}

/**
 * Both a tap on the row and a change of the switch call onToggle. The switch's new checked value
 * is ignored, so the caller flips the state itself.
 */
@Composable
private fun AccountInviteToggle(
    label: String,
    checked: Boolean,
    onToggle: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onToggle() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1.0f),
            color = AppColors.TextMid,
            fontSize = 12.sp
        )
        Switch(
            checked = checked,
            onCheckedChange = { onToggle() }
        )
    }
}

/**
 * Only mode "register" gets the sign-up wording; login, reset and any other string get the
 * merge-and-sync wording.
 */
@Composable
fun AccountSyncHint(mode: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.Blue.copy(alpha = 0.08f))
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            imageVector = Icons.Filled.Sync,
            contentDescription = null,
            modifier = Modifier
                .size(18.dp)
                .padding(top = 1.dp),
            tint = AppColors.Blue
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = if (mode == "register") {
                "注册成功后自动登录，并开始同步本地追番、历史、点赞。"
            } else {
                "登录后会把本地追番、历史、点赞合并到账号，并自动同步到其它设备。"
            },
            modifier = Modifier.weight(1.0f),
            color = AppColors.TextMid,
            fontSize = 11.sp,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Full-width submit button. While loading it shows a spinner ahead of the label, separated by a
 * 10dp gap.
 */
@Composable
fun AccountPrimaryButton(
    text: String,
    enabled: Boolean,
    loading: Boolean = false,
    onClick: () -> Unit
) {
    // Disabling while loading blocks a second onSubmit from repeated taps, even when the caller
    // still passes enabled = true.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled && !loading,
        shape = RoundedCornerShape(14.dp),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 11.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = AppColors.Navy,
            contentColor = Color.White,
            disabledContainerColor = AppColors.Navy.copy(alpha = 0.52f),
            disabledContentColor = Color.White.copy(alpha = 0.6f)
        )
    ) {
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(17.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
            Spacer(modifier = Modifier.width(10.dp))
        }
        Text(
            text = text,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1
        )
    }
}
