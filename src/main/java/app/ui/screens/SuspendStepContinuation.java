/*
 * Suspension record for OfflineDownloader.downloadSegment: it carries the resume value, a step
 * label and two file slots, and on resume calls downloadSegment again with itself as the
 * continuation.
 */
package app.ui.screens;

import java.io.File;
import java.io.IOException;

public final class SuspendStepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public File file;
    public File tempFile;
    public Object result;
    public int label;
    public final OfflineDownloader downloader;

    public SuspendStepContinuation(OfflineDownloader downloader, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.downloader = downloader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumed call so downloadSegment restores its saved state.
        this.label |= Integer.MIN_VALUE;
        // Both ordinary arguments are null here, so the resumed call has only what this object
        // holds.
        return this.downloader.downloadSegment(null, null, this);
    }
}
