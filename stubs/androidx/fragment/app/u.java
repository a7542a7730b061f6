// Stand-in for AndroidX FragmentHostCallback: the fragment's host.
package androidx.fragment.app;

import android.Manifest;

public class u {
    private final m fragment;

    public u(m fragment) {
        this.fragment = fragment;
    }

    /** onShouldShowRequestPermissionRationale for the storage permission the fragment asks (argument removed) */
    public boolean q() {
        return fragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
