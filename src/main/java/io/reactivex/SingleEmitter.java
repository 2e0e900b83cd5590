package io.reactivex;

public interface SingleEmitter {

    /**
     * Callback interface: a takes a value, d an error, b answers a query.
     */
    void a(Object value);

    void d(Throwable e);


    boolean b();
}
