/*
 * Fragment version of AppDaggerActivity: exposes the same shared component provider to subclasses.
 */
package com.cysatro.webcams.application;

import androidx.fragment.app.Fragment;

public class AppDaggerFragment extends Fragment {

    private ComponentProvider componentProvider = ComponentProviderImpl.getInstance();

    protected ComponentProvider getComponentProvider() {
        return componentProvider;
    }
}
