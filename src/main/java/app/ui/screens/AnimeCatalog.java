/*
 * Builds fixed sample data for the anime screens: one featured card and three four-item lists.
 * Every entry is made once, when the class initializes, by calling AppScreens.animeCardUi with
 * positional arguments. Each list comes from listOf over an array, so it is read-only and keeps
 * array order. Nothing here changes the data; screens read the static fields directly.
 */
package app.ui.screens;

import androidx.compose.ui.graphics.ColorKt;

import java.util.List;

public abstract class AnimeCatalog {
    /**
     * The featured card's leading number is 100, outside the 1–4, 11–14 and 21–24 ranges the lists
     * use. So it cannot clash with a list item wherever that number is compared.
     */
    public static final AnimeCardUi featured = AppScreens.animeCardUi(
            100,
            "鬼灭之刃 柱训练篇",
            "霞柱、时透无一郎，参战",
            "鬼灭\n之刃",
            "独家",
            "9.7",
            1,
            ColorKt.Color(4279310375L),
            ColorKt.Color(4293290806L),
            "",
            2131230807,
            0
    );

    /**
     * Weekly list with leading numbers 1 to 4. The seventh argument counts 1 to 4 in list order,
     * as in the other two lists. Each entry gets its own pair of colors from ColorKt.Color with
     * long literals, an empty string in the tenth slot and 0 last. Editing an entry means keeping
     * this positional order, because animeCardUi takes no named arguments here.
     */
    public static final List weeklyAnime = kotlin.collections.CollectionsKt.listOf(new AnimeCardUi[]{
            AppScreens.animeCardUi(
                    1,
                    "咒术回战 \u7b2c\u4e8c\u5b63",
                    "每周四 23:00",
                    "咒术\n回战",
                    "更新至 6 话",
                    "9.7",
                    1,
                    ColorKt.Color(4285516031L),
                    ColorKt.Color(4281422500L),
                    "",
                    2131231233,
                    0
            ),
            AppScreens.animeCardUi(
                    2,
                    "关于我转生变成史莱姆这档事",
                    "每周五 22:00",
                    "史莱姆",
                    "更新至 5 话",
                    "9.5",
                    2,
                    ColorKt.Color(4285391061L),
                    ColorKt.Color(4284377810L),
                    "",
                    2131230800,
                    0
            ),
            AppScreens.animeCardUi(
                    3,
                    "胆大党",
                    "每周二 01:00",
                    "胆大党",
                    "更新至 7 话",
                    "9.6",
                    3,
                    ColorKt.Color(4292554331L),
                    ColorKt.Color(4279834919L),
                    "",
                    2131230801,
                    0
            ),
            AppScreens.animeCardUi(
                    4,
                    "排球少年！！垃圾场决战",
                    "每周日 17:30",
                    "排球\n少年",
                    "更新至 6 话",
                    "9.4",
                    4,
                    ColorKt.Color(4294941245L),
                    ColorKt.Color(4281097878L),
                    "",
                    2131230802,
                    0
            )
    });

    /**
     * Finished list with leading numbers 11 to 14. Its eleventh arguments continue the run used by
     * the weekly list's later items and sit just below the featured card's value. None of them
     * repeats a value from the weekly list.
     */
    public static final List finishedAnime = kotlin.collections.CollectionsKt.listOf(new AnimeCardUi[]{
            AppScreens.animeCardUi(
                    11,
                    "进击的巨人 最终季 完结篇",
                    "3312.6 万追番",
                    "进击\n巨人",
                    "完结",
                    "9.8",
                    1,
                    ColorKt.Color(4286271024L),
                    ColorKt.Color(4279703319L),
                    "",
                    2131230803,
                    0
            ),
            AppScreens.animeCardUi(
                    12,
                    "航海王",
                    "3284.7 万追番",
                    "航海王",
                    "连载",
                    "9.6",
                    2,
                    ColorKt.Color(4284794879L),
                    ColorKt.Color(4281107432L),
                    "",
                    2131230804,
                    0
            ),
            AppScreens.animeCardUi(
                    13,
                    "银魂",
                    "2174.6 万追番",
                    "银魂",
                    "完结",
                    "9.5",
                    3,
                    ColorKt.Color(4290234344L),
                    ColorKt.Color(4282210969L),
                    "",
                    2131230805,
                    0
            ),
            AppScreens.animeCardUi(
                    14,
                    "名侦探柯南",
                    "2001.5 万追番",
                    "柯南",
                    "连载",
                    "9.4",
                    4,
                    ColorKt.Color(4293556042L),
                    ColorKt.Color(4280169815L),
                    "",
                    2131230806,
                    0
            )
    });

    /**
     * New list with leading numbers 21 to 24. Its eleventh arguments reuse values already given to
     * weekly and finished entries, so two cards in different lists can receive the same value
     * there. The rest follows the same layout as the lists above.
     */
    public static final List newAnime = kotlin.collections.CollectionsKt.listOf(new AnimeCardUi[]{
            AppScreens.animeCardUi(
                    21,
                    "Re:从零开始的异世界生活 第三季",
                    "每周四 22:30",
                    "Re:Zero",
                    "更新至 7 话",
                    "9.6",
                    1,
                    ColorKt.Color(4286818815L),
                    ColorKt.Color(4283051125L),
                    "",
                    2131230800,
                    0
            ),
            AppScreens.animeCardUi(
                    22,
                    "辉夜大小姐让我告白",
                    "每周六 23:30",
                    "辉夜\n大小姐",
                    "更新至 6 话",
                    "9.4",
                    2,
                    ColorKt.Color(4293437373L),
                    ColorKt.Color(4282470495L),
                    "",
                    2131230801,
                    0
            ),
            AppScreens.animeCardUi(
                    23,
                    "我心里危险的东西 第二季",
                    "每周日 00:00",
                    "我心里\n危险",
                    "更新至 5 话",
                    "9.3",
                    3,
                    ColorKt.Color(4286896376L),
                    ColorKt.Color(4285169128L),
                    "",
                    2131230802,
                    0
            ),
            AppScreens.animeCardUi(
                    24,
                    "无职转生 第二季",
                    "每周一 00:00",
                    "无职\n转生",
                    "更新至 6 话",
                    "9.2",
                    4,
                    ColorKt.Color(4290171774L),
                    ColorKt.Color(4284378156L),
                    "",
                    2131230803,
                    0
            )
    });
}
