/*
 * Serializes a SiteDirectory to a JSON string holding two objects: "sites", keyed by site id, and
 * "sitegroups", keyed by group id. Each entry is filled by SiteWriter or SiteGroupWriter through
 * JsonUtils.createObjectNode. A null directory gives null, and any exception, including checked
 * ones from Jackson, is rethrown as is.
 */
package app.api;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;

import app.json.JsonUtils;
import app.sites.Site;
import app.sites.SiteGroup;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SiteListSerializer extends Lambda implements Function1 {
   /**
    * Holds no state, so one shared instance serves all callers.
    */
   public static final SiteListSerializer INSTANCE = new SiteListSerializer(1);

   public SiteListSerializer(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object value) {
      try {
         SiteDirectory directory = (SiteDirectory)value;
         String json;
         if (directory != null) {
            // A new ObjectMapper is made on every call.
            ObjectMapper mapper = new ObjectMapper();
            ObjectNode root = mapper.createObjectNode();
            Intrinsics.checkNotNull(root);
            ObjectNode sitesNode = root.putObject("sites");
            Iterator iterator = directory.sites.iterator();

            while(iterator.hasNext()) {
               Site site = (Site)iterator.next();
               // ObjectNode.set replaces an existing field, so of two sites with the same id only
               // the later one remains; sitegroups behave the same way.
               sitesNode.set(site.id, JsonUtils.createObjectNode(new SiteWriter(site)));
            }

            ObjectNode groupsNode = root.putObject("sitegroups");
            iterator = directory.groups.iterator();

            while(iterator.hasNext()) {
               SiteGroup group = (SiteGroup)iterator.next();
               groupsNode.set(group.id, JsonUtils.createObjectNode(new SiteGroupWriter(group)));
            }

            // writeValueAsString can throw a checked JsonProcessingException, which is why the
            // body is wrapped in a catch.
            json = mapper.writeValueAsString(root);
            Intrinsics.checkNotNullExpressionValue(json, "writeValueAsString(...)");
         } else {
            json = null;
         }

         return json;
      } catch (Throwable thrown) {
         // rethrow never returns, so the outer throw is never reached; it only lets the catch
         // block end in a throw statement.
         throw rethrow(thrown);
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Type parameter T is erased, so the original throwable propagates unchanged even when it is
      // a checked exception.
      throw (T) thrown;
   }
}
