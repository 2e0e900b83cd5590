package io.reactivex;

public interface SingleSource {

    /**
     * Takes a d_2 to deliver values and errors to.
     */
    void a(d_2 observer);
}
