package com.ixvelio.adlibrary;

import android.app.Activity;

// SKELETON: filled by the ad-library work.
public class LastTnkAdActivity extends Activity {
}
