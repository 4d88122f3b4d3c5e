// Stand-in for the Facebook helper library's feed, made from a feed builder.
package com.b.a.a.a;

import android.os.Bundle;

public final class a_2 {
    public final Bundle a;

    public a_2(b_2 builder) {
        this.a = new Bundle(builder.a);
    }
}
