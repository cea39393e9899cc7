/*
 * Wraps a new HashMap with Collections.synchronizedMap, so each single call on the map runs under
 * the map's own lock.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SynchronizedMapHolder {
    @SuppressWarnings("rawtypes")
    private Map cache;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public SynchronizedMapHolder() {
        cache = Collections.synchronizedMap(new HashMap());
    }
}
