package a.a.k.message.manager;

import app.proto.codec.Measurement;

import io.reactivex.functions.Function;

/**
 * Rx mapper that turns a Measurement into its String.valueOf text, giving "null" for null.
 */
public final class ReceiptIdFunction implements Function<Measurement, String> {
    @Override
    public String apply(Measurement measurement) throws Exception {
        return String.valueOf(measurement);
    }
}
