package com.norrolor.personal;

import android.support.v4.app.Fragment;

// TODO(issue 7): skeleton so the app compiles; the albums list is written with its job.
public final class NewsFragment extends Fragment {
}
