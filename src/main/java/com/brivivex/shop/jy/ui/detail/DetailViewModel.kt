package com.brivivex.shop.jy.ui.detail

import androidx.lifecycle.ViewModel
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ui.detail.DetailUiState

/**
 * The anime detail page's state: the detail, its episodes and related titles of the anime shown.
 * The loads live in ui/detail (loadDetail, loadRelated, pollCount); DetailLoadEffect starts them
 * when the page shows another anime.
 */
class DetailViewModel : ViewModel() {
    val remote = RemoteCalls()

    @JvmField
    val mutableUiState = MutableStateFlow(DetailUiState())
    val uiState: StateFlow<DetailUiState> = mutableUiState.asStateFlow()

    /** The loads write the state under this name. */
    val state: MutableStateFlow<DetailUiState> get() = mutableUiState

    /** The anime whose detail the state holds (0 before the first load). */
    @JvmField
    var currentId = 0

    /** Anime whose hit has been counted in this view model's life: each is counted once. */
    @JvmField
    val polledIds = HashSet<Int>()
}
