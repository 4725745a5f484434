package com.zenvaTec.ckd_6sojG.ckd_4dBca82L.photos;

import java.util.HashMap;
import java.util.Map;

/**
 * The owner of a PromoDialog, told of the flags that the promo config sets (such as promos being
 * switched off for this game); it keeps them by name.
 */
public class PromoListener {
    private final Map<String, Boolean> flags = new HashMap<String, Boolean>();

    public void setFlag(String name, Boolean value) {
        flags.put(name, value);
    }
}
