/*
 * Holds one permission name as a string constant under Manifest.permission.
 */
package com.alsarix.qrcodegenerator;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.appstudio.android.qrcodegenerator.permission.C2D_MESSAGE";
    }
}
