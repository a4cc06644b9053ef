package app.binding;

import androidx.lifecycle.ViewModel;

import app.theme.ThemeColors;
import kotlin.jvm.internal.Intrinsics;

/**
 *  A view-model to back a section header
 */

public final class SectionHeadingViewModel extends ViewModel {

    /**
     *  The theme
     */

    public final ThemeColors theme;

    /**
     *  The section name
     */

    public final String label;

    /**
     *  Constructs a SectionHeadingViewModel
     *
     *  @param  label   The section name
     *  @param  theme   The theme
     */

    public SectionHeadingViewModel(String label, ThemeColors theme) {

        super();

        // Only theme is checked. label is stored unchecked, so it may be null.
        Intrinsics.checkNotNullParameter(theme, "theme");

        this.theme = theme;
        this.label = label;
    }

}
