/*
 * Declares the Retrofit contract for the app's backend, where each suspend method becomes one HTTP
 * call whose reply is decoded into an ApiResponse wrapper. Every method except filters targets the
 * same script, appapi/v1/index.php, and the `r` query parameter selects the route; many methods
 * default `r`, while the rest require the caller to build it. Device-bound calls carry deviceId
 * and token as query parameters on GETs or as multipart fields on uploads, while JSON POSTs send a
 * request object as the body. Retrofit drops null query arguments from the URL, so optional
 * filters reach the server only when set.
 */
package com.brivivex.shop.jy.data.remote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Retrofit generates the implementation at runtime. Because the return types are not wrapped in
 * Response, a suspend call whose status is outside 2xx throws HttpException instead of returning,
 * and transport failures throw too, so callers need their own try/catch.
 */
interface LantaTorApi {

    /**
     * The route is fixed by default and only paging and the status filter vary; status falls back
     * to "all" when the caller omits it.
     */
    @GET("appapi/v1/index.php")
    suspend fun accountComments(
        @Query("r") r: String = "/account/comments",
        @Query("deviceId") deviceId: String,
        @Query("token") token: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("status") status: String = "all",
    ): ApiResponse<PageResponse<AccountCommentDto>>

    @GET("appapi/v1/index.php")
    suspend fun accountDanmaku(
        @Query("r") r: String = "/account/danmaku",
        @Query("deviceId") deviceId: String,
        @Query("token") token: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("status") status: String = "all",
    ): ApiResponse<PageResponse<AccountDanmakuDto>>

    /**
     * The credentials travel only in the JSON body, and the same AccountLoginRequest type also
     * serves accountRegister.
     */
    @POST("appapi/v1/index.php")
    suspend fun accountLogin(
        @Query("r") r: String = "/account/login",
        @Body request: AccountLoginRequest,
    ): ApiResponse<AccountUserDto>

    /**
     * unread defaults to 0 and is always sent as a number, because it is a non-null Int.
     */
    @GET("appapi/v1/index.php")
    suspend fun accountNotifications(
        @Query("r") r: String = "/account/notifications",
        @Query("deviceId") deviceId: String,
        @Query("token") token: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("unread") unread: Int = 0,
    ): ApiResponse<NotificationPageDto>

    /**
     * Registration shares the login body type and user reply, so a field added to
     * AccountLoginRequest reaches both routes.
     */
    @POST("appapi/v1/index.php")
    suspend fun accountRegister(
        @Query("r") r: String = "/account/register",
        @Body request: AccountLoginRequest,
    ): ApiResponse<AccountUserDto>

    /**
     * There is no default for `r`, so the caller must supply the full route for the wanted item;
     * includeEpisodes is an Int flag that defaults to 0.
     */
    @GET("appapi/v1/index.php")
    suspend fun animeDetail(
        @Query("r") r: String,
        @Query("includeEpisodes") includeEpisodes: Int = 0,
    ): ApiResponse<AnimeDetailDto>

    /**
     * Every filter is nullable and left out when null. order is the exception: it defaults to
     * "latest", and passing null explicitly removes it from the query.
     */
    @GET("appapi/v1/index.php")
    suspend fun animeList(
        @Query("r") r: String = "/anime",
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("typeId") typeId: Int? = null,
        @Query("parentTypeId") parentTypeId: Int? = null,
        @Query("class") className: String? = null,
        @Query("year") year: String? = null,
        @Query("area") area: String? = null,
        @Query("status") status: String? = null,
        @Query("keyword") keyword: String? = null,
        @Query("order") order: String? = "latest",
        @Query("parentTypeName") parentTypeName: String? = null,
    ): ApiResponse<PageResponse<AnimeDto>>

    /**
     * By default the request asks for up to 120 entries.
     */
    @GET("appapi/v1/index.php")
    suspend fun calendar(
        @Query("r") r: String = "/calendar",
        @Query("limit") limit: Int = 120,
    ): ApiResponse<CalendarResponse>

    @GET("appapi/v1/index.php")
    suspend fun categories(@Query("r") r: String = "/categories"): ApiResponse<List<CategoryDto>>

    /**
     * When episodeId is null the parameter is omitted and only the route in `r` scopes the
     * comments; order defaults to "new" and is dropped if passed as null.
     */
    @GET("appapi/v1/index.php")
    suspend fun comments(
        @Query("r") r: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("episodeId") episodeId: String? = null,
        @Query("order") order: String? = "new",
        @Query("deviceId") deviceId: String? = null,
        @Query("token") token: String = "",
    ): ApiResponse<PageResponse<CommentDto>>

    @GET("appapi/v1/index.php")
    suspend fun config(@Query("r") r: String = "/config"): ApiResponse<AppConfigDto>

    /**
     * The default window runs from 0 to 86,400,000 ms, which is 86,400 seconds or 24 hours, with
     * at most 1000 items. Longer media needs a larger toMs to get later danmaku.
     */
    @GET("appapi/v1/index.php")
    suspend fun danmakuList(
        @Query("r") r: String,
        @Query("fromMs") fromMs: Long = 0,
        @Query("toMs") toMs: Long = 86_400_000,
        @Query("limit") limit: Int = 1000,
    ): ApiResponse<DanmakuListDto>

    @POST("appapi/v1/index.php")
    suspend fun deleteComment(
        @Query("r") r: String,
        @Body request: CommentDeleteRequest,
    ): ApiResponse<Map<String, @JvmSuppressWildcards Any?>>

    @POST("appapi/v1/index.php")
    suspend fun deleteDanmaku(
        @Query("r") r: String,
        @Body request: CommentDeleteRequest,
    ): ApiResponse<Map<String, @JvmSuppressWildcards Any?>>

    @POST("appapi/v1/index.php")
    suspend fun deleteFeed(
        @Query("r") r: String,
        @Body request: CommentDeleteRequest,
    ): ApiResponse<Map<String, @JvmSuppressWildcards Any?>>

    @POST("appapi/v1/index.php")
    suspend fun deleteFeedComment(
        @Query("r") r: String,
        @Body request: CommentDeleteRequest,
    ): ApiResponse<Map<String, @JvmSuppressWildcards Any?>>

    /**
     * Deleting notifications reuses the read request body, and the server's reply has the same
     * shape as markNotificationsRead.
     */
    @POST("appapi/v1/index.php")
    suspend fun deleteNotifications(
        @Query("r") r: String = "/account/notifications/delete",
        @Body request: NotificationReadRequest,
    ): ApiResponse<NotificationReadResultDto>

    @GET("appapi/v1/index.php")
    suspend fun episodes(@Query("r") r: String): ApiResponse<EpisodeListDto>

    /**
     * deviceId is required here, unlike comments, where it is optional. tab defaults to
     * "recommend", and each of the trailing nullable filters is added to the query only when
     * non-null.
     */
    @GET("appapi/v1/index.php")
    suspend fun feed(
        @Query("r") r: String = "/feed",
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("tab") tab: String = "recommend",
        @Query("deviceId") deviceId: String,
        @Query("token") token: String = "",
        @Query("animeId") animeId: Int? = null,
        @Query("topic") topic: String? = null,
        @Query("postType") postType: String? = null,
        @Query("status") status: String? = null,
    ): ApiResponse<PageResponse<FeedPostDto>>

    @GET("appapi/v1/index.php")
    suspend fun feedComments(
        @Query("r") r: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("order") order: String = "new",
        @Query("deviceId") deviceId: String,
        @Query("token") token: String = "",
    ): ApiResponse<PageResponse<FeedCommentDto>>

    @GET("appapi/v1/index.php")
    suspend fun feedPost(
        @Query("r") r: String,
        @Query("deviceId") deviceId: String,
        @Query("token") token: String = "",
    ): ApiResponse<FeedPostDto>

    /**
     * type is omitted when null, and the topic count defaults to 12.
     */
    @GET("appapi/v1/index.php")
    suspend fun feedTopics(
        @Query("r") r: String = "/feed/topics",
        @Query("type") type: String? = null,
        @Query("limit") limit: Int = 12,
    ): ApiResponse<FeedTopicPageDto>

    /**
     * This is the only method that calls a separate script, filters.php, with no `r` parameter.
     * Both ids are omitted when null.
     */
    @GET("appapi/v1/filters.php")
    suspend fun filters(
        @Query("typeId") typeId: Int? = null,
        @Query("parentTypeId") parentTypeId: Int? = null,
    ): ApiResponse<FilterConfigDto>

    @GET("appapi/v1/index.php")
    suspend fun home(@Query("r") r: String = "/home"): ApiResponse<HomeResponse>

    @POST("appapi/v1/index.php")
    suspend fun increaseHit(@Query("r") r: String): ApiResponse<HitDto>

    /**
     * The same NotificationReadRequest drives deleteNotifications, so a change to its fields
     * affects both routes.
     */
    @POST("appapi/v1/index.php")
    suspend fun markNotificationsRead(
        @Query("r") r: String = "/account/notifications/read",
        @Body request: NotificationReadRequest,
    ): ApiResponse<NotificationReadResultDto>

    @GET("appapi/v1/index.php")
    suspend fun play(@Query("r") r: String): ApiResponse<PlayDto>

    @POST("appapi/v1/index.php")
    suspend fun postComment(
        @Query("r") r: String,
        @Body request: CommentPostRequest,
    ): ApiResponse<CommentDto>

    @POST("appapi/v1/index.php")
    suspend fun postDanmaku(
        @Query("r") r: String,
        @Body request: DanmakuPostRequest,
    ): ApiResponse<DanmakuDto>

    @POST("appapi/v1/index.php")
    suspend fun postFeed(
        @Query("r") r: String = "/feed",
        @Body request: FeedPostRequest,
    ): ApiResponse<FeedPostDto>

    @POST("appapi/v1/index.php")
    suspend fun postFeedComment(
        @Query("r") r: String,
        @Body request: FeedCommentPostRequest,
    ): ApiResponse<FeedCommentDto>

    @POST("appapi/v1/index.php")
    suspend fun postFeedback(
        @Query("r") r: String = "/feedback",
        @Body request: FeedbackRequest,
    ): ApiResponse<FeedbackDto>

    /**
     * period defaults to "total" and, being non-null, is always sent, while typeId and
     * parentTypeName are sent only when set.
     */
    @GET("appapi/v1/index.php")
    suspend fun rankList(
        @Query("r") r: String = "/rank",
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("typeId") typeId: Int? = null,
        @Query("parentTypeName") parentTypeName: String? = null,
        @Query("period") period: String = "total",
    ): ApiResponse<PageResponse<RankDto>>

    @GET("appapi/v1/index.php")
    suspend fun related(
        @Query("r") r: String,
        @Query("limit") limit: Int = 12,
    ): ApiResponse<List<AnimeDto>>

    /**
     * The three report routes share CommentReportRequest and a loosely typed map reply, and `r`
     * picks what is being reported.
     */
    @POST("appapi/v1/index.php")
    suspend fun reportComment(
        @Query("r") r: String,
        @Body request: CommentReportRequest,
    ): ApiResponse<Map<String, @JvmSuppressWildcards Any?>>

    @POST("appapi/v1/index.php")
    suspend fun reportFeed(
        @Query("r") r: String,
        @Body request: CommentReportRequest,
    ): ApiResponse<Map<String, @JvmSuppressWildcards Any?>>

    @POST("appapi/v1/index.php")
    suspend fun reportFeedComment(
        @Query("r") r: String,
        @Body request: CommentReportRequest,
    ): ApiResponse<Map<String, @JvmSuppressWildcards Any?>>

    @POST("appapi/v1/index.php")
    suspend fun resetAccountPassword(
        @Query("r") r: String = "/account/reset-password",
        @Body request: AccountResetPasswordRequest,
    ): ApiResponse<AccountUserDto>

    @POST("appapi/v1/index.php")
    suspend fun sendEmailCode(
        @Query("r") r: String = "/account/email-code",
        @Body request: EmailCodeRequest,
    ): ApiResponse<EmailCodeDto>

    /**
     * Only deviceId is required, because the token has a default.
     */
    @GET("appapi/v1/index.php")
    suspend fun syncStatus(
        @Query("r") r: String = "/sync/status",
        @Query("deviceId") deviceId: String,
        @Query("token") token: String = "",
    ): ApiResponse<SyncStatusDto>

    /**
     * The upload returns the same SyncStatusDto as syncStatus, so the caller can refresh its sync
     * state from this reply without a second request.
     */
    @POST("appapi/v1/index.php")
    suspend fun syncUpload(
        @Query("r") r: String = "/sync/upload",
        @Body request: SyncUploadRequest,
    ): ApiResponse<SyncStatusDto>

    /**
     * The comment, feed and feed-comment like toggles all send CommentLikeToggleRequest and return
     * RelationCountDto, differing only in `r`.
     */
    @POST("appapi/v1/index.php")
    suspend fun toggleCommentLike(
        @Query("r") r: String,
        @Body request: CommentLikeToggleRequest,
    ): ApiResponse<RelationCountDto>

    /**
     * toggleFavorite and toggleLike share RelationToggleRequest and the RelationCountDto reply.
     */
    @POST("appapi/v1/index.php")
    suspend fun toggleFavorite(
        @Query("r") r: String,
        @Body request: RelationToggleRequest,
    ): ApiResponse<RelationCountDto>

    @POST("appapi/v1/index.php")
    suspend fun toggleFeedCommentLike(
        @Query("r") r: String,
        @Body request: CommentLikeToggleRequest,
    ): ApiResponse<RelationCountDto>

    @POST("appapi/v1/index.php")
    suspend fun toggleFeedLike(
        @Query("r") r: String,
        @Body request: CommentLikeToggleRequest,
    ): ApiResponse<RelationCountDto>

    @POST("appapi/v1/index.php")
    suspend fun toggleLike(
        @Query("r") r: String,
        @Body request: RelationToggleRequest,
    ): ApiResponse<RelationCountDto>

    @POST("appapi/v1/index.php")
    suspend fun updateAccountPassword(
        @Query("r") r: String = "/account/password",
        @Body request: AccountPasswordRequest,
    ): ApiResponse<AccountUserDto>

    @POST("appapi/v1/index.php")
    suspend fun updateAccountProfile(
        @Query("r") r: String = "/account/profile",
        @Body request: AccountProfileRequest,
    ): ApiResponse<AccountUserDto>

    @Multipart
    @POST("appapi/v1/index.php")
    suspend fun uploadAccountAvatar(
        @Query("r") r: String = "/account/avatar/upload",
        @Part file: MultipartBody.Part,
        @Part("deviceId") deviceId: RequestBody,
        @Part("token") token: RequestBody,
    ): ApiResponse<FeedMediaDto>

    /**
     * This method is built like uploadAccountAvatar with an extra mediaType text part, and both
     * return FeedMediaDto.
     */
    @Multipart
    @POST("appapi/v1/index.php")
    suspend fun uploadFeedMedia(
        @Query("r") r: String = "/feed/media/upload",
        @Part file: MultipartBody.Part,
        @Part("deviceId") deviceId: RequestBody,
        @Part("token") token: RequestBody,
        @Part("mediaType") mediaType: RequestBody,
    ): ApiResponse<FeedMediaDto>
}
