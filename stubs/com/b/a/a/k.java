// Stand-in for the Facebook helper library's logout listener (the app only passes null).
package com.b.a.a;

public interface k {
}
