/*
 * Acts as one shared callback for many UI events, where version picks how the incoming value is
 * cast and written into state. Most branches store the value as it is; some clamp or filter it
 * first. Branch 2 serves as a transition spec and returns a ContentTransform, while every other
 * branch returns Unit. A value of the wrong type for the chosen version throws ClassCastException.
 */
package app.ui.screens

import android.net.Uri
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntSize
import com.brivivex.shop.jy.data.remote.FeedCommentDto

class StateUpdater(val state: MutableState<Any?>, val version: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1:Any?): Any?{
        when(version){
            0->{
                state.value=p1 as TextFieldValue
            }
            21->{
                val input=p1 as String
                // Input longer than 500 characters is dropped and the old text is kept, so typing
                // past the limit has no effect.
                if(input.length<= 500)state.value=input
            }
            4,17->{
                state.value=p1 as IntSize
            }
            16 ->{
                state.value=p1 as Long
            }
            13 ->{
                val width = (p1 as IntSize).width
                // Widths below 1 are stored as 1, so a 0-pixel measurement becomes 1.
                state.value= if (width < 1) 1 else width
            }
            15 ->{
                val width = (p1 as IntSize).width.toFloat()
                state.value= if (width < 1f) 1f else width
            }
            14 ->{
                val width = (p1 as LayoutCoordinates).size.width
                state.value= if (width < 1) 1 else width
            }
            12 ->{
                state.value =p1 as FeedCommentDto
            }
            20 -> {
                state.value=p1 as String
            }
            23->{
                val input=p1 as String
                if(input.length<=40)state.value=input
            }
            10->{
                val input=p1 as String
                if(input.length<=40)state.value=input
            }
            11->{
                state.value= p1 as String
            }
            1,3,5,6,7 -> {
                state.value=p1 as Float
            }
            22->{
                val uri = p1 as Uri
                // Removes every entry equal to the given Uri. filter builds a new list, so the
                // state receives a new value.
                state.value=(state.value as List<Uri>).filter {  img -> img!=uri }
            }
            2 -> {
                val scope = p1 as AnimatedContentTransitionScope<CommunityScreen>
                // Slides forward unless the target screen is not deeper than the current one
                val forward = state.value === scope.targetState || scope.targetState.order > scope.initialState.order
                // Going forward, the new content slides in from a third of the width on the right
                // and the old content slides a third to the left; going back reverses both.
                // Forward content is drawn on top with z-index 1, and the null size transform
                // means no size animation.
                return ContentTransform(
                    slideInHorizontally(
                        animationSpec = tween(260),
                        initialOffsetX = { if (forward) it / 3 else -it / 3 },
                    ) + fadeIn(tween(180)),
                    slideOutHorizontally(
                        animationSpec = tween(260),
                        targetOffsetX = { if (forward) -it / 3 else it / 3 },
                    ) + fadeOut(tween(140)),
                    if (forward) 1f else 0f,
                    null,
                )
            }
            8,9 -> {
                state.value=p1 as Int
            }
            26 -> {
                // Unlike the length checks above, longer input is cut to its first 80 characters
                // rather than rejected.
                val input=(p1 as String).take(80)
                state.value=input
            }
            else -> {
                state.value=p1 as String
            }
        }
        return Unit
    }
}
