// Stand-in for the pull-to-refresh library's attacher: a downward pull at the top of the attached
// list, once released, calls the listener and leaves the attacher refreshing until d().
package b.a.a.a.a.a;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import b.a.a.a.b.j;

public final class c implements View.OnTouchListener {
    private final int threshold;
    private j listener;
    private boolean refreshing;
    private boolean armed;
    private boolean pulling;
    private float startY;

    private c(Activity activity) {
        threshold = ViewConfiguration.get(activity).getScaledTouchSlop() * 4;
    }

    public static c a(Activity activity) {
        return new c(activity);
    }

    public final void a(View view, j listener) {
        this.listener = listener;
        view.setOnTouchListener(this);
    }

    public final boolean c() {
        return refreshing;
    }

    public final void d() {
        refreshing = false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                armed = !refreshing && atTop(v);
                pulling = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (armed && !pulling && event.getY() - startY > threshold) {
                    pulling = true;
                    // The list stops tracking this gesture, so no row stays pressed.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    v.onTouchEvent(cancel);
                    cancel.recycle();
                }
                return pulling;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean consumed = pulling;
                boolean released = pulling && event.getActionMasked() == MotionEvent.ACTION_UP
                        && event.getY() - startY > threshold;
                armed = pulling = false;
                if (released) {
                    // Refreshing stays true until d(), but nothing is drawn here, unlike the
                    // library, which shows a refresh indicator meanwhile.
                    refreshing = true;
                    listener.a();
                }
                return consumed;
            default:
                return pulling;
        }
    }

    private static boolean atTop(View v) {
        if (!(v instanceof AbsListView)) {
            return !v.canScrollVertically(-1);
        }
        AbsListView list = (AbsListView) v;
        return list.getChildCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }
}
