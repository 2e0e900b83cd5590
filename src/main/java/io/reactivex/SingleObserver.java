package io.reactivex;

public interface SingleObserver {

    /**
     * e receives the L5.b_2 handle; a takes values and d errors.
     */
    void e(L5.b_2 d);

     void a(Object value);

    void d(Throwable e);

}
