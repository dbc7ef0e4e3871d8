/*
 * A fallback command for unrecognised names that does nothing except optionally log a verbose
 * message.
 */
package com.braralio.core;

import android.util.Log;

final class EmptyCommand implements Command {
    public void execute() {
        if( CommandFactory.verbose ) {
            Log.v("BraraLioServiceCommandFactory", "empty command");
        }

    }
}
