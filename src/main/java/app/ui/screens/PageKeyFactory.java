/*
 * Builds string keys for pager pages from an item list. The constructor's argument order fixes
 * kind: (int, List) gives waterfall keys and (List, int) gives hero banner keys.
 */
package app.ui.screens;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PageKeyFactory implements Function1 {
    public final int kind;

    public final int count;

    public final List items;

    public PageKeyFactory(int n, List list) {
        this.kind = 0;
        this.count = n;
        this.items = list;
    }

    public PageKeyFactory(List list, int n) {
        this.kind = 1;
        this.items = list;
        this.count = n;
    }

    @Override
    public final Object invoke(Object object) {
        int n = this.kind;
        int n3 = (Integer)object;
        switch (n) {
            case 0: {
                // Uses the item at page times 3, so page 2 reads item 6. An index past the end of
                // the list throws.
                int id = ((AnimeCardUi)this.items.get(n3 * 3)).getId();
                return "waterfall_" + this.count + "_" + id;
            }
            default: {
                int n2 = this.count;
                // wrap the page index into the item range, also for negative pages
                int index = (n3 % n2 + n2) % n2;
                // The key keeps the raw page number, so with count 5, pages -1 and 4 read the same
                // item but get different keys. A count of 0 makes the modulo above throw
                // ArithmeticException.
                return "hero_banner_" + n3 + "_" + ((AnimeCardUi)this.items.get(index)).getId();
            }
        }
    }
}
