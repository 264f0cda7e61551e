/*
 * Click action for a feed post. A post with status 1 is passed to onOpen, and any other status
 * writes a fixed message into toastState instead. Kind 0 and all other kinds check status the same
 * way but write different message strings.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import com.brivivex.shop.jy.data.remote.FeedPostDto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FeedPostClickAction implements Function0 {
    public final int kind;

    public final FeedPostDto post;

    public final Function1 onOpen;

    public final MutableState toastState;

    public FeedPostClickAction(FeedPostDto feedPostDto, Function1 function1, MutableState mutableState, int n) {
        this.kind = n;
        this.post = feedPostDto;
        this.onOpen = function1;
        this.toastState = mutableState;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MutableState mutableState = this.toastState;
        Function1 function1 = this.onOpen;
        FeedPostDto feedPostDto = this.post;
        switch (this.kind) {
            default: {
                // Only status 1 opens the post. For example, status 0 or 2 sets the message and
                // onOpen is not called.
                if (feedPostDto.getStatus() == 1) {
                    function1.invoke(feedPostDto);
                    break;
                }
                float cardWidth = AppScreens.cardWidth;
                // Replaces whatever value toastState held before. Clearing it again is left to the
                // code that reads the state.
                mutableState.setValue((Object)"\u8fd9\u6761\u52a8\u6001\u6682\u4e0d\u53ef\u8bc4\u8bba");
                break;
            }
            case 0: {
                if (feedPostDto.getStatus() == 1) {
                    function1.invoke(feedPostDto);
                    break;
                }
                float cardWidth = AppScreens.cardWidth;
                mutableState.setValue((Object)"\u8fd9\u6761\u52a8\u6001\u6682\u4e0d\u53ef\u8fdb\u5165\u8be6\u60c5");
            }
        }
        return unit;
    }
}
