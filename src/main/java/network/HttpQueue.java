/*
 * Hands each TextRequest to an executor whose thread runs the request's blocking GET; the request
 * itself posts the result back to the main thread.
 */
package network;

import java.util.concurrent.Executor;

import requests.TextRequest;

/** Runs text requests off the main thread. */
public class HttpQueue {
    private final Executor executor;

    public HttpQueue(Executor executor) {
        this.executor = executor;
    }

    public void enqueue(TextRequest request) {
        executor.execute(request);
    }
}
