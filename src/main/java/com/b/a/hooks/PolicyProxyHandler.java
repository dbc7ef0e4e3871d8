package com.b.a.hooks;

import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Proxy for com.android.internal.policy.IPolicy that reports windows created
 * by makeNewWindow.
 */
public class PolicyProxyHandler implements InvocationHandler {

	private Object target; // delegate to invoke the method

	private final WindowCreationListener listener;

	private PolicyProxyHandler(Object target, WindowCreationListener listener) {
		this.target = target;
		this.listener = listener;
	}

	/**
	 * create proxy, wrap the given policy object in a proxy implementing
	 * IPolicy.
	 * 
	 * @param policy
	 *            the policy object to wrap
	 * @param listener
	 *            notified of newly created windows
	 * @return policy wrapper proxy
	 */
	public static Object createProxy(Object policy,
			WindowCreationListener listener) throws ClassNotFoundException {
		Class iPolicyClass = Class.forName("com.android.internal.policy.IPolicy");
		Object proxy = Proxy.newProxyInstance(policy.getClass()
				.getClassLoader(), new Class[] { iPolicyClass },
				new PolicyProxyHandler(policy, listener));
		return proxy;
	}

	/**
	 * Forwards every call to the wrapped policy and reports the window returned by makeNewWindow.
	 */
	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		Object result = null;
		try {
			result = method.invoke(target, args);
			if ("makeNewWindow".equals(method.getName())) {
				Window window = (Window) result;
				if (listener != null) {
					listener.onWindowCreated(window);
				}
			}
		} catch (InvocationTargetException e) { // just re-throw the real one in
												// target
			throw e.getTargetException();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
