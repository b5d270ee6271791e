/*
 * Creates fragments by reflection and adds or removes them through the support FragmentManager.
 * addFragment tags each instance with its class name plus a timestamp, and
 * addFragmentJustLikeSingleTask tags with the bare class name. That lets the single-task variant
 * find an earlier instance, pop its back-stack entry and everything above it, then add the new one
 * on top. Every add uses add rather than replace, so fragments pile up in the container. Each
 * commit is either strict or allowing state loss, chosen by the caller.
 */
package com.kwai.sogame.combus.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.ui.base.BaseFragment;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class FragmentUtils {

    /**
     * 创建Fragment实例
     */
    public static BaseFragment createFragment(Class<?> cls) {
        try {
            Constructor<?> constructor = cls.getConstructor();
            Object instance = constructor.newInstance();
            if (instance instanceof BaseFragment) {
                return (BaseFragment) instance;
            } else {
                throw new Exception();
            }
        } catch (Exception e) {
            MyLog.e(e);
        }
        return null;
    }

    /**
     * 添加Fragment
     */
    public static BaseFragment addFragment(FragmentActivity activity, int containerId, Class<?> cls,
                                           Bundle args, boolean addToBackStack, boolean isAllowingStateLoss) {
        if (activity == null) return null;
        BaseFragment fragment = null;
        // Because the tag carries the current millis (for example "com.x.Foo#12345"), the lookup
        // below only hits if the same class was added in the same millisecond, so a new instance
        // is almost always created.
        String curTag = cls.getName() + "#" + System.currentTimeMillis();
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(curTag) != null && fm.findFragmentByTag(curTag) instanceof BaseFragment) {
            fragment = (BaseFragment) fm.findFragmentByTag(curTag);
        }
        if (fragment == null) {
            fragment = createFragment(cls);
        }
        if (fragment == null) return null;
        // Arguments already on a reused fragment are kept, and the passed Bundle is then ignored.
        if (args != null && fragment.getArguments() == null) {
            fragment.setArguments(args);
        }

        // 添加或显示fragment
        FragmentTransaction ft = fm.beginTransaction();
        if (addToBackStack) {
            ft.addToBackStack(curTag);
        }
        ft.add(containerId, fragment, curTag);
        if (isAllowingStateLoss) {
            ft.commitAllowingStateLoss();
        } else {
            ft.commit();
        }
        return fragment;
    }

    /**
     * Shortcut that commits allowing state loss.
     */
    public static void removeFragment(Fragment fragment) {
        removeFragment(fragment, false, true);
    }

    /**
     * 删除Fragment
     */
    public static void removeFragment(Fragment fragment, boolean isPush, boolean isAllowingStateLoss) {
        if (fragment == null) return;
        // A fragment no longer attached has no activity, so nothing is removed.
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.remove(fragment);
        if (isAllowingStateLoss) {
            ft.commitAllowingStateLoss();
        } else {
            ft.commit();
        }
    }

    /**
     * 栈内fragment数量减1
     */
    public static void popFragmentFromStack(FragmentActivity a) {
        // This pop is asynchronous and runs with the manager's next pending transactions. `a` must
        // not be null.
        a.getSupportFragmentManager().popBackStack();
    }

    /**
     * 添加Fragment，并模拟activity的singletask模式来运作
     */
    public static Fragment addFragmentJustLikeSingleTask(FragmentActivity activity, int containerId, Class<?> cls,
                                                         Bundle args, boolean addToBackStack, boolean isAllowingStateLoss,
                                                         int enterAnim, int exitAnim) {
        // A finishing activity gets nothing added and null back.
        if (activity == null || activity.isFinishing()) return null;

        // 创建实例
        Fragment fragment = createFragment(cls);
        String clsName = cls.getName();
        if (fragment == null) return null;
        if (args != null) {
            fragment.setArguments(args);
        }

        // 添加或显示fragment
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(enterAnim, exitAnim);

        int index;
        int size; // 处理之前栈内的size
        List<String> poplist = new ArrayList<>();
        // Popping happens only if a fragment tagged with the bare class name is still in the
        // manager.
        if (activity.getSupportFragmentManager().findFragmentByTag(clsName) != null) {
            size = activity.getSupportFragmentManager().getBackStackEntryCount();
            index = -1;
            // The search goes from the top of the stack down, so index is the newest entry whose
            // name starts with the class name. startsWith also matches "cls#millis" names made by
            // addFragment.
            for (int i = size - 1; i > -1; i--) {
                if (activity.getSupportFragmentManager().getBackStackEntryAt(i).getName().startsWith(clsName)) {
                    index = i;
                    break;
                }
            }

            MyLog.v(" remove old fragment, index=" + index + ", size=" + size);
            // Collects names from the top down to index. For stack [A, B, C, D] and class B, size
            // is 4 and index is 1, so poplist is [D, C, B]. If nothing matched, index stays -1,
            // the i > -1 bound stops the loop, and every entry is listed.
            for (int i = size - 1; i > index - 1 && i > -1; i--) {
                poplist.add(activity.getSupportFragmentManager().getBackStackEntryAt(i).getName());
            }
        }

        // Pops by name before the commit. The inclusive flag pops each named entry as well.
        for (int i = 0; i < poplist.size(); i++) {
            // Each pop runs immediately, so the stack is already trimmed before the new
            // transaction commits. An inclusive pop of a name removes that entry and every entry
            // above it.
            activity.getSupportFragmentManager().popBackStackImmediate(poplist.get(i), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        if (addToBackStack) {
            // Naming the entry after the class lets a later call find it with startsWith.
            ft.addToBackStack(clsName);
        }
        // The tag is the bare class name, which is what findFragmentByTag checks above.
        ft.add(containerId, fragment, clsName);
        if (isAllowingStateLoss) {
            ft.commitAllowingStateLoss();
        } else {
            ft.commit();
        }

        return fragment;
    }

}
