/*
 * Hands each enqueued call to a thread pool that runs it asynchronously.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CallExecutor {
	/**
	 * With an unbounded queue, extra calls wait for the three core threads instead of the pool
	 * growing toward ten.
	 */
	private ExecutorService executor =
		new ThreadPoolExecutor(3, 10, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

	public void enqueue(com.valretix.common.http.core.call.a call) {
		executor.execute(call);
	}
}
