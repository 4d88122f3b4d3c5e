// Stand-in for the Facebook helper library's login listener: a(String) fail, a(Throwable) error,
// a() login under way, b() logged in.
package com.b.a.a;

public interface j {
    void a(String reason);

    void a(Throwable tx);

    void a();

    void b();
}
