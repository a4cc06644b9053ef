/*
 * Describes one content tab by its id, title, root link and icon name. Equality covers all four
 * fields, and the hash and string form are built from them in the same order.
 */
package app.content;

import hash.HashCombiner;
import kotlin.jvm.internal.Intrinsics;
import link.LinkData;
import link.LinkEntry;
import app.text.StringBuilders;

public final class ContentTabConfiguration {
    public final String id;
    public final String title;
    public final LinkData rootUrl;
    public final String iconName;

    /**
     * id, title and iconName are null-checked here, but rootUrl is stored without a check. A
     * LinkEntry is accepted for the LinkData field.
     */
    public ContentTabConfiguration(String id, String title, LinkEntry rootUrl, String iconName) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(iconName, "iconName");
        this.id = id;
        this.title = title;
        this.rootUrl = rootUrl;
        this.iconName = iconName;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentTabConfiguration)) {
            return false;
        }
        ContentTabConfiguration contentTabConfiguration = (ContentTabConfiguration) obj;
        // Fields are compared in declaration order, and the chain stops at the first mismatch.
        return Intrinsics.areEqual(this.id, contentTabConfiguration.id) && Intrinsics.areEqual(this.title, contentTabConfiguration.title) && Intrinsics.areEqual(this.rootUrl, contentTabConfiguration.rootUrl) && Intrinsics.areEqual(this.iconName, contentTabConfiguration.iconName);
    }

    public final int hashCode() {
        // id's hash times 31 goes to HashCombiner.combine together with the title. rootUrl's hash
        // is added to that, the sum is multiplied by 31, and iconName's hash is added last.
        // Because rootUrl is dereferenced here, a null rootUrl throws NullPointerException.
        return this.iconName.hashCode() + ((this.rootUrl.hashCode() + HashCombiner.combine(this.title, this.id.hashCode() * 31, 31)) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ContentTabConfiguration(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", rootUrl=");
        sb.append(this.rootUrl);
        sb.append(", iconName=");
        // The icon name and the closing parenthesis are passed to StringBuilders.finish.
        return StringBuilders.finish(sb, this.iconName, ")");
    }
}
