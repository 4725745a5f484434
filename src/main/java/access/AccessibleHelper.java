/*
 * Chooses one reflection-access helper for the whole process by platform SDK version in a static
 * initializer, and getInstance hands that single instance to every caller.
 */
package access;

import platform.SdkInfo;

import java.lang.reflect.AccessibleObject;

public abstract class AccessibleHelper {

    /**
     * 获取访问辅助者实例
     */
    public static AccessibleHelper getInstance() {
        return INSTANCE;
    }

    private static final AccessibleHelper INSTANCE;

    static {
        // SDK versions below 9 get DefaultAccessibleHelper; version 9 and above get
        // ModernAccessibleHelper.
        if (SdkInfo.sdkVersion() < 9) {
            INSTANCE = new DefaultAccessibleHelper();
        } else {
            INSTANCE = new ModernAccessibleHelper();
        }// Of if
    }// Of static

    public abstract void makeAccessible(AccessibleObject object);

}// Of class AccessibleHelper
