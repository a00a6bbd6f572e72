package com.day.firstkiss;

// SKELETON
public class StartIntroActivity extends BaseActivity {
}
