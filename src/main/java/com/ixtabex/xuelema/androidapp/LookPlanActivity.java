/*
 * Shows a teacher's teaching plan: a text and up to nine pictures. initData asks Teacher for the
 * details of the teacher id from the intent. The reply arrives in Updatecontent, which fills the
 * text, loads each picture slot and builds the ordered list of picture URLs. Tapping a filled slot
 * opens LookPicActivity on that list, starting at the slot's position in it. The per-slot imageUrl
 * fields and the pictures list are shared between Updatecontent and onClick.
 */
package com.ixtabex.xuelema.androidapp;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtabex.xuelema.androidapp.init.Requirdetailed;
import com.ixtabex.xuelema.androidapp.utils.MyBaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hanya.gxls.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import modle.Teacher_Modle.Teacher;
import modle.user_ziliao.User_id;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 查看老师教学计划
 */

@EActivity(R.layout.activity_look_plan)
public class LookPlanActivity extends MyBaseActivity implements Requirdetailed, View.OnClickListener {
    @ViewById(R.id.plan_back)
    RelativeLayout backRl;
    @ViewById(R.id.plan_tv)
    TextView planTv;
    @ViewById(R.id.teacher_zone_image1)
    SimpleDraweeView zoneImage1;
    @ViewById(R.id.teacher_zone_image2)
    SimpleDraweeView zoneImage2;
    @ViewById(R.id.teacher_zone_image3)
    SimpleDraweeView zoneImage3;
    @ViewById(R.id.teacher_zone_image4)
    SimpleDraweeView zoneImage4;
    @ViewById(R.id.teacher_zone_image5)
    SimpleDraweeView zoneImage5;
    @ViewById(R.id.teacher_zone_image6)
    SimpleDraweeView zoneImage6;
    @ViewById(R.id.teacher_zone_image7)
    SimpleDraweeView zoneImage7;
    @ViewById(R.id.teacher_zone_image8)
    SimpleDraweeView zoneImage8;
    @ViewById(R.id.teacher_zone_image9)
    SimpleDraweeView zoneImage9;

    /**
     * Teacher whose plan is shown; it is 0 when the intent has no "teacherId" extra.
     */
    private int teacherId;

    //教学计划图片
    private String imageUrl1 = "", imageUrl2 = "", imageUrl3 = "", imageUrl4 = "",
            imageUrl5 = "", imageUrl6 = "", imageUrl7 = "", imageUrl8 = "", imageUrl9 = "";

    /**
     * Non-empty slot URLs in slot order, handed to the viewer. A slot's index here equals the
     * number of filled slots before it.
     */
    private ArrayList<String> pictures = new ArrayList<>();

    @Override
    public void before() {
        super.before();
        teacherId = getIntent().getIntExtra("teacherId", 0);
    }

    @Override
    public void initView() {
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookPlanActivity.this.finish();
            }
        });

        // All nine slots share this activity's onClick, which tells them apart by view id.
        zoneImage1.setOnClickListener(this);
        zoneImage2.setOnClickListener(this);
        zoneImage3.setOnClickListener(this);
        zoneImage4.setOnClickListener(this);
        zoneImage5.setOnClickListener(this);
        zoneImage6.setOnClickListener(this);
        zoneImage7.setOnClickListener(this);
        zoneImage8.setOnClickListener(this);
        zoneImage9.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The current user's id is parsed to an int. This activity is passed as the Requirdetailed
        // callback, so the details arrive in Updatecontent and the unused fee list in Updatefee.
        new Teacher().Get_Teacher_detailed(Integer.parseInt(User_id.getUid()), teacherId, this, 2, 0);
    }

    @Override
    public void Updatecontent(Map<String, Object> map) {

        // A missing key is skipped like an empty one, so the text "null" is never shown.
        if (map.get("jcontent") != null && !TextUtils.isEmpty("" + map.get("jcontent"))) {
            planTv.setText("" + map.get("jcontent"));
        }

        // Each filled slot reveals the next image view, so slot n+1 is visible only when slot n
        // had a picture. A missing key is skipped like an empty one.
        if (map.get("jimgs1") != null && !TextUtils.isEmpty("" + map.get("jimgs1"))) {
            String picUrl1;
            // Concatenating with "" turns the map value into its string form whatever type it has,
            // e.g. a number 5 becomes "5".
            picUrl1 = "" + map.get("jimgs1");
            // A value starting with "h" is taken as a full URL. Anything else is treated as a path
            // and gets the image host prefix, e.g. "a/1.jpg" becomes the prefix followed by
            // "a/1.jpg". The resolved URL is stored in imageUrl1, so onClick and the pictures list
            // use the same string that was loaded.
            if (picUrl1.substring(0, 1).equals("h")) {
                imageUrl1 = picUrl1;
                // The drawee view loads the image asynchronously from the parsed URI.
                zoneImage1.setImageURI(Uri.parse(picUrl1));
            } else {
                imageUrl1 = "http://images.example/" + picUrl1;
                zoneImage1.setImageURI(Uri.parse("http://images.example/" + picUrl1));
            }
            zoneImage2.setVisibility(View.VISIBLE);
        }

        if (map.get("jimgs2") != null && !TextUtils.isEmpty("" + map.get("jimgs2"))) {
            String picUrl2;
            picUrl2 = "" + map.get("jimgs2");
            // Same resolution as slot 1. This block does not make slot 2 visible itself; that
            // happens only in the slot 1 block.
            if (picUrl2.substring(0, 1).equals("h")) {
                imageUrl2 = picUrl2;
                zoneImage2.setImageURI(Uri.parse(picUrl2));
            } else {
                imageUrl2 = "http://images.example/" + picUrl2;
                zoneImage2.setImageURI(Uri.parse("http://images.example/" + picUrl2));
            }
            zoneImage3.setVisibility(View.VISIBLE);
        }

        if (map.get("jimgs3") != null && !TextUtils.isEmpty("" + map.get("jimgs3"))) {
            String picUrl3;
            picUrl3 = "" + map.get("jimgs3");
            if (picUrl3.substring(0, 1).equals("h")) {
                imageUrl3 = picUrl3;
                zoneImage3.setImageURI(Uri.parse(picUrl3));
            } else {
                imageUrl3 = "http://images.example/" + picUrl3;
                zoneImage3.setImageURI(Uri.parse("http://images.example/" + picUrl3));
            }
            zoneImage4.setVisibility(View.VISIBLE);
        }


        // Slots 4 to 8 repeat the slot 1 pattern: resolve the URL, store it in the matching
        // imageUrl field, load it, then reveal the following slot.
        if (map.get("jimgs4") != null && !TextUtils.isEmpty("" + map.get("jimgs4"))) {
            String picUrl4;
            picUrl4 = "" + map.get("jimgs4");
            if (picUrl4.substring(0, 1).equals("h")) {
                imageUrl4 = picUrl4;
                zoneImage4.setImageURI(Uri.parse(picUrl4));
            } else {
                imageUrl4 = "http://images.example/" + picUrl4;
                zoneImage4.setImageURI(Uri.parse("http://images.example/" + picUrl4));
            }
            zoneImage5.setVisibility(View.VISIBLE);
        }

        if (map.get("jimgs5") != null && !TextUtils.isEmpty("" + map.get("jimgs5"))) {
            String picUrl5;
            picUrl5 = "" + map.get("jimgs5");
            if (picUrl5.substring(0, 1).equals("h")) {
                imageUrl5 = picUrl5;
                zoneImage5.setImageURI(Uri.parse(picUrl5));
            } else {
                imageUrl5 = "http://images.example/" + picUrl5;
                zoneImage5.setImageURI(Uri.parse("http://images.example/" + picUrl5));
            }
            zoneImage6.setVisibility(View.VISIBLE);

        }

        if (map.get("jimgs6") != null && !TextUtils.isEmpty("" + map.get("jimgs6"))) {
            String picUrl6;
            picUrl6 = "" + map.get("jimgs6");
            if (picUrl6.substring(0, 1).equals("h")) {
                imageUrl6 = picUrl6;
                zoneImage6.setImageURI(Uri.parse(picUrl6));
            } else {
                imageUrl6 = "http://images.example/" + picUrl6;
                zoneImage6.setImageURI(Uri.parse("http://images.example/" + picUrl6));
            }
            zoneImage7.setVisibility(View.VISIBLE);
        }

        if (map.get("jimgs7") != null && !TextUtils.isEmpty("" + map.get("jimgs7"))) {
            String picUrl7;
            picUrl7 = "" + map.get("jimgs7");
            if (picUrl7.substring(0, 1).equals("h")) {
                imageUrl7 = picUrl7;
                zoneImage7.setImageURI(Uri.parse(picUrl7));
            } else {
                imageUrl7 = "http://images.example/" + picUrl7;
                zoneImage7.setImageURI(Uri.parse("http://images.example/" + picUrl7));
            }
            zoneImage8.setVisibility(View.VISIBLE);
        }

        if (map.get("jimgs8") != null && !TextUtils.isEmpty("" + map.get("jimgs8"))) {
            String picUrl8;
            picUrl8 = "" + map.get("jimgs8");
            if (picUrl8.substring(0, 1).equals("h")) {
                imageUrl8 = picUrl8;
                zoneImage8.setImageURI(Uri.parse(picUrl8));
            } else {
                imageUrl8 = "http://images.example/" + picUrl8;
                zoneImage8.setImageURI(Uri.parse("http://images.example/" + picUrl8));
            }

            zoneImage9.setVisibility(View.VISIBLE);
        }

        // Slot 9 is the last, so there is no further view to reveal.
        if (map.get("jimgs9") != null && !TextUtils.isEmpty("" + map.get("jimgs9"))) {
            String picUrl9;
            picUrl9 = "" + map.get("jimgs9");
            if (picUrl9.substring(0, 1).equals("h")) {
                imageUrl9 = picUrl9;
                zoneImage9.setImageURI(Uri.parse(picUrl9));
            } else {
                imageUrl9 = "http://images.example/" + picUrl9;
                zoneImage9.setImageURI(Uri.parse("http://images.example/" + picUrl9));
            }
        }

        // Built after all slots are resolved, so the list follows slot order and skips empty
        // slots. With slots 1 and 3 filled and slot 2 empty, pictures is [url1, url3].
        if (!TextUtils.isEmpty(imageUrl1)) {
            pictures.add(imageUrl1);
        }
        if (!TextUtils.isEmpty(imageUrl2)) {
            pictures.add(imageUrl2);
        }

        if (!TextUtils.isEmpty(imageUrl3)) {

            pictures.add(imageUrl3);
        }

        if (!TextUtils.isEmpty(imageUrl4)) {

            pictures.add(imageUrl4);
        }

        if (!TextUtils.isEmpty(imageUrl5)) {
            pictures.add(imageUrl5);
        }

        if (!TextUtils.isEmpty(imageUrl6)) {

            pictures.add(imageUrl6);
        }

        if (!TextUtils.isEmpty(imageUrl7)) {

            pictures.add(imageUrl7);
        }

        if (!TextUtils.isEmpty(imageUrl8)) {

            pictures.add(imageUrl8);
        }

        if (!TextUtils.isEmpty(imageUrl9)) {

            pictures.add(imageUrl9);
        }


    }

    /**
     * Fee data is not used on this screen.
     */
    @Override
    public void Updatefee(List<Map<String, Object>> feelist) {

    }

    @Override
    public void onClick(View v) {
        // Each case mirrors the others and differs only in which slot field it reads.
        switch (v.getId()) {
            case R.id.teacher_zone_image1:
                // Empty slots do nothing on tap. The loop searches pictures for the slot's URL to
                // get the viewer's start index. In the example above, tapping slot 3 matches index
                // 1, so the viewer opens on the second picture. The loop does not stop at a match,
                // so each equal entry starts the viewer at its own index.
                if (!TextUtils.isEmpty(imageUrl1)) {
                    for (int i = 0; i < pictures.size(); i++) {
                        if (pictures.get(i).equals(imageUrl1)) {
                            // The LookPicActivity_ intent builder passes the start index as "flag"
                            // and the list as "picture". These are the two extras LookPicActivity
                            // reads in before.
                            startActivity(LookPicActivity_.intent(LookPlanActivity.this).extra("flag", i).stringArrayListExtra("picture", pictures).get());
                        }
                    }
                }
                break;
            case R.id.teacher_zone_image2:
                // Same lookup as slot 1, using slot 2's URL.
                if (!TextUtils.isEmpty(imageUrl2)) {
                    for (int i = 0; i < pictures.size(); i++) {
                        if (pictures.get(i).equals(imageUrl2)) {
                            startActivity(LookPicActivity_.intent(LookPlanActivity.this).extra("flag", i).stringArrayListExtra("picture", pictures).get());
                        }
                    }
                }
                break;
            case R.id.teacher_zone_image3:
                if (!TextUtils.isEmpty(imageUrl3)) {
                    for (int i = 0; i < pictures.size(); i++) {
                        if (pictures.get(i).equals(imageUrl3)) {
                            startActivity(LookPicActivity_.intent(LookPlanActivity.this).extra("flag", i).stringArrayListExtra("picture", pictures).get());
                        }
                    }
                }
                break;
            case R.id.teacher_zone_image4:
                if (!TextUtils.isEmpty(imageUrl4)) {
                    for (int i = 0; i < pictures.size(); i++) {
                        if (pictures.get(i).equals(imageUrl4)) {
                            startActivity(LookPicActivity_.intent(LookPlanActivity.this).extra("flag", i).stringArrayListExtra("picture", pictures).get());
                        }
                    }
                }
                break;
            case R.id.teacher_zone_image5:
                if (!TextUtils.isEmpty(imageUrl5)) {
                    for (int i = 0; i < pictures.size(); i++) {
                        if (pictures.get(i).equals(imageUrl5)) {
                            startActivity(LookPicActivity_.intent(LookPlanActivity.this).extra("flag", i).stringArrayListExtra("picture", pictures).get());
                        }
                    }
                }
                break;
            case R.id.teacher_zone_image6:
                if (!TextUtils.isEmpty(imageUrl6)) {
                    for (int i = 0; i < pictures.size(); i++) {
                        if (pictures.get(i).equals(imageUrl6)) {
                            startActivity(LookPicActivity_.intent(LookPlanActivity.this).extra("flag", i).stringArrayListExtra("picture", pictures).get());
                        }
                    }
                }
                break;
            case R.id.teacher_zone_image7:
                if (!TextUtils.isEmpty(imageUrl7)) {
                    for (int i = 0; i < pictures.size(); i++) {
                        if (pictures.get(i).equals(imageUrl7)) {
                            startActivity(LookPicActivity_.intent(LookPlanActivity.this).extra("flag", i).stringArrayListExtra("picture", pictures).get());
                        }
                    }
                }
                break;
            case R.id.teacher_zone_image8:
                if (!TextUtils.isEmpty(imageUrl8)) {
                    for (int i = 0; i < pictures.size(); i++) {
                        if (pictures.get(i).equals(imageUrl8)) {
                            startActivity(LookPicActivity_.intent(LookPlanActivity.this).extra("flag", i).stringArrayListExtra("picture", pictures).get());
                        }
                    }
                }
                break;
            case R.id.teacher_zone_image9:
                // Same lookup for the last slot; the cases for slots 3 to 8 follow the identical
                // pattern.
                if (!TextUtils.isEmpty(imageUrl9)) {
                    for (int i = 0; i < pictures.size(); i++) {
                        if (pictures.get(i).equals(imageUrl9)) {
                            startActivity(LookPicActivity_.intent(LookPlanActivity.this).extra("flag", i).stringArrayListExtra("picture", pictures).get());
                        }
                    }
                }
                break;
            // Any other view id that reaches this listener is ignored.
            default:
                break;
        }
    }
}
