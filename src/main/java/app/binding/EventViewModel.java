package app.binding;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The events holder is created with the view model and never reassigned.
 */
public final class EventViewModel extends ViewModel {
    public final MutableLiveData<ViewModel> events = new MutableLiveData<>();
}
