package com.melnodex.lib.utils;

import android.graphics.Color;

/**
 * 颜色相关工具
 *
 *
 */
public class ColorUtils {

    /**
     * 根据RGB颜色返回颜色值
     *
     * @param r 0-255
     * @param g 0-255
     * @param b 0-255
     * @return
     */
    public static int ParseRGB(int r, int g, int b) {
        // The packed int is always opaque, with alpha 255.
        return Color.rgb(r, g, b);
    }

}
