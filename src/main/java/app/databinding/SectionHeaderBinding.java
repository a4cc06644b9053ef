/*
 * Binds a navigation menu section header: a FrameLayout root holding a spacer view and a heading
 * text. inflate builds the views, and bind finds the spacer and the text by id, throwing
 * NullPointerException for the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dub.app.centralaz.R;

/**
 *  View binding of layout/navigation_menu_section_header_view_model2.xml, written by hand in the form of a generated binding
 */

public final class SectionHeaderBinding implements ViewBinding {

    /**
     * The root is kept under the name background, and getRoot returns it.
     */
    public final FrameLayout background;
    public final View sectionHeaderSpacer;
    public final TextView heading;

    /**
     * The spacer comes first and the root second, unlike the field order, so a direct caller must
     * pass them in this order.
     */
    public SectionHeaderBinding(View sectionHeaderSpacer, FrameLayout background, TextView heading) {
        this.background = background;
        this.sectionHeaderSpacer = sectionHeaderSpacer;
        this.heading = heading;
    }

    @Override
    public FrameLayout getRoot() {
        return background;
    }

    public static SectionHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.navigation_menu_section_header_view_model2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SectionHeaderBinding bind(View rootView) {
        int id;
        id = R.id.section_header_spacer;
        View sectionHeaderSpacer = ViewBindings.findChildViewById(rootView, id);
        if (sectionHeaderSpacer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The heading field is filled from the section_header_name id, so the layout's text must
        // carry that id.
        id = R.id.section_header_name;
        TextView heading = ViewBindings.findChildViewById(rootView, id);
        if (heading == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // rootView is cast to FrameLayout here and passed as the second argument to match the
        // constructor.
        return new SectionHeaderBinding(sectionHeaderSpacer, (FrameLayout) rootView, heading);
    }
}
