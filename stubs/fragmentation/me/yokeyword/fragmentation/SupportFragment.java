// Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no registry serves:
// written from the app's calls on top of androidx fragments. Tracks whether the fragment is really visible to the user (added, resumed, not hidden, its
// parent visible) and reports changes through onSupportVisible / onSupportInvisible; the first
// time it becomes visible, onLazyInitView runs first.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment implements ISupportFragment {

    private boolean supportVisible;
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        setSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lazyInitDone = false;
        supportVisible = false;
    }

    private void updateVisibility() {
        Fragment parent = getParentFragment();
        boolean parentVisible = !(parent instanceof ISupportFragment) || ((ISupportFragment) parent).isSupportVisible();
        setSupportVisible(isResumed() && !isHidden() && getUserVisibleHint() && parentVisible);
    }

    private void setSupportVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateVisibility();
                }
            }
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public final boolean isSupportVisible() {
        return supportVisible;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, false, false);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        // allowAnimation is ignored; the library uses it to decide whether the root fragment's
        // enter animation runs.
        SupportHelper.loadRoot(getChildFragmentManager(), containerId, toFragment, addToBackStack);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        SupportHelper.loadMultipleRoot(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        SupportHelper.showHide(getChildFragmentManager(), showFragment, hideFragment);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.find(getChildFragmentManager(), fragmentClass);
    }

    /** Replaces this fragment, in its own container, with another. */
    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        if (getView() == null || !(getView().getParent() instanceof android.view.View)) {
            return;
        }
        int containerId = ((android.view.View) getView().getParent()).getId();
        SupportHelper.loadRoot(getParentFragmentManager(), containerId, toFragment, addToBackStack);
    }
}
