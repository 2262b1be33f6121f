// Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener (own code, written from the app's callers).
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Called when the options picker is confirmed, with the chosen position of each level.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
