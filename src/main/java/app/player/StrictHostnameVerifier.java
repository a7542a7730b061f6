/*
 * Delegates each check to HttpsURLConnection's default hostname verifier, fetched anew on every
 * call, so the result follows whatever default is set at that moment.
 */
package app.player;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class StrictHostnameVerifier implements HostnameVerifier
{
    @Override
    public final boolean verify(final String hostname, final SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
