package com.torledex.gxbd_app.base;

/**
 * Base of screens that host fragments; BaseActivity is already a FragmentActivity.
 */
public class BaseFragmentActivity extends BaseActivity {
}
