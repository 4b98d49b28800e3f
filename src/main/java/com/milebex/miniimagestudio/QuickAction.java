package com.milebex.miniimagestudio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup menu shown by an anchor view. It lists its items in the order they were added and
 * reports the position of the one clicked.
 */
public class QuickAction {
	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	private final Context context;
	private final LinearLayout list;
	private final PopupWindow window;
	private final List<ActionItem> items = new ArrayList<ActionItem>();
	private OnActionItemClickListener listener;
	private boolean enabled = true;

	/** orientation is a LinearLayout orientation, VERTICAL or HORIZONTAL. */
	public QuickAction(Context context, int orientation, boolean focusable) {
		this.context = context;
		list = new LinearLayout(context);
		list.setOrientation(orientation);
		ScrollView scroller = new ScrollView(context);
		scroller.addView(list);
		window = new PopupWindow(scroller, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				focusable);
		// A background lets a touch outside the popup close it
		window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		window.setOutsideTouchable(true);
	}

	public void addActionItem(ActionItem item) {
		final int pos = items.size();
		items.add(item);
		TextView row = new TextView(context);
		row.setText(item.title);
		row.setTextColor(Color.BLACK);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
		row.setCompoundDrawablePadding(8);
		row.setPadding(8, 4, 16, 4);
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				window.dismiss();
				listener.onItemClick(QuickAction.this, pos, pos);
			}
		});
		list.addView(row);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void show(View anchor) {
		if (enabled)
			window.showAsDropDown(anchor);
	}
}
