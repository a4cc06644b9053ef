package app.content;

/** What the login workflow asks the content to do after a login event. */
public abstract class ContentAction {
}
