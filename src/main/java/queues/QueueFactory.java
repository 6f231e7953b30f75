/*
 * Builds an HttpQueue over the given executor, or over a new single-thread executor per call when
 * none is given. One queue then runs its requests one at a time, while separate queues may run
 * theirs at the same time.
 */
package queues;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import network.HttpQueue;

public final class QueueFactory {
    private QueueFactory() {
    }

    /** A ready queue that runs its requests on stack, or on a background thread of its own when stack is null. */
    public static HttpQueue create(Context context, Executor stack) {
        return new HttpQueue(stack != null ? stack : Executors.newSingleThreadExecutor());
    }
}
