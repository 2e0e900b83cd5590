package com.cysatro.webcams.activities;

import app.sytevel.SyteVelViewModel;

/**
 * Sits in SyteVel's package so DaggerAppComponent can set its package-private field.
 */
public abstract class SyteVelFieldSetter {

    public static void setSearchField(final SyteVel instance, final SyteVelViewModel setter) {
        instance.favoritesStore = setter;
    }

}
