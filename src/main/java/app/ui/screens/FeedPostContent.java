/*
 * Holds the arguments of one AppScreens.CommunityPostCard call, including the like, open, comment,
 * anime, delete and report callbacks, and runs CommunityPostCard again with them when invoked with
 * a Composer. The stored changed flags get their lowest bit and pass through updateChangedFlags;
 * the default mask is passed on as stored.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import com.brivivex.shop.jy.data.remote.FeedPostDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final  class FeedPostContent implements Function2 {
   /**
    * Declared first but passed last before the Composer, which matches CommunityPostCard's
    * parameter order rather than the order of these fields.
    */
   public final ComposableLambda $status;
   public final FeedPostDto $post;
   public final LocalAccountState $account;
   public final String $deviceId;
   public final Function0 $onLike;
   public final Function0 $onOpen;
   public final Function0 $onComment;
   public final Function1 $onOpenAnime;
   public final Function0 $onDelete;
   public final Function0 $onReport;
   public final int $$changed;
   /**
    * Bit mask of the parameters the original caller left at their defaults; it is forwarded
    * unchanged so each re-run resolves the same defaults.
    */
   public final int $$default;

   public FeedPostContent(FeedPostDto post, LocalAccountState account, String deviceId, Function0 onLike, Function0 onOpen, Function0 onComment, Function1 onOpenAnime, Function0 onDelete, Function0 onReport, ComposableLambda status, int changed, int defaults) {
      this.$post = post;
      this.$account = account;
      this.$deviceId = deviceId;
      this.$onLike = onLike;
      this.$onOpen = onOpen;
      this.$onComment = onComment;
      this.$onOpenAnime = onOpenAnime;
      this.$onDelete = onDelete;
      this.$onReport = onReport;
      this.$status = status;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      ((Number)changed).intValue();
      AppScreens.CommunityPostCard(this.$post, this.$account, this.$deviceId, this.$onLike, this.$onOpen, this.$onComment, this.$onOpenAnime, this.$onDelete, this.$onReport, this.$status, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
      return Unit.INSTANCE;
   }
}
