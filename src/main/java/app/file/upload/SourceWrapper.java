package app.file.upload;

import a.p.b.a_2;

import d0.a.d0.f;

public final class SourceWrapper implements f {
    /**
     * Only the source is kept. The class adds no other members.
     */
    private final a_2 source;

    public SourceWrapper(a_2 source) {
        this.source = source;
    }
}
