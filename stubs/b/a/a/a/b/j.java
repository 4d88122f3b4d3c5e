// Stand-in for the pull-to-refresh library's refresh listener (called when a pull is released).
package b.a.a.a.b;

public interface j {
    void a();
}
