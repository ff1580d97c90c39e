package com.bellarel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

/**
 * The app as a device installs it. An installed app is always signed; Robolectric installs this
 * one without a certificate, and the request models carry the signature's digest.
 */
public final class InstalledApp {

    private InstalledApp() {
    }

    public static void sign() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature("00")};
    }
}
