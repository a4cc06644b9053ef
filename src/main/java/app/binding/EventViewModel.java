package app.binding;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.t0_2;

/**
 * The events holder is created with the view model and never reassigned.
 */
public final class EventViewModel extends ViewModel {
    public final t0_2<ViewModel> events = new t0_2<>();
}
