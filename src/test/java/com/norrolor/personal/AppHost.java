package com.norrolor.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ActionMenuView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/**
 * The start command's host (see README): starts the stand-in server, then runs the app in this JVM
 * under Robolectric from its launcher activity, prints each screen and takes user actions from
 * standard input, one a line. Not a test: main runs it through JUnit so that Robolectric sets up
 * the app, and its name keeps surefire from picking it up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppHost {

    private static final String HELP = "commands: tap X | long X | touch ID X Y | swipe ID DX DY | type ID TEXT"
            + " | menu X | menu home | back | wait | png FILE | screen";

    public static void main(String[] args) throws Exception {
        stubserver.StubServer.start(18080);
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("HOST FAILED: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Started activity -> {requester, intent} when started for a result. */
    private final Map<Activity, Object[]> requests = new HashMap<>();
    private final Set<Activity> stopped = new HashSet<>();
    private final Rect rect = new Rect();
    private Application app;
    private Toast lastToast;
    private Bitmap frame;
    private long lastTick;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        HostPhone.setUp(app, new File("stubs/host/gallery"));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, "com.norrolor.personal.SplashActivity");
        for (String pair : System.getProperty("host.extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                launch.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1));
            }
        }
        open(launch, null, -1);
        settle(600, 5000);
        System.out.print(screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        boolean echo = System.console() == null;
        while (!stack.isEmpty()) {
            System.out.print("> ");
            System.out.flush();
            String line = in.readLine();
            if (line == null) {
                System.out.println();
                break;
            }
            line = line.trim();
            if (echo) {
                System.out.println(line);
            }
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                if (command(line)) {
                    settle(600, 5000);
                    if (!stack.isEmpty()) {
                        System.out.print(screen());
                    }
                }
            } catch (Throwable e) {
                report("ERROR in '" + line + "'", e);
            }
        }
        if (stack.isEmpty()) {
            System.out.println("APP CLOSED");
        }
    }

    /** Runs one user action; returns whether the screen is to be settled and printed after it. */
    private boolean command(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        String[] parts = arg.split("\\s+");
        switch (words[0]) {
            case "tap":
            case "long":
                View view = find(arg, false);
                if (view == null) {
                    System.out.println("no visible view: " + arg);
                    return false;
                }
                click(view, arg, words[0].equals("long"));
                return true;
            case "touch":
                View board = need(parts[0]);
                int[] at = new int[2];
                board.getLocationInWindow(at);
                gesture(board.getRootView(), at[0] + Float.parseFloat(parts[1]), at[1] + Float.parseFloat(parts[2]), 0, 0);
                return true;
            case "swipe":
                View list = need(parts[0]);
                float dy = Float.parseFloat(parts[2]);
                int[] from = new int[2];
                list.getLocationInWindow(from);
                gesture(list.getRootView(), from[0] + list.getWidth() / 2f,
                        from[1] + list.getHeight() * (dy > 0 ? 0.25f : 0.75f), Float.parseFloat(parts[1]), dy);
                return true;
            case "type":
                String[] idText = arg.split("\\s+", 2);
                View field = find(idText[0], true);
                List<View> windows = windows();
                if (field == null && windows.size() > 1) { // the open dialog's field
                    List<View> views = new ArrayList<>();
                    collect(windows.get(windows.size() - 1), views, true);
                    for (View v : views) {
                        field = field == null && v instanceof EditText ? v : field;
                    }
                }
                ((TextView) (field != null ? field : need(idText[0]))).setText(idText.length > 1 ? idText[1] : "");
                return true;
            case "menu":
                return menu(arg);
            case "back":
                View top = windows().get(windows().size() - 1);
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                return true;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(3100, TimeUnit.MILLISECONDS);
                settle(4000, 8000);
                return true;
            case "png":
                png(new File(arg));
                return false;
            case "screen":
                System.out.print(screen());
                return false;
            default:
                System.out.println(HELP);
                return false;
        }
    }

    /** Prints an exception with its causes, each down to the frames of the host. */
    private static void report(String what, Throwable e) {
        System.out.print(what + ": ");
        for (Throwable t = e; t != null; t = t.getCause()) {
            System.out.println((t == e ? "" : "Caused by: ") + t);
            for (StackTraceElement frame : t.getStackTrace()) {
                if (frame.getClassName().startsWith("org.robolectric.") || frame.getClassName().equals(AppHost.class.getName())) {
                    break;
                }
                System.out.println("\tat " + frame);
            }
        }
    }

    // ---- time and navigation

    private static long now() {
        return Clock.systemUTC().millis();
    }

    /** Lets real time pass on the paused main looper until the screen stays the same a while. */
    private void settle(long min, long max) throws Exception {
        long start = now();
        long quiet = start;
        String last = null;
        Set<String> errors = new HashSet<>();
        while (!stack.isEmpty()) {
            long t = now();
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Math.min(100, Math.max(0, t - lastTick)), TimeUnit.MILLISECONDS);
                lastTick = t;
                navigate();
                if (!stack.isEmpty()) {
                    draw(); // as the screen would: drawing runs view animations, drawer slides, scrolls
                }
            } catch (Throwable e) {
                if (errors.add(String.valueOf(e))) {
                    report("APP ERROR", e);
                }
            }
            Toast toast = ShadowToast.getLatestToast();
            if (toast != null && toast != lastToast) {
                lastToast = toast;
                System.out.println("TOAST: " + ShadowToast.getTextOfLatestToast());
            }
            String screen = stack.isEmpty() ? "" : screen();
            if (!screen.equals(last)) {
                last = screen;
                quiet = now();
            }
            if (now() - start >= max || (now() - start >= min && now() - quiet >= 400)) {
                return;
            }
            Thread.sleep(20);
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Opens the activities the app started, and closes the finishing ones, as a phone would. */
    private void navigate() throws Exception {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult r; (r = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
            started.add(0, r);
        }
        shadowOf(app).clearNextStartedActivities();
        for (ShadowActivity.IntentForResult r : started) {
            ComponentName target = r.intent.getComponent();
            ResolveInfo info = target != null || r.intent.getAction() == null ? null
                    : app.getPackageManager().resolveActivity(r.intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null) {
                target = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
            if (target == null || !target.getPackageName().equals(app.getPackageName())) {
                boolean empty = target == null && r.intent.getAction() == null && r.intent.getSelector() == null;
                System.out.println("INTENT LEAVES APP" + (empty ? " (empty: no activity takes it): " : ": ") + describe(r.intent));
            } else {
                System.out.println("OPEN " + target.getShortClassName());
                open(new Intent(r.intent).setComponent(target), stack.isEmpty() ? null : top(), r.requestCode);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity activity = controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            if (!stopped.remove(activity)) {
                controller.pause().stop();
            }
            controller.destroy();
            stack.remove(i);
            System.out.println("CLOSE " + activity.getClass().getSimpleName());
            ActivityController<? extends Activity> below = wasTop && !stack.isEmpty() ? stack.get(stack.size() - 1) : null;
            if (below != null) {
                stopped.remove(below.get());
                below.restart();
            }
            Object[] request = requests.remove(activity);
            if (request != null && !((Activity) request[0]).isDestroyed()) {
                shadowOf((Activity) request[0]).receiveResult((Intent) request[1],
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            if (below != null) {
                below.resume();
            }
        }
    }

    private void open(Intent intent, Activity requester, int requestCode) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        if (requester != null && requestCode >= 0) {
            requests.put(controller.get(), new Object[] {requester, intent});
        }
        try {
            controller.setup();
        } catch (RuntimeException e) {
            stack.remove(controller);
            if (below != null) {
                below.resume();
            }
            throw e;
        }
        if (below != null) {
            below.stop();
            stopped.add(below.get());
        }
        lastTick = now(); // the host's own start-up time is no time on the phone
    }

    private static String describe(Intent intent) {
        StringBuilder s = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            s.append(' ').append(intent.getData());
        }
        if (intent.getType() != null) {
            s.append(" type=").append(intent.getType());
        }
        if (intent.getComponent() != null) {
            s.append(" to=").append(intent.getComponent().flattenToShortString());
        }
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? new TreeSet<String>() : new TreeSet<>(extras.keySet())) {
            Object value = extras.get(key);
            s.append(' ').append(key).append('=').append(value instanceof Intent ? "{" + describe((Intent) value) + "}"
                    : value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
        }
        return s.toString().replace("\n", "\\n");
    }

    // ---- the screen

    /** The top activity's window and the windows opened over it (dialogs, popups), bottom first. */
    @SuppressWarnings("unchecked")
    private List<View> windows() {
        Window window = top().getWindow();
        List<View> windows = new ArrayList<>();
        windows.add(window.getDecorView());
        Set<IBinder> tokens = new HashSet<>(Arrays.asList(window.getAttributes().token, window.getDecorView().getWindowToken()));
        for (View root : (List<View>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews")) {
            if (root != window.getDecorView() && root.getVisibility() == View.VISIBLE
                    && root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && tokens.contains(((WindowManager.LayoutParams) root.getLayoutParams()).token)) {
                windows.add(root);
                tokens.add(root.getWindowToken());
            }
        }
        return windows;
    }

    private String screen() {
        Activity activity = top();
        String title = String.valueOf(activity.getTitle());
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            title = String.valueOf(((AppCompatActivity) activity).getSupportActionBar().getTitle());
        }
        StringBuilder s = new StringBuilder("== ").append(activity.getClass().getSimpleName())
                .append("  title: ").append(title).append('\n');
        List<View> windows = windows();
        for (int i = 0; i < windows.size(); i++) {
            if (i > 0) {
                ViewGroup.LayoutParams params = windows.get(i).getLayoutParams();
                s.append("-- window ").append(params instanceof WindowManager.LayoutParams
                        ? ((WindowManager.LayoutParams) params).getTitle() : "").append('\n');
            }
            dump(windows.get(i), 1, false, s);
        }
        Menu menu = optionsMenu(activity);
        if (menu != null && menu.size() > 0) {
            s.append("menu:");
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) {
                    s.append(" [").append(menu.getItem(i).getTitle()).append(']');
                }
            }
            s.append('\n');
        }
        return s.toString();
    }

    private boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE
                && (view.getRootView().getWidth() == 0 || view.getGlobalVisibleRect(rect));
    }

    /** One line per visible view; plain layout groups without an id only pass their depth on. */
    private void dump(View view, int depth, boolean row, StringBuilder s) {
        if (!visible(view)) {
            return;
        }
        boolean group = view instanceof ViewGroup && !(view instanceof AdapterView);
        boolean line = !group || row || view.getId() != View.NO_ID || view.isClickable();
        if (line) {
            char[] indent = new char[depth * 2];
            Arrays.fill(indent, ' ');
            s.append(indent);
            if (row) {
                s.append("[row ").append(((AdapterView<?>) view.getParent()).getPositionForView(view)).append("] ");
            }
            s.append(describe(view)).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), line ? depth + 1 : depth, view instanceof AdapterView, s);
            }
        }
    }

    private String describe(View view) {
        StringBuilder s = new StringBuilder(view.getClass().getSimpleName());
        String id = idName(view);
        if (id != null) {
            s.append(" #").append(id);
        }
        if (view instanceof CompoundButton) {
            s.append(((CompoundButton) view).isChecked() ? " [x]" : " [ ]");
        }
        String text = text(view);
        if (text != null) {
            s.append(view instanceof EditText && ((EditText) view).length() == 0 ? " hint=\"" : " \"")
                    .append(text.replace("\n", "\\n")).append('"');
        }
        if (view instanceof TextView && ((TextView) view).getError() != null) {
            s.append(" error=\"").append(((TextView) view).getError()).append('"');
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            s.append(" [image]");
        }
        if (view instanceof ProgressBar && !(view instanceof android.widget.AbsSeekBar)) {
            ProgressBar bar = (ProgressBar) view;
            s.append(bar.isIndeterminate() ? " [busy]" : " [" + bar.getProgress() + "/" + bar.getMax() + "]");
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            s.append(" (").append(((AdapterView<?>) view).getAdapter().getCount()).append(" rows)");
        }
        if (view instanceof WebView) {
            ShadowWebView web = Shadow.extract(view);
            String html = web.getLastLoadData() != null ? web.getLastLoadData().data
                    : web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data : null;
            s.append(" [").append(html != null ? html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim()
                    : web.getLastLoadedUrl()).append(']');
        }
        return s.toString();
    }

    /** The text a user reads on the view (for an empty field, its hint; else its description). */
    private static String text(View view) {
        CharSequence text = null;
        if (view instanceof TextView) {
            text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) {
                text = ((TextView) view).getHint();
            }
        }
        if (text == null || text.length() == 0) {
            text = view.getContentDescription();
        }
        return text == null || text.length() == 0 ? null : text.toString();
    }

    private static String idName(View view) {
        int id = view.getId();
        if (id == View.NO_ID) {
            return null;
        }
        return entryName(view.getResources(), id);
    }

    private static String entryName(Resources resources, int id) {
        try {
            String name = resources.getResourceEntryName(id);
            return "android".equals(resources.getResourcePackageName(id)) ? "android:" + name : name;
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private Menu optionsMenu(Activity activity) {
        Menu menu = shadowOf(activity).getOptionsMenu();
        if (menu == null) {
            List<View> views = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), views, false);
            for (View view : views) {
                if (view instanceof ActionMenuView) {
                    menu = ((ActionMenuView) view).getMenu();
                }
            }
        }
        return menu;
    }

    // ---- user actions

    private void collect(View view, List<View> out, boolean visibleOnly) {
        if (visibleOnly && !visible(view)) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out, visibleOnly);
            }
        }
    }

    /** A visible view by id name or text (exact, then case-insensitive part), top window first. */
    private View find(String x, boolean idOnly) {
        List<View> windows = windows();
        for (int w = windows.size() - 1; w >= 0; w--) {
            List<View> views = new ArrayList<>();
            collect(windows.get(w), views, true);
            for (View view : views) {
                if (x.equals(idName(view)) || (!idOnly && x.equals(text(view)))) {
                    return view;
                }
            }
            String lower = x.toLowerCase(Locale.ROOT);
            for (View view : idOnly ? new ArrayList<View>() : views) {
                String text = text(view);
                if (text != null && text.toLowerCase(Locale.ROOT).contains(lower)) {
                    return view;
                }
            }
        }
        return null;
    }

    private View need(String id) {
        View view = find(id, true) != null ? find(id, true) : find(id, false);
        if (view == null) {
            throw new IllegalArgumentException("no visible view with id or text: " + id);
        }
        return view;
    }

    /** Taps or long-presses a view as a finger would: a link in it, itself or a clickable parent, or its list row. */
    private void click(View view, String x, boolean longPress) {
        if (!longPress && view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                String part = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().toLowerCase(Locale.ROOT);
                if (!part.isEmpty() && (part.contains(x.toLowerCase(Locale.ROOT)) || x.toLowerCase(Locale.ROOT).contains(part))) {
                    span.onClick(view);
                    return;
                }
            }
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            ViewParent parent = v.getParent();
            if (longPress ? v.isLongClickable() : v.isClickable()) {
                if (longPress) {
                    v.performLongClick();
                } else {
                    v.performClick();
                }
                return;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                if (!longPress) {
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                } else if (list instanceof AbsListView) {
                    // the list's item long-click listener, else its context menu
                    list.showContextMenuForChild(v);
                } else {
                    v.performLongClick();
                }
                return;
            }
        }
        if (longPress) {
            view.performLongClick();
        } else {
            view.performClick();
        }
    }

    /** DOWN, MOVEs by (dx, dy), UP at window point (x, y) of the root, with time passing between. */
    private void gesture(View root, float x, float y, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        int steps = dx == 0 && dy == 0 ? 0 : 10;
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * i / steps, y + dy * i / steps, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private boolean menu(String x) {
        Activity activity = top();
        Menu menu = optionsMenu(activity);
        MenuItem item = null;
        for (int pass = 0; pass < 2 && item == null && menu != null; pass++) {
            for (int i = 0; i < menu.size() && item == null; i++) {
                MenuItem candidate = menu.getItem(i);
                String title = String.valueOf(candidate.getTitle());
                String id = entryName(activity.getResources(), candidate.getItemId());
                if (candidate.isVisible() && (pass == 0 ? title.equals(x) || x.equals(id)
                        : title.toLowerCase(Locale.ROOT).contains(x.toLowerCase(Locale.ROOT)))) {
                    item = candidate;
                }
            }
        }
        if (item == null && x.equals("home")) {
            item = new RoboMenuItem(android.R.id.home);
        }
        if (item == null) {
            System.out.println("no menu item: " + x);
            return false;
        }
        if (item instanceof RoboMenuItem || item.getItemId() == 0 || !menu.performIdentifierAction(item.getItemId(), 0)) {
            activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        }
        return true;
    }

    /** Writes the screen to a PNG. */
    private void png(File file) throws Exception {
        Bitmap bitmap = draw();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG " + file + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    /** Draws the top activity's window and the windows over it. */
    private Bitmap draw() {
        List<View> windows = windows();
        View base = windows.get(0);
        if (frame == null || frame.getWidth() != base.getWidth() || frame.getHeight() != base.getHeight()) {
            frame = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        }
        frame.eraseColor(Color.BLACK);
        Canvas canvas = new Canvas(frame);
        for (View window : windows) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            if (window != base && window.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
                }
                if (at[0] == 0 && at[1] == 0) {
                    boolean centred = (params.gravity & Gravity.CENTER) == Gravity.CENTER || params.gravity == 0;
                    at[0] = centred ? (base.getWidth() - window.getWidth()) / 2 : params.x;
                    at[1] = centred ? (base.getHeight() - window.getHeight()) / 2 : params.y;
                }
            }
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        return frame;
    }
}
