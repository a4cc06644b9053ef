/*
 * Turns a toolbar image source and a fallback URL into a list of LinkData as a three-argument
 * combine step. invoke stores both values on a fresh instance and runs invokeSuspend at once. A
 * MultipleToolbarImages source yields one entry per image, in the images' order. Any other source,
 * null included, yields a single entry built from the URL.
 */
package app.content;

import java.util.ArrayList;
import java.util.Iterator;

import app.api.MultipleToolbarImages;
import app.api.ToolbarImage;
import app.api.ToolbarImageSource;
import link.LinkDataFactory;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class ToolbarUrlsCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public ToolbarImageSource imageResult;
    public String imageUrl;

    public ToolbarUrlsCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ToolbarImageSource imageSource = (ToolbarImageSource) obj;
        String imageUrl = (String) obj2;
        Continuation continuation = (Continuation) obj3;
        ToolbarUrlsCoroutine toolbarUrlsCoroutine = new ToolbarUrlsCoroutine(3, continuation);
        toolbarUrlsCoroutine.imageResult = imageSource;
        toolbarUrlsCoroutine.imageUrl = imageUrl;
        return toolbarUrlsCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ToolbarImageSource imageSource = this.imageResult;
        String imageUrl = this.imageUrl;
        if (imageSource instanceof MultipleToolbarImages) {
            Iterable iterable = (Iterable) ((MultipleToolbarImages) imageSource).images;
            // The list is sized up front to the collection's size, or to 10 when the iterable is
            // not a Collection.
            ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                ToolbarImage toolbarImage = (ToolbarImage) it.next();
                arrayList.add(LinkDataFactory.fromUrl(toolbarImage.url));
            }
            return arrayList;
        }
        // The URL argument is used only in this branch and is ignored for a MultipleToolbarImages
        // source.
        return kotlin.collections.CollectionsKt.listOf(LinkDataFactory.fromUrl(imageUrl));
    }
}
