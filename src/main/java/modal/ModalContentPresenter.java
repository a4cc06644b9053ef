/*
 * One-method contract for presenting a content request above the current screen.
 */
package modal;

import app.content.ContentRequest;

/** Shows content above the current screen (for example an internal login). */
public interface ModalContentPresenter {
    void show(ContentRequest contentRequest);
}
