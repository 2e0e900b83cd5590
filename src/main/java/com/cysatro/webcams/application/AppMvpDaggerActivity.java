/*
 * MVP base activity, typed by presenter and view, that also exposes the process-wide
 * ComponentProviderImpl, so subclasses reach the same cached components as every other base class.
 */
package com.cysatro.webcams.application;

import com.cysatro.common.mvp.BaseMvpActivity;
import com.cysatro.common.mvp.Presenter;
import com.cysatro.common.mvp.View;

public abstract class AppMvpDaggerActivity <T extends Presenter<V>, V extends View> extends BaseMvpActivity<T, V> {

    private ComponentProvider componentProvider = ComponentProviderImpl.getInstance();

    protected ComponentProvider getComponentProvider() {
        return componentProvider;
    }
}
