/*
 * Static helper that writes a SyteVelViewModel into the favoritesStore field of a SyteVel
 * instance.
 */
package com.cysatro.webcams.activities;

import app.sytevel.SyteVelViewModel;

/**
 * Sits in SyteVel's package so DaggerAppComponent can set its package-private field.
 */
public abstract class SyteVelFieldSetter {

    public static void setFavoritesStore(final SyteVel instance, final SyteVelViewModel favoritesStore) {
        instance.favoritesStore = favoritesStore;
    }

}
