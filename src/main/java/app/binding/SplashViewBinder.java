/*
 * Sets up the splash screen within a coroutine scope. bind casts its arguments and feeds the root
 * layout's window insets into SplashInsetsAction for as long as the scope runs. It then starts the
 * busy box's background animation once. The splash view model carries no state and is only cast
 * and checked for null.
 */
package app.binding;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.databinding.SplashViewModelBinding;
import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import insets.ViewFlowBlock;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class SplashViewBinder implements ViewBinder {
    public SplashViewBinder() {
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel model) {
        SplashViewModelBinding binding = (SplashViewModelBinding) viewBinding;
        SplashViewModel viewModel = (SplashViewModel) model;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        ConstraintLayout constraintLayout = binding.root;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        // The insets flow is built from the root, and SplashInsetsAction updates the same root's
        // bottom padding on each emission.
        ViewBindingUtilsKt.collectFlowIn(FlowKt.callbackFlow(new ViewFlowBlock(constraintLayout, null)), coroutineScope, new SplashInsetsAction(binding, null));
        View view = binding.splashBusyBox;
        Intrinsics.checkNotNullExpressionValue(view, "splashBusyBox");
        Drawable background = view.getBackground();
        // If the background is missing or is not an AnimationDrawable, it is left alone instead of
        // throwing. Only an animation drawable is started.
        AnimationDrawable animationDrawable = background instanceof AnimationDrawable ? (AnimationDrawable) background : null;
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }
}
