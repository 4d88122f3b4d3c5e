package com.norrolor.personal;

// TODO(issue 6): skeleton so the app compiles; the composer is written with its job.
public final class PostWallActivity extends BaseActivity {
}
