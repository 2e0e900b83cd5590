/*
 * Dagger scope: bindings annotated with it are created once per component instance.
 */
package com.cysatro.webcams.activities.hof_timeline;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface HofTimelineScope {
}
