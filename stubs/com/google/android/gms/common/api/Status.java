// Stand-in for Google Play services' call status: a finished call.
package com.google.android.gms.common.api;

public class Status {
}
