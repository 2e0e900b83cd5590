/*
 * Lifecycle callbacks a presenter receives, each passing the view it serves.
 */
package com.cysatro.webcams.presenter;

public interface Presenter <T extends View> {

    void onCreate(T view);
    void onResume(T view);
    void onPause(T view);
    void onDestroy(T view);

}
