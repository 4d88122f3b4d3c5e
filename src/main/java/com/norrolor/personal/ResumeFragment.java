/*
 * Shows the current user's resume in a WebView by wrapping the stored HTML fragment in a minimal
 * page.
 */
package com.norrolor.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norrolor.android.CurrentUser;
import com.norrolor.personal.model.User;

public class ResumeFragment extends Fragment {
	private WebView resumeWebView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(LayoutRes.about_resume, container, false);
		resumeWebView = (WebView) layout.findViewById(IdRes.webView);
		User user = CurrentUser.getCurrentUser(getActivity());
		String data = "<html><head></head><body>";
		// An empty or null resume becomes a No Content heading. Otherwise the text is inserted
		// unescaped between the body tags, so any markup it holds is rendered.
		if (TextUtils.isEmpty(user.Resume)) {
			data = data + "<h1>No Content</h1>";
		} else {
			data = data + user.Resume;
		}
		
		data = data + "</body></html>";
		resumeWebView.loadData(data, "text/html", "UTF-8");
		return layout;
	}
}
