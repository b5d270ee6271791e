/*
 * Routes in-app message toasts to whichever registered activity is currently in front. Activities
 * register under push codes, which place them in per-toast-type lists; dispatchToast tries only
 * the list matching the toast's own type and, if none of its activities is the ActivityTracker's
 * current activity, parks the toast as the single pending entry for 60 seconds. Registering an
 * activity later retries that pending toast, and either a successful show or HideToastTask clears
 * it. The push codes 0 to 4 marked by Type differ from the toast types 1, 2, 3, 5, 6 and 7 that
 * pick a list.
 */
package com.kwai.sogame.combus;

import android.app.Activity;
import android.support.annotation.IntRange;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.base.ActivityTracker;
import com.kwai.sogame.combus.data.MessageToastData;
import com.kwai.sogame.combus.ui.MessageToast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppPushManager {

    /**
     * Volatile so the double-checked lazy creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile AppPushManager instance;

    public static AppPushManager getInstance() {
        if (instance == null) {
            synchronized (AppPushManager.class) {
                if (instance == null) {
                    instance = new AppPushManager();
                }
            }
        }
        return instance;
    }


    /**
     * typeNActivities holds activities that may show toasts whose getType() is N; entries stay
     * until unregisterActivity removes them.
     */
    List<Activity> type2Activities = new ArrayList<>();
    List<Activity> type1Activities = new ArrayList<>();
    List<Activity> type3Activities = new ArrayList<>();
    List<Activity> type5Activities = new ArrayList<>();
    List<Activity> type6Activities = new ArrayList<>();
    List<Activity> type7Activities = new ArrayList<>();
    /**
     * At most one undelivered toast; a newer undelivered toast replaces it and restarts its timer.
     */
    private MessageToastData pendingToast;


    /**
     * Push codes map to lists as 0 to type1, 1 to type2, 2 to type3, 3 to type5 and 4 to type7;
     * other values are ignored. With no codes the activity joins type1, type3 and type6 instead.
     * E.g. registerActivity(a, 0, 4) adds a to type1Activities and type7Activities.
     */
    public void registerActivity(Activity activity, @Type int... pushType) {
        if (pushType != null && pushType.length > 0) {
            for (int i = 0; i < pushType.length; i++) {
                if (pushType[i] == 1) {
                    addType2Activity(activity);

                } else if (pushType[i] == 0) {
                    addType1Activity(activity);
                } else if (pushType[i] == 2) {
                    addType3Activity(activity);
                } else if (pushType[i] == 3) {
                    addType5Activity(activity);
                } else if (pushType[i] == 4) {
                    addType7Activity(activity);
                }
            }
        } else {
            addType1Activity(activity);
            addType3Activity(activity);
            addType6Activity(activity);


        }
        // Runs after adding so a toast that arrived before this activity came to front can be
        // shown now; it does nothing when no toast is pending.
        dispatchPending(pushType);

    }

    /**
     * Tries lists in the order of the given codes and stops at the first show; codes 4, 0 and 2
     * try type7, type1 and type3, while codes 1 and 3 trigger no try. Each try also needs the
     * pending toast's type to equal the list's type, so at most one can succeed.
     */
    private void dispatchPending(@Type int... pushType) {
        if (pendingToast == null) {
            return;
        }
        if (pushType != null && pushType.length > 0) {
            for (int i = 0; i < pushType.length; i++) {
                if (pushType[i] == 4) {
                    if (tryShowType7(pendingToast)) {
                        break;
                    }

                }
                if (pushType[i] == 0) {
                    if (tryShowType1(pendingToast)) {
                        break;
                    }

                }
                if (pushType[i] == 2) {
                    if (tryShowType3(pendingToast)) {
                        break;
                    }

                }
            }
        } else {
            // With no codes the retry order is type1, then type3, then type7.
            boolean finded = tryShowType1(pendingToast);
            if (!finded) {
                finded = tryShowType3(pendingToast);
            }
            if (!finded) {
                tryShowType7(pendingToast);
            }
        }
    }

    /**
     * Succeeds only when the toast's type is 2 and some registered activity is the tracker's
     * current activity, compared by reference. The parameter shadows the field, but
     * clearPendingToast still nulls the field, whichever toast it held.
     */
    private boolean tryShowType2(MessageToastData pendingToast) {
        if (type2Activities != null && type2Activities.size() > 0
                && pendingToast != null && pendingToast.getType() == 2) {
            Iterator<Activity> it = type2Activities.iterator();
            while (it.hasNext()) {
                Activity activity = it.next();
                if (activity == ActivityTracker.getInstance(AppContext.getApplication()).getCurrentActivity()) {
                    MessageToast.show(pendingToast);
                    clearPendingToast();
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Same check and effect as tryShowType2, for toast type 1 and type1Activities.
     */
    private boolean tryShowType1(MessageToastData pendingToast) {
        if (type1Activities != null && type1Activities.size() > 0
                && pendingToast != null && pendingToast.getType() == 1) {
            Iterator<Activity> it = type1Activities.iterator();
            while (it.hasNext()) {
                Activity activity = it.next();
                if (activity == ActivityTracker.getInstance(AppContext.getApplication()).getCurrentActivity()) {
                    MessageToast.show(pendingToast);
                    clearPendingToast();
                    return true;
                }
            }

        }
        return false;
    }


    /**
     * Same check and effect as tryShowType2, for toast type 3 and type3Activities.
     */
    private boolean tryShowType3(MessageToastData pendingToast) {
        if (type3Activities != null && type3Activities.size() > 0
                && pendingToast != null && pendingToast.getType() == 3) {
            Iterator<Activity> it = type3Activities.iterator();
            while (it.hasNext()) {
                Activity activity = it.next();
                if (activity == ActivityTracker.getInstance(AppContext.getApplication()).getCurrentActivity()) {
                    MessageToast.show(pendingToast);
                    clearPendingToast();
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Same check and effect as tryShowType2, for toast type 6 and type6Activities.
     */
    private boolean tryShowType6(MessageToastData pendingToast) {
        if (type6Activities != null && type6Activities.size() > 0
                && pendingToast != null && pendingToast.getType() == 6) {
            Iterator<Activity> it = type6Activities.iterator();
            while (it.hasNext()) {
                Activity activity = it.next();
                if (activity == ActivityTracker.getInstance(AppContext.getApplication()).getCurrentActivity()) {
                    MessageToast.show(pendingToast);
                    clearPendingToast();
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Same check and effect as tryShowType2, for toast type 5 and type5Activities.
     */
    private boolean tryShowType5(MessageToastData pendingToast) {
        if (type5Activities != null && type5Activities.size() > 0
                && pendingToast != null && pendingToast.getType() == 5) {
            Iterator<Activity> it = type5Activities.iterator();
            while (it.hasNext()) {
                Activity activity = it.next();
                if (activity == ActivityTracker.getInstance(AppContext.getApplication()).getCurrentActivity()) {
                    MessageToast.show(pendingToast);
                    clearPendingToast();
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Same check and effect as tryShowType2, for toast type 7 and type7Activities.
     */
    private boolean tryShowType7(MessageToastData pendingToast) {
        if (type7Activities != null && type7Activities.size() > 0
                && pendingToast != null && pendingToast.getType() == 7) {
            Iterator<Activity> it = type7Activities.iterator();
            while (it.hasNext()) {
                Activity activity = it.next();
                if (activity == ActivityTracker.getInstance(AppContext.getApplication()).getCurrentActivity()) {
                    MessageToast.show(pendingToast);
                    clearPendingToast();
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Uses the same code-to-list mapping as registerActivity, so it must get the codes used to
     * register; e.g. an activity registered with no codes must be unregistered with no codes to
     * leave type1, type3 and type6.
     */
    public void unregisterActivity(Activity activity, @Type int... pushType) {

        if (pushType != null && pushType.length > 0) {
            for (int i = 0; i < pushType.length; i++) {
                if (pushType[i] == 1) {

                    removeType2Activity(activity);
                } else if (pushType[i] == 0) {
                    removeType1Activity(activity);
                } else if (pushType[i] == 2) {
                    removeType3Activity(activity);
                } else if (pushType[i] == 3) {
                    removeType5Activity(activity);
                } else if (pushType[i] == 4) {
                    removeType7Activity(activity);
                }
            }
        } else {
            removeType1Activity(activity);
            removeType3Activity(activity);
            removeType6Activity(activity);

        }

    }

    /**
     * Duplicates are skipped, so registering twice leaves one entry and a single remove fully
     * unregisters it.
     */
    private void addType2Activity(Activity activity) {
        if (!type2Activities.contains(activity)) {
            type2Activities.add(activity);
        }
    }

    private void removeType2Activity(Activity activity) {
        type2Activities.remove(activity);
    }

    private void addType1Activity(Activity activity) {
        if (!type1Activities.contains(activity)) {
            type1Activities.add(activity);
        }
    }

    private void removeType1Activity(Activity activity) {
        type1Activities.remove(activity);
    }

    private void addType3Activity(Activity activity) {
        if (!type3Activities.contains(activity)) {
            type3Activities.add(activity);
        }
    }

    private void removeType3Activity(Activity activity) {
        type3Activities.remove(activity);
    }

    private void addType6Activity(Activity activity) {
        if (!type6Activities.contains(activity)) {
            type6Activities.add(activity);
        }
    }

    private void removeType6Activity(Activity activity) {
        type6Activities.remove(activity);
    }

    private void addType5Activity(Activity activity) {
        if (!type5Activities.contains(activity)) {
            type5Activities.add(activity);
        }
    }

    private void removeType5Activity(Activity activity) {
        type5Activities.remove(activity);
    }

    private void addType7Activity(Activity activity) {
        if (!type7Activities.contains(activity)) {
            type7Activities.add(activity);
        }
    }

    private void removeType7Activity(Activity activity) {
        type7Activities.remove(activity);
    }


    /**
     * Looks only at the list matching the toast's type; an unknown type leaves finded false. Any
     * toast not shown right away becomes the pending toast. The argument must not be null, since
     * getType is called on it unguarded.
     */
    public void dispatchToast(MessageToastData pendingToast) {
        boolean finded = false;
        switch (pendingToast.getType()) {
            case 2:
                finded = tryShowType2(pendingToast);
                break;
            case 1:
                finded = tryShowType1(pendingToast);
                break;
            case 3:
                finded = tryShowType3(pendingToast);
                break;

            case 6:
                finded = tryShowType6(pendingToast);
                break;
            case 5:
                finded = tryShowType5(pendingToast);
                break;
            case 7:
                finded = tryShowType7(pendingToast);
        }
        if (!finded) {
            postPendingToast(pendingToast);
        }

    }

    /**
     * One shared task instance, so removeCallbacks can cancel an earlier scheduled clear.
     */
    private Runnable hideToastTask = new HideToastTask(this);


    /**
     * Cancels the previous timer before storing, so each new pending toast gets a full 60 000 ms
     * window; e.g. toast A posted at 0 s and B at 40 s is cleared at 100 s, not at 60 s.
     */
    private void postPendingToast(MessageToastData p) {
        AppContext.getMainHandler().removeCallbacks(hideToastTask);
        pendingToast = p;
        AppContext.getMainHandler().postDelayed(hideToastTask, 60 * 1000);
    }

    /**
     * Package-private so HideToastTask can drop the pending toast when its timer fires.
     */
    void clearPendingToast() {
        pendingToast = null;
    }

    /**
     * Source-only lint marker for the push codes 0 to 4 taken by register and unregister; it does
     * not constrain toast types.
     */
    @IntRange(from = 0, to = 4)
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

}
