// Stand-in for the host's contacts, call-log and media providers; not the real providers.
// Compiled for tests only.
package host.provider;

import org.robolectric.Robolectric;

/** Registers the stand-in providers with Robolectric for the contacts, call-log and media authorities. */
public final class HostProviders {

    private HostProviders() {
    }

    /** Call in @Before: each call starts an empty database for the test's application. */
    public static HostContactsProvider install() {
        Robolectric.setupContentProvider(HostMediaProvider.class, "media");
        return Robolectric.setupContentProvider(HostContactsProvider.class,
                "com.android.contacts;call_log");
    }
}
