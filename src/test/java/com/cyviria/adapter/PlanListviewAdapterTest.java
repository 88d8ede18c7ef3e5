/*
 * Checks PlanListviewAdapter on plans built by plans(n), each named and tipped by its index. The
 * tip is GONE for row 0 and VISIBLE when that same row view is reused for position 2. A selection
 * at index 2 is cleared when update brings a one-plan list.
 */
package com.cyviria.adapter;

import static org.junit.Assert.*;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.braritec.deshtv.R;
import com.cyviria.model.Plan;

@RunWith(RobolectricTestRunner.class)
public class PlanListviewAdapterTest {

	private static List<Plan> plans(int n) {
		List<Plan> list = new ArrayList<Plan>();
		for (int i = 0; i < n; i++) {
			Plan p = new Plan();
			p.setName("plan " + i);
			p.setTip("tip " + i);
			list.add(p);
		}
		return list;
	}

	/** Row 0 hides its tip, a row recycled from it shows its own; a shorter list drops the selection. */
	@Test
	public void recycledRowsAndSelectionAcrossUpdates() {
		PlanListviewAdapter adapter = new PlanListviewAdapter(RuntimeEnvironment.getApplication(), plans(3));
		View row = adapter.getView(0, null, null);
		assertEquals(View.GONE, row.findViewById(R.id.txtTip).getVisibility());
		// Passing the old row as convertView checks that tip visibility is reset on reuse, not
		// only set when a row is inflated.
		row = adapter.getView(2, row, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.txtTip).getVisibility());

		adapter.setSelect(2);
		assertEquals("plan 2", adapter.getSelect().getName());
		adapter.update(plans(1));
		assertNull(adapter.getSelect());
	}
}
