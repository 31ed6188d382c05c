/*
 * Keeps a static stack of activities so callers can find the most recently added one, finish one
 * or all of them, or end the process. getInstance lazily creates one shared instance, but the
 * stack is a static field created on the first addActivity, so every other method does nothing (or
 * returns null or false) before then.
 */
package com.melnodex.lib.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.Stack;

public class AppManager {
    private static AppManager appManager;

    /**
     * 堆栈集合管理
     */
    public static Stack<Activity> stack;

    /**
     * 单例模式
     *
     * @return
     */
    public static AppManager getInstance() {
        if (appManager == null) {
            appManager = new AppManager();
        }
        return appManager;
    }

    /**
     * 添加指定的Activity
     */
    public void addActivity(Activity activity) {
        if (stack == null) {
            stack = new Stack<Activity>();
        }
        stack.add(activity);
    }

    /**
     * 返回当前界面
     *
     * @return
     */
    public Activity currentActivity() {
        Activity activity = null;
        if (stack != null && stack.size() > 0) {
            // The last element is the most recently added activity, so "current" holds only if
            // activities are added in the order they start.
            activity = stack.lastElement();
        }
        return activity;
    }

    /**
     * 结束当前Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            if (stack != null) {
                // The activity is finished even when it was never added to the stack.
                stack.remove(activity);
            }
            activity.finish();
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Class<?> cls){
        if (stack != null && stack.size() > 0) {
            for (Activity activity : stack) {
                // Class equality is exact, so a subclass of cls does not match; only the first
                // match in stack order is finished.
                if (activity.getClass().equals(cls) ) {
                    activity.finish();
                    stack.remove(activity);
                    // Breaking right after the removal stops the for-each before its iterator
                    // advances over the changed stack.
                    break;
                }
            }
        }
    }

    /**
     * 关闭所有Activity
     */
    public void finishAllActivity(){
        if (stack != null && stack.size() > 0) {
            for (Activity activity : stack) {
                if (activity != null) {
                    activity.finish();
                }
            }
            // Clearing after the loop leaves the stack empty, so currentActivity returns null
            // afterwards.
            stack.clear();
        }
    }

    /**
     * 退出应用程序
     */
    @SuppressLint("NewApi")
    public void exitApp(Context context) {
        try {
            finishAllActivity();
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.killBackgroundProcesses(context.getPackageName());
            // Activities are finished first, then background processes of this package are killed
            // and the process exits; if any step throws, the remaining steps are skipped and the
            // exception is ignored.
            System.exit(0);
        } catch (Exception e) {
        }
    }

    /**
     * 判断是否是最后一个activity
     *
     * @return
     */
    public boolean isFinalActivity() {
        boolean flag = false;
        // True only for exactly one tracked activity; a null or empty stack gives false.
        if (stack != null && stack.size() == 1) {
            flag = true;
        }
        return flag;
    }
}
