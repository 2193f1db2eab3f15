/*
 * Robolectric test that tapping the publishing guide opens PictureZoo, which shows the same mipmap
 * full screen.
 */
package com.ixtabex.xuelema.androidapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hanya.gxls.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HowToPublishActivityTest {

    @Test
    public void tappingTheGuideOpensItFullScreen() {
        Activity activity = Robolectric.buildActivity(HowToPublishActivity_.class).setup().get();
        activity.findViewById(R.id.how_to_publish_iv).performClick();
        Intent zoo = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureZoo.class.getName(), zoo.getComponent().getClassName());

        // PictureZoo is run from the intent the guide started; the first child of its content view
        // must be the ImageView.
        Activity picture = Robolectric.buildActivity(PictureZoo.class, zoo).setup().get();
        ImageView shown = (ImageView) ((ViewGroup) picture.findViewById(android.R.id.content)).getChildAt(0);
        // getCreatedFromResId gives the resource each drawable was made from, so both the zoomed
        // view and the guide are checked against how_to_publish_guide.
        assertEquals(R.mipmap.how_to_publish_guide, shadowOf(shown.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.how_to_publish_guide,
                shadowOf(((ImageView) activity.findViewById(R.id.how_to_publish_iv)).getDrawable()).getCreatedFromResId());
    }
}
