/*
 * Runs doInBackground() through a FutureTask and hands the outcome to onPostExecute through the
 * main looper. worker sets the running thread's priority and returns doInBackground()'s value as
 * future's result. When future completes, done() pairs that result with this task in a TaskResult
 * and posts it as message 1 to mainHandler, which calls onPostExecute and then sets status.
 */
package com.sina.weibo.sdk.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * A background task. Running future calls doInBackground() on the executing thread, then
 * onPostExecute receives the result on the main thread.
 */
public abstract class BackgroundTask<Params, Progress, Result> {

    // 任务状态：初始为PENDING，执行完onPostExecute后为FINISHED
    public static final class Status {
        public static final int PENDING = 1;
        public static final int RUNNING = 2;
        public static final int FINISHED = 3;
        private static final int[] VALUES = new int[]{PENDING, RUNNING, FINISHED};

        /**
         * Returns a clone, so callers cannot alter VALUES.
         */
        public static int[] values() {
            return VALUES.clone();
        }

        protected Status() {
        }
    }

    /**
     * Moves from PENDING to FINISHED on the main thread once onPostExecute has returned. It is
     * volatile so other threads see that change.
     */
    volatile int status = Status.PENDING;

    Params[] params;

    /**
     * Process.setThreadPriority takes a Linux nice value, where lower numbers are favoured. So 5
     * ranks below the default of 0 and above THREAD_PRIORITY_BACKGROUND (10).
     */
    int threadPriority = 5; // 后台线程优先级

    /**
     * Receives doInBackground()'s value, or null when the task failed or was cancelled. The
     * default does nothing.
     */
    protected void onPostExecute(Result result) {
    }

    /**
     * Bound to the main looper, not to the creating thread, so a task can be constructed off the
     * main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            TaskResult<Result> result = (TaskResult<Result>) msg.obj;

            switch (msg.what) {
                case 1:
                    // data holds exactly one element, the result passed through the varargs
                    // constructor.
                    result.task.onPostExecute(result.data[0]);
                    // Set after onPostExecute returns, so FINISHED means the callback has run. If
                    // onPostExecute throws, status stays unchanged.
                    result.task.status = Status.FINISHED;
                    // Drops the reference so a recycled message no longer holds the task and its
                    // result.
                    msg.obj = null;
                    break;

                default:
                    break;
            }
        }
    };

    private static final class TaskResult<Data> {

        final BackgroundTask task;

        final Data[] data;

        TaskResult(BackgroundTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    final Worker<Params, Result> worker = new Worker<Params, Result>() {
        @Override
        public Result call() {

            // Changes the priority of whichever thread runs the task, and the change persists on
            // that thread after the task ends.
            android.os.Process.setThreadPriority(threadPriority);

            return doInBackground();
        }
    };

    protected abstract Result doInBackground();

    /**
     * Public so callers can hand it to an executor or cancel it. Nothing in this class starts it.
     */
    public final FutureTask<Result> future = new FutureTask<Result>(worker) {

        @Override
        protected void done() {

            Result result = null;
            try {
                // done() also runs after failure or cancellation. In those cases the result stays
                // null and onPostExecute is still called with null.
                result = get();
            } catch (InterruptedException | ExecutionException | CancellationException e) {
                e.printStackTrace();
            }

            // mainHandler is bound to the main looper, and what 1 matches the only handled case there.
            Message message = mainHandler.obtainMessage(1, new TaskResult<Result>(BackgroundTask.this, result));

            message.sendToTarget();
        }
    };

    private abstract static class Worker<Params, Result> implements Callable<Result> {
        Params[] params;

        int priority = 10;
    }

    private abstract class PriorityFutureTask extends FutureTask<Result> implements Comparable<Object> {

        int priority;

        public PriorityFutureTask(Worker worker) {
            super(worker);
            this.priority = worker.priority;
        }
    }
}
