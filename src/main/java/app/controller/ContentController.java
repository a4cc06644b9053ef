package app.controller;

/** The content controller, under the name the stack factories' references use. */
public interface ContentController extends app.content.controller.ContentController {
}
