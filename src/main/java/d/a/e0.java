package d.a;

public interface e0 {
    /**
     * timeMillis is a duration in milliseconds, and continuation takes a k_2 value.
     */
    void l(long timeMillis, f_2<? super k.k_2> continuation);
}
