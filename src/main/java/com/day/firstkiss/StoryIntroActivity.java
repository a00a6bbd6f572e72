package com.day.firstkiss;

// SKELETON
public class StoryIntroActivity extends BaseActivity {
}
