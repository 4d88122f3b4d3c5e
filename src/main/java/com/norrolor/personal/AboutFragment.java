/*
 * Shows the current user's profile header above a host with three tabs (contact, resume, share),
 * plus an options menu that offers login or logout. Which item appears depends on whether an app
 * access token is stored. onCreateView fills the header, adds the tabs and attaches
 * tabChangeListener, which passes the selected tab's index to updateTabColors so the selected
 * title is drawn black and the rest white. onResume invalidates the menu so onCreateOptionsMenu
 * runs again and picks the menu matching the current token state.
 */
package com.norrolor.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.norrolor.android.CurrentUser;
import com.norrolor.android.ImageLoading;
import com.norrolor.android.TokenStore;
import com.norrolor.personal.api.SessionApi;
import com.norrolor.personal.model.User;

public final class AboutFragment extends Fragment {
	
	private ImageView profileImageView;
	private TextView profileNameView, descriptionView;
	private FragmentTabHost tabHost;
	
	/**
	 * Tags are the tab indices written as strings, because onTabChanged parses them back with
	 * Integer.parseInt and updateTabColors compares the result with each child's index. A
	 * non-numeric tag would throw, and a tag that differs from its tab's position would color the
	 * wrong title.
	 */
	private final String tagContact = "0";
	private final String tagResume = "1";
	private final String tagShare = "2";
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutRes.fragment_about, container, false);
		// Without this the fragment never receives onCreateOptionsMenu or onOptionsItemSelected.
		setHasOptionsMenu(true);
		
		profileImageView = (ImageView) view.findViewById(IdRes.profileImage);
		profileNameView = (TextView) view.findViewById(IdRes.profileName);
		descriptionView = (TextView) view.findViewById(IdRes.description);
		
		tabHost = (FragmentTabHost) view.findViewById(IdRes.tabhost);
		tabHost.setup(getActivity(), getChildFragmentManager(), IdRes.tabcontent);
		tabHost.setBackgroundColor(Color.parseColor("#F8F8F8"));
		
		// Fill User Info
		User user = CurrentUser.getCurrentUser(getActivity());
		// Each field is written only when non-empty, so a missing name, description or photo
		// leaves whatever the layout already shows.
		if (!TextUtils.isEmpty(user.Name)) {
			profileNameView.setText(user.Name);
		}
		if (!TextUtils.isEmpty(user.Description)) {
			descriptionView.setText(user.Description);
		}
		if (!TextUtils.isEmpty(user.ProfilePhotoUrl)) {
			ImageLoading.displayImage(profileImageView, user.ProfilePhotoUrl);
		}
		
		tabHost.addTab(tabHost.newTabSpec(tagContact).setIndicator(getString(StringIds.ContactCap)), AboutContactFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec(tagResume).setIndicator(getString(StringIds.ResumeCap)), ResumeFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec(tagShare).setIndicator(getString(StringIds.ShareAppCap)), ShareFragment.class, null);
		// Must run after the three tabs are added, since updateTabColors walks the existing tab
		// children; it colors the tab that is current right after setup.
		updateTabColors(tabHost.getCurrentTab());
		
		TabWidget tabs = tabHost.getTabWidget();
		tabs.setBackgroundColor(Color.parseColor("#B3B3B3"));
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setBackgroundResource(DrawableIds.tab_bar);
		}
		tabHost.setOnTabChangedListener(tabChangeListener);
		return view;
	}
	
	/**
	 * A field initializer runs at construction, so the listener already exists when onCreateView
	 * attaches it.
	 */
	final TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener()
	{
		@Override
		public void onTabChanged(String tabId) {
			int selectedTag = Integer.parseInt(tabId);
			updateTabColors(selectedTag);
		}

	};
	
	@Override
	public final void onResume()
	{
		// Rebuilds the menu on every resume, so a login or logout finished elsewhere is reflected
		// in which item is shown.
		ActivityCompat.invalidateOptionsMenu(getActivity());
		super.onResume();
	}
	
	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
	{
		if (TokenStore.hasAppAccessToken(getActivity())) {
			menuInflater.inflate(MenuRes.about_logout, menu);
		} else {
			menuInflater.inflate(MenuRes.about, menu);
		}
		super.onCreateOptionsMenu(menu, menuInflater);
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		boolean res;
		// Login starts LoginActivity. Logout ends the session through SessionApi and then
		// invalidates the menu so onCreateOptionsMenu checks the token again. The host activity
		// must be an ActionBarActivity for that cast.
		if (item.getItemId() == IdRes.login) {
			LoginActivity.start(getActivity());
			res = true;
		} else if (item.getItemId() == IdRes.logout) {
			SessionApi.logout(getActivity());
			((ActionBarActivity) getActivity()).supportInvalidateOptionsMenu();
			Toast.makeText(getActivity(), getString(StringIds.logout_success), Toast.LENGTH_SHORT).show();
			res = true;
		} else {
			res = super.onOptionsItemSelected(item);
		}
		
		return res;
	}
	
	final void updateTabColors(int currentTag) {
		TabWidget tabWidget = tabHost.getTabWidget();
		int tabCount = tabWidget.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			// The title is looked up by the framework id inside each tab indicator, and a child
			// without one is skipped. Example: with currentTag 1, tab 1's title turns black and
			// tabs 0 and 2 turn white.
			TextView tv = (TextView) tabWidget.getChildAt(i).findViewById(android.R.id.title);
			if (tv != null) {
				if (i == currentTag) {
					tv.setTextColor(Color.BLACK);
				} else {
					tv.setTextColor(Color.WHITE);
				}
			}
		}
		
	}
}
