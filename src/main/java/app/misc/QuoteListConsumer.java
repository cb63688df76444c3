package app.misc;

import java.util.List;

import app.net.client.RxSchedulers;
import app.profile.album.MiscUtils;

public final class QuoteListConsumer implements d0.a.d0.g {
   @Override
   public void a(Object o) throws Exception {
      List quotes = (List) o;
      if (!MiscUtils.isEmptyObject(quotes)) {
         RxSchedulers.AppSchedulers.scheduleDirect(new QuoteRecordCleaner(this, quotes));
      }

   }
}
