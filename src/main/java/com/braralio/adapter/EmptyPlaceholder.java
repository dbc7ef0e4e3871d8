/*
 * Declares no fields or methods.
 */
package com.braralio.adapter;

class EmptyPlaceholder {
	
}
