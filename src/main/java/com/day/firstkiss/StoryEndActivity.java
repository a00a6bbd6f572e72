package com.day.firstkiss;

// SKELETON
public class StoryEndActivity extends BaseActivity {
}
