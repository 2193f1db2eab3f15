/*
 * Shows the publishing guide image with a back button. Tapping the image opens PictureZoo with the
 * guide's drawable resource id in the "hide" extra. initView also creates a ProvinceAreaHelper,
 * loads its province data, and then calls getsheng, getshi and getqu; the helper is kept only in a
 * local variable, so nothing in this class reads what those calls produce.
 */
package com.ixtabex.xuelema.androidapp;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;
import com.hanya.gxls.R;

import modle.JieYse.Dtu_Modle.ProvinceAreaHelper;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.content_how_to_publish)
public class HowToPublishActivity extends MyBaseActivity {

    @ViewById(R.id.how_to_publish_back)
    RelativeLayout backRl;
    @ViewById(R.id.how_to_publish_iv)
    ImageView imageView;

    @Override
    public void before() {
        super.before();
    }

    @Override
    public void initView() {

        ProvinceAreaHelper provinceAreaHelper = new ProvinceAreaHelper(this);
        // Province data is loaded before the three getters are called.
        provinceAreaHelper.initProvinceData();
        provinceAreaHelper.getsheng();
        provinceAreaHelper.getshi();
        provinceAreaHelper.getqu();
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HowToPublishActivity.this, PictureZoo.class);
                // The resource id is sent as its decimal text rather than as an int extra.
                intent.putExtra("hide", String.valueOf(R.mipmap.how_to_publish_guide));
                startActivity(intent);
            }
        });
    }
}
