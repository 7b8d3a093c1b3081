// Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no registry serves:
// written from the app's calls on top of androidx fragments.
package me.yokeyword.fragmentation.helper;

public interface ExceptionHandler {
    void onException(Exception e);
}
