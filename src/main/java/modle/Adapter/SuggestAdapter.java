/*
 * Feeds a RecyclerView from a list of maps, turning each map into a row with an avatar, a
 * nickname, a joined summary line, a text and up to four thumbnails packed to the left.
 * onCreateViewHolder inflates the row and makes the adapter the row's click listener.
 * onBindViewHolder fills the holder and stores the bound position in the row's tag, which onClick
 * later reads to notify whatever OnItemClickListener was registered through
 * setOnItemClickListener. A tap on a thumbnail rebuilds the list of the row's non-empty picture
 * fields and opens LookPicActivity_ with that list and the tapped index. The url fields and the
 * pictures list belong to the whole adapter, so each bind or tap overwrites what the previous one
 * left there.
 */
package modle.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtabex.xuelema.androidapp.LookPicActivity_;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hanya.gxls.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One adapter serves every row and also acts as the click listener of every inflated row view, so
 * row clicks all arrive in the single onClick below.
 */
public class SuggestAdapter extends RecyclerView.Adapter<SuggestAdapter.MyViewHolder> implements View.OnClickListener {
    private Context context;
    private List<Map<String, Object>> listmap;
    private LayoutInflater layoutInflater;
    /**
     * Stays null until setOnItemClickListener is called; onClick checks for null, so row taps do
     * nothing before then.
     */
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Hold the picture strings placed in slots 1 to 4 for the row bound most recently; they are
     * adapter-wide, not per row.
     */
    private String url1, url2, url3, url4;
    private ArrayList<ArrayList<String>> urldatas = new ArrayList<>();
    /**
     * Rebuilt from scratch on every thumbnail tap, so it only ever holds the pictures of the row
     * tapped last.
     */
    private ArrayList<String> pictures;
    /**
     * Keeps the list reference it is given, so every bind and count reads the caller's list as it
     * is at that moment.
     */
    public SuggestAdapter(Context context, List<Map<String, Object>> listmap) {
        this.context = context;
        this.listmap = listmap;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {

            // The cast works because onBindViewHolder stores an Integer position in the tag before
            // the row can be shown and tapped.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public SuggestAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false inflates with the parent's layout params without attaching, since the
        // RecyclerView adds the view itself.
        View view = layoutInflater.inflate(R.layout.suggest_list_item, parent, false);
        view.setOnClickListener(this);
        return new SuggestAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // These fields are shared by all rows, so they are cleared first; otherwise a row with
        // fewer pictures would keep url values left by an earlier bind.
        url1 = "";
        url2 = "";
        url3 = "";
        url4 = "";

        // Prefixing "" turns each map value into a String, and a null value becomes the text null,
        // which TextUtils.isEmpty treats as non-empty; in the checks below only an empty string
        // counts as no picture.
        holder.descTv.setText("" + listmap.get(position).get("evaluate"));
        holder.headImage.setImageURI(Uri.parse("" + listmap.get(position).get("headimg")));
        holder.nicknameTv.setText("" + listmap.get(position).get("nickname"));
        // Joins four fields with four spaces between each, for example a time, a course, a grade
        // and a service text on one line.
        holder.courseTv.setText(listmap.get(position).get("completetime") + "    " + listmap.get(position).get("course_name") + "    " + listmap.get(position).get("grade_name") + "    " + listmap.get(position).get("service_type_text"));
        // The row is built by packing the non-empty fields img1 to img4 into slots exampleImage1
        // to exampleImage4 from left to right, so a gap in the fields never leaves a gap in the
        // row. For example, with only img2 and img4 set, img2 goes to slot 1 and img4 goes to slot
        // 2. A recycled holder may come with another row's slots shown or hidden, so with k
        // pictures slots 1..k are shown and the rest hidden first.
        int k = 0;
        for (int i = 1; i <= 4; i++) {
            k += TextUtils.isEmpty("" + listmap.get(position).get("img" + i)) ? 0 : 1;
        }
        SimpleDraweeView[] slots = {holder.exampleImage1, holder.exampleImage2, holder.exampleImage3, holder.exampleImage4};
        for (int i = 0; i < 4; i++) {
            slots[i].setVisibility(i < k ? View.VISIBLE : View.GONE);
        }
        // With no picture at all the whole thumbnail container is hidden; k is then 0, so every
        // slot has already been set GONE above.
        if (TextUtils.isEmpty("" + listmap.get(position).get("img1")) && TextUtils.isEmpty("" + listmap.get(position).get("img2")) && TextUtils.isEmpty("" + listmap.get(position).get("img3")) && TextUtils.isEmpty("" + listmap.get(position).get("img4"))) {
            holder.imageLl.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty("" + listmap.get(position).get("img1"))) {
            holder.imageLl.setVisibility(View.VISIBLE);
            url1 = "" + listmap.get(position).get("img1");

            // A value starting with h is parsed as a full address, while any other value is
            // treated as a path and appended to the fixed host prefix; substring(0, 1) cannot fail
            // here because the value was checked to be non-empty.
            if (("" + listmap.get(position).get("img1")).substring(0, 1).equals("h")) {
                holder.exampleImage1.setImageURI(Uri.parse("" + listmap.get(position).get("img1")));
            } else {
                holder.exampleImage1.setImageURI(Uri.parse("http://img-host.example/" + listmap.get(position).get("img1")));
            }

            // img1 and img2 both present, so img2 keeps slot 2 and the checks go on to img3.
            if (!TextUtils.isEmpty("" + listmap.get(position).get("img2"))) {
                holder.imageLl.setVisibility(View.VISIBLE);
                url2 = "" + listmap.get(position).get("img2");
                if (("" + listmap.get(position).get("img2")).substring(0, 1).equals("h")) {
                    holder.exampleImage2.setImageURI(Uri.parse("" + listmap.get(position).get("img2")));
                } else {
                    holder.exampleImage2.setImageURI(Uri.parse("http://img-host.example/" + listmap.get(position).get("img2")));
                }

                // With img1 to img3 all present, each of them keeps its own slot.
                if (!TextUtils.isEmpty("" + listmap.get(position).get("img3"))) {
                    holder.imageLl.setVisibility(View.VISIBLE);
                    url3 = "" + listmap.get(position).get("img3");
                    if (("" + listmap.get(position).get("img3")).substring(0, 1).equals("h")) {
                        holder.exampleImage3.setImageURI(Uri.parse("" + listmap.get(position).get("img3")));
                    } else {
                        holder.exampleImage3.setImageURI(Uri.parse("http://img-host.example/" + listmap.get(position).get("img3")));
                    }

                    // All four present: img4 fills the last slot.
                    if (!TextUtils.isEmpty("" + listmap.get(position).get("img4"))) {
                        holder.imageLl.setVisibility(View.VISIBLE);
                        url4 = "" + listmap.get(position).get("img4");
                        if (("" + listmap.get(position).get("img4")).substring(0, 1).equals("h")) {
                            holder.exampleImage4.setImageURI(Uri.parse("" + listmap.get(position).get("img4")));
                        } else {
                            holder.exampleImage4.setImageURI(Uri.parse("http://img-host.example/" + listmap.get(position).get("img4")));
                        }
                    }
                } else {
                        // img3 is empty here, so img4 moves up into slot 3; for instance img1,
                        // img2 and img4 set give slots 1, 2 and 3 with url3 holding img4.
                        if (!TextUtils.isEmpty("" + listmap.get(position).get("img4"))) {
                            holder.imageLl.setVisibility(View.VISIBLE);
                            url3 = "" + listmap.get(position).get("img4");
                            if (("" + listmap.get(position).get("img4")).substring(0, 1).equals("h")) {
                                holder.exampleImage3.setImageURI(Uri.parse("" + listmap.get(position).get("img4")));
                            } else {
                                holder.exampleImage3.setImageURI(Uri.parse("http://img-host.example/" + listmap.get(position).get("img4")));
                            }
                        }else {
                            // Slots beyond the last filled one are hidden with GONE.
                            holder.exampleImage4.setVisibility(View.GONE);
                        }
                }
            } else {
                    // img2 is empty here, so img3, if present, moves up to slot 2, and img4 may
                    // then take slot 3.
                    if (!TextUtils.isEmpty("" + listmap.get(position).get("img3"))) {
                        holder.imageLl.setVisibility(View.VISIBLE);
                        url2 = "" + listmap.get(position).get("img3");
                        if (("" + listmap.get(position).get("img3")).substring(0, 1).equals("h")) {
                            holder.exampleImage2.setImageURI(Uri.parse("" + listmap.get(position).get("img3")));
                        } else {
                            holder.exampleImage2.setImageURI(Uri.parse("http://img-host.example/" + listmap.get(position).get("img3")));
                        }
                        if (!TextUtils.isEmpty("" + listmap.get(position).get("img4"))) {
                            holder.imageLl.setVisibility(View.VISIBLE);
                            url3 = "" + listmap.get(position).get("img4");
                            if (("" + listmap.get(position).get("img4")).substring(0, 1).equals("h")) {
                                holder.exampleImage3.setImageURI(Uri.parse("" + listmap.get(position).get("img4")));
                            } else {
                                holder.exampleImage3.setImageURI(Uri.parse("http://img-host.example/" + listmap.get(position).get("img4")));
                            }
                        }else {
                            holder.exampleImage4.setVisibility(View.GONE);
                        }
                    } else {
                            // Only img1 and img4 are set on this path, so img4 lands in slot 2.
                            if (!TextUtils.isEmpty("" + listmap.get(position).get("img4"))) {
                                holder.imageLl.setVisibility(View.VISIBLE);
                                url2 = "" + listmap.get(position).get("img4");
                                if (("" + listmap.get(position).get("img4")).substring(0, 1).equals("h")) {
                                    holder.exampleImage2.setImageURI(Uri.parse("" + listmap.get(position).get("img4")));
                                } else {
                                    holder.exampleImage2.setImageURI(Uri.parse("http://img-host.example/" + listmap.get(position).get("img4")));
                                }
                            }else {
                                holder.exampleImage3.setVisibility(View.GONE);
                                holder.exampleImage4.setVisibility(View.GONE);
                            }
                        }
                    }
        } else if (!TextUtils.isEmpty("" + listmap.get(position).get("img2"))) {
            holder.imageLl.setVisibility(View.VISIBLE);
            url1 = "" + listmap.get(position).get("img2");
            if (("" + listmap.get(position).get("img2")).substring(0, 1).equals("h")) {
                holder.exampleImage1.setImageURI(Uri.parse("" + listmap.get(position).get("img2")));
            } else {
                holder.exampleImage1.setImageURI(Uri.parse("http://img-host.example/" + listmap.get(position).get("img2")));
            }
            if (!TextUtils.isEmpty("" + listmap.get(position).get("img3"))) {
                holder.imageLl.setVisibility(View.VISIBLE);
                url2 = "" + listmap.get(position).get("img3");
                if (("" + listmap.get(position).get("img3")).substring(0, 1).equals("h")) {
                    holder.exampleImage2.setImageURI(Uri.parse("" + listmap.get(position).get("img3")));
                } else {
                    holder.exampleImage2.setImageURI(Uri.parse("http://img-host.example/" + listmap.get(position).get("img3")));
                }
                if (!TextUtils.isEmpty("" + listmap.get(position).get("img4"))) {
                    holder.imageLl.setVisibility(View.VISIBLE);
                    url3 = "" + listmap.get(position).get("img4");
                    if (("" + listmap.get(position).get("img4")).substring(0, 1).equals("h")) {
                        holder.exampleImage3.setImageURI(Uri.parse("" + listmap.get(position).get("img4")));
                    } else {
                        holder.exampleImage3.setImageURI(Uri.parse("http://img-host.example/" + listmap.get(position).get("img4")));
                    }
                } else {
                    holder.exampleImage4.setVisibility(View.GONE);
                }
            } else {
                // img1 and img3 empty: img4 follows img2 directly in slot 2.
                if (!TextUtils.isEmpty("" + listmap.get(position).get("img4"))) {
                    holder.imageLl.setVisibility(View.VISIBLE);
                    url2 = "" + listmap.get(position).get("img4");
                    if (("" + listmap.get(position).get("img4")).substring(0, 1).equals("h")) {
                        holder.exampleImage2.setImageURI(Uri.parse("" + listmap.get(position).get("img4")));
                    } else {
                        holder.exampleImage2.setImageURI(Uri.parse("http://img-host.example/" + listmap.get(position).get("img4")));
                    }
                } else {
                    holder.exampleImage3.setVisibility(View.GONE);
                    holder.exampleImage4.setVisibility(View.GONE);
                }
            }

        } else if (!TextUtils.isEmpty("" + listmap.get(position).get("img3"))) {
            holder.imageLl.setVisibility(View.VISIBLE);
            url1 = "" + listmap.get(position).get("img3");
            if (("" + listmap.get(position).get("img3")).substring(0, 1).equals("h")) {
                holder.exampleImage1.setImageURI(Uri.parse("" + listmap.get(position).get("img3")));
            } else {
                holder.exampleImage1.setImageURI(Uri.parse("http://img-host.example/" + listmap.get(position).get("img3")));
            }
            if (!TextUtils.isEmpty("" + listmap.get(position).get("img4"))) {
                holder.imageLl.setVisibility(View.VISIBLE);
                url2 = "" + listmap.get(position).get("img4");
                if (("" + listmap.get(position).get("img4")).substring(0, 1).equals("h")) {
                    holder.exampleImage2.setImageURI(Uri.parse("" + listmap.get(position).get("img4")));
                } else {
                    holder.exampleImage2.setImageURI(Uri.parse("http://img-host.example/" + listmap.get(position).get("img4")));
                }
            } else {
                holder.exampleImage3.setVisibility(View.GONE);
                holder.exampleImage4.setVisibility(View.GONE);
            }

        } else if (!TextUtils.isEmpty("" + listmap.get(position).get("img4"))) {
            holder.imageLl.setVisibility(View.VISIBLE);
            url1 = "" + listmap.get(position).get("img4");
            if (("" + listmap.get(position).get("img4")).substring(0, 1).equals("h")) {
                holder.exampleImage1.setImageURI(Uri.parse("" + listmap.get(position).get("img4")));
            } else {
                holder.exampleImage1.setImageURI(Uri.parse("http://img-host.example/" + listmap.get(position).get("img4")));
            }
        } else {
            holder.exampleImage2.setVisibility(View.GONE);
            holder.exampleImage3.setVisibility(View.GONE);
            holder.exampleImage4.setVisibility(View.GONE);
        }

        // Each listener captures the position of this bind and reads the map again at tap time to
        // rebuild the picture list.
        holder.exampleImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects img1 to img4 in field order, skipping empty ones, which is the same
                // packing used for the slots, so list index n matches slot n+1.
                pictures = new ArrayList<String>();
                if (!TextUtils.isEmpty("" + listmap.get(position).get("img1"))) {
                    pictures.add("" + listmap.get(position).get("img1"));
                }
                if (!TextUtils.isEmpty("" + listmap.get(position).get("img2"))) {
                    pictures.add("" + listmap.get(position).get("img2"));
                }
                if (!TextUtils.isEmpty("" + listmap.get(position).get("img3"))) {
                    pictures.add("" + listmap.get(position).get("img3"));
                }
                if (!TextUtils.isEmpty("" + listmap.get(position).get("img4"))) {
                    pictures.add("" + listmap.get(position).get("img4"));
                }

                // No size check is made here; slot 1 is visible only when at least one picture
                // field was non-empty at bind time, so the list then has an entry 0.
                if (!TextUtils.isEmpty(pictures.get(0))) {
                    // The loop stops at the first entry equal to the chosen picture and starts the
                    // viewer once; the chosen entry itself always matches, so the viewer always
                    // opens.
                    for (int i = 0; i < pictures.size(); i++) {
                        if (pictures.get(i).equals(pictures.get(0))) {
                            // flag carries the zero-based index of the tapped picture within the
                            // list sent as picture, here 0.
                            context.startActivity(LookPicActivity_.intent(context).extra("flag", 0).stringArrayListExtra("picture", pictures).get());
                            break;
                        }
                    }
                }
            }
        });
        // Same steps as slot 1, with the tapped picture at list index 1.
        holder.exampleImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictures = new ArrayList<String>();
                if (!TextUtils.isEmpty("" + listmap.get(position).get("img1"))) {
                    pictures.add("" + listmap.get(position).get("img1"));
                }
                if (!TextUtils.isEmpty("" + listmap.get(position).get("img2"))) {
                    pictures.add("" + listmap.get(position).get("img2"));
                }
                if (!TextUtils.isEmpty("" + listmap.get(position).get("img3"))) {
                    pictures.add("" + listmap.get(position).get("img3"));
                }
                if (!TextUtils.isEmpty("" + listmap.get(position).get("img4"))) {
                    pictures.add("" + listmap.get(position).get("img4"));
                }
                // The size check guards get(1) when fewer than two fields are non-empty, for
                // example a row with only img3 set.
                if (pictures.size() > 1 && !TextUtils.isEmpty(pictures.get(1))) {
                    for (int i = 0; i < pictures.size(); i++) {
                        // The activity starts once, at the first list entry equal to the selected one.
                        if (pictures.get(i).equals(pictures.get(1))) {
                            context.startActivity(LookPicActivity_.intent(context).extra("flag", 1).stringArrayListExtra("picture", pictures).get());
                            break;
                        }
                    }
                }
            }
        });

        // Same steps for slot 3, where the tapped picture sits at list index 2 and flag is 2.
        holder.exampleImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictures = new ArrayList<String>();
                if (!TextUtils.isEmpty("" + listmap.get(position).get("img1"))) {
                    pictures.add("" + listmap.get(position).get("img1"));
                }
                if (!TextUtils.isEmpty("" + listmap.get(position).get("img2"))) {
                    pictures.add("" + listmap.get(position).get("img2"));
                }
                if (!TextUtils.isEmpty("" + listmap.get(position).get("img3"))) {
                    pictures.add("" + listmap.get(position).get("img3"));
                }
                if (!TextUtils.isEmpty("" + listmap.get(position).get("img4"))) {
                    pictures.add("" + listmap.get(position).get("img4"));
                }
                // get(2) needs at least three non-empty fields, which the size check confirms
                // first.
                if (pictures.size() > 2 && !TextUtils.isEmpty(pictures.get(2))) {
                    for (int i = 0; i < pictures.size(); i++) {
                        if (pictures.get(i).equals(pictures.get(2))) {
                            context.startActivity(LookPicActivity_.intent(context).extra("flag", 2).stringArrayListExtra("picture", pictures).get());
                            break;
                        }
                    }
                }
            }
        });
        // Same steps for slot 4, with list index 3 and flag 3.
        holder.exampleImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictures = new ArrayList<String>();
                if (!TextUtils.isEmpty("" + listmap.get(position).get("img1"))) {
                    pictures.add("" + listmap.get(position).get("img1"));
                }
                if (!TextUtils.isEmpty("" + listmap.get(position).get("img2"))) {
                    pictures.add("" + listmap.get(position).get("img2"));
                }
                if (!TextUtils.isEmpty("" + listmap.get(position).get("img3"))) {
                    pictures.add("" + listmap.get(position).get("img3"));
                }
                if (!TextUtils.isEmpty("" + listmap.get(position).get("img4"))) {
                    pictures.add("" + listmap.get(position).get("img4"));
                }
                // Only a row with all four fields non-empty passes this check.
                if (pictures.size() > 3 && !TextUtils.isEmpty(pictures.get(3))) {
                    for (int i = 0; i < pictures.size(); i++) {
                        if (pictures.get(i).equals(pictures.get(3))) {
                            context.startActivity(LookPicActivity_.intent(context).extra("flag", 3).stringArrayListExtra("picture", pictures).get());
                            break;
                        }
                    }
                }
            }
        });
        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Counts every map in the list, including maps with no pictures, which still get a row
        // with the container hidden.
        return listmap.size();
    }

    /**
     * Looks up the row's child views once per inflated row so that each bind only sets their
     * content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView headImage, exampleImage1, exampleImage2, exampleImage3, exampleImage4;
        TextView nicknameTv, courseTv, descTv;
        /**
         * The container of the four thumbnail slots, hidden as a whole when a row has no pictures.
         */
        LinearLayout imageLl;
        public MyViewHolder(View view) {
            super(view);
            // AutoUtils.autoSize adjusts the sizes in the inflated row once per holder, before the
            // child views are looked up, so later binds do not repeat it.
            AutoUtils.autoSize(itemView);
            headImage = (SimpleDraweeView) view.findViewById(R.id.example_head_image);
            nicknameTv = (TextView) view.findViewById(R.id.example_nickname_tv);
            courseTv = (TextView) view.findViewById(R.id.example_course_tv);
            descTv = (TextView) view.findViewById(R.id.example_desc_tv);
            imageLl = (LinearLayout) view.findViewById(R.id.example_image_ll);
            exampleImage1 = (SimpleDraweeView) view.findViewById(R.id.example_image1);
            exampleImage2 = (SimpleDraweeView) view.findViewById(R.id.example_image2);
            exampleImage3 = (SimpleDraweeView) view.findViewById(R.id.example_image3);
            exampleImage4 = (SimpleDraweeView) view.findViewById(R.id.example_image4);
        }
    }

    //define interface
    public static interface OnItemClickListener {
        /**
         * Receives the tapped row view and the position stored in its tag at the last bind.
         */
        void onItemClick(View view, int position);
    }

    /**
     * Replaces any earlier listener; passing null makes row taps do nothing again.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
