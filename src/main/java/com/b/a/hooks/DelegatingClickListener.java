/*
 * Runs the wrapped click listener first, if any, then the subclass's onViewClicked, so a hooked
 * view keeps its original behaviour while also reporting the click.
 */
package com.b.a.hooks;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * A delegating and overriding click listener
 */
public abstract class DelegatingClickListener implements OnClickListener {
	private OnClickListener listener;

	public DelegatingClickListener(OnClickListener listener) {
		this.listener = listener;
	}

	public abstract void onViewClicked(View v);

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}

		onViewClicked(v);
	}
}
