/*
 * Caches one wall header's text, count and check views for recycled rows.
 */
package com.braralio.adapter;

import android.view.View;
import android.widget.TextView;

class WallGroupViewHolder {

	TextView title;
	TextView count;
	View	 checkBox;
}
