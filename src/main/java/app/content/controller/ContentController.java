package app.content.controller;

import modal.ModalContentPresenter;

/** Shows content requests: the modal content presenter, and what a tab's stack shows its web requests with. */
public interface ContentController extends ModalContentPresenter {
}
