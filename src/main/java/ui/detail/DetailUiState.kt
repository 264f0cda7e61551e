/*
 * Screen state for the anime detail view, replaced wholesale through copy so each update yields a
 * new value.
 */
package ui.detail

import com.brivivex.shop.jy.data.remote.AnimeDetailDto
import com.brivivex.shop.jy.data.remote.EpisodeListDto

/**
 * Defaults describe an idle screen with nothing loaded and no errors.
 */
data class DetailUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val detail: AnimeDetailDto? = null,
    val episodes: EpisodeListDto? = null,
    val related: List<com.brivivex.shop.jy.data.remote.AnimeDto> = emptyList(),
    val isLoadingPlay: Boolean = false,
    val selectedPlay: Any? = null,
    val playErrorMessage: String? = null,
)
