/*
 * A zero-argument click handler that passes the episode captured at construction to the Function1
 * it holds, then returns Unit. The $r8$classId is stored, but both switch branches make the
 * identical call, so any id gives the same behavior.
 */
package app.ui.screens;

import com.brivivex.shop.jy.data.remote.EpisodeDto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EpisodeClickAction implements Function0 {
    public final int $r8$classId;
    public final Function1 $onEpisodeClick;
    public final EpisodeDto $selectedEpisode;

    public EpisodeClickAction(Function1 function1, EpisodeDto episodeDto, int i) {
        this.$r8$classId = i;
        this.$onEpisodeClick = function1;
        this.$selectedEpisode = episodeDto;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.$onEpisodeClick.invoke(this.$selectedEpisode);
                return kotlin.Unit.INSTANCE;
            default:
                this.$onEpisodeClick.invoke(this.$selectedEpisode);
                return kotlin.Unit.INSTANCE;
        }
    }
}
