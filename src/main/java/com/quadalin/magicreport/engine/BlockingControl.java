package com.quadalin.magicreport.engine;

import com.quadalin.annotation.OpenApiAll;

import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Blocks a thread until the pending permits have been released by other threads.
 *
 */
@OpenApiAll
public class BlockingControl {

    /**
     * Starts with no permits, so acquire blocks until reducePermits releases one.
     */
    private Semaphore gate = new Semaphore(0);

    private final ReentrantLock lock = new ReentrantLock();

    private int pendingPermits;

    /**
     * Waits until the pending permits are used up
     *
     * @param permits number of permits
     * @throws InterruptedException if interrupted while waiting
     */
    public void lock(int permits) throws InterruptedException {
        lock.lock();
        try {
            // Tools may finish before lock is called, leaving the count negative. For example,
            // three tools done gives -3, and lock(3) brings it to 0 and returns without waiting.
            pendingPermits += permits;
            if (pendingPermits == 0) {
                return;
            }
        } finally {
            lock.unlock();
        }
        // The wait happens outside the lock so that reducePermits can take the lock and release
        // the gate.
        gate.acquire();
    }
    
    public void expandPermits(int permits) {
        lock.lock();
        try {
            pendingPermits += permits;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reduce the used permits
     *
     * @param permits number of used permits
     */
    public void reducePermits(int permits) {
        lock.lock();
        try {
            pendingPermits -= permits;
            if (pendingPermits == 0) {
                // The gate is released only when the count reaches exactly zero. Passing through
                // zero from above releases nothing.
                gate.release();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Gets remained permits count
     * @return remained permits count
     */
    public int remainPermits() {
        lock.lock();
        try {
            return pendingPermits;
        } finally {
            lock.unlock();
        }
    }
}
