/*
 * Static helpers that ask the ActivityManager whether the calling process has a given name and
 * whether the top task belongs to another package.
 */
package com.melnodex.lib.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class AppUtils {
    /**
     * Throwing here stops instances from being created, even through reflection.
     */
    private AppUtils() {
        throw new AssertionError();
    }

    /**
     * 检查指定应用名是否在运行中
     *
     * @param context
     * @param processName 运行的应用名，清单文件中所申明的
     * @return true 在运行中返回true
     */
    public static boolean isNamedProcess(Context context, String processName) {
        boolean flag = false;
        if (context != null) {
            // Only the entry whose pid matches this process is compared, so the result says
            // whether the current process is named processName, not whether any process with that
            // name runs.
            int pid = android.os.Process.myPid();
            ActivityManager processManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfoList = processManager.getRunningAppProcesses();
            if (!ListUtils.isEmpty(processInfoList)) {
                for (ActivityManager.RunningAppProcessInfo rapi : processInfoList) {
                    if (rapi != null && rapi.pid == pid) {
                        if (ObjectUtils.isEquals(processName, rapi.processName)) {
                            flag = true;
                            break;
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * 判断某个应用程序是否在后台运行
     *
     * @param context
     * @return true在后台运行
     */
    public static boolean isApplicationInBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is fetched; a null or empty list, or a null top activity, gives false.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList != null && !taskList.isEmpty()) {
            ComponentName topActivity = taskList.get(0).topActivity;
            // True when the top activity's package differs from the context's package, meaning
            // another app's activity is in front.
            if (topActivity != null && !topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

}
