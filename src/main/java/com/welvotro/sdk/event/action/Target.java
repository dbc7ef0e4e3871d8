package com.welvotro.sdk.event.action;

/**
 * Names the target of an event while it is built; the event keeps it as its Sender.
 */
public class Target {
	private String name;

	public Target setName(String name) {
		this.name = name;
		return this;
	}

	/**
	 * A new Sender with the name as set now. Later setName calls don't reach it.
	 */
	public Sender toSender() {
		return new Sender(name);
	}
}
