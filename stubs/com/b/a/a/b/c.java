// Stand-in for the Facebook helper library's log switches; c logs its calls while a is set.
package com.b.a.a.b;

public final class c {
    public static boolean a;
    public static boolean b;
}
