/*
 * Passes a fixed sort key to the captured InputFieldUpdater: index 0 sends "hot" and any other
 * index sends "new". It always returns Unit.
 */
package app.ui.screens;

import kotlin.jvm.functions.Function0;

public final class TabSelectAction implements Function0 {
    public final int index;
    public final InputFieldUpdater onSelect;

    public TabSelectAction(InputFieldUpdater onSelect, int index) {
        this.index = index;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                this.onSelect.invoke("hot");
                return kotlin.Unit.INSTANCE;
            default:
                this.onSelect.invoke("new");
                return kotlin.Unit.INSTANCE;
        }
    }
}
