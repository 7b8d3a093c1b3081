// Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no registry serves:
// written from the app's calls on top of androidx fragments. Global settings, installed once from the Application.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class Fragmentation {

    public static final int NONE = 0;
    public static final int SHAKE = 1;
    public static final int BUBBLE = 2;

    private static volatile Fragmentation instance;

    private final boolean debug;
    /**
     * Stored only, and no stack view is shown, as the library does for SHAKE or BUBBLE in debug
     * mode.
     */
    private final int mode;
    private final ExceptionHandler handler;

    private Fragmentation(FragmentationBuilder builder) {
        debug = builder.debug;
        mode = builder.mode;
        handler = builder.handler;
    }

    public static Fragmentation getDefault() {
        if (instance == null) {
            synchronized (Fragmentation.class) {
                if (instance == null) {
                    instance = new Fragmentation(new FragmentationBuilder());
                }
            }
        }
        return instance;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public boolean isDebug() {
        return debug;
    }

    public int getMode() {
        return mode;
    }

    public ExceptionHandler getHandler() {
        return handler;
    }

    /** Hands an exception to the installed handler; without one, it is thrown in debug mode only. */
    static void handle(RuntimeException e) {
        Fragmentation f = getDefault();
        if (f.handler != null) {
            f.handler.onException(e);
        } else if (f.debug) {
            throw e;
        }
    }

    public static class FragmentationBuilder {
        private boolean debug;
        private int mode = NONE;
        private ExceptionHandler handler;

        public FragmentationBuilder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            synchronized (Fragmentation.class) {
                instance = new Fragmentation(this);
                return instance;
            }
        }
    }
}
