/*
 * Binds a content section by launching a collector in the caller's scope and giving it this
 * binder. The binder offers two registries resolved through Koin. Each registry sits in a
 * SYNCHRONIZED lazy holder that runs its resolver on first read, and only once even across
 * threads.
 */
package app.binding;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.viewbinding.ViewBinder;
import app.databinding.ContentViewModelBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

/**
 * Binds a ContentSectionViewModel. Both dependencies are looked up lazily, on first read.
 */
public final class ContentViewModelBinder implements ViewBinder {
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * The resolver receives this binder. The lookup therefore uses the binder's own scope if it is
     * a KoinScopeComponent, and the root scope otherwise.
     */
    public final Lazy viewModelBinders$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContentBinderRegistryResolver(this));

    public final Lazy viewModelInflaters$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new InflaterRegistryResolver(this));

    /**
     * bind only starts ContentBindCollector. A model of any other type fails the cast.
     */
    public final void bind(CoroutineScope coroutineScope,
                           ViewBinding viewBinding, ViewModel model) {
        // The casts run before the null checks, so a null binding or model passes its cast and
        // then fails its check.
        ContentViewModelBinding binding = (ContentViewModelBinding) viewBinding;
        ContentSectionViewModel viewModel = (ContentSectionViewModel) model;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        // launch returns at once. The collector runs inside coroutineScope and stops when that
        // scope is cancelled.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
        new ContentBindCollector(viewModel, this, binding, null));
    }
}
