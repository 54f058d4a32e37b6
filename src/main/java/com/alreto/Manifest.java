/*
 * Holds the C2D_MESSAGE permission name as a constant string for use in code.
 */
package com.alreto;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.alreto.permission.C2D_MESSAGE";
    }
}
