// Stand-in for the Facebook helper library's configuration (app id and permissions), built by q.
package com.b.a.a;

import java.util.Arrays;
import java.util.List;

public final class p {
    final String appId;
    final List<a_2> permissions;

    p(String appId, a_2[] permissions) {
        this.appId = appId;
        this.permissions = Arrays.asList(permissions);
    }
}
