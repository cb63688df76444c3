/*
 * Receives a quote list from an Rx stream and, when the list is not empty, schedules a
 * QuoteRecordCleaner for it on the app scheduler.
 */
package app.misc;

import java.util.List;

import app.net.client.RxSchedulers;
import app.profile.album.MiscUtils;

public final class QuoteListConsumer implements io.reactivex.functions.Consumer {
   @Override
   public void accept(Object o) throws Exception {
      List quotes = (List) o;
      if (!MiscUtils.isEmptyObject(quotes)) {
         RxSchedulers.AppSchedulers.scheduleDirect(new QuoteRecordCleaner(this, quotes));
      }

   }
}
