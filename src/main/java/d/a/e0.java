package d.a;

public interface e0 {
    /**
     * timeMillis is a duration in milliseconds, and continuation takes a kotlin.Unit value.
     */
    void l(long timeMillis, f_2<? super kotlin.Unit> continuation);
}
