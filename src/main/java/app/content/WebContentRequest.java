/*
 * Immutable web content request with value semantics: equals, hashCode and toString cover all
 * seven fields, origin included, so requests for the same link differ if any field differs. The
 * masked constructor and copy$default give Java callers such as TabPipelineManager.rootRequest
 * Kotlin-style default arguments. getEffectiveKgoUrl picks the redirect target when there is one.
 */
package app.content;

import app.request.RequestParams;
import java.util.Objects;
import link.LinkData;

/**
 * A request for the content at a URL: the link, how to request it, what to do with the content
 * stack, where it came from, the request it was opened from, the request to pop the stack back to,
 * and the link the content ended up at after loading (the effective link).
 */
public final class WebContentRequest extends ContentRequest {
    public enum Origin { DEFAULT, MENU }

    public final Origin origin;
    public final ContentRequest parentRequest;
    public final ContentRequest popBackStackTo;
    public final LinkData redirectedKgoUrl;

    public WebContentRequest(LinkData kgoUrl, RequestParams requestParams, ContentStackManipulation contentStackManipulation, Origin origin, ContentRequest parentRequest, ContentRequest popBackStackTo, LinkData redirectedKgoUrl) {
        super(kgoUrl, requestParams, contentStackManipulation);
        // A null origin becomes DEFAULT, so origin is never null and equals can compare it with
        // ==.
        this.origin = origin == null ? Origin.DEFAULT : origin;
        this.parentRequest = parentRequest;
        this.popBackStackTo = popBackStackTo;
        this.redirectedKgoUrl = redirectedKgoUrl;
    }

    /**
     * Java form of the call with default arguments: the parameters whose bit (1 shl index) is set
     * take their defaults (no stack manipulation, default origin, no parent, no pop target).
     */
    public WebContentRequest(LinkData kgoUrl, RequestParams requestParams, ContentStackManipulation contentStackManipulation, Origin origin, ContentRequest parentRequest, int mask) {
        // Example: mask 120 (8+16+32+64) nulls origin and parentRequest, so origin becomes
        // DEFAULT, and clear bit 4 keeps the manipulation. Bits 32 and 64 change nothing, since
        // popBackStackTo and redirectedKgoUrl are always null on this path, and bits 1 and 2 are
        // not read.
        this(kgoUrl, requestParams, (mask & 4) != 0 ? null : contentStackManipulation, (mask & 8) != 0 ? null : origin, (mask & 16) != 0 ? null : parentRequest, null, null);
    }

    /** The link the content is at now: where it was redirected to, else the requested link. */
    public LinkData getEffectiveKgoUrl() {
        return redirectedKgoUrl != null ? redirectedKgoUrl : kgoUrl;
    }

    /**
     * Java form of copy with default arguments: each of kgoUrl (bit 1), requestParams (2),
     * contentStackManipulation (4) and parentRequest (16) keeps the request's value when its bit is
     * set; the other fields are always kept.
     */
    public static WebContentRequest copy$default(WebContentRequest request, LinkData kgoUrl, RequestParams requestParams, ContentStackManipulation contentStackManipulation, ContentRequest parentRequest, int mask) {
        // Example: mask 3 keeps kgoUrl and requestParams and takes the given manipulation and
        // parentRequest, even null ones, while mask 0 takes all four given values. Bit 8 has no
        // effect because origin is always copied.
        return new WebContentRequest(
                (mask & 1) != 0 ? request.kgoUrl : kgoUrl,
                (mask & 2) != 0 ? request.requestParams : requestParams,
                (mask & 4) != 0 ? request.contentStackManipulation : contentStackManipulation,
                request.origin,
                (mask & 16) != 0 ? request.parentRequest : parentRequest,
                request.popBackStackTo,
                request.redirectedKgoUrl);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WebContentRequest)) {
            return false;
        }
        WebContentRequest o = (WebContentRequest) other;
        // parentRequest and popBackStackTo compare with their own equals, so equality recurses
        // through the chain of linked requests.
        return Objects.equals(kgoUrl, o.kgoUrl) && Objects.equals(requestParams, o.requestParams)
                && Objects.equals(contentStackManipulation, o.contentStackManipulation) && origin == o.origin
                && Objects.equals(parentRequest, o.parentRequest) && Objects.equals(popBackStackTo, o.popBackStackTo)
                && Objects.equals(redirectedKgoUrl, o.redirectedKgoUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields equals compares, so equal requests hash alike.
        return Objects.hash(kgoUrl, requestParams, contentStackManipulation, origin, parentRequest, popBackStackTo, redirectedKgoUrl);
    }

    @Override
    public String toString() {
        return "WebContentRequest(kgoUrl=" + kgoUrl + ", requestParams=" + requestParams + ", contentStackManipulation=" + contentStackManipulation
                + ", origin=" + origin + ", parentRequest=" + parentRequest + ", popBackStackTo=" + popBackStackTo + ", redirectedKgoUrl=" + redirectedKgoUrl + ")";
    }
}
