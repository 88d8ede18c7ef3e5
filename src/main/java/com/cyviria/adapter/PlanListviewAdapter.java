/*
 * Lists Plan items with a checkbox marking one selected position, which setSelect sets and
 * getSelect reads back. update replaces the list and clears the selection to -1, and each row's
 * tip label gets a background chosen by its position.
 */
package com.cyviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyviria.model.Plan;
import com.braritec.deshtv.R;

import java.util.List;

public class PlanListviewAdapter extends BaseAdapter {
	LayoutInflater mInflater;
	Context context;
	List<Plan> list;
	/**
	 * -1 means nothing is selected; any other value is a position in list.
	 */
	int selectId=-1;
	
	public PlanListviewAdapter(Context context, List<Plan> list) {
		this.context = context;
		this.list = list;
		this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  

	}

	public List<Plan> getList()
	{
		return list;
	}

	public int getSelectId()
	{
		return selectId;
	}
	
	public Plan getSelect()
	{
		// update resets selectId, so it is always within the list.
		if(selectId>-1)
		{
			return list.get(selectId);
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Stores the position without checking it against the list size, then redraws so the
	 * checkboxes follow the new selection.
	 */
	public void setSelect(int id)
	{
		this.selectId=id;
		notifyDataSetChanged();
	}

	
	@Override
	public int getCount() {
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {

		if (view==null)
		{
			view = mInflater.inflate(R.layout.plan_item,null);
		}		
		
		Plan p=list.get(position);
		TextView txtName=(TextView) view.findViewById(R.id.txtName);		
		TextView txtTip=(TextView) view.findViewById(R.id.txtTip);
		CheckBox cb=(CheckBox) view.findViewById(R.id.checkBox);
		// Only the row whose position equals selectId is checked, and recycled views are reset
		// here as well.
		cb.setChecked(selectId==position);
				
		txtName.setText(p.getName());
		txtTip.setText(p.getTip());
		txtTip.setVisibility(View.VISIBLE);
				
		// Position 0 hides its tip, positions 1 to 3 each get their own background, and 4 and
		// above reuse the first one, e.g. position 5 shows radius_planbg_01.
		if(position==0)
		{
			txtTip.setVisibility(View.GONE);
			
		}
		else if (position==1)
		{
			txtTip.setBackgroundResource(R.drawable.radius_planbg_01);
		}
		else if (position==2)
		{
			txtTip.setBackgroundResource(R.drawable.radius_planbg_02);
		}
		else if (position==3)
		{
			txtTip.setBackgroundResource(R.drawable.radius_planbg_03);
		}
		else
		{
			txtTip.setBackgroundResource(R.drawable.radius_planbg_01);
		}
		
		return view;
	}
	
	public void update(List<Plan> list)
	{
		this.list=list;
		this.selectId=-1;
		notifyDataSetChanged();
	}

}
