/*
 * Feeds a list of Channel objects to a ListView, one row per channel showing its name. update
 * swaps in a new list and redraws the rows.
 */
package com.cyviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyviria.model.Channel;
import com.braritec.deshtv.R;

import java.util.List;

/**
 * The channel list popup: one row per channel, showing its name.
 */
public class ListViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<Channel> mList;
	private View mListView;

	/**
	 * listView is the list that shows the rows; rows are inflated against it.
	 */
	public ListViewAdapter(Context context, List<Channel> list, View listView) {
		this.mContext = context;
		this.mList = list;
		this.mListView = listView;
	}

	/**
	 * Only the reference is replaced, so later changes to the old list no longer show.
	 */
	public void update(List<Channel> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so the same channel gets a new id when update moves it.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused as it is, with only its name text reset; a new row is inflated
		// only when none is offered.
		if (view == null) {
			ViewGroup root = parent != null ? parent : (ViewGroup) mListView;
			// With attachToRoot false, the root only supplies layout params and the row is
			// returned unattached, so the list can add it itself.
			view = LayoutInflater.from(mContext).inflate(R.layout.iptv_listview_adapter, root, false);
		}
		TextView txtName = (TextView) view.findViewById(R.id.txtName);
		txtName.setText(mList.get(position).getName());
		return view;
	}

}
