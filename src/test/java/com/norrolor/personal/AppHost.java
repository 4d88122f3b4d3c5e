/*
 * Drives the app interactively inside one Robolectric test. run starts the server and HostPhone,
 * launches SplashActivity with extras from the host.extras property, then loops: read a line, run
 * it through command, settle the paused main looper against wall-clock time, and print the screen.
 * The host keeps its own stack of activity controllers: it replays the activities and services the
 * app starts, pairs result requests with their requesters, and closes finishing activities.
 * Screens are printed as text dumps of the top activity's windows, and user actions find views by
 * id, text or list row, then deliver clicks, touches, keys and menu picks.
 */
package com.norrolor.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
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
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AbsSeekBar;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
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
 * under Robolectric from its launcher activity, as a phone would, printing each screen and taking
 * user actions from standard input, one a line. Not a test: main runs it through JUnit so that
 * Robolectric sets up the app, and its name keeps surefire from picking it up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppHost {

    /**
     * JUnitCore runs this class, so the run test is the whole program; failures print as traces,
     * and the exit status is 0 only when it passed.
     */
    public static void main(String[] args) throws Exception {
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("HOST FAILED: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The host's back stack, bottom first; top() is its last element, and the input loop ends once
     * every activity has closed and the stack is empty.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Activity started for a result -> {requester, intent}. */
    private final Map<Activity, Object[]> requests = new HashMap<>();
    /**
     * Activities below the top that open() has already stopped; navigate checks this set so it
     * does not pause and stop one of them twice when it finishes.
     */
    private final Set<Activity> stopped = new HashSet<>();
    /**
     * One controller per service class name, so a later start of the same service only delivers
     * another startCommand.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Notification lines already printed; each distinct text is printed once.
     */
    private final Set<String> notes = new HashSet<>();
    private final Rect rect = new Rect();
    private Application app;
    /**
     * Compared by identity, so a new toast with the same text is still printed.
     */
    private Toast lastToast;
    /**
     * Reused across draws while the base window keeps its size.
     */
    private Bitmap frame;
    /**
     * Wall-clock time of the last looper advance; settle moves phone time by the real time since
     * then.
     */
    private long lastTick;
    /**
     * Counter that gives each startCommand a new start id.
     */
    private int starts;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.startServer();
        HostPhone.setUp(app, new File("stubs/host/gallery"));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, "com.norrolor.personal.SplashActivity");
        // host.extras is split on ';' and each key=value pair becomes a string extra; the key is
        // trimmed, the value kept as is, and a pair with no '=' or a leading '=' is skipped, so
        // "a=1;b" adds only a.
        for (String pair : System.getProperty("host.extras", "").split(";")) {
            if (pair.indexOf('=') > 0) {
                launch.putExtra(pair.substring(0, pair.indexOf('=')).trim(), pair.substring(pair.indexOf('=') + 1));
            }
        }
        // No requester and request code -1: the launch is not a request for a result.
        open(launch, null, -1);
        settle(600, 5000);
        System.out.print(screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        while (!stack.isEmpty()) {
            System.out.print("> ");
            System.out.flush();
            String line = in.readLine();
            // Without a console (piped input) or at end of input, the line is echoed, so the
            // output reads like a typed session.
            if (line == null || System.console() == null) {
                System.out.println(line == null ? "" : line); // echo piped input
            }
            if (line == null) {
                break;
            }
            try {
                // Blank lines do nothing; commands that return false (png, screen, unknown) print
                // their own output and skip the settle and reprint.
                if (!line.trim().isEmpty() && command(line.trim())) {
                    settle(600, 5000);
                    System.out.print(stack.isEmpty() ? "" : screen());
                }
            } catch (Throwable e) {
                report("ERROR in '" + line.trim() + "'", e);
            }
        }
        System.out.println(stack.isEmpty() ? "APP CLOSED" : "END OF INPUT");
    }

    /** Runs one user action; returns whether the screen is to be settled and printed after it. */
    private boolean command(String line) throws Exception {
        // words splits off the command; parts splits the rest again for the numeric commands, so
        // "swipe list 0 -300" gives parts [list, 0, -300].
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
            case "swipe":
                // parts[1] and parts[2] are offsets: for touch, from the view's top-left in the
                // window; for swipe, the whole movement.
                View target = need(parts[0]);
                int[] at = new int[2];
                target.getLocationInWindow(at);
                float dx = Float.parseFloat(parts[1]);
                float dy = Float.parseFloat(parts[2]);
                if (words[0].equals("touch")) {
                    gesture(target.getRootView(), at[0] + dx, at[1] + dy, 0, 0);
                } else { // from the middle, starting high for a pull down and low for a push up
                    // A 400 px tall view at y 100 with dy 300 starts the swipe at y 200, a quarter
                    // of the way down.
                    gesture(target.getRootView(), at[0] + target.getWidth() / 2f,
                            at[1] + target.getHeight() * (dy > 0 ? 0.25f : 0.75f), dx, dy);
                }
                return true;
            case "type":
                String[] idText = arg.split("\\s+", 2);
                // The field is first looked up by id only; if none matches and a dialog window is
                // open, the first EditText in the topmost window is used instead.
                View field = find(idText[0], true);
                List<View> windows = windows();
                View dialog = field == null && windows.size() > 1 ? windows.get(windows.size() - 1) : null;
                for (View v : dialog != null ? views(dialog, true) : new ArrayList<View>()) {
                    field = field == null && v instanceof EditText ? v : field; // the open dialog's field
                }
                // need falls back to a text match and throws when nothing visible matches, which
                // ends in the ERROR report.
                TextView edit = (TextView) (field != null ? field : need(idText[0]));
                edit.setText(idText.length > 1 ? idText[1] : "");
                edit.setError(null); // as typing on the keyboard would
                return true;
            case "menu":
                return menu(arg);
            case "back":
                // Back goes to the topmost window, so an open dialog receives it before the
                // activity.
                View top = windows().get(windows().size() - 1);
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                return true;
            case "wait": // past the splash's 3 s check, then until replies have come
                // Phone time jumps 3100 ms in one step, then settling runs for at least 4 s of
                // real time.
                shadowOf(Looper.getMainLooper()).idleFor(3100, TimeUnit.MILLISECONDS);
                settle(4000, 8000);
                return true;
            case "png":
                Bitmap bitmap = draw();
                // Writes the current frame as PNG (quality 100, which PNG ignores as it is
                // lossless) to the file named by the argument.
                try (OutputStream out = new FileOutputStream(arg)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("PNG " + arg + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
                return false;
            case "screen":
                System.out.print(screen());
                return false;
            default:
                System.out.println("commands: tap X | long X | touch ID X Y | swipe ID DX DY | type ID TEXT"
                        + " | menu X | menu home | back | wait | png FILE | screen");
                return false;
        }
    }

    /** Prints an exception with its causes, each down to the frames of the host. */
    private static void report(String what, Throwable e) {
        System.out.print(what + ": ");
        // Walks the cause chain; each trace stops at the first Robolectric or AppHost frame,
        // leaving only the frames above the host and runner.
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

    // ---- time, activities, services

    private static long now() {
        // Wall-clock milliseconds; SystemClock, by contrast, is phone time, which in paused looper
        // mode moves only when the looper is idled.
        return Clock.systemUTC().millis();
    }

    /** Lets real time pass on the paused main looper until the screen stays the same a while (400 ms). */
    private void settle(long min, long max) throws Exception {
        // min and max are real-time bounds in ms: it never returns before min, returns once the
        // screen text has not changed for 400 ms of phone time, gives up after max once 10 ticks
        // have run, and stops early when the stack empties.
        long start = now();
        long quiet = SystemClock.uptimeMillis(); // phone time, which never runs ahead of real time
        String last = null;
        Set<String> errors = new HashSet<>();
        for (int ticks = 1; !stack.isEmpty(); ticks++) {
            try {
                long t = now();
                // Each tick moves phone time by the real time since the last tick, capped at 100
                // ms, so timers fire at about real pace; 35 ms after the last tick gives
                // idleFor(35).
                shadowOf(Looper.getMainLooper()).idleFor(Math.min(100, Math.max(0, t - lastTick)), TimeUnit.MILLISECONDS);
                lastTick = t;
                // Activities and services started by this tick's callbacks are opened before the
                // frame is drawn.
                navigate();
                if (!stack.isEmpty()) {
                    draw(); // as the screen would: drawing runs view animations, drawer slides, scrolls
                }
            } catch (Throwable e) {
                // Each distinct error is printed once, so a failure that repeats every tick does
                // not flood the output; settling continues.
                if (errors.add(String.valueOf(e))) {
                    report("APP ERROR", e);
                }
            }
            if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
                lastToast = ShadowToast.getLatestToast();
                System.out.println("TOAST: " + ShadowToast.getTextOfLatestToast());
            }
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            for (Notification note : shadowOf(manager).getAllNotifications()) {
                Bundle extras = note.extras;
                // Each notification prints as "title: text", plus "[progress/max]" when a positive
                // max is set, such as "T: X [3/10]".
                String text = extras.get(Notification.EXTRA_TITLE) + ": " + extras.get(Notification.EXTRA_TEXT)
                        + (extras.getInt(Notification.EXTRA_PROGRESS_MAX) > 0 ? " [" + extras.getInt(Notification.EXTRA_PROGRESS)
                        + "/" + extras.getInt(Notification.EXTRA_PROGRESS_MAX) + "]" : "");
                if (notes.add(text)) {
                    System.out.println("NOTIFICATION: " + text);
                }
            }
            String screen = stack.isEmpty() ? "" : screen();
            // Any change of the printed screen restarts the quiet period, measured in phone time.
            if (!screen.equals(last)) {
                last = screen;
                quiet = SystemClock.uptimeMillis();
            }
            if ((now() - start >= max && ticks >= 10) || (now() - start >= min && SystemClock.uptimeMillis() - quiet >= 400)) {
                return;
            }
            // The 20 ms real sleep per tick lets other threads make progress between looper
            // advances.
            Thread.sleep(20);
        }
    }

    private Activity top() {
        // Throws when the stack is empty, so callers check stack.isEmpty() first.
        return stack.get(stack.size() - 1).get();
    }

    /** Opens the activities and services the app started, and closes the finishing activities. */
    private void navigate() throws Exception {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        // Each entry drained is inserted at the front, so the list ends in the reverse of the
        // order the shadow returned them; they are opened in that order.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
            started.add(0, r);
        }
        // Clearing the queue keeps these starts from being replayed on the next tick.
        shadowOf(app).clearNextStartedActivities();
        for (ShadowActivity.IntentForResult r : started) {
            ComponentName target = inApp(r.intent);
            if (target == null) {
                // An intent with neither component nor action cannot resolve, so it is labelled
                // empty.
                boolean empty = r.intent.getComponent() == null && r.intent.getAction() == null;
                System.out.println("INTENT LEAVES APP" + (empty ? " (empty, no activity takes it): " : ": ") + describe(r.intent));
            } else {
                System.out.println("OPEN " + target.getShortClassName());
                // The copy gets the resolved component so open() can build that class; the current
                // top is the requester, recorded only when the request code is 0 or more.
                open(new Intent(r.intent).setComponent(target), stack.isEmpty() ? null : top(), r.requestCode);
            }
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            ComponentName target = inApp(intent);
            if (target == null) {
                System.out.println("SERVICE LEAVES APP: " + describe(intent));
                continue;
            }
            // A service is created on its first start only; every start, first or later, gets
            // startCommand with the next value of starts as its id.
            if (!services.containsKey(target.getClassName())) {
                System.out.println("START SERVICE " + target.getShortClassName());
                services.put(target.getClassName(), Robolectric.buildService(
                        Class.forName(target.getClassName()).asSubclass(Service.class), intent).create());
            }
            services.get(target.getClassName()).withIntent(intent).startCommand(0, ++starts);
        }
        // Walking from the top down keeps lower indexes valid after remove(i).
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity activity = controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            // Activities open() already stopped are only destroyed; the rest are paused and
            // stopped first, keeping the lifecycle order.
            if (!stopped.remove(activity)) {
                controller.pause().stop();
            }
            controller.destroy();
            stack.remove(i);
            System.out.println("CLOSE " + activity.getClass().getSimpleName());
            // Only when the finishing activity was on top does the one below come back: restart,
            // then the pending result, then resume, so onActivityResult runs before onResume.
            ActivityController<? extends Activity> below = wasTop && !stack.isEmpty() ? stack.get(stack.size() - 1) : null;
            if (below != null) {
                stopped.remove(below.get());
                below.restart();
            }
            Object[] request = requests.remove(activity);
            // The result goes back only if the requester still exists; receiveResult gets the
            // original request intent with the finished activity's result code and data.
            if (request != null && !((Activity) request[0]).isDestroyed()) {
                shadowOf((Activity) request[0]).receiveResult((Intent) request[1],
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            if (below != null) {
                below.resume();
            }
        }
    }

    /** The app's own component an intent goes to, or null when it leaves the app. */
    private ComponentName inApp(Intent intent) {
        // An explicit component is taken as is; an implicit intent with an action is resolved by
        // the package manager; either way the target must be in this app's package.
        ComponentName target = intent.getComponent();
        ResolveInfo info = target != null || intent.getAction() == null ? null
                : app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        target = info != null ? new ComponentName(info.activityInfo.packageName, info.activityInfo.name) : target;
        return target != null && target.getPackageName().equals(app.getPackageName()) ? target : null;
    }

    private void open(Intent intent, Activity requester, int requestCode) throws Exception {
        // Mirrors a start on a phone: pause the current top, set up the new activity, then stop
        // the one below; if setup throws, the new one is dropped and the old top resumed before
        // rethrowing.
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        stack.add(controller);
        if (requester != null && requestCode >= 0) {
            // Keyed by the new activity instance; navigate removes the entry when that activity
            // finishes.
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
        // Action first (a missing action prints as null), then data, type and component, then
        // extras in sorted key order, with nested intents in braces and arrays expanded; newlines
        // become \n so it stays one line.
        StringBuilder s = new StringBuilder(String.valueOf(intent.getAction()));
        s.append(intent.getData() != null ? " " + intent.getData() : "")
                .append(intent.getType() != null ? " type=" + intent.getType() : "")
                .append(intent.getComponent() != null ? " to=" + intent.getComponent().flattenToShortString() : "");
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
        // Another window counts as over this activity when its layout token is the activity
        // window's or that of a window added before it in the list, so a popup over a dialog is
        // found too.
        Window window = top().getWindow();
        List<View> windows = new ArrayList<>(Arrays.asList(window.getDecorView()));
        Set<IBinder> tokens = new HashSet<>(Arrays.asList(window.getAttributes().token, window.getDecorView().getWindowToken()));
        // WindowManagerGlobal's private mViews field is read by reflection to get the root views
        // of the windows that are currently added.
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
        ActionBar bar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        StringBuilder s = new StringBuilder("== ").append(activity.getClass().getSimpleName()).append("  title: ")
                .append(bar != null ? bar.getTitle() : activity.getTitle()).append('\n');
        List<View> windows = windows();
        for (int i = 0; i < windows.size(); i++) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) windows.get(i).getLayoutParams();
            // Each window after the first is preceded by a separator line with its title.
            s.append(i == 0 ? "" : "-- window " + params.getTitle() + "\n");
            dump(windows.get(i), 1, false, s);
        }
        Menu menu = optionsMenu(activity);
        // The menu line lists visible items in brackets; hidden items leave no trace, and the
        // newline is added after the last item.
        for (int i = 0; menu != null && i < menu.size(); i++) {
            s.append(i == 0 ? "menu:" : "").append(menu.getItem(i).isVisible() ? " [" + menu.getItem(i).getTitle() + "]" : "")
                    .append(i == menu.size() - 1 ? "\n" : "");
        }
        return s.toString();
    }

    private boolean visible(View view) {
        // A DrawerLayout child with gravity 0 is the main content, and it counts as hidden while
        // either drawer shows.
        if (view.getParent() instanceof DrawerLayout && ((DrawerLayout.LayoutParams) view.getLayoutParams()).gravity == 0) {
            DrawerLayout drawers = (DrawerLayout) view.getParent(); // an open drawer covers the content
            if (drawers.isDrawerVisible(GravityCompat.START) || drawers.isDrawerVisible(GravityCompat.END)) {
                return false;
            }
        }
        return view.getVisibility() == View.VISIBLE // a WebView has no content height here
                && (view.getRootView().getWidth() == 0 || view.getGlobalVisibleRect(rect) || view instanceof WebView);
    }

    /** One line per visible view; plain layout groups without an id only pass their depth on. */
    private void dump(View view, int depth, boolean row, StringBuilder s) {
        if (!visible(view)) {
            return;
        }
        // A view gets a line if it is a leaf, a list, a list row, has an id or is clickable; other
        // groups print nothing, and their children keep the same depth.
        boolean line = !(view instanceof ViewGroup) || view instanceof AdapterView || row || view.getId() != View.NO_ID
                || view.isClickable();
        if (line) {
            // Indent is two spaces per level, made by replacing the NULs of a new char array, so
            // depth 3 gives 6 spaces.
            s.append(new String(new char[depth * 2]).replace('\0', ' '))
                    .append(row ? "[row " + ((AdapterView<?>) view.getParent()).getPositionForView(view) + "] " : "")
                    .append(describe(view)).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // row is true only for direct children of an AdapterView, which get a "[row N]"
            // prefix.
            dump(((ViewGroup) view).getChildAt(i), line ? depth + 1 : depth, view instanceof AdapterView, s);
        }
    }

    private static String describe(View view) {
        StringBuilder s = new StringBuilder(view.getClass().getSimpleName());
        String id = idName(view);
        String text = text(view);
        s.append(id != null ? " #" + id : "")
                .append(view instanceof CompoundButton ? ((CompoundButton) view).isChecked() ? " [x]" : " [ ]" : "")
                .append(text == null ? "" : (view instanceof EditText && ((EditText) view).length() == 0 ? " hint=\"" : " \"")
                        + text.replace("\n", "\\n") + "\"")
                .append(view instanceof TextView && ((TextView) view).getError() != null
                        ? " error=\"" + ((TextView) view).getError() + "\"" : "")
                .append(view instanceof ImageView && ((ImageView) view).getDrawable() != null ? " [image]" : "");
        // Seek bars get no progress suffix; other bars print [busy] when indeterminate, or
        // progress/max.
        if (view instanceof ProgressBar && !(view instanceof AbsSeekBar)) {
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
            // Loaded HTML prints as text with tags stripped and whitespace collapsed, so
            // "<h2>A</h2><p>B</p>" becomes "A B"; with no loaded data, the last loaded URL is
            // printed.
            s.append(" [").append(html != null ? html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim()
                    : web.getLastLoadedUrl()).append(']');
        }
        return s.toString();
    }

    /** The text a user reads on the view (for an empty field, its hint; else its description). */
    private static String text(View view) {
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        text = view instanceof EditText && text.length() == 0 ? ((TextView) view).getHint() : text;
        // Empty text falls back to the content description, and empty results become null, so
        // callers treat missing and blank text alike.
        text = text == null || text.length() == 0 ? view.getContentDescription() : text;
        return text == null || text.length() == 0 ? null : text.toString();
    }

    private static String idName(View view) {
        return view.getId() == View.NO_ID ? null : entryName(view.getResources(), view.getId());
    }

    private static String entryName(Resources resources, int id) {
        try {
            String name = resources.getResourceEntryName(id);
            // Framework ids get an android: prefix, as in android:title, to tell them apart from
            // app ids; ids with no resource entry give null.
            return "android".equals(resources.getResourcePackageName(id)) ? "android:" + name : name;
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private Menu optionsMenu(Activity activity) {
        Menu menu = shadowOf(activity).getOptionsMenu();
        // When the shadow holds no options menu, the last ActionMenuView found in the decor tree
        // supplies the toolbar's menu.
        for (View view : menu == null ? views(activity.getWindow().getDecorView(), false) : new ArrayList<View>()) {
            menu = view instanceof ActionMenuView ? ((ActionMenuView) view).getMenu() : menu;
        }
        return menu;
    }

    /** Draws the top activity's window and the windows over it. */
    private Bitmap draw() {
        List<View> windows = windows();
        View base = windows.get(0);
        // The bitmap is reallocated only on a size change; a window with a side of 0 still gets a
        // 1x1 bitmap, because createBitmap rejects zero sizes.
        if (frame == null || frame.getWidth() != base.getWidth() || frame.getHeight() != base.getHeight()) {
            frame = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        }
        frame.eraseColor(Color.BLACK);
        Canvas canvas = new Canvas(frame);
        for (View window : windows) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            // A window over the base with FLAG_DIM_BEHIND first darkens everything drawn so far,
            // so a dimAmount of 0.6 gives alpha 153.
            if (window != base && (params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            // A window reported at (0, 0) is placed by its gravity: a centred 300x200 dialog over
            // a 540x960 base goes to (120, 380); other gravities use params.x and params.y.
            if (window != base && at[0] == 0 && at[1] == 0) {
                boolean centred = (params.gravity & Gravity.CENTER) == Gravity.CENTER || params.gravity == 0;
                at[0] = centred ? (base.getWidth() - window.getWidth()) / 2 : params.x;
                at[1] = centred ? (base.getHeight() - window.getHeight()) / 2 : params.y;
            }
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        return frame;
    }

    // ---- user actions

    /** The views of a window (or only the visible ones) in the order the screen lists them. */
    private List<View> views(View root, boolean visibleOnly) {
        // Depth-first, parent before children, which is the order dump prints; with visibleOnly, a
        // hidden view drops its whole subtree.
        List<View> views = new ArrayList<>();
        if (!visibleOnly || visible(root)) {
            views.add(root);
            for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(views(((ViewGroup) root).getChildAt(i), visibleOnly));
            }
        }
        return views;
    }

    /**
     * A visible view by id name, "row N" or text (exact, then case-insensitive part), top window first;
     * "row N X" looks for X within that list row.
     */
    private View find(String x, boolean idOnly) {
        List<View> windows = windows();
        String[] words = x.split(" ", 3);
        // For "row N X", row N is found first by a recursive call and only its subtree is searched
        // for X; if that row is not found, the whole string is searched as is.
        View row = words.length == 3 && x.matches("row \\d+ .+") ? find("row " + words[1], false) : null;
        // Windows are searched topmost first, so a dialog's view wins over one beneath it.
        for (int w = windows.size() - 1; w >= 0; w--) {
            List<View> views = views(row != null ? row : windows.get(w), true);
            String wanted = row != null ? words[2] : x;
            for (View view : views) {
                boolean isRow = view.getParent() instanceof AdapterView
                        && wanted.equals("row " + ((AdapterView<?>) view.getParent()).getPositionForView(view));
                // Exact pass: the id name always matches; when idOnly is false, the "row N" label
                // or the exact text also match. The case-insensitive substring pass runs only if
                // no exact match is found in the same window.
                if (wanted.equals(idName(view)) || (!idOnly && (isRow || wanted.equals(text(view))))) {
                    return view;
                }
            }
            for (View view : idOnly ? new ArrayList<View>() : views) {
                if (text(view) != null && text(view).toLowerCase(Locale.ROOT).contains(wanted.toLowerCase(Locale.ROOT))) {
                    return view;
                }
            }
        }
        return null;
    }

    private View need(String id) {
        // The id lookup runs first, so a view whose text equals another view's id name does not
        // win.
        View view = find(id, true) != null ? find(id, true) : find(id, false);
        if (view == null) {
            throw new IllegalArgumentException("no visible view with id or text: " + id);
        }
        return view;
    }

    /** Taps or long-presses as a finger would: a link in the view, the view or a clickable parent, or its list row. */
    private void click(View view, String x, boolean longPress) {
        CharSequence chars = view instanceof TextView ? ((TextView) view).getText() : null;
        // A tap on text with clickable spans goes to the first span whose text and the requested
        // text contain one another, so "tap open map" hits a span reading "map".
        if (!longPress && chars instanceof Spanned) {
            Spanned text = (Spanned) chars;
            String lower = x.toLowerCase(Locale.ROOT);
            for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                String part = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().toLowerCase(Locale.ROOT);
                if (!part.isEmpty() && (part.contains(lower) || lower.contains(part))) {
                    span.onClick(view);
                    return;
                }
            }
        }
        // Otherwise the walk climbs from the view to the root: the first clickable (or
        // long-clickable) ancestor gets the press, and reaching a list row first goes through its
        // AdapterView instead.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (longPress ? v.isLongClickable() : v.isClickable()) {
                press(v, longPress);
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                if (!longPress) {
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                } else if (list instanceof AbsListView) {
                    list.showContextMenuForChild(v); // the list's item long-click listener, else its context menu
                } else {
                    press(v, true);
                }
                return;
            }
        }
        // With nothing clickable and no list on the way up, the found view itself is pressed.
        press(view, longPress);
    }

    private static void press(View view, boolean longPress) {
        if (longPress) {
            view.performLongClick();
        } else {
            view.performClick();
        }
    }

    /** DOWN, MOVEs by (dx, dy), UP at window point (x, y) of the root, with time passing between. */
    private void gesture(View root, float x, float y, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        // With no offset, the gesture is a plain DOWN and UP at one point; otherwise 10 MOVEs in
        // equal steps, so dy 300 moves 30 px each.
        int steps = dx == 0 && dy == 0 ? 0 : 10;
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            // Phone time passes between events (20 ms per move, 50 ms before UP), so views that
            // measure movement over time see a real speed.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * i / steps, y + dy * i / steps, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Picks an options menu item by title or id name, or the action bar's Up/home. */
    private boolean menu(String x) {
        Activity activity = top();
        Menu menu = optionsMenu(activity);
        MenuItem item = null;
        // Two passes: exact title or id entry name first, then a case-insensitive title substring;
        // hidden items never match.
        for (int pass = 0; pass < 2 && item == null && menu != null; pass++) {
            for (int i = 0; i < menu.size() && item == null; i++) {
                MenuItem candidate = menu.getItem(i);
                String title = String.valueOf(candidate.getTitle());
                boolean match = pass == 0 ? title.equals(x) || x.equals(entryName(activity.getResources(), candidate.getItemId()))
                        : title.toLowerCase(Locale.ROOT).contains(x.toLowerCase(Locale.ROOT));
                item = candidate.isVisible() && match ? candidate : null;
            }
        }
        // If no item matches, "home" falls back to a RoboMenuItem for android.R.id.home.
        item = item == null && x.equals("home") ? new RoboMenuItem(android.R.id.home) : item;
        if (item == null) {
            System.out.println("no menu item: " + x);
            return false;
        }
        // Real items go through performIdentifierAction; the home item, an item with id 0, or one
        // the menu did not handle goes straight to onMenuItemSelected.
        if (item instanceof RoboMenuItem || item.getItemId() == 0 || !menu.performIdentifierAction(item.getItemId(), 0)) {
            activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        }
        return true;
    }
}
