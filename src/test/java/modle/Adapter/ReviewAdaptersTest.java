/*
 * Checks that two review adapters show as many image slots as a review has photos, packed from the
 * first slot. The slots stay correct when one row view is bound again for another review.
 * SuggestAdapter is driven through a view holder and DemandSuggestAdapter through getView with a
 * reused view. Both must give the same visibility list for each position.
 */
package modle.Adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.hanya.gxls.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReviewAdaptersTest {
    /**
     * The four image slot ids in display order; shown() reports them in this order, so index 0 of
     * a result is the first slot.
     */
    private static final int[] SLOTS = {R.id.example_image1, R.id.example_image2, R.id.example_image3,
            R.id.example_image4};

    /**
     * Exactly four photo fields are filled, img1 to img4, so fewer than four arguments throws; an
     * empty string means no photo.
     */
    private static Map<String, Object> review(String... images) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < 4; i++) {
            row.put("img" + (i + 1), images[i]);
        }
        return row;
    }

    /** Which slots of the row are shown. */
    private static List<Boolean> shown(View row) {
        List<Boolean> shown = new ArrayList<>();
        for (int slot : SLOTS) {
            // Only VISIBLE counts as shown; a GONE or INVISIBLE slot both give false.
            shown.add(row.findViewById(slot).getVisibility() == View.VISIBLE);
        }
        return shown;
    }

    @Test
    public void aRecycledRowShowsOneSlotForEachOfItsOwnPhotos() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Map<String, Object>> rows = new ArrayList<>();
        // The first review's only photo is in img2, yet the expected list shows the first slot:
        // photos are counted, not matched to their field. The second review has three photos with
        // a gap and shows three leading slots.
        rows.add(review("", "http://images.example/a.jpg", "", ""));
        rows.add(review("a.jpg", "b.jpg", "", "d.jpg"));
        rows.add(review("a.jpg", "b.jpg", "", ""));
        List<List<Boolean>> expected = Arrays.asList(Arrays.asList(true, false, false, false),
                Arrays.asList(true, true, true, false), Arrays.asList(true, true, false, false));

        SuggestAdapter suggest = new SuggestAdapter(activity, rows);
        SuggestAdapter.MyViewHolder holder = suggest.onCreateViewHolder(new FrameLayout(activity), 0);
        DemandSuggestAdapter demand = new DemandSuggestAdapter(rows, activity);
        // Starts as null so the first getView inflates a row; every later call gets back the view
        // the previous call returned.
        View recycled = null;
        // Position 0 comes again after a review with three photos, so the slots opened for that
        // review must be hidden again.
        for (int position : new int[]{0, 1, 2, 0}) {
            suggest.onBindViewHolder(holder, position);
            assertEquals(expected.get(position), shown(holder.itemView));
            recycled = demand.getView(position, recycled, new FrameLayout(activity));
            assertEquals(expected.get(position), shown(recycled));
        }
    }
}
