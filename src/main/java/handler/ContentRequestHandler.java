package handler;

import app.content.ContentRequest;
import content.pipeline.ContentRequestResult;

/**
 * Takes content requests of type R: canHandle says whether it accepts one, handle deals with an
 * accepted one (loads, pushes, opens elsewhere or refuses it).
 */
public interface ContentRequestHandler<R extends ContentRequest> {
    boolean canHandle(R contentRequest);

    ContentRequestResult handle(R contentRequest);
}
