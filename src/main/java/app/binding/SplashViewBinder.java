package app.binding;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding.SplashViewModelBinding;
import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import insets.ViewFlowBlock;
import kotlin.jvm.internal.Intrinsics;

/**
 * Binds the splash screen: inset padding and the busy animation.
 */
public final class SplashViewBinder implements ViewBinder {
    public SplashViewBinder() {
    }

    @Override
    public final kd.a_2 c() {
        return ld.a_2.a_3.a();
    }

    @Override
    public final void bind(ca.g0_2 coroutineScope, b2.a_2 viewBinding, androidx.lifecycle.s1_2 model) {
        SplashViewModelBinding binding = (SplashViewModelBinding) viewBinding;
        SplashViewModel viewModel = (SplashViewModel) model;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        ConstraintLayout constraintLayout = binding.root;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
        ViewBindingUtilsKt.collectFlowIn(c.c0_2.k(new ViewFlowBlock(constraintLayout, null)), coroutineScope, new SplashInsetsAction(binding, null));
        View view = binding.splashBusyBox;
        Intrinsics.checkNotNullExpressionValue(view, "splashBusyBox");
        // A background that is not an AnimationDrawable, including no background, is left as it
        // is. The animation starts once per bind and is not stopped here.
        Drawable background = view.getBackground();
        AnimationDrawable animationDrawable = background instanceof AnimationDrawable ? (AnimationDrawable) background : null;
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }
}
