/*
 * Four lazy-list item lambdas that ignore their index and draw a skeleton: the first two a
 * community post, the last two a review comment. The object is private, so only this file reaches
 * them.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Placeholder item contents for lazy lists while data loads
private object PreviewLambdaVA {
    val FirstItemsLambda: @Composable LazyItemScope.(Int) -> Unit = { _ ->
        communityPostSkeleton()
    }

    val SecondItemsLambda: @Composable LazyItemScope.(Int) -> Unit = { _ ->
        communityPostSkeleton()
    }

    val ThirdItemsLambda: @Composable LazyItemScope.(Int) -> Unit = { _ ->
        ReviewCommentSkeleton()
    }

    val FourthItemsLambda: @Composable LazyItemScope.(Int) -> Unit = { _ ->
        ReviewCommentSkeleton()
    }
}
