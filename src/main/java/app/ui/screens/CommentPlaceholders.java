/*
 * Creates 37 static ComposableLambda objects once, when the class initialises. Each one wraps a
 * block object defined elsewhere in this package, with a fixed integer key and tracked set to
 * false. Because the fields are static finals, every read returns the same instance, and no new
 * lambda is built per composition. Fields initialise top to bottom, and each one first loads the
 * class that supplies its block: an INSTANCE singleton, PlaceholderLambda, LazyItemLambda or
 * ScreenPreviewLambda.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Declared abstract so it is never instantiated; all of its members are static.
 */
public abstract class CommentPlaceholders {
   /**
    * The first argument is the group key Compose uses to identify this lambda in the composition;
    * keep each key unchanged and distinct from the others here.
    */
   public static final ComposableLambda lambda01 = ComposableLambdaKt.composableLambdaInstance(-1080633751, false, NetworkRefreshBanner.INSTANCE);
   /**
    * lambda01 to lambda13 each wrap a different class's INSTANCE singleton, giving one
    * ComposableLambda per singleton.
    */
   public static final ComposableLambda lambda02 = ComposableLambdaKt.composableLambdaInstance(1146791827, false, LoadingItem.INSTANCE);
   public static final ComposableLambda lambda03 = ComposableLambdaKt.composableLambdaInstance(1845434528, false, LoadingIndicatorItem2.INSTANCE);
   public static final ComposableLambda lambda04 = ComposableLambdaKt.composableLambdaInstance(-796260279, false, LoadFailedText.INSTANCE);
   public static final ComposableLambda lambda05 = ComposableLambdaKt.composableLambdaInstance(1247231473, false, LoadingIndicatorItem3.INSTANCE);
   public static final ComposableLambda lambda06 = ComposableLambdaKt.composableLambdaInstance(1592513128, false, RankLoadErrorItem.INSTANCE);
   public static final ComposableLambda lambda07 = ComposableLambdaKt.composableLambdaInstance(1375900777, false, LoadingIndicatorItem4.INSTANCE);
   public static final ComposableLambda lambda08 = ComposableLambdaKt.composableLambdaInstance(1688532704, false, EmptyFilterMessage.INSTANCE);
   public static final ComposableLambda lambda09 = ComposableLambdaKt.composableLambdaInstance(-70827167, false, EmptyResultItem.INSTANCE);
   public static final ComposableLambda lambda10 = ComposableLambdaKt.composableLambdaInstance(496503171, false, LoadingIndicatorItem5.INSTANCE);
   public static final ComposableLambda lambda11 = ComposableLambdaKt.composableLambdaInstance(1968781764, false, SearchErrorItem.INSTANCE);
   public static final ComposableLambda lambda12 = ComposableLambdaKt.composableLambdaInstance(-853906939, false, EmptySearchResult.INSTANCE);
   public static final ComposableLambda lambda13 = ComposableLambdaKt.composableLambdaInstance(-449113911, false, SearchResultHeader.INSTANCE);
   /**
    * These three, and lambda33 further down, take named fields of PlaceholderLambda rather than an
    * INSTANCE singleton, so that class is loaded before they are assigned.
    */
   public static final ComposableLambda lambda14 = ComposableLambdaKt.composableLambdaInstance(450692026, false, PlaceholderLambda.lambda14Item);
   public static final ComposableLambda lambda15 = ComposableLambdaKt.composableLambdaInstance(-421684965, false, PlaceholderLambda.lambda15Item);
   public static final ComposableLambda lambda16 = ComposableLambdaKt.composableLambdaInstance(-1750324500, false, PlaceholderLambda.lambda16Item);
   public static final ComposableLambda lambda17 = ComposableLambdaKt.composableLambdaInstance(-22586213, false, EmptyCommentsPlaceholder.INSTANCE);
   /**
    * lambda18 through lambda31 all wrap fields of LazyItemLambda, so initialising any of them also
    * loads that class.
    */
   public static final ComposableLambda lambda18 = ComposableLambdaKt.composableLambdaInstance(573794164, false, LazyItemLambda.playHistoryTip);
   public static final ComposableLambda lambda19 = ComposableLambdaKt.composableLambdaInstance(161269846, false, LazyItemLambda.lambda19Item);
   public static final ComposableLambda lambda20 = ComposableLambdaKt.composableLambdaInstance(-1318965476, false, LazyItemLambda.loadingDynamicItem);
   public static final ComposableLambda lambda21 = ComposableLambdaKt.composableLambdaInstance(392312891, false, LazyItemLambda.lambda21Item);
   public static final ComposableLambda lambda22 = ComposableLambdaKt.composableLambdaInstance(388245234, false, LazyItemLambda.lambda22Item);
   public static final ComposableLambda lambda23 = ComposableLambdaKt.composableLambdaInstance(2064559597, false, LazyItemLambda.loadingCommentsItem);
   public static final ComposableLambda lambda24 = ComposableLambdaKt.composableLambdaInstance(-86923538, false, LazyItemLambda.lambda24Item);
   public static final ComposableLambda lambda25 = ComposableLambdaKt.composableLambdaInstance(1245673303, false, LazyItemLambda.lambda25Item);
   public static final ComposableLambda lambda26 = ComposableLambdaKt.composableLambdaInstance(-1807354563, false, LazyItemLambda.loadingDanmakuItem);
   public static final ComposableLambda lambda27 = ComposableLambdaKt.composableLambdaInstance(336129598, false, LazyItemLambda.lambda27Item);
   public static final ComposableLambda lambda28 = ComposableLambdaKt.composableLambdaInstance(1668726439, false, LazyItemLambda.lambda28Item);
   public static final ComposableLambda lambda29 = ComposableLambdaKt.composableLambdaInstance(-583696921, false, LazyItemLambda.loadingNoticeItem);
   public static final ComposableLambda lambda30 = ComposableLambdaKt.composableLambdaInstance(-1017660602, false, LazyItemLambda.lambda30Item);
   public static final ComposableLambda lambda31 = ComposableLambdaKt.composableLambdaInstance(-631711683, false, LazyItemLambda.lambda31Item);
   /**
    * ScreenPreviewLambda supplies this block and those of lambda35 to lambda37. Between them,
    * lambda33 comes from PlaceholderLambda and lambda34 from the EmptyCommentPlaceholder
    * singleton.
    */
   public static final ComposableLambda lambda32 = ComposableLambdaKt.composableLambdaInstance(-964704555, false, ScreenPreviewLambda.labelLambda);
   public static final ComposableLambda lambda33 = ComposableLambdaKt.composableLambdaInstance(1574893676, false, PlaceholderLambda.lambda33Item);
   public static final ComposableLambda lambda34 = ComposableLambdaKt.composableLambdaInstance(-571601957, false, EmptyCommentPlaceholder.INSTANCE);
   public static final ComposableLambda lambda35 = ComposableLambdaKt.composableLambdaInstance(952891953, false, ScreenPreviewLambda.commentLambda);
   public static final ComposableLambda lambda36 = ComposableLambdaKt.composableLambdaInstance(-621809457, false, ScreenPreviewLambda.contentLambda);
   /**
    * tracked is false for every entry here; each block is fixed when the class loads and is not
    * replaced anywhere in this class.
    */
   public static final ComposableLambda lambda37 = ComposableLambdaKt.composableLambdaInstance(-1641140620, false, ScreenPreviewLambda.surfaceLambda);
}
