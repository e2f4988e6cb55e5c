/*
 * Bare activity: its onCreate only delegates to BaseActivity and sets no layout of its own.
 */
package com.pridera.view;

import android.os.Bundle;

public class ModifyOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
