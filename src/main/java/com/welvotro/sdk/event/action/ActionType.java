/*
 * The kinds of view action an event can record.
 */
package com.welvotro.sdk.event.action;

public enum ActionType {
	CLICK,
	SEEK,
	TEXTCHANGE
}
