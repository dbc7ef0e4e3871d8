/*
 * Declares an empty package-private class with no members.
 */
package com.braralio.cover.cache;

class EmptyHolder { }
