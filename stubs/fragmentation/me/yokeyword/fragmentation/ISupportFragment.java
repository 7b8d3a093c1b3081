// Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no registry serves:
// written from the app's calls on top of androidx fragments.
package me.yokeyword.fragmentation;

import android.os.Bundle;

/**
 * Only these callbacks; the library's interface also declares getSupportDelegate, start and more.
 */
public interface ISupportFragment {

    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    boolean onBackPressedSupport();
}
