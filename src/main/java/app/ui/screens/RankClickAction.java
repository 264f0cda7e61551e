/*
 * A click handler that converts the captured RankDto with AppScreens.toRankItem each time it runs
 * and passes the resulting AnimeCardUi to the click callback. The conversion runs again on every
 * click rather than once at construction. Both $r8$classId branches do exactly this.
 */
package app.ui.screens;

import com.brivivex.shop.jy.data.remote.RankDto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RankClickAction implements Function0 {
    public final int $r8$classId;
    public final Function1 $onRankCardClick;
    public final RankDto $rank;

    public RankClickAction(Function1 function1, RankDto rankDto, int i) {
        this.$r8$classId = i;
        this.$onRankCardClick = function1;
        this.$rank = rankDto;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                AnimeCardUi rankItem = AppScreens.toRankItem(this.$rank);
                this.$onRankCardClick.invoke(rankItem);
                return kotlin.Unit.INSTANCE;
            default:
                AnimeCardUi rankItem2 = AppScreens.toRankItem(this.$rank);
                this.$onRankCardClick.invoke(rankItem2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
