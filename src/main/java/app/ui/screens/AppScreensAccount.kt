@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.AccountUserDto
import com.brivivex.shop.jy.data.remote.SyncHistoryItemDto
import com.brivivex.shop.jy.data.remote.SyncUploadRequest
import com.brivivex.shop.jy.data.remote.VipConfigDto
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.io.FileOutputStream

// ---- The account store: the signed-in account survives restarts; a guest is LocalAccountState()
// (blank token), which is also what logging out saves.

/** The hint colour of the account fields. */
val Hint = AppColors.TextLight

private fun accountPrefs(context: Context) = context.getSharedPreferences("new_lantator_account", Context.MODE_PRIVATE)

/** The saved account; a guest when none is saved or it can't be read. */
fun loadAccount(context: Context): LocalAccountState =
    runCatching { Gson().fromJson(accountPrefs(context).getString("account", null), LocalAccountState::class.java) }.getOrNull()
        ?: LocalAccountState()

fun saveAccount(context: Context, account: LocalAccountState) {
    accountPrefs(context).edit().putString("account", Gson().toJson(account)).apply()
}

/** Server times come in seconds; the account keeps milliseconds (0 stays "unknown"). */
fun Long.toEpochMillis(): Long = if (this in 1 until 100_000_000_000L) this * 1000L else this

/**
 * Takes a user the server answered with into [state] and saves it. A blank or unset field keeps
 * what was known, unless the user is another one than the account held (a login on a device where
 * someone else was signed in starts from a guest).
 */
fun applyAccountUser(state: MutableState<LocalAccountState>, context: Context, user: AccountUserDto) {
    val current = state.value.takeIf { user.id <= 0L || it.userId == 0L || it.userId == user.id } ?: LocalAccountState()
    val email = user.email.ifBlank { current.email }
    val account = current.copy(
        userId = user.id.takeIf { it > 0L } ?: current.userId,
        email = email,
        nickname = user.nickname.ifBlank { current.nickname.ifBlank { email.substringBefore("@") } },
        avatar = user.avatar.ifBlank { current.avatar },
        token = user.token.ifBlank { current.token },
        emailVerified = user.emailVerified || current.emailVerified,
        level = user.level.coerceIn(1, 9),
        exp = user.exp.coerceAtLeast(0),
        levelProgress = user.levelProgress.coerceIn(0, 100),
        levelHint = user.levelHint.ifBlank { current.levelHint },
        vipUntil = user.vipUntil.toEpochMillis(),
        vipType = user.vipType,
        isVip = user.isVip,
        vipServerTime = user.vipServerTime.takeIf { it > 0L } ?: user.serverTime,
        vipCheckedAt = System.currentTimeMillis(),
        inviteCode = user.inviteCode.ifBlank { current.inviteCode },
        inviterUserId = user.inviterUserId.takeIf { it > 0L } ?: current.inviterUserId,
        lastLoginAt = user.lastLoginAt.toEpochMillis().takeIf { it > 0L } ?: current.lastLoginAt
    )
    state.value = account
    saveAccount(context, account)
}

/** The account forms' wording of an error: the session refusals the server words in English read as one hint. */
fun translateErrorMessage(message: String): String {
    val lower = message.lowercase()
    val expired = "login expired" in lower || "login required" in lower || "unauthorized" in lower
    return if (expired) "登录状态已过期，请重新登录" else message
}

/** Opens (true) or closes the login dialog that lantaTorApp draws over every page. */
fun showLoginDialog(state: MutableState<Boolean>, show: Boolean) {
    state.value = show
}

/** The account's logout: a guest replaces it and is saved; the local library stays. */
fun logoutAccount(context: Context, userState: MutableState<LocalAccountState>) {
    val guest = LocalAccountState()
    userState.value = guest
    saveAccount(context, guest)
}

// ---- Sync of the local library after a login (AccountSyncTask = SyncAccountCoroutine)

/** The upload of a sync: what this device follows, likes and watched, and what it removed since. */
fun buildSyncUploadRequest(
    context: Context,
    syncTarget: SyncRepository,
    account: MutableState<LocalAccountState>,
    favoritesState: MutableState<List<LibraryAnimeRecord>>,
    likedIdsState: MutableState<Set<Int>>,
    historyState: MutableState<List<WatchHistoryRecord>>
): SyncUploadRequest = SyncUploadRequest(
    deviceId = getAndroidDeviceId(context),
    token = account.value.token,
    favoriteIds = favoritesState.value.map { it.anime.id },
    likeIds = likedIdsState.value.toList(),
    // The server keeps times in seconds (applyRemoteStatus scales its answer back to milliseconds).
    histories = historyState.value.map { SyncHistoryItemDto(it.anime.id, it.episodeId, it.positionMs, it.durationMs, it.updatedAt / 1000) },
    removedFavoriteIds = syncTarget.getFavoriteIds(),
    removedLikeIds = syncTarget.getLikeIds(),
    removedHistoryEpisodeIds = syncTarget.getHistoryEpisodeIds()
)

/**
 * After a sync has merged the server's library into the tables, the lists are read back from them,
 * so they show every merged row ([replaceLocal]: the tables' rows only; else rows not yet written
 * stay too).
 */
suspend fun SyncRepository.importAllFromServer(replaceLocal: Boolean) {
    val follows = dao.observeFollowAnime().first().map { LibraryAnimeRecord(it.toCardUi(), it.localUpdatedAt) }
    favorites.value = if (replaceLocal) follows else (follows + favorites.value).distinctBy { it.anime.id }
}

// ---- The login dialog

private val emailPattern = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

/** Whether [email] looks like an address (the forms refuse anything else before calling the server). */
fun isValidEmail(email: String): Boolean = emailPattern.matches(email.trim())

/**
 * The login dialog (email login, register with an email code, reset the password) that lantaTorApp
 * draws over every page while [visible] is true. A success writes [userState], saves it, closes the
 * dialog, says so in [message] and syncs the local library ([syncing] while it runs); the sync goes
 * on after the dialog closes.
 */
@Composable
fun AccountLoginDialog(
    visible: MutableState<Boolean>,
    userState: MutableState<LocalAccountState>,
    syncRepository: SyncRepository,
    syncing: MutableState<Boolean>,
    message: MutableState<String>,
    vipConfig: VipConfigDto
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    if (!visible.value) return
    val repository = remember { RemoteCalls() }
    val mode = remember { mutableStateOf("login") }
    val errorMessage = remember { mutableStateOf("") }
    val codeMessage = remember { mutableStateOf("") }
    val inviteCode = remember { mutableStateOf("") }
    val inviteExpanded = remember { mutableStateOf(false) }
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    val verifyCode = remember { mutableStateOf("") }
    val nickname = remember { mutableStateOf("") }
    val submitting = remember { mutableStateOf(false) }
    val sendingCode = remember { mutableStateOf(false) }
    val countdown = remember { mutableIntStateOf(0) }
    val showPassword = remember { mutableStateOf(false) }
    val emailFocus = remember { FocusRequester() }
    // Each second ticks the code button down until it can send again.
    LaunchedEffect(countdown.intValue > 0) { CountdownLoop(countdown).invoke(this) }
    val login = remember {
        SubmitAccountAdapter(scope, repository, context, userState, message, submitting, syncing, syncRepository, syncRepository.favorites, syncRepository.likedIds, syncRepository.history)
    }
    val reset = remember {
        ResetPasswordHandler(scope, repository, context, userState, message, visible, syncing, syncRepository, syncRepository.favorites, syncRepository.likedIds, syncRepository.history)
    }
    val sendCode = remember { SendEmailCodeFunction(scope, repository) }
    val isRegister = mode.value == "register"
    val isReset = mode.value == "reset"
    val emailValid = isValidEmail(email.value)
    Dialog(onDismissRequest = { showLoginDialog(visible, false) }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(Modifier.padding(horizontal = 20.dp)) {
            AccountLoginContent(
                mode, errorMessage, codeMessage, inviteCode, inviteExpanded, email, emailFocus, isRegister, isReset,
                password, submitting, confirmPassword, verifyCode, nickname, vipConfig.inviteEnabled, vipConfig,
                submitEnabled = email.value.isNotBlank() && password.value.isNotBlank(),
                onClose = { showLoginDialog(visible, false) },
                sendingCode, countdown, showPassword,
                onSubmit = {
                    submitRegister(
                        isRegister, isReset, submitting.value, sendingCode.value, emailValid, reset,
                        if (inviteExpanded.value) inviteCode.value.trim() else "", login::invoke, password.value == confirmPassword.value,
                        visible, submitting, errorMessage, email, password, verifyCode, nickname
                    )
                },
                onSendCode = {
                    // As AuthSubmitCallback: one request at a time, a bad address never reaches the server.
                    if (!sendingCode.value) {
                        if (!emailValid) {
                            errorMessage.value = "请输入正确的邮箱地址"
                        } else {
                            sendingCode.value = true
                            errorMessage.value = ""
                            codeMessage.value = ""
                            sendCode(email.value.trim(), if (isReset) "reset" else "register") { ok: Any?, text: Any? ->
                                sendingCode.value = false
                                if (ok == true) {
                                    countdown.intValue = 60
                                    codeMessage.value = text.toString()
                                } else {
                                    errorMessage.value = text.toString()
                                }
                            }
                        }
                    }
                }
            )
        }
    }
}

/**
 * The login dialog's submit. Does nothing while a submit or a code request runs; checks the form
 * for its mode, then logs in or registers through [login] (SubmitAccountAdapter) or resets the
 * password through [reset] (ResetPasswordHandler). A success closes the dialog ([visible]); a
 * refusal shows the server's message in [errorMessage].
 */
fun submitRegister(
    isRegister: Boolean,
    isReset: Boolean,
    isSubmitting: Boolean,
    isSendingCode: Boolean,
    emailValid: Boolean,
    reset: (String, String, String, (Boolean, String) -> Unit) -> Unit,
    inviteCode: String,
    login: (String, String, String, Boolean, String, String, (Boolean, String?) -> Unit) -> Unit,
    passwordsMatch: Boolean,
    visible: MutableState<Boolean>,
    submitting: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    email: MutableState<String>,
    password: MutableState<String>,
    verifyCode: MutableState<String>,
    nickname: MutableState<String>
) {
    if (isSubmitting || isSendingCode) return
    val code = verifyCode.value.trim()
    errorMessage.value = when {
        !emailValid -> "请输入正确的邮箱地址"
        password.value.length < 6 -> "密码至少 6 位"
        (isRegister || isReset) && code.isEmpty() -> "请输入邮箱验证码"
        isReset && !passwordsMatch -> "两次输入的新密码不一致"
        else -> ""
    }
    if (errorMessage.value.isNotEmpty()) return
    submitting.value = true
    val address = email.value.trim()
    if (isReset) {
        @Suppress("UNCHECKED_CAST")
        reset(address, code, password.value, ResetResultHandler({}, submitting, errorMessage as MutableState<String?>, 2))
    } else {
        login(address, password.value, inviteCode, isRegister, nickname.value.trim(), code) { ok, text ->
            submitting.value = false
            if (ok) visible.value = false else errorMessage.value = text.orEmpty()
        }
    }
}

// ---- The forms' shared parts

/** The frame of the account dialogs: an icon, a title and a hint over [content], with a close icon. */
@Composable
fun AccountFormContainer(icon: ImageVector, title: String, subtitle: String, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Any?) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp)).background(Color.White).padding(16.dp).verticalScroll(rememberScrollState())
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier.size(44.dp).clip(RoundedCornerShape(14.dp)).background(AppColors.Navy.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = AppColors.Navy)
            }
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(title, color = AppColors.TextDark, fontSize = 19.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(2.dp))
                Text(subtitle, color = AppColors.TextLight, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            Icon(
                Icons.Filled.Close, contentDescription = "关闭", tint = AppColors.TextLight,
                modifier = Modifier.size(32.dp).clickable(onClick = onDismiss).padding(7.dp)
            )
        }
        Spacer(Modifier.height(16.dp))
        content()
    }
}

/** A form's error line; nothing while there is none. */
@Composable
fun AccountErrorMessage(message: String?) {
    if (message.isNullOrBlank()) return
    Spacer(Modifier.height(8.dp))
    Text(message, color = AppColors.Pill, fontSize = 12.sp, lineHeight = 15.sp)
}

/** The eye icon that shows or hides a password field's text. */
@Composable
fun passwordVisibilityIcon(visible: Boolean, onToggle: () -> Unit) {
    Icon(
        if (visible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility, contentDescription = if (visible) "隐藏密码" else "显示密码",
        modifier = Modifier.size(20.dp).clickable(onClick = onToggle), tint = AppColors.TextLight
    )
}

/** A password field's trailing eye, bound to [showPassword]. */
fun PasswordIconLambda(showPassword: MutableState<Boolean>): @Composable () -> Unit = {
    passwordVisibilityIcon(showPassword.value) { showPassword.value = !showPassword.value }
}

/**
 * A Kotlin form body as the column content that the Java dialog bodies hand to AccountFormContainer
 * (as it is: wrapped once more in a remembered ComposableLambda, it fails Kotlin's arity check).
 */
fun accountFormContent(form: AccountProfileFormContent): @Composable ColumnScope.() -> Unit = { form(this) }

fun accountFormContent(form: AccountPasswordContent): @Composable ColumnScope.() -> Unit = { form(this) }

// ---- Profile: nickname and avatar

/**
 * The profile dialog (AccountProfileDialog): nickname and avatar of the account with [token]. A
 * picked image is compressed and uploaded at once; saving hands the nickname and the avatar's URL
 * to [onSubmit], whose result closes the dialog ([onDismiss]) or shows its error.
 */
@Composable
fun showAccountProfileDialog(nickname: String, avatar: String, token: String, onDismiss: () -> Unit, onSubmit: (String, String, (Boolean, String) -> Unit) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val nicknameState = remember { mutableStateOf(nickname) }
    val errorState = remember { mutableStateOf("") }
    val saving = remember { mutableStateOf(false) }
    val uploading = remember { mutableStateOf(false) }
    val avatarUrl = remember { mutableStateOf(avatar) }
    val avatarUri = remember { mutableStateOf<Uri?>(null) }
    val focus = remember { FocusRequester() }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            uploading.value = true
            errorState.value = ""
            @Suppress("UNCHECKED_CAST")
            val upload = AvatarUploadCoroutine(context, uri, RemoteCalls(), token, avatarUrl as MutableState<String?>, avatarUri, errorState as MutableState<String?>, uploading)
            scope.launch { upload.run() }
        }
    }
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(Modifier.padding(horizontal = 20.dp)) {
            val body = AccountProfileDialogContent(picker, nicknameState, errorState, saving, uploading, avatarUrl, avatarUri, focus, nicknameState.value.trim(), onDismiss, onSubmit)
            @Suppress("UNCHECKED_CAST")
            (body as @Composable () -> Unit)()
        }
    }
}

/**
 * The profile form's save: nothing while an upload or a save runs; a blank nickname is refused;
 * else [submit] gets the nickname and the avatar's URL, and its result ends the save (ResetResultHandler).
 */
fun submitNickname(
    nickname: String,
    submit: (String, String, (Boolean, String) -> Unit) -> Unit,
    saving: MutableState<Boolean>,
    uploading: MutableState<Boolean>,
    errorMessage: MutableState<String>,
    avatarUrl: MutableState<String>,
    onSaved: () -> Unit
) {
    if (saving.value || uploading.value) return
    if (nickname.isBlank()) {
        errorMessage.value = "请输入昵称"
        return
    }
    saving.value = true
    errorMessage.value = ""
    @Suppress("UNCHECKED_CAST")
    submit(nickname, avatarUrl.value, ResetResultHandler(onSaved, saving, errorMessage as MutableState<String?>, 0))
}

/** The picked avatar as a small JPEG in the cache (at most 360 px a side), ready to upload. */
fun compressAvatar(context: Context, uri: Uri): File {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, bounds) }
    var sample = 1
    while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 360) sample *= 2
    val decoded = context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample }) }
        ?: error("头像图片无法读取")
    val scale = minOf(1f, 360f / maxOf(decoded.width, decoded.height))
    val bitmap = if (scale < 1f) Bitmap.createScaledBitmap(decoded, (decoded.width * scale).toInt().coerceAtLeast(1), (decoded.height * scale).toInt().coerceAtLeast(1), true) else decoded
    val file = File(context.cacheDir, "avatar_upload_${System.currentTimeMillis()}.jpg")
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }
    return file
}

// ---- Password

/**
 * The password dialog (AccountPasswordDialog): current password, new one twice. Its result closes
 * it ([onDismiss]) or shows the server's message.
 */
@Composable
fun AccountPasswordDialog(onDismiss: () -> Unit, onSubmit: (String, String, (Boolean, String) -> Unit) -> Unit) {
    val current = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val newPassword = remember { mutableStateOf("") }
    val confirm = remember { mutableStateOf("") }
    val updating = remember { mutableStateOf(false) }
    val visible = remember { mutableStateOf(false) }
    val focus = remember { FocusRequester() }
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(Modifier.padding(horizontal = 20.dp)) {
            val enabled = !updating.value && current.value.isNotBlank() && newPassword.value.isNotBlank() && confirm.value.isNotBlank()
            val body = PasswordDialogContent(current, error, newPassword, confirm, updating, visible, focus, onDismiss, onSubmit, enabled)
            @Suppress("UNCHECKED_CAST")
            (body as @Composable () -> Unit)()
        }
    }
}

/**
 * The password form's submit: nothing while one runs; the current password is needed, the new one
 * has at least 6 characters, differs from it and is typed the same twice; then [onSubmit] gets the
 * current and the new one, and its result ends the update (ResetResultHandler).
 */
fun validateChangePassword(
    onSubmit: (String, String, (Boolean, String) -> Unit) -> Unit,
    isUpdating: MutableState<Boolean>,
    currentPassword: MutableState<String>,
    errorMessage: MutableState<String?>,
    newPassword: MutableState<String>,
    confirmPassword: MutableState<String>,
    onDismiss: () -> Unit
) {
    if (isUpdating.value) return
    errorMessage.value = when {
        currentPassword.value.isBlank() -> "请输入当前密码"
        newPassword.value.length < 6 -> "新密码至少 6 位"
        newPassword.value == currentPassword.value -> "新密码不能与当前密码相同"
        newPassword.value != confirmPassword.value -> "两次输入的新密码不一致"
        else -> null
    }
    if (errorMessage.value != null) return
    isUpdating.value = true
    onSubmit(currentPassword.value, newPassword.value, ResetResultHandler(onDismiss, isUpdating, errorMessage, 1))
}

// ---- Logout and badges

/** Asks before logging out; the local library stays on this device. */
@Composable
fun accountLogoutConfirmDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(Color.White).padding(14.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("退出当前账号？", color = titleColor, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(6.dp))
            Text("本机的追番、历史和点赞会保留，登录后可再次同步。", color = subtitleColor, fontSize = 12.sp, lineHeight = 17.sp)
            Spacer(Modifier.height(14.dp))
            commentActionRow("退出登录", accentColor, onConfirm)
            Spacer(Modifier.height(6.dp))
            commentActionRow("取消", subtitleColor, onDismiss)
        }
    }
}

/** The sizes of a level badge. */
enum class BadgeSize { Small, Large }

/** "Lv.n" in a pill, n clamped to 1..9; higher levels are drawn warmer. */
@Composable
fun IdentityLevelBadge(level: Int, size: BadgeSize) {
    val clamped = level.coerceIn(1, 9)
    val color = if (clamped >= 6) accentOrange else if (clamped >= 3) accentColor else accentBlue
    Text(
        "Lv.$clamped", color = color, fontWeight = FontWeight.Bold, fontSize = if (size == BadgeSize.Large) 12.sp else 10.sp,
        modifier = Modifier.clip(RoundedCornerShape(8.dp)).background(color.copy(alpha = 0.12f))
            .padding(horizontal = if (size == BadgeSize.Large) 8.dp else 5.dp, vertical = 2.dp)
    )
}

/** The account's level badge. */
@Composable
fun accountLevelBadge(level: Int) {
    IdentityLevelBadge(level, BadgeSize.Large)
}

/** "VIP" for a member, else a grey "开通VIP"; a tap goes to [onClick] when given. */
@Composable
fun accountVipBadge(isVip: Boolean, onClick: (() -> Unit)? = null) {
    val color = if (isVip) accentOrange else subtitleColor
    Text(
        if (isVip) "VIP" else "开通VIP", color = color, fontWeight = FontWeight.Bold, fontSize = 12.sp,
        modifier = Modifier.clip(RoundedCornerShape(8.dp)).background(color.copy(alpha = 0.12f))
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 8.dp, vertical = 2.dp)
    )
}

// ---- The account page

/**
 * The account page of the mine tab: who is signed in, with level and VIP, then the account cards
 * (edit profile, change password, switch account, logout) and their dialogs. A guest sees the login
 * card ([onLogin]). Profile and password changes hand the changed account to [onAccountChange]
 * and their results to [onMessage]; the page shows the owner's latest [message].
 */
@Composable
fun AccountPanel(
    message: String,
    account: LocalAccountState,
    onLogin: () -> Unit,
    onAccountChange: (LocalAccountState) -> Unit,
    onMessage: (String) -> Unit,
    onVipClick: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val repository = remember { RemoteCalls() }
    // The account as the account tasks write it: reads give the current one, writes go to the owner.
    val latest by rememberUpdatedState(account)
    val change by rememberUpdatedState(onAccountChange)
    val accountState = remember {
        object : MutableState<LocalAccountState> {
            override var value: LocalAccountState
                get() = latest
                set(value) = change(value)
            override fun component1() = value
            override fun component2(): (LocalAccountState) -> Unit = { value = it }
        }
    }
    val result = remember { mutableStateOf("") }
    LaunchedEffect(result.value) { if (result.value.isNotBlank()) onMessage(result.value) }
    val showProfile = remember { mutableStateOf(false) }
    val showPassword = remember { mutableStateOf(false) }
    val showLogout = remember { mutableStateOf(false) }
    LazyColumn(Modifier.fillMaxWidth()) {
        if (message.isNotBlank()) item(key = "account_message") { MineInlineMessage(message) }
        item(key = "account_card") { AccountCard(account, onLogin, onVipClick) }
        if (account.hasToken()) item(key = "account_status") { with(AccountStatusItem(account, onVipClick)) { Content() } }
        item(key = "account_settings") {
            with(AccountSettingsContent(account, onLogin, showProfile, showPassword) { showLogout.value = true }) { invoke() }
        }
    }
    if (showProfile.value) {
        showAccountProfileDialog(account.nickname, account.avatar, account.token, { showProfile.value = false }) { nickname, avatar, onResult ->
            updateAccountProfile(scope, repository, context, accountState, result, nickname, avatar, onResult)
        }
    }
    if (showPassword.value) {
        AccountPasswordDialog({ showPassword.value = false }) { current, new, onResult ->
            updateAccountPassword(scope, repository, context, accountState, result, current, new, onResult)
        }
    }
    if (showLogout.value) {
        accountLogoutConfirmDialog(
            onConfirm = {
                showLogout.value = false
                logoutAccount(context, accountState)
                onMessage("已退出登录")
            },
            onDismiss = { showLogout.value = false }
        )
    }
}

/** The account's card: avatar, name, email, level and VIP; a guest's card asks to log in. */
@Composable
private fun AccountCard(account: LocalAccountState, onLogin: () -> Unit, onVipClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(16.dp).clip(RoundedCornerShape(16.dp)).background(Color.White)
            .then(if (account.hasToken()) Modifier else Modifier.clickable(onClick = onLogin)).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        accountAvatar(account, 56)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(account.getDisplayNameOrGuest(), color = titleColor, fontSize = 18.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(if (account.hasToken()) account.email else "登录后同步追番、历史和点赞", color = subtitleColor, fontSize = 12.sp, maxLines = 1)
            if (account.hasToken()) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    accountLevelBadge(account.getClampedLevel())
                    accountVipBadge(account.isVip, onVipClick)
                }
            }
        }
    }
}

/** The background of the account's info card. */
val cardBackground = Color.White

/** A VIP end as "至 yyyy-MM-dd"; blank when unknown. */
fun formatVipExpiry(millis: Long): String =
    if (millis <= 0L) "" else "至 " + SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(millis))

/** A time as "yyyy-MM-dd HH:mm"; blank when unknown. */
fun formatDateTime(millis: Long): String =
    if (millis <= 0L) "" else SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(millis))

/** The account's avatar image in a circle of [sizeDp], or its name's first letter. */
@Composable
fun accountAvatar(account: LocalAccountState, sizeDp: Int) {
    Box(
        Modifier.size(sizeDp.dp).clip(CircleShape).background(accentColor.copy(alpha = 0.12f)),
        contentAlignment = Alignment.Center
    ) {
        val url = normalizeUrl(account.avatar)
        if (account.hasToken() && url.isNotBlank()) {
            RemoteImage(fixedImageRequest(url, sizeDp * 3, sizeDp * 3), "头像", Modifier.size(sizeDp.dp))
        } else {
            Text(account.getDisplayNameOrGuest().take(1), color = accentColor, fontSize = (sizeDp / 2.6f).sp, fontWeight = FontWeight.Bold)
        }
    }
}

// ---- Pieces other pages share (comment dialogs, images)

/** One choice of an action dialog: a full-width rounded row in [color]. */
@JvmName("commentActionRow")
@Composable
fun commentActionRow(text: String, color: Color, onClick: () -> Unit) {
    Box(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(color.copy(alpha = 0.08f)).clickable(onClick = onClick).padding(vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text, color = color, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}

/** A network image; [loading] shows until it arrives and [error] when it can't. */
@Composable
fun RemoteImage(
    request: ImageRequest,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    loading: Painter? = null,
    error: Painter? = null,
    contentScale: ContentScale = ContentScale.Crop
) {
    AsyncImage(model = request, contentDescription = contentDescription, modifier = modifier, placeholder = loading, error = error, contentScale = contentScale)
}
