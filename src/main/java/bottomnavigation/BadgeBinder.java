package bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;

import app.colors.ItemColors;
import app.databinding.BottomNavBinding;

import java.util.List;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.bottomnavigation.BottomNavigationViewModelBinder$bind$8", f = "BottomNavigationViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class BadgeBinder extends SuspendLambda implements Function2 {
    public Object L$0;
    public final BottomNavBinding $binding;

    public BadgeBinder(BottomNavBinding bottomNavBinding, Continuation continuation) {
        super(2, continuation);
        this.$binding = bottomNavBinding;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BadgeBinder badgeBinder = new BadgeBinder(this.$binding, continuation);
        badgeBinder.L$0 = obj;
        return badgeBinder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BadgeBinder) create((Pair) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Pair pair = (Pair) this.L$0;
        ItemColors itemColors = (ItemColors) pair.component1();
        List list = (List) pair.component2();
        p6.g_2 bottomNavigationView = this.$binding.getRoot();
        Integer boxInt = itemColors != null ? Boxing.boxInt(itemColors.getBadgeBackgroundColor()) : null;
        Integer boxInt2 = itemColors != null ? Boxing.boxInt(itemColors.getBadgeTextColor()) : null;
        // A null or empty list leaves every badge as it was, even on items that had one.
        if (list == null || list.isEmpty()) {
            return Unit.INSTANCE;
        }
        Menu menu = bottomNavigationView.getMenu();
        int size = menu.size();
        // Menu position i is paired with list index i, which relies on MenuItemsBinder adding
        // items in list order.
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            // Positions beyond the list count as Empty, so their badges are hidden.
            ContentTabSource contentTabSource = (ContentTabSource) CollectionsKt.getOrNull(list, i);
            if (contentTabSource == null) {
                contentTabSource = ContentTabSource.Empty.INSTANCE;
            }
            p6.d_2 menuView = bottomNavigationView.b;
            if (Intrinsics.areEqual(contentTabSource, ContentTabSource.Empty.INSTANCE)) {
                // Items without content hide an existing badge.
                int itemId = item.getItemId();
                // Only an existing badge is changed; no badge is created just to hide it.
                w5.a_2 badgeDrawable = menuView.r.get(itemId);
                if (badgeDrawable != null) {
                    Boolean hidden = Boolean.FALSE;
                    w5.b_2 badgeState = badgeDrawable.e;
                    badgeState.a.t = hidden;
                    badgeState.b.t = hidden;
                    badgeDrawable.setVisible(hidden, false);
                }
            } else if (contentTabSource instanceof ContentTabSource.Badged) {
                int itemId = item.getItemId();
                // An item id of -1 throws before any badge is created.
                if (itemId == -1) {
                    throw new IllegalArgumentException(itemId + " is not a valid view id");
                }
                SparseArray<w5.a_2> sparseArray = menuView.r;
                w5.a_2 badgeDrawable = sparseArray.get(itemId);
                // One badge is created per item id and stored, so later emissions reuse it instead
                // of stacking new ones.
                if (badgeDrawable == null) {
                    Context context = menuView.getContext();
                    badgeDrawable = new w5.a_2(context, null);
                    sparseArray.put(itemId, badgeDrawable);
                }
                if (itemId == -1) {
                    throw new IllegalArgumentException(itemId + " is not a valid view id");
                }
                // Finds the item view whose id matches. If none is found, the badge is stored but
                // not attached this time.
                p6.a_2[] itemViews = menuView.f;
                p6.a_2 itemView = null;
                if (itemViews != null) {
                    int i2 = 0;
                    while (true) {
                        if (i2 >= itemViews.length) {
                            itemView = null;
                            break;
                        }
                        itemView = itemViews[i2];
                        if (itemView.getId() == itemId) {
                            break;
                        }
                        i2++;
                    }
                }
                if (itemView != null) {
                    itemView.setBadge(badgeDrawable);
                }
                // Badge count, never below zero.
                int max = Math.max(0, ((ContentTabSource.Badged) contentTabSource).getCount());
                w5.b_2 badgeState = badgeDrawable.e;
                w5.b_2.a_2 currentState = badgeState.b;
                int currentCount = currentState.m;
                n6.p_2 textHelper = badgeDrawable.c;
                // The block runs only when currentState.m differs from max, so an unchanged count
                // skips the redraw.
                if (currentCount != max) {
                    badgeState.a.m = max;
                    currentState.m = max;
                    textHelper.d = true;
                    badgeDrawable.e();
                    badgeDrawable.h();
                    badgeDrawable.invalidateSelf();
                }
                // Shown on every emission, which undoes an earlier hide for the same item.
                Boolean shown = Boolean.TRUE;
                badgeState.a.t = shown;
                badgeState.b.t = shown;
                badgeDrawable.setVisible(shown, false);
                // Null colors leave the existing badge background and text colors unchanged.
                if (boxInt != null) {
                    int intValue = boxInt.intValue();
                    badgeState.a.e = Integer.valueOf(intValue);
                    badgeState.b.e = Integer.valueOf(intValue);
                    ColorStateList valueOf = ColorStateList.valueOf(badgeState.b.e);
                    v6.f_2 shapeDrawable = badgeDrawable.b;
                    // Compared by reference, so a new ColorStateList of equal color still
                    // reapplies.
                    if (shapeDrawable.a.c != valueOf) {
                        shapeDrawable.l(valueOf);
                        badgeDrawable.invalidateSelf();
                    }
                }
                if (boxInt2 != null) {
                    int intValue2 = boxInt2.intValue();
                    // The text color is written only when it differs from textHelper's current
                    // paint color.
                    if (textHelper.a.getColor() != intValue2) {
                        badgeState.a.f = Integer.valueOf(intValue2);
                        badgeState.b.f = Integer.valueOf(intValue2);
                        badgeDrawable.f();
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
