package d.a;

/**
 * The state of a job that is not complete: b (active) or l0 (empty).
 */
public interface i1 {
}
