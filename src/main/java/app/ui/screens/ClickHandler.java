/*
 * One click action class covers four behaviours, chosen by the kind that each constructor sets;
 * the four Object fields change meaning per kind and are cast back in invoke. Kind 0 sets a flag
 * state to true and passes the episode that follows the current id to a callback. Kind 1 puts a
 * comment into a state when the account has a token, otherwise it runs a fallback. Kind 2 runs a
 * callback with the comment when signed in and runs a fallback otherwise. Each constructor and its
 * branch must agree on field roles, or the casts throw ClassCastException.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;
import androidx.navigationevent.NavigationEventInfo;
import androidx.navigationevent.compose.NavigationEventState;

import com.brivivex.shop.jy.data.remote.EpisodeDto;
import com.brivivex.shop.jy.data.remote.FeedCommentDto;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickHandler implements Function0 {
    /**
     * Fixed by the constructor: 0 for the episode-list overload, 1 and 2 for the two account
     * overloads, 3 for the navigation-event overload.
     */
    public final int kind;
    public final Object state;
    public final Object source;
    public final Object item;
    public final Object callback;

    public ClickHandler(LocalAccountState source, FeedCommentDto item, Function0 callback, MutableState state) {
        kind = 1;
        this.source = source;
        this.item = item;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // The state is set before the search, so it becomes true even when no next episode
                // exists and the callback is skipped.
                AppScreens.setState((MutableState)state, true);
                List episodes = (List)source;
                String currentEpisodeId = (String)item;
                EpisodeDto episode = AppScreens.findNextEpisode(episodes, currentEpisodeId);
                if (episode != null) {
                    ((Function1)callback).invoke(episode);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1:
                // When signed in, the comment goes into the state; when signed out, only the
                // callback runs and the state keeps its old value.
                if (((LocalAccountState)source).hasToken()) {
                    ((MutableState)state).setValue((FeedCommentDto)item);
                } else {
                    ((Function0)callback).invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                // In kind 2 the fallback is kept in the state field, so here state is a Function0,
                // not a MutableState.
                if (!((LocalAccountState)source).hasToken()) {
                    ((Function0)state).invoke();
                } else {
                    ((Function1)callback).invoke((FeedCommentDto)item);
                }
                return kotlin.Unit.INSTANCE;
            default:
                // Kind 3 is the navigation-event state's side effect: it takes the current, back
                // and forward entries (the library's internal setters).
                ((NavigationEventState)item).setCurrentInfo$navigationevent_compose((NavigationEventInfo)state);
                ((NavigationEventState)item).setBackInfo$navigationevent_compose((List)source);
                ((NavigationEventState)item).setForwardInfo$navigationevent_compose((List)callback);
                return kotlin.Unit.INSTANCE;
        }
    }

    public ClickHandler(LocalAccountState source, Function1 callback, FeedCommentDto item, Function0 state) {
        kind = 2;
        this.source = source;
        this.callback = callback;
        this.item = item;
        this.state = state;
    }

    public ClickHandler(NavigationEventState item, NavigationEventInfo state, List source, List callback) {
        kind = 3;
        this.item = item;
        this.state = state;
        this.source = source;
        this.callback = callback;
    }

    public ClickHandler(List source, String item, MutableState state, Function1 callback) {
        kind = 0;
        this.source = source;
        this.item = item;
        this.state = state;
        this.callback = callback;
    }
}
