/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.sydavia.badr.dana.libyaapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.sydavia.badr.dana.libyaapp.permission.C2D_MESSAGE";
    }
}
