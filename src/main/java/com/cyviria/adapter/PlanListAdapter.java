/*
 * Shows Plan items as rows with a text line and an order button, reusing row views through a
 * holder kept in each view's tag. Clicking order passes the plan's name and tip to the listener
 * set by setOnOrderListen, and update swaps the data and refreshes the list.
 */
package com.cyviria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cyviria.model.Plan;
import com.braritec.deshtv.R;

import java.util.ArrayList;
import java.util.List;

public class PlanListAdapter extends BaseAdapter {
    private Context mContext;
    private List<Plan> mPlanList;
    private OnOrderListener mOnOrderListener;

    public PlanListAdapter(Context context) {
        this.mContext = context;
        setPlanList(null);
    }

    /**
     * Chanje source done listite
     *
     * @param planList Listite voye sou ekran
     */
    private void setPlanList(List<Plan> planList) {
        // Null or empty input becomes a fresh empty list, so mPlanList is never null once the
        // constructor has run.
        if (planList == null || planList.size() == 0) {
            mPlanList = new ArrayList<Plan>();
        } else {
            mPlanList = planList;
        }
    }

    public void update(List<Plan> list) {
        setPlanList(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the list the adapter reads from, not a copy; for null or empty input it is the
     * internal fresh list.
     */
    public List<Plan> getList() {
        return mPlanList;
    }

    @Override
    public int getCount() {
        return mPlanList != null ? mPlanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mPlanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from each plan's own id rather than from its position.
        return mPlanList.get(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_setting_recharge_plan, null);
            viewHolder = new ViewHolder();
            viewHolder.tvContent = (TextView) view
                    .findViewById(R.id.tv_item_setting_recharge_plan_content);
            viewHolder.btnOrder = (Button) view
                    .findViewById(R.id.btn_item_setting_recharge_plan_order);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final Plan plan = mPlanList.get(position);
        // Content is the name, a space, the tip, then HTG and the price on a new line, e.g. name
        // Basic, tip 30 days, price 100 gives "Basic 30 days" over "HTG100".
        viewHolder.tvContent.setText(plan.getName() + " " + plan.getTip()
                + "\nHTG" + plan.getPrice());
        viewHolder.btnOrder.setText("order");
        // A new listener is set on every bind so that a recycled button orders the plan now shown;
        // mOnOrderListener must be set before any click, since it is called without a check.
        viewHolder.btnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnOrderListener.order(plan.getName() + " " + plan.getTip());
            }
        });

        return view;
    }

    public void setOnOrderListen(OnOrderListener l) {
        this.mOnOrderListener = l;
    }

    public interface OnOrderListener {
        public void order(Object obj);
    }

    private static class ViewHolder {
        TextView tvContent;
        Button btnOrder;
    }

}
