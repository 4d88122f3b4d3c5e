// Stand-in for the Facebook helper library's configuration builder: field a is the app id.
package com.b.a.a;

public final class q {
    public String a;
    private a_2[] permissions = new a_2[0];

    public final q a(a_2[] permissions) {
        this.permissions = permissions.clone();
        return this;
    }

    public final p a() {
        return new p(a, permissions);
    }
}
