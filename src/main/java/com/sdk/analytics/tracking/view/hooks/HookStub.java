/*
 * Empty package-private class with no members or behaviour.
 */
package com.sdk.analytics.tracking.view.hooks;

class HookStub {
}
