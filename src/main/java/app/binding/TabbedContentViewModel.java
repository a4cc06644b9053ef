/*
 * Keeps the list of section view models and the selected index as two mutable LiveData, and merges
 * them in a mediator holding the section at that index or null. Each source has its own updater.
 * Whichever one fires reads the other source's current value from the view model, so setting
 * either the list or the index recomputes the selected section. The site theme flow is only
 * converted to LiveData here.
 */
package app.binding;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import java.util.List;
import kotlin.Function;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.flow.Flow;
import app.theme.SiteTheme;

/**
 * Holds the sections of the tabbed content view and exposes the section at the selected index.
 */
public final class TabbedContentViewModel extends ViewModel {
   public final LiveData siteTheme;
   public final MutableLiveData<List<ViewModel>> sectionsList;
   public final MutableLiveData<Integer> selectedIndex;
   public final MediatorLiveData selectedSection;

   public TabbedContentViewModel(Flow<SiteTheme> siteTheme) {
      super();
      Intrinsics.checkNotNullParameter(siteTheme, "siteTheme");
      this.siteTheme = FlowLiveDataConversions.asLiveData(siteTheme);
      // Both sources start with values, an empty list and index 0, so the selected section is
      // computed as null once the mediator becomes active.
      this.sectionsList = new MutableLiveData<>((List) EmptyList.INSTANCE);
      this.selectedIndex = new MutableLiveData<>(Integer.valueOf(0));
      MediatorLiveData<ViewModel> section = new MediatorLiveData<>();
      section.addSource(this.sectionsList, new FunctionObserver(new SelectedSectionUpdater(section, this)));
      // Sections are added before the index. Both updaters compute the same result from the same
      // pair of values, so the order of their calls does not change the outcome.
      section.addSource(this.selectedIndex, new FunctionObserver(new SelectedIndexUpdater(section, this)));
      this.selectedSection = section;
   }

   /**
    * Updates the selected section when the list of sections changes.
    */
   public static final class SelectedSectionUpdater extends Lambda implements Function1 {
      public final MediatorLiveData<ViewModel> selectedSection;
      public final TabbedContentViewModel viewModel;

      public SelectedSectionUpdater(MediatorLiveData<ViewModel> selectedSection, TabbedContentViewModel viewModel) {
         super(1);
         this.selectedSection = selectedSection;
         this.viewModel = viewModel;
      }

      @Override
      public final Object invoke(Object value) {
         List sections = (List) value;
         // The new list must be non-null, so setting sectionsList to null throws here.
         Intrinsics.checkNotNull(sections);
         Number index = (Integer) this.viewModel.selectedIndex.getValue();
         // A null index counts as 0, and an index past the end gives null. With two sections,
         // index 1 picks the second and index 2 selects nothing.
         ViewModel section = (ViewModel) CollectionsKt.getOrNull(sections, (index == null ? Integer.valueOf(0) : index).intValue());
         this.selectedSection.setValue(section);
         return Unit.INSTANCE;
      }
   }

   /**
    * Updates the selected section when the selected index changes.
    */
   public static final class SelectedIndexUpdater extends Lambda implements Function1 {
      public final MediatorLiveData<ViewModel> selectedSection;
      public final TabbedContentViewModel viewModel;

      public SelectedIndexUpdater(MediatorLiveData<ViewModel> selectedSection, TabbedContentViewModel viewModel) {
         super(1);
         this.selectedSection = selectedSection;
         this.viewModel = viewModel;
      }

      @Override
      public final Object invoke(Object value) {
         Integer index = (Integer) value;
         List<ViewModel> currentSections = this.viewModel.sectionsList.getValue();
         List sections = currentSections == null ? EmptyList.INSTANCE : currentSections;
         // The index must be non-null, while a null section list counts as empty, so any index
         // then selects null.
         Intrinsics.checkNotNull(index);
         // Negative indexes also give null, because getOrNull returns null outside the list's
         // range.
         ViewModel section = (ViewModel) CollectionsKt.getOrNull(sections, index);
         this.selectedSection.setValue(section);
         return Unit.INSTANCE;
      }
   }

   /**
    * Observer forwarding every change to the wrapped function.
    */
   public static final class FunctionObserver implements Observer, FunctionAdapter {
      public final Function1 function;

      public FunctionObserver(Function1 function) {
         this.function = function;
      }

      @Override
      public final Function1 getFunctionDelegate() {
         return this.function;
      }

      @Override
      public final void onChanged(Object value) {
         this.function.invoke(value);
      }

      @Override
      public final boolean equals(Object other) {
         // Equality and hashCode follow the wrapped function, so two wrappers of one function
         // count as the same observer.
         boolean isObserver = other instanceof Observer;
         boolean result = false;
         if (isObserver && other instanceof FunctionAdapter) {
            Function delegate = ((FunctionAdapter) other).getFunctionDelegate();
            result = Intrinsics.areEqual(this.function, delegate);
         }
         return result;
      }

      @Override
      public final int hashCode() {
         return this.function.hashCode();
      }
   }
}
