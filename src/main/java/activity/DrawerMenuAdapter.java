/*
 * Flattens a menu's sections into one list of links and shows each link as a TextView row of the
 * left drawer. The constructor copies every section's links once, in section order. The count, the
 * items and the rows all index into that one list, so a change to it needs notifyDataSetChanged
 * before the list view asks again. Each row's text colour comes from the current theme when one is
 * set.
 */
package activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dub.app.centralaz.R;

import java.util.ArrayList;
import java.util.List;

import api.MenuData;
import api.MenuSection;
import app.api.MenuLinkData;
import app.theme.SiteTheme;
import link.LinkData;
import util.ThemeHelper;

/**
 * The links of a menu, section after section, as rows of the left drawer. Each row holds its link
 * under the R.id.left_drawer_list tag and calls the activity's menuClick when clicked.
 */
public final class DrawerMenuAdapter extends BaseAdapter {
    /**
     * Public and mutable: the positions given to getItem and getView index straight into this
     * list.
     */
    public final List<MenuLinkData> links = new ArrayList<>();
    private final LayoutInflater inflater;

    public DrawerMenuAdapter(Activity activity, MenuData menuData) {
        this.inflater = activity.getLayoutInflater();
        for (MenuSection section : menuData.sections) {
            links.addAll(section.links);
        }
    }

    @Override
    public int getCount() {
        return links.size();
    }

    @Override
    public Object getItem(int position) {
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list view offers one; the layout's root must be a
        // TextView or the cast throws.
        TextView row = (TextView) (convertView != null ? convertView : inflater.inflate(R.layout.left_drawer_item, parent, false));
        MenuLinkData link = links.get(position);
        row.setText(link.title);
        // The list's own id serves as the tag key, so a click handler can read the link back from
        // the row.
        row.setTag(R.id.left_drawer_list, new LinkData(link.actionUrl));
        SiteTheme theme = ThemeHelper.shared.getTheme();
        // With no theme yet, a reused row keeps whatever colour it had before.
        if (theme != null) {
            row.setTextColor(theme.navMenu.textColor);
        }
        return row;
    }
}
