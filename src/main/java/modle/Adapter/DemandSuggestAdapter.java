/*
 * Binds each map in a list to a row of suggest_list_item: a head image, a nickname, a course line,
 * a description and up to four pictures. getItemView reads the row's map on every bind and fills
 * the ViewHolder cached in the row view's tag. It packs the non-empty values of img1 to img4 into
 * the leading picture slots in key order and hides the rest. Each picture slot gets a click
 * listener that rebuilds the same ordered list of values and starts LookPicActivity_ with that
 * list and the tapped slot's index. The url and pictures fields belong to the adapter, so the row
 * bound or tapped last overwrites them.
 */
package modle.Adapter;

import android.content.Context;
import android.net.Uri;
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
 * Row data stays in the list given to the constructor. This class reads it by position each time a
 * row is bound or a picture is tapped, and keeps no per-row copy.
 */
public class DemandSuggestAdapter extends ListBaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * Rebuilt from scratch on every picture tap and handed to the viewer activity. It is one field
     * for the whole adapter, so a tap on any row replaces the previous list.
     */
    private ArrayList<String> pictures;
    private SuggestAdapter.OnItemClickListener mOnItemClickListener = null;
    private ArrayList<ArrayList<String>> urldatas = new ArrayList<ArrayList<String>>();
    /**
     * Each entry is one row, keyed by evaluate, headimg, nickname, completetime, course_name,
     * grade_name, service_type_text and img1 to img4. The superclass receives the same list
     * reference.
     */
    private List<Map<String, Object>> listmap;
    /**
     * Used to start the picture viewer from the click listeners.
     */
    private Context context;

    /**
     * Keeps its own typed reference to the list and context as well as passing both to the
     * superclass.
     */
    public DemandSuggestAdapter(List listmap, Context mcontext) {
        super(listmap, mcontext);
        this.listmap = listmap;
        this.context = mcontext;
    }


    /**
     * 获取item项数量 *
     */
    @Override
    public int getCount() {
        // A null list shows as an empty list rather than throwing.
        return listmap != null ? listmap.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Position must be below getCount; List.get throws for an index outside the list.
        return listmap.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id names a row slot, not a particular map, once the
        // list changes.
        return position;
    }

    /**
     * For the row bound last, each of these four fields holds the raw image value placed in slot 1
     * to 4 after packing, or "" if that slot is empty.
     */
    private String url1;
    private String url2;
    private String url3;
    private String url4;

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated row builds a ViewHolder, so a recycled view already carries one
        // in its tag and skips the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.suggest_list_item, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // The ViewHolder constructor also runs autoSize on the same view before this call.
            AutoUtils.autoSize(convertView);
        }

        // Everything below runs for new and recycled rows alike, so every view a row can show is
        // set again here.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Reset first, so a slot this row does not fill keeps no value left from the previously
        // bound row.
        url1 = "";
        url2 = "";
        url3 = "";
        url4 = "";
        // Appending "" turns a missing key into the text "null" instead of throwing on a null
        // value.
        holder.descTv.setText(listmap.get(position).get("evaluate") + "");
        // The head image value is parsed as given, with no prefix added.
        holder.headImage.setImageURI(Uri.parse(listmap.get(position).get("headimg") + ""));
        holder.nicknameTv.setText(listmap.get(position).get("nickname") + "");
        // Joins four values with four spaces each. For example, completetime "2019-5", course_name
        // "Math", grade_name "G3" and service_type_text "1v1" give "2019-5    Math    G3    1v1".
        holder.courseTv.setText(listmap.get(position).get("completetime") + "    " + listmap.get(position).get("course_name") + "    " + listmap.get(position).get("grade_name") + "    " + listmap.get(position).get("service_type_text") );


        // Each image value is turned into text with + "", so a missing or null entry becomes the
        // text "null". That text is not empty, so such an entry counts as an image here and in the
        // click handlers. A recycled view may come with another row's slots shown or hidden, so
        // with k pictures slots 1..k are shown and the rest hidden first.
        int k = 0;
        for (int i = 1; i <= 4; i++) {
            k += TextUtils.isEmpty(listmap.get(position).get("img" + i) + "") ? 0 : 1;
        }
        SimpleDraweeView[] slots = {holder.exampleImage1, holder.exampleImage2, holder.exampleImage3, holder.exampleImage4};
        for (int i = 0; i < 4; i++) {
            slots[i].setVisibility(i < k ? View.VISIBLE : View.GONE);
        }
        if (TextUtils.isEmpty(listmap.get(position).get("img1") + "") && TextUtils.isEmpty(listmap.get(position).get("img2") + "") && TextUtils.isEmpty(listmap.get(position).get("img3") + "") && TextUtils.isEmpty(listmap.get(position).get("img4") + "")){
            holder.imageLl.setVisibility(View.GONE);
        }else if (!TextUtils.isEmpty(listmap.get(position).get("img1") + "")) {
            holder.imageLl.setVisibility(View.VISIBLE);
            url1 = listmap.get(position).get("img1") + "";
            holder.exampleImage1.setVisibility(View.VISIBLE);
            if ((listmap.get(position).get("img1") + "").substring(0, 1).equals("h")) {
                holder.exampleImage1.setImageURI(Uri.parse(listmap.get(position).get("img1") + ""));
            } else {
                holder.exampleImage1.setImageURI(Uri.parse("http://images.example/" + listmap.get(position).get("img1")));
            }

            if (!TextUtils.isEmpty(listmap.get(position).get("img2") + "")) {
                holder.imageLl.setVisibility(View.VISIBLE);
                url2 = listmap.get(position).get("img2") + "";
                holder.exampleImage2.setVisibility(View.VISIBLE);
                if ((listmap.get(position).get("img2") + "").substring(0, 1).equals("h")) {
                    holder.exampleImage2.setImageURI(Uri.parse(listmap.get(position).get("img2") + ""));
                } else {
                    holder.exampleImage2.setImageURI(Uri.parse("http://images.example/" + listmap.get(position).get("img2")));
                }

                if (!TextUtils.isEmpty(listmap.get(position).get("img3") + "")) {
                    holder.imageLl.setVisibility(View.VISIBLE);
                    url3 = listmap.get(position).get("img3") + "";
                    holder.exampleImage3.setVisibility(View.VISIBLE);
                    if ((listmap.get(position).get("img3") + "").substring(0, 1).equals("h")) {
                        holder.exampleImage3.setImageURI(Uri.parse(listmap.get(position).get("img3") + ""));
                    } else {
                        holder.exampleImage3.setImageURI(Uri.parse("http://images.example/" + listmap.get(position).get("img3")));
                    }

                    if (!TextUtils.isEmpty(listmap.get(position).get("img4") + "")) {
                        holder.imageLl.setVisibility(View.VISIBLE);
                        url4 = listmap.get(position).get("img4") + "";
                        holder.exampleImage4.setVisibility(View.VISIBLE);
                        if ((listmap.get(position).get("img4") + "").substring(0, 1).equals("h")) {
                            holder.exampleImage4.setImageURI(Uri.parse(listmap.get(position).get("img4") + ""));
                        } else {
                            holder.exampleImage4.setImageURI(Uri.parse("http://images.example/" + listmap.get(position).get("img4")));
                        }
                    }
                } else if (!TextUtils.isEmpty(listmap.get(position).get("img4") + "")) {
                    holder.imageLl.setVisibility(View.VISIBLE);
                    url3 = listmap.get(position).get("img4") + "";
                    holder.exampleImage3.setVisibility(View.VISIBLE);
                    if ((listmap.get(position).get("img4") + "").substring(0, 1).equals("h")) {
                        holder.exampleImage3.setImageURI(Uri.parse(listmap.get(position).get("img4") + ""));
                    } else {
                        holder.exampleImage3.setImageURI(Uri.parse("http://images.example/" + listmap.get(position).get("img4")));
                    }
                } else {
                    // Slots 1 and 2 hold img1 and img2; slots 3 and 4 were hidden above.
                    holder.exampleImage4.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(listmap.get(position).get("img3") + "")) {
                // img2 is empty, so img3 fills slot 2 and img4, if present, fills slot 3.
                holder.imageLl.setVisibility(View.VISIBLE);
                url2 = listmap.get(position).get("img3") + "";
                holder.exampleImage2.setVisibility(View.VISIBLE);
                if ((listmap.get(position).get("img3") + "").substring(0, 1).equals("h")) {
                    holder.exampleImage2.setImageURI(Uri.parse(listmap.get(position).get("img3") + ""));
                } else {
                    holder.exampleImage2.setImageURI(Uri.parse("http://images.example/" + listmap.get(position).get("img3")));
                }

                if (!TextUtils.isEmpty(listmap.get(position).get("img4") + "")) {
                    holder.imageLl.setVisibility(View.VISIBLE);
                    url3 = listmap.get(position).get("img4") + "";
                    holder.exampleImage3.setVisibility(View.VISIBLE);
                    if ((listmap.get(position).get("img4") + "").substring(0, 1).equals("h")) {
                        holder.exampleImage3.setImageURI(Uri.parse(listmap.get(position).get("img4") + ""));
                    } else {
                        holder.exampleImage3.setImageURI(Uri.parse("http://images.example/" + listmap.get(position).get("img4")));
                    }
                } else {
                    holder.exampleImage4.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(listmap.get(position).get("img4") + "")) {
                // Only img1 and img4 are present, so img4 fills slot 2.
                holder.imageLl.setVisibility(View.VISIBLE);
                url2 = listmap.get(position).get("img4") + "";
                holder.exampleImage2.setVisibility(View.VISIBLE);
                if ((listmap.get(position).get("img4") + "").substring(0, 1).equals("h")) {
                    holder.exampleImage2.setImageURI(Uri.parse(listmap.get(position).get("img4") + ""));
                } else {
                    holder.exampleImage2.setImageURI(Uri.parse("http://images.example/" + listmap.get(position).get("img4")));
                }
            } else {
                // Only img1 is present in this branch; slots 2 to 4 were hidden above.
                holder.exampleImage3.setVisibility(View.GONE);
                holder.exampleImage4.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(listmap.get(position).get("img2") + "")) {
            // img1 is empty, so img2 is the first present value and takes slot 1. The later values
            // follow it in order.
            holder.imageLl.setVisibility(View.VISIBLE);
            url1 = listmap.get(position).get("img2") + "";
            holder.exampleImage1.setVisibility(View.VISIBLE);
            if ((listmap.get(position).get("img2") + "").substring(0, 1).equals("h")) {
                holder.exampleImage1.setImageURI(Uri.parse(listmap.get(position).get("img2") + ""));
            } else {
                holder.exampleImage1.setImageURI(Uri.parse("http://images.example/" + listmap.get(position).get("img2")));
            }

            if (!TextUtils.isEmpty(listmap.get(position).get("img3") + "")) {
                holder.imageLl.setVisibility(View.VISIBLE);
                url2 = listmap.get(position).get("img3") + "";
                holder.exampleImage2.setVisibility(View.VISIBLE);
                if ((listmap.get(position).get("img3") + "").substring(0, 1).equals("h")) {
                    holder.exampleImage2.setImageURI(Uri.parse(listmap.get(position).get("img3") + ""));
                } else {
                    holder.exampleImage2.setImageURI(Uri.parse("http://images.example/" + listmap.get(position).get("img3")));
                }

                if (!TextUtils.isEmpty(listmap.get(position).get("img4") + "")) {
                    holder.imageLl.setVisibility(View.VISIBLE);
                    url3 = listmap.get(position).get("img4") + "";
                    holder.exampleImage3.setVisibility(View.VISIBLE);
                    if ((listmap.get(position).get("img4") + "").substring(0, 1).equals("h")) {
                        holder.exampleImage3.setImageURI(Uri.parse(listmap.get(position).get("img4") + ""));
                    } else {
                        holder.exampleImage3.setImageURI(Uri.parse("http://images.example/" + listmap.get(position).get("img4")));
                    }
                } else {
                    holder.exampleImage4.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(listmap.get(position).get("img4") + "")) {
                holder.imageLl.setVisibility(View.VISIBLE);
                url2 = listmap.get(position).get("img4") + "";
                holder.exampleImage2.setVisibility(View.VISIBLE);
                if ((listmap.get(position).get("img4") + "").substring(0, 1).equals("h")) {
                    holder.exampleImage2.setImageURI(Uri.parse(listmap.get(position).get("img4") + ""));
                } else {
                    holder.exampleImage2.setImageURI(Uri.parse("http://images.example/" + listmap.get(position).get("img4")));
                }
            } else {
                holder.exampleImage3.setVisibility(View.GONE);
                holder.exampleImage4.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(listmap.get(position).get("img3") + "")) {
            // img1 and img2 are empty, so img3 takes slot 1 and img4, if present, takes slot 2.
            holder.imageLl.setVisibility(View.VISIBLE);
            url1 = listmap.get(position).get("img3") + "";
            holder.exampleImage1.setVisibility(View.VISIBLE);
            if ((listmap.get(position).get("img3") + "").substring(0, 1).equals("h")) {
                holder.exampleImage1.setImageURI(Uri.parse(listmap.get(position).get("img3") + ""));
            } else {
                holder.exampleImage1.setImageURI(Uri.parse("http://images.example/" + listmap.get(position).get("img3")));
            }

            if (!TextUtils.isEmpty(listmap.get(position).get("img4") + "")) {
                holder.imageLl.setVisibility(View.VISIBLE);
                url2 = listmap.get(position).get("img4") + "";
                holder.exampleImage2.setVisibility(View.VISIBLE);
                if ((listmap.get(position).get("img4") + "").substring(0, 1).equals("h")) {
                    holder.exampleImage2.setImageURI(Uri.parse(listmap.get(position).get("img4") + ""));
                } else {
                    holder.exampleImage2.setImageURI(Uri.parse("http://images.example/" + listmap.get(position).get("img4")));
                }
            } else {
                holder.exampleImage3.setVisibility(View.GONE);
                holder.exampleImage4.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(listmap.get(position).get("img4") + "")) {
            // img4 is the only present value and takes slot 1.
            holder.imageLl.setVisibility(View.VISIBLE);
            url1 = listmap.get(position).get("img4") + "";
            holder.exampleImage1.setVisibility(View.VISIBLE);
            if ((listmap.get(position).get("img4") + "").substring(0, 1).equals("h")) {
                holder.exampleImage1.setImageURI(Uri.parse(listmap.get(position).get("img4") + ""));
            } else {
                holder.exampleImage1.setImageURI(Uri.parse("http://images.example/" + listmap.get(position).get("img4")));
            }
        } else {
            holder.exampleImage2.setVisibility(View.GONE);
            holder.exampleImage3.setVisibility(View.GONE);
            holder.exampleImage4.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, so a recycled view's slots refer to the position
        // bound now and not to the row the view showed before.
        holder.exampleImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built with the same empty-value test and key order as the slot packing above, so
                // index n of this list is the picture shown in slot n+1.
                pictures = new ArrayList<>();
                if (!TextUtils.isEmpty(listmap.get(position).get("img1") + "")) {
                    pictures.add(listmap.get(position).get("img1") + "");
                }
                if (!TextUtils.isEmpty(listmap.get(position).get("img2") + "")) {
                    pictures.add(listmap.get(position).get("img2") + "");
                }
                if (!TextUtils.isEmpty(listmap.get(position).get("img3") + "")) {
                    pictures.add(listmap.get(position).get("img3") + "");
                }
                if (!TextUtils.isEmpty(listmap.get(position).get("img4") + "")) {
                    pictures.add(listmap.get(position).get("img4") + "");
                }
                // Slot 1 is visible only when at least one value is present, and a hidden view
                // gets no taps, so index 0 exists whenever this runs.
                if (!TextUtils.isEmpty(pictures.get(0))) {
                    for (int i = 0; i < pictures.size(); i++) {
                        // The loop stops at its first match, which is index 0 here, so the viewer
                        // is started once.
                        if (pictures.get(i).equals(pictures.get(0))) {
                            // flag is the tapped picture's index in the list. The list holds the
                            // raw map values, so a value without a leading "h" is passed without
                            // the host prefix.
                            context.startActivity(LookPicActivity_.intent(context).extra("flag", 0).stringArrayListExtra("picture", pictures).get());
                            break;
                        }
                    }
                }

            }
        });

        holder.exampleImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pictures = new ArrayList<>();
                if (!TextUtils.isEmpty(listmap.get(position).get("img1") + "")) {
                    pictures.add(listmap.get(position).get("img1") + "");
                }
                if (!TextUtils.isEmpty(listmap.get(position).get("img2") + "")) {
                    pictures.add(listmap.get(position).get("img2") + "");
                }
                if (!TextUtils.isEmpty(listmap.get(position).get("img3") + "")) {
                    pictures.add(listmap.get(position).get("img3") + "");
                }
                if (!TextUtils.isEmpty(listmap.get(position).get("img4") + "")) {
                    pictures.add(listmap.get(position).get("img4") + "");
                }
                // Slot 2 is shown only when at least two values are present, so this guard holds
                // for any visible slot 2.
                if (pictures.size() > 1) {
                    if (!TextUtils.isEmpty(pictures.get(1))) {
                        for (int i = 0; i < pictures.size(); i++) {
                            // The first match comes at index 1 at the latest, and i is not passed
                            // on. So one activity with flag 1 starts even if an earlier picture
                            // has the same value.
                            if (pictures.get(i).equals(pictures.get(1))) {
                                context.startActivity(LookPicActivity_.intent(context).extra("flag", 1).stringArrayListExtra("picture", pictures).get());
                                break;
                            }
                        }
                    }
                }
            }
        });

        holder.exampleImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pictures = new ArrayList<>();
                if (!TextUtils.isEmpty(listmap.get(position).get("img1") + "")) {
                    pictures.add(listmap.get(position).get("img1") + "");
                }
                if (!TextUtils.isEmpty(listmap.get(position).get("img2") + "")) {
                    pictures.add(listmap.get(position).get("img2") + "");
                }
                if (!TextUtils.isEmpty(listmap.get(position).get("img3") + "")) {
                    pictures.add(listmap.get(position).get("img3") + "");
                }
                if (!TextUtils.isEmpty(listmap.get(position).get("img4") + "")) {
                    pictures.add(listmap.get(position).get("img4") + "");
                }
                // The same pattern for slot 3: at least three present values, and flag 2 points at
                // the third one.
                if (pictures.size() > 2) {
                    if (!TextUtils.isEmpty(pictures.get(2))) {
                        for (int i = 0; i < pictures.size(); i++) {
                            if (pictures.get(i).equals(pictures.get(2))) {
                                // Started once, as the loop breaks after its first match.
                                context.startActivity(LookPicActivity_.intent(context).extra("flag", 2).stringArrayListExtra("picture", pictures).get());
                                break;
                            }
                        }
                    }
                }
            }
        });

        holder.exampleImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pictures = new ArrayList<>();
                if (!TextUtils.isEmpty(listmap.get(position).get("img1") + "")) {
                    pictures.add(listmap.get(position).get("img1") + "");
                }
                if (!TextUtils.isEmpty(listmap.get(position).get("img2") + "")) {
                    pictures.add(listmap.get(position).get("img2") + "");
                }
                if (!TextUtils.isEmpty(listmap.get(position).get("img3") + "")) {
                    pictures.add(listmap.get(position).get("img3") + "");
                }
                if (!TextUtils.isEmpty(listmap.get(position).get("img4") + "")) {
                    pictures.add(listmap.get(position).get("img4") + "");
                }
                // Slot 4 is shown only when all four values are present, so the list then has
                // exactly four entries.
                if (pictures.size() > 3) {
                    if (!TextUtils.isEmpty(pictures.get(3))) {
                        for (int i = 0; i < pictures.size(); i++) {
                            if (pictures.get(i).equals(pictures.get(3))) {
                                // flag 3 selects the last of the four pictures.
                                context.startActivity(LookPicActivity_.intent(context).extra("flag", 3).stringArrayListExtra("picture", pictures).get());
                                break;
                            }
                        }
                    }
                }
            }
        });
        // The returned view already holds the bound data, visibility and listeners for this
        // position.
        return convertView;
    }

    //listView优化，避免频繁加载UI
    static class ViewHolder {

        /**
         * Holds the row's child views, looked up once per inflated row and stored as the view's
         * tag.
         */
        SimpleDraweeView headImage;//头像
        TextView nicknameTv;//昵称
        TextView courseTv;//课程
        TextView descTv;//描述
        /**
         * The picture container. It is hidden when a row has no present image value and shown
         * otherwise.
         */
        LinearLayout imageLl;
        SimpleDraweeView exampleImage1;//图1
        SimpleDraweeView exampleImage2;//图2
        SimpleDraweeView exampleImage3;//图3
        SimpleDraweeView exampleImage4;//图4

        /**
         * Scales the row with AutoUtils, then caches each child view by id. The ids must exist in
         * suggest_list_item, or the casts and later calls fail.
         */
        public ViewHolder(View view) {
            AutoUtils.autoSize(view);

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
}
