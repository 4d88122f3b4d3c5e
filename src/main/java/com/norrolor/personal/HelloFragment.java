/*
 * Shows a placeholder page for a navigation entry: the NAV_ITEM argument becomes both the activity
 * title and the text "<item> page".
 */
package com.norrolor.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class HelloFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_hello, container, false);
		TextView textView = (TextView) rootView.findViewById(R.id.textView1);
		
		// The fragment needs an arguments bundle. If it has no NAV_ITEM key, item is null and the
		// text reads "null page".
		String item = getArguments().getString("NAV_ITEM");
		getActivity().setTitle(item);
		textView.setText(item + " page");
		return rootView;
	}
}
