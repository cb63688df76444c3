/*
 * Deletes every folder under the cache's quote_record directory that does not hold a recording
 * referenced by the given quotes. It gathers the parent folders of all recorder file paths, then
 * removes each child of quote_record that is not among them.
 */
package app.misc;

import android.text.TextUtils;

import app.AppContext;
import app.profile.album.MiscUtils;

import com.braderia.drabelia.bean.Quote;
import com.braderia.drabelia.bean.RecorderItem;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import app.util.FileUtils2;

/** Deletes cached quote recording folders that no quote refers to. */
public class QuoteRecordCleaner implements Runnable {
   public final List quotes;

   public QuoteRecordCleaner(QuoteListConsumer consumer, List quotes) {
      this.quotes = quotes;
   }

   @Override
   public void run() {
      // A recording at quote_record/abc/take.m4a adds the absolute path of quote_record/abc, so
      // that whole folder is kept.
      HashSet paths = new HashSet();
      for (Quote quote : (List<Quote>) this.quotes) {
         if (!MiscUtils.isEmptyObject(quote.recorderItems)) {
            for (RecorderItem recorderItem : quote.recorderItems) {
               if (!TextUtils.isEmpty(recorderItem.filePath)) {
                  paths.add(new File(recorderItem.filePath).getParentFile().getAbsolutePath());
               }
            }
         }
      }

      File dir = new File(new File(AppContext.getApp().getCacheDir(), "quote_record").getAbsolutePath());
      // With no quote_record directory there is nothing to clean.
      if (!dir.exists()) {
         return;
      }

      for (File f : dir.listFiles()) {
         // The comparison uses absolute paths on both sides, so folders match only if the recorder
         // paths resolve into this same cache directory.
         if (!paths.contains(f.getAbsolutePath())) {
            FileUtils2.deleteRecursively(f);
         }
      }
   }
}
