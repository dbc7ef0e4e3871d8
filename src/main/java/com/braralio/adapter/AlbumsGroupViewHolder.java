/*
 * Caches one album header's title, count and check views so recycled rows skip findViewById.
 */
package com.braralio.adapter;

import android.view.View;
import android.widget.TextView;

class AlbumsGroupViewHolder {

	TextView title;
	TextView count;
	View	 checkBox;
}
