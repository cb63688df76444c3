/*
 * Serializable model of a text quote whose id and text come from Gson, plus client-side ids and a
 * list of recorded audio items. Equality compares id and text, and also clientId once either side
 * has a positive clientId. validate removes recordings that no longer have a file behind them.
 */
package com.braderia.drabelia.bean;

import com.google.gson.annotations.SerializedName;
import app.util6.CommonUtils;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class Quote implements Serializable {

  @SerializedName("id")
  public int mId;

  @SerializedName("text")
  public String mText;

  public long clientId;

  public long tabId;

  public List<RecorderItem> recorderItems;

  public boolean equals(Object object) {
    if (object instanceof Quote) {
      Quote quote = (Quote) object;
      // When both clientIds are 0 or less they are ignored: with id 5 and text "hi", clientIds 0
      // and -1 are equal, but clientIds 0 and 7 are not.
      if(quote.clientId <= 0 && this.clientId <= 0) {
        return quote.mId == mId && TextUtils.equals(quote.mText, mText);
      }
      return quote.mId == mId && TextUtils.equals(quote.mText, mText) && quote.clientId == this.clientId;
    }

    return super.equals(object);
  }

  public int hashCode() {
    // Concatenates id and text, so 5 and "hi" hash as "5hi"; clientId is left out, and quotes
    // equal under either branch therefore still share a hash.
    return (mId + mText).hashCode();
  }

  public void validate() {
    if (!CommonUtils.isEmpty(recorderItems)) {
      // An explicit Iterator is used because removing from the list inside a for-each loop would
      // throw ConcurrentModificationException.
      Iterator<RecorderItem> iterator = recorderItems.iterator();

      while (iterator.hasNext()) {
        RecorderItem item = iterator.next();
        // Null items and items without a path go first, and continue keeps new File from ever
        // seeing a null path.
        if (item == null || TextUtils.isEmpty(item.filePath)) {
          iterator.remove();
          continue;
        }

        // Items whose file is gone from disk are removed too, so only items backed by an existing
        // file remain.
        if (!new File(item.filePath).exists()) {
          iterator.remove();
        }
      }
    }
  }

}
