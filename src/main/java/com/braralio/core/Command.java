/*
 * A single-method action that CommandFactory builds from an intent and that the caller then runs.
 */
package com.braralio.core;

public interface Command {
    void execute();

}
