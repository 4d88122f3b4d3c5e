// Stand-in for the Play services connection callback: b() is called once the client is connected.
package com.google.android.gms.common;

public interface c {
    void b();
}
