package a.d.f;

/** Listener of one file download: a() when the file is complete, a(error) when it failed. */
public interface a_2 {
    void a();

    void a(a.d.d.a_2 error);
}
