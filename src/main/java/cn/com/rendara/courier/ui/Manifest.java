/*
 * Holds the name of one custom permission as a string constant inside a nested permission class.
 */
package cn.com.rendara.courier.ui;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="cn.com.rendara.courier.ui.permission.JPUSH_MESSAGE";
    }
}
