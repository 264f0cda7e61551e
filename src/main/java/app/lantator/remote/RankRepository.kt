package app.lantator.remote

import app.monitor.ErrorMessages
import com.brivivex.shop.jy.data.remote.AccountFeedPageDto
import com.brivivex.shop.jy.data.remote.AccountLoginRequest
import com.brivivex.shop.jy.data.remote.AccountPasswordRequest
import com.brivivex.shop.jy.data.remote.AccountProfileRequest
import com.brivivex.shop.jy.data.remote.AccountResetPasswordRequest
import com.brivivex.shop.jy.data.remote.AccountUserDto
import com.brivivex.shop.jy.data.remote.AnimeDetailDto
import com.brivivex.shop.jy.data.remote.AnimeListDto
import com.brivivex.shop.jy.data.remote.ApiClient
import com.brivivex.shop.jy.data.remote.AppConfigDto
import com.brivivex.shop.jy.data.remote.CalendarDayDto
import com.brivivex.shop.jy.data.remote.CategoryDto
import com.brivivex.shop.jy.data.remote.CommentDeleteRequest
import com.brivivex.shop.jy.data.remote.CommentDto
import com.brivivex.shop.jy.data.remote.CommentLikeToggleRequest
import com.brivivex.shop.jy.data.remote.CommentPageDto
import com.brivivex.shop.jy.data.remote.CommentPostRequest
import com.brivivex.shop.jy.data.remote.CommentReportRequest
import com.brivivex.shop.jy.data.remote.DanmakuDto
import com.brivivex.shop.jy.data.remote.DanmakuPostRequest
import com.brivivex.shop.jy.data.remote.EmailCodeDto
import com.brivivex.shop.jy.data.remote.EmailCodeRequest
import com.brivivex.shop.jy.data.remote.EpisodeDto
import com.brivivex.shop.jy.data.remote.FeedCommentPostRequest
import com.brivivex.shop.jy.data.remote.FeedListDto
import com.brivivex.shop.jy.data.remote.FeedMediaDto
import com.brivivex.shop.jy.data.remote.FeedPostDto
import com.brivivex.shop.jy.data.remote.FeedPostRequest
import com.brivivex.shop.jy.data.remote.FeedTopicDto
import com.brivivex.shop.jy.data.remote.FeedbackCaseDto
import com.brivivex.shop.jy.data.remote.FeedbackRequest
import com.brivivex.shop.jy.data.remote.FiltersDto
import com.brivivex.shop.jy.data.remote.HomeDto
import com.brivivex.shop.jy.data.remote.NotificationPageDto
import com.brivivex.shop.jy.data.remote.NotificationReadRequest
import com.brivivex.shop.jy.data.remote.PlayUrlDto
import com.brivivex.shop.jy.data.remote.RelatedAnimeDto
import com.brivivex.shop.jy.data.remote.RelationToggleRequest
import com.brivivex.shop.jy.data.remote.SyncStatusDto
import com.brivivex.shop.jy.data.remote.SyncUploadRequest
import com.brivivex.shop.jy.data.remote.SyncUploadResponseDto
import com.brivivex.shop.jy.data.remote.ToggleStateDto
import com.brivivex.shop.jy.data.remote.UserNotificationDto
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Each method makes one ApiClient.api call and hands the response to ErrorMessages: unwrap when
 * the payload is returned, check when the caller gets nothing back. Most item-scoped endpoints get
 * their path built here by string interpolation, so ids go into the URL as their plain toString
 * form.
 */
class RankRepository {
    suspend fun home(): HomeDto = ErrorMessages.unwrap(ApiClient.api.home())

    suspend fun config(): AppConfigDto = ErrorMessages.unwrap(ApiClient.api.config())

    /**
     * The second filter argument is always null, so only categoryId narrows the filters.
     */
    suspend fun filters(categoryId: Int?): FiltersDto = ErrorMessages.unwrap(ApiClient.api.filters(categoryId, null))

    suspend fun categories(): List<CategoryDto> = ErrorMessages.unwrap(ApiClient.api.categories())

    suspend fun calendar(): List<CalendarDayDto> = ErrorMessages.unwrap(ApiClient.api.calendar())

    /**
     * sort defaults to "latest". Pass null explicitly to send no sort at all.
     */
    suspend fun animeList(
        page: Int,
        size: Int,
        categoryId: Int?,
        year: Int? = null,
        month: String? = null,
        area: String? = null,
        language: String? = null,
        runStatus: String? = null,
        keyword: String? = null,
        sort: String? = "latest",
        fansub: String? = null
    ): AnimeListDto = ErrorMessages.unwrap(
        ApiClient.api.animeList(
            page = page,
            size = size,
            categoryId = categoryId,
            year = year,
            month = month,
            area = area,
            language = language,
            runStatus = runStatus,
            keyword = keyword,
            sort = sort,
            fansub = fansub
        )
    )

    /**
     * Ranking is never narrowed by category here; categoryId is always null.
     */
    suspend fun rankList(page: Int, size: Int, type: String, period: String): AnimeListDto =
        ErrorMessages.unwrap(ApiClient.api.rankList(page = page, size = size, categoryId = null, type = type, period = period))

    suspend fun animeDetail(id: Int): AnimeDetailDto = ErrorMessages.unwrap(ApiClient.api.animeDetail("/anime/$id"))

    /**
     * The related list is always requested with a limit of 12.
     */
    suspend fun relatedAnime(id: Int): RelatedAnimeDto =
        ErrorMessages.unwrap(ApiClient.api.related("/anime/$id/related", 12))

    suspend fun episodes(animeId: Int): List<EpisodeDto> = ErrorMessages.unwrap(ApiClient.api.episodes("/anime/$animeId/episodes"))


    /**
     * Transport failures from the call are rethrown unchanged. A response whose code is not 0, or
     * whose data is null, is turned into an error through ErrorMessages.error with this method's
     * own fallback message, instead of going through unwrap.
     */
    suspend fun playEpisode(episodeId: String): PlayUrlDto {
        val startedAt = System.currentTimeMillis()
        val result = runCatching { ApiClient.api.play("/episode/$episodeId/play") }
        val response = result.getOrThrow()
        val data = response.data
        if (response.code != 0 || data == null) {
            throw ErrorMessages.error(response, "播放地址获取失败，请重试")
        }
        return data
    }

    suspend fun animeComments(
        animeId: Int,
        page: Int,
        size: Int,
        deviceId: String,
        username: String?,
        token: String?
    ): CommentPageDto = ErrorMessages.unwrap(ApiClient.api.comments("/anime/$animeId/comments", page, size, null, deviceId, username, token))

    suspend fun postComment(animeId: Int, request: CommentPostRequest): CommentDto =
        ErrorMessages.unwrap(ApiClient.api.postComment("/anime/$animeId/comments", request))

    /**
     * Only the updated hit count is kept from the response.
     */
    suspend fun increaseHit(animeId: Int): Int =
        ErrorMessages.unwrap(ApiClient.api.increaseHit("/anime/$animeId/hit")).hits

    /**
     * active is sent as given and is not flipped here, so callers pass the state they want. The
     * returned ToggleStateDto carries the server's resulting state.
     */
    suspend fun toggleLike(animeId: Int, username: String?, active: Boolean, token: String?): ToggleStateDto =
        ErrorMessages.unwrap(ApiClient.api.toggleLike("/anime/$animeId/like", RelationToggleRequest(username, active, token)))

    suspend fun toggleFavorite(animeId: Int, username: String?, active: Boolean, token: String?): ToggleStateDto =
        ErrorMessages.unwrap(ApiClient.api.toggleFavorite("/anime/$animeId/favorite", RelationToggleRequest(username, active, token)))

    suspend fun toggleCommentLike(animeId: Int, commentId: Long, username: String?, active: Boolean, token: String?): ToggleStateDto =
        ErrorMessages.unwrap(ApiClient.api.toggleCommentLike("/anime/$animeId/comments/$commentId/like", CommentLikeToggleRequest(username, active, token)))

    /**
     * Reports are sent through check, so any payload in the response is discarded.
     */
    suspend fun reportComment(animeId: Int, commentId: Long, reporterUsername: String?, reason: String, detail: String) {
        ErrorMessages.check(ApiClient.api.reportComment("/anime/$animeId/comments/$commentId/report", CommentReportRequest(reporterUsername, reason, detail)))
    }

    /**
     * Deletion sends deviceId, userId and token together in a CommentDeleteRequest. The same
     * request type is reused for danmaku and feed deletes below.
     */
    suspend fun deleteComment(animeId: Int, commentId: Long, deviceId: String, userId: Long, token: String?) {
        ErrorMessages.check(ApiClient.api.deleteComment("/anime/$animeId/comments/$commentId/delete", CommentDeleteRequest(deviceId, userId, token)))
    }

    suspend fun postFeedback(request: FeedbackRequest): FeedbackCaseDto =
        ErrorMessages.unwrap(ApiClient.api.postFeedback(request = request))

    suspend fun uploadAccountAvatar(file: File, userId: String, token: String): AccountUserDto {
        // The avatar part is always labelled image/jpeg, whatever format the file actually holds.
        val requestBody = file.asRequestBody("image/jpeg".toMediaType())
        val part = MultipartBody.Part.createFormData("file", file.name, requestBody)
        return ErrorMessages.unwrap(ApiClient.api.uploadAccountAvatar(
            file = part,
            userId = userId.toRequestBody("text/plain".toMediaType()),
            token = token.toRequestBody("text/plain".toMediaType())
        ))
    }

    suspend fun updateAccountProfile(userId: String, nickname: String, bio: String, token: String): AccountUserDto =
        ErrorMessages.unwrap(ApiClient.api.updateAccountProfile(request = AccountProfileRequest(userId, nickname, bio, token)))

    suspend fun updateAccountPassword(userId: String, currentPassword: String, newPassword: String, token: String): AccountUserDto =
        ErrorMessages.unwrap(ApiClient.api.updateAccountPassword(request = AccountPasswordRequest(userId, currentPassword, newPassword, token)))

    suspend fun sendEmailCode(email: String, type: String): EmailCodeDto =
        ErrorMessages.unwrap(ApiClient.api.sendEmailCode(request = EmailCodeRequest(email, type)))

    /**
     * Login and registration share AccountLoginRequest; login fills only loginId, password and
     * email.
     */
    suspend fun accountLogin(loginId: String, password: String, email: String): AccountUserDto =
        ErrorMessages.unwrap(ApiClient.api.accountLogin(request = AccountLoginRequest(loginId, password, email)))

    /**
     * Registration adds nickname, profileBio and the emailed code to the same request type used
     * for login.
     */
    suspend fun accountRegister(loginId: String, password: String, email: String, nickname: String, profileBio: String, code: String): AccountUserDto =
        ErrorMessages.unwrap(ApiClient.api.accountRegister(request = AccountLoginRequest(loginId, password, email, nickname, profileBio, code)))

    suspend fun resetAccountPassword(loginId: String, email: String, newPassword: String, code: String): AccountUserDto =
        ErrorMessages.unwrap(ApiClient.api.resetAccountPassword(request = AccountResetPasswordRequest(loginId, email, newPassword, code)))

    // The API takes the unread filter as 1/0.
    suspend fun accountNotifications(userId: String, token: String, limit: Int, before: Int, unreadOnly: Boolean): NotificationPageDto =
        ErrorMessages.unwrap(ApiClient.api.accountNotifications(userId = userId, token = token, limit = limit, before = before, unreadOnly = if (unreadOnly) 1 else 0))

    /**
     * Marking notifications read and deleting them send the same NotificationReadRequest shape;
     * both return a list of notifications.
     */
    suspend fun markNotificationsRead(userId: String, token: String, ids: List<Long>): List<UserNotificationDto> =
        ErrorMessages.unwrap(ApiClient.api.markNotificationsRead(request = NotificationReadRequest(userId, token, ids)))

    suspend fun deleteNotifications(userId: String, token: String, ids: List<Long>): List<UserNotificationDto> =
        ErrorMessages.unwrap(ApiClient.api.deleteNotifications(request = NotificationReadRequest(userId, token, ids)))

    suspend fun accountComments(userId: String, token: String, limit: Int, before: Int, filter: String): AccountFeedPageDto =
        ErrorMessages.unwrap(ApiClient.api.accountComments(userId = userId, token = token, limit = limit, before = before, filter = filter))

    suspend fun accountDanmaku(userId: String, token: String, limit: Int, before: Int, filter: String): AccountFeedPageDto =
        ErrorMessages.unwrap(ApiClient.api.accountDanmaku(userId = userId, token = token, limit = limit, before = before, filter = filter))

    suspend fun syncUpload(request: SyncUploadRequest): SyncUploadResponseDto =
        ErrorMessages.unwrap(ApiClient.api.syncUpload(request = request))

    suspend fun syncStatus(deviceId: String, username: String): SyncStatusDto =
        ErrorMessages.unwrap(ApiClient.api.syncStatus(deviceId = deviceId, username = username))

    /**
     * Only the items list is returned, so any other fields of the danmaku response are dropped.
     */
    suspend fun episodeDanmaku(episodeId: String): List<DanmakuDto> =
        ErrorMessages.unwrap(ApiClient.api.danmakuList("/episode/$episodeId/danmaku")).items

    suspend fun postDanmaku(episodeId: String, request: DanmakuPostRequest): DanmakuDto =
        ErrorMessages.unwrap(ApiClient.api.postDanmaku("/episode/$episodeId/danmaku", request))

    /**
     * Danmaku deletion reuses CommentDeleteRequest under an episode-scoped path.
     */
    suspend fun deleteDanmaku(episodeId: String, danmakuId: Long, deviceId: String, userId: Long, token: String?) {
        ErrorMessages.check(ApiClient.api.deleteDanmaku("/episode/$episodeId/danmaku/$danmakuId/delete", CommentDeleteRequest(deviceId, userId, token)))
    }

    suspend fun postFeed(request: FeedPostRequest): FeedPostDto =
        ErrorMessages.unwrap(ApiClient.api.postFeed(request = request))

    suspend fun uploadFeedMedia(
        file: File,
        mimeType: String,
        kind: String,
        deviceId: String,
        username: String
    ): FeedMediaDto {
        // A blank mimeType falls back to image/jpeg. Any other value is parsed by toMediaType,
        // which throws IllegalArgumentException if it is not a well-formed media type, before any
        // request is made.
        val body = file.asRequestBody((if (mimeType.isBlank()) "image/jpeg" else mimeType).toMediaType())
        val part = MultipartBody.Part.createFormData("file", file.name, body)
        return ErrorMessages.unwrap(ApiClient.api.uploadFeedMedia(
            file = part,
            kind = kind.toRequestBody("text/plain".toMediaType()),
            deviceId = deviceId.toRequestBody("text/plain".toMediaType()),
            username = username.toRequestBody("text/plain".toMediaType())
        ))
    }

    suspend fun getFeed(postId: Long, deviceId: String, username: String?): FeedPostDto =
        ErrorMessages.unwrap(ApiClient.api.feedPost("/feed/$postId", deviceId, username))

    /**
     * A topicId of 0 or below and a blank keyword or username are sent as null, so Retrofit leaves
     * those query parameters out. For example, topicId = 0 with keyword = " " lists the tab
     * unfiltered. authorId is never sent from here.
     */
    suspend fun feedList(
        page: Int,
        size: Int,
        status: String,
        tab: String,
        deviceId: String,
        topicId: Int? = null,
        keyword: String? = null,
        username: String? = null
    ): FeedListDto =
        ErrorMessages.unwrap(ApiClient.api.feed(
            page = page,
            size = size,
            status = status,
            tab = tab,
            deviceId = deviceId,
            topicId = topicId?.takeIf { it > 0 },
            keyword = keyword?.takeIf { it.isNotBlank() },
            authorId = null,
            username = username?.takeIf { it.isNotBlank() }
        ))

    /**
     * A blank keyword becomes null so the parameter is omitted. Only the items list of the page is
     * returned.
     */
    suspend fun feedTopics(keyword: String, page: Int): List<FeedTopicDto> =
        ErrorMessages.unwrap(ApiClient.api.feedTopics(keyword = keyword.takeIf { it.isNotBlank() }, page = page)).items

    /**
     * Feed post likes reuse the comment-like request type.
     */
    suspend fun toggleFeedLike(postId: Long, username: String?, active: Boolean, token: String?): ToggleStateDto =
        ErrorMessages.unwrap(ApiClient.api.toggleFeedLike("/feed/$postId/like", CommentLikeToggleRequest(username, active, token)))

    /**
     * The delete action goes in the path ("/delete") with the identity in the body, matching the
     * comment and danmaku deletes.
     */
    suspend fun deleteFeed(postId: Long, deviceId: String, userId: Long, token: String?) {
        ErrorMessages.check(ApiClient.api.deleteFeed("/feed/$postId/delete", CommentDeleteRequest(deviceId, userId, token)))
    }

    suspend fun reportFeed(postId: Long, reporterUsername: String?, reason: String, detail: String) {
        ErrorMessages.check(ApiClient.api.reportFeed("/feed/$postId/report", CommentReportRequest(reporterUsername, reason, detail)))
    }

    /**
     * Unlike animeComments, feed comments pass sort and status but no username or token.
     */
    suspend fun feedComments(postId: Long, page: Int, size: Int, deviceId: String, sort: String, status: String): CommentPageDto =
        ErrorMessages.unwrap(ApiClient.api.feedComments("/feed/$postId/comments", page, size, deviceId, sort, status))

    suspend fun postFeedComment(postId: Long, request: FeedCommentPostRequest): CommentDto =
        ErrorMessages.unwrap(ApiClient.api.postFeedComment("/feed/$postId/comments", request))

    suspend fun toggleFeedCommentLike(postId: Long, commentId: Long, username: String?, active: Boolean, token: String?): ToggleStateDto =
        ErrorMessages.unwrap(ApiClient.api.toggleFeedCommentLike("/feed/$postId/comments/$commentId/like", CommentLikeToggleRequest(username, active, token)))

    suspend fun reportFeedComment(postId: Long, commentId: Long, reporterUsername: String?, reason: String, detail: String) {
        ErrorMessages.check(ApiClient.api.reportFeedComment("/feed/$postId/comments/$commentId/report", CommentReportRequest(reporterUsername, reason, detail)))
    }

    suspend fun deleteFeedComment(postId: Long, commentId: Long, deviceId: String, userId: Long, token: String?) {
        ErrorMessages.check(ApiClient.api.deleteFeedComment("/feed/$postId/comments/$commentId/delete", CommentDeleteRequest(deviceId, userId, token)))
    }
}
