package app.file.upload;

import d0.a.d0.f;

public final class ExpressionWrapper implements f {
    /**
     * Only the source is kept. The class adds no other members.
     */
    private final h0.e source;

    public ExpressionWrapper(h0.e source) {
        this.source = source;
    }
}
