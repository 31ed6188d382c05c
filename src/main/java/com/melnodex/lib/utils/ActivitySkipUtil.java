package com.melnodex.lib.utils;

import android.app.Activity;
import android.app.ActivityManager;

import java.util.List;

/**
 * Static helpers that query or leave activities; the task queries only look at the front task.
 */
public class ActivitySkipUtil {
    /**
     * 返回上一级activity
     *
     * @param result   返回结果代码 例如：RESULT_OK,RESULT_CANCEL
     */
    public static void backLastActivity(Activity activity,int result){
        // The result is set before finish() so the caller's onActivityResult receives it.
        activity.setResult(result);
        activity.finish();
    }

    /**
     * 是否是处于栈顶
     * getRunningTasks(1)中参数 1 是指 获取当前正在运行的 type ActivityManager.TaskInfo 的前几个元素
     *
     * @param activity	当前Activity
     * @param packageName	package的名称
     * @return	是否是处于栈顶
     */
    public static boolean isTopActivity(Activity activity,String packageName){
        boolean	isTop= false;
        ActivityManager am=(ActivityManager)activity.getSystemService(Activity.ACTIVITY_SERVICE);
        // Only the front task is fetched; an empty list makes the method return false.
        List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
        if (tasksInfo.size() > 0){
            //应用程序位于堆栈的顶层
            if (packageName.equals(tasksInfo.get(0).topActivity
                    .getPackageName())) isTop=true;
        }
        return isTop;
    }
}
