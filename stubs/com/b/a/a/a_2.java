// Stand-in for the Facebook helper library's permission type.
package com.b.a.a;

public enum a_2 {
    PUBLISH_ACTION
}
