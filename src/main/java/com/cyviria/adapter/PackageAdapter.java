/*
 * Feeds a list of Package items into list rows, inflating one of two layouts depending on whether
 * the app runs as a pad build. Each row's order button is wired to one shared click listener,
 * which learns the chosen package from the button's tag.
 */
package com.cyviria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cyviria.model.Package;
import com.braritec.deshtv.R;
import com.braritec.pad.app.MyApplication;

import java.util.List;

public class PackageAdapter extends BaseAdapter {
    private Activity context;
    MyApplication mApp;
    View.OnClickListener clickListener;
    List<Package> packageList;

    public PackageAdapter(Activity activity, List<Package> packageList, View.OnClickListener cl, MyApplication app) {
        this.context = activity;
        this.packageList = packageList;
        this.clickListener = cl;
        this.mApp = app;
    }

    public int getCount() {
        return this.packageList != null ? this.packageList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.packageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        View itemView = view;
        Package p = this.packageList.get(position);
        // Recycled rows are reused as they are, so the layout choice happens only on first
        // inflation and a later change of isPad leaves existing rows unchanged.
        if (itemView == null) {
            LayoutInflater inflater = this.context.getLayoutInflater();
            if (this.mApp.isPad) {
                itemView = inflater.inflate(R.layout.setting_package_item, null);
            } else {
                itemView = inflater.inflate(R.layout.setting_sub_item, null);
            }
        }
        TextView txtName = (TextView) itemView.findViewById(R.id.txtName);
        txtName.setText(p.getName());
        TextView txtCost = (TextView) itemView.findViewById(R.id.txtCost);
        // Cost reads as the price, a slash, then the unit text, e.g. price 5 with unit month gives
        // 5/month.
        txtCost.setText(String.valueOf(p.getPrice()) + "/" + p.getUnitString());
        Button btnOrder = (Button) itemView.findViewById(R.id.btnOrder);
        // The shared listener finds which package was ordered by reading this tag.
        btnOrder.setTag(p);
        btnOrder.setOnClickListener(this.clickListener);
        return itemView;
    }

    public void update(List<Package> packageList) {
        this.packageList = packageList;
        notifyDataSetChanged();
    }
}
