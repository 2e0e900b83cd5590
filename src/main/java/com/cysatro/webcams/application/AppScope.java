/*
 * Scope annotation for AppComponent; within one component, its DoubleCheck-wrapped bindings are
 * created only once.
 */
package com.cysatro.webcams.application;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(value= RetentionPolicy.RUNTIME)
public @interface AppScope { }
