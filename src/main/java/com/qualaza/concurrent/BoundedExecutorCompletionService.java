package com.qualaza.concurrent;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Executor completion service with a fix capacity. No more elements than the capacity can
 * be submitted. The count is decreased or increased when elements are taken or
 * submitted from/ to the executor. If no space is available in the completion service then
 * a submit operation fails (throws an IllegalStateException).
 */
public class BoundedExecutorCompletionService<V> extends ExecutorCompletionService<V> {

  // Lock object for each count value.
  private ConcurrentMap<Integer, Integer> locks = new ConcurrentHashMap<>();
  // Maximum capacity.
  private Integer capacity;
  // Current count.
  private volatile Integer count;

  /**
   * Message of the IllegalStateException thrown by both submit methods once count equals capacity.
   */
  private static final String ERROR = "There is no capacity for further elements.";

  // Based on the super class.
  public BoundedExecutorCompletionService(Executor executor, BlockingQueue<Future<V>> completionQueue, int maxCapacity) {
    super(executor, completionQueue);
    this.setUp(maxCapacity);
  }

  // Based on the super class.
  public BoundedExecutorCompletionService(Executor executor, int maxCapacity) {
    super(executor);
    this.setUp(maxCapacity);
  }

  // Set up the count and the capacity.
  private void setUp(int maxCapacity) {
    // Count starts at zero, so isEmpty is true and space equals maxCapacity until the first
    // submit.
    count = 0;
    capacity = maxCapacity;
  }

  // Increase the space accordingly.
  public Future<V> poll() {
    Future<V> result = super.poll();
    // A null result from poll means nothing was taken, so decCount leaves the count unchanged.
    decCount(result);
    return result;
  }

  // Increase the space accordingly.
  public Future<V> poll(long timeout, TimeUnit unit) throws InterruptedException {
    Future<V> result = super.poll(timeout, unit);
    decCount(result);
    return result;
  }

  // Submit an element and decrease the space accordingly.
  public Future<V> submit(Callable<V> task) throws IllegalStateException {
    // The check and the increment happen under the same lock, so count never passes capacity.
    synchronized (getCacheSyncObject(count)) {
      if (isFull()) throw new IllegalStateException(ERROR);
      Future<V> result = super.submit(task);
      incCount(result);
      return result;
    }
  }

  // Submit an element and decrease the space accordingly.
  public Future<V> submit(Runnable task, V result) throws IllegalStateException {
    synchronized (getCacheSyncObject(count)) {
      if (isFull()) throw new IllegalStateException(ERROR);
      Future<V> f = super.submit(task, result);
      incCount(f);
      return f;
    }
  }

  // Increase the space accordingly.
  public Future<V> take() throws InterruptedException {
    Future<V> result = super.take();
    decCount(result);
    return result;
  }

  // Decrease the count. Only if a future was returned.
  private void decCount(Future<V> fResult) {
    if (fResult != null) {
      // The same lock is returned for every count value, so all updates exclude each other.
      synchronized (getCacheSyncObject(count)) {
        count = this.count - 1;
      }
    }
  }

  // Increase the count. Only if a future was returned.
  private void incCount(Future<V> fResult) {
    if (fResult != null) {
      synchronized (getCacheSyncObject(count)) {
        count = this.count + 1;
      }
    }
  }

  // Check if no free space is available.
  public boolean isFull() {
    synchronized (getCacheSyncObject(count)) {
      // equals on Integer compares values; == on boxed values above the small cache range could
      // compare identities.
      return count.equals(capacity);
    }
  }

  // Check if free space is available.
  public boolean hasSpace() {
    synchronized (getCacheSyncObject(count)) {
      return count < capacity;
    }
  }

  // Check if no elements have been submitted.
  public boolean isEmpty() {
    synchronized (getCacheSyncObject(count)) {
      return count == 0;
    }
  }

  // The count has the number of submitted elements.
  public int size() {
    synchronized (getCacheSyncObject(count)) {
      return count;
    }
  }

  // Free space available.
  public int space() {
    synchronized (getCacheSyncObject(count)) {
      // Goes negative if count has gone past capacity.
      return capacity - count;
    }
  }

  // Get the cached sync object.
  private Object getCacheSyncObject(Integer key) {
    // One lock object is shared by all count values.
    return locks;
  }

  /*
   * Helper for a simple thread pool which has a fixed capacity and a smaller amount of core threads.
   * The keep alive time is given in seconds.
   */
  public static ThreadPoolExecutor newFixedAndCachedThreadPool(int maxThreads, int maxCapacity, int keepAliveAndAcquireTimeoutInSeconds) {
    TimeUnit timeoutUnit = TimeUnit.SECONDS;
    // Core size maxThreads and maximum size maxCapacity, with a queue also bounded by maxCapacity.
    // New threads beyond the core start only when the queue is full, so up to maxCapacity tasks
    // queue before that.
    ThreadPoolExecutor pool = new ThreadPoolExecutor(maxThreads, maxCapacity, keepAliveAndAcquireTimeoutInSeconds, timeoutUnit, new ArrayBlockingQueue<Runnable>(maxCapacity));
    return pool;
  }

}
