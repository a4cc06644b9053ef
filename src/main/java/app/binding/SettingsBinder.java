package app.binding;

import androidx.lifecycle.ViewModel;

import app.viewbinding.ViewBinder;
import app.views.ContentViewModelBinding;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/**
 * Binds an EventViewModel. Both dependencies are looked up lazily, on first read.
 */
public final class SettingsBinder implements ViewBinder {
    public final kd.a_2 c() {
        return ld.a_2.a_3.a();
    }

    public final Lazy authLazy$delegate = b1.d_2.d(new AuthDependencyResolver(this));

    public final Lazy settingsLazy$delegate = b1.d_2.d(new SettingsDependencyResolver(this));

    /**
     * bind only starts ContentBindCollector. A model of any other type fails the cast.
     */
    public final void bind(CoroutineScope coroutineScope,
                           b2.a_2 viewBinding, ViewModel model) {
        ContentViewModelBinding binding = (ContentViewModelBinding) viewBinding;
        EventViewModel viewModel = (EventViewModel) model;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        ca.u1_2.b(coroutineScope, null, null,
        new ContentBindCollector(viewModel, this, binding, null), 3);
    }
}
