// Stand-in for a Facebook Graph request batch (sign-in service, not rebuilt): runs its requests in order, then its callbacks.
package com.facebook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GraphRequestBatch {
    private final List<GraphRequest> requests;
    private final List<Callback> callbacks = new ArrayList<>();

    public interface Callback {
        void onBatchCompleted(GraphRequestBatch batch);
    }

    public GraphRequestBatch(GraphRequest... requests) {
        this.requests = Arrays.asList(requests);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    /**
     * Runs synchronously here; Facebook's runs in the background.
     */
    public void executeAsync() {
        for (GraphRequest request : requests) {
            request.execute();
        }
        for (Callback callback : callbacks) {
            callback.onBatchCompleted(this);
        }
    }
}
