// Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no registry serves:
// written from the app's calls on top of androidx fragments. Fragment transactions shared by SupportActivity and SupportFragment; fragments are tagged with
// their class name, which is how findFragment finds them again.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

final class SupportHelper {

    private SupportHelper() {
    }

    static String tag(ISupportFragment fragment) {
        return fragment.getClass().getName();
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment to, boolean addToBackStack) {
        try {
            FragmentTransaction ft = fm.beginTransaction().replace(containerId, (Fragment) to, tag(to));
            if (addToBackStack) {
                ft.addToBackStack(tag(to));
            }
            ft.commitAllowingStateLoss();
        } catch (RuntimeException e) {
            Fragmentation.handle(e);
        }
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... tos) {
        try {
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < tos.length; i++) {
                Fragment fragment = (Fragment) tos[i];
                ft.add(containerId, fragment, tag(tos[i]));
                if (i != showPosition) {
                    ft.hide(fragment);
                }
            }
            ft.commitAllowingStateLoss();
        } catch (RuntimeException e) {
            Fragmentation.handle(e);
        }
    }

    static void showHide(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        if (show == hide) {
            return;
        }
        try {
            FragmentTransaction ft = fm.beginTransaction().show((Fragment) show);
            if (hide != null) {
                ft.hide((Fragment) hide);
            } else {
                for (Fragment fragment : fm.getFragments()) {
                    if (fragment != show && fragment instanceof ISupportFragment) {
                        ft.hide(fragment);
                    }
                }
            }
            ft.commitAllowingStateLoss();
        } catch (RuntimeException e) {
            Fragmentation.handle(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> fragmentClass) {
        Fragment fragment = fm.findFragmentByTag(fragmentClass.getName());
        if (fragmentClass.isInstance(fragment)) {
            return (T) fragment;
        }
        for (Fragment f : fm.getFragments()) {
            if (fragmentClass.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /** Asks the visible fragments, top first and children before parents, to handle back. */
    static boolean dispatchBack(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                if (dispatchBack(fragment.getChildFragmentManager())) {
                    return true;
                }
                return ((ISupportFragment) fragment).onBackPressedSupport();
            }
        }
        return false;
    }
}
