package com.bellarel.base;

/**
 * Older name of {@link BaseAppCompatActivity}.
 */
public class BaseActionBarActivity extends BaseAppCompatActivity {

}
