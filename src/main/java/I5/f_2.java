package I5;

public interface f_2 {

    /**
     * Takes a d_2 to deliver values and errors to.
     */
    void a(d_2 observer);
}
