/*
 * Holds the view model that a content section shows. The LiveData reads as null until a value is
 * set.
 */
package app.binding;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The content holder is created with the view model and never reassigned.
 */
public final class ContentSectionViewModel extends ViewModel {
    public final MutableLiveData<ViewModel> content = new MutableLiveData<>();
}
