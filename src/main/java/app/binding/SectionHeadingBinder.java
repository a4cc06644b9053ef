/*
 * Binds a section heading row synchronously, before bind returns. It sets the heading text and the
 * theme's background and text colours, then derives the spacer height and heading padding from the
 * theme's border. Finally it shows the heading or the spacer according to whether the label is
 * empty.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.theme.ThemeBorder;
import app.theme.ThemeColors;
import app.viewbinding.ViewBinder;
import app.databinding.SectionHeaderBinding;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

/**
 * Binds a section heading. Only one of the heading or the spacer ends up visible.
 */
public final class SectionHeadingBinder implements ViewBinder {
    public final void bind(CoroutineScope coroutineScope,
                           ViewBinding viewBinding,
                           ViewModel model) {
        // The casts run before the null checks. A wrong type throws ClassCastException, and a null
        // fails checkNotNullParameter.
        SectionHeaderBinding binding = (SectionHeaderBinding) viewBinding;
        SectionHeadingViewModel viewModel = (SectionHeadingViewModel) model;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        // Views are updated before the visibility switch, so whichever view is shown already has
        // its text, colour and padding.
        TextView heading = binding.heading;
        String label = viewModel.label;
        // A null label is passed to setText, which shows empty text; the visibility switch below
        // then hides the heading in any case.
        heading.setText(label);
        ThemeColors theme = viewModel.theme;
        binding.background.setBackgroundColor(theme.backgroundColor);
        View sectionHeaderSpacer = binding.sectionHeaderSpacer;
        Intrinsics.checkNotNullExpressionValue(sectionHeaderSpacer, "sectionHeaderSpacer");
        ThemeBorder border = theme.border;
        // The spacer height and the heading top padding are both three border units. For example,
        // a unit of 4 gives 12.
        sectionHeaderSpacer.setMinimumHeight(border.unit * 3);
        heading.setTextColor(theme.textColor);
        // The left, right and bottom padding come straight from the border; only the top padding
        // is scaled.
        int padTop = border.unit * 3;
        heading.setPadding(border.left, padTop, border.right, border.bottom);
        // A null label counts as empty, the same as "".
        boolean emptyLabel = label == null || label.length() == 0;
        // Without a label only the spacer is shown; with one only the heading.
        sectionHeaderSpacer.setVisibility(emptyLabel ? 0 : 8);
        // 0 and 8 are View.VISIBLE and View.GONE, so the hidden view takes up no layout space.
        heading.setVisibility(emptyLabel ? 8 : 0);
    }

    public final Koin getKoin() {
        // Uses KoinComponent's default implementation rather than a Koin instance held by this
        // binder.
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
