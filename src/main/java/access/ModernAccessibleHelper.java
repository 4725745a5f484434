package access;

import java.lang.reflect.AccessibleObject;

/**
 * The setAccessible helper for newer platforms: it only asks for access that is not already
 * granted.
 */
final class ModernAccessibleHelper extends AccessibleHelper {

    @Override
    public void makeAccessible(AccessibleObject object) {
        if (!object.isAccessible()) {
            object.setAccessible(true);
        }
    }
}
