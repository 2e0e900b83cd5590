package I5;

public interface c_2 {

    /**
     * Callback interface: a takes a value, d an error, b answers a query.
     */
    void a(Object value);

    void d(Throwable e);


    boolean b();
}
