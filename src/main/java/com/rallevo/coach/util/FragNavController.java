package com.rallevo.coach.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of the main screen's tab fragments at a time in the container: a tab's fragment is
 * added the first time it is shown and afterwards only hidden and shown again, so it keeps its
 * state. After the activity is recreated the fragments the FragmentManager restored (found by
 * their tags) are used instead of the new ones.
 */
public class FragNavController {
    private static final String TAG = "FragNavController_tab_";
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<Fragment> fragments;
    private int currentIndex = -1;

    public FragNavController(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId,
                             List<Fragment> fragments, int startIndex) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = new ArrayList<>(fragments);
        if (savedInstanceState != null) {
            for (int i = 0; i < this.fragments.size(); i++) {
                Fragment restored = fragmentManager.findFragmentByTag(TAG + i);
                if (restored != null) {
                    this.fragments.set(i, restored);
                    if (!restored.isHidden()) {
                        currentIndex = i;
                    }
                }
            }
        }
        if (currentIndex < 0) {
            switchTab(startIndex);
        }
    }

    /**
     * Hides the shown tab and shows the tab at index.
     */
    public void switchTab(int index) {
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentIndex >= 0) {
            transaction.hide(fragments.get(currentIndex));
        }
        Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment, TAG + index);
        }
        transaction.commitNowAllowingStateLoss();
        currentIndex = index;
    }
}
