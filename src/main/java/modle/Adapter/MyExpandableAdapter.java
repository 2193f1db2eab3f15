/*
 * Feeds an expandable list from two parallel lists: groups.get(i) is a group's title and
 * children.get(i) holds its subjects. Both lists must therefore have the same length and order.
 * Each group and each child is a single text row built by text(), which reuses the recycled view
 * when one is given.
 */
package modle.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixtabex.xuelema.androidapp.entities.SubjectEntity;

import java.util.List;

/**
 * The subject groups, each with its subjects as children.
 */
public class MyExpandableAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<String> groups;
    private final List<List<SubjectEntity>> children;

    public MyExpandableAdapter(Context context, List<String> groups, List<List<SubjectEntity>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Index i of children belongs to group i, so a children list shorter than groups throws
        // here.
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are not unique across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return text(android.R.layout.simple_expandable_list_item_1, groups.get(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // Only the subject's name is shown; the rest of the entity is not used here.
        return text(android.R.layout.simple_list_item_1,
                children.get(groupPosition).get(childPosition).getSubjectName(), convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View text(int layout, String text, View convertView, ViewGroup parent) {
        // A recycled view is cast back to TextView. Both framework layouts used here have a
        // TextView root, so the cast holds for views that this adapter made.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layout, parent, false));
        view.setText(text);
        return view;
    }
}
