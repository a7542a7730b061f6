// Stand-in for AndroidX Fragment on the platform android.app.Fragment: the platform callbacks call the
// obfuscated ones the app overrides.
package androidx.fragment.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class m extends Fragment {
    /** arguments */
    public Bundle i;
    /** who */
    public String h = "fragment:" + System.identityHashCode(this);
    /** host */
    public u v;
    /** called flag */
    public boolean F;
    private y_2 fragmentManager;

    /** onCreate */
    public void A(Bundle savedInstanceState) {
    }

    /** onCreateView */
    public View B(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onDetach */
    public void E() {
    }

    /** onActivityResult */
    public void y(int requestCode, int resultCode, Intent data) {
    }

    /** onRequestPermissionsResult */
    public void H(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** getActivity */
    public final Activity g() {
        return getActivity();
    }

    /** getResources */
    public final Resources t() {
        return getResources();
    }

    /** startActivityForResult */
    public final void b0(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /** getParentFragmentManager */
    public final y_2 o() {
        // Builds a manager for this fragment alone on the first call, unlike AndroidX, whose
        // parent manager is shared by the host's fragments and which throws IllegalStateException
        // when no manager is associated.
        if (fragmentManager == null) {
            fragmentManager = new y_2(this);
        }
        return fragmentManager;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        v = new u(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        i = getArguments();
        A(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return B(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        E();
        v = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        y(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        H(requestCode, permissions, grantResults);
    }
}
