package d.a;

public interface f_2<T> extends k.m.d_2<T> {

    /**
     * Takes a w dispatcher together with the value T.
     */
    void c(w dispatcher, T value);
}
