package com.melnodex.lib.utils;

/**
 * 根据公式得出一个人跑步所消耗的卡路里
 */
public class CalorieUtils {

    /**
     * 根据公式得出一个人跑步所消耗的卡路里
     *
     * @param weight             体重
     * @param length             分钟
     * @param distance           公里
     * @return
     */
    public static double calculate(int weight, int length, double distance) {
        double speed = getSpeed(distance, length); //根据您的跑步时间和距离，才放出speed
        double met = getMet(speed);//运动的速度对应的met值
        return cckg(weight, met, length);//消耗卡路里的公式cckg
    }

    /**
     * 根据运动的速度来告诉我们一个met值，
     * 未知的速度返回-1。
     *
     * @param speed 速度（英里/小时）
     * @return
     */
    static double getMet(double speed) {
        // closestSpeed always returns one of these table values, so -1 comes only from other
        // callers.
        double met = -1;
        if (speed == 5.5) {
            met = 3.5;//快走
        }
        if (speed == 9.4) {
            met = 5.8;//基本被动态
        }
        if (speed == 10) {
            met = 6.8;//主动式
        }
        if (speed == 12) {
            met = 8;//激烈的移动
        }
        if (speed == 14) {
            met = 10;//尽全力
        }
        if (speed == 16) {
            met = 12;//尽全力2
        }
        if (speed == 20) {
            met = 15.8;//竞选流水
        }
        return met;
    }

    /**
     * 消耗的卡路里是这样算的：
     * ［3.5×met×你的体重(kg)/200］×运动的时间(分钟数；不是小时数）
     * 结果四舍五入取整。
     *
     * @param kgWeight
     * @param met
     * @param minutes
     */
    static double cckg(int kgWeight, double met, int minutes) {
        // A worked case: 60 kg, met 3.5, 30 min gives 3.5*3.5*60/200*30 = 110.25, which rounds to
        // 110.
        return Math.round(3.5 * met * kgWeight / 200 * minutes);
    }

    /**
     * 这个速度是以mile/h为单位，
     * 所以kilometer/minute就变成了mile/h，
     * 根据这
     * <br>
     * distance/带时间 *60*（60/1000）*（1/1.609344）
     * = distance/带时间 *60*（60/1609.344）
     * = distance/带时间 *3600/1609.344
     * = distance/带时间 *2.236936 (公里)
     * = distance/带时间 *0.621371192 (英里)
     * <p/>
     * 得到的intension单位变成了MILESPERHOUR,再取最接近的标准速度。
     *
     * @param kilometer 当前距离（以公里为单位）
     * @param minute    当前运动的时间分钟数
     * @return
     */
    static double getSpeed(double kilometer, double minute) {
        double intension;
        // A worked case: 5 km in 30 min gives 10 km/h, about 6.21 mph, and the nearest table speed
        // is 5.5.
        intension = kilometer / minute * 60 * 0.621371192;
        intension = closestSpeed(intension);
        return intension;
    }

    /**
     * 根据标准得到对应的speed值。
     *
     * @param speed
     * @return
     */
    static double closestSpeed(double speed) {
        int minIndex = 0;
        double minValue = 0;
        double[] speedField = new double[7];
        speedField[0] = 5.5;
        speedField[1] = 9.4;
        speedField[2] = 10.0;
        speedField[3] = 12.0;
        speedField[4] = 14.0;
        speedField[5] = 16.0;
        speedField[6] = 20.0;
        //找到和用户速度最接近的标准speed。
        minValue = Math.abs(speed - speedField[0]);
        // A strict < keeps the lower entry on a tie. NaN or infinity, from zero minutes, fail
        // every comparison and stay at 5.5.
        for (int i = 0; i < speedField.length; i++) {
            double tmp = Math.abs(speed - speedField[i]);
            if (tmp < minValue) {
                minValue = tmp;
                minIndex = i;
            }
        }
        return speedField[minIndex];
    }
}
