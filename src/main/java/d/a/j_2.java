package d.a;

/**
 * A child handle: what ties a job to its parent.
 */
public interface j_2 {
}
