/*
 * Makes a reflected member accessible by calling setAccessible(true) directly; AccessibleHelper
 * picks this variant for SDK versions below 9.
 */
package access;

import java.lang.reflect.AccessibleObject;

final class DefaultAccessibleHelper extends AccessibleHelper {

    @Override
    public void makeAccessible(AccessibleObject object) {
        object.setAccessible(true);
    }// Of makeAccessible

}// Of class DefaultAccessibleHelper
