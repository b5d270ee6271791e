/*
 * Creates fragments by reflection and adds or removes them from an activity's container through
 * support-library transactions. Each call can commit with or without allowing state loss.
 * addFragmentAnimated first pops any back-stack entries from an earlier fragment of the same
 * class, and everything added after it, then adds the new one with custom animations.
 */
package app.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentUtils {

    /**
     * Needs a public no-argument constructor. A reflection failure, or a class that is not a
     * BaseFragment, is logged and yields null.
     */
    public static BaseFragment newFragmentInstance(Class<?> cls) {
        try {
            Object obj = cls.getConstructor().newInstance();
            if (obj instanceof BaseFragment) {
                return (BaseFragment) obj;
            } else {
                throw new Exception();
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
            return null;
        }
    }

    public static BaseFragment addFragment(FragmentActivity a, int containerId,
                                           Class<?> fragmentClass, Bundle args, boolean addToBackStack,
                                           boolean allowingStateLoss) {
        if (a == null) {
            return null;
        }
        // The tag is the class name plus the current time in milliseconds. The lookup below reuses
        // a fragment only if one already holds this exact tag.
        String fragmentTag = fragmentClass.getName() + "#" + System.currentTimeMillis();
        FragmentManager fm = a.getSupportFragmentManager();
        BaseFragment fragment =
                fm.findFragmentByTag(fragmentTag) != null && fm.findFragmentByTag(fragmentTag)
                        instanceof BaseFragment ? (BaseFragment) fm.findFragmentByTag(fragmentTag) : null;
        if (fragment == null) {
            fragment = newFragmentInstance(fragmentClass);
        }
        if (fragment == null) {
            return null;
        }
        // Arguments are set only when the fragment has none, so a reused fragment keeps its
        // original arguments.
        if (args != null && fragment.getArguments() == null) {
            fragment.setArguments(args);
        }
        FragmentTransaction ft = fm.beginTransaction();
        if (addToBackStack) {
            ft.addToBackStack(fragmentTag);
        }
        ft.add(containerId, fragment, fragmentTag);
        if (allowingStateLoss) {
            ft.commitAllowingStateLoss();
        } else {
            ft.commit();
        }
        return fragment;
    }

    /**
     * Removes the fragment, allowing state loss and leaving the back stack as it is.
     */
    public static void removeFragment(Fragment f) {
        removeFragmentOptions(f, false, true);
    }

    public static void removeFragmentOptions(Fragment f, boolean popBackStack,
                                             boolean allowingStateLoss) {
        if (f == null) {
            return;
        }
        FragmentActivity a = f.getActivity();
        if (a == null) {
            return;
        }
        FragmentManager fm = a.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.remove(f);

        if (allowingStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
        // The pop is asynchronous and removes the top back-stack entry, whichever entry that is.
        if (popBackStack) {
            fm.popBackStack();
        }
    }


    /**
     * The activity must not be null.
     */
    public static void popBackStack2(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.popBackStack();
    }

    /**
     * 打开fragment,同时关闭以前相同class的fragment
     */
    public static Fragment addFragmentAnimated(FragmentActivity a, int containerId,
                                               Class<?> fragmentClass, Bundle args, boolean addToBackStack,
                                               boolean allowingStateLoss, int enterAnim, int exitAnim) {

        if (a == null || a.isFinishing()) {
            return null;
        }

        Fragment fragment = newFragmentInstance(fragmentClass);
        // Unlike addFragment, the tag is the bare class name. The startsWith check below also
        // matches the name#time entries that addFragment creates.
        String fragmentTag = fragmentClass.getName();

        if (fragment == null) {
            return null;
        }

        if (args != null) {
            fragment.setArguments(args);
        }

        FragmentManager fm = a.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(enterAnim, exitAnim);

        List<String> tags = new ArrayList<>();
        // The search finds the newest back-stack entry whose name starts with the tag, then
        // collects that name and every newer one, newest first. For a stack [A, B#1, C] and tag B,
        // the index is 1 and the tags are [C, B#1]. If a fragment has the tag but no entry
        // matches, the index stays -1 and every entry is collected.
        if (a.getSupportFragmentManager().findFragmentByTag(fragmentTag) != null) {
            int size = a.getSupportFragmentManager().getBackStackEntryCount();
            int index = -1;
            for (int i = size - 1; i > -1; i--) {
                if (a.getSupportFragmentManager().getBackStackEntryAt(i).getName()
                        .startsWith(fragmentTag)) {
                    index = i;
                    break;
                }
            }
            Logger.logMessage(" remove old fragment, index=" + index + ", size=" + size);
            for (int i = size - 1; i > index - 1; i--) {
                if (i > -1) {
                    tags.add(a.getSupportFragmentManager().getBackStackEntryAt(i).getName());
                } else {
                    break;
                }
            }
        }

        if (addToBackStack) {
            ft.addToBackStack(fragmentTag);
        }

        // Old entries are popped before the new transaction is committed, so the new fragment
        // is not affected when they go.
        for (int i = 0; i < tags.size(); i++) {
            // popBackStackImmediate runs synchronously while ft is still open and uncommitted.
            a.getSupportFragmentManager
                    ().popBackStackImmediate(tags.get(i), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        ft.add(containerId, fragment, fragmentTag);

        if (allowingStateLoss) {
            ft.commitAllowingStateLoss();
        } else {
            ft.commit();
        }

        return fragment;
    }
}
