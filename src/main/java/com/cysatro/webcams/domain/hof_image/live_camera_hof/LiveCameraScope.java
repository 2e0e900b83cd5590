/*
 * Dagger scope annotation, kept at runtime, under which each component shares one
 * LiveCameraHofInteractorFactory.
 */
package com.cysatro.webcams.domain.hof_image.live_camera_hof;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface LiveCameraScope {
}
