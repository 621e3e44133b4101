/*
 * Event object with no fields, so it carries no data beyond its type.
 */
package com.group.event;

public class RefrashShoppingCarEvent {

	public RefrashShoppingCarEvent() {
	}
}
