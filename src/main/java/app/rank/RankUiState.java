/*
 * UI state for the rank screen, holding a list of page states. Equality, hash and text form all
 * derive from that list.
 */
package app.rank;

import java.util.List;

/**
 *  <p>Description: 排行榜UI状态</p>
 */
public final class RankUiState {
    public final List<RankPageState> pages;

    public RankUiState(List<RankPageState> pages) {
        this.pages = pages;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal when it is the same object, or another RankUiState whose page list is equal
        // element by element.
        if (this != other) {
            if (other instanceof RankUiState) {
                RankUiState state = (RankUiState) other;
                if (this.pages.equals(state.pages)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the list's hash, so two states that are equal by list contents also hash alike.
        return this.pages.hashCode();
    }

    @Override
    public final String toString() {
        return "RankUiState(pages=" + this.pages + ")";
    }
}
