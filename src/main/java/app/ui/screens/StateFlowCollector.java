/*
 * Collects flow emissions in one of two modes, fixed by the constructor. Mode 0 ignores the
 * emitted value and asks for the stored page through the function in the target State, but only
 * when the channel feed has more items and is not already loading. Mode 1 treats each value as a
 * page number, reports it through the callback when it differs from the stored page, and always
 * calls ensureLoaded for it on the view model.
 */
package app.ui.screens;

import androidx.compose.runtime.State;

import com.brivivex.shop.jy.ui.home.HomeViewModel;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import ui.home.ChannelFeedState;

public final class StateFlowCollector implements FlowCollector {
    /**
     * Set only by the constructors: 0 for the State pair and 1 for the callback and view model.
     */
    public final int index;
    public final int page;
    public final Object variable;
    public final Object target;

    public StateFlowCollector(int page, Function1 variable, HomeViewModel target) {
        this.index = 1;
        this.page = page;
        this.variable = variable;
        this.target = target;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.index) {
            case 0: {
                final ChannelFeedState feedState = (ChannelFeedState) ((State) this.variable).getValue();
                // A null state, no further pages or a load in progress all skip the request, so no
                // second load starts while one is running.
                if (feedState != null && feedState.getHasMore() && !feedState.isLoadingMore()) {
                    ((Function1) ((State) this.target).getValue()).invoke(Integer.valueOf(this.page));
                }
                return Unit.INSTANCE;
            }
            default: {
                // A non-number value throws ClassCastException.
                final int intValue = ((Number) value).intValue();
                // page is fixed at construction, so every emission that differs from it calls the
                // callback, even if the same value repeats.
                if (this.page != intValue) {
                    ((Function1) this.variable).invoke(Integer.valueOf(intValue));
                }
                ((HomeViewModel) this.target).ensureLoaded(intValue, true);
                return Unit.INSTANCE;
            }
        }
    }

    public StateFlowCollector(State variable, State target, int page) {
        this.index = 0;
        this.variable = variable;
        this.target = target;
        this.page = page;
    }
}
