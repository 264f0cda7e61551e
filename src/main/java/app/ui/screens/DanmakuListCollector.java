/*
 * Receives lists from a Kotlin flow on behalf of an OfflineDownloader and acts on them according
 * to variant. Variant 0 publishes each emitted list unchanged into the downloader's tasks state.
 * Any other variant filters the list by status, drops tasks whose episodeId is in the downloader's
 * deletingIds, and enqueues the rest in their original order.
 */
package app.ui.screens;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.library.dao.OfflineCacheTaskEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DanmakuListCollector implements FlowCollector {
    public final int variant;
    public final OfflineDownloader this$0;

    public DanmakuListCollector(OfflineDownloader offlineDownloader, int variant) {
        this.variant = variant;
        this.this$0 = offlineDownloader;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                // The emitted object is cast to List with no element check, and tasks is set to
                // that same list.
                this.this$0.tasks.setValue((List) obj);
                break;
            default:
                List<OfflineCacheTaskEntity> list = (List) obj;
                // Only tasks with status 0, 1 or 2 are considered for enqueueing
                ArrayList arrayList = new ArrayList();
                for (Object item : list) {
                    int status = ((OfflineCacheTaskEntity) item).status;
                    if (status == 0 || status == 1 || status == 2) {
                        arrayList.add(item);
                    }
                }
                OfflineDownloader offlineDownloader = this.this$0;
                ArrayList arrayList2 = new ArrayList();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    // deletingIds is read afresh on each emission rather than captured at
                    // construction, so the same task can be skipped on one emission and enqueued
                    // on another.
                    if (!offlineDownloader.deletingIds.contains(((OfflineCacheTaskEntity) next).episodeId)) {
                        arrayList2.add(next);
                    }
                }
                // Example: tasks with statuses 0, 3 and 2, where the status-2 task's episodeId is
                // in deletingIds, lead to one enqueue call, for the status-0 task.
                Iterator it2 = arrayList2.iterator();
                while (it2.hasNext()) {
                    this.this$0.enqueue((OfflineCacheTaskEntity) it2.next());
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
