package com.solmetec.lib.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one fragment at a time in a container: each switch puts a new fragment of the given class,
 * with the given arguments, in place of the shown one. The fragment classes take the given tags
 * in the order they are first shown.
 */
public class FragmentSwitcher {

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<String> tags;
    private final List<Class<? extends Fragment>> shown = new ArrayList<>();
    private Fragment currentFragment;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerId, List<String> tags) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.tags = tags;
    }

    public Fragment switchFragment(Class<? extends Fragment> fragmentClass, Bundle args) {
        if (!shown.contains(fragmentClass)) {
            shown.add(fragmentClass);
        }
        int index = shown.indexOf(fragmentClass);
        try {
            currentFragment = fragmentClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        currentFragment.setArguments(args);
        fragmentManager.beginTransaction()
                .replace(containerId, currentFragment, index < tags.size() ? tags.get(index) : fragmentClass.getName())
                .commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        return currentFragment;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
