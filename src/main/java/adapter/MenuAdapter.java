/*
 * Turns a detail screen's actions into list rows, each holding a label, an icon and a numeric id.
 * The add methods append rows in call order, and that order is the order the list shows them in.
 * getView binds each row's text and icon into the menu_item layout. getItemId hands back the row's
 * own id rather than its position, so a click handler can switch on the id. The context passed at
 * construction resolves every string and drawable and inflates every row.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import de.evnorel.apps.bms.atlas.R;
import flags.BvgDrawable;

/**
 * The actions of a details screen as list rows, each with an icon, a text and an id that the
 * owner's click listener switches on.
 */
public class MenuAdapter extends BaseAdapter
{

	/**
	 * One action.
	 */
	public static class MenuItem
	{
		private final String text;
		private final Drawable icon;
		private final int id;

		/**
		 * Package-private, so rows are only created by the adapter's add methods.
		 */
		MenuItem(String text, Drawable icon, int id)
		{
			this.text = text;
			this.icon = icon;
			this.id = id;
		}

		public int getId()
		{
			return id;
		}

		/**
		 * The label is returned here, so code that prints or reads the row as text gets the shown
		 * label.
		 */
		@Override
		public String toString()
		{
			return text;
		}
	}

	private final Context context;
	private final List<MenuItem> items = new ArrayList<>();

	/**
	 * The listener is the owner that handles the rows' clicks.
	 */
	public MenuAdapter(Context context, AdapterView.OnItemClickListener listener)
	{
		this.context = context;
	}

	/**
	 * Both ids are resources, resolved at once through the context; the row keeps the resolved
	 * string and drawable.
	 */
	public void addResourceItem(int text, int drawable, int id)
	{
		items.add(new MenuItem(context.getString(text), context.getDrawable(drawable), id));
	}

	/**
	 * Resolves the label resource and hands off to addTextItem, so the icon is built the same way
	 * for both.
	 */
	public void addVectorItem(int text, String path, int id)
	{
		addTextItem(context.getString(text), path, id);
	}

	/**
	 * The icon is a BvgDrawable read from the given asset path, as in "icons/item_marker.bvg".
	 */
	public void addTextItem(String text, String path, int id)
	{
		items.add(new MenuItem(text, new BvgDrawable(context, path), id));
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Returns the menu id, not the position, so the id a ListView passes to click callbacks is
		// the id given to the add method.
		return items.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Reuses a recycled row when the list offers one and inflates only when it is null; both
		// cases get their text and icon overwritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.menu_item, parent, false);
		}
		MenuItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.text1)).setText(item.text);
		((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(item.icon);
		return convertView;
	}

}
