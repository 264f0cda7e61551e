package app.ui.screens;

import com.brivivex.shop.jy.data.remote.EpisodeDto;
import com.brivivex.shop.jy.data.remote.FeedMediaDto;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Maps a list position to an item key. value 0 builds the key from an episode id; any other value
 * returns the media URL at that position.
 */
public final class KeyMapper implements Function1 {
    public final int value;
    public final List items;

    @Override
    public final Object invoke(Object position) {
        final int index = (Integer) position;
        switch (this.value) {
            case 0:
                // Reads element index * 5. For example, position 2 reads element 10, so the list
                // must hold at least 5 * position + 1 items.
                return "episode_sheet_" + ((EpisodeDto) this.items.get(index * 5)).getId();
            default:
                return ((FeedMediaDto) this.items.get(index)).getUrl();
        }
    }

    public KeyMapper(List items, int value) {
        this.value = value;
        this.items = items;
    }
}
