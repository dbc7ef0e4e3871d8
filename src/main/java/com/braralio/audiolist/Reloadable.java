/*
 * Lets a screen be refreshed and restored from a saved Bundle.
 */
package com.braralio.audiolist;

import android.os.Bundle;

public interface Reloadable {

    public void refresh();

    public void restoreState(Bundle state);
}
