package com.lxj.matisse;

import java.util.EnumSet;
import java.util.Set;

/** Stand-in for the Matisse fork (not served). */
public enum MimeType {
    JPEG, PNG;

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG);
    }
}
