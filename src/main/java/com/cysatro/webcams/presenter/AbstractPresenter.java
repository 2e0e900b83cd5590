/*
 * Holds the view only between create or resume and pause or destroy; subclasses must expect view
 * to be null outside that window.
 */
package com.cysatro.webcams.presenter;

public class AbstractPresenter<T extends View> implements Presenter<T> {

    protected T view;

    @Override
    public void onCreate(T view) {
        this.view = view;
    }

    @Override
    public void onResume(T view) {
        this.view = view;
    }

    @Override
    public void onPause(T view) {
        this.view = null;
    }

    @Override
    public void onDestroy(T view) {
        this.view = null;
    }
}
