package com.norrolor.personal;

import android.support.v4.app.Fragment;

// TODO(issue 7): skeleton so the app compiles; the app info page is written with its job.
public final class AppInfoFragment extends Fragment {
}
