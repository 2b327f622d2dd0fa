/*
 * Holds one custom permission name as a string constant for code to reference.
 */
package com.pritania;

public final class Manifest {
    public static final class permission {
        public static final String app8 = "getui.permission.GetuiService.com.sw.app8";
    }
}
