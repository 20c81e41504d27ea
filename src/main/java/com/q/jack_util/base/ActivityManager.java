/*
 * Keeps one process-wide stack of live activities, with the most recently added activity on top.
 * BaseApplication's lifecycle callbacks push each activity when it is created and remove it when
 * it is destroyed. The other methods look up activities or finish and drop whole ranges of the
 * stack. Most methods take the instance lock first and then the stack's own lock, and the stack
 * exists only after the first add or a call to getmActivityStack.
 */
package com.q.jack_util.base;

import android.app.Activity;

import com.blankj.ALog;

import java.util.Iterator;
import java.util.Stack;

public class ActivityManager {

    /**
     * The single shared instance, created on the first call to the synchronized getInstance.
     */
    private static volatile ActivityManager mActivityManager = null;

    /**
     * Static stack shared by every caller. It is null until first needed, and removeAllActivity
     * sets it back to null.
     */
    private static volatile Stack<Activity> mActivityStack = null;

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (mActivityManager == null) {
            mActivityManager = new ActivityManager();
        }
        return mActivityManager;
    }

    public synchronized void addActivity(Activity activity) {
        if (mActivityStack == null) {
            mActivityStack = new Stack<>();
        }
        synchronized (mActivityStack) {
            mActivityStack.push(activity);
        }
    }

    /**
     * finish is skipped when the activity is already finishing. Stack.remove drops only the first
     * equal entry and does nothing if the activity is absent.
     */
    public synchronized void removeActivity(Activity activity) {
        if (activity == null || mActivityStack == null || mActivityStack.size() == 0)
            return;
        synchronized (mActivityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
            mActivityStack.remove(activity);
            ALog.e("activityManager结束了一个页面:" + activity.getClass().getSimpleName());
        }
    }

    /**
     * 移除除了自己以外的所有activity
     */
    public void removeActivitySaveSelf(Activity saveActivity) {
        synchronized (this) {
            if (mActivityStack == null || mActivityStack.size() == 0)
                return;
            synchronized (mActivityStack) {
                // Walking from the top down means each remove(i) shifts only entries above i,
                // which have already been visited, so no entry is skipped.
                for (int i = mActivityStack.size() - 1; i >= 0; i--) {
                    Activity activity = mActivityStack.get(i);
                    // This compares identity, so a null saveActivity matches nothing and every
                    // activity is finished.
                    if (saveActivity != activity) {
                        mActivityStack.get(i).finish();
                        mActivityStack.remove(i);
                    }
                }
            }
        }
    }

    /**
     * 移除指定activity之上的所有activity，保留该activity
     */
    public void removeTopActivitySaveSelf(Activity activity) {
        synchronized (this) {
            if (mActivityStack == null || mActivityStack.size() == 0)
                return;
            synchronized (mActivityStack) {
                // The loop is bounded by the starting size, so if the activity is absent the whole
                // stack is popped and the loop ends before peeking at an empty stack.
                for (int i = 0, size = mActivityStack.size(); i < size; i++) {
                    Activity peek = mActivityStack.peek();
                    if (peek == activity) {
                        break;
                    }
                    mActivityStack.pop();
                    peek.finish();
                }
            }
        }
    }

    /**
     * Same as the method above, but it matches by simple class name and keeps the nearest match
     * from the top. For stack A, B, C with C on top, the name "A" finishes C, then B.
     */
    public void removeTopActivitySaveSelfByName(String activityName) {
        synchronized (this) {
            if (mActivityStack == null || mActivityStack.size() == 0)
                return;
            synchronized (mActivityStack) {
                for (int i = 0, size = mActivityStack.size(); i < size; i++) {
                    Activity peek = mActivityStack.peek();
                    if (peek.getClass().
                            getSimpleName().equals(activityName)) {
                        break;
                    }
                    mActivityStack.pop();
                    peek.finish();
                }
            }
        }
    }

    /**
     * The iterator runs from the bottom, so only the oldest activity of exactly this class is
     * handled; subclasses do not match. Any exception during the walk is printed and swallowed.
     */
    public synchronized void removeActivity(Class<?> cls) {
        if (mActivityStack == null || mActivityStack.size() == 0)
            return;
        synchronized (mActivityStack) {
            try {
                Iterator<Activity> iter = mActivityStack.iterator();
                while (iter.hasNext()) {
                    Activity activity = iter.next();
                    if (activity.getClass().equals(cls)) {
                        removeActivity(activity);
                        iter.remove();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the most recently added activity, or null when nothing is tracked.
     */
    public synchronized Activity getTopActivity() {
        if (mActivityStack != null && mActivityStack.size() > 0) {
            return mActivityStack.peek();
        }
        return null;
    }

    /**
     * 移除所有页面
     */
    public void removeAllActivity(final onManagerCallback mOnManagerCallback) {
        // The callback fires even when there is nothing to remove.
        synchronized (this) {
            if (mActivityStack == null || mActivityStack.size() <= 0) {
                if (mOnManagerCallback != null)
                    mOnManagerCallback.onRemoveAllActivityOver();
                return;
            }
            final Stack<Activity> activities = mActivityStack;
            // The stack is detached before finishing, so later destroy callbacks find a null or
            // fresh stack instead of the one being drained, and a later addActivity starts a new
            // stack.
            mActivityStack = null;
            int size = activities.size();
            for (int i = 0; i < size; i++) {
                // Pops from the top, so finish is requested from the newest activity down to the
                // oldest; the callback then runs synchronously.
                Activity activity = activities.pop();
                activity.finish();
            }
            if (mOnManagerCallback != null)
                mOnManagerCallback.onRemoveAllActivityOver();
        }
    }

    public interface onManagerCallback {
        void onRemoveAllActivityOver();
    }

    /**
     * Iteration goes from the bottom, so the oldest activity with that simple name is returned,
     * unlike getActivityByStack.
     */
    public Activity getActivity(String simpleName) {
        synchronized (this) {
            if (mActivityStack == null || mActivityStack.size() <= 0) {

                return null;
            }
            for (Activity activity : mActivityStack) {
                if (activity.getClass().getSimpleName().equals(simpleName)) {
                    return activity;
                }
            }
            return null;
        }
    }

    /**
     * Returns the oldest tracked activity that extends BaseActivity, or null.
     */
    public BaseActivity getActivitybySuper() {
        synchronized (this) {
            if (mActivityStack == null || mActivityStack.size() <= 0) {
                return null;
            }
            for (Activity activity : mActivityStack) {
                if (activity instanceof BaseActivity) {
                    return (BaseActivity) activity;
                }
            }
            return null;
        }
    }

    /**
     * 从栈顶往下检索Activity
     */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T getActivityByStack(String simpleName) {
        synchronized (this) {
            if (mActivityStack == null || mActivityStack.size() <= 0) {
                return null;
            }
            int size = mActivityStack.size();
            // Walks from the top down, so the newest match wins. A failed get ends the search with
            // null.
            for (int a = size - 1; a >= 0; a--){
                Activity activity = null;
                try{
                    activity = mActivityStack.get(a);
                }catch (Exception e){
                    e.printStackTrace();
                    break;
                }
                if (activity.getClass().getSimpleName().equals(simpleName)){
                    // The cast is unchecked, so a wrong T only fails at the caller's assignment.
                    return (T) activity;
                }
            }
            return null;
        }
    }

    /**
     * Creates an empty stack if none exists and returns the live shared stack itself, so callers
     * change the manager's state directly.
     */
    public Stack<Activity> getmActivityStack() {
        if (mActivityStack == null)
            mActivityStack = new Stack<>();
        return mActivityStack;
    }

    public int size() {
        if (mActivityStack != null) {
            return mActivityStack.size();
        }
        return 0;
    }
}
