package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import com.brivivex.shop.jy.data.remote.FeedPostDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for CommunityPostCard. When Compose re-runs that scope it calls invoke, which
 * repeats the call with the arguments captured here.
 */
public final  class FeedPostContent implements Function2 {
   public final ComposableLambda $content;
   public final FeedPostDto $post;
   public final LocalAccountState $postLikes;
   public final String $relativeTime;
   public final Function0 $onReply;
   public final Function0 $onShare;
   public final Function0 $onLike;
   public final Function1 $onAuthor;
   public final Function0 $onVideo;
   public final Function0 $onRetry;
   public final int $$changed;
   public final int $$default;

   public FeedPostContent(FeedPostDto post, LocalAccountState postLikes, String relativeTime, Function0 onReply, Function0 onShare, Function0 onLike, Function1 onAuthor, Function0 onVideo, Function0 onRetry, ComposableLambda content, int changed, int defaults) {
      this.$post = post;
      this.$postLikes = postLikes;
      this.$relativeTime = relativeTime;
      this.$onReply = onReply;
      this.$onShare = onShare;
      this.$onLike = onLike;
      this.$onAuthor = onAuthor;
      this.$onVideo = onVideo;
      this.$onRetry = onRetry;
      this.$content = content;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      ((Number)changed).intValue();
      // The incoming mask is unboxed and ignored, and the stored masks drive the call. Setting bit
      // 1 forces the restarted call to run instead of skipping. $$default passes unchanged, so
      // omitted arguments keep their defaults.
      AppScreens.CommunityPostCard(this.$post, this.$postLikes, this.$relativeTime, this.$onReply, this.$onShare, this.$onLike, this.$onAuthor, this.$onVideo, this.$onRetry, this.$content, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
      return Unit.INSTANCE;
   }
}
