// Stand-in for the UiStatus library (com.fengchen.uistatus), which no registry serves: written from
// the app's calls. The status ids the app registers layouts for.
package com.fengchen.uistatus;

public final class UiStatus {
    public static final int CONTENT = 0;
    public static final int LOADING = 1;
    public static final int NETWORK_ERROR = 2;
    public static final int LOAD_ERROR = 3;
    public static final int EMPTY = 4;
    public static final int NOT_FOUND = 5;
    public static final int WIDGET_NETWORK_ERROR = 7;
    public static final int WIDGET_ELFIN = 8;
    public static final int WIDGET_FLOAT = 9;

    private UiStatus() {
    }
}
