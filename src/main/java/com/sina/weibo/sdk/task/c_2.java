package com.sina.weibo.sdk.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * A background task. Running S calls o() on the executing thread, then onPostExecute receives the
 * result on the main thread.
 */
public abstract class c_2<Params, Progress, Result> {

    // 任务状态：初始为Z，执行完onPostExecute后为ab
    public static final class b_2 {
        public static final int Z = 1;
        public static final int aa = 2;
        public static final int ab = 3;
        private static final int[] ac = new int[]{Z, aa, ab};

        public static int[] p() {
            return ac.clone();
        }

        protected b_2() {
        }
    }

    /**
     * Moves from Z to ab on the main thread once onPostExecute has returned. It is volatile so
     * other threads see that change.
     */
    volatile int Q = b_2.Z;

    Params[] U;

    int T = 5; // 后台线程优先级

    protected void onPostExecute(Result result) {
    }

    Handler x = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            a_2<Result> result = (a_2<Result>) msg.obj;

            switch (msg.what) {
                case 1:
                    // Y holds exactly one element, the result passed through the varargs
                    // constructor.
                    result.X.onPostExecute(result.Y[0]);
                    result.X.Q = b_2.ab;
                    msg.obj = null;
                    break;

                default:
                    break;
            }
        }
    };

    private static final class a_2<Data> {

        final c_2 X;

        final Data[] Y;

        a_2(c_2 task, Data... data) {
            this.X = task;
            this.Y = data;
        }
    }

    final d_2<Params, Result> R = new d_2<Params, Result>() {
        @Override
        public Result call() {

            // Changes the priority of whichever thread runs the task, and the change persists on
            // that thread after the task ends.
            android.os.Process.setThreadPriority(T);

            return o();
        }
    };

    protected abstract Result o();

    public final FutureTask<Result> S = new FutureTask<Result>(R) {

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

            // x is bound to the main looper, and what 1 matches the only handled case there.
            Message message = x.obtainMessage(1, new a_2<Result>(c_2.this, result));

            message.sendToTarget();
        }
    };

    private abstract static class d_2<Params, Result> implements Callable<Result> {
        Params[] ad;

        int priority = 10;
    }

    private abstract class c_3 extends FutureTask<Result> implements Comparable<Object> {

        int priority;

        public c_3(d_2 worker) {
            super(worker);
            this.priority = worker.priority;
        }
    }
}
