package app.ui.screens;

import com.brivivex.shop.jy.data.remote.AnimeDetailDto;
import com.brivivex.shop.jy.data.remote.EpisodeDto;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function6;

/**
 * Click callback that forwards an episode with its list, title, position and counts to onResult.
 * A null episode makes it do nothing.
 */
public final class EpisodeInvoker implements Function0 {
    public final EpisodeDto episode;
    public final Function6 onResult;
    public final List episodes;
    public final String title;
    public final long positionMs;
    public final AnimeDetailDto animeDetail;

    public EpisodeInvoker(EpisodeDto episode, Function6 onResult, List episodes, String title, long positionMs, AnimeDetailDto animeDetail) {
        this.episode = episode;
        this.onResult = onResult;
        this.episodes = episodes;
        this.title = title;
        this.positionMs = positionMs;
        this.animeDetail = animeDetail;
    }

    @Override
    public final Object invoke() {
        EpisodeDto it = this.episode;
        if (it != null) {
            Function6 function = this.onResult;
            List ep = this.episodes;
            String animeTitle = this.title;
            // positionMs is boxed to Long for the generic six-argument call.
            Long position = this.positionMs;
            AnimeDetailDto details = this.animeDetail;
            // Without details, -1 is passed in place of both the like count and the follow count.
            Integer fallback = -1;
            Integer likes = details != null ? details.getLikeCount() : fallback;
            Integer follows = details != null ? details.getFollowCount() : fallback;
            function.invoke(it, ep, animeTitle, position, likes, follows);
        }
        return kotlin.Unit.INSTANCE;
    }
}
