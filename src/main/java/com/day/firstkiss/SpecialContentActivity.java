package com.day.firstkiss;

// SKELETON
public class SpecialContentActivity extends BaseActivity {
}
