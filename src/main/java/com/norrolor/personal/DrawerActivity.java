/*
 * Base activity that hosts a navigation drawer, swaps the main content fragment by drawer
 * position, and turns notification extras into alert dialogs. onCreate lets the subclass run
 * initActivity before the layout is set. It then builds the drawer list from a string array plus
 * one formatted row, and either shows position 0 or restores the saved position and title.
 * selectItem, DrawerItemClickListener and DrawerToggle share currentPosition, currentTitle and
 * homeTitle through package-visible fields. Extras are read from the launching intent on first
 * creation, and through onNewIntent afterwards.
 */
package com.norrolor.personal;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norrolor.android.TokenStore;
import com.norrolor.android.gcm.ActionType;
import com.norrolor.android.gcm.GcmRegistrar;
import com.norrolor.personal.puzzle.PuzzleFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Subclasses supply only initActivity; the drawer wiring, content switching and extras handling
 * all live here.
 */
public abstract class DrawerActivity extends BaseActivity {

    private b.a.a.a.a.a.c pullToRefreshAttacher;

    DrawerLayout drawerLayout;
    ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;

    private ArrayAdapter<String> drawerAdapter;
    /**
     * Index of the drawer row whose fragment is shown. It is saved under "currentPosition" and
     * compared by DrawerItemClickListener to avoid rebuilding the screen already shown.
     */
    int currentPosition;

    /**
     * homeTitle is the activity title at creation and is shown while the drawer is open.
     * currentTitle is the last title passed to setTitle and is restored when the drawer closes.
     */
    CharSequence homeTitle;
    CharSequence currentTitle;

    abstract protected void initActivity();

    @Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Registration is attempted on every creation; onResumeFragments repeats it on each resume
        // while no access token is stored.
        GcmRegistrar.register(this, "YOUR_GCM_SENDER_ID");

        // Runs before setContentView, so the subclass hook cannot look up views from the activity
        // layout.
        initActivity();

        setContentView(LayoutRes.activity_main);


        pullToRefreshAttacher = b.a.a.a.a.a.c.a(this);

        // Captured before any setTitle call, so homeTitle keeps the activity's own label.
        currentTitle = homeTitle = getTitle();

        drawerLayout = (DrawerLayout) findViewById(IdRes.drawer_layout);
        drawerList = (ListView) findViewById(IdRes.left_drawer);

        // set a custom shadow that overlays the main content when the drawer
        // opens
        drawerLayout.setDrawerShadow(DrawableIds.drawer_shadow, GravityCompat.START);
        // set up the drawer's list view with items and click listener
        final List<String> items = new ArrayList<String>(Arrays.asList(getResources().getStringArray(ArrayRes.nav_menu)));
        // The extra row is appended after the menu array, so its index equals the array length.
        // selectItem has no case past 8, so any higher position falls to its default branch; for
        // example, this row is index 9 when the array has nine entries.
        items.add(String.format(getString(StringIds.powerdby), AppConfig.getInstance().appName));
        drawerAdapter = new ArrayAdapter<String>(this, LayoutRes.drawer_list_item, android.R.id.text1, items);
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));

        // enable ActionBar app icon to behave as action to toggle nav drawer
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // ActionBarDrawerToggle ties together the proper interactions
        // between the sliding drawer and the action bar app icon
        drawerToggle = new DrawerToggle(this, this, drawerLayout, DrawableIds.ic_drawer, StringIds.drawer_open, StringIds.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);

        // Only on first creation. After recreation the fragment manager restores the shown
        // fragment itself, and the saved state its position and title.
        if (savedInstanceState == null) {
			selectItem(0);
		} else {
            // getInt yields 0 when the key is absent, which maps to the first row. The title is
            // looked up in the same adapter, so the saved index must still be within the list.
            currentPosition = savedInstanceState.getInt("currentPosition");
            setTitle(drawerAdapter.getItem(currentPosition));
        }

        // Extras are handled after the drawer and content exist, so any dialog opens over the main
        // content; a recreation has shown it already.
        if (savedInstanceState == null) {
            handleExtras(getIntent().getExtras());
        }
	}

    @Override
    protected void onResumeFragments() {
        // A null or empty token counts as no access, so registration is retried on every resume
        // until a token is stored.
        final boolean hasAccess = !TextUtils.isEmpty(TokenStore.getAccessToken(this));
        if (!hasAccess) {
            GcmRegistrar.register(this, "YOUR_GCM_SENDER_ID");
        }
        super.onResumeFragments();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the read in onCreate. Without it, a recreated activity would title the
        // restored fragment as row 0.
        outState.putInt("currentPosition", currentPosition);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Handles extras of an intent delivered to the running instance, because onCreate only
        // reads the intent that launched it.
        handleExtras(intent.getExtras());
    }

    @Override
	public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;
        // The toggle consumes the home button tap to open or close the drawer; every other item
        // goes to the superclass.
        if (drawerToggle.onOptionsItemSelected(item)) {
            result = true;
        } else {
            final int itemId = item.getItemId();
            switch (itemId) {
                default:
                    result = super.onOptionsItemSelected(item);
                    break;
            }
        }
        return result;
	}

    /**
     * Records the position first, builds a new fragment for the row, replaces whatever is in
     * content_frame, then checks the row, sets its title and closes the drawer. Rows 0 to 8 map to
     * fixed fragment classes. Any other position gets a HelloFragment carrying the position as
     * text under "NAV_ITEM"; for example, 9 gives "9".
     */
    void selectItem(final int position) {
        currentPosition = position;

        Fragment fragment;

        switch (position) {
            case 0:
                fragment = new WallFragment();
                break;
            case 1:
                fragment = new NewsFragment();
                break;
            case 2:
                fragment = new VideoGalleryFragment();
                break;
            case 3:
                fragment = new PuzzleFragment();
                break;
            case 4:
                fragment = new MailingListFragment();
                break;
            case 5:
                fragment = new LinksFragment();
                break;
            case 6:
                fragment = new HistoryListFragment();
                break;
            case 7:
                fragment = new AboutFragment();
                break;
            case 8:
                fragment = new AppInfoFragment();
                break;
            default:
                fragment = new HelloFragment();
                Bundle args = new Bundle();
                args.putString("NAV_ITEM", String.valueOf(position));
                fragment.setArguments(args);
                break;
        }

        // Insert the fragment by replacing any existing fragment
        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Only the entering fragment animates; 0 means no animation for the fragment leaving.
        fragmentTransaction.setCustomAnimations(AnimRes.scale_up, 0);
        fragmentTransaction.replace(IdRes.content_frame, fragment).commit();

        // update selected item and title, then close the drawer
        drawerList.setItemChecked(position, true);
        // The title is the drawer row's text, so the title always matches the selected row.
        setTitle(drawerAdapter.getItem(position));
        drawerLayout.closeDrawer(drawerList);
    }

    @Override
    public void setTitle(final CharSequence title) {
        // Overridden so every title change is stored in currentTitle, which DrawerToggle restores
        // on close, and is shown on the support action bar.
        currentTitle = title;
        getSupportActionBar().setTitle(currentTitle);
    }

    public final b.a.a.a.a.a.c getPullToRefreshAttacher() {
        return pullToRefreshAttacher;
    }

    /**
     * When using the ActionBarDrawerToggle, you must call it during
     * onPostCreate() and onConfigurationChanged()...
     */

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle must receive configuration changes so its drawer indicator is redrawn for the
        // new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Reads "Title" and "AgmoActionType"; the type string is parsed as an integer and mapped
     * through ActionType. URL and HTML types show a dialog titled with the app name, using the
     * title as its message. If the content is empty, that dialog has a single OK button; otherwise
     * OK opens the content as a URL and Cancel dismisses. TypeNone shows the content itself as the
     * message. Null extras, or extras without "AgmoActionContent", show nothing.
     */
    private void handleExtras(final Bundle extras) {
        if (extras != null) {
            String title = "";
            if (extras.containsKey("Title")) {
                title = extras.getString("Title");
            }

            if (extras.containsKey("AgmoActionType")) {
                final String agmoActionType = extras.getString("AgmoActionType");

                final ActionType type = ActionType.fromValue(Integer.valueOf(agmoActionType));
                switch (type) {
                    case TypeURL:
                    case TypeHtml:
                        if (extras.containsKey("AgmoActionContent")) {
                            final String content = extras.getString("AgmoActionContent");

                            AlertDialog.Builder alert = new AlertDialog.Builder(this);

                            alert.setTitle(getResources().getString(StringIds.app_name));
                            alert.setMessage(title);

                            // When there is content, OK sits on the negative button with the URL
                            // listener, and Cancel takes the positive slot.
                            if (content.equals("")) {
                                alert.setPositiveButton("OK", null);
                            } else {
                                alert.setPositiveButton("Cancel", null);
                                alert.setNegativeButton("OK", new OpenUrlClickListener(this, content));
                            }

                            alert.show();
                        }
                        break;
                    case TypeNone:
                        if (extras.containsKey("AgmoActionContent")) {
                            final String content = extras.getString("AgmoActionContent");

                            AlertDialog.Builder alert = new AlertDialog.Builder(this);

                            alert.setTitle(getResources().getString(StringIds.app_name));
                            alert.setMessage(content);
                            alert.setPositiveButton("OK", null);

                            alert.show();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        com.b.a.a.c.a();
        com.b.a.a.c.a(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.a.c.b(this);
    }
}
