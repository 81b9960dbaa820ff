/*
 * Reads two coroutine debug system properties once, at class load, into constant flags. An
 * AtomicLong counter starting at zero is also exposed. b is true only when a is true.
 */
package d.a;

import java.util.concurrent.atomic.AtomicLong;

public final class b0 {

    public static final boolean a;
    public static final boolean b;

    public static final AtomicLong c = new AtomicLong(0);

    static {
        final String property = n1.b("kotlinx.coroutines.debug");
        boolean resolve;
        if (property == null) {
            resolve = false;
        } else {
            switch (property) {
                case "auto":
                    // fall through
                case "off":
                    resolve = false;
                    break;
                // An empty value, as when the property is set without a value, counts as on.
                case "":
                    // fall through
                case "on":
                    resolve = true;
                    break;
                default:
                    // Any other value makes class initialization fail.
                    throw new IllegalStateException("System property 'kotlinx.coroutines.debug' has unrecognized value '" + property + "'");
            }
        }
        a = resolve;
        if (a) {
            String value = n1.b("kotlinx.coroutines.stacktrace.recovery");
            // With debug on, recovery defaults to true when unset; otherwise only a
            // case-insensitive "true" enables it.
            b = value == null || Boolean.parseBoolean(value);
        } else {
            b = false;
        }
    }
}
