/*
 * Lookup table for switching on okdownload's EndCause: CANCELED maps to 1, ERROR to 2 and
 * COMPLETED to 3, while every other cause stays 0.
 */
package app.download.state;

public final class StateSwitchMap
{
    public static final int[] $SwitchMap$a$r$b$f$e$a_2 = new int[com.liulishuo.okdownload.core.cause.EndCause.values().length];

    static
    {
        $SwitchMap$a$r$b$f$e$a_2[com.liulishuo.okdownload.core.cause.EndCause.CANCELED.ordinal()] = 1;
        $SwitchMap$a$r$b$f$e$a_2[com.liulishuo.okdownload.core.cause.EndCause.ERROR.ordinal()] = 2;
        $SwitchMap$a$r$b$f$e$a_2[com.liulishuo.okdownload.core.cause.EndCause.COMPLETED.ordinal()] = 3;
    }
}
