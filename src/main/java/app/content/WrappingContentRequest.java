/*
 * Base for requests that carry another request. Subclasses pass their own link and stack
 * manipulation up to ContentRequest, and wrappedRequest is fixed at construction.
 */
package app.content;

import link.LinkData;

/** A request standing for another one, wrappedRequest, whose URL is the one that counts. */
public abstract class WrappingContentRequest extends ContentRequest {
    public final ContentRequest wrappedRequest;

    public WrappingContentRequest(LinkData kgoUrl, ContentStackManipulation contentStackManipulation, ContentRequest wrappedRequest) {
        super(kgoUrl, contentStackManipulation);
        this.wrappedRequest = wrappedRequest;
    }
}
