/*
 * Lets the adapter ask whether a group is expanded when mapping flat positions.
 */
package com.braralio.view;

public interface GroupExpandChecker {

    boolean isGroupExpanded(int position);
}
