/*
 * An immutable pair of a tab id and its root link, compared and hashed by both fields. The
 * constructor rejects a null for either one.
 */
package app.content;

import kotlin.jvm.internal.Intrinsics;
import link.LinkData;

public final class ContentConfig {
    public final LinkData rootKgoUrl;
    public final String tabId;

    /**
     * The parameters come as tabId then rootKgoUrl, the reverse of the order used by the fields
     * and toString.
     */
    public ContentConfig(String tabId, LinkData rootKgoUrl) {
        Intrinsics.checkNotNullParameter(rootKgoUrl, "rootKgoUrl");
        Intrinsics.checkNotNullParameter(tabId, "tabId");
        this.rootKgoUrl = rootKgoUrl;
        this.tabId = tabId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentConfig)) {
            return false;
        }
        ContentConfig contentConfig = (ContentConfig) obj;
        return Intrinsics.areEqual(this.rootKgoUrl, contentConfig.rootKgoUrl) && Intrinsics.areEqual(this.tabId, contentConfig.tabId);
    }

    public final int hashCode() {
        // Worked example: a link hash of 2 and a tab id hash of 5 give 2 * 31 + 5 = 67.
        return this.tabId.hashCode() + (this.rootKgoUrl.hashCode() * 31);
    }

    public final String toString() {
        // The string form uses the short name Config rather than the class name.
        return "Config(rootKgoUrl=" + this.rootKgoUrl + ", tabId=" + this.tabId + ")";
    }
}
