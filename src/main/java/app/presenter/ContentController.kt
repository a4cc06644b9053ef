/*
 * Contract for a modal content presenter that also exposes its open dialog as mutable state.
 */
package app.presenter

import android.app.Dialog
import modal.ModalContentPresenter

/** Shows content in a dialog (the modal content and the login): [dialog] is the one open now. */
interface ContentController : ModalContentPresenter {
    var dialog: Dialog?
}
