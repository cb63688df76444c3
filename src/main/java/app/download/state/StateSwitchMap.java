package app.download.state;

public final class StateSwitchMap
{
    public static final int[] $SwitchMap$a$r$b$f$e$a_2 = new int[a.r.b.f.e.a_2.values().length];

    static
    {
        $SwitchMap$a$r$b$f$e$a_2[a.r.b.f.e.a_2.CANCELED.ordinal()] = 1;
        $SwitchMap$a$r$b$f$e$a_2[a.r.b.f.e.a_2.ERROR.ordinal()] = 2;
        $SwitchMap$a$r$b$f$e$a_2[a.r.b.f.e.a_2.COMPLETED.ordinal()] = 3;
    }
}
