package d.a;

public final class n1 {
    /**
     * The system property name, or null when it is unset or can't be read.
     */
    public static String b(String name) {
        try {
            return System.getProperty(name);
        } catch (SecurityException e) {
            return null;
        }
    }
}
