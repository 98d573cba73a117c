/*
 * Exposes one permission name as a compile-time string constant, inlined wherever referenced.
 */
package com.welmeto.sensormultitool;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.welmeto.sensorsmultitool.permission.C2D_MESSAGE";
    }
}
