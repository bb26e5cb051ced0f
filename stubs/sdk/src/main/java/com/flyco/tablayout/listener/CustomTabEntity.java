package com.flyco.tablayout.listener;

/** Stand-in for FlycoTabLayout (not served). */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
