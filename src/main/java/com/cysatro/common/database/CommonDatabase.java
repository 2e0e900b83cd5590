/*
 * Abstract database base with a companion singleton held in a static field.
 */
package com.cysatro.common.database;

import db.BaseDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CommonDatabase extends BaseDatabase {
    public static final CommonDatabase.Companion Companion = new CommonDatabase.Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * Used by the static field with null. The marker is ignored and the private constructor
         * runs.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
