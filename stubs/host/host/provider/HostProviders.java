// Stand-in for the host's contacts and call-log providers (Android's ContactsProvider); not the
// real providers. Compiled for tests only.
package host.provider;

import org.robolectric.Robolectric;

/** Registers the stand-in provider with Robolectric for the contacts and call-log authorities. */
public final class HostProviders {

    private HostProviders() {
    }

    /** Call in @Before: each call starts an empty database for the test's application. */
    public static HostContactsProvider install() {
        return Robolectric.setupContentProvider(HostContactsProvider.class,
                "com.android.contacts;call_log");
    }
}
