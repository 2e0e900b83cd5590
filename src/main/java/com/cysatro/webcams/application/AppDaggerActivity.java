/*
 * Base activity that gives subclasses the shared ComponentProviderImpl instance, from which they
 * create and look up DI components.
 */
package com.cysatro.webcams.application;

import androidx.appcompat.app.AppCompatActivity;

public abstract class AppDaggerActivity extends AppCompatActivity {

    private ComponentProvider componentProvider = ComponentProviderImpl.getInstance();

    protected ComponentProvider getComponentProvider() {
        return componentProvider;
    }
}
