// Stand-in for the Play services connection-failed listener.
package com.google.android.gms.common;

public interface d {
    void a(a_2 result);
}
