// Stand-in for the Facebook helper library's publish listener: a(String) fail, a(Throwable) error,
// a() publishing under way, b(String) published with the given post id.
package com.b.a.a;

public interface l {
    void a(String reason);

    void a(Throwable tx);

    void a();

    void b(String postId);
}
