package com.quadalin.magicreport.engine;

import com.quadalin.annotation.InternalApi;
import com.quadalin.annotation.OpenApiAll;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

/**
 * Concurrent consumer tool. Offered objects are put into a pending queue; a consumer
 * thread takes them from there and hands each one to a thread pool, which calls
 * {@link #consume(ConsumeObject)}. When both queues are empty the consumer thread
 * releases its permit on the blocking control and stops.
 */
@OpenApiAll
public abstract class ConcurrentTool extends Tool
{
    /**
     * Logger of the reports.
     */
    private Logger logger = Logger.getLogger("REPORTS");
    /**
     * Holds all the values that need to be processed. Thread safe, so values can be added
     * from one or more threads.
     */
    private Queue<ConsumeObject> pendingQueue = new ConcurrentLinkedQueue<ConsumeObject>();
    /**
     * Holds the values that have been handed to the executor and are not yet consumed.
     */
    private Queue<ConsumeObject> consumingQueue = new ConcurrentLinkedQueue<ConsumeObject>();
    /**
     * The last exception that occurred in the consumer thread, thrown by {@link #isRunning()}.
     */
    private Throwable error;
    /**
     * The thread running the consumer. It is null until start() first runs. offer() restarts it
     * when it has died or its consumer has stopped.
     */
    private Thread consumerThread;
    /**
     * The consumer run by {@link #consumerThread}.
     */
    private Consumer consumer;
    /**
     * Permits held while the consumer thread is working.
     */
    private BlockingControl blockingControl;
    /**
     * Name of the consumer thread.
     */
    private String threadName;
    /**
     * Executor created when the consumer thread starts. Its size is taken from the
     * {@code template.pool.size} property.
     */
    private ExecutorService executor;

    /**
     * Uses "ConcurrentTool Thread" as the consumer thread name.
     */
    protected ConcurrentTool()
    {
        this("ConcurrentTool Thread");
    }

    /**
     * Super constructor. Must be called from sub-classes.
     */
    protected ConcurrentTool(String threadName)
    {
        this.threadName = threadName;
    }
    
    /**
     * While this is null, offer() only queues objects and never starts a new consumer thread.
     */
    void setBlockingControl(BlockingControl blockingControl)
    {
        this.blockingControl = blockingControl;
    }

    /**
     * Each call creates a new executor, consumer and thread. A pool size that is not an integer
     * falls back to 1. For example, "4" gives four worker threads. A value of 0 or less makes
     * newFixedThreadPool throw IllegalArgumentException.
     */
    synchronized void start()
    {
        int poolSize = 1;
        try
        {
            poolSize = Integer.parseInt(getProperty("template.pool.size", "1"));
        }
        catch (NumberFormatException ex)
        {
            // keep the default pool size
        }
        // consumer is assigned together with executor, so it is non-null here. shutdown() lets
        // tasks that were already submitted run to the end.
        if (executor != null && !consumer.running)
        {
            // the pool of a consumer that has stopped is not used any more
            executor.shutdown();
        }
        executor = Executors.newFixedThreadPool(poolSize, new ConcurrentToolThreadFactory());
        consumer = new Consumer();
        consumerThread = new Thread(consumer, threadName);
        consumerThread.start();
        if (logger.isTraceEnabled())
        {
            logger.trace(getClass().getSimpleName() + " Thread [Started]");
        }
    }

    /**
     * Takes objects from the pending queue and passes them to the executor until both
     * queues are empty.
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    class Consumer implements Runnable
    {
        /**
         * Whether the consumer loop is still running.
         */
        private boolean running = true;

        @InternalApi(reason="No Magic internal API. This code can change without any notification.")
        @Deprecated
        Consumer()
        {
        }

        /**
         * Clears the run flag, so the loop ends after the current iteration. Note, that
         * this method does not interrupt currently running tasks. They will continue to
         * operate.
         */
        @InternalApi(reason="No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void stop()
        {
            running = false;
        }

        @Override
        @InternalApi(reason="No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void run()
        {
            while (running)
            {
                final ConsumeObject consumeObject = pendingQueue.poll();
                if (consumeObject != null)
                {
                    try
                    {
                        // The object enters consumingQueue before it is submitted. This way
                        // isRunning() and the empty check below never see both queues empty while
                        // the object is in flight.
                        consumingQueue.offer(consumeObject);
                        logger.trace("Producer Queue Size = " + pendingQueue.size());
                        logger.trace("Consumer Queue Size = " + consumingQueue.size());
                        executor.execute(
                            new Runnable()
                            {
                                @Override
                                @InternalApi(reason="No Magic internal API. This code can change without any notification.")
                                @Deprecated
                                public void run()
                                {
                                    try
                                    {
                                        consume(consumeObject);
                                    }
                                    finally
                                    {
                                        // This runs in finally, so an object whose consume()
                                        // throws still leaves the queue. Otherwise both queues
                                        // would never be empty again. remove() matches by
                                        // ConsumeObject.equals, so it may take out an equal object
                                        // offered separately. Either way, one entry leaves for
                                        // each finished task.
                                        consumingQueue.remove(consumeObject);
                                    }
                                }
                            });
                    }
                    catch (Exception ex)
                    {
                        // Only failures to submit are stored here, such as
                        // RejectedExecutionException from a shut-down executor. Exceptions from
                        // consume() are thrown on the pool threads and are not stored.
                        error = ex;
                    }
                    // This clears only the weak referent. The task still holds the ConsumeObject,
                    // and getValue() reads the values map, which clear() does not touch.
                    consumeObject.clear();
                }
                if (pendingQueue.isEmpty()
                    && consumingQueue.isEmpty())
                {
                    // Nothing left to do: release the permit and stop, unless an offer came in meanwhile.
                    synchronized (ConcurrentTool.this)
                    {
                        // Checked again while holding the monitor that offer() holds. An object
                        // offered after the first check therefore keeps this thread running
                        // instead of being left without a consumer.
                        if (pendingQueue.isEmpty())
                        {
                            logger.trace(Thread.currentThread().getName()
                                + " [Released]");
                            // One permit per consumer run. offer() adds one back through
                            // expandPermits when it restarts the thread.
                            blockingControl.reducePermits(1);
                            stop();
                        }
                    }
                }
            }
        }
    }

    /**
     * shutdownNow() interrupts running tasks. Tasks still queued in the executor are dropped and
     * only counted in the warning.
     */
    public void destroy()
    {
        pendingQueue.clear();
        consumingQueue.clear();
        if (executor != null)
        {
            List<Runnable> list = executor.shutdownNow();
            if (list.size() > 0)
            {
                logger.warn("Attempting to stop all actively executing tasks. Total "
                    + list.size() + " tasks were awaiting for execution.");
            }
        }
    }

    /**
     * Checks if this Tool has some pending jobs to process.
     * @return True if jobs are still waiting to be processed or being processed.
     */
    public boolean isRunning() throws Throwable
    {
        // The stored error is never reset, so every later call throws it again.
        if (error != null)
        {
            throw error;
        }
        if (pendingQueue.isEmpty()
            && consumingQueue.isEmpty())
        {
            return false;
        }
        return true;
    }

    /**
     * Consume object to inform consumer what should he consume. This consume object
     * uses {@link WeakReference} as base class so it does not create memory leaks.
     */
    @OpenApiAll
    public static class ConsumeObject extends WeakReference<Object>
    {
        /**
         * Synchronized because consume() reads it on pool threads. Equality and hashing use only
         * this map, never the referent.
         */
        private Map<Object, Object> values = Collections.synchronizedMap(new HashMap<Object, Object>());

        protected ConsumeObject(Object referent)
        {
            super(referent);
        }

        /**
         * Each row is a key/value pair. For example, {{"file", f}} makes getValue("file") return
         * f. A repeated key keeps its last value. A row shorter than two elements throws
         * ArrayIndexOutOfBoundsException. The array itself becomes the weak referent.
         */
        public ConsumeObject(Object[][] args)
        {
            super(args);
            for (int i = 0; i < args.length; i++)
            {
                values.put(args[i][0], args[i][1]);
            }
        }

        /**
         * Returns null both for an unknown key and for a key mapped to null.
         */
        public Object getValue(Object name)
        {
            return values.get(name);
        }

        /**
         * Hashing uses only the values map, consistent with equals. Two objects built from the
         * same pairs hash alike.
         */
        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((values == null) ? 0 : values.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }
            if (obj == null)
            {
                return false;
            }
            // Requires the exact same class, so a subclass instance never equals a base instance
            // even when the values match.
            if (getClass() != obj.getClass())
            {
                return false;
            }
            ConsumeObject other = (ConsumeObject) obj;
            if (values == null)
            {
                if (other.values != null)
                {
                    return false;
                }
            }
            else if (!values.equals(other.values))
            {
                return false;
            }
            return true;
        }
    }

    /**
     * When offering object to process, it will offer it to the consumer that will work
     * concurrently and will allow you to continue your consumption work.
     * @param consumeObject Object to consume.
     * @return true if consume object was added to consumer, otherwise false.
     */
    public synchronized boolean offer(ConsumeObject consumeObject)
    {
        // A consumer thread that has already finished or stopped is restarted.
        if (consumerThread != null && (!consumerThread.isAlive() || !consumer.running))
        {
            // A restart happens only when a blocking control is set. The new run holds one more
            // permit.
            if (blockingControl != null)
            {
                logger.trace(getClass().getSimpleName() + " Thread [Reacquire]");
                start();
                blockingControl.expandPermits(1);
            }
        }
        // A just-started thread may find both queues empty before this line. Its final check,
        // however, needs this object's monitor, which is held until the object is queued, so it
        // cannot stop without seeing it.
        return pendingQueue.offer(consumeObject);
    }

    /**
     * Implement this method, to consume object. It is called from the worker threads
     * of the executor.
     *
     * @param consumeObject Object to consume for some work. Consume object may have some
     * arguments for specific job information.
     */
    public abstract void consume(ConsumeObject consumeObject);

    /**
     * Creates non-daemon threads of normal priority named
     * "MagicReport-pool-N-thread-M".
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    private static final class ConcurrentToolThreadFactory implements ThreadFactory
    {
        /**
         * Shared by all factories, so each executor gets its own pool number: pool-1, then pool-2,
         * and so on.
         */
        private static final AtomicInteger poolCount = new AtomicInteger(1);
        private final AtomicInteger threadCount = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;

        private ConcurrentToolThreadFactory()
        {
            SecurityManager securityManager = System.getSecurityManager();
            group = (securityManager != null)
                ? securityManager.getThreadGroup()
                : Thread.currentThread().getThreadGroup();
            namePrefix = "MagicReport-pool-"
                + poolCount.getAndIncrement() + "-thread-";
        }

        @Override
        @InternalApi(reason="No Magic internal API. This code can change without any notification.")
        @Deprecated
        public Thread newThread(Runnable runnable)
        {
            // A stack size of 0 means the JVM default. A new thread inherits daemon status and
            // priority from its creator, so both are reset below.
            Thread thread = new Thread(group,
                runnable, namePrefix + threadCount.getAndIncrement(), 0);
            if (thread.isDaemon())
            {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY)
            {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }

    /**
     * Indicates whether an exception was caused by running out of disk space.
     *
     * @param ex An exception which is checked if it is a space exception.
     * @return true if the exception is related to no space left. Otherwise false.
     */
    protected boolean isNoSpaceException(Exception ex)
    {
        // The check matches on message text only. A null message gives false. "There is not enough
        // space on the disk" gives true.
        String message = ex.getMessage();
        if (message != null
            && (message.indexOf("enough space") >= 0
            || message.indexOf("No space") >= 0))
        {
            return true;
        }
        return false;
    }

}
