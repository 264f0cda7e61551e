/*
 * Wraps the remote API as one suspend method per endpoint, turning plain arguments into query
 * values, paths with the ids filled in, request bodies or multipart parts for ApiClient.api.
 * Nearly every method then hands the raw response to ErrorMessages.unwrap to get the payload, or
 * to ErrorMessages.check when the caller needs no data back. playEpisode is the exception: it
 * checks the code and the data itself. The class keeps no state, so the methods need no set order.
 * Most account and interaction calls carry deviceId and token in each request rather than storing
 * them.
 */
package app.lantator.remote

import app.monitor.ErrorMessages
import com.brivivex.shop.jy.data.remote.AccountCommentDto
import com.brivivex.shop.jy.data.remote.AccountDanmakuDto
import com.brivivex.shop.jy.data.remote.AccountLoginRequest
import com.brivivex.shop.jy.data.remote.AccountPasswordRequest
import com.brivivex.shop.jy.data.remote.AccountProfileRequest
import com.brivivex.shop.jy.data.remote.AccountResetPasswordRequest
import com.brivivex.shop.jy.data.remote.AccountUserDto
import com.brivivex.shop.jy.data.remote.AnimeDetailDto
import com.brivivex.shop.jy.data.remote.AnimeDto
import com.brivivex.shop.jy.data.remote.ApiClient
import com.brivivex.shop.jy.data.remote.AppConfigDto
import com.brivivex.shop.jy.data.remote.CalendarResponse
import com.brivivex.shop.jy.data.remote.CategoryDto
import com.brivivex.shop.jy.data.remote.CommentDeleteRequest
import com.brivivex.shop.jy.data.remote.CommentDto
import com.brivivex.shop.jy.data.remote.CommentLikeToggleRequest
import com.brivivex.shop.jy.data.remote.FeedCommentDto
import com.brivivex.shop.jy.data.remote.CommentPostRequest
import com.brivivex.shop.jy.data.remote.CommentReportRequest
import com.brivivex.shop.jy.data.remote.DanmakuDto
import com.brivivex.shop.jy.data.remote.DanmakuPostRequest
import com.brivivex.shop.jy.data.remote.EmailCodeDto
import com.brivivex.shop.jy.data.remote.EmailCodeRequest
import com.brivivex.shop.jy.data.remote.EpisodeListDto
import com.brivivex.shop.jy.data.remote.FeedCommentPostRequest
import com.brivivex.shop.jy.data.remote.PageResponse
import com.brivivex.shop.jy.data.remote.FeedMediaDto
import com.brivivex.shop.jy.data.remote.FeedPostDto
import com.brivivex.shop.jy.data.remote.FeedPostRequest
import com.brivivex.shop.jy.data.remote.FeedTopicDto
import com.brivivex.shop.jy.data.remote.FeedbackDto
import com.brivivex.shop.jy.data.remote.FeedbackRequest
import com.brivivex.shop.jy.data.remote.FilterConfigDto
import com.brivivex.shop.jy.data.remote.HomeResponse
import com.brivivex.shop.jy.data.remote.NotificationPageDto
import com.brivivex.shop.jy.data.remote.NotificationReadRequest
import com.brivivex.shop.jy.data.remote.PlayDto
import com.brivivex.shop.jy.data.remote.RankDto
import com.brivivex.shop.jy.data.remote.RelationToggleRequest
import com.brivivex.shop.jy.data.remote.SyncStatusDto
import com.brivivex.shop.jy.data.remote.SyncUploadRequest
import com.brivivex.shop.jy.data.remote.RelationCountDto
import com.brivivex.shop.jy.data.remote.NotificationReadResultDto
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Has no fields, so any number of instances behave alike; each call reads ApiClient.api at the
 * moment it runs.
 */
class RemoteCalls {
    /**
     * Like config, categories and calendar, this sends no arguments and returns the unwrapped
     * payload unchanged.
     */
    suspend fun home(): HomeResponse = ErrorMessages.unwrap(ApiClient.api.home())

    suspend fun config(): AppConfigDto = ErrorMessages.unwrap(ApiClient.api.config())

    /**
     * The second filter argument is always null, so only typeId narrows the filters.
     */
    suspend fun filters(typeId: Int?): FilterConfigDto = ErrorMessages.unwrap(ApiClient.api.filters(typeId, null))

    suspend fun categories(): List<CategoryDto> = ErrorMessages.unwrap(ApiClient.api.categories())

    suspend fun calendar(): CalendarResponse = ErrorMessages.unwrap(ApiClient.api.calendar())

    /**
     * order defaults to "latest". Pass null explicitly to send no order at all.
     */
    suspend fun animeListDefault(
        page: Int,
        pageSize: Int,
        typeId: Int? = null,
        parentTypeId: Int? = null,
        className: String? = null,
        year: String? = null,
        area: String? = null,
        status: String? = null,
        keyword: String? = null,
        order: String? = "latest",
        parentTypeName: String? = null
    ): PageResponse<AnimeDto> = ErrorMessages.unwrap(
        ApiClient.api.animeList(
            page = page,
            pageSize = pageSize,
            typeId = typeId,
            parentTypeId = parentTypeId,
            className = className,
            year = year,
            area = area,
            status = status,
            keyword = keyword,
            order = order,
            parentTypeName = parentTypeName
        )
    )

    /**
     * Ranking is narrowed by the category name only; typeId is always null.
     */
    suspend fun rankList(page: Int, size: Int, category: String?, period: String): PageResponse<RankDto> =
        ErrorMessages.unwrap(ApiClient.api.rankList(page = page, pageSize = size, typeId = null, parentTypeName = category, period = period))

    /**
     * The path is built here, not by the service: for id 42 the request goes to /anime/42. The
     * related, episodes, comments, hit, like and favorite calls use the same /anime/{id} prefix.
     */
    suspend fun animeDetail(id: Int): AnimeDetailDto = ErrorMessages.unwrap(ApiClient.api.animeDetail("/anime/$id"))

    /**
     * A fixed 12 is sent with the path; the returned list is passed on without trimming or
     * filtering.
     */
    suspend fun relatedAnime(id: Int): List<AnimeDto> =
        ErrorMessages.unwrap(ApiClient.api.related("/anime/$id/related", 12))

    suspend fun episodes(animeId: Int): EpisodeListDto = ErrorMessages.unwrap(ApiClient.api.episodes("/anime/$animeId/episodes"))


    /**
     * Checks the response inline instead of calling ErrorMessages.unwrap, so a failed lookup
     * raises the error built from the response together with this method's own fallback message.
     */
    suspend fun playEpisode(episodeId: String): PlayDto {
        val startedAt = System.currentTimeMillis()
        val result = runCatching { ApiClient.api.play("/episode/$episodeId/play") }
        // getOrThrow rethrows whatever runCatching caught, so transport failures and cancellation
        // reach the caller unchanged.
        val response = result.getOrThrow()
        val data = response.data
        // Both a nonzero code and a success code with no data count as failure, so the returned
        // PlayDto is never null.
        if (response.code != 0 || data == null) {
            throw ErrorMessages.error(response, "播放地址获取失败，请重试")
        }
        return data
    }

    /**
     * The fourth argument to the service is always null here; paging, order, deviceId and token
     * pass through as given.
     */
    suspend fun fetchComments(
        animeId: Int,
        page: Int,
        size: Int,
        order: String,
        deviceId: String,
        token: String
    ): PageResponse<CommentDto> = ErrorMessages.unwrap(ApiClient.api.comments("/anime/$animeId/comments", page, size, null, order, deviceId, token))

    suspend fun postComment(animeId: Int, body: CommentPostRequest): CommentDto =
        ErrorMessages.unwrap(ApiClient.api.postComment("/anime/$animeId/comments", body))

    /**
     * Only the hits field of the unwrapped result is returned; the other fields of the response
     * are dropped.
     */
    suspend fun increaseHit(animeId: Int): Int =
        ErrorMessages.unwrap(ApiClient.api.increaseHit("/anime/$animeId/hit")).hits

    /**
     * active is sent as given and is not flipped here, so callers pass the state they want. The
     * returned RelationCountDto carries the server's resulting state.
     */
    suspend fun toggleLike(animeId: Int, deviceId: String, liked: Boolean, token: String): RelationCountDto =
        ErrorMessages.unwrap(ApiClient.api.toggleLike("/anime/$animeId/like", RelationToggleRequest(deviceId, liked, token)))

    /**
     * Works like toggleLike: active is the state the caller wants, sent unchanged, and the
     * returned counts reflect the server's state afterwards.
     */
    suspend fun toggleFavorite(animeId: Int, deviceId: String, active: Boolean, token: String): RelationCountDto =
        ErrorMessages.unwrap(ApiClient.api.toggleFavorite("/anime/$animeId/favorite", RelationToggleRequest(deviceId, active, token)))

    /**
     * Comment likes send a CommentLikeToggleRequest rather than RelationToggleRequest, and the
     * comment id nests under the anime. For animeId 7 and commentId 99 the path is
     * /anime/7/comments/99/like.
     */
    suspend fun toggleCommentLike(animeId: Int, commentId: Long, deviceId: String, active: Boolean, token: String): RelationCountDto =
        ErrorMessages.unwrap(ApiClient.api.toggleCommentLike("/anime/$animeId/comments/$commentId/like", CommentLikeToggleRequest(deviceId, active, token)))

    /**
     * Nothing is returned, so the caller learns of a failure only if ErrorMessages.check throws.
     */
    suspend fun reportComment(animeId: Int, commentId: Long, deviceId: String, reason: String, token: String) {
        ErrorMessages.check(ApiClient.api.reportComment("/anime/$animeId/comments/$commentId/report", CommentReportRequest(deviceId, reason, token)))
    }

    /**
     * The delete body pairs userId with deviceId and token. The same CommentDeleteRequest shape is
     * reused for deleting danmaku, feed posts and feed comments.
     */
    suspend fun deleteComment(animeId: Int, commentId: Long, deviceId: String, userId: Long, token: String) {
        ErrorMessages.check(ApiClient.api.deleteComment("/anime/$animeId/comments/$commentId/delete", CommentDeleteRequest(deviceId, userId, token)))
    }

    suspend fun postFeedback(request: FeedbackRequest): FeedbackDto =
        ErrorMessages.unwrap(ApiClient.api.postFeedback(request = request))

    suspend fun uploadAccountAvatar(file: File, deviceId: String, token: String): FeedMediaDto {
        // The part is always labelled image/jpeg, whatever format the file really has.
        val requestBody = file.asRequestBody("image/jpeg".toMediaType())
        // The multipart field is named file, and the file's own name is sent as the filename.
        val part = MultipartBody.Part.createFormData("file", file.name, requestBody)
        // deviceId and token travel as separate text/plain form parts in the same multipart
        // request, not as query values.
        return ErrorMessages.unwrap(ApiClient.api.uploadAccountAvatar(
            file = part,
            deviceId = deviceId.toRequestBody("text/plain".toMediaType()),
            token = token.toRequestBody("text/plain".toMediaType())
        ))
    }

    suspend fun updateAccountProfile(deviceId: String, token: String, nickname: String, avatar: String): AccountUserDto =
        ErrorMessages.unwrap(ApiClient.api.updateAccountProfile(request = AccountProfileRequest(deviceId, token, nickname, avatar)))

    /**
     * The old password goes in the same request as deviceId and token, so the change is tied to
     * the current session.
     */
    suspend fun updateAccountPassword(deviceId: String, token: String, oldPassword: String, newPassword: String): AccountUserDto =
        ErrorMessages.unwrap(ApiClient.api.updateAccountPassword(request = AccountPasswordRequest(deviceId, token, oldPassword, newPassword)))

    /**
     * email and scene are sent unchecked; any validation of either happens on the server.
     */
    suspend fun sendEmailCode(email: String, scene: String): EmailCodeDto =
        ErrorMessages.unwrap(ApiClient.api.sendEmailCode(request = EmailCodeRequest(email, scene)))

    /**
     * Login and registration share AccountLoginRequest; login fills only deviceId, email and
     * password.
     */
    suspend fun accountLogin(deviceId: String, email: String, password: String): AccountUserDto =
        ErrorMessages.unwrap(ApiClient.api.accountLogin(request = AccountLoginRequest(deviceId, email, password)))

    /**
     * Registration adds the invite code, nickname and the emailed code to the same request type
     * used for login.
     */
    suspend fun accountRegister(deviceId: String, email: String, password: String, inviteCode: String, nickname: String, emailCode: String): AccountUserDto =
        ErrorMessages.unwrap(ApiClient.api.accountRegister(request = AccountLoginRequest(deviceId, email, password, nickname, emailCode, inviteCode)))

    /**
     * Unlike updateAccountPassword, this takes no token and no old password; the emailed code is
     * sent in their place.
     */
    suspend fun resetAccountPassword(deviceId: String, email: String, emailCode: String, newPassword: String): AccountUserDto =
        ErrorMessages.unwrap(ApiClient.api.resetAccountPassword(request = AccountResetPasswordRequest(deviceId, email, emailCode, newPassword)))

    // The API takes the unread filter as 1/0.
    suspend fun accountNotifications(deviceId: String, token: String, page: Int, pageSize: Int, unreadOnly: Boolean): NotificationPageDto =
        ErrorMessages.unwrap(ApiClient.api.accountNotifications(deviceId = deviceId, token = token, page = page, pageSize = pageSize, unread = if (unreadOnly) 1 else 0))

    /**
     * Marking notifications read and deleting them send the same NotificationReadRequest shape;
     * both return the updated count and the unread count left.
     */
    suspend fun markNotificationsRead(deviceId: String, token: String, ids: List<Long>): NotificationReadResultDto =
        ErrorMessages.unwrap(ApiClient.api.markNotificationsRead(request = NotificationReadRequest(deviceId, token, ids)))

    /**
     * The same ids shape as markNotificationsRead is sent, so one list of ids can be passed to
     * either call.
     */
    suspend fun deleteNotifications(deviceId: String, token: String, ids: List<Long>): NotificationReadResultDto =
        ErrorMessages.unwrap(ApiClient.api.deleteNotifications(request = NotificationReadRequest(deviceId, token, ids)))

    /**
     * status is passed through as given, with no blank-to-null step like the one feedListDefault
     * applies.
     */
    suspend fun accountComments(deviceId: String, token: String, page: Int, pageSize: Int, status: String): PageResponse<AccountCommentDto> =
        ErrorMessages.unwrap(ApiClient.api.accountComments(deviceId = deviceId, token = token, page = page, pageSize = pageSize, status = status))

    /**
     * Takes the same arguments as accountComments; only the service method and the item type
     * differ.
     */
    suspend fun accountDanmaku(deviceId: String, token: String, page: Int, pageSize: Int, status: String): PageResponse<AccountDanmakuDto> =
        ErrorMessages.unwrap(ApiClient.api.accountDanmaku(deviceId = deviceId, token = token, page = page, pageSize = pageSize, status = status))

    /**
     * The caller builds the whole SyncUploadRequest; it is forwarded untouched.
     */
    suspend fun syncUpload(request: SyncUploadRequest): SyncStatusDto =
        ErrorMessages.unwrap(ApiClient.api.syncUpload(request = request))

    /**
     * Returns the same SyncStatusDto type as syncUpload, so one handler can read the result of
     * either call.
     */
    suspend fun syncStatus(deviceId: String, token: String): SyncStatusDto =
        ErrorMessages.unwrap(ApiClient.api.syncStatus(deviceId = deviceId, token = token))

    /**
     * Only the items list is returned, so any other fields of the danmaku response are lost here.
     */
    suspend fun episodeDanmaku(episodeId: String): List<DanmakuDto> =
        ErrorMessages.unwrap(ApiClient.api.danmakuList("/episode/$episodeId/danmaku")).items

    /**
     * The episode id is a String and goes into the path as is, for example /episode/ep3/danmaku.
     */
    suspend fun postDanmaku(episodeId: String, request: DanmakuPostRequest): DanmakuDto =
        ErrorMessages.unwrap(ApiClient.api.postDanmaku("/episode/$episodeId/danmaku", request))

    /**
     * Parameter order differs from path order: deleteDanmaku(5, 1, "ep3", ...) posts to
     * /episode/ep3/danmaku/5/delete, with userId 1 in the body.
     */
    suspend fun deleteDanmaku(danmakuId: Long, userId: Long, episodeId: String, deviceId: String, token: String) {
        ErrorMessages.check(ApiClient.api.deleteDanmaku("/episode/$episodeId/danmaku/$danmakuId/delete", CommentDeleteRequest(deviceId, userId, token)))
    }

    suspend fun postFeed(request: FeedPostRequest): FeedPostDto =
        ErrorMessages.unwrap(ApiClient.api.postFeed(request = request))

    /**
     * Unlike the avatar upload, the caller chooses both the file's content type and the mediaType
     * field.
     */
    suspend fun uploadFeedMedia(
        file: File,
        mimeType: String,
        deviceId: String,
        token: String,
        mediaType: String
    ): FeedMediaDto {
        // A blank mimeType falls back to image/jpeg; "video/mp4" is kept as it is. A malformed
        // non-blank value makes OkHttp's toMediaType throw before any request is sent.
        val body = file.asRequestBody((if (mimeType.isBlank()) "image/jpeg" else mimeType).toMediaType())
        val part = MultipartBody.Part.createFormData("file", file.name, body)
        // mediaType is sent as its own text part, apart from the content type attached to the file
        // part.
        return ErrorMessages.unwrap(ApiClient.api.uploadFeedMedia(
            file = part,
            deviceId = deviceId.toRequestBody("text/plain".toMediaType()),
            token = token.toRequestBody("text/plain".toMediaType()),
            mediaType = mediaType.toRequestBody("text/plain".toMediaType())
        ))
    }

    /**
     * deviceId and token are passed by position after the path, so their order must match the
     * service signature.
     */
    suspend fun getFeedPost(postId: Long, deviceId: String, token: String): FeedPostDto =
        ErrorMessages.unwrap(ApiClient.api.feedPost("/feed/$postId", deviceId, token))

    /**
     * An animeId of 0 or below and a blank topic, postType or status are sent as null, so Retrofit
     * leaves those query parameters out. For example, animeId = 0 with topic = " " lists the tab
     * unfiltered.
     */
    suspend fun feedListDefault(
        page: Int,
        size: Int,
        tab: String = "recommend",
        deviceId: String,
        token: String = "",
        animeId: Int? = null,
        topic: String? = null,
        postType: String? = null,
        status: String? = null
    ): PageResponse<FeedPostDto> =
        ErrorMessages.unwrap(ApiClient.api.feed(
            page = page,
            pageSize = size,
            tab = tab,
            deviceId = deviceId,
            token = token,
            animeId = animeId?.takeIf { it > 0 },
            topic = topic?.takeIf { it.isNotBlank() },
            postType = postType?.takeIf { it.isNotBlank() },
            status = status?.takeIf { it.isNotBlank() }
        ))

    /**
     * A blank type becomes null so the parameter is omitted. Only the items list of the page is
     * returned.
     */
    suspend fun feedTopics(type: String, limit: Int): List<FeedTopicDto> =
        ErrorMessages.unwrap(ApiClient.api.feedTopics(type = type.takeIf { it.isNotBlank() }, limit = limit)).items

    /**
     * Feed likes reuse CommentLikeToggleRequest; active is sent as given, as in the other toggle
     * calls.
     */
    suspend fun toggleFeedLike(postId: Long, deviceId: String, active: Boolean, token: String): RelationCountDto =
        ErrorMessages.unwrap(ApiClient.api.toggleFeedLike("/feed/$postId/like", CommentLikeToggleRequest(deviceId, active, token)))

    /**
     * The post id is a Long and is placed straight into /feed/{id}/delete; the body again carries
     * userId with the session values.
     */
    suspend fun deleteFeed(postId: Long, deviceId: String, userId: Long, token: String) {
        ErrorMessages.check(ApiClient.api.deleteFeed("/feed/$postId/delete", CommentDeleteRequest(deviceId, userId, token)))
    }

    /**
     * reason is forwarded unchanged in a CommentReportRequest, the same body used for reporting
     * comments.
     */
    suspend fun reportFeed(postId: Long, deviceId: String, reason: String, token: String) {
        ErrorMessages.check(ApiClient.api.reportFeed("/feed/$postId/report", CommentReportRequest(deviceId, reason, token)))
    }

    /**
     * Like fetchComments, but a post's comments take no episode filter.
     */
    suspend fun feedComments(postId: Long, page: Int, size: Int, order: String, deviceId: String, token: String): PageResponse<FeedCommentDto> =
        ErrorMessages.unwrap(ApiClient.api.feedComments("/feed/$postId/comments", page, size, order, deviceId, token))

    /**
     * The caller supplies the whole FeedCommentPostRequest; only the post id goes into the path.
     */
    suspend fun postFeedComment(postId: Long, request: FeedCommentPostRequest): FeedCommentDto =
        ErrorMessages.unwrap(ApiClient.api.postFeedComment("/feed/$postId/comments", request))

    /**
     * Nested like the anime comment likes: postId 3 and commentId 8 give /feed/3/comments/8/like.
     */
    suspend fun toggleFeedCommentLike(postId: Long, commentId: Long, deviceId: String, active: Boolean, token: String): RelationCountDto =
        ErrorMessages.unwrap(ApiClient.api.toggleFeedCommentLike("/feed/$postId/comments/$commentId/like", CommentLikeToggleRequest(deviceId, active, token)))

    /**
     * Like reportComment, but under the /feed/{postId} prefix; success is simply a normal return.
     */
    suspend fun reportFeedComment(postId: Long, commentId: Long, deviceId: String, reason: String, token: String) {
        ErrorMessages.check(ApiClient.api.reportFeedComment("/feed/$postId/comments/$commentId/report", CommentReportRequest(deviceId, reason, token)))
    }

    /**
     * Mirrors deleteComment under the feed prefix, with the same CommentDeleteRequest body and the
     * same check-only result.
     */
    suspend fun deleteFeedComment(postId: Long, commentId: Long, deviceId: String, userId: Long, token: String) {
        ErrorMessages.check(ApiClient.api.deleteFeedComment("/feed/$postId/comments/$commentId/delete", CommentDeleteRequest(deviceId, userId, token)))
    }
}
